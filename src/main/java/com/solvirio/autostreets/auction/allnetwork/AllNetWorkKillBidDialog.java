/*
 * Shows the quoted price for an all-network auction vehicle and submits the user's bid for it.
 * newInstance puts the bid argument in a Bundle, and onCreateView binds the views and runs
 * initView, which reads the argument and asks Proxyer for price data. The success callback fills
 * in the total price, commission and fees, and puts the reserve price in the input field. Tapping
 * agree with the box checked sends the input as the bid. Every network result is posted to the UI
 * thread. The host activity must be RealtimeAuctionVehicleNewActivity, because the bid and
 * teardown code cast to it.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseDialogFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.AllNetPriceBean;
import com.solvirio.autostreets.entity.AllNetWorkBidArgument;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;

import org.json.JSONObject;

/*
 * 填写报价页面
 */
public class AllNetWorkKillBidDialog extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {


    /**
     * MyClickableSpan uses these flags to tell which part of the protocol text was tapped; only
     * the three rule flags open a page, and a tap on a FLAG_CHECKBOX span does nothing.
     */
    private final int FLAG_GUO_HU_RULE = 1;
    private final int FLAG_ZHONG_CAI_RULE = 2;
    private final int FLAG_JING_PAI_RULE = 3;
    private final int FLAG_CHECKBOX = 4;
    private static final String AUCTION_BID_ARG = "auction_bid_arg";


