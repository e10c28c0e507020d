/*
 * Describes one theme activity entry with its brand names, code, name, status, id, photo and city.
 * It extends BannerBean, so it also carries picUrl and clickUrl, and it reports
 * ITEM_TYPE_BEAN_SHOP.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.newcar.ItemTyped;

import java.util.List;

/*主题活动*/
public class OrgIndexBean extends BannerBean implements ItemTyped{

    public List<String> brandList;

    public String activityCode;

    public String activityName;

    public String statusString;

    public int id;

    public String photoUrl;

    public String city;

    public int type= ActivityMainBean.ITEM_TYPE_BEAN_SHOP;
    @Override
    public int getItemType() {
        return type;
    }

}
