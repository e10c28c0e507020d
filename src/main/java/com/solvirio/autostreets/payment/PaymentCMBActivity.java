/*
 * Runs one bank payment screen: onCreate settles which payment to make from the extras or the
 * saved last one, shows its amount and order number and readies BackPayUtil; the pay button calls
 * requestPay, which asks the server by payment type; mPayListener hands the returned request to
 * BackPayUtil.jumpToCMB; new intents reaching the screen go to BackPayUtil.handleIntent, and
 * showResultPage ends it. The static sLastPay is shared by every instance, so a later screen
 * started with TYPE_PAY_AGAIN repeats the payment the last one asked.
 */
package com.solvirio.autostreets.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

/**
 * Pays one thing through the bank (BackPayUtil): the server makes the bank's pay request for it,
 * chosen by the key_type extra, and the bank's answer comes back to showResultPage. Started for a
 * result, it answers "pay_result"; started plainly, it opens PayFinishActivity with the outcome.
 */
public class PaymentCMBActivity extends BaseActivity {
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_ORDER_NO = "KEY_ORDER_NO";
    public static final String KEY_SUB_TYPE_BY_ORDER_NO = "key_sub_type_by_order_no";
    public static final String KEY_PAY_COUNT = "KEY_PAY_COUNT";
    public static final String KEY_NEW_CAR_GROUP_ACTIVITY_NO = "KEY_NEW_CAR_GROUP_ACTIVITY_NO";

    /** key_type values; without one the order KEY_ORDER_NO is paid by its sub type. */
    public static final int TYPE_BY_ORDER_NO = 0;
    public static final int TYPE_MAINTAIN = 4;
    public static final int TYPE_PAY_AGAIN = 6;
    public static final int TYPE_GROUP_ORDER = 7;
    public static final int TYPE_GROUP_ACTIVITY = 8;
    public static final int TYPE_DEPOSIT = 9;
    public static final int TYPE_PARKING_FEE = 10;
    /** The sub type of a maintenance order paid by its number. */
    private static final String SUB_TYPE_MAINTAIN = "101";

    /** The extras of the last payment asked, which "pay again" (TYPE_PAY_AGAIN) pays once more. */
    private static Bundle sLastPay;

