package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for MobTech ShareSDK's entry point: the platforms by name (see Platform). */
public class ShareSDK {
    public static Platform getPlatform(Context context, String name) {
        switch (name) {
            case "Wechat":
            case "WechatMoments":
                return new Platform(context, name, "com.tencent.mm");
            case "QQ":
            case "QZone":
                return new Platform(context, name, "com.tencent.mobileqq");
            default:
                return null;
        }
    }
}
