/*
 * Describes one model activity entry: its photo, code, name, sign-in count, status text, id and
 * city. It reports itself as ITEM_TYPE_BEAN_THREE_GROUP.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.basetype.BaseBean;
import com.solvirio.autostreets.newcar.ItemTyped;

/*车型馆*/
public class ModelIndexBean extends BaseBean implements ItemTyped{
    public String photoUrl;

    public String activityCode;

    public String activityName;

    public int signInNum;

    public String statusString;

    public int id;

    public String city;

    /**
     * getItemType returns this field, so it decides which row type the entry gets.
     */
    public int type= ActivityMainBean.ITEM_TYPE_BEAN_THREE_GROUP;
    @Override
    public int getItemType() {
        return type;
    }
}
