package cmbapi;

import android.content.Intent;

/**
 * Stand-in for the China Merchants Bank pay SDK (cmbapi), a billing service that can't be had:
 * the bank's app is never installed here and every request is answered unpaid.
 */
public interface CMBApi {
    boolean isCMBAppInstalled();

    /** Takes the handler that the answer of a request goes to. */
    boolean handleIntent(Intent intent, CMBEventHandler handler);

    /** Sends a pay request; a request with neither address is refused. */
    void sendReq(CMBRequest request);
}
