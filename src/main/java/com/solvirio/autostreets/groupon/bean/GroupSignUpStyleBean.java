package com.solvirio.autostreets.groupon.bean;

import java.util.List;

/** A model offered by a group buy with its sub-models (trims). */
public class GroupSignUpStyleBean {
    private String name;
    private List<String> list;

    public String getName() {
        return name;
    }

    public List<String> getList() {
        return list;
    }
}
