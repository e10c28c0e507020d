/*
 * Turns JPush custom messages into local notifications. It uses the message text and a JSON extra
 * that gives a display type and, for in-app jumps, a destination module. onMessage parses the
 * extra and branches on showType; the jump branch maps the module name to a target activity class,
 * and pendingIntent wraps it in an intent to HomeActivity. createNotificationManager posts the
 * resulting notification, and a tap on any notification from this receiver opens HomeActivity. The
 * static mModelFlag, set by recordModel, holds the last recorded module, and a push for that
 * module is dropped while the app is in the foreground. The other callbacks only log.
 */
package com.solvirio.autostreets.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.online.AuctionListActivity;
import com.solvirio.autostreets.auction.realtime.SXLiveRoomActivity;
import com.solvirio.autostreets.basetype.ITVActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.usedcar.UsedCarListActivity;
import com.solvirio.autostreets.util.Util;

import java.util.Random;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends JPushMessageReceiver {
    /**
     * Extra keys put on the notification intent: the message text, a marker that the launch came
     * from a push, and, in jump pushes, the destination activity class.
     */
    public static final String CONTENT = "CONTENT";
    public static final String SWITCH_FROM_PUSH = "SWITCH_FROM_PUSH";
    public static final String URL = "URL";

    /**
     * Module names matched exactly against the extra's modelUrl in the showType "3" branch;
     * VEHICLE_SUBSCRIBE also serves as a broadcast action.
     */
    public static final String INDEX = "INDEX";
    public static final String USER_CENTER = "USER_CENTER";
    public static final String MY_AUCTION_VEHICLE = "MY_AUCTION_VEHICLE";
    public static final String ONLINE_AUCTION = "ONLINE_AUCTION";
    public static final String REAL_TIME_AUCTION = "REAL_TIME_AUCTION";
    public static final String CAR_NEWS = "CAR_NEWS";
    public static final String MAINTAIN = "MAINTAIN";
    public static final String USED_CAR = "USED_CAR";
    public static final String NEW_CAR = "NEW_CAR";
    public static final String VEHICLE_SUBSCRIBE = "VEHICLE_SUBSCRIBE";

    /**
     * Static, so it is shared by every receiver instance; it starts at INDEX and changes only
     * through recordModel.
     */
    private static String mModelFlag = INDEX;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d("jpush", "onMessage: " + customMessage.message + "/" + customMessage.extra);
        // Any exception ends in the catch below and posts nothing, for example an extra that is
        // not valid JSON.
        try {
            // Read once, before parsing, and used by the first three display types.
            boolean isAppFrg = isAppOnForeground();
            String content = customMessage.message;

            //具体内容
            JSONObject json = new JSONObject(customMessage.extra);
            // optString yields an empty string for a missing key, so a push without showType
            // reaches the default case and does nothing.
            String url = json.optString("modelUrl");
            String typ = json.optString("showType");
            String pushLogId = json.optString("pushLogId");
            ATLog.printRelease("jpush: url + typ = " + url + typ);

            switch (typ) {
                //文本显示
                case "1":
                    Intent textIntent = new Intent();
                    textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    textIntent.putExtra(CONTENT, content);
                    // A text push is shown only when the app is not visible; in the foreground it
                    // returns with no badge and no notification.
                    if (isAppFrg) {
                        return;
                    } else {
                        textIntent.setClass(context, HomeActivity.class);
                        textIntent.putExtra(SWITCH_FROM_PUSH, SWITCH_FROM_PUSH);
                        Util.setBadgeCount(context, 1);
                        // The request code is random in 0..149. Intents that differ only in extras
                        // match, so if a push draws the same code as a live earlier one,
                        // FLAG_UPDATE_CURRENT rewrites that PendingIntent's extras.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(150), textIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        createNotificationManager(content, context, mPendingIntent);
                    }
                    break;
                //网页显示
                case "2":
                    if (isAppFrg) {
                        return;
                    }
                    Intent webIntent = new Intent(context, HomeActivity.class);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra(CONTENT, content);
                    // The page address from modelUrl travels under KEY_WEB_URL to HomeActivity.
                    webIntent.putExtra("KEY_WEB_URL", url);
                    webIntent.putExtra(SWITCH_FROM_PUSH, SWITCH_FROM_PUSH);
                    Util.setBadgeCount(context, 1);
                    // The request code comes from the clock, so separate web pushes get separate
                    // PendingIntents and keep their own extras.
                    int requestCode = (int) System.currentTimeMillis();
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    createNotificationManager(content, context, pendingIntent);
                    break;
                //app内部跳转
                case "3":
                    //如果在直播页面 (no activity on top when the push starts the app: nothing to compare)
                    android.app.Activity top = AutoStApp.getInstance().getTopActivity();
                    // A jump push is dropped, with no badge, while the live room is on top; the
                    // check looks for the live room's simple name inside the top activity's full
                    // class name.
                    if (top != null && top.getComponentName().getClassName().contains(SXLiveRoomActivity.class.getSimpleName())) {
                        return;
                    }
                    // The intent starts without a target, and pendingIntent points it at
                    // HomeActivity. Example: with nothing recorded, mModelFlag is INDEX, so while
                    // the app is visible a url "INDEX" is dropped but "USED_CAR" still notifies.
                    Intent intent = new Intent();
                    // A push for the module on screen (recordModel) needs no notification.
                    if (isAppFrg && url.endsWith(mModelFlag)) {
                        return;
                    }
                    // CAR_NEWS, MAINTAIN, NEW_CAR and unknown names post nothing, yet still fall
                    // through to the badge update after the switch.
                    switch (url) {
                        case ONLINE_AUCTION:
                            pendingIntent(AuctionListActivity.class, intent, content, context);
                            break;
                        case REAL_TIME_AUCTION:
                            pendingIntent(RealtimeActivity.class, intent, content, context);
                            break;
                        case CAR_NEWS:
                            break;
                        case MAINTAIN:
                            break;
                        case USED_CAR:
                            pendingIntent(UsedCarListActivity.class, intent, content, context);
                            break;
                        case NEW_CAR:
                            break;
                        case INDEX:
                            pendingIntent(HomeActivity.class, intent, content, context);
                            break;
                        case VEHICLE_SUBSCRIBE:
                            //汽车订阅
                            intent.putExtra("KEY_CONTENT_INDEX", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // This broadcast is sent at once with msg_flag true, whether or not
                            // the notification is ever tapped.
                            Intent subIntent = new Intent(VEHICLE_SUBSCRIBE);
                            subIntent.putExtra("msg_flag", true);
                            // pushLogId goes on the notification intent, not on the broadcast, and
                            // only this branch carries it.
                            intent.putExtra("pushLogId", pushLogId);
                            context.sendBroadcast(subIntent);
                            pendingIntent(HomeActivity.class, intent, content, context);
                            break;
                        case USER_CENTER:
                            // The content index here is 3; the subscription branch uses 2. Both go
                            // to HomeActivity with CLEAR_TOP.
                            intent.putExtra("KEY_CONTENT_INDEX", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pendingIntent(HomeActivity.class, intent, content, context);
                            break;
                        case MY_AUCTION_VEHICLE:
                            // A key-name and data pair ("KEY_LIST_TYPE", "3") is sent as extras
                            // next to the AuctionListActivity class.
                            intent.putExtra("KEY_DESTINATION_KEY", "KEY_LIST_TYPE");
                            intent.putExtra("KEY_DESTINATION_DATA", "3");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pendingIntent(AuctionListActivity.class, intent, content, context);
                            break;
                        default:
                            break;
                    }
                    // This runs for every jump that got past the early returns, including module
                    // names that posted no notification.
                    Util.setBadgeCount(context, 1);
                    break;
                // Type "4" only sets the badge to 1. It posts no notification and applies even in
                // the foreground.
                case "4":
                    Util.setBadgeCount(context, 1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The push is otherwise ignored; nothing is retried.
            Log.e("jpush", "onMessage: handling failed", e);
        }
    }

    /**
     * This and the open callback handle notifications the SDK shows itself; after the base
     * handling they only log the extras.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.d("jpush", "onNotifyMessageArrived: " + notificationMessage.notificationExtras);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.d("jpush", "onNotifyMessageOpened: " + notificationMessage.notificationExtras);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.d("jpush", "onRegister: id=" + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        Log.d("jpush", "onConnected: " + b);
        // On a successful connection, the registration id is read from the application context and
        // logged.
        if (b) {
            Log.d("jpush", "onConnected: 连接成功获取id=" + JPushInterface.getRegistrationID(context.getApplicationContext()));
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        ATLog.printRelease("jpush onReceive,,,action=" + intent.getAction());
        intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        }
    }

    /**
     * Finishes an intent that the caller may already have loaded with extras and flags. Every
     * notification opens HomeActivity, and cls travels as a Serializable under URL.
     */
    private void pendingIntent(Class<?> cls, Intent intent, String content, Context context) {
        // NEW_TASK is needed because a receiver context has no activity task; flags the caller
        // added (CLEAR_TOP) are kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CONTENT, content);
        intent.putExtra(URL, cls);
        // The intent's component is replaced with HomeActivity whatever cls is.
        intent.setClass(context, HomeActivity.class);
        intent.putExtra(SWITCH_FROM_PUSH, SWITCH_FROM_PUSH);
        Util.setBadgeCount(context, 1);
        // The same 0..149 request-code rule applies as for text pushes, so two live jumps drawing
        // the same code share one PendingIntent holding the later extras.
        int requestCode = new Random().nextInt(150);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        createNotificationManager(content, context, pendingIntent);
    }

    /**
     * Posts under channel "autostreets" with a random notification id in 0..149, so a new push
     * replaces a still-shown one only when both draw the same id.
     */
    private void createNotificationManager(String content, Context context, PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int random = new Random().nextInt(150);
        String id = "autostreets";
        String name = "autostreets_Channel";
        // From Android O on, the channel must exist before notify; creating it again with the same
        // id on each push keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(mChannel);
            manager.notify(random, new NotificationCompat.Builder(context, id)
                    //设置小图标
                    .setSmallIcon(R.drawable.app_icon)
                    //设置通知标题
                    .setContentTitle("尊敬的用户")
                    //设置通知内容
                    .setContentText(content)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    //设置通知栏点击意图
                    .setContentIntent(contentIntent)
                    .build());
        } else {
            // Below O the builder's channel id is not used. The notification matches the one built
            // above, differing only in the order of two setters.
            Notification notification = new NotificationCompat.Builder(context, id)
                    //设置小图标
                    .setSmallIcon(R.drawable.app_icon)
                    //设置通知标题
                    .setContentTitle("尊敬的用户")
                    //设置通知内容
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    //设置通知栏点击意图
                    .setContentIntent(contentIntent)
                    .build();
            manager.notify(random, notification);
        }
    }

    /**
     * True only when the application exists and its top activity is an ITVActivity whose status
     * UIUtil.isVisiable accepts; a null top or any other activity type counts as background.
     */
    public boolean isAppOnForeground() {
        AutoStApp app = AutoStApp.getInstance();
        if (app != null && app.getTopActivity() instanceof ITVActivity) {
            if (UIUtil.isVisiable(((ITVActivity) (app.getTopActivity())).getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录当前模块
     */
    public static void recordModel(String model) {
        // Static, so any screen can record its module without a receiver instance; onMessage reads
        // the value when a jump push arrives.
        mModelFlag = model;
    }
}
