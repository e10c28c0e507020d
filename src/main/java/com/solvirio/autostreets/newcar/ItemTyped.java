package com.solvirio.autostreets.newcar;

/**
 * A row of the new-car mart list; its type (ActivityMainBean.ITEM_TYPE_*) picks the row's view.
 */
public interface ItemTyped {
    int getItemType();
}
