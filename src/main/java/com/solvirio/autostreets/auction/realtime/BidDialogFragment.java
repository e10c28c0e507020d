/*
 * Shows a centered dialog that cannot be cancelled, where the user types a bid in whole currency
 * units, sees a delayed estimate of the total price and commission, and submits the bid after
 * ticking an agreement. initView unpacks a serialized AuctionBidArgument into the room id, the
 * vehicle id and the last bid in cents. Typing schedules calcTotalPrice through mHandler. Tapping
 * agree calls confirmAuctionAgreement, whose success calls preBid; preBid's success dismisses the
 * dialog and passes the amount in cents to RealtimeAuctionVehicleNewActivity. The agreement and
 * total-price callbacks switch to the UI thread and check that the fragment is still attached
 * before touching views.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.AuctionBidArgument;
import com.solvirio.autostreets.entity.CommissionBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SpecialRuleActivity;
import com.solvirio.autostreets.util.SoftInputUtils;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;

import org.json.JSONObject;

/**
 * 出价对话框
 */
public class BidDialogFragment extends BaseDialogFragment implements TextWatcher {

    /**
     * Bundle key that newInstance writes the argument under and initView reads it back from.
     */
    private static final String AUCTION_BID_ARG = "auction_bid_arg";

    /**
     * 协议Flag
     */
    private final int FLAG_AUCTION_NOTICE = 1;
    /**
     * Each flag tells a MyClickableSpan what to do on a tap. The notice flag and the special-rule
     * flag open the same rule screen with a different ruleType.
     */
    private final int FLAG_SPECIAL_RULE = 2;
    /**
     * Marks the plain runs of the agreement sentence; tapping one toggles the checkbox instead of
     * opening a document.
     */
    private final int FLAG_CHECKBOX = 3;

    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_des_2)
    TextView tvDes2;
    @Bind(R.id.tv_disagree)
    TextView tvDisagree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    @Bind(R.id.tv_start_price)
    TextView tvStartPrice;
    /**
     * Set in initView from the arguments. If it is null, the room id and vehicle id stay null and
     * the last bid stays zero.
     */
    private AuctionBidArgument mAuctionBidArg;

    private String mAuctionRoomId;
    private String mAvId;
    private int mLastPreBid;// 上一次的出价(单位:分)

    /**
     * Message code for the delayed total-price recalculation. afterTextChanged replaces any
     * pending message with this code, so only the last edit is priced.
     */
    private final int WHATE_CALC_TOTAL_PRICE = 1001;
    /**
     * Milliseconds the input must stay unchanged before the total price is requested.
     */
    private final int DELAY_TIME = 1000;

    /**
     * Formatted fee texts, filled once in initView and reused by every later rewrite of tvDes2.
     * They stay "-" when the argument or the fee is missing.
     */
    String licenseFeeStr = "-";//路证费
    String exWarehouseFeeStr = "-";//保管费

    /**
     * Passing the argument through the fragment's Bundle lets it survive the system recreating the
     * fragment. AuctionBidArgument must therefore be Serializable.
     */
    public static BidDialogFragment newInstance(AuctionBidArgument auctionBidArg) {
        BidDialogFragment fragment = new BidDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AUCTION_BID_ARG, auctionBidArg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. The fully transparent
        // background removes the default dialog frame, so only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must run before any content is set on the window, so it comes before
        // inflation.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_bid, container);
        //黄油刀
        ButterKnife.bind(this, rootView);

        // Back presses and outside touches are ignored. The dialog closes only through disagree,
        // an unchanged bid on agree, or a successful bid.
        setCancelable(false);

        initView();
        return rootView;
    }

    private void initView() {

        // Without an attached activity the resource and string calls below would fail, so setup is
        // skipped and the views keep their layout defaults.
        if (getResources() == null || getActivity() == null) return;

        /**
         * 初始化拍卖前传过来的数据
         */
        mAuctionBidArg = (AuctionBidArgument) getArguments().getSerializable(AUCTION_BID_ARG);
        if (mAuctionBidArg != null) {
            mAuctionRoomId = mAuctionBidArg.getAuctionRoomId();
            mAvId = mAuctionBidArg.getaVId();
            // The last bid is in cents, cast to int; for example, 500000 stands for a bid of 5000.
            mLastPreBid = (int) mAuctionBidArg.getLastPreBid();
        }

        /**
         * 计算总价
         */
        etInput.addTextChangedListener(this);


        /**
         * 起拍价
         */
        String tmpMoney = "-";
        if (mAuctionBidArg != null && mAuctionBidArg.getStartPrice() != null) {
            tmpMoney = Util.formatForCash(mAuctionBidArg.getStartPrice().doubleValue());
        }
        String price = getString(R.string.syc_bid_start_price, tmpMoney);
        // The start price is styled from character 4 to the end only when a value exists. With
        // "-", the view keeps its layout text and the formatted string is never shown.
        if (!tmpMoney.equals("-")) {
            CharSequence charSequence = Util.setTextStyle(getActivity(), price, 4, price.length(), R.color.c_fc7420);
            tvStartPrice.setText(charSequence);
        }

        /**
         * 设置路证费和保管费
         */
        if (mAuctionBidArg != null) {
            licenseFeeStr = mAuctionBidArg.getLicenseFee() == null ? "-" : Util.formatCurrency(mAuctionBidArg.getLicenseFee().doubleValue());
        }
        if (mAuctionBidArg != null) {
            exWarehouseFeeStr = mAuctionBidArg.getExWarehouseFee() == null ? "-" : Util.formatCurrency(mAuctionBidArg.getExWarehouseFee().doubleValue());
        }
        // The commission is unknown until the first total-price reply, so its slot starts as "-"
        // beside the two fees.
        tvDes2.setText(getString(R.string.bid_des_2, "-", licenseFeeStr, exWarehouseFeeStr));

        /**
         *设置checkbox
         */
        Drawable drawable = getResources().getDrawable(R.drawable.cb_bg_selector);
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds must be set
        // first. Here the checkbox icon is fixed at 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        cbAgreement.setCompoundDrawables(drawable, null, null, null);

        /**
         * 设置隐私条款文本点击
         */
        String content = (String) tvAgreement.getText();
        int color_3578ff = getResources().getColor(R.color.c_3578ff);
        int color_999999 = getResources().getColor(R.color.black_999999);
        if (!TextUtils.isEmpty(content)) {
            SpannableString sp = new SpannableString(content);

            // The fixed offsets split the agreement text into four runs. Characters 0 to 7 and 13
            // to 19 toggle the checkbox, 7 to 13 open the auction notice, and 19 to the end open
            // the special rule. The text therefore needs at least 19 characters, and changing the
            // string resource means changing these offsets.
            sp.setSpan(new MyClickableSpan(getActivity(), color_999999, FLAG_CHECKBOX, mAuctionRoomId), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new MyClickableSpan(getActivity(), color_3578ff, FLAG_AUCTION_NOTICE, mAuctionRoomId), 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new MyClickableSpan(getActivity(), color_999999, FLAG_CHECKBOX, mAuctionRoomId), 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new MyClickableSpan(getActivity(), color_3578ff, FLAG_SPECIAL_RULE, mAuctionRoomId), 19, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
            // highlight hides the press background on the tapped run.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreement.setHintTextColor(getResources().getColor(android.R.color.transparent));
            tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvAgreement.setText(sp);
        }

        /**
         * 当有上次出价的时候,设置上次出价,并将光标定位到文本最后
         */
        if (mLastPreBid > 0) {
            // Integer division drops the cents, so 500050 becomes "5000". Setting the text also
            // fires afterTextChanged, so a total-price request follows one second later; the
            // cursor is then moved behind the prefilled digits.
            etInput.setText(String.valueOf(mLastPreBid / 100));
            etInput.setSelection(etInput.length());
        }

        /**
         * 显示软键盘
         */
        showSoftInput();
    }


    /**
     * 输入框获取焦点并弹出软键盘
     */
    private void showSoftInput() {
        // Posting to the input view delays the keyboard request until the view is attached and
        // laid out. The activity check covers a dialog that was closed before the post runs.
        etInput.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    SoftInputUtils.showSoftInput(getActivity());
                }
            }
        });
    }


    private void confirmAuctionAgreement(String auctionRoomId) {

        // The agreement must be confirmed before any bid is sent. preBid then runs on the UI
        // thread, and only while the fragment is still added, because it reads etInput and string
        // resources.
        Proxyer.getInstance().confirmAuctionAgreement(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject itemjson) {

                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BidDialogFragment.this.isAdded()) {
                            preBid();
                        }
                    }
                });


            }

            @Override
            public void onFailed(String status, final String msg) {
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), msg);
                    }
                });

            }
        }, auctionRoomId);
    }

    private void preBid() {

        // Each check shows a toast and sends nothing. The price is read at the moment the
        // agreement confirmation returns, not when agree was tapped.
        if (TextUtils.isEmpty(mAvId)) {
            ToastUtils.showToast(getActivity(), getString(R.string.empty_av_id));
            return;
        }

        String price = etInput.getText().toString();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showToast(getActivity(), getString(R.string.toast_bid_price));
            return;
        }

        try {
            // Non-numeric input throws here; the catch below shows a toast, so no request is made.
            final double price2 = Double.valueOf(price) * 100;
            // The amount is sent in cents as the text of a double; for example, input "1234.5"
            // gives 123450.0, which is sent as "123450.0".
            Proxyer.getInstance().preBid(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject result) {
                    dismiss();

                    // Only RealtimeAuctionVehicleNewActivity receives the amount in cents; under
                    // any other host the dialog simply closes.
                    if (getActivity() != null && getActivity() instanceof RealtimeAuctionVehicleNewActivity) {
                        RealtimeAuctionVehicleNewActivity auctionActivity = (RealtimeAuctionVehicleNewActivity) getActivity();
                        auctionActivity.setBidPriceResult(price2);
                    }
                }


                @Override
                public void onFailed(String status, final String msg) {

                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    });
                }
            }, mAvId, String.valueOf(price2));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), getString(R.string.toast_bid_price));
        }

    }


    /**
     * Agree checks in order: the room id is present, then the checkbox is ticked. An unchanged bid
     * then closes the dialog without a request; any other bid goes through agreement confirmation
     * and then preBid.
     */
    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                dismiss();
                break;
            case R.id.tv_agree:


                if (TextUtils.isEmpty(mAuctionRoomId)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.empty_auction_room_id));
                    return;
                }

                if (cbAgreement.isChecked()) {
                    //判断当前出价和上次是否一样
                    if (String.valueOf(mLastPreBid / 100).equals(etInput.getText().toString().trim())) {
                        dismiss();
                    } else {
                        confirmAuctionAgreement(mAuctionRoomId);
                    }

                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.toast_confirm_agreement));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. A delayed total-price message can still arrive after
        // this, which is why calcTotalPrice checks etInput for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

        // Removing the pending message before posting it again delays pricing until typing pauses.
        // Entering 1, 12 and 123 within a second sends a single request, for 123.
        mHandler.removeMessages(WHATE_CALC_TOTAL_PRICE);
        mHandler.sendEmptyMessageDelayed(WHATE_CALC_TOTAL_PRICE, DELAY_TIME);
    }

    /**
     * Built with the no-argument constructor, the handler runs messages on the looper of the
     * thread that creates the fragment. It only turns the delayed message into a calcTotalPrice
     * call.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHATE_CALC_TOTAL_PRICE:
                    calcTotalPrice();
                    break;
            }
        }
    };

    private void calcTotalPrice() {
        if (etInput == null) return;
        String price = etInput.getText().toString();

        // An empty input or a missing vehicle id resets the total and the commission slot to
        // placeholders without sending a request.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(mAvId)) {

            tvTotalPrice.setText(getString(R.string.no_total_price));
            tvTotalPrice.setTextColor(getResources().getColor(R.color.black_202020));
            tvDes2.setText(getString(R.string.bid_des_2, "-", licenseFeeStr, exWarehouseFeeStr));
            return;
        }
        try {
            // Non-numeric text throws here and is only logged, so the total already on screen
            // stays in place.
            final double price2 = Double.valueOf(price) * 100;
            Proxyer.getInstance().calcTotalPrice(new NetworkListener() {
                @Override
                public void onSuccessed(final JSONObject itemjson) {

                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The fragment may have been detached while the request was running,
                            // and getString and the views need it attached.
                            if (!BidDialogFragment.this.isAdded()) return;

                            JSONObject jo = itemjson.optJSONObject("data");
                            if (jo == null || !BidDialogFragment.this.isAdded()) return;

                            // fastjson maps the data object onto CommissionBean. Its total price
                            // and commission may each be null, and each falls back to a
                            // placeholder below.
                            CommissionBean commissionBean = JSON.parseObject(jo.toString(), CommissionBean.class);

                            /**
                             * 总价
                             */
                            Double totalPrice = commissionBean.getTotalPrice();
                            if (totalPrice != null) {
                                String text = getString(R.string.cal_total_price, Util.formatForCash(totalPrice.doubleValue()));
                                // Styles from character 4 to the end, the same span used for the
                                // start price.
                                CharSequence charSequence = Util.setTextStyle(getActivity(), text, 4, text.length(), R.color.c_fc7420);
                                tvTotalPrice.setText(charSequence);
                            } else {
                                tvTotalPrice.setText(getString(R.string.no_total_price));
                                tvTotalPrice.setTextColor(getResources().getColor(R.color.black_202020));
                            }

                            /**
                             * 拍卖佣金
                             */
                            Double barginPrice = commissionBean.getCommission();
                            String barginPriceFormat = "-";
                            if (barginPrice != null) {
                                barginPriceFormat = String.valueOf(Util.formatCurrency(barginPrice.doubleValue()));

                            }

                            /**
                             * 拍卖佣金
                             */
                            String des2 = getString(R.string.bid_des_2, barginPriceFormat, licenseFeeStr, exWarehouseFeeStr);
                            // The commission is colored by finding its label prefix in the
                            // formatted text. If the prefix starts at index 10 and the value is
                            // "1,200", the span runs from 15 to 22: the value plus the two
                            // characters after it.
                            int bidIndex = des2.indexOf("交易佣金 ");
                            int startIndex = bidIndex + "交易佣金 ".length();
                            int endIndex = startIndex + barginPriceFormat.length() + 2;
                            CharSequence charSequence = Util.setTextStyle(getActivity(), des2, startIndex, endIndex, R.color.c_fc7420);
                            tvDes2.setText(charSequence);
                        }
                    });

                }


                // A failed estimate shows nothing and leaves the previous total and commission on
                // screen.
                @Override
                public void onFailed(String status, final String msg) {
                }
            }, mAvId, String.valueOf(price2));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击<<拍卖须知>><<特权协议>>
     */
    class MyClickableSpan extends ClickableSpan {
        /**
         * Holds the resolved color used to paint the run, the action flag, and the room id passed
         * on to the rule screen.
         */
        private Context context;
        private int colorId;
        private int flag;
        private String auctionId;

        public MyClickableSpan(Context context, int colorId, int flag, String auctionId) {
            this.context = context;
            this.colorId = colorId;
            this.flag = flag;
            this.auctionId = auctionId;
        }

        @Override
        public void onClick(View widget) {
            // The guard checks the fragment's current room id, while the intent extras use the id
            // captured when the span was built.
            if (TextUtils.isEmpty(mAuctionRoomId)) {
                ToastUtils.showToast(getActivity(), getString(R.string.empty_auction_room_id));
                return;
            }

            switch (flag) {
                // Both documents open SpecialRuleActivity read-only and differ only in ruleType:
                // "2" for the notice and "1" for the special rule.
                case FLAG_AUCTION_NOTICE://拍卖须知
                    Intent intent1 = new Intent(context, SpecialRuleActivity.class);
                    intent1.putExtra("readOnly", true);
                    intent1.putExtra("auctionId", auctionId);
                    intent1.putExtra("ruleType", "2");
                    startActivity(intent1);
                    break;
                case FLAG_SPECIAL_RULE://特权协议
                    Intent intent2 = new Intent(context, SpecialRuleActivity.class);
                    intent2.putExtra("readOnly", true);
                    intent2.putExtra("auctionId", auctionId);
                    intent2.putExtra("ruleType", "1");
                    startActivity(intent2);
                    break;
                case FLAG_CHECKBOX:
                    // The plain runs act as part of the checkbox's label, so tapping one flips its
                    // state.
                    cbAgreement.setChecked(!cbAgreement.isChecked());
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // colorId holds a resolved color from getColor in initView, so it is applied directly.
            // Dropping the underline makes the runs look like plain text.
            ds.setColor(colorId);
            ds.setUnderlineText(false);
        }
    }
}
