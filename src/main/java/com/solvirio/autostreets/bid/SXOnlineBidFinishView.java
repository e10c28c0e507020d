/*
 * Shows the end-of-auction result for the current user, choosing one of three blocks in
 * setBidStatus from a price snapshot. A success status with isBidder 1 shows a cost breakdown, and
 * success with isBidder 2 shows an order-generation block with the user's bid. Every other case
 * shows a fixed message, which differs for STATUS_FINISH. Each constructor inflates the layout,
 * caches the views and wires the call button to Util.makePhoneCall with a fixed number.
 */
package com.solvirio.autostreets.bid;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;

public class SXOnlineBidFinishView extends RelativeLayout {

    private LinearLayout mLlRacket;
    private TextView mTvRacket;
    private TextView mTvMyCurrentPrice;
    private LinearLayout mLlCompetition;

    private LinearLayout mLlOrderGeneration;
    private TextView mTvCarPrice;
    private TextView mTvCertificateFee;
    private TextView mTvTotalPrice;
    private TextView mTvCommission;
    private TextView mTvOutageFee;
    private TextView mTvYourPrice;

    private Context mContext;

    public SXOnlineBidFinishView(Context context) {
        super(context);
        initView(context);
    }

    public SXOnlineBidFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SXOnlineBidFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.online_bid_finish_view, this);
        mTvRacket = (TextView) rootView.findViewById(R.id.tv_racket);
        mTvMyCurrentPrice = (TextView) rootView.findViewById(R.id.tv_my_current_price);

        mLlCompetition = (LinearLayout) rootView.findViewById(R.id.ll_competition);

        mLlOrderGeneration = (LinearLayout) rootView.findViewById(R.id.ll_order_generation);

        mLlRacket = (LinearLayout) rootView.findViewById(R.id.ll_racket);

        mTvCarPrice = (TextView) rootView.findViewById(R.id.tv_car_price);
        mTvCertificateFee = (TextView) rootView.findViewById(R.id.tv_certificate_fee);
        mTvTotalPrice = (TextView) rootView.findViewById(R.id.tv_total_price);
        mTvCommission = (TextView) rootView.findViewById(R.id.tv_commission);
        mTvOutageFee = (TextView) rootView.findViewById(R.id.tv_outage_fee);
        mTvYourPrice = (TextView) rootView.findViewById(R.id.tv_your_bid_price);

        rootView.findViewById(R.id.tv_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.makePhoneCall("4001234567");
            }
        });
    }

    public void setBidStatus(SXOnlinePriceBean priceBean) {
        // isBidder 1 and 2 both require STATUS_SUCCESS. Any other status, or success with another
        // isBidder value, falls to the last branch.
        if (SXOnlineBidController.STATUS_SUCCESS == priceBean.status && priceBean.isBidder == 1) {
            // 竞拍成功
            mLlRacket.setVisibility(GONE);
            mLlCompetition.setVisibility(VISIBLE);
            mLlOrderGeneration.setVisibility(GONE);
            setData(priceBean);
        } else if (SXOnlineBidController.STATUS_SUCCESS == priceBean.status && priceBean.isBidder == 2) {
            mLlRacket.setVisibility(GONE);
            mLlCompetition.setVisibility(GONE);
            mLlOrderGeneration.setVisibility(VISIBLE);
            String str = getResources().getString(R.string.your_current_price, priceBean.myBidPrice);
            // Uses the same offset convention as the confirm view: the number is assumed to start
            // at character 6 of your_current_price, and the span covers exactly its digits.
            SpannableString spannableString = StringUtil.foregroundColorSpanText(mContext, str, 6, String.valueOf(priceBean.myBidPrice).length() + 6, R.color.orange);
            mTvYourPrice.setText(spannableString);
        } else {
            mLlRacket.setVisibility(VISIBLE);
            // The bid line is hidden first and shown again below only for a non-zero bid, so text
            // left from an earlier call stays out of sight.
            mTvMyCurrentPrice.setVisibility(GONE);
            mLlOrderGeneration.setVisibility(GONE);

            // STATUS_FINISH gets its own message. Every other non-winning case shares one fixed
            // text, with the user's bid added when it is non-zero.
            if (SXOnlineBidController.STATUS_FINISH == priceBean.status) {
                mTvRacket.setText("该车辆已下架！");
            } else {
                mTvRacket.setText("很遗憾，您未竞得该车！");
                if (priceBean.myBidPrice != 0) {
                    mTvMyCurrentPrice.setVisibility(VISIBLE);
                    String info = getResources().getString(R.string.your_current_price, priceBean.myBidPrice);
                    SpannableString spannableStringLose = new SpannableString(info);
                    // SPAN_INCLUSIVE_EXCLUSIVE only changes how text inserted at the span start is
                    // styled, and this string is never edited after the span is set.
                    spannableStringLose.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 6, String.valueOf(priceBean.myBidPrice).length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvMyCurrentPrice.setText(spannableStringLose);
                }
            }
            mLlCompetition.setVisibility(GONE);
        }
    }

    private void setData(SXOnlinePriceBean priceBean) {
        // The car price is the user's bid when it is positive. Otherwise it is totalPrice minus
        // the three fees: total 102000 less commission 1500, licence fee 300 and ex-warehouse fee
        // 200 gives 100000.
        int carPrice = 0;
        if (priceBean.myBidPrice > 0) {
            carPrice = priceBean.myBidPrice;
        } else {
            // Integer.valueOf throws NumberFormatException when totalPrice is null or is not a
            // plain integer string.
            carPrice = Integer.valueOf(priceBean.totalPrice) - priceBean.commission - priceBean.licenseFee - priceBean.exWarehouseFee;
        }

        mTvCarPrice.setText(getResources().getString(R.string.str_yuan, carPrice));
        mTvCertificateFee.setText(getResources().getString(R.string.str_yuan, priceBean.licenseFee));
        mTvCommission.setText(getResources().getString(R.string.str_yuan, priceBean.commission));
        mTvOutageFee.setText(getResources().getString(R.string.str_yuan, priceBean.exWarehouseFee));

        // The total shows totalPrice exactly as received rather than the sum of the figures above,
        // and only its characters before the appended unit are coloured.
        String totalPrice = priceBean.totalPrice + "元";
        SpannableString totalStr = new SpannableString(totalPrice);
        totalStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, priceBean.totalPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvTotalPrice.setText(totalStr);
    }


}
