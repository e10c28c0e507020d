package com.solvirio.autostreets.SXConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the connectivity broadcasts that SXConnect registers it for and tells its listener the
 * network type now active (ConnectivityManager.TYPE_*), or -1 when there is no network.
 */
public class SXNetBroadcastReceiver extends BroadcastReceiver {

    /** Told of each change of the network. */
    public interface OnNetEvent {
        void onNetChange(int state);
    }

    private OnNetEvent mNetEvent;

    public void setNetEvent(OnNetEvent netEvent) {
        mNetEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mNetEvent == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        mNetEvent.onNetChange(info != null && info.isConnected() ? info.getType() : -1);
    }
}
