/*
 * Each request is answered unpaid, unlike the bank's SDK, which reports the payment's real
 * outcome; the answer goes to whichever handler handleIntent last stored, so a request sent before
 * that call reaches nobody.
 */
package cmbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the China Merchants Bank pay SDK's factory. Its CMBApi has no bank app, and
 * answers each request on the main thread with an unpaid CMBResponse to the handler it was given.
 */
public final class CMBApiFactory {
    private static CMBApi api;

    private CMBApiFactory() {
    }

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        api = new CMBApi() {
            private CMBEventHandler handler;

            @Override
            public boolean isCMBAppInstalled() {
                return false;
            }

            @Override
            public boolean handleIntent(android.content.Intent intent, CMBEventHandler eventHandler) {
                handler = eventHandler;
                return intent != null;
            }

            @Override
            public void sendReq(CMBRequest request) {
                if (request == null || TextUtils.isEmpty(request.requestData)
                        || (TextUtils.isEmpty(request.CMBH5Url) && TextUtils.isEmpty(request.CMBJumpAppUrl))) {
                    throw new IllegalArgumentException("CMBRequest: requestData and an address are needed");
                }
                final CMBEventHandler target = handler;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            CMBResponse response = new CMBResponse();
                            response.respCode = CMBConstants.RESP_UNPAID;
                            response.respMsg = "未支付";
                            target.onResp(response);
                        }
                    }
                });
            }
        };
        return api;
    }

    public static void destroyCMBAPI() {
        api = null;
    }
}
