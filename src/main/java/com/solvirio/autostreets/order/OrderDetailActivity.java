/*
 * Shows one order, passed in as a serializable extra, and handles both new-car and used-car
 * orders. onCreate reads the order and init sets the parts that depend only on its type. Each
 * onResume refetches the details; the listener updates the shared order in place and then runs
 * updateUI on the UI thread, which sets the text, the action buttons and the status line. For
 * used-car orders in status 0, a Timer counts mRemainSec down once a second and redraws the
 * colored status text; at zero it stops and reloads. onStop and onDestroy cancel the timer, and
 * the button listeners confirm and call the server or open refund, payment and reason screens.
 */
package com.solvirio.autostreets.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.model.TextNode;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements OnClickListener {

    public static final String KEY_ORDER = "order";
    private Order order;

    private Button btn1, btn2, btn3;
    private View btnBar;
    /**
     * Remaining countdown seconds; -1 means not yet set, in which case updateStatusTime seeds it
     * from the first type-2 description node. updateStatusDesc also overwrites it with the
     * server's remainingTime.
     */
    private long mRemainSec = -1;

    /**
     * The running countdown timer, or null when none runs. Ticks compare this field with the timer
     * that scheduled them, so replacing or clearing it stops older ticks from acting.
     */
    Timer mTimeUpdateTimer;
    TextView statusDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no order to show, and the return keeps init from running on a
        // null order.
        if (bundle == null) {
            super.showToast(R.string.error);
            finish();
            return;
        }
        order = (Order) bundle.getSerializable(KEY_ORDER);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The details are refetched every time the screen returns to the foreground, so buttons
        // and status follow the server's current state.
        loading();

        // Restarts a countdown that onStop cancelled; it does nothing unless time remains and the
        // status is 0.
        startUpdateTimer();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here stops ticks while the screen is hidden; closeTimer nulls the field, so
        // calling it again in onDestroy is harmless.
        closeTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        closeTimer();
    }

    private void closeTimer() {
        if (mTimeUpdateTimer != null) {
            mTimeUpdateTimer.cancel();
            mTimeUpdateTimer = null;
        }
    }

    private void startUpdateTimer() {
        // Example: before the first fetch mRemainSec is -1, so no timer starts; after a used-car
        // fetch with 90 seconds left and status 0, it starts.
        if (mRemainSec <= 0 || order == null || order.status != 0) {
            return;
        }
        // Only one timer runs at a time; calls made while one is active leave it as it is.
        if (mTimeUpdateTimer == null) {
            mTimeUpdateTimer = new Timer();
            // Captured so each tick can tell whether this timer is still the current one.
            final Timer timer = mTimeUpdateTimer;
            // Zero delay and a 1000 ms period: the first tick runs at once and takes one second
            // off.
            mTimeUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread. The tick is posted to the UI thread, where
                    // the countdown, the views and the timer field are handled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After closeTimer, or after a new timer replaces this one, ticks
                            // already posted find a different field value and return without
                            // counting.
                            if (mTimeUpdateTimer != timer) {
                                return;
                            }
                            // Example: at 1 the tick gives 0, redraws the text at zero time, then
                            // needRefreshStatus closes the timer and reloads the order.
                            mRemainSec--;
                            updateStatusTime();
                            if (needRefreshStatus()) {
                                closeTimer();
                                loading();
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    private boolean needRefreshStatus() {
        // True only for a used-car order still in status 0 whose countdown has reached zero.
        return mRemainSec <= 0 && !order.isNewCar() && order.status == 0;
    }

    private void loading() {
        showProgress(R.string.loading, false);
        // The response goes to listener, which updates order and dismisses this progress indicator
        // on success.
        Proxyer.getInstance().getUserOrderDetail(listener, order.id, order.isNewCar());
    }

    /**
     * Sets up the views known before the fetch; updateUI later configures the buttons again with
     * the fetched status.
     */
    private void init() {
        setTitle(R.string.order_detail);

        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btnBar = findViewById(R.id.bottom_btn_bar);

        ImageView carThrumb = (ImageView) findViewById(R.id.car_thrumb);
        findViewById(R.id.seller_phone_bar).setOnClickListener(this);

        // The thumbnail URL is the server image base joined with the order's relative path.
        String url = Proxyer.serverImageURL + order.thrumbURL;
        ImageLoaderUtil.download(url, carThrumb, R.drawable.online_car);

        if (order.isNewCar()) {
            configNewCarActionBtn();
            findViewById(R.id.buyer_city_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.service_time_bar).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setText(R.string.new_car_book);
            ((TextView) findViewById(R.id.company_info_title)).setText(R.string.seller_infor);
            //显示文案
            String depositeString = Util.getString(R.string.order_deposite).replace("N", order.downPayment);
            ((TextView) findViewById(R.id.order_status_detail_info)).setText(depositeString);
        } else {
            // Used-car orders show the service time bar and hide the buyer city row, the reverse
            // of the new-car branch.
            configUsedCarActionBtn();
            findViewById(R.id.buyer_city_layout).setVisibility(View.GONE);
            findViewById(R.id.service_time_bar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title)).setText(R.string.used_car_order);
            ((TextView) findViewById(R.id.company_info_title)).setText(R.string.seller_store_infor);
        }
    }

    /**
     * All three buttons are hidden first, so each status shows only its own buttons. The bar stays
     * visible by default, so a status not listed below leaves an empty bar. Ordered: cancel and
     * pay; paid: refund, plus confirm when earnest use is enabled; refund refused: reason and
     * refund again; the listed end states hide the bar.
     */
    private void configNewCarActionBtn() {
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btnBar.setVisibility(View.VISIBLE);
        switch (order.status) {
            case NewCarOrder.STATUS_ORDERED:
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.cancel_order);
                btn2.setOnClickListener(cancelOrderListener);
                btn3.setVisibility(View.VISIBLE);
                btn3.setText(R.string.pay_down_payment);
                btn3.setOnClickListener(payOrderListener);
                break;
            case NewCarOrder.STATUS_PAYED:
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.apply_refund);
                btn2.setOnClickListener(applyRefundListener);
                if (order.isEnableEarnestUse()) {
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.confirm_use_down_payment);
                    btn3.setOnClickListener(newCarConfirmDownPaymentListener);
                }
                break;
            case NewCarOrder.STATUS_REFUND_REFUSED:
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(R.string.refund_refused_reason);
                btn1.setOnClickListener(newCarRefusedResonListener);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.apply_refund);
                btn2.setOnClickListener(applyRefundListener);
                break;
            case NewCarOrder.STATUS_REFUNDING:
            case NewCarOrder.STATUS_WAITING_FOR_REFUND:
            case NewCarOrder.STATUS_REFUNDED:
            case NewCarOrder.STATUS_COMPLETED:
            case NewCarOrder.STATUS_ORDER_CANCELED:
                btnBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike the new-car case, the bar starts hidden, so statuses not listed show no buttons at
     * all.
     */
    private void configUsedCarActionBtn() {
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btnBar.setVisibility(View.GONE);
        switch (order.status) {
            case UsedCarOrder.STATUS_CREATED:
                btnBar.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.cancel_order);
                btn2.setOnClickListener(cancelOrderListener);
                btn3.setVisibility(View.VISIBLE);
                btn3.setText(R.string.pay_down_payment);
                btn3.setOnClickListener(payOrderListener);
                break;
            case UsedCarOrder.STATUS_EARNEST_PAIED:
                btnBar.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(R.string.apply_refund);
                // The refund button here opens the refund rules screen without passing the order
                // id.
                btn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OrderDetailActivity.this, RefundRuleActivity.class));
                    }
                });
                break;
            // A completed deal shows no buttons, only the remaining-payment and actual-total rows;
            // nothing in this class hides those rows again.
            case UsedCarOrder.STATUS_DEAL_COMPLETED:
                findViewById(R.id.total_pay_left_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.actual_total_pay_layout).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on the UI thread after each successful fetch, with the same order object that the
     * listener just updated.
     */
    private void updateUI(Order order) {
        setText(order.title, R.id.car_title);
        setText(order.statusName, R.id.order_status);
        setText(getString(R.string.order_id) + order.id, R.id.order_id);

        if (order.isNewCar()) {
            // updateStatusDesc comes before the button setup; in the used-car branch it may also
            // start the countdown.
            updateStatusDesc(true);
            configNewCarActionBtn();
            findViewById(R.id.usedcar_info_layout).setVisibility(View.GONE);
            findViewById(R.id.car_price).setVisibility(View.VISIBLE);
            NewCarOrder newOrder = (NewCarOrder) order;
            if (newOrder.orderedTime != null) {
                // orderedTime is a string holding a number; a non-numeric value makes parseLong
                // throw NumberFormatException.
                String orderTimeStr = TimeUtil.getDate(Long.parseLong(newOrder.orderedTime));
                setText(getString(R.string.ordered_time) + orderTimeStr, R.id.ordered_time);
            }

            setText(getString(R.string.money_mark) + order.downPayment, R.id.down_payment);

            // The price is shown between a label and a unit string, both taken from resources.
            setText(getString(R.string.new_car_total_price) + newOrder.price + getString(R.string.millon_yuan), R.id.car_price);
            setText(newOrder.sellerStoreName, R.id.seller_store_name);
            setText(newOrder.sellerPhone, R.id.seller_phone);
            setText(newOrder.sellerStoreLocation, R.id.seller_store_location);
            setText(newOrder.buyerName, R.id.buyer_name);
            setText(newOrder.buyerPhone, R.id.buyer_phone);
            setText(newOrder.buyerCity, R.id.buyer_city);
        } else {
            updateStatusDesc(false);
            configUsedCarActionBtn();
            UsedCarOrder usedOrder = (UsedCarOrder) order;
            findViewById(R.id.usedcar_info_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.car_price).setVisibility(View.GONE);

            setText(getString(R.string.money_mark) + order.downPayment, R.id.down_payment);

            setText(getString(R.string.ordered_time) + usedOrder.getDealTime(), R.id.ordered_time);

            setText(usedOrder.getLicenseDate(), R.id.licence_time);
            setText(usedOrder.getDisplayMileage(), R.id.mileage_show);
            setText(usedOrder.orgStore, R.id.seller_store_name);
            setText(usedOrder.orgPhone, R.id.seller_phone);
            setText(usedOrder.orgServiceTime, R.id.service_time);
            setText(usedOrder.orgStoreAddr, R.id.seller_store_location);
            setText(usedOrder.bidderName, R.id.buyer_name);
            setText(usedOrder.buyerCellphone, R.id.buyer_phone);
            // The two payment totals are filled only when isCompleted is true; their rows are
            // shown by configUsedCarActionBtn for the deal-completed status.
            if (usedOrder.isCompleted()) {
                setText(usedOrder.getLeftPay() + "", R.id.total_pay_left);
                setText(usedOrder.finalPrice, R.id.actual_total_pay);
            }

            // When hidden is set, the price is replaced by the face2face text.
            if (usedOrder.hidden) {
                setText(Util.getString(R.string.face2face), R.id.onetime_price);
            } else {
                setText(usedOrder.getFinalPrice(), R.id.onetime_price);
            }
        }
    }

    /**
     * Builds the used-car status line from descNode: each node adds one segment, either the
     * formatted countdown for type 2 or the node's text, and each segment is colored with that
     * node's color. Example: a node "Pay within " (11 chars), then a type-2 node whose formatted
     * time has length 5, gives spans 0–11 and 11–16. The cast means this works only for used-car
     * orders.
     */
    private void updateStatusTime() {
        // The view is looked up once and cached for the once-per-second redraws.
        if (statusDesc == null) {
            statusDesc = (TextView) findViewById(R.id.order_status_detail_info);
        }
        UsedCarOrder uco = (UsedCarOrder) order;
        List<TextNode> descs = uco.descNode;
        // A missing or empty node list leaves the view unchanged.
        if (uco.descNode == null || uco.descNode.size() == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        List<Integer> syms = new ArrayList<Integer>();
        List<Integer> syms2 = new ArrayList<Integer>();
        for (int i = 0; i < descs.size(); i++) {
            TextNode node = descs.get(i);
            if (node.type == 2) {
                // The first type-2 node seeds an unset countdown; negative values are clamped to
                // 0, so the text never shows negative time.
                if (mRemainSec == -1) {
                    mRemainSec = node.secs;
                }
                if (mRemainSec < 0) {
                    mRemainSec = 0;
                }
                String tt = TimeUtil.getTimeMinSec(mRemainSec);
                int start = sb.length();
                int end = sb.length() + tt.length();
                syms.add(start);
                syms2.add(end);
                sb.append(tt);
            } else {
                int start = sb.length();
                int end = sb.length() + node.text.length();
                syms.add(start);
                syms2.add(end);
                sb.append(node.text);
            }
        }
        SpannableString spStr = new SpannableString(sb);
        // syms and syms2 hold one entry per node, in node order, so index i matches descs.get(i).
        for (int i = 0; i < syms.size(); i++) {
            TextNode node = descs.get(i);
            int start = syms.get(i);
            int end = syms2.get(i);
            ForegroundColorSpan span = new ForegroundColorSpan(node.color);
            spStr.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        statusDesc.setText(spStr);
    }

    /**
     * New-car orders show a fixed down-payment line. Used-car orders in status 0 take the server's
     * remaining time, draw it and start the countdown; a timer that is already running keeps going
     * with the new value. Other statuses draw the text once, without a timer.
     */
    private void updateStatusDesc(boolean isNewCar) {
        TextView orderStatusDetailTV = (TextView) findViewById(R.id.order_status_detail_info);
        if (isNewCar) {
            NewCarOrder newOrder = (NewCarOrder) order;
            orderStatusDetailTV.setText(getString(R.string.down_payment_count)
                    + newOrder.downPayment);
        } else {
            UsedCarOrder uco = (UsedCarOrder) order;
            if (order.status == 0) {
                // Replaces the local countdown with the fresh server value after each reload.
                mRemainSec = uco.remainingTime;
                updateStatusTime();
                startUpdateTimer();
            } else {
                updateStatusTime();
            }

        }
    }

    NetworkListener listener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject json) {
            JSONObject data = json.optJSONObject("data");
            // Updates the existing order object in place, so every other method sees the new
            // fields.
            order.updateByJson(data);
            // The views are updated on the UI thread, because the callback's thread is not assumed
            // to be the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI(order);
                }
            });
            dismiss();
        }

        @Override
        public void onFailed(String code, String msg) {
            // On failure no view is updated; the order keeps its old values.
            showError(msg);
        }
    };

    private OnClickListener applyRefundListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
            // The refund screen gets the order id under the key "order_id".
            intent.putExtra("order_id", order.id);
            startActivity(intent);
        }
    };

    private OnClickListener newCarConfirmDownPaymentListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // On success this shows the server's msg, or a default text, and reloads the details
            // so the buttons match the new status.
            final NetworkListener listener = new NetworkListener() {

                @Override
                public void onSuccessed(JSONObject json) {
                    String msg = json.optString("msg", Util.getString(R.string.comfirm_use_down_payment_success));
                    showToast(msg);

                    dismiss();
                    //重新读取订单详情
                    loading();
                }

                @Override
                public void onFailed(String code, String msg) {
                    showError(msg);
                }
            };

            String title = getString(R.string.confirm_use_down_payment);
            String message = getString(R.string.comfirm_use_down_payment_desc);
            // The server call runs only when the user confirms; the cancel button has a null
            // listener and does nothing further.
            DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgress(R.string.waiting, false);
                    Proxyer.comfirmDownPayment(listener, order.id);
                }
            };

            showConfirmation(title, message, getString(R.string.confirm), getString(R.string.cancel),
                    onConfirmListener, null);
        }
    };

    private OnClickListener cancelOrderListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // After a successful cancel, the screen shows the message and then closes on the UI
            // thread.
            final NetworkListener l = new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject json) {
                    dismiss();
                    String msg = JSONUtil.getString(json, "msg", Util.getString(R.string.cancel_order_success));
                    showToast(msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

                @Override
                public void onFailed(String code, String msg) {
                    showError(msg);
                }
            };
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    showProgress(R.string.waiting, false);
                    // The cancel request goes to a different call depending on the order type.
                    if (order.isNewCar()) {
                        Proxyer.cancerOrder(l, order.id);
                    } else {
                        Proxyer.cancerUsedCarOrder(l, order.id);
                    }
                }
            };
            showConfirmation(getString(R.string.cancel_order), getString(R.string.cancel_order_desc), okListener, null);
        }
    };

    private OnClickListener payOrderListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderDetailActivity.this, PaymentCMBActivity.class);
            intent.putExtra("KEY_ORDER_NO", order.id);
            // The payment screen gets the order id and a sub-type string that depends on the order
            // type.
            intent.putExtra("key_sub_type_by_order_no", order.isNewCar() ? "4" : "1");
            startActivity(intent);
        }
    };

    private OnClickListener newCarRefusedResonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the screen with the refund refusal reason for this order id.
            Intent intent = new Intent(OrderDetailActivity.this, RefundRejectedReasonActivity.class);
            intent.putExtra("order_id", order.id);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        // The seller phone bar is the only view registered with the activity itself as click
        // listener, in init.
        switch (v.getId()) {
            case R.id.seller_phone_bar:
                if (order.isNewCar()) {
                    // Dashes are removed before dialing, so "123-456" is dialed as "123456".
                    Util.makePhoneCall(((NewCarOrder) order).sellerPhone.replaceAll("-", ""));
                } else {
                    Util.makePhoneCall(((UsedCarOrder) order).orgPhone.replaceAll("-", ""));
                }
                break;
        }
    }
}
