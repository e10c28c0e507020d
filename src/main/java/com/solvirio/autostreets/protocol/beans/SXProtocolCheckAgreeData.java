package com.solvirio.autostreets.protocol.beans;

/**
 * The data of mcAgreement/checkAgree: the latest agreement's id, and whether the member has
 * agreed to it.
 */
public class SXProtocolCheckAgreeData {
    private String id;
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
