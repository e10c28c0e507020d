package com.solvirio.autostreets.payment;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay of an order that a web page hands over as JSON (appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign). Without the WeChat app, or with data that is no such
 * order, it fails and the result page routes as AlipayUtil's does.
 */
public class WeChatPayUtils {

    public static void pay(Activity activity, String data) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(data);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            Toast.makeText(activity, "支付信息错误", Toast.LENGTH_SHORT).show();
            AlipayUtil.showResultPage(activity, false);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        if (!api.isWXAppInstalled() || !api.registerApp(req.appId) || !api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            AlipayUtil.showResultPage(activity, false);
        }
    }
}
