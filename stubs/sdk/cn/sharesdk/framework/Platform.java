/*
 * onComplete comes at once, with an empty result map, whatever the receiving app does, unlike
 * ShareSDK, which reports the platform's real outcome; titleUrl and shareType are kept in
 * ShareParams but never put on the broadcast.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Stand-in for MobTech ShareSDK (share to WeChat, Moments, QQ and QZone), which can't be had.
 * share hands the content to the platform's app (the broadcast "cn.sharesdk.SHARE" to its
 * package, extras: platform, title, text, url, imagePath, imageUrl) and reports onComplete; when
 * the app is not installed it reports onError.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;

    /** What to share. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public Object get(String name) {
            return params.get(name);
        }
    }

    private final Context context;
    private final String name;
    private final String appPackage;
    private PlatformActionListener listener;

    Platform(Context context, String name, String appPackage) {
        this.context = context;
        this.name = name;
        this.appPackage = appPackage;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException(appPackage + " is not installed"));
            }
            return;
        }
        Intent intent = new Intent("cn.sharesdk.SHARE").setPackage(appPackage);
        intent.putExtra("platform", name);
        for (String key : new String[]{"title", "text", "url", "imagePath", "imageUrl"}) {
            Object value = params.get(key);
            intent.putExtra(key, value == null ? null : value.toString());
        }
        context.sendBroadcast(intent);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
