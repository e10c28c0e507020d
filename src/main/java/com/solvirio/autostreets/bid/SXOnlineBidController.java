/*
 * Polls the server for the current state of one auction item and submits the user's confirmed bid
 * for it. start schedules getCurrentPrice on a Timer; each successful response is parsed into an
 * SXOnlinePriceBean and handed to the status listener. Polling stops by itself once the status is
 * success, failed or finish. setAvSid should come before start or confirmPrice, because both
 * requests send mAvSid along with the user ID from ProfileManager.
 */
package com.solvirio.autostreets.bid;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SXOnlineBidController {

    public static final int STATUS_TOSTART   = 1;
    public static final int STATUS_SUCCESS   = 2;
    public static final int STATUS_CONFIRM   = 3;
    public static final int STATUS_FAILED    = 4;
    public static final int STATUS_BIDDING   = 5;
    public static final int STATUS_FINISH   =  7;
    /**
     * Poll period in milliseconds; the first request is sent at once because the initial delay is
     * 0.
     */
    private static final long REQUEST_INTERVAL = 1500;

    /**
     * Created together in start and cleared together in stop; a non-null mTimer is what marks
     * polling as active.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mAvSid;
    private OnCurrentStatusListener mStatusListener;

    public void setAvSid(String sid) {
        this.mAvSid = sid;
    }

    public void start() {
        // Calling start again while polling does nothing, so repeated calls never create parallel
        // timers.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getCurrentPrice();
                }
            };
            mTimer.schedule(mTimerTask, 0, REQUEST_INTERVAL);
        }
    }

    public void stop() {
        // Every field is null-checked, so stop may run more than once or before start. Nulling the
        // fields lets a later start build a new Timer, since a cancelled Timer cannot schedule
        // again.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void setStatusListener(OnCurrentStatusListener l) {
        this.mStatusListener = l;
    }

    public void getCurrentPrice() {
        String userId = ProfileManager.getInstance().getUserID();

        Proxyer.getInstance().getCurrentPrice(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                SXOnlinePriceBean priceBean = new SXOnlinePriceBean(jsonObject);

                // Only responses whose success flag is set reach the listener, but the stop check
                // below runs regardless, so a terminal status ends polling even when success is
                // false.
                if (priceBean.success) {
                    if (mStatusListener != null) {
                        mStatusListener.onGetCurrentStatus(priceBean);
                    }
                }

                // STATUS_SUCCESS, STATUS_FAILED and STATUS_FINISH end polling; STATUS_TOSTART,
                // STATUS_CONFIRM, STATUS_BIDDING and any other value keep the timer running.
                if (STATUS_SUCCESS == priceBean.status || STATUS_FAILED == priceBean.status || STATUS_FINISH == priceBean.status) {
                    stop();
                }
            }

            @Override
            public void onFailed(String errCode, String errInfo) {
                // Only this one error text is forwarded, as onAuctionNotExist. Every other failure
                // is dropped, and the next tick simply tries again.
                if ("拍品不存在".equals(errInfo)) {
                    if (mStatusListener != null) {
                        mStatusListener.onAuctionNotExist();
                    }
                }
            }
        }, userId, mAvSid);
    }

    public void confirmPrice(final OnOfferPriceListener listener) {

        String userId = ProfileManager.getInstance().getUserID();

        Proxyer.getInstance().offerPriceForConfirm(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonObject) {
                boolean isSuccess;
                String error;
                try {
                    // A missing or non-boolean success key throws JSONException, which is only
                    // logged, so neither listener method runs in that case.
                    isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        listener.onOfferPriceSuccess();
                    } else {
                        error = jsonObject.getString("msg");
                        listener.onOfferPriceFailed(error == null ? "出价失败，稍后重试" : error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errCode, String errInfo) {
                // A null errInfo is replaced by a fixed failure text, so the view always gets a
                // message to show.
                listener.onOfferPriceFailed(errInfo == null ? "出价失败，稍后重试" : errInfo);
            }
        }, userId, mAvSid);
    }

    /**
     * onGetCurrentStatus receives each poll whose success flag is set. onAuctionNotExist fires
     * only for the single error text matched in getCurrentPrice.
     */
    public interface OnCurrentStatusListener {
        void onGetCurrentStatus(SXOnlinePriceBean priceBean);

        void onAuctionNotExist();
    }

    public interface OnOfferPriceListener {
        void onOfferPriceSuccess();

        void onOfferPriceFailed(String errorMsg);
    }

}
