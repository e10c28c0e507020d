package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which can't be had. The API tells
 * whether the WeChat app (com.tencent.mm) is installed, and hands a share request to it as the
 * broadcast "com.tencent.mm.sdk.SEND_MESSAGE" (extras: appId, transaction, scene, title,
 * description, and a web page's webpageUrl); without WeChat nothing is sent. WeChat keeps an
 * app's registration, so an API that was not registered itself sends under the appId it was
 * created with.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String id = registered != null ? registered : appId;
                if (id == null || !isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent("com.tencent.mm.sdk.SEND_MESSAGE").setPackage("com.tencent.mm");
                intent.putExtra("appId", id);
                intent.putExtra("transaction", req.transaction);
                if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                    intent.putExtra("scene", send.scene);
                    if (send.message != null) {
                        intent.putExtra("title", send.message.title);
                        intent.putExtra("description", send.message.description);
                        if (send.message.mediaObject instanceof WXWebpageObject) {
                            intent.putExtra("webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
                        }
                    }
                }
                context.sendBroadcast(intent);
                return true;
            }
        };
    }
}
