package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the Alipay pay SDK's PayTask, a billing service that can't be had: every order is
 * answered unpaid, in the SDK's result form "resultStatus={..};memo={..};result={..}" (4000: the
 * order string is missing, 6001: not paid).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4000};memo={订单参数错误};result={}";
        }
        return "resultStatus={6001};memo={未支付};result={}";
    }
}
