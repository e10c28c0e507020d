/*
 * Connects the app to the V2 IM SDK and turns incoming C2C custom messages into pop-up auction
 * notices. initIM sets up the SDK and registers mTimMessageListener, while getUserSig,
 * checkLoginStatus and the sig-expiry callback log the user in. The listener parses each payload
 * into an AuctionMsgBean and queues it, and mNoticeHandler shows the queue one notice at a time,
 * every 5 seconds, over the activity given to setTopActivity. addToTaskList and backLogic track
 * open screens in mTaskList, cap them at 15 and, on back, may close screens and open a list page.
 */
package com.solvirio.autostreets.imUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuctionListActivity;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.auction.realtime.SXLiveRoomActivity;
import com.solvirio.autostreets.auction.realtime.SXLiveRoomCenter;
import com.solvirio.autostreets.auction.realtime.ViewReportActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.AuctionMsgBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.AuctionNoticePopup;
import com.solvirio.autostreets.ui.UIUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMManager {
    private IMManager() {
    }

    public static IMManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Holder idiom: the JVM builds sInstance lazily, once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final IMManager sInstance = new IMManager();
    }
    /**
     * Intent extra key that msgClick sets to true on every screen it opens from a notice.
     */
    public  static final String IS_FROM_MSG = "IS_FROM_MSG";
    private AuctionNoticePopup mAuctionNoticePopup;
    private Activity mActivity;
    private AuctionMsgBean mCurrentMessage;
    /**
     * Milliseconds between notice ticks, so each shown notice stays up for about this long.
     */
    private final int NOTICE_DELAY = 5000;
    private final int NOTICE_WHATE = 1;
    /**
     * Cap on mTaskList; addToTaskList and backLogic together keep the list from growing past it.
     */
    private final int ACTIVITY_NUM_LIMIT = 15;
    /**
     * Within this class it changes only in backLogic, which decrements it when a screen opened
     * from a notice closes; reaching 0 there ends backLogic with no redirect.
     */
    public int MSG_CLICK_LAYER = 0;
    /**
     * Weak references to tracked activities in the order they were added. Index 0 acts as the
     * root: backLogic scans from 1 and closeOtherActivity stops above 0, so the root is never
     * finished here.
     */
    public List<WeakReference<Activity>> mTaskList = new ArrayList<>();
    /**
     * Set by closeOtherActivity so that the backLogic calls caused by its finish() calls only pop
     * entries and do not redirect again; addToTaskList clears it.
     */
    public boolean isCloseActivity = false;

    /**
     * Marks the C2C conversation with peer "admin" as read; the result is only logged.
     */
    public void setReadMessage() {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C,"admin").setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String s) {
               Log.e("tim","setReadMessage failed, code: " + code + "|desc: " + s);
            }

            @Override
            public void onSuccess() {
               Log.e("tim","setReadMessage succ");
            }
        });

    }

    /**
     * Asks the server for an IM signature in the "data" field and logs in with the current user ID
     * when it is non-empty. Failure is ignored, so nothing retries from here.
     */
    public void getUserSig() {
        Proxyer.getInstance().getUserSig(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject result) {
                String userSig = result.optString("data");
                if( !TextUtils.isEmpty(userSig)) {
                    timLogin(ProfileManager.getInstance().getUserID(),userSig);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorDesc) {

            }
        });
    }
    /**
     * Login result is only logged; callers learn of success later through checkLoginStatus.
     */
    private void timLogin(String userName,String sig){
        V2TIMManager.getInstance().login(userName, sig, new V2TIMCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e("tim","TIM login onError = " + code + "  " + msg);
            }

            @Override
            public void onSuccess() {
                Log.e("tim","TIM login onSuccess");
            }
        });
    }

    public void timLogout(){
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("tim","TIM logout onError = " + code + "  " + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("tim","TIM logout onSuccess");
            }
        });
    }
    /**
     * Registers the shared mTimMessageListener instance, the same object removeSimpleMsgListener
     * takes off again.
     */
    public void addSimpleMsgListener() {
        V2TIMManager.getInstance().addSimpleMsgListener(mTimMessageListener);
    }

    /**
     * FIFO queue of notices waiting to be shown. auctionNoticeIndex is never reassigned in this
     * class, so the handler always reads and removes the head.
     */
    private List<AuctionMsgBean> mTimMessageList = new ArrayList<>();
    private int auctionNoticeIndex = 0;

    /**
     * The activity used to build the popup, to host it, to decide whether a notice is redundant
     * and to start screens on a click.
     */
    public void setTopActivity(Activity activity) {
        mActivity = activity;
    }
    public void removeSimpleMsgListener() {
        V2TIMManager.getInstance().removeSimpleMsgListener(mTimMessageListener);
    }

    /**
     * Each NOTICE_WHATE message handles at most one queued notice and then reschedules itself or
     * stops.
     */
    private Handler mNoticeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTICE_WHATE) {
                // The popup is built once, on the first tick that has a non-null activity, and is
                // reused after that.
                if (mAuctionNoticePopup == null && mActivity != null) {
                    mAuctionNoticePopup = new AuctionNoticePopup(mActivity);
                    mAuctionNoticePopup.setOnPopupWindowClickListener(new AuctionNoticePopup.OnPopupWindowClickListener() {
                        @Override
                        public void onPopupWindowClick() {
                            if (mCurrentMessage != null) {
                                msgClick();
                            }
                        }

                        @Override
                        public void onPopupWindowSlide() {
                        }

                    });
                }
                // Dismissing first means at most one notice is visible, and each one lasts until
                // the next tick.
                if (mAuctionNoticePopup != null && mAuctionNoticePopup.isShowing()) {
                    mAuctionNoticePopup.dismiss();
                }
                // With an empty queue nothing is rescheduled, so the cycle stops until the
                // listener posts again.
                if(mTimMessageList.size() > auctionNoticeIndex){
                    mCurrentMessage = mTimMessageList.get(auctionNoticeIndex);
                    // A notice is dropped when the screen on top already shows its target. For
                    // example, a type 1 notice for auction X arrives while the live room for X is
                    // on top: it is removed and the next notice is handled at once.
                    boolean livePlayShouldIgonre = ((mActivity != null) && (mActivity instanceof SXLiveRoomActivity) && ((SXLiveRoomActivity)mActivity).getAuctionRoomId().equals(mCurrentMessage.getAuctionId()));
                    boolean vehicleDetailShouldIgonre = ((mActivity != null) && (mActivity instanceof RealtimeAuctionVehicleNewActivity) && ((RealtimeAuctionVehicleNewActivity)mActivity).getAvId().equals(mCurrentMessage.getAvId()));
                    // Type groups: 1 and 3 lead to the live room; 2, 4 and 6 to the vehicle page
                    // with page_type 3; 9 through 12 to the vehicle page with page_type 5. Other
                    // queued types are still shown, but a click on them only dismisses the popup.
                    boolean fromMsg2Live = (mCurrentMessage.getType() == 1 || mCurrentMessage.getType() == 3);
                    boolean fromMsg2View = (mCurrentMessage.getType() == 2 || mCurrentMessage.getType() == 4 || mCurrentMessage.getType() == 6);
                    boolean allNetMerge =  (mCurrentMessage.getType() >= 9 && mCurrentMessage.getType() <= 12);
                    if (livePlayShouldIgonre && fromMsg2Live) {
                        mTimMessageList.remove(auctionNoticeIndex);
                        // Sent with no delay so a redundant notice does not cost the next one a
                        // 5-second wait.
                        mNoticeHandler.sendEmptyMessage(NOTICE_WHATE);
                    } else if (vehicleDetailShouldIgonre && fromMsg2View) {
                        mTimMessageList.remove(auctionNoticeIndex);
                        mNoticeHandler.sendEmptyMessage(NOTICE_WHATE);
                    } else if (vehicleDetailShouldIgonre && allNetMerge) {
                        mTimMessageList.remove(auctionNoticeIndex);
                        mNoticeHandler.sendEmptyMessage(NOTICE_WHATE);
                    } else {
                        // If the activity cannot host a dialog, the notice stays at the head and
                        // is tried again on the next tick.
                        if (!UIUtil.isInvalidState2Dialog(mActivity) && mAuctionNoticePopup != null) {
                            mTimMessageList.remove(auctionNoticeIndex);
                            mAuctionNoticePopup.setData(mCurrentMessage);
                            mAuctionNoticePopup.show(mActivity);
                        }
                        // Rescheduled even after a show. With one queued message, the notice
                        // appears at 0 s; at 5 s the tick dismisses it, finds the queue empty and
                        // stops.
                        mNoticeHandler.sendEmptyMessageDelayed(NOTICE_WHATE, NOTICE_DELAY);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Only C2C custom messages are acted on; the text and group callbacks just call super.
     */
    private V2TIMSimpleMsgListener mTimMessageListener = new V2TIMSimpleMsgListener() {
        /**
         * 收到 C2C 文本消息
         *
         * @param msgID     消息 ID
         * @param sender    消息发送者信息
         * @param text      文本消息
         */
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);
        }

        /**
         * 收到 C2C 自定义（信令）消息
         *
         * @param msgID      消息 ID
         * @param sender     消息发送者信息
         * @param customData 自定义数据
         */
        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            super.onRecvC2CCustomMessage(msgID, sender, customData);
            // The payload bytes are decoded with the platform default charset and parsed as JSON
            // into an AuctionMsgBean.
            AuctionMsgBean tmpMsg = JSON.parseObject(new String(customData), AuctionMsgBean.class);
            // Types 7 and 8 are never shown; they cancel queued notices that have the same avId.
            if (tmpMsg.getType() == 7 || tmpMsg.getType() == 8) {
                checkTimMsgList(tmpMsg);
            } else {
                mTimMessageList.add(tmpMsg);
                // The handler is started only when no notice is visible. removeMessages drops a
                // pending delayed tick first, so two ticks never run in parallel. If a notice is
                // showing, the new message waits for the tick already scheduled.
                if (mAuctionNoticePopup == null || !mAuctionNoticePopup.isShowing()) {
                    mNoticeHandler.removeMessages(NOTICE_WHATE);
                    mNoticeHandler.sendEmptyMessage(NOTICE_WHATE);
                }
            }
        }

        /**
         * 收到群文本消息
         *
         * @param msgID     消息 ID
         * @param groupID   群组 ID
         * @param sender    消息发送者信息
         * @param text      文本消息
         */
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
        }

        /**
         * 收到群自定义（信令）消息
         *
         * @param msgID      消息 ID
         * @param groupID    群组 ID
         * @param sender     消息发送者信息
         * @param customData 自定义数据
         */
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
        }
    };

    /**
     * Opens the target screen for mCurrentMessage's type from mActivity, then dismisses the popup.
     * An empty avId opens nothing for the vehicle types.
     */
    private void msgClick() {
        boolean fromMsg2View = (mCurrentMessage.getType() == 2 || mCurrentMessage.getType() == 4 || mCurrentMessage.getType() == 6);
        boolean fromMsg2Live = (mCurrentMessage.getType() == 1 || mCurrentMessage.getType() == 3);
        boolean allNetMerge =  (mCurrentMessage.getType() >= 9 && mCurrentMessage.getType() <= 12);
        if (fromMsg2View) {
            if (!TextUtils.isEmpty(mCurrentMessage.getAvId())) {
                Intent intent = new Intent(mActivity, RealtimeAuctionVehicleNewActivity.class);
                intent.putExtra("auction_item_id", mCurrentMessage.getAvId());
                intent.putExtra("page_type",3);
                intent.putExtra(IS_FROM_MSG, true);
                mActivity.startActivity(intent);
            }
        } else if (fromMsg2Live) {
            SXLiveRoomCenter.shareCenter().tryEnterLiveRoom(mActivity, mCurrentMessage.getAuctionId(), true);
        }else if (allNetMerge) {
            if (!TextUtils.isEmpty(mCurrentMessage.getAvId())) {
                Intent intent = new Intent(mActivity, RealtimeAuctionVehicleNewActivity.class);
                intent.putExtra("auction_item_id", mCurrentMessage.getAvId());
                intent.putExtra("page_type",5);
                intent.putExtra(IS_FROM_MSG, true);
                mActivity.startActivity(intent);
            }
        }
        if (mAuctionNoticePopup != null) {
            mAuctionNoticePopup.dismiss();
        }
    }

    /**
     * Adds the activity to the list; on the 16th entry it finishes the entry at index 1, keeping
     * the root. If backLogic then runs for that activity, it sees 16 > 15 and removes index 1,
     * which brings the list back to 15. An exception, such as one from a cleared reference, is
     * caught and printed.
     */
    public void addToTaskList(Activity activity) {
        WeakReference<Activity> tmpActivity = new WeakReference<>(activity);
        IMManager.getInstance().mTaskList.add(tmpActivity);
        isCloseActivity = false;
        if (mTaskList.size() > ACTIVITY_NUM_LIMIT) {
            try {
                mTaskList.get(1).get().finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Expects the closing activity to be the last entry and pops it. Only a live room, or a
     * vehicle page that is not a ViewReportActivity, can then trigger a redirect.
     */
    public void backLogic(Activity activity) {
        try {
            if (mTaskList.size() > ACTIVITY_NUM_LIMIT) {
                mTaskList.remove(1);
            } else {
                mTaskList.remove(mTaskList.size() - 1);
                // During a closeOtherActivity cascade the method just pops the entry and returns.
                if (isCloseActivity) {
                    return;
                }
                if (activity instanceof SXLiveRoomActivity) {
                    SXLiveRoomActivity sxLiveActivity = (SXLiveRoomActivity) activity;
                    // A screen opened from a notice counts down MSG_CLICK_LAYER; at 0 the back
                    // press returns normally to where the user was.
                    if (sxLiveActivity.isFromMsg()) {
                        IMManager.getInstance().MSG_CLICK_LAYER--;
                    }
                    if (sxLiveActivity.isFromMsg() && IMManager.getInstance().MSG_CLICK_LAYER == 0) {
                        return;
                    }
                    // Scans the entries left below the closing live room. Another live room at
                    // index 1 or above, or a vehicle page that is not the last entry, closes the
                    // others and opens the sync detail page. For example, after [Main, Vehicle,
                    // Live] pops Live, the Vehicle entry is last and nothing happens; [Main,
                    // Vehicle, X, Live] redirects.
                    for (int i = 1; i < mTaskList.size(); i++) {
                        Activity act = mTaskList.get(i).get();
                        if (act instanceof SXLiveRoomActivity) {
                            closeOtherActivity(true);
                            goToSyncList(activity);
                            return;
                        }
                        if (act instanceof RealtimeAuctionVehicleNewActivity) {
                            String roomId = sxLiveActivity.getAuctionRoomId();
                            RealtimeAuctionVehicleNewActivity mRealtimeAuctionVehicleActivity = (RealtimeAuctionVehicleNewActivity) act;
                            String mRealRoomId = mRealtimeAuctionVehicleActivity.getAuctionRoomId();
                            if (i != mTaskList.size() - 1) {
                                closeOtherActivity(true);
                                goToSyncList(activity);
                                return;
                            }
                        }
                    }
                } else if (activity instanceof RealtimeAuctionVehicleNewActivity && !(activity instanceof ViewReportActivity)) {
                    RealtimeAuctionVehicleNewActivity mRealtimeAuctionVehicleActivity = (RealtimeAuctionVehicleNewActivity) activity;
                    if (mRealtimeAuctionVehicleActivity.isFromMsg()) {
                        IMManager.getInstance().MSG_CLICK_LAYER--;
                    }
                    if (mRealtimeAuctionVehicleActivity.isFromMsg() && IMManager.getInstance().MSG_CLICK_LAYER == 0) {
                        return;
                    }
                    int pageType = mRealtimeAuctionVehicleActivity.getPageType();
                    for (int i = 1; i < mTaskList.size(); i++) {
                        Activity act = mTaskList.get(i).get();
                        if (act instanceof SXLiveRoomActivity || act instanceof RealtimeAuctionVehicleNewActivity) {
                            if (pageType == 3) {
                                closeOtherActivity(false);
                                goToOnlineList(activity);
                                return;
                            } else if (pageType == 5) {
                                closeOtherActivity(false);
                                goToAllNetList(activity);
                                return;
                            } else {
                                closeOtherActivity(true);
                                goToSyncList(activity);
                                return;
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail page, passing the room ID under "auction" for either screen type; for any
     * other type it does nothing.
     */
    private void goToSyncList(Activity activity) {
        if (activity instanceof SXLiveRoomActivity) {
            String roomId = ((SXLiveRoomActivity) activity).getAuctionRoomId();
            Intent intent = new Intent(activity, RealtimeAuctionDetailNewActivity.class);
            intent.putExtra("auction", roomId);
            activity.startActivity(intent);
        } else if (activity instanceof RealtimeAuctionVehicleNewActivity) {
            String roomId = ((RealtimeAuctionVehicleNewActivity) activity).getAuctionRoomId();
            Intent intent = new Intent(activity, RealtimeAuctionDetailNewActivity.class);
            intent.putExtra("auction", roomId);
            activity.startActivity(intent);
        }
    }

    private void goToOnlineList(Activity activity) {
        Intent intent = new Intent(activity, OnlineAuctionListActivity.class);
        activity.startActivity(intent);
    }

    private void goToAllNetList(Activity activity) {
        Intent intent = new Intent(activity, AllNetWorkAuctionListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Finishes entries from the top of the list down to index 1, keeping the root. When isSync is
     * true it also keeps every RealtimeAuctionDetailNewActivity. The flag is set first because
     * each finish() can lead back into backLogic.
     */
    private void closeOtherActivity(boolean isSync) {
        isCloseActivity = true;
        try{
            for (int i = mTaskList.size() - 1; i > 0 ; i--) {
                Activity activity = mTaskList.get(i).get();
                if (isSync) {
                    if (!(activity instanceof RealtimeAuctionDetailNewActivity)) {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    /**
     * The SDK is set up, with log level 3, only in the main process, but the message listener is
     * added in every process that calls this. An expired signature triggers a new fetch only while
     * the app login holds.
     */
    public void initIM(){
        if (SessionWrapper.isMainProcess(AutoStApp.getInstance())) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(3);
            // SDKAppID
            V2TIMManager.getInstance().initSDK(AutoStApp.getInstance(), 0, config, new V2TIMSDKListener() {
                public void onConnecting() { }

                public void onConnectSuccess() {

                }

                public void onConnectFailed(int code, String error) { }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    if(LoginManager.getInstance().isLogined()){
                        getUserSig();
                    }
                }
            });
        }
        IMManager.getInstance().addSimpleMsgListener();
    }

    /**
     * Removes every queued notice that matches auctionMsg's avId. Matches are collected first and
     * removed afterward, because removing inside the for-each loop would throw
     * ConcurrentModificationException.
     */
    private void checkTimMsgList(AuctionMsgBean auctionMsg) {
        if (auctionMsg == null || mTimMessageList == null) return;
        List<AuctionMsgBean> delList = new ArrayList<>();
        for(AuctionMsgBean tmpBean : mTimMessageList) {
            if (isSame(auctionMsg, tmpBean)) {
                delList.add(tmpBean);
            }
        }
        mTimMessageList.removeAll(delList);
    }

    /**
     * Two messages match only when both avIds are non-null and equal, so a cancel message with no
     * avId removes nothing.
     */
    private boolean isSame(AuctionMsgBean auctionMsg, AuctionMsgBean tmpBean) {
        if (auctionMsg.getAvId() != null && tmpBean.getAvId() != null && auctionMsg.getAvId().equals(tmpBean.getAvId())) {
            return true;
        }
        return false;
    }

    /**
     * Logs in again through getUserSig when the app session is active but the IM SDK does not
     * report itself as logged in.
     */
    public void checkLoginStatus() {
        if (LoginManager.getInstance().isLogined()) {
            int loginStatus = V2TIMManager.getInstance().getLoginStatus();
            if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                getUserSig();
            }
        }
    }
}
