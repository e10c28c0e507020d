/*
 * Shows the fees of an online auction that has not started yet: commission, license fee and
 * ex-warehouse fee, taken from an SXOnlinePriceBean. setPrice formats a structured commission
 * description into lines, or falls back to the flat commission with a currency suffix. Tapping the
 * trade-rule label opens SXTradeProtocolActivity.
 */
package com.solvirio.autostreets.bid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;

public class SXOnlineToStartView extends FrameLayout {
    private Context mContext;
    private TextView mTvTradeRule;
    private TextView mTvCommsion;
    private TextView mTvCertificateFee;
    private TextView mTvOutageFee;

    public SXOnlineToStartView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SXOnlineToStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SXOnlineToStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.online_bid_tostart_view, this);

        mTvTradeRule = (TextView) mView.findViewById(R.id.tv_trade_rule);
        mTvCommsion = (TextView) mView.findViewById(R.id.tv_commsion);
        // A scrolling movement method lets long multi-line commission text scroll inside its own
        // TextView.
        mTvCommsion.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvCertificateFee = (TextView) mView.findViewById(R.id.tv_certificate_fee);
        mTvOutageFee = (TextView) mView.findViewById(R.id.tv_outage_fee);

        // Opens the protocol screen with the view's context, so the context must be able to start
        // activities.
        mTvTradeRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SXTradeProtocolActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Can be called again on each new bean, because every label is overwritten each time.
     */
    public void setPrice(SXOnlinePriceBean priceBean) {
        if (!TextUtils.isEmpty(priceBean.commissionDesc)) {
            StringBuilder mCommssionBuilder = new StringBuilder();
            // 每段佣金说明以";"分隔，":"前后各占一行
            String[] commissionArray = priceBean.commissionDesc.split(";");
            if (commissionArray != null) {
                for (String comission : commissionArray) {
                    // Only the first colon splits a segment; any later colons stay in the fee
                    // part.
                    int index = comission.indexOf(":");
                    if (index >= 0) {
                        // The range part keeps its trailing ":". A segment ending in ":" adds
                        // no empty second line.
                        String range = comission.substring(0, index + 1);
                        if (!TextUtils.isEmpty(range)) {
                            mCommssionBuilder.append(range);
                            mCommssionBuilder.append("\n");
                        }
                        String fee = comission.substring(index + 1);
                        if (!TextUtils.isEmpty(fee)) {
                            mCommssionBuilder.append(fee);
                            mCommssionBuilder.append("\n");
                        }
                    } else {
                        // A segment without a colon is added as one line, and empty segments such
                        // as those between ";;" are skipped.
                        if (!TextUtils.isEmpty(comission)) {
                            mCommssionBuilder.append(comission);
                            mCommssionBuilder.append("\n");
                        }
                    }
                }
            }
            // The text keeps the newline added after its last line.
            mTvCommsion.setText(mCommssionBuilder.toString());
        } else {
            // Example: commission 300 shows as "300元"; the two fees below use the same suffix.
            mTvCommsion.setText(priceBean.commission + "元");
        }

        mTvCertificateFee.setText(priceBean.licenseFee + "元");
        mTvOutageFee.setText(priceBean.exWarehouseFee + "元");
    }
}
