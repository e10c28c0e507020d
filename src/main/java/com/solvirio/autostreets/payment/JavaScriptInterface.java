/*
 * Exposes methods to the JavaScript of a WebView page so it can close the page, open the order
 * list, start verification or call support. Every method acts on the activity passed to the
 * constructor. When no order number was given, a successful payment also opens OrderListActivity
 * before the page closes.
 */
package com.solvirio.autostreets.payment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.order.OrderListActivity;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.Util;

public class JavaScriptInterface implements JavascriptCallback {
    /**
     * Only TYPE_JUMPTO_CAR_ORDER_LIST is acted on by onSuccess(int); the other types are ignored
     * there.
     */
    public static final int TYPE_JUMPTO_CAR_ORDER_LIST=1;
    public static final int TYPE_JUMPTO_MAINTAIN_ORDER_LIST=2;
    public static final int TYPE_JUMPTO_WAYBILL_LIST=3;
    public static final int TYPE_JUMPTO_TRANSPORT=4;

    Activity mContext;     //直接跳转order页面或者order list页面；
    String mOrderNo;
    /**
     * A null orderNo makes success open the order list; any other value only closes the activity.
     */
    JavaScriptInterface(Activity mContext,String orderNo) {
        this.mContext = mContext;
        this.mOrderNo = orderNo;
    }

    /**
     * Opens the order list when no order number is given, then closes the page
     */
    @JavascriptInterface
    public void onSuccess() {
        ATLog.printRelease("js callback onSuccess");
        if(mOrderNo==null){
            Intent orderlistIntent = new Intent(mContext,OrderListActivity.class);
            mContext.startActivity(orderlistIntent);
        }
        mContext.finish();
    }

    @JavascriptInterface
    public void intentVerify() {
        VerifyUIEntry.launchVerifyModel(mContext);
    }

    @JavascriptInterface
    public void comfirm(){
        mContext.finish();
    }

    /**
     * For any bizType other than 1 this only logs, and the page stays open.
     */
    @JavascriptInterface
    public void onSuccess(int bizType){
        ATLog.printRelease("js callback, type:"+bizType);
        if(bizType==TYPE_JUMPTO_CAR_ORDER_LIST) {
            if (mOrderNo == null) {
                Intent orderlistIntent = new Intent(mContext, OrderListActivity.class);
                mContext.startActivity(orderlistIntent);
            }
            mContext.finish();
        }
    }

    @JavascriptInterface
    public void onFailed(){
        // Dials the number stored in the assist_number string resource.
        Util.makePhoneCall(Util.getString(R.string.assist_number));
    }
}
