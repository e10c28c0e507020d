package cn.jpush.android.api;

/** Stand-in for JPush's custom (pass-through) message: its text and its JSON extra. */
public class CustomMessage {
    public String message;
    public String extra;
}
