package com.solvirio.autostreets.groupon.bean;

/** An article type of the group-buy news filter. */
public class TypeListBean {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
