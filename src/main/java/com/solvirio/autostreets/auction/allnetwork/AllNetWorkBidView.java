/*
 * Shows the bottom bid bar for one auctioned vehicle and keeps it in step with the server. The
 * host first supplies the vehicle sid, start price, plan, fees, auction type and, for flash-sale
 * ("kill") mode, a companion kill view. Then start begins TickTimerUtil polling. Each tick fetches
 * the auction status on one of two endpoints, parses it into AllNetStatusBean on the UI thread,
 * and updateBottomView redraws the bar and drives a single CountDownTimer. A tap on the bar goes
 * through onViewClick and a margin check, which opens a bid dialog or a recharge prompt. stop must
 * be called to end both the polling and the countdown.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.entity.AllNetStatusBean;
import com.solvirio.autostreets.entity.AllNetWorkBidArgument;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;

import org.json.JSONObject;

/**
 * Receives tick callbacks from its own TickTimerUtil. The host context must be an Activity: every
 * dialog and request casts mContext to one.
 */
public class AllNetWorkBidView extends LinearLayout implements TickTimerUtil.TickListener{

    private static final long REQUEST_INTERVAL = 1500;

    @Bind(R.id.ll_all_net_bid)
    public LinearLayout llAllNetBid;
    @Bind(R.id.ll_all_net_bid_price)
    LinearLayout llAllNetBidPrice;
    @Bind(R.id.tv_all_net_bid_status)
    TextView tvAllNetBidStatus;
    @Bind(R.id.tv_all_net_count_down)
    TextView tvAllNetCountDown;
    @Bind(R.id.tv_all_net_count_down_2)
    TextView tvAllNetCountDown2;
    @Bind(R.id.tv_all_net_bid_price)
    TextView tvAllNetMyBidPrice;
    @Bind(R.id.verfity_layout)
    LinearLayout llVerify;
    @Bind(R.id.verfity_text)
    TextView mVerfityText;
    @Bind(R.id.tv_all_net_change_price)
    public TextView tv_all_net_change_price;

    private Context mContext;
    private AllNetStatusBean mAllNetStatusBean;
    private String mAvSid;
    private Double mStartPrice;
    private String mPlan;
    /**
     * Starts true, so the verify bar never opens the recharge screen before a margin check has
     * reported that the deposit cannot be frozen.
     */
    private boolean mCanFreeze = true;
    /**
     * At most one countdown exists at a time. countDown only creates one while this is null, and
     * cancelTimer resets it to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Both fees default to "0" and are passed to the bid dialogs unless setPrice replaces them.
     */
    private String licenseFeeStr = "0";
    private String exWarehouseFeeStr = "0";
    private TickTimerUtil mTickTimerUtil;
    private String mAuctionType;
    private String vmAuctionId;
    private int agreementId;

    private AllNetWorkKillView mAllNetWorkKillView;
    private boolean mIsSmallRings;
    /**
     * Set only by setKillInfo and never cleared. Once set, it changes how status is drawn, where
     * the countdown appears and which dialog opens.
     */
    private boolean mIsKill=false;

    public AllNetWorkBidView(@NonNull Context context) {
        this(context, null);
    }

