/*
 * Marks a titled divider row between list sections. It reports item type ITEM_TYPE_BEAN_DIVIDER.
 */
package com.solvirio.autostreets.newcar.bean;

import com.solvirio.autostreets.newcar.ItemTyped;

public class NewCarDividerItemBean implements ItemTyped {
    public String title;

    public int type=ActivityMainBean.ITEM_TYPE_BEAN_DIVIDER;
    @Override
    public int getItemType() {
        return type;
    }
}
