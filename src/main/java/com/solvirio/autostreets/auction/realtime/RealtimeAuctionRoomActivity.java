/*
 * Shows a live auction room for one lot. It reads the auction from the launching intent, loads the
 * lot details once, then polls every two seconds for the bid list, the lot info and the fee
 * breakdown while pullLoop is true. Each response is stored in the RealtimeAuctionManager
 * singleton, and the UI update methods read back from it, so the manager is the state shared by
 * the network callbacks, the up/down/bid controls and the views. Bids go through doBid, which
 * sends either the manager's computed pre-bid or a price saved before a confirmation dialog.
 * onDestroy stops the polling and clears the bid info, and a login broadcast closes the screen.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.deposit.bean.CashEnoughBean;
import com.solvirio.autostreets.log.BaiduLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.PopupMenuPanel;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealtimeAuctionRoomActivity extends BaseActivity {

    /**
     * Extras keys the caller must use: onCreate reads the auction under KEY_AUCTION and the
     * vehicle item under KEY_ITEM, both as Serializable.
     */
    public static final String KEY_AUCTION = "auction";
    public static final String KEY_ITEM = "itemBean";

    /**
     * Auction passed in by the caller; its id is sent with the lot info, bid list and deposit
     * requests, so onCreate closes the screen when it is missing.
     */
    private RealtimeAuctionItemBean mAuction;

    private RealtimeAuctionVehicleItemBean mItemBean;
    /**
     * 用户当前出价价格
     */
    private TextView myPrice, currentPrice, bidNumber;

    /**
     * Set on the first call of requestCashEnough, so the deposit check and its dialog run at most
     * once per activity instance.
     */
    private boolean mIsCheck = false;

    /**
     * Label shown while the user holds the top price; updateBidPriceUI fills it with the number of
     * seconds the lead has been kept.
     */
    private TextView mTopPriceMark;

    /**
     * 竞价列表
     */
    private BidListAdapter bidListAdapter;

    private ImageView upView, downView, mImageFrame;

    private Button firePrice;

    private LoginReceiver loginReceiver;

    private TextView feeLabel;

    /**
     * Polling interval in milliseconds between rounds of runFetchBids.
     */
    private static final long DELAY = 2000;

    /**
     * Created with the activity on the main thread, so the delayed polling runnables run on the UI
     * thread.
     */
    private Handler handle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.auction_realtime_room);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            mAuction = (RealtimeAuctionItemBean) data.getSerializable(KEY_AUCTION);
            mItemBean =
                    (RealtimeAuctionVehicleItemBean) data.getSerializable(KEY_ITEM);
        }

        // Without the auction there is no id for any request, so the screen reports an error and
        // closes before init, loading or the receiver registration run.
        if (mAuction == null) {
            showToast(R.string.error);
            finish();
            return;
        }

        // init sets pullLoop to true before loading starts runFetchBids; without that, the first
        // round's callbacks would return early and the delayed re-post would stop the loop.
        init();
        loading();

        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvirio.communication.RECEIVER");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * Shows progress, requests the lot info once and starts the poll loop. On success the manager
     * is refreshed first, because both the deposit check and updateCarUI depend on the stored
     * info.
     */
    private void loading() {
        showProgress(R.string.loading, true);
        // 请求当前标的详情
        Proxyer.fetchCurrentAuctionInfo(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Must run before updateCarUI, which reads getAuctionInfo from the
                        // manager.
                        RealtimeAuctionManager.getInstance().refreshAuctionInfo(item);
                        requestCashEnough();
                        updateCarUI();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                showError(errorMessage);
            }
        }, mAuction.id);

        // Polling starts at once, in parallel with the one-off info request, so the first round
        // can finish before the lot info arrives.
        runFetchBids();
    }

    /**
     * Runs one fetch round now, then posts itself again after DELAY. The chain ends at the first
     * firing that finds pullLoop false. Example: opened at t=0, rounds run at 0, 2 s, 4 s and so
     * on until onDestroy clears the flag.
     */
    private void runFetchBids() {
        fetchBidPrice();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullLoop)
                    runFetchBids();
            }
        }, DELAY);
    }

    /**
     * One poll round sends up to three independent requests: the bid list, the lot info and, only
     * when lot info is already stored, the fee breakdown. Failures are ignored, so a failed
     * request leaves the previous values on screen until the next round.
     */
    private void fetchBidPrice() {
        String auctionid = mAuction.id;
        // 请求出价信息列表
        Proxyer.fetchRealtimeAuctionBidList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Responses can arrive after onDestroy has cleared pullLoop and the
                        // manager's bid info; this check stops them from refilling the manager and
                        // touching a closed screen.
                        if (!pullLoop)
                            return;
                        RealtimeAuctionManager.getInstance().refreshBidPriceInfo(item);
                        updateBidPriceUI();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        }, auctionid, ProfileManager.getInstance().getUserID());

        // 不断获取当前标的信息
        Proxyer.fetchCurrentAuctionInfo(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard as for the bid list, for late lot info responses.
                        if (!pullLoop)
                            return;
                        RealtimeAuctionManager.getInstance().refreshAuctionInfo(item);
                        updateCarUI();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        }, mAuction.id);

        // The fee request needs auctionVehicleId from the stored lot info, so it is skipped until
        // a lot info response has been stored.
        RealtimeAuctionRoomInfoBean bean =
                RealtimeAuctionManager.getInstance().getAuctionInfo();
        if (bean != null)
            Proxyer.fetchRealtimeAuctionVehicleFee(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject object) {
                    // Parsing happens on the callback thread; only the view update is moved to the
                    // UI thread.
                    final RealtimeAuctionFeeBean bean =
                            RealtimeAuctionFeeBean.fromJson(object);
                    runOnUiThread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void run() {
                            updateFee(bean);
                        }
                    });
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            }, bean.auctionVehicleId);
    }

    /**
     * Writes the total line as the current bare price plus commission, license fee and
     * out-of-storage fee, each fee string parsed as an integer. Example: current 50000, commission
     * 800, license 300, storage 200 gives 总价：51300元 followed by the four parts. It reads
     * startStatus and the bid info left by the last updateBidPriceUI.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateFee(RealtimeAuctionFeeBean feeBean) {
        RealtimeAuctionManager manager = RealtimeAuctionManager.getInstance();
        RealtimeAuctionBidPriceInfoBean bidPriceInfoBean = null;
        if (manager != null)
            bidPriceInfoBean = manager.getBidPriceInfo();

        // The placeholder is used when the status is STATUS_ADDED, no fee bean was parsed, no bid
        // info is stored yet, or the current price is zero.
        if (RealtimeAuctionBidPriceInfoBean.STATUS_ADDED == startStatus
                || feeBean == null
                || bidPriceInfoBean == null
                || 0L == bidPriceInfoBean.currentPrice) {// 状态为1、无费用或无当前价时不显示费用明细
            feeLabel.setText("总价：--元（当前裸车价--元+交易佣金--元+办证费--元+出库费--元）");
        } else {
            // The long sum is cast to int before it is put into the text.
            String text = "总价：" + (int) (bidPriceInfoBean.currentPrice
                    + Integer.parseInt(feeBean.commission)
                    + Integer.parseInt(feeBean.licenseFee)
                    + Integer.parseInt(feeBean.outStorageFee)) + "元（当前裸车价"
                    + bidPriceInfoBean.currentPrice + "元+交易佣金" + feeBean.commission
                    + "元+办证费" + feeBean.licenseFee + "元+出库费"
                    + feeBean.outStorageFee + "元）";
            feeLabel.setText(text);
        }

        // Both branches start with "总价：" and contain "（当前裸车价", so both indices are found in either
        // case. The span starts at start + 3 to skip the three characters of "总价：". Example: for
        // "总价：51300元（当前裸车价…" start is 0, and only "51300元" turns orange.
        String content = feeLabel.getText().toString();
        int start = content.indexOf("总价：");
        int end = content.indexOf("（当前裸车价");

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int color = getResources().getColor(R.color.orange);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start + 3, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        feeLabel.setText(builder);
    }

    /**
     * Asks for confirmation before bidding again while holding the top price. OK calls
     * doBid(true), which sends the price saved by the click handler instead of recomputing it.
     */
    private void showDialog() {
        AlertDialog alertDialog =
                new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                        .setMessage("您当前已是最高价，确定再次出价？")
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        doBid(true);
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismiss();
                                    }
                                }).create();

        alertDialog.show();
    }

    /**
     * Controls the poll loop: init sets it, onDestroy clears it, and runFetchBids and the fetch
     * callbacks check it.
     */
    boolean pullLoop = false;

    /**
     * Redraws the bid state from the manager's bid info: current price, pre-bid amount, my bid,
     * bid list, the up/down/bid controls, the top-price mark and the countdown. It also copies the
     * status into startStatus, which updateFee, updateCarUI and the fee menu read. Called after
     * each bid list poll, after up/down clicks and after a successful bid. It returns without
     * changes until a bid list has been stored.
     */
    private void updateBidPriceUI() {
        RealtimeAuctionManager manager = RealtimeAuctionManager.getInstance();
        RealtimeAuctionBidPriceInfoBean bidPriceInfo = manager.getBidPriceInfo();
        if (bidPriceInfo == null)
            return;

        startStatus = bidPriceInfo.status;
        // With STATUS_ADDED the current price is shown as a dash and raising the pre-bid is
        // disabled.
        if (bidPriceInfo.status == RealtimeAuctionBidPriceInfoBean.STATUS_ADDED) {
            currentPrice.setText("——" + getString(R.string.yuan));
            bidNumber.setText("");

            upView.setEnabled(false);
            upView.setBackgroundResource(R.drawable.ic_noup);
        } else {
            currentPrice.setText(bidPriceInfo.currentPrice + " "
                    + getString(R.string.yuan));
            // Shows the pre-bid computed by the manager; a re-bid sends this text as the price.
            bidNumber.setText(String.valueOf(manager.calculateUserPreBid()));

            upView.setEnabled(true);
            upView.setBackgroundResource(R.drawable.ic_pressed_up);
        }

        // A value of 0 means this user has not bid, so a text placeholder is shown instead of an
        // amount.
        if (bidPriceInfo.myBidPrice == 0) {
            myPrice.setText(getString(R.string.no_my_price));
        } else {
            myPrice.setText(bidPriceInfo.myBidPrice + " "
                    + getString(R.string.yuan));
        }

        bidListAdapter.notifyDataSetChanged(bidPriceInfo.bids);


        // The down arrow is clickable only when the manager allows lowering the pre-bid, and its
        // image shows which case applies.
        boolean canDownBid = manager.canDownBid();
        downView.setClickable(canDownBid);
        downView.setEnabled(canDownBid);

        if (canDownBid) {
            downView.setImageResource(R.drawable.down_active);
        } else {
            downView.setImageResource(R.drawable.down_inactive);
        }

        // Both branches set isTop from isUserBidATopPrice and leave the bid button enabled exactly
        // when the item is active. The click handler uses isTop to decide whether to ask for
        // confirmation.
        if (bidPriceInfo.isActive && !manager.isUserBidATopPrice() && manager.canDoBid()) {
            firePrice.setEnabled(true);
            isTop = manager.isUserBidATopPrice();
        } else {
            isTop = manager.isUserBidATopPrice();
            firePrice.setEnabled(bidPriceInfo.isActive);
        }

        // For merchants with this profile flag, all three controls are disabled. This runs after
        // the enabling above, so it overrides it on every refresh.
        if (ProfileManager.getInstance().isSpCertMerchant()) {
            firePrice.setEnabled(false);
            upView.setEnabled(false);
            downView.setEnabled(false);
        }

        if (!bidPriceInfo.isCurrentItemFinished()) {
            if (manager.isUserBidATopPrice()) {
                mTopPriceMark.setVisibility(View.VISIBLE);

                // The time the lead started is cached in DataManager under the auction id plus
                // "bidAt", and doBid overwrites it after each successful bid. If nothing is
                // stored, the first refresh that sees the top price starts the count. Example:
                // stored value t and a refresh at t + 7500 ms gives 7 seconds by integer division.
                Long time =
                        (Long) DataManager.getInstance().get(mAuction.id + "bidAt");
                if (time == null) {
                    time = System.currentTimeMillis();
                    DataManager.getInstance().put(mAuction.id + "bidAt", time);
                }
                long seconds = (System.currentTimeMillis() - time) / 1000;

                mTopPriceMark
                        .setText(getString(R.string.top_price) + " ("
                                + getString(R.string.keep) + seconds
                                + getString(R.string.second) + ")");
            } else
                mTopPriceMark.setVisibility(View.GONE);
        }

        // A countdown of -1 means there is none, so the mark is hidden.
        if (bidPriceInfo.countdownSeconds != -1) {
            findViewById(R.id.cutdown_time_mark).setVisibility(View.VISIBLE);
            setText(bidPriceInfo.countdownSeconds
                    + getString(R.string.second), R.id.cutdown_time_mark);
        } else {
            findViewById(R.id.cutdown_time_mark).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the lot number, first photo and description line from the stored lot info. The order
     * is left-padded with zeros to three characters: "7" becomes "007", "42" becomes "042", and
     * longer values are kept as they are. The start price shows as "——" while startStatus is
     * STATUS_ADDED.
     */
    private void updateCarUI() {
        RealtimeAuctionRoomInfoBean bean = RealtimeAuctionManager.getInstance().getAuctionInfo();
        String auctionOrder = bean.auctionOrder;
        if (bean.auctionOrder.length() == 1)
            auctionOrder = "00" + auctionOrder;
        else if (bean.auctionOrder.length() == 2)
            auctionOrder = "0" + auctionOrder;
        setText(auctionOrder, R.id.order);
        // The photo URL is the server image base plus the relative path from the lot info, with a
        // placeholder drawable.
        ImageLoaderUtil.download(Proxyer.serverImageURL + bean.firstPhotoUrl, mImageFrame, R.drawable.auction_detail_car);
        String startPrice = "——";
        if (startStatus != RealtimeAuctionBidPriceInfoBean.STATUS_ADDED)
            startPrice = bean.startPrice;
        String content = bean.vehicleDesc + " | " + bean.licenseCode + " | " + startPrice + getString(R.string.start_price);
        setText(content, R.id.car_info);
    }

    /**
     * Asks the server whether the user's available deposit covers this auction, sending the member
     * and auction ids. Only an isEnough of 0 shows a dialog: type 2 quotes the deposit the auction
     * requires, any other type quotes how many cars the deposit can win. Both dialogs offer a
     * button to the charge margin screen, and errors are ignored.
     */
    private void requestCashEnough() {
        if (mIsCheck)
            return;
        // The flag is set before the request goes out, so a failed request is not retried.
        mIsCheck = true;
        NetHelper helper = NetHelper.instance();
        Map<String, String> params = new HashMap<>();
        params.put("memberSid", ProfileManager.getInstance().getUserID());
        params.put("auctionSid", mAuction.id);
        helper.put(params).getUserDepositIsEnough(new Net.Listener<CashEnoughBean>() {
            @Override
            public void onResponse(CashEnoughBean response) {
                if (0 == response.getIsEnough()) {
                    if (2 == response.getType()) {
                        TipDialogFragment dialogFragment = TipDialogFragment.newInstance("该场拍卖会参拍保证金为" + response.getCash() + "元，你的可用保证金不足，为了不影响您的竞拍，请及时充值！", "充值");
                        dialogFragment.show(getFragmentManager(), "tip");
                        dialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        TipDialogFragment dialogFragment = TipDialogFragment.newInstance("亲爱的会员，您的帐户可用保证金仅能竞得" + response.getCarNum() + "辆车，为了不影响您的竞拍，请提前充值！", "充值");
                        dialogFragment.show(getFragmentManager(), "tip");
                        dialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    }

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Binds views and click listeners and sets pullLoop, which must be true before the poll loop
     * starts.
     */
    private void init() {
        pullLoop = true;

        mImageFrame = (ImageView) findViewById(R.id.image_frame);
        setTitle(R.string.realtime_auction_room);

        myPrice = (TextView) findViewById(R.id.my_price);

        currentPrice = (TextView) findViewById(R.id.current_price);
        ListView bidList = (ListView) findViewById(R.id.bid_list);
        bidNumber = (TextView) findViewById(R.id.car_bid_number);
        // 竞价列表

        bidListAdapter = new BidListAdapter(this);
        bidList.setAdapter(bidListAdapter);

        downView = (ImageView) findViewById(R.id.bid_down);
        upView = (ImageView) findViewById(R.id.bid_up);
        upView.setOnClickListener(onClick);
        downView.setOnClickListener(onClick);

        firePrice = (Button) findViewById(R.id.do_bid);
        firePrice.setOnClickListener(onClick);

        // Replaces the room title set earlier with the auction's own title.
        setTitle(mAuction.title);

        feeLabel = (TextView) findViewById(R.id.fee_label);
        mTopPriceMark = (TextView) findViewById(R.id.top_price_mark);

        // Applies the same merchant restriction as updateBidPriceUI before the first refresh
        // arrives.
        if (ProfileManager.getInstance().isSpCertMerchant()) {
            firePrice.setEnabled(false);
            upView.setEnabled(false);
            downView.setEnabled(false);
        }
    }

    /**
     * Shared listener for the three controls. Up and down change the pre-bid in the manager and
     * redraw at once, without waiting for the next poll. For a bid while isTop is set, the shown
     * pre-bid text is saved in price before the confirmation dialog. Otherwise a click log is sent
     * and doBid recomputes the price.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bid_down:
                    RealtimeAuctionManager.getInstance().downPreBidPrice();
                    updateBidPriceUI();
                    break;
                case R.id.bid_up:
                    RealtimeAuctionManager.getInstance().addPreBidPrice();
                    updateBidPriceUI();
                    break;
                case R.id.do_bid:
                    if (isTop) {
                        price = bidNumber.getText().toString();
                        showDialog();
                    } else {
                        BaiduLog.ClickLog("SyncBid", "现场拍用户出价");
                        doBid(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Whether the user held the top price at the last updateBidPriceUI.
     */
    boolean isTop = false;
    /**
     * Bid info status copied by updateBidPriceUI; it stays 0 until the first bid list arrives.
     */
    int startStatus;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maintain_items, menu);
        return true;
    }

    /**
     * Amount sent by doBid. It is set from the bidNumber text before the confirmation dialog, or
     * from the manager's pre-bid in doBid(false).
     */
    String price = null;

    /**
     * Sends a bid for the current lot. With another true it sends the saved price; with false it
     * recomputes the price from the manager. It returns without a request or a progress dialog
     * when no lot info is stored yet.
     */
    private void doBid(final boolean another) {
        NetworkListener listener = new NetworkListener() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.i("tag1", errorMessage);
                // Only a failure message equal to this exact text shows the recharge dialog; any
                // other message goes to showError.
                if (errorMessage.equals("保证金不足")) {
                    dismiss();
                    TipDialogFragment dialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");
                    dialogFragment.show(getFragmentManager(), "tip");
                    dialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                } else
                    showError(errorMessage);
            }

            @Override
            public void onSuccessed(JSONObject data) {
                dismiss();
                String isFristFreeze = "";
                String canFreeze = "";
                // Both flags come from an optional extras object and stay empty when it is
                // missing. Only a canFreeze of "0" shows the recharge dialog; any other value
                // shows the success toast.
                if (data.optJSONObject("extras") != null) {
                    isFristFreeze = data.optJSONObject("extras").optString("isFristFreeze");//是否第一次拍车
                    canFreeze = data.optJSONObject("extras").optString("canFreeze");//能冻结吗
                }
                if (canFreeze.equals("0")) {
                    TipDialogFragment dialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");
                    dialogFragment.show(getFragmentManager(), "tip");
                    dialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                } else
                    showToast("出价成功", 1);
                // Restarts the top-price timer shown by updateBidPriceUI.
                DataManager.getInstance().put(mAuction.id + "bidAt", System.currentTimeMillis());
                // The data field holds the accepted bid. A missing value or 0 leaves the manager's
                // own bid unchanged until the next poll.
                int myBidPrice = data.optInt("data", 0);
                if (myBidPrice != 0)
                    RealtimeAuctionManager.getInstance().updateMyBidPrice(myBidPrice);
                // The success callback is not assumed to run on the UI thread, so the redraw is
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBidPriceUI();
                    }
                });
            }
        };
        RealtimeAuctionRoomInfoBean auctionInfo = RealtimeAuctionManager.getInstance().getAuctionInfo();
        if (auctionInfo == null)
            return;
        String auctionVehicleId = auctionInfo.auctionVehicleId;
        String userID = ProfileManager.getInstance().getUserID();
        // A confirmed re-bid keeps the price saved before the dialog.
        if (!another)
            price = String.valueOf(RealtimeAuctionManager.getInstance().calculateUserPreBid());

        // The progress dialog is dismissed on success and in the deposit failure branch.
        showProgress(R.string.waiting, false);
        Log.i("tag1", price);
        Proxyer.doBid(listener, auctionVehicleId, userID, price);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation reports RESULT_OK before finishing, as back does.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.menu_menu:
                showMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a popup whose positions follow the array. 0 opens the fee screen with the lot id and
     * startStatus. 1 opens the report viewer with page_type 1 when the bid info version is "1",
     * and 2 otherwise. Nothing is shown until lot info is stored.
     */
    private void showMenu() {
        String[] menus = new String[]{getString(R.string.fee_detail), getString(R.string.car_check_detail)};
        final RealtimeAuctionRoomInfoBean auctionInfo = RealtimeAuctionManager.getInstance().getAuctionInfo();
        if (auctionInfo == null) {
            return;
        }
        if (auctionInfo.isTemp || auctionInfo.isGWCar) {// 临时车和国五车只显示费用明细
            menus = new String[]{getString(R.string.fee_detail)};
        }
        PopupMenuPanel popupMenuPanel = new PopupMenuPanel(this);
        popupMenuPanel.refresh(Arrays.asList(menus));
        popupMenuPanel.setOnPopupWindowClickListener(new PopupMenuPanel.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                if (0 == position) {
                    Intent intent = new Intent(RealtimeAuctionRoomActivity.this, RealtimeAuctionFeeActivity.class);
                    intent.putExtra("auction_item_id", auctionInfo.auctionVehicleId);
                    intent.putExtra(RealtimeAuctionFeeActivity.STATUS, startStatus);
                    startActivity(intent);
                } else if (1 == position) {
                    // The bid info is read from the manager at click time.
                    RealtimeAuctionBidPriceInfoBean bidPriceInfo = RealtimeAuctionManager.getInstance().getBidPriceInfo();
                    String vehicleId = auctionInfo.vehicleId;
                    Intent intent = new Intent(RealtimeAuctionRoomActivity.this, ViewReportActivity.class);
                    intent.putExtra("auction_item_id", auctionInfo.auctionVehicleId);
                    intent.putExtra("page_type", bidPriceInfo.version.equals("1") ? 1 : 2);
                    startActivity(intent);
                }
            }

        });
        popupMenuPanel.show(findViewById(R.id.top_image_frame));
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the poll loop and clears the manager's bid info, so the next room does not start
        // with these bids. The pullLoop checks in the callbacks keep late responses from refilling
        // it.
        super.onDestroy();
        if (loginReceiver != null)
            unregisterReceiver(loginReceiver);
        pullLoop = false;
        RealtimeAuctionManager.getInstance().clearBidPriceInfo();
    }

    /**
     * 接受登陆广播
     */
    class LoginReceiver extends BroadcastReceiver {

        /**
         * Acts only when the status extra is true: it clears the login flag, broadcasts the
         * check-login action with status true, then finishes the cached activities and this one.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLogin = intent.getBooleanExtra("status", false);
            if (isLogin) {
                LoginManager.getInstance().setLoginFlag(false);
                Intent intent2 = new Intent("com.solvirio.communication.CheckLoginService");
                intent2.putExtra("status", true);
                sendBroadcast(intent2);

                CacheActivitys.finishActivity();
                finish();
            }
        }

    }
}