    public AllNetWorkBidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllNetWorkBidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.all_net_work_bid_view, this);
        ButterKnife.bind(this, view);
        mContext = context;
        mTickTimerUtil = new TickTimerUtil();
        mTickTimerUtil.setTickListener(this);
    }

    public void setAvSid(String avSid) {
        mAvSid = avSid;
    }

    public void setStartPrice(Double startPrice) {
        mStartPrice = startPrice;
    }

    public void setPlan(String plan) {
        mPlan = plan;
    }

    public void setIsSmallRings(boolean isSmallRings) {
        mIsSmallRings = isSmallRings;
    }

    /**
     * Does nothing without a sid, because every status request sends mAvSid. The type goes to the
     * timer, but tick chooses the endpoint from the string the timer hands back.
     */
    public void start(String auctionType){
        if(TextUtils.isEmpty(mAvSid))
            return;
        mTickTimerUtil.startTimer(auctionType);
    }

    public void setAllNetWorkKillView(AllNetWorkKillView mAllNetWorkKillView) {
        this.mAllNetWorkKillView = mAllNetWorkKillView;
    }

    /**
     * Ends polling and any running countdown. Without this, both keep calling into the view and
     * its Activity.
     */
    public void stop(){
        mTickTimerUtil.stopTimer();
        cancelTimer();
    }

    /**
     * The success path casts the host to RealtimeAuctionVehicleNewActivity, because the recharge
     * prompt is that Activity's showRechargeDialog.
     */
    public void checkMargin(final String avSid, final boolean showPrice){
        Proxyer.getInstance().checkMargin(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                final RealtimeAuctionVehicleNewActivity activity = (RealtimeAuctionVehicleNewActivity)mContext;
                if(activity==null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without "extras" changes nothing. canFreeze=true opens the
                        // kill dialog or the normal bid dialog. canFreeze=false shows the recharge
                        // prompt and is stored, so a later tap on the verify bar opens
                        // ChargeMarginActivity.
                        JSONObject object = item.optJSONObject("extras");
                        if(object!=null) {
                            boolean canFreeze = object.optBoolean("canFreeze");
                            mCanFreeze= canFreeze;
                            if (canFreeze) {
                                if(mIsKill) {
                                    showAllNetKillBidDialog();
                                }else{
                                    showAllNetBidDialog();
                                }
                            } else {
                                activity.showRechargeDialog();
                            }
                        }
                    }
                });

            }

            // A failed check is silent: no dialog opens and mCanFreeze keeps its previous value.
            @Override
            public void onFailed(String errorCode, String msg) {

            }
        }, avSid);
    }

    /**
     * Polls the standard endpoint. The result is applied through runOnUiThread because
     * updateBottomView touches views.
     */
    public void allNetAuctionCountDown() {
        Proxyer.getInstance().allNetAuctionCountDown(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            // A response without "data" leaves the bar unchanged. The parsed bean
                            // is also kept in mAllNetStatusBean, which the bid dialogs read later.
                            if (item.has("data")) {
                                JSONObject objectData = item.optJSONObject("data");
                                mAllNetStatusBean = JSON.parseObject(objectData.toString(), AllNetStatusBean.class);
                                updateBottomView(mAllNetStatusBean);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String msg) {
            }
        }, mAvSid);
    }
    /**
     * Same flow as allNetAuctionCountDown but on the other endpoint, which tick picks when the
     * type is "SpecialAuction".
     */
    public void nissanAuctionCountDown() {
        Proxyer.getInstance().nissanAuctionCountDown(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            if (item.has("data")) {
                                JSONObject objectData = item.optJSONObject("data");
                                mAllNetStatusBean = JSON.parseObject(objectData.toString(), AllNetStatusBean.class);
                                updateBottomView(mAllNetStatusBean);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String msg) {
            }
        }, mAvSid);
    }

    private void updateBottomView(AllNetStatusBean allNetStatusBean) {
        // In kill mode the server's reserve price replaces mStartPrice, so the kill dialog opens
        // at the current reserve. The kill view is used here without a null check, so
        // setAllNetWorkKillView must come before the first poll in kill mode.
        if (mIsKill) {
            mAllNetWorkKillView.setVisibility(View.VISIBLE);
            mStartPrice=allNetStatusBean.getReservePrice();
            mAllNetWorkKillView.setKillPrice(String.valueOf(allNetStatusBean.getReservePrice()));
        }

        // Users who are not certified see only the verify bar. The early return also skips
        // countDown, so no timer starts for them.
        if (!ProfileManager.getInstance().isCerMerchant()) {
            llVerify.setVisibility(View.VISIBLE);
            llAllNetBid.setVisibility(View.GONE);
            return;
        }
        llVerify.setVisibility(View.GONE);
        //处理底部竞价按钮状态
        int auctionStatus = allNetStatusBean.getStatus();
        // Status 1 shows a disabled button whose label is the pre-bid start time.
        if (auctionStatus == 1) {//预展
            llAllNetBid.setVisibility(View.VISIBLE);
            llAllNetBid.setEnabled(false);
            llAllNetBidPrice.setVisibility(View.GONE);
            tvAllNetBidStatus.setVisibility(VISIBLE);
            tvAllNetBidStatus.setText(allNetStatusBean.getPreBidStartTime());
            if (mAllNetWorkKillView != null) {
                tvAllNetBidStatus.setText(allNetStatusBean.getPreBidStartTime());
                mAllNetWorkKillView.setKillTime(allNetStatusBean.getPreBidStartTime());
            }
        } else if (auctionStatus == 5) { //拍卖中
            if(mIsKill) {
                tvAllNetBidStatus.setText("我要秒杀");
                llAllNetBid.setVisibility(View.VISIBLE);
                llAllNetBid.setEnabled(true);
                llAllNetBidPrice.setVisibility(View.GONE);
                tvAllNetBidStatus.setVisibility(VISIBLE);
            }else if (allNetStatusBean.getPreBidPrice() > 0) {
                llAllNetBid.setVisibility(View.GONE);
                llAllNetBidPrice.setVisibility(View.VISIBLE);
                String myAllNetBidPrice;
                if("SpecialAuction".equals(mAuctionType)){
                    // The price is divided by 10000.0 before formatting; for example, a
                    // preBidPrice of 125000 is formatted from 12.5.
                    myAllNetBidPrice = mContext.getString(R.string.special_my_bid_price, Util.formatCurrency(allNetStatusBean.getPreBidPrice() / 10000.0));
                }else{
                    myAllNetBidPrice = mContext.getString(R.string.all_net_my_bid_price, Util.formatCurrency(allNetStatusBean.getPreBidPrice() / 10000.0));
                }
                tvAllNetMyBidPrice.setTextColor(getResources().getColor(R.color.grey_333333));
                SpannableString spannableStringMyBidPrice;
                if("SpecialAuction".equals(mAuctionType)){
                    // Colour starts at offset 4 or 5 and runs to the end of the string. Each
                    // offset must match the length of the fixed prefix in its string resource, so
                    // editing either prefix means editing this number.
                    spannableStringMyBidPrice = Util.setTextStyle(mContext, myAllNetBidPrice, 4, myAllNetBidPrice.length(), R.color.c_f75d1f);
                }else{
                    spannableStringMyBidPrice = Util.setTextStyle(mContext, myAllNetBidPrice, 5, myAllNetBidPrice.length(), R.color.c_f75d1f);
                }
                tvAllNetMyBidPrice.setText(spannableStringMyBidPrice);
            } else {
                llAllNetBid.setVisibility(View.VISIBLE);
                llAllNetBid.setEnabled(true);
                llAllNetBidPrice.setVisibility(View.GONE);
                tvAllNetBidStatus.setVisibility(VISIBLE);
                if("SpecialAuction".equals(mAuctionType)){
                    tvAllNetBidStatus.setText("立即投标");
                }else{
                    tvAllNetBidStatus.setText("出价");
                }
            }
        } else if(auctionStatus == 2&&mIsKill) {//秒杀已售出
            llAllNetBid.setVisibility(View.VISIBLE);
            llAllNetBid.setEnabled(false);
            llAllNetBidPrice.setVisibility(View.GONE);
            tvAllNetBidStatus.setVisibility(VISIBLE);
            if (allNetStatusBean.getIsBidder() == 1) {
                tvAllNetBidStatus.setText("秒杀成功");
                if (mAllNetWorkKillView != null) {
                    mAllNetWorkKillView.setKillTime("秒杀成功");
                }
            } else {
                tvAllNetBidStatus.setText("已售");
                if (mAllNetWorkKillView != null) {
                    mAllNetWorkKillView.setKillTime("已售");
                }
            }
        }else { //拍卖结束
            llAllNetBid.setVisibility(View.VISIBLE);
            llAllNetBid.setEnabled(false);
            llAllNetBidPrice.setVisibility(View.GONE);
            tvAllNetBidStatus.setVisibility(VISIBLE);
            tvAllNetBidStatus.setText("已结束");
            if (mAllNetWorkKillView != null) {
                mAllNetWorkKillView.setKillTime("已结束");
            }
        }
        // Runs for every certified user's status, so a status that leaves 5 also clears the
        // countdown.
        countDown(allNetStatusBean);

    }


    private void countDown(final AllNetStatusBean allNetStatusBean) {
        if (allNetStatusBean.getStatus() == 5) {//拍卖中
            // countdownEnd is in seconds and is multiplied into milliseconds with a one-second
            // tick; for example, 90 gives a 90000 ms timer. Because a running timer is kept, later
            // polls with a newer countdownEnd neither restart nor correct it.
            if (allNetStatusBean.getCountdownEnd() > 0 && mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimer(allNetStatusBean.getCountdownEnd() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // In kill mode the remaining time appears only in the kill view, and both
                        // bar countdowns are hidden.
                        if(mIsKill){
                            if(mAllNetWorkKillView!=null) {
                                mAllNetWorkKillView.setKillTime("距结束  " + TimeUtil.getCountTimeByLong(millisUntilFinished));
                            }
                            tvAllNetCountDown.setVisibility(GONE);
                            tvAllNetCountDown2.setVisibility(GONE);
                        }else {
                            tvAllNetCountDown.setVisibility(VISIBLE);
                            tvAllNetCountDown.setText(mContext.getString(R.string.bid_count_down, TimeUtil.getCountTimeByLong(millisUntilFinished)));
                            tvAllNetCountDown2.setVisibility(VISIBLE);
                            tvAllNetCountDown2.setText(mContext.getString(R.string.bid_count_down, TimeUtil.getCountTimeByLong(millisUntilFinished)));
                        }
                    }
                    @Override
                    public void onFinish() {
                        // In kill mode the button is disabled and marked ended locally, without
                        // waiting for the next poll. cancelTimer then nulls the reference, so a
                        // later status-5 poll can start a fresh timer.
                        if(mIsKill){
                            mAllNetWorkKillView.setKillTime("已结束");
                            tvAllNetBidStatus.setText("已结束");
                            llAllNetBid.setEnabled(false);
                        }else {
                            tvAllNetCountDown.setVisibility(GONE);
                            tvAllNetCountDown2.setVisibility(GONE);
                        }
                        cancelTimer();
                    }
                };
                mCountDownTimer.start();
            }
        } else {
            tvAllNetCountDown.setVisibility(GONE);
            tvAllNetCountDown2.setVisibility(GONE);
            cancelTimer();
        }
    }

    /**
     * Safe to call repeatedly. Nulling the field is what lets countDown create the next timer.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Opens nothing while mStartPrice is null. The dialog receives the sid, the start price, the
     * user's current pre-bid, the auction ids, the fees and the plan.
     */
    private void showAllNetBidDialog() {
        if (mStartPrice != null) {
            Activity activity = ((Activity) mContext);
            final AllNetWorkBidArgument argument = new AllNetWorkBidArgument();
            argument.setAvId(mAvSid);
            argument.setStartPrice(mStartPrice);
            argument.setPreBidPrice(mAllNetStatusBean.getPreBidPrice());
            AllNetWorkBidDialog newInstance = AllNetWorkBidDialog.newInstance(argument,mAuctionType,vmAuctionId,agreementId);
            newInstance.setPrice(licenseFeeStr, exWarehouseFeeStr,mPlan);
            newInstance.show(activity.getFragmentManager(), "bidDialogFragment");
        }
    }
    /**
     * Passes the reserve price as the pre-bid price, and gives the dialog neither the plan nor the
     * auction ids.
     */
    private void showAllNetKillBidDialog() {
        Activity activity = ((Activity) mContext);
        if (mStartPrice != null) {
            final AllNetWorkBidArgument argument = new AllNetWorkBidArgument();
            argument.setAvId(mAvSid);
            argument.setStartPrice(mStartPrice);
            argument.setPreBidPrice(mAllNetStatusBean.getReservePrice());
            AllNetWorkKillBidDialog newInstance = AllNetWorkKillBidDialog.newInstance(argument);
            newInstance.setPrice(licenseFeeStr, exWarehouseFeeStr);
            newInstance.show(activity.getFragmentManager(), "AllNetWorkKillBidDialog");
        }
    }

    /**
     * The bid button and the change-price text follow one path. Special-cert merchants get a toast
     * and cannot bid, users who are not certified get the verify dialog, and certified users go on
     * to the margin check.
     */
    @OnClick({R.id.ll_all_net_bid, R.id.tv_all_net_change_price,R.id.verfity_layout})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_net_bid:
                if(ProfileManager.getInstance().isSpCertMerchant()){
                    ToastUtils.showToast(getContext(),"该类型会员不能出价!");
                }else{
                    if (!ProfileManager.getInstance().isCerMerchant()) {
                        showVerifyDialog();
                    } else {
                        checkMargin(mAvSid,true);
                    }
                }
                break;
            case R.id.tv_all_net_change_price:
                if(ProfileManager.getInstance().isSpCertMerchant()){
                    ToastUtils.showToast(getContext(),"该类型会员不能出价!");
                }else{
                    if (!ProfileManager.getInstance().isCerMerchant()) {
                        showVerifyDialog();
                    } else {
                        checkMargin(mAvSid,true);
                    }
                }
                break;
            // For users who are not certified, this opens VerifyInfoActivity with status 1. For
            // certified users it opens ChargeMarginActivity, only after a margin check has set
            // mCanFreeze to false. Request code 1001 lets the host spot the result in
            // onActivityResult.
            case R.id.verfity_layout:
                if (!ProfileManager.getInstance().isCerMerchant()) {
                    Intent intent=new Intent(mContext,VerifyInfoActivity.class);
                    intent.putExtra(VerifyInfoActivity.VERIFY_STATU,1);
                    mContext.startActivity(intent);
                }else {
                    if (!mCanFreeze) {
                        Activity activity=(Activity) mContext;
                        Intent intent=new Intent(mContext,ChargeMarginActivity.class);
                        activity.startActivityForResult(intent,1001);
                    }
                }
                break;
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must choose recharge or close. Recharge uses the
     * same request code 1001 as the verify bar.
     */
    void showChargeMarginDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage("您好,您的账户可用保证金不足,请充值")
                .setCancelable(false)
                .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity=(Activity) mContext;
                        Intent intent=new Intent(mContext,ChargeMarginActivity.class);
                        activity.startActivityForResult(intent,1001);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    public void setPrice(String licenseFeeStr, String exWarehouseFeeStr){
        this.licenseFeeStr = licenseFeeStr;
        this.exWarehouseFeeStr = exWarehouseFeeStr;
    }
    /**
     * Switches the view into kill mode for good and gives the button its flash-sale background.
     */
    public void setKillInfo(String killInfo) {
        mIsKill =true;
        llAllNetBid.setBackgroundResource(R.drawable.all_net_kill_bid_btn_selector);
    }

    /**
     * The OK button opens VerifyInfoActivity with status 1, the same screen the verify bar opens.
     */
    public void showVerifyDialog() {
        Activity activity = (Activity) mContext;
        final TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance("您没有权限参与竞拍，立即申请权限！", "去申请");
        tipDialogFragment.show(activity.getFragmentManager(), "tip");
        tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent=new Intent(mContext,VerifyInfoActivity.class);
                intent.putExtra(VerifyInfoActivity.VERIFY_STATU,1);
                mContext.startActivity(intent);
            }

        });
    }

    public LinearLayout getAllNetBidLayout(){
        return llAllNetBid;
    }

    public void setAuctionType(String auctionType) {
        mAuctionType = auctionType;
    }

    /**
     * The parameter hides the field of the same name. The endpoint follows the value the timer
     * delivers, while updateBottomView's labels and offsets follow the field set by
     * setAuctionType.
     */
    @Override
    public void tick(String mAuctionType) {
        if("SpecialAuction".equals(mAuctionType)){
            nissanAuctionCountDown();
        }else{
            allNetAuctionCountDown();
        }
    }

    /**
     * Passed only to the normal bid dialog; the kill dialog does not receive it.
     */
    public void setVmAuctionId(String vmAuctionId) {
        this.vmAuctionId=vmAuctionId;
    }

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }
}
