/*
 * Callback that receives one incoming message as a raw string.
 */
package com.solvirio.autostreets.SXConnect;

public interface SXReceiveMessageHandler {

    /**
     * 收到消息
     */
    public void didReceiveMessage(String message);
}
