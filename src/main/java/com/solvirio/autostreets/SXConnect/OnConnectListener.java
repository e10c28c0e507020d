/*
 * Callbacks for a channel connecting, disconnecting, and each decoded text message.
 */
package com.solvirio.autostreets.SXConnect;

public  interface OnConnectListener {

    void didConnect();
    void didDisconnect();
    void didReceiverMessage(String message);
}