    /**
     * The payment's extras; the maintenance branch writes the created order into it.
     */
    private Bundle mPay;
    /**
     * Read once in onCreate and not changed later, even when the maintenance branch rewrites the
     * bundle's type.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_cmb);
        setTitle("支付");
        // Without extras the bundle is empty, so the type reads TYPE_BY_ORDER_NO and the order
        // number null.
        mPay = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (mPay.getInt(KEY_TYPE, TYPE_BY_ORDER_NO) == TYPE_PAY_AGAIN) {
            if (sLastPay == null) {
                showToast("没有可重新支付的订单");
                finish();
                return;
            }
            // Pay again takes the saved extras whole, type included; e.g. a saved TYPE_DEPOSIT
            // payment is paid again as a deposit.
            mPay = sLastPay;
        }
        // Copied on every start, pay again included, so a later screen repeats this payment and
        // later edits to mPay don't reach it until it is saved again.
        sLastPay = new Bundle(mPay);
        // Read after the swap, so a pay-again screen takes the saved type, not TYPE_PAY_AGAIN.
        mType = mPay.getInt(KEY_TYPE, TYPE_BY_ORDER_NO);

        // KEY_PAY_COUNT is shown when no amount was given; e.g. amount "1200" shows "¥1200", and
        // with neither the text is empty.
        String amount = mPay.getString(KEY_AMOUNT, mPay.getString(KEY_PAY_COUNT));
        ((TextView) findViewById(R.id.pay_amount_text)).setText(TextUtils.isEmpty(amount) ? "" : "¥" + amount);
        String orderNo = mPay.getString(KEY_ORDER_NO);
        ((TextView) findViewById(R.id.pay_order_no)).setText(TextUtils.isEmpty(orderNo) ? "" : "订单号：" + orderNo);

        // Paired with onDestroyBackPay in onDestroy and handleIntent in onNewIntent.
        BackPayUtil.getInstance().initBackPay(this);
        findViewById(R.id.pay_cmb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so getIntent returns the newest intent, not the one that started the screen.
        setIntent(intent);
        BackPayUtil.getInstance().handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackPayUtil.getInstance().onDestroyBackPay();
    }

    /** Hands the server's bank request to the bank. */
    private final NetworkListener mPayListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject json) {
            // The answer may arrive off the main thread, so the dialog and the hand-over run on
            // it; the progress shown by requestPay closes first either way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        showToast("支付信息获取失败");
                        return;
                    }
                    // The server's data object goes to the bank as JSON text.
                    BackPayUtil.getInstance().jumpToCMB(data.toString());
                }
            });
        }

        @Override
        public void onFailed(final String errorCode, final String errorInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    showErrorToast(errorCode, errorInfo);
                }
            });
        }
    };

    /** Asks the server for the bank's pay request of what this screen pays. */
    private void requestPay() {
        // Closed by mPayListener on success and failure alike, the maintenance branch included.
        showProgress(R.string.waiting, false);
        String userId = ProfileManager.getInstance().getUserID();
        String orderNo = mPay.getString(KEY_ORDER_NO);
        // Picks the server call by mType; TYPE_BY_ORDER_NO and any other value fall to default.
        switch (mType) {
            case TYPE_MAINTAIN:
                // The maintenance order is made first, then paid by its number.
                Proxyer.createMaintainOrder(new NetworkListener() {
                    @Override
                    public void onSuccessed(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // The new order number is read from data.orderNo, or from data itself when
                        // it is no object.
                        String newOrderNo = data != null ? data.optString("orderNo") : json.optString("data");
                        mPay.putString(KEY_ORDER_NO, newOrderNo);
                        mPay.putString(KEY_SUB_TYPE_BY_ORDER_NO, SUB_TYPE_MAINTAIN);
                        // The bundle now reads as an order-number payment of sub type 101, while
                        // mType stays TYPE_MAINTAIN.
                        mPay.putInt(KEY_TYPE, TYPE_BY_ORDER_NO);
                        // Saved so pay again pays the order just made by its number instead of
                        // making another.
                        sLastPay = new Bundle(mPay);
                        Proxyer.getInstance().makeOrderByOrderNo(mPayListener, newOrderNo, SUB_TYPE_MAINTAIN);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorInfo) {
                        // Forwarded so the progress closes and the error shows as for other types.
                        mPayListener.onFailed(errorCode, errorInfo);
                    }
                }, mPay.getString("packageSids"), mPay.getString("maintainSids"), mPay.getString("consultantSid"),
                        mPay.getString("customerName"), mPay.getString("customerCellphone"),
                        mPay.getString("appointmentTime"), mPay.getString("couponSid"), mPay.getString("payType"),
                        mPay.getString("scviSid"));
                break;
            case TYPE_GROUP_ORDER:
                Proxyer.getInstance().newCarGroupPayByOrderNo(mPayListener, orderNo, userId);
                break;
            case TYPE_GROUP_ACTIVITY:
                Proxyer.getInstance().newCarGroupPayByActivityNo(mPayListener,
                        mPay.getString(KEY_NEW_CAR_GROUP_ACTIVITY_NO), userId);
                break;
            case TYPE_DEPOSIT:
                // The deposit passes the amount extra and the fixed channel text "CMB".
                Proxyer.payDealerVerify(mPayListener, userId, mPay.getString(KEY_AMOUNT), "CMB");
                break;
            case TYPE_PARKING_FEE:
                Proxyer.getInstance().payParkingFeeOrder(mPayListener, orderNo, mPay.getString(KEY_SUB_TYPE_BY_ORDER_NO));
                break;
            default:
                Proxyer.getInstance().makeOrderByOrderNo(mPayListener, orderNo, mPay.getString(KEY_SUB_TYPE_BY_ORDER_NO));
                break;
        }
    }

    /** The PayFinishActivity type of what was paid. */
    private int payFinishType() {
        // Maps the payment to the result page's kind; by-order-number payments go by sub type.
        switch (mType) {
            case TYPE_MAINTAIN:
                return PayFinishActivity.TYPE_MAINTAIN;
            case TYPE_GROUP_ORDER:
            case TYPE_GROUP_ACTIVITY:
                return PayFinishActivity.TYPE_NEW_CAR_GROUNP;
            case TYPE_DEPOSIT:
                return PayFinishActivity.TYPE_AUCTION_VERIFY;
            case TYPE_PARKING_FEE:
                return PayFinishActivity.TYPE_DEFAULT;
            default:
                // E.g. "101" gives TYPE_MAINTAIN, "1" or "4" TYPE_CAR, and anything else, an empty
                // sub type too, TYPE_TRANSPORT.
                String subType = mPay.getString(KEY_SUB_TYPE_BY_ORDER_NO, "");
                if (SUB_TYPE_MAINTAIN.equals(subType)) {
                    return PayFinishActivity.TYPE_MAINTAIN;
                }
                return "1".equals(subType) || "4".equals(subType) ? PayFinishActivity.TYPE_CAR
                        : PayFinishActivity.TYPE_TRANSPORT;
        }
    }

    /** The bank's answer (AlipayUtil and BackPayUtil route it here). */
    public void showResultPage(boolean success) {
        Intent result = new Intent();
        result.putExtra(PayFinishActivity.KEY_PAY_RESULT, success);
        // The result is set in both cases; it reaches a caller only when one started this screen
        // for a result.
        setResult(RESULT_OK, result);
        // No calling activity means a plain start, so the outcome is shown on PayFinishActivity
        // instead.
        if (getCallingActivity() == null) {
            Intent intent = new Intent(this, PayFinishActivity.class);
            intent.putExtra(PayFinishActivity.KEY_PAY_TYPE, payFinishType());
            intent.putExtra(PayFinishActivity.KEY_PAY_STATUS, success);
            // Empty text when no pay count came with the payment.
            intent.putExtra(PayFinishActivity.KEY_PAY_COUNT, mPay.getString(KEY_PAY_COUNT, ""));
            intent.putExtra(KEY_ORDER_NO, mPay.getString(KEY_ORDER_NO));
            intent.putExtra(KEY_SUB_TYPE_BY_ORDER_NO, mPay.getString(KEY_SUB_TYPE_BY_ORDER_NO));
            startActivity(intent);
        }
        finish();
    }
}
