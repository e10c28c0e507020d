/*
 * Shows a modal dialog where the user enters a bid for one vehicle, sees a fee and total-price
 * preview, and submits the bid. The host fills the bid argument and the ids through newInstance
 * and fee defaults through setPrice, and initView reads them when the view is created. Each edit
 * of the amount goes through afterTextChanged and a Handler debounce into allNetLoadPrice. That
 * method validates the amount, then requests a price quote whose reply extracted renders. The
 * auction type "SpecialAuction" switches the labels, the quote call and the bid call used by
 * allNetBid. The main layout and the commission-plan layout share one window and are swapped by
 * onClick.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.AllNetPriceBean;
import com.solvirio.autostreets.entity.AllNetWorkBidArgument;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivityNissan;
import com.solvirio.autostreets.util.SoftInputUtils;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.util.audio.Num2RmbUtil;

import org.json.JSONObject;

public class AllNetWorkBidDialog extends BaseDialogFragment implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_disagree)
    TextView tvDisagree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.tv_error_des)
    TextView tvErrorDes;
    @Bind(R.id.look_plan)
    TextView mLookPlan;
    @Bind(R.id.dialogLayout)
    LinearLayout mDialogLayout;
    @Bind(R.id.planLayout)
    LinearLayout mPlanLayout;
    @Bind(R.id.commission_plan)
    TextView mTextView;
    @Bind(R.id.commissions)
    TextView mCommissionsTv;        //手续费
    @Bind(R.id.accreditation)
    TextView mAccreditationTv;      //牌证费
    @Bind(R.id.freight)
    TextView mFreightTv;            //运费
    @Bind(R.id.startPrice)
    TextView mStartPriceTv;         //起拍价
    /**
     * Bundle key for the serialized bid argument; the other three arguments use literal keys that
     * must match in newInstance and initView.
     */
    private static final String AUCTION_BID_ARG = "auction_bid_arg";
    private AllNetWorkBidArgument mAuctionBidArg;
    private String mAuctionType;
    private String vmAuctionId;
    private String agreementId;
    private String mAvId;

    /**
     * These flags are read only by MyClickableSpan.onClick; the first three open the rules screen,
     * and any other value opens nothing.
     */
    private final int FLAG_GUO_HU_RULE = 1;//过户规则
    private final int FLAG_ZHONG_CAI_RULE = 2;//仲裁规则
    private final int FLAG_JING_PAI_RULE = 3;//竞拍规则
    private final int FLAG_CHECKBOX = 4;//勾选协议

    /**
     * Set only by allNetLoadPrice; it alone decides whether the bid button is enabled.
     */
    private boolean mIsLegalInput;

    /**
     * The previous bid, truncated to whole units. It is used to prefill the input and to reject a
     * submit that does not change it.
     */
    private int mLastPreBid;

    /**
     * Together these debounce the quote request, so it fires 1000 ms after the last edit instead
     * of on every keystroke.
     */
    private final int WHATE_CALC_TOTAL_PRICE = 1001;
    private final int DELAY_TIME = 1000;

    /**
     * These strings are parsed with Double.valueOf before display, so each must hold a plain
     * number for the normal path. The license and freight values are replaced by setPrice and by
     * each quote reply.
     */
    String commissionStr = "0";
    String licenseFeeStr = "0";
    String exWarehouseFeeStr = "0";

    /**
     * agreementId is boxed to an Integer to fit the Serializable slot, and initView turns it back
     * into text with toString.
     */
    public static AllNetWorkBidDialog newInstance(AllNetWorkBidArgument argument, String mAuctionType, String vmAuctionId, int agreementId) {
        AllNetWorkBidDialog dialog = new AllNetWorkBidDialog();
        Bundle args = new Bundle();
        args.putSerializable(AUCTION_BID_ARG, argument);
        args.putSerializable("AuctionType", mAuctionType);
        args.putSerializable("vmAuctionId", vmAuctionId);
        args.putSerializable("agreementId", agreementId);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the dialog to 85% of the screen width; on a 1080 px wide screen that is (int)(0.85
        // * 1080) = 918 px.
        lp.width = (int) (0.85 * com.solvirio.autostreets.util.Util.getScreenWidth());
        // Stores the height the window had before any change; onClick later overrides lp.height
        // for the plan view.
        mHeight = lp.height;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * True only while initView writes the previous bid into the input. It lets that one text
     * change request a quote at once instead of waiting out the debounce.
     */
    private boolean isFirstSet = false;
    /**
     * Commission-plan text with ';' as the line separator. It is read only in initView, so it must
     * be set before the view is created.
     */
    public String mPlan;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only takes effect before the window's content is set, so it runs before
        // the view is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_all_net_work_bid, container);
        ButterKnife.bind(this, view);

        // A non-cancelable dialog leaves the disagree button as the way to close it from the UI
        // without placing a bid.
        setCancelable(false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Without a resource context or activity the views keep their layout defaults, and no text
        // listener or prefill is installed.
        if (getResources() == null || getActivity() == null) {
            return;
        }
        mAuctionBidArg = (AllNetWorkBidArgument) getArguments().getSerializable(AUCTION_BID_ARG);
        mAuctionType = (String) getArguments().getSerializable("AuctionType");
        vmAuctionId = (String) getArguments().getSerializable("vmAuctionId");
        // Throws if the agreementId argument is missing, so every caller must go through
        // newInstance.
        agreementId = getArguments().getSerializable("agreementId").toString();

        // The special auction changes only texts, the button background and, later, the network
        // calls; validation stays the same.
        if ("SpecialAuction".equals(mAuctionType)){
            tvAgree.setBackgroundResource(R.drawable.special_bit_btn);
            tvAgree.setText("投标");
            ((TextView) view.findViewById(R.id.cjbndyqpj)).setText("*投标不能低于起拍价：");
            ((TextView) view.findViewById(R.id.cjje)).setText("*投标金额以百元为单位");
            tvProtocol.setText("投标即表示您已阅读并同意《东风日产专场拍卖交易规则》");
        } else {
            tvAgree.setBackgroundResource(R.drawable.all_net_bit_btn);
            tvAgree.setText("出价");
            ((TextView) view.findViewById(R.id.cjbndyqpj)).setText("*出价不能低于起拍价：");
            ((TextView) view.findViewById(R.id.cjje)).setText("*出价金额以百元为单位");
            tvProtocol.setText("出价即表示您已阅读并同意《全网拍交易规则》");
        }

        if (mAuctionBidArg != null) {
            mAvId = mAuctionBidArg.getAvId();
            // The cast drops any fraction, so a previous bid of 12300.9 is stored and later
            // compared as 12300.
            mLastPreBid = (int)mAuctionBidArg.getPreBidPrice();
        }
        // Registered before the prefill below, so that setText reaches afterTextChanged and starts
        // the first quote.
        etInput.addTextChangedListener(this);
        mStartPrice = mAuctionBidArg != null ? mAuctionBidArg.getStartPrice() : null;
        // Shows "-" when there is no start price; price validation then skips the start-price
        // check.
        String startPrice = (mAuctionBidArg == null || mStartPrice == null)? "-" : Util.formatForCash2(mStartPrice) + "元";
        mStartPriceTv.setText(startPrice);
        mCommissionsTv.setText(Util.formatForCash2(Double.valueOf(commissionStr)) + "元");
        showLicenseFee();
        try{
            mFreightTv.setText(Util.formatForCash2(Double.valueOf(exWarehouseFeeStr)) + "元");
        } catch (NumberFormatException e){
            e.printStackTrace();
            mFreightTv.setText(Util.formatForCash2(0) + "元");
        }

        // A compound drawable shows only with bounds, so the checkbox icon is fixed at 40 x 40 px.
        Drawable drawable = getResources().getDrawable(R.drawable.cb_private_selector);
        drawable.setBounds(0, 0, 40, 40);
        cbAgreement.setCompoundDrawables(drawable, null, null, null);
        cbAgreement.setOnCheckedChangeListener(this);

        String preStr = (String) tvProtocol.getText();
        int color = getResources().getColor(R.color.c_4f5cbc);
        int color2 = getResources().getColor(R.color.c_2f2f2f);

        if (!TextUtils.isEmpty(preStr)) {
            SpannableString spannableString = new SpannableString(preStr);
            // Splits the protocol sentence at character 12. The leading part uses flag 4, which no
            // case handles, so it is only recolored. The rest, from 12 to the end, opens the rules
            // screen.
            spannableString.setSpan(new MyClickableSpan(getActivity(), color2, 4), 0, 12, Spanned.SPAN_MARK_MARK);
            spannableString.setSpan(new MyClickableSpan(getActivity(), color, FLAG_GUO_HU_RULE), 12, preStr.length(), Spanned.SPAN_MARK_MARK);

            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, and
            // the transparent colors hide the tap highlight.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setHintTextColor(getResources().getColor(android.R.color.transparent));
            tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvProtocol.setText(spannableString);
        }

        // A zero or negative previous bid leaves the input empty and the button disabled until the
        // user types.
        if (mLastPreBid > 0) {
            isFirstSet = true;
            etInput.setText(String.valueOf(mLastPreBid));
            etInput.setSelection(etInput.length());
        }

        if (!TextUtils.isEmpty(mPlan)) {
            // Turns "a;b" into two lines, "a" and "b", for the plan layout.
            String plan = mPlan.replace(";", "\n");
            mTextView.setText(plan);
        }

        showSoftInput();
    }



    private void showSoftInput() {
        // Posting defers the keyboard request until the view is attached; the activity check
        // covers a dialog closed before the post runs.
        etInput.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    SoftInputUtils.showSoftInput(getActivity());
                    etInput.requestFocus();
                }
            }
        });
    }

    /**
     * Sends the bid as the parsed double. For input "12300", price becomes 12300.0 and the server
     * receives "12300.0". Only the av id and an empty input are checked here; range and step rules
     * rely on the button staying disabled until allNetLoadPrice accepts the amount.
     */
    private void allNetBid() {
        if (TextUtils.isEmpty(mAvId)) {
            ToastUtils.showToast(getActivity(), getString(R.string.empty_av_id));
            return;
        }
        String input = etInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(getActivity(), getString(R.string.toast_bid_price));
            return;
        }
        try {
            double price = Double.valueOf(input);

            if ("SpecialAuction".equals(mAuctionType)) {
                Proxyer.getInstance().nissanBid(new NetworkListener() {
                    @Override
                    public void onSuccessed(JSONObject response) {
                        // dismiss runs before the activity check, so the dialog closes on success
                        // even if its activity is gone, and only the toast is skipped.
                        dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AutoStApp.getInstance(), "出价成功");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, final String errorDes) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AutoStApp.getInstance(), errorDes);
                            }
                        });
                    }
                }, mAvId, String.valueOf(price));
             } else {
                Proxyer.getInstance().allNetBid(new NetworkListener() {
                    @Override
                    public void onSuccessed(JSONObject response) {
                        dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AutoStApp.getInstance(), "出价成功");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, final String errorDes) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AutoStApp.getInstance(), errorDes);
                            }
                        });
                    }
                }, mAvId, String.valueOf(price));
            }

        } catch (Exception e) {
            // A non-numeric input ends up here, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Validates the current input, updates the error line, the button and the fee rows, and asks
     * the server for a quote only when the amount passes every rule. It runs from the Handler, so
     * it may arrive after the view is gone.
     */
    private void allNetLoadPrice() {
        // After ButterKnife.unbind clears the views, a delayed message still calls this method,
        // and this check makes it return instead of crashing.
        if (etInput == null || etInput.getText() == null) {
            if (tvTotalPrice != null) {
                tvTotalPrice.setText("-");
                tvTotalPrice.setTextColor(getResources().getColor(R.color.grey_333333));
            }
            return;
        }
        String input = etInput.getText().toString();
        // An empty input or a missing av id resets the fee rows to their stored strings. The
        // commission row goes back to commissionStr, not to the last quoted commission.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(mAvId)) {
            mCommissionsTv.setText(Util.formatForCash2(Double.valueOf(commissionStr)) + "元");
            showLicenseFee();
            try{
                mFreightTv.setText(Util.formatForCash2(Double.valueOf(exWarehouseFeeStr)) + "元");
            } catch (NumberFormatException e){
                e.printStackTrace();
                mFreightTv.setText(Util.formatForCash2(0) + "元");
            }
            mIsLegalInput = false;
            tvErrorDes.setVisibility(View.GONE);
            updateBidBtn();
            return;
        }
        try {
            double price = Double.valueOf(input);
            mIsLegalInput = true;
            tvErrorDes.setVisibility(View.GONE);
            // Rules are checked in order, and only the first failure is shown. With a start price
            // of 10000, input 50 fails the first rule, 9900 the second, 12350 the third (12350 %
            // 100 = 50), and 12300 passes.
            if (price < 100) {
                mIsLegalInput = false;
                tvErrorDes.setVisibility(View.VISIBLE);
                tvErrorDes.setText(getText(R.string.all_net_error_1));
            } else if (mStartPrice != null && price < mStartPrice) {
                mIsLegalInput = false;
                tvErrorDes.setVisibility(View.VISIBLE);
                tvErrorDes.setText(getText(R.string.all_net_error_2));
            } else if ((price % 100) != 0) {
                mIsLegalInput = false;
                tvErrorDes.setVisibility(View.VISIBLE);
                tvErrorDes.setText(getText(R.string.all_net_error_3));
            }
            updateBidBtn();
            // An invalid amount clears the total but leaves the fee rows from the last quote.
            if (!mIsLegalInput) {
                tvTotalPrice.setText("-");
                tvTotalPrice.setTextColor(getResources().getColor(R.color.grey_333333));
                return;
            }

            if ("SpecialAuction".equals(mAuctionType)) {
                Proxyer.getInstance().specialLoadPrice(new NetworkListener() {
                    @Override
                    public void onSuccessed(final JSONObject item) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                extracted(item);
                            }
                        });
                    }

                    // A failed quote changes nothing, so the rows keep the previous quote's
                    // values.
                    @Override
                    public void onFailed(String code, String errorDes) {

                    }
                }, mAvId, String.valueOf(price));
            } else {
                Proxyer.getInstance().allNetLoadPrice(new NetworkListener() {
                    @Override
                    public void onSuccessed(final JSONObject item) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                extracted(item);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String errorDes) {

                    }
                }, mAvId, String.valueOf(price));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a quote reply on the UI thread. It returns early if the fragment is detached or the
     * reply has no "data" object.
     */
    private void extracted(JSONObject item) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        JSONObject data = item.optJSONObject("data");
        if (data == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }
        // fastjson maps the "data" object onto the bean, and each amount may be null when the
        // reply omits it.
        AllNetPriceBean allNetPriceBean = JSON.parseObject(data.toString(), AllNetPriceBean.class);
        Double total = allNetPriceBean.getTotalPrice();
        if (total != null) {
            getString(R.string.all_net_total_price, Util.formatForCash2(total), Num2RmbUtil.toHanStr(total));
            tvTotalPrice.setText(Util.formatForCash2(total));
            tvTotalPrice.setTextColor(getResources().getColor(R.color.c_f75d1f));
        } else {
            tvTotalPrice.setText("-");
            tvTotalPrice.setTextColor(getResources().getColor(R.color.grey_333333));
        }

        // The commission goes to a local and only to the row. commissionStr stays unchanged, so an
        // empty input shows the default commission again.
        Double totalCommission = allNetPriceBean.getCommission();
        String commission = "0";
        if (totalCommission != null){
            commission = String.valueOf(Util.formatCurrency(totalCommission));
        }

        // License and freight are stored back into the fields, so the empty-input path in
        // allNetLoadPrice shows the last quoted values.
        Double license = allNetPriceBean.getLicenseFee();
        if (license != null){
            licenseFeeStr = com.solvirio.autostreets.util.Util.formatCurrency(license);
        } else {
            licenseFeeStr = "0";
        }

        // Without a bid argument the freight keeps its previous value, even when the reply carries
        // one.
        if (mAuctionBidArg != null) {
            Double exWarehouseFee = allNetPriceBean.getExWarehouseFee();
            if (exWarehouseFee != null) {
                exWarehouseFeeStr = com.solvirio.autostreets.util.Util.formatCurrency(exWarehouseFee);
            } else {
                exWarehouseFeeStr = "0";
            }
        }

        mCommissionsTv.setText(Util.formatForCash2(Double.valueOf(commission)) + "元");
        showLicenseFee();
        try{
            mFreightTv.setText(Util.formatForCash2(Double.valueOf(exWarehouseFeeStr)) + "元");
        } catch (NumberFormatException e){
            e.printStackTrace();
            mFreightTv.setText(Util.formatForCash2(0) + "元");
        }
    }

    /**
     * The host passes "-" when there is no license fee; a value that does not parse shows as 0.
     */
    private void showLicenseFee() {
        try {
            mAccreditationTv.setText(Util.formatForCash2(Double.valueOf(licenseFeeStr)) + "元");
        } catch (NumberFormatException e) {
            mAccreditationTv.setText(Util.formatForCash2(0) + "元");
        }
    }

    /**
     * Enables the bid button exactly when the last validated amount passed; the agreement checkbox
     * is not read here.
     */
    private void updateBidBtn() {
        if (mIsLegalInput) {
            tvAgree.setEnabled(true);
        } else {
            tvAgree.setEnabled(false);
        }
    }

    @OnClick({R.id.back_price, R.id.look_plan, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // Blocks a resubmit of the same amount. With a previous bid of 15000 and input
                // "15000 ", the trimmed text matches "15000" and no request is sent.
                if (String.valueOf(mLastPreBid).equals(etInput.getText().toString().trim())) {
                    ToastUtils.showToast(getActivity(), "出价未改变");
                    return;
                }
                allNetBid();
                break;
            case R.id.tv_disagree:
                dismiss();
                break;
            case R.id.look_plan:
                // Pins the window height to the bid layout's current height, so swapping in the
                // plan layout does not resize the dialog.
                int i = mDialogLayout.getHeight();
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (0.85 * com.solvirio.autostreets.util.Util.getScreenWidth());
                lp.height = i;
                window.setAttributes(lp);
                mDialogLayout.setVisibility(View.GONE);
                mPlanLayout.setVisibility(View.VISIBLE);
                break;
            // Only visibility is swapped back, and the window keeps the height pinned by
            // look_plan.
            case R.id.back_price:
                mDialogLayout.setVisibility(View.VISIBLE);
                mPlanLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields; a debounce message can still arrive later,
        // and allNetLoadPrice guards against that.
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
        // Shows the amount at 20 dp while text is present and at 15 dp while the input is empty.
        if (s.length() > 0) {
            etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        // The prefill requests a quote at once. Any other edit cancels the pending message and
        // schedules a new one, so typing 1, 2, 3 within a second sends a single request for 123,
        // 1000 ms after the last key.
        if (isFirstSet) {
            isFirstSet = false;
            mHandler.sendEmptyMessage(WHATE_CALC_TOTAL_PRICE);
        } else {
            mHandler.removeMessages(WHATE_CALC_TOTAL_PRICE);
            mHandler.sendEmptyMessageDelayed(WHATE_CALC_TOTAL_PRICE, DELAY_TIME);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateBidBtn();
    }




    /**
     * 协议的点击事件
     */
    class MyClickableSpan extends ClickableSpan {

        /**
         * Used to start the rules activity, and expected to be the dialog's activity.
         */
        private Context context;
        /**
         * Holds a resolved color value, not a resource id; updateDrawState paints the span text
         * with it.
         */
        private int colorId;
        /**
         * Selects what a tap does; flags 1 to 3 open the rules screen and other values do nothing.
         */
        private int flag;

        public MyClickableSpan(Context context, int colorId, int flag) {
            this.context = context;
            this.colorId = colorId;
            this.flag = flag;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = null;
            // All three rule flags open the same screen, with the auction id and agreement id read
            // in initView.
            switch (flag) {
                case FLAG_GUO_HU_RULE:
                case FLAG_ZHONG_CAI_RULE:
                case FLAG_JING_PAI_RULE:
                    intent = new Intent(context, SXProtocolActivityNissan.class);
                    // The rules screen reads these extras by key; the two ids are passed as the
                    // strings taken from the arguments.
                    intent.putExtra("ONLY_SHOW", true);
                    intent.putExtra("TITLE", "东风日产专场拍卖交易规则");
                    intent.putExtra("PROTOCOL_ID", vmAuctionId);
                    intent.putExtra("PROTOCOL_VALUE", agreementId);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The span is drawn in its own color without the link underline.
            ds.setColor(colorId);
            ds.setUnderlineText(false);
        }
    }


    private Double mStartPrice;
    private int mHeight = 0;
    /**
     * Bound to the looper of the thread that creates the fragment, so allNetLoadPrice runs there
     * and touches the views on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHATE_CALC_TOTAL_PRICE) {
                allNetLoadPrice();
            }
        }
    };

    /**
     * Values set after the view exists only show when the fee rows are next refreshed. The plan
     * text shows only if it is set before initView.
     */
    public void setPrice(String licenseFeeStr, String exWarehouseFeeStr, String mPlan){
        this.licenseFeeStr = licenseFeeStr;
        this.exWarehouseFeeStr = exWarehouseFeeStr;
        this.mPlan = mPlan;
    }
}
