/*
 * Shows a live online-auction price panel and lets the user step a bid up or down and submit it.
 * Callers push each price update through setPriceBean. That call stores the bean, may play a sound
 * when the current price changes, and then refreshes the fee labels, the bid-status line and the
 * offer price. The minus and plus buttons move mShowOfferPrice by plusRange, and refreshOfferPrice
 * clamps it to getMinPrice before showing it. The submit button reads the shown price, asks for
 * confirmation when the user already holds the top bid, and sends it through Proxyer.saveBidding.
 * The Context must be an Activity, and setPriceBean must run before any button is used, because
 * the handlers cast the context and read mPriceBean.
 */
package com.solvirio.autostreets.bid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.SXSoundPlayer;

import org.json.JSONObject;

public class SXOnlineBidingView extends RelativeLayout {
    private Context mContext;

    private TextView mTvYourBidPrice;
    private TextView mTvCurrentPrice;
    private TextView mTvCommission;
    private TextView mTvCertificateFee;
    private TextView mTvOutageFee;
    private TextView mTvTotalPrice;
    private TextView mTvStatusNoprice;
    private TextView mTvStatusHighest;
    private TextView mTvStatusNothighest;
    private Button mBtnReduce;
    private Button mBtnPlus;
    private TextView mTvFirePrice;
    private Button mBtnFirePrice;
    private SXOnlinePriceBean mPriceBean;
    /**
     * Offer shown in tv_fire_price; it is kept across price updates and is only pushed up to the
     * minimum, never pulled down by a refresh.
     */
    private int mShowOfferPrice;
    /**
     * Text of the price actually submitted, captured at click time; the success handler parses
     * this same value.
     */
    private String mOfferPrice;
    /**
     * Set after a successful bid, which already played the update sound, so that the next
     * setPriceBean stays silent; every setPriceBean clears it.
     */
    private boolean mIsBid = false;
    private SXOnlineBidController mBidController;
    private SXSoundPlayer mSoundPlayer;
    /**
     * When false, setPriceBean plays no update sound; the displayed values still refresh.
     */
    private boolean mIsShowActivity = true;

    public SXOnlineBidingView(Context context) {
        super(context);
        initView(context);
    }

    public SXOnlineBidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SXOnlineBidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setBidController(SXOnlineBidController mBidController) {
        this.mBidController = mBidController;
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls on mView find them.
        View mView = LayoutInflater.from(context).inflate(R.layout.online_bidding_view, this);
        mSoundPlayer = SXSoundPlayer.shareInstance(context);
        // 初始化出价、手续费等
        initShowPriceView(mView);
        // 初始化减、价格、加等
        initOpertePriceView(mView);
    }

    private void initShowPriceView(View mView) {
        mTvYourBidPrice = (TextView) mView.findViewById(R.id.tv_your_bid_price);
        mTvCurrentPrice = (TextView) mView.findViewById(R.id.tv_current_price);
        mTvCommission = (TextView) mView.findViewById(R.id.tv_commission);
        mTvCertificateFee = (TextView) mView.findViewById(R.id.tv_certificate_fee);
        mTvOutageFee = (TextView) mView.findViewById(R.id.tv_outage_fee);
        mTvTotalPrice = (TextView) mView.findViewById(R.id.tv_total_price);
    }

