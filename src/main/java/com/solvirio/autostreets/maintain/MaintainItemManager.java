/*
 * Keeps one process-wide list of maintenance items in a single instance created when the class
 * loads; one screen stores the list with setItems and others read it through
 * getInstance().getItems().
 */
package com.solvirio.autostreets.maintain;

import java.util.ArrayList;
import java.util.List;

/** The maintenance items of the chosen car, from its detail. */
public class MaintainItemManager {
    private static final MaintainItemManager INSTANCE = new MaintainItemManager();
    private List<MaintainItem> items = new ArrayList<>();

    public static MaintainItemManager getInstance() {
        return INSTANCE;
    }

    public List<MaintainItem> getItems() {
        return items;
    }

    public void setItems(List<MaintainItem> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getItems.
        this.items = items;
    }
}
