package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A maintenance item of the car (oil, filters …); enable tells whether it is due. */
public class MaintainItem implements Serializable {
    public String id;
    public String name;
    public boolean enable;

    /** The "not sure" item: the store decides what to do. */
    public static MaintainItem createDefaultBean() {
        MaintainItem item = new MaintainItem();
        item.id = "-1";
        item.name = "";
        return item;
    }
}