    private void initOpertePriceView(View mView) {
        mTvStatusNoprice = (TextView) mView.findViewById(R.id.tv_status_noprice);
        mTvStatusHighest = (TextView) mView.findViewById(R.id.tv_status_highest);
        mTvStatusNothighest = (TextView) mView.findViewById(R.id.tv_status_nothighest);
        // 初始化减、价格、加等
        mBtnReduce = (Button) mView.findViewById(R.id.btn_reduce);
        mBtnReduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: current 10000, plusRange 200, bidCount 3 gives a minimum of 10200. From
                // 10400 one press gives 10200; another gives 10000, which is clamped back to
                // 10200.
                mShowOfferPrice = mShowOfferPrice - mPriceBean.plusRange;
                if (mShowOfferPrice < getMinPrice()) {
                    mShowOfferPrice = getMinPrice();
                }
                refreshOfferPrice();
            }
        });
        mBtnPlus = (Button) mView.findViewById(R.id.btn_plus);
        mBtnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound: each press adds one plusRange, and refreshOfferPrice only
                // enforces the minimum.
                mShowOfferPrice = mShowOfferPrice + mPriceBean.plusRange;
                refreshOfferPrice();
            }
        });

        mTvFirePrice = (TextView) mView.findViewById(R.id.tv_fire_price);

        mBtnFirePrice = (Button) mView.findViewById(R.id.btn_fire_price);
        // Users for whom isSpCertMerchant is true get a disabled submit button; the state is set
        // once, when the view is built.
        if (ProfileManager.getInstance().isSpCertMerchant()) {
            mBtnFirePrice.setEnabled(false);
        } else {
            mBtnFirePrice.setEnabled(true);
        }
        mBtnFirePrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 要出的价格
                mOfferPrice = mTvFirePrice.getText().toString();

                // 自己已经是最高价时
                if (mPriceBean.myBidPrice != 0 && mPriceBean.myBidPrice == mPriceBean.currentPirce) {
                    // 弹对话框
                    final Activity activity = (Activity) mContext;
                     // Being non-cancelable means only the two buttons close the dialog;
                     // confirming calls the same offerPirce as the direct path.
                     AlertDialog.Builder dialogTemp = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("您当前已是最高价，确定再次出价？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    offerPirce();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                    dialogTemp.setCancelable(false);
                    dialogTemp.show();
                } else {
                    // 直接调接口出价
                    offerPirce();
                }
            }
        });

    }

    /**
     * Sends the user id, the vehicle's avSid from the current bean and mOfferPrice, and reports
     * the outcome through the listener below.
     */
    private void offerPirce() {
        Proxyer.getInstance().saveBidding(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonData) {
                // Each result is handled inside runOnUiThread, so toasts, dialogs and view updates
                // are created on the UI thread.
                final Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(activity, "出价成功", Toast.LENGTH_SHORT).show();
                            // Marks the bid so the price update that follows does not play the
                            // sound a second time.
                            mIsBid = true;
                            mSoundPlayer.playPriceUpdateSound();
                            Activity activity = (Activity) mContext;
                            if(activity != null && activity instanceof RealtimeAuctionVehicleNewActivity){
                                // Example: "10200" parses to 10200.0 and is passed to the hosting
                                // RealtimeAuctionVehicleNewActivity. A parse failure is caught
                                // below and only printed.
                                double vehiclePrice = Double.valueOf(mOfferPrice);
                                ((RealtimeAuctionVehicleNewActivity)activity).setOnlineBidResult(vehiclePrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String status, final String errorInfo) {
                final Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 保证金不足
                        if ("保证金不足".equals(errorInfo)) {
                            // Only an error text exactly equal to the insufficient-deposit message
                            // opens this dialog; its positive button starts ChargeMarginActivity
                            // to top up the deposit.
                            AlertDialog.Builder dialogTemp = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setMessage("您好，您的帐户可用保证金不足，请充值！")
                                    .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mContext, ChargeMarginActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialogTemp.setCancelable(false);
                            dialogTemp.show();
                        } else {
                            // Any other failure shows the server text, or a generic retry message
                            // when errorInfo is null.
                            Toast.makeText(mContext, errorInfo != null ? errorInfo : "出价失败，稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, ProfileManager.getInstance().getUserID(), mPriceBean.avSid, mOfferPrice);
    }

    /**
     * With no bids yet and a non-zero current price, the first bid may equal that price; otherwise
     * a bid must exceed it by one plusRange. Example: current 8000 and range 100 give 8000 at
     * bidCount 0 and 8100 at bidCount 2; current 0 gives just the range.
     */
    private int getMinPrice() {
        if (mPriceBean.bidCount == 0 && mPriceBean.currentPirce != 0) {
            return mPriceBean.currentPirce;
        } else {
            return mPriceBean.currentPirce + mPriceBean.plusRange;
        }
    }

    public void setPriceBean(SXOnlinePriceBean priceBean) {
        if (mIsShowActivity) {
            if (!mIsBid) {
                // Sound plays only when a previous bean exists, its current price differs, the
                // user did not just bid, and display is enabled.
                if (mPriceBean != null && mPriceBean.currentPirce != priceBean.currentPirce) {
                    // 有新价格更新，播放声音
                    mSoundPlayer.playPriceUpdateSound();
                }
            }
        }
        // The flag is reset on every update, so only the first update after a bid is silenced.
        mIsBid = false;

        mPriceBean = priceBean;
        // 刷新上面出价
        refreshShowPrice();
        // 刷新下面操作布局
        refreshOpertePrice();


    }

    private void refreshShowPrice() {
        // Zero means the user has not bid and is shown as "--"; the current price below uses the
        // same rule.
        if (mPriceBean.myBidPrice == 0) {
            mTvYourBidPrice.setText("--");
        } else {
            mTvYourBidPrice.setText(mPriceBean.myBidPrice + "");
        }
        // 当前最高价是多少
        if (mPriceBean.currentPirce == 0) {
            mTvCurrentPrice.setText("--");
        } else {
            mTvCurrentPrice.setText(mPriceBean.currentPirce + "");
        }
        // 手续费
        mTvCommission.setText(mPriceBean.commission + "");
        mTvCertificateFee.setText(mPriceBean.licenseFee + "");
        mTvOutageFee.setText(mPriceBean.exWarehouseFee + "");
        mTvTotalPrice.setText(mPriceBean.totalPrice + "");
    }

    private void refreshOpertePrice() {

        // 自己是否已经出过价
        if (mPriceBean.myBidPrice == 0) {
            mTvStatusNoprice.setVisibility(VISIBLE);
            mTvStatusHighest.setVisibility(GONE);
            mTvStatusNothighest.setVisibility(GONE);
        } else {
            // 自己是否是最高价
            if (mPriceBean.myBidPrice >= mPriceBean.currentPirce) {
                mTvStatusNoprice.setVisibility(GONE);
                mTvStatusHighest.setVisibility(VISIBLE);
                mTvStatusNothighest.setVisibility(GONE);
            } else if (mPriceBean.myBidPrice < mPriceBean.currentPirce) {
                mTvStatusNoprice.setVisibility(GONE);
                mTvStatusHighest.setVisibility(GONE);
                mTvStatusNothighest.setVisibility(VISIBLE);
            }
        }

        // The offer is re-clamped after every update so it never shows below the new minimum.
        refreshOfferPrice();
    }

    private void refreshOfferPrice() {
        // Only raises the offer. Example: shown 12000 with a new minimum of 10400 stays 12000;
        // with a minimum of 12400 it becomes 12400.
        if (mShowOfferPrice <= getMinPrice()) {
            mShowOfferPrice = getMinPrice();
        }
        mTvFirePrice.setText("" + mShowOfferPrice);
    }

    public void setShowActivity(boolean showActivity) {
        mIsShowActivity = showActivity;
    }
}