    /**
     * Set to false in the constructor and read only by updateBidBtn, which enables tvAgree only
     * while this is true.
     */
    private boolean mIsLegalInput;

    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.et_input)
    TextView etInput;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_commission)
    TextView mTvCommission;
    @Bind(R.id.tv_free)
    TextView mTvFree;
    @Bind(R.id.tv_storage_free)
    TextView mTvStorageFree;
    @Bind(R.id.tv_disagree)
    TextView tvDisagree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;


    @Bind(R.id.tv_protocol)
    TextView tvProtocol;



    private Double mStartPrice;
    private int mLastPreBid;
    private AllNetWorkBidArgument mAuctionBidArg;
    private String mAvId;
    /**
     * Each fee string holds either a number or "-" for no data; a successful price load always
     * replaces licenseFeeStr, but replaces exWarehouseFeeStr only when a bid argument exists.
     */
    String licenseFeeStr = "0", exWarehouseFeeStr = "0";


    public AllNetWorkKillBidDialog() {
        mIsLegalInput = false;
    }

    /**
     * The argument goes into the Bundle so that it can be restored if the system recreates the
     * fragment; initView reads it back under the same key.
     */
    public static AllNetWorkKillBidDialog newInstance(AllNetWorkBidArgument auctionBidArg) {
        AllNetWorkKillBidDialog auctionBidDialog = new AllNetWorkKillBidDialog();
        Bundle args = new Bundle();
        args.putSerializable(AUCTION_BID_ARG, auctionBidArg);
        auctionBidDialog.setArguments(args);
        return auctionBidDialog;


    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 85% of the screen width, so a 1080 px wide screen gives a 918 px
        // dialog; the transparent background set below lets the layout's own background show.
        layoutParams.width = (int) (Util.getScreenWidth() * 0.85);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, so it comes before
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_all_net_work_kill_bid, container);

        ButterKnife.bind(this, view);
        // Back presses and outside touches do not close the dialog; it closes only through
        // disagree, a failed price load or a successful bid.
        setCancelable(false);
        initView();

        return view;
    }

    private void initView() {
        if (getResources() == null || getActivity() == null) {
            return;
        }

        mAuctionBidArg = (AllNetWorkBidArgument) getArguments().getSerializable(AUCTION_BID_ARG);
        if (mAuctionBidArg != null) {
            mAvId = mAuctionBidArg.getAvId();
            // The int cast drops the fractional part of the pre-bid price, so 12345.9 becomes
            // 12345.
            mLastPreBid = (int) mAuctionBidArg.getPreBidPrice();
            mStartPrice = mAuctionBidArg.getStartPrice();
        }
        if (mAuctionBidArg != null && mStartPrice != null) {
            Util.formatForCash2(mStartPrice);
        }

        // The request sends mAvId and the start price as a string; a missing start price is sent
        // as "null".
        allNetLoadPrice();

        //设置协议点击颜色变蓝
        String protocol = (String) tvProtocol.getText();
        int colorLandLord = getResources().getColor(R.color.c_4f5cbc);
        int colorPoint = getResources().getColor(R.color.c_2f2f2f);
        if (!TextUtils.isEmpty(protocol)) {
            SpannableString ss = new SpannableString(protocol);
            // The first 12 characters get the dark colour and do nothing when tapped, and the rest
            // is the blue link that opens the rules. The offsets require the protocol text to have
            // at least 12 characters.
            ss.setSpan(new MyClickableSpan(getActivity(), colorPoint, FLAG_CHECKBOX), 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new MyClickableSpan(getActivity(), colorLandLord, FLAG_GUO_HU_RULE), 12, protocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置点击后的颜色为蓝色
            // Without LinkMovementMethod the spans get no taps; the transparent highlight hides
            // the background shown when a link is pressed.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setHintTextColor(getResources().getColor(android.R.color.transparent));
            tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
            tvProtocol.setText(ss);
        }

    }

    /**
     * 点击协议赋值
     */
    class MyClickableSpan extends ClickableSpan {
        private int colorId;
        private Context context;
        private int flag;

        public MyClickableSpan(Context context, int colorId, int flag) {
            this.context = context;
            this.colorId = colorId;
            this.flag = flag;
        }

        @Override
        public void onClick(View widget) {
            switch (flag) {
                case FLAG_GUO_HU_RULE:
                case FLAG_ZHONG_CAI_RULE:
                case FLAG_JING_PAI_RULE:
                    // Each of the three rule flags opens the same protocol page in view-only mode.
                    Intent intent = new Intent(context, SXProtocolActivity.class);
                    intent.putExtra("ONLY_SHOW", true);
                    intent.putExtra("TITLE", "全网拍交易规则");
                    intent.putExtra("PROTOCOL_VALUE", "8");
                    startActivity(intent);
                    break;

            }
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // Replaces the default link style with the colour passed in and takes away the
            // underline.
            tp.setColor(colorId);
            tp.setUnderlineText(false);
        }
    }


    /**
     * 全网拍实时列表出售好车出价
     */
    private void allNetBid() {
        // Both checks return before showProgress is called, so failing them never leaves a
        // progress indicator on screen.
        if (TextUtils.isEmpty(mAvId)) {
            ToastUtils.showToast(getActivity(), getString(R.string.empty_av_id));
            return;
        }
        String inputPrice = etInput.getText().toString();

        if (TextUtils.isEmpty(inputPrice)) {
            ToastUtils.showToast(getActivity(), getString(R.string.toast_bid_price));
            return;
        }
        ((RealtimeAuctionVehicleNewActivity) getActivity()).showProgress();
        try {
            // Commas are stripped so that grouped input such as "12,000" parses as 12000.0. Text
            // that is not a number throws here, and the catch below hides progress and shows the
            // same toast as for empty input.
            double bidPrice = Double.valueOf(inputPrice.replace(",", ""));
            Proxyer.getInstance().allNetBid(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject response) {
                    // On success the dialog closes first, and only then is the host's progress
                    // hidden and the toast shown.
                    dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    ((RealtimeAuctionVehicleNewActivity) getActivity()).dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(AutoStApp.getInstance(), "出价成功");
                        }
                    });
                }

                @Override
                public void onFailed(String code, final String message) {
                    if (getActivity() == null) {
                        return;
                    }
                    // On failure the dialog stays open so the user can change the price; only the
                    // host's progress is hidden and the server's message is shown.
                    final RealtimeAuctionVehicleNewActivity activity = (RealtimeAuctionVehicleNewActivity) getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismiss();
                            ToastUtils.showToast(AutoStApp.getInstance(), message);
                        }
                    });
                }
            }, mAvId, String.valueOf(bidPrice));

        } catch (Exception e) {
            ((RealtimeAuctionVehicleNewActivity) getActivity()).dismiss();
            e.printStackTrace();
            ToastUtils.showToast(getActivity(), getString(R.string.toast_bid_price));
        }

    }

    private void updateBidBtn() {
        if (mIsLegalInput) {
            tvAgree.setEnabled(true);
        } else {
            tvAgree.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateBidBtn();
    }


    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:

                // Because of the short-circuit, isFastClick, and with it the update of
                // lastClickTime, runs only when the box is checked. The bid goes out only if more
                // than 1000 ms have passed since the last counted tap.
                if (cbAgreement.isChecked() && isFastClick()) {
                    allNetBid();
                }

                break;
            case R.id.tv_disagree:
                dismiss();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // The host's progress is hidden on every teardown, whichever way the dialog was closed,
        // and unbind then clears the view fields.
        super.onDestroyView();
        ((RealtimeAuctionVehicleNewActivity) getActivity()).dismiss();
        ButterKnife.unbind(this);
    }

    /**
     * These values last only until a successful price load, which overwrites them.
     */
    public void setPrice(String licenseFee, String exWarehouseFee) {
        licenseFeeStr = licenseFee;
        exWarehouseFeeStr = exWarehouseFee;
    }


    /**
     * 类目细致化,加载价格数据
     */
    private void allNetLoadPrice() {
        //或取车辆总价
        Proxyer.getInstance().allNetLoadPrice(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded is checked again inside the runnable, because the fragment may
                        // have been detached between posting and running.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        JSONObject jsonObject = response.optJSONObject("data");

                        if (jsonObject == null) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }
                        //将json转化为model
                        AllNetPriceBean priceBean = JSON.parseObject(jsonObject.toString(), AllNetPriceBean.class);
                        //总价处理
                        Double totalPrice = priceBean.getTotalPrice();
                        if (totalPrice != null) {
                            tvTotalPrice.setText(Util.formatForCash2(totalPrice) + "元");
                        } else {
                            tvTotalPrice.setText(getString(R.string.no_total_price));
                            tvTotalPrice.setTextColor(getResources().getColor(R.color.black_202020));
                        }
                        //佣金
                        String commissionStr = "0";
                        Double commission = priceBean.getCommission();
                        // A missing commission stays "0" and is shown formatted with the yuan
                        // suffix.
                        if (commission != null) {
                            commissionStr = String.valueOf(Util.formatCurrency(commission));
                        }
                        // 过户费
                        Double licenseFee = priceBean.getLicenseFee();
                        licenseFeeStr = licenseFee == null ? "-" : Util.formatCurrency(licenseFee);
                        //出库费
                        if (mAuctionBidArg != null) {
                            Double exWarehouseFee = priceBean.getExWarehouseFee();
                            exWarehouseFeeStr = exWarehouseFee == null ? "-" : Util.formatCurrency(exWarehouseFee);
                        }
                        //起拍价
                        mStartPrice = priceBean.getReservePrice();
                        String startPrice = "0";
                        if (mAuctionBidArg != null && mStartPrice != null) {
                            startPrice = Util.formatCurrency(mStartPrice);
                        }
                        //起拍价
                        etInput.setText(startPrice);

                        //过户费, "-" 表示无数据, 直接显示
                        mTvFree.setText("-".equals(licenseFeeStr) ? licenseFeeStr
                                : Util.formatForCash2(Double.valueOf(licenseFeeStr)) + "元");
                        //佣金
                        mTvCommission.setText(Util.formatForCash2(Double.valueOf(commissionStr)) + "元");
                        //出库费
                        mTvStorageFree.setText("-".equals(exWarehouseFeeStr) ? exWarehouseFeeStr
                                : Util.formatForCash2(Double.valueOf(exWarehouseFeeStr)) + "元");

                    }
                });
            }

            @Override
            public void onFailed(String code, final String message) {
                // When loading fails there is nothing to bid against, so the message, or an empty
                // toast if it is null, is shown and the dialog closes.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), message == null ? "" : message);
                        dismiss();
                    }
                });

            }
        }, mAvId, String.valueOf(mStartPrice));
    }


    /**
     * Because this is static, the timestamp is shared by every instance of this dialog, not just
     * the one showing.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;

    /**
     * Returns true when more than 1000 ms have passed since the previous call. For example, calls
     * at t=5000 and t=5600 give false for the second. Each call records its time even when it
     * returns false, so steady rapid taps keep returning false until there is a gap of over a
     * second.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime > MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

}
