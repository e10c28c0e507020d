/*
 * Shows the result screen after a payment. onCreate reads the pay type, success flag, list flag
 * and count from the launching Intent and shows or hides the verify banner from ProfileManager.
 * updateType then sets the status icon, the texts and three buttons for each type and result. The
 * buttons close the screen, open an order list, the home screen or a retry payment screen, or dial
 * the assist number. When the screen is destroyed after a successful payment it broadcasts
 * ACTION_PAY_FINISH.
 */
package com.solvirio.autostreets.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.maintain.BookOrderListActivity;
import com.solvirio.autostreets.order.OrderListActivity;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.Util;

public class PayFinishActivity extends BaseActivity {
    /**
     * Extra keys read in onCreate: the type must be put as an int, the status and list flag as
     * booleans, and the count as a String.
     */
    public static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";
    public static final String KEY_PAY_STATUS = "KEY_PAY_STATUS";
    public static final String KEY_PAY_FROM_LIST_NO = "KEY_PAY_FROM_LIST_NO";
    public static final String KEY_PAY_COUNT = "KEY_PAY_COUNT";

    /**
     * Extra key of the broadcast sent from onDestroy; its value is always true because the
     * broadcast is sent only when mbOK holds.
     */
    public static final String KEY_PAY_RESULT = "pay_result";
    public static final String ACTION_PAY_FINISH = "com.solvirio.autostreets.action.PAY_FINISH";
    /**
     * Codes compared with mType in updateType. A nonzero value matching none of them leaves the
     * layout's own texts and buttons unchanged, and 0 closes the screen.
     */
    public static final int TYPE_DEFAULT = 1000;
    public static final int TYPE_CAR = 1;
    public static final int TYPE_TRANSPORT = 2;
    public static final int TYPE_MAINTAIN = 3;
    public static final int TYPE_AUCTION_VERIFY = 4;
    public static final int TYPE_NEW_CAR_GROUNP = 5;

    ImageView mPayStatusIcon;
    TextView mPayStatusText;
    TextView mMsgText;
    Button mTopBtn;
    Button mMiddleBtn;
    Button mBottomBtn;

    /**
     * Starts true, but onCreate overwrites it with false when the Intent has no status extra.
     */
    boolean mbOK = true;

    int mType = 0;

    /**
     * When true, the order-list buttons only finish this screen instead of starting a new list
     * activity.
     */
    boolean mbOrderListPay = true;
    /**
     * Put in place of "$" in the group_count text for the new-car group success message.
     */
    String mPyaCount = "";

