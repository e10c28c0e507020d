package cn.jpush.android.api;

/** Stand-in for JPush's notification message: title, content and the JSON extras. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
