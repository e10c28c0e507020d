/*
 * Describes one brand activity entry: its picture, code, name, sign-in count, total money saved,
 * status text and city. It reports itself as item type ITEM_TYPE_BEAN_BRAND.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.basetype.BaseBean;
import com.solvirio.autostreets.newcar.ItemTyped;

/*品牌馆*/
public class BrandIndexBean extends BaseBean implements ItemTyped{

    public int id;

    public String photoUrl;

    public String activityCode;

    public String activityName;

    public int signInNum;

    public double totalSaveMoney;

    public String statusString;

    public String city;

    /**
     * The field starts at the brand code and getItemType returns it, so changing the field changes
     * how the row is typed.
     */
    public int type= ActivityMainBean.ITEM_TYPE_BEAN_BRAND;
    @Override
    public int getItemType() {
        return type;
    }
}