    private String mOrderNo = "";
    private String mSubTypeByOrderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);

        // Everything that reads extras or fills the views runs only inside this block, so without
        // an Intent the layout keeps its defaults.
        if (getIntent() != null) {
            mType = getIntent().getIntExtra(PayFinishActivity.KEY_PAY_TYPE, 0);
            mbOK = getIntent().getBooleanExtra(PayFinishActivity.KEY_PAY_STATUS, false);
            mbOrderListPay = getIntent().getBooleanExtra(PayFinishActivity.KEY_PAY_FROM_LIST_NO, false);
            mPyaCount = getIntent().getStringExtra(PayFinishActivity.KEY_PAY_COUNT);
            mOrderNo = getIntent().getStringExtra("KEY_ORDER_NO");
            mSubTypeByOrderNo = getIntent().getStringExtra("key_sub_type_by_order_no");

            // A missing type extra reads as 0. finish() only asks for the screen to close, so the
            // rest of onCreate still runs.
            if (mType == 0) {// 非法的支付完成进入
                finish();
            }

            goVerify = (LinearLayout) findViewById(R.id.go_verify);
            // The verify info is fetched before isCerMerchant is checked; keep this order.
            ProfileManager.getInstance().getVerifyInfo();
            if (ProfileManager.getInstance().isCerMerchant()) {
                goVerify.setVisibility(View.VISIBLE);
            } else {
                goVerify.setVisibility(View.GONE);
            }
            // Must run after goVerify is assigned, because the TYPE_DEFAULT branch hides that
            // banner.
            updateType();
        }

        setTitle("支付");

        // The confirm view only closes the screen; if the payment succeeded, onDestroy then sends
        // the finish broadcast.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // Starts the verification flow through VerifyUIEntry, then closes this screen.
        findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VerifyUIEntry.launchVerifyModel(getActivity());
                finish();
            }
        });
    }

    /**
     * Sends an implicit broadcast holding only the action and the result flag; onDestroy is its
     * only caller.
     */
    private void sendPayFinishNotice() {
        Intent mIntent = new Intent();
        mIntent.setAction(ACTION_PAY_FINISH);
        mIntent.putExtra(KEY_PAY_RESULT, mbOK);
        this.sendBroadcast(mIntent);
    }

    /**
     * Looks up the views, then fills them from mType and mbOK. The bottom button first gets a
     * default listener that dials the assist number; failure branches that keep it visible rely on
     * that listener.
     */
    private void updateType() {
        mPayStatusIcon = (ImageView) findViewById(R.id.iv_failed);
        mPayStatusText = (TextView) findViewById(R.id.tv_type);

        mMsgText = (TextView) findViewById(R.id.pay_msg_text);

        mTopBtn = (Button) findViewById(R.id.btn_top);
        mMiddleBtn = (Button) findViewById(R.id.btn_middle);
        mBottomBtn = (Button) findViewById(R.id.btn_bottom);

        // Default dial action; the auction-verify failure branch sets an identical listener again
        // along with its own text.
        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.makePhoneCall(getString(R.string.assist_number));
            }
        });

        // Car earnest payment: on success the top button leads to OrderListActivity. On failure
        // the top and middle buttons are hidden and only the dial button stays.
        if (mType == TYPE_CAR) {

            if (mbOK) {

                mPayStatusText.setText(R.string.pay_earnest_ok);
                mMsgText.setText(R.string.contact_you);
                mPayStatusIcon.setImageResource(R.drawable.submit_ok);

                mTopBtn.setText(R.string.view_my_order_list);
                mTopBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mbOrderListPay) {
                            finish();
                        } else {
                            Intent mIntent = new Intent(PayFinishActivity.this, OrderListActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                });

                mMiddleBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
            } else {
                mPayStatusText.setText(R.string.pay_fail);
                mMsgText.setText(R.string.contact_autostreets);
                mPayStatusIcon.setImageResource(R.drawable.submit_failed);

                mTopBtn.setVisibility(View.GONE);
                mMiddleBtn.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_NEW_CAR_GROUNP) {

            // Same flow as the car case, but the texts turn black and the message shows the count.
            // For example, a count of "3" replaces each "$" in group_count with "3".
            if (mbOK) {
                mPayStatusText.setTextColor(getResources().getColor(R.color.black));
                mMsgText.setTextColor(getResources().getColor(R.color.black));
                mPayStatusText.setText(R.string.pay_earnest_ok);
                mMsgText.setText(Util.getString(R.string.group_count).replace("$", mPyaCount));
                mPayStatusIcon.setImageResource(R.drawable.submit_ok);

                mTopBtn.setText(R.string.view_my_order_list);
                mTopBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mbOrderListPay) {
                            finish();
                        } else {
                            Intent mIntent = new Intent(PayFinishActivity.this, OrderListActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                });

                mMiddleBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
            } else {
                mPayStatusText.setText(R.string.pay_fail);
                mMsgText.setText(R.string.contact_autostreets);
                mPayStatusIcon.setImageResource(R.drawable.submit_failed);

                mTopBtn.setVisibility(View.GONE);
                mMiddleBtn.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_TRANSPORT) {
            // Transport: success hides the message and the dial button, but sets no text or
            // listener on the top or middle button, so they keep their layout defaults.
            if (mbOK) {
                mPayStatusText.setText(R.string.pay_successful);
                mMsgText.setVisibility(View.GONE);
                mPayStatusIcon.setImageResource(R.drawable.submit_ok);
                mBottomBtn.setVisibility(View.GONE);
            } else {
                mPayStatusText.setText(R.string.pay_fail);
                mMsgText.setText(R.string.contact_autostreets);
                mPayStatusIcon.setImageResource(R.drawable.submit_failed);

                mTopBtn.setVisibility(View.GONE);
                mMiddleBtn.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_MAINTAIN) {
            // Maintenance: the same pattern as the car case, except that the list button opens
            // BookOrderListActivity.
            if (mbOK) {
                mPayStatusText.setText(R.string.pay_successful);
                mMsgText.setVisibility(View.GONE);
                mPayStatusIcon.setImageResource(R.drawable.submit_ok);

                mTopBtn.setText(R.string.view_my_order_list);
                mTopBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mbOrderListPay) {
                            finish();
                        } else {
                            Intent mIntent = new Intent(PayFinishActivity.this, BookOrderListActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                });

                mMiddleBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
            } else {
                mPayStatusText.setText(R.string.pay_fail);
                mMsgText.setText(R.string.contact_autostreets);
                mPayStatusIcon.setImageResource(R.drawable.submit_failed);

                mTopBtn.setVisibility(View.GONE);
                mMiddleBtn.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_AUCTION_VERIFY) {// 测评支付结果标识

            // Auction verify success: the confirm button always starts HomeActivity, whatever
            // mbOrderListPay says.
            if (mbOK) {

                mPayStatusText.setText(R.string.pay_successful);

                mPayStatusIcon.setImageResource(R.drawable.submit_ok);

                mTopBtn.setText(R.string.confirm);
                mTopBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(PayFinishActivity.this, HomeActivity.class);
                        startActivity(mIntent);
                        finish();

                    }
                });

                mMiddleBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);

            } else {

                // On failure the top button becomes a retry that opens PaymentCMBActivity with
                // TYPE_PAY_AGAIN. The message text is left unchanged here.
                mPayStatusText.setText(R.string.pay_fail);

                mTopBtn.setText(R.string.pay_again);

                mPayStatusIcon.setImageResource(R.drawable.submit_failed);
                mTopBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(PayFinishActivity.this, PaymentCMBActivity.class);
                        mIntent.putExtra("key_type", PaymentCMBActivity.TYPE_PAY_AGAIN);
                        startActivity(mIntent);
                        finish();
                    }
                });

                mMiddleBtn.setVisibility(View.GONE);

                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomBtn.setText(R.string.assess_call_ifneed);
                mBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.makePhoneCall(getString(R.string.assist_number));
                    }
                });
            }
        } else if (mType == TYPE_DEFAULT) {
            // Default: only the text and icon change, the buttons keep their layout state, and the
            // verify banner is hidden even for a certified merchant.
            goVerify.setVisibility(View.GONE);
            if (mbOK) {
                mPayStatusText.setText(R.string.pay_success);
                mPayStatusIcon.setImageResource(R.drawable.submit_ok);
            } else {
                mPayStatusText.setText(R.string.pay_fail);
                mPayStatusIcon.setImageResource(R.drawable.submit_failed);
            }
        }
    }


    /**
     * Assigned in onCreate before updateType runs, and read by its TYPE_DEFAULT branch.
     */
    LinearLayout goVerify;
    ImageView imgWait;
    ImageView imgSuc;

    /**
     * The broadcast follows the activity being destroyed, not any one button, so it fires however
     * the screen is closed while mbOK is true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mbOK) {
            sendPayFinishNotice();
        }
    }
}
