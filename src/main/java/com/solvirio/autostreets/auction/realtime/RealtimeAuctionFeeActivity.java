/*
 * Shows the fee breakdown for one auction item. onCreate reads the item id and a status from the
 * extras and leaves with an error toast if the id is empty; otherwise it shows a progress dialog
 * and requests the fees. The listener parses the response into a RealtimeAuctionFeeBean and fills
 * the views on the UI thread. When the status equals RealtimeAuctionBidPriceInfoBean.STATUS_ADDED,
 * every amount except logistics is shown as a dash placeholder.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

public class RealtimeAuctionFeeActivity extends BaseActivity {

    public final static String KEY_AUCTION_ITEM_ID = "auction_item_id";

    /**
     * This is the extras key under which callers pass the status int; the string "-1" is the key
     * name, not a status value.
     */
    public final static String STATUS = "-1";

    private String mAuctionItemId;

    /**
     * The -1 default survives only when there are no extras at all. A bundle that lacks the STATUS
     * key makes Bundle.getInt return 0.
     */
    private int status = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_realtime_charge_fee);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAuctionItemId = bundle.getString(KEY_AUCTION_ITEM_ID);
            status = bundle.getInt(STATUS);
        }
        if (TextUtils.isEmpty(mAuctionItemId)) {
            showToast(R.string.error);
            finish();
            return;
        }
        init();
        loading();
    }

    private void loading() {
        showProgress(R.string.loading, true);
        Proxyer.fetchRealtimeAuctionVehicleFee(networkListener, mAuctionItemId);
    }

    private void init() {
        setTitle(R.string.fee_detail);
    }

    private void updateUI(RealtimeAuctionFeeBean entity) {

        String commission;
        String totalFee;
        String licenseFee;
        String parkFee;
        String commissionRate;
        String outStorageFee;
        String yuan = " " + getString(R.string.yuan);
        // For any other status the real amounts are used, and the rate gets a percent sign, for
        // example "2.50" becomes "2.50%".
        if (status != RealtimeAuctionBidPriceInfoBean.STATUS_ADDED) {
            commission =  entity.commission;
            totalFee =  entity.totalFee;
            commissionRate = entity.commissionRate + "%";
            licenseFee = entity.licenseFee;
            outStorageFee = entity.outStorageFee;
            parkFee = entity.parkFee;
        } else {
            commission = "\u2014\u2014";
            totalFee = "\u2014\u2014";
            commissionRate = "\u2014\u2014";
            licenseFee = "\u2014\u2014";
            outStorageFee = "\u2014\u2014";
            parkFee = "\u2014\u2014";
        }
        setText(commission + yuan, R.id.commission);
        setText(commissionRate, R.id.commission_rate);
        setText(licenseFee + yuan, R.id.licenseFee);
        // The logistics field holds either digits or the pay_self text from
        // RealtimeAuctionFeeBean. Digits get the currency suffix, and the text is shown as it is.
        // A negative amount such as "-5" fails the digits check and also shows without the unit.
        if(TextUtils.isDigitsOnly(entity.logisticsFee))
            setText(entity.logisticsFee + yuan, R.id.logistics_fee);
        else setText(entity.logisticsFee, R.id.logistics_fee);
        setText(parkFee + yuan, R.id.park_fee);
        setText(outStorageFee + yuan, R.id.out_storage_charge_fee);
        setText(totalFee + yuan, R.id.total_fee);

    }



    private NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject json) {
            // runOnUiThread makes the view updates run on the main thread whichever thread
            // delivers this callback.
            dismiss();
            final RealtimeAuctionFeeBean entity = RealtimeAuctionFeeBean.fromJson(json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI(entity);
                }
            });
        }

        @Override
        public void onFailed(final String code, final String message) {
            showError(message);
        }
    };

}
