/*
 * Holds one city entry as three strings (a name, its own sid and a parentSid) and is the element
 * type of LocationSelectBean's city list. The accessors store and return values unchanged.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class CitysBean extends BaseBean {

    private String name;
    private String parentSid;
    private String sid;

    public String getName() {
        return name;
    }

    public String getParentSid() {
        return parentSid;
    }

    public String getSid() {
        return sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentSid(String parentSid) {
        this.parentSid = parentSid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
