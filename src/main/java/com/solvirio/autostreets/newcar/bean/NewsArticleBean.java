/*
 * Describes one new-car news item: its id, cover image, title, store id and organisation name. It
 * reports item type ITEM_TYPE_BEAN_ARTICAL.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.basetype.BaseBean;
import com.solvirio.autostreets.newcar.ItemTyped;

/*新车新闻*/
public class NewsArticleBean extends BaseBean implements ItemTyped{

    public int id;

    public String coverUrl;

    public String title;

    public int storeId;

    public String orgName;

    /**
     * getItemType returns this value, so by default the item is typed as an article row.
     */
    public int type= ActivityMainBean.ITEM_TYPE_BEAN_ARTICAL;
    @Override
    public int getItemType() {
        return type;
    }
}
