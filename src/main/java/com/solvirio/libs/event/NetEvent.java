package com.solvirio.libs.event;

/** Posted on the RxBus when the connection turns to mobile data (ConnectivityReceiver). */
public class NetEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
