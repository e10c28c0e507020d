package cmbapi;

/** Stand-in for the China Merchants Bank pay SDK's answer handler. */
public interface CMBEventHandler {
    void onResp(CMBResponse response);
}
