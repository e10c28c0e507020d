/*
 * Dispatches on the "type" extra alone, unlike JPush, whose own service calls these methods; a
 * missing or unknown type falls to onMultiActionClicked, which JPush keeps for notification action
 * buttons, and "connected" defaults to true.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's receiver: it turns the broadcast
 * "cn.jpush.android.intent.RECEIVE_MESSAGE" into its callbacks. The extra "type" picks the
 * callback: "message" (extras "message", "extra"), "notification_arrived" and
 * "notification_opened" (extras "title", "content", "extra"), "register", "connected"
 * (extra "connected"); any other intent goes to onMultiActionClicked.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if ("message".equals(type)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("message");
            message.extra = intent.getStringExtra("extra");
            onMessage(context, message);
        } else if ("notification_arrived".equals(type) || "notification_opened".equals(type)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = intent.getStringExtra("title");
            message.notificationContent = intent.getStringExtra("content");
            message.notificationExtras = intent.getStringExtra("extra");
            if ("notification_arrived".equals(type)) {
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        } else if ("register".equals(type)) {
            onRegister(context, JPushInterface.getRegistrationID(context));
        } else if ("connected".equals(type)) {
            onConnected(context, intent.getBooleanExtra("connected", true));
        } else {
            onMultiActionClicked(context, intent);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
