package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for MobTech ShareSDK's listener: how a share on a platform ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
