package com.solvirio.libs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvirio.libs.event.NetEvent;
import com.solvirio.libs.utils.RxBus;
import com.solvirio.libs.video.DealWifiUtils;

/**
 * Registered for CONNECTIVITY_ACTION while a video plays: when the connection turns to mobile
 * data it posts a successful NetEvent on the RxBus, so the player can warn of data use.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DealWifiUtils.isMobileConnected(context)) {
            NetEvent event = new NetEvent();
            event.setSuccess(true);
            RxBus.getInstance().post(event);
        }
    }
}
