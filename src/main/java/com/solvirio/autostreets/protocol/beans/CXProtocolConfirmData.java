/*
 * Holds whether the agreement confirmation succeeded and the server's message; success reads false
 * until it is set.
 */
package com.solvirio.autostreets.protocol.beans;

/**
 * The reply of mcAgreement/confirmAgree.
 */
public class CXProtocolConfirmData {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
