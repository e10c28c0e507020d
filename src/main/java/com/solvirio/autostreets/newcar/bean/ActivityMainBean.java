/*
 * Holds the lists that make up the new-car activity page: brand, model and theme activity entries
 * plus news articles. The integer constants are the item-type codes that each item bean returns.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class ActivityMainBean extends BaseBean{

   /**
    * These are the codes the item beans return from getItemType: brand 0, model 1, theme 2,
    * article 3, divider 4 and header 5. A view can use them to choose a row layout.
    */
   public static int ITEM_TYPE_BEAN_BRAND=0,ITEM_TYPE_BEAN_THREE_GROUP=1,ITEM_TYPE_BEAN_SHOP=2
           ,ITEM_TYPE_BEAN_ARTICAL=3,
           ITEM_TYPE_BEAN_DIVIDER=4,ITEM_TYPE_BEAN_HEADER=5;

    public List<BrandIndexBean> brandIndexActivityMainVos;
    public List<ModelIndexBean> modelIndexActivityMainVos;
    public List<NewsArticleBean> newsArticleVos;
    public List<OrgIndexBean> orgIndexActivityMainVos;


}
