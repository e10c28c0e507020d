/*
 * A bid-confirmation panel for an online auction that shows one of two blocks each time
 * setPriceBean gets a price snapshot: a notice with the user's bid and the highest bid, or a
 * prompt to raise the bid up to the reserve. Each constructor inflates the layout and caches its
 * child views once through initView. setController must be called before the confirm button is
 * tapped. The click handler calls the controller's confirmPrice and shows the outcome as a Toast
 * on the UI thread.
 */
package com.solvirio.autostreets.bid;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

public class SXOnlineBidConfirmView extends RelativeLayout {

    private LinearLayout mLlConfirmNotice;
    private TextView mTvConfirmNotice;
    private TextView mTvMyBidPrice;
    private TextView mTvHighestPrice;

    private RelativeLayout mRlFirePrice;
    private TextView mTvFirePrice;
    private TextView mTvCurrentPrice;
    private TextView mTvAgreeOfferPrice;

    /**
     * Kept from construction; the confirm callbacks cast it to Activity for runOnUiThread, so this
     * view must be created with an Activity context.
     */
    private Context mContext;
    /**
     * Stays null until setController is called, and the confirm click handler dereferences it
     * without a check.
     */
    private SXOnlineBidController mController;

    public SXOnlineBidConfirmView(Context context) {
        super(context);
        initView(context);
    }

    public SXOnlineBidConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SXOnlineBidConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setController(SXOnlineBidController controller) {
        this.mController = controller;
    }

    public void setPriceBean(SXOnlinePriceBean priceBean) {

        // The raise prompt needs all four tests to pass. With avType 0, a non-zero bid of 50000
        // that is at least the current price, and onlinePriceDiff 1000, a reserve of 51000
        // qualifies and a reserve of 52000 does not.
        if (priceBean.avType == 0 &&
                priceBean.myBidPrice >= priceBean.currentPirce
                && priceBean.myBidPrice != 0
                && priceBean.myBidPrice + priceBean.onlinePriceDiff >= priceBean.reservePrice) {
            // Inside the qualifying case, a non-zero seconds value shows the raise prompt, and
            // zero falls back to the plain notice with both prices.
            if (priceBean.seconds != 0) {
                mLlConfirmNotice.setVisibility(View.GONE);
                mRlFirePrice.setVisibility(View.VISIBLE);
                setPriceInfo(priceBean);
            } else {
                mLlConfirmNotice.setVisibility(View.VISIBLE);
                mRlFirePrice.setVisibility(View.GONE);
                setBidPrice(priceBean);
            }
        } else {
            mLlConfirmNotice.setVisibility(View.VISIBLE);
            mRlFirePrice.setVisibility(View.GONE);
            // With a zero bid the notice text is replaced by a fixed message and both price lines
            // are hidden; no other branch restores the original notice text.
            if (priceBean.myBidPrice == 0) {
                mTvConfirmNotice.setText("很遗憾，该车竞拍已结束！");
                mTvMyBidPrice.setVisibility(View.GONE);
                mTvHighestPrice.setVisibility(View.GONE);
            } else {
                setBidPrice(priceBean);
            }
        }
    }

    private void setBidPrice(SXOnlinePriceBean priceBean) {
        mTvMyBidPrice.setVisibility(View.VISIBLE);
        // The formatted resource string is expected to put the number at character 6, so the
        // orange span covers exactly its digits. For example, bid 12345 colours characters 6 to
        // 11, and changing the resource's prefix length shifts this.
        SpannableString spannableMy = Util.setTextStyle(mContext, getResources().getString(R.string.your_current_price, priceBean.myBidPrice), 6, String.valueOf(priceBean.myBidPrice).length() + 6, R.color.orange_fe8329);
        mTvMyBidPrice.setText(spannableMy);

        mTvHighestPrice.setVisibility(View.VISIBLE);
        SpannableString spannable = Util.setTextStyle(mContext, getResources().getString(R.string.hightest_bid_price, priceBean.currentPirce), 6, String.valueOf(priceBean.currentPirce).length() + 6, R.color.orange_fe8329);
        mTvHighestPrice.setText(spannable);
    }

    private void setPriceInfo(SXOnlinePriceBean priceBean) {
        // diff is what the current highest price still lacks to reach the reserve. Reserve 60000
        // and current 58500 give 1500, so the span covers characters 7 to 11.
        int diff = priceBean.reservePrice - priceBean.currentPirce;

        String info = "您只需要再加价" + diff + "元，即可竞得此车，是否加价？";
        String price = diff + "";
        // the amount starts right after the 7-character prompt prefix
        int start = 7;
        int end = start + price.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(info);
        int color = getResources().getColor(R.color.orange_fd7320);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFirePrice.setText(builder);
        // This label receives the user's own bid, not the current highest price.
        mTvCurrentPrice.setText(priceBean.myBidPrice + "元");
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated views as children of this RelativeLayout, so
        // every findViewById below searches this view's own hierarchy.
        View rootView = LayoutInflater.from(context).inflate(R.layout.online_bid_confirm_view, this);
        initNotice(rootView);
        initPrice(rootView);
    }

    private void initNotice(View rootView) {
        mLlConfirmNotice = (LinearLayout) rootView.findViewById(R.id.ll_confirm_notice);
        mTvConfirmNotice = (TextView) rootView.findViewById(R.id.tv_confirm_notice);
        mTvMyBidPrice = (TextView) rootView.findViewById(R.id.tv_my_price);
        mTvHighestPrice = (TextView) rootView.findViewById(R.id.tv_highest_price);

        // Recolours a fixed character range of the layout's default notice text to black. setSpan
        // throws if that text is shorter than 13 characters.
        String noticeStr = mTvConfirmNotice.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(noticeStr);
        int color = getResources().getColor(R.color.black);
        builder.setSpan(new ForegroundColorSpan(color), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvConfirmNotice.setText(builder);
    }

    private void initPrice(View rootView) {
        mRlFirePrice = (RelativeLayout) rootView.findViewById(R.id.rl_fire_price);
        mTvFirePrice = (TextView) rootView.findViewById(R.id.tv_fire_price);
        mTvCurrentPrice = (TextView) rootView.findViewById(R.id.tv_current_price);
        mTvAgreeOfferPrice = (TextView) rootView.findViewById(R.id.tv_agree_offer_price);
        mTvAgreeOfferPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both callbacks post their Toast through runOnUiThread, so the listener may be
                // invoked from any thread.
                mController.confirmPrice(new SXOnlineBidController.OnOfferPriceListener() {
                    @Override
                    public void onOfferPriceSuccess() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "出价成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onOfferPriceFailed(final String error) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // error is the server's msg or the controller's fixed fallback
                                // text.
                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

}
