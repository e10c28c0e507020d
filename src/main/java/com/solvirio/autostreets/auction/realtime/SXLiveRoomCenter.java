/*
 * Routes a user into an auction live room after checking the server-side agreement status.
 * tryEnterLiveRoom skips empty sids and asks Proxyer for the agreement status. A confirmed status
 * opens SXLiveRoomActivity, an unconfirmed one shows ProtocolDialogFragment, and a failure shows
 * the server's error text. The enterLiveRoom overloads log the click and start the live room
 * directly; the protocol screen calls one of them once the user agrees. getSpecialRuleStatus
 * chains two rule checks in the same style and opens SpecialRuleActivity when a rule is not yet
 * confirmed.
 */
package com.solvirio.autostreets.auction.realtime;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.SpecialRuleBean;
import com.solvirio.autostreets.log.BaiduLog;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.ProtocolDialogFragment;
import com.solvirio.autostreets.protocol.SpecialRuleActivity;
import com.solvirio.autostreets.util.ToastUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * 直播间管理类
 */
public class SXLiveRoomCenter {

    private static SXLiveRoomCenter shareInstance;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static SXLiveRoomCenter shareCenter() {
        if (shareInstance == null) {
            synchronized (SXLiveRoomCenter.class) {
                if (shareInstance == null) {
                    shareInstance = new SXLiveRoomCenter();
                }
            }
        }
        return shareInstance;
    }

    private HashSet<String> mAuctionSidSet = new HashSet<>();

    /**
     * Private so that shareCenter is the only way to get an instance.
     */
    private SXLiveRoomCenter () {

    }

    /**
     * 尝试进入直播间
     * @param activity
     * @param auctionSid
     */
    public void tryEnterLiveRoom(Activity activity, String auctionSid) {
        // An empty or null sid returns without a request or any message to the user.
        if (TextUtils.isEmpty(auctionSid)) {
            return;
        }
        getAuctionAgreementStatus(activity, auctionSid, false);
    }

    /**
     * 尝试进入直播间
     * @param activity
     * @param auctionSid
     * @param isFromMsg
     */
    public void tryEnterLiveRoom(Activity activity, String auctionSid, boolean isFromMsg) {
        if (TextUtils.isEmpty(auctionSid)) {
            return;
        }
        // Same flow as the two-argument form, except that isFromMsg is passed through to the live
        // room intent.
        getAuctionAgreementStatus(activity, auctionSid, isFromMsg);
    }

    /**
     * 进入直播间
     * @param activity
     * @param auctionSid
     */
    public void enterLiveRoom(Activity activity, String auctionSid) {
        // The click is logged before the null check, so it is recorded even when no activity is
        // given and nothing starts.
        BaiduLog.ClickLog("IntoTheLiveRoom", "现场拍进入直播室");
        if (activity != null) {
            Intent intent = new Intent(activity, SXLiveRoomActivity.class);
            intent.putExtra("AUCTION_SID", auctionSid);
            activity.startActivity(intent);
        }
    }

    /**
     * 进入直播间
     * @param activity
     * @param auctionSid
     * @param isFromMsg
     */
    public void enterLiveRoom(Activity activity, String auctionSid, boolean isFromMsg) {
        BaiduLog.ClickLog("IntoTheLiveRoom", "现场拍进入直播室");
        if (activity != null) {
            Intent intent = new Intent(activity, SXLiveRoomActivity.class);
            intent.putExtra("AUCTION_SID", auctionSid);
            intent.putExtra("IS_FROM_MSG", isFromMsg);
            // Started for a result with request code 7, so the calling activity's onActivityResult
            // receives it; the two-argument form uses startActivity and gets no result.
            activity.startActivityForResult(intent, 7);
        }
    }

    private void getAuctionAgreementStatus(final Activity activity, final String auctionSid, final boolean isFromMsg) {
        Proxyer.getInstance().getAuctionAgreementStatus(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // With no activity there is nothing to show, so the response is dropped.
                if (activity == null) {
                    return;
                }

                // Starting an activity and showing a dialog are posted to the UI thread, so they
                // run there whichever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = item.optJSONObject("data");
                        // A response without a "data" object does nothing: no room, no dialog and
                        // no message.
                        if (data != null) {
                            // optBoolean yields false for a missing or non-boolean "status", which
                            // leads to the agreement dialog rather than the room.
                            if (data.optBoolean("status")) {
                                SXLiveRoomCenter.this.enterLiveRoom(activity, auctionSid, isFromMsg);
                            } else {
                                ProtocolDialogFragment dialog= ProtocolDialogFragment.newInstance(auctionSid, isFromMsg);
                                // Checked after the dialog is built and before it is shown, so no
                                // dialog is shown on an activity that is going away; the built
                                // dialog is then dropped.
                                if (activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                dialog.show(activity.getFragmentManager(),"protocolDialogFragment");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, final String errorInfo) {
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errorInfo is shown as is; the code argument is not used.
                        ToastUtils.showToast(activity, errorInfo);
                    }
                });
            }
        }, auctionSid);
    }

    /**
     * 获取特别规定状态
     */
    private void getSpecialRuleStatus(final Activity activity, final String auctionSid, final String type) {
        // Two-step check: a confirmed type "1" triggers a second request with type "2", and a
        // confirmed "2" enters the room. Example: "1" confirmed, then "2" not confirmed, opens
        // SpecialRuleActivity with ruleType "2". Any confirmed type other than "1" enters the room
        // directly.
        Proxyer.getSpecialRuleStatus(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed with fastjson into SpecialRuleBean; when its data part is
                        // missing, a failure toast is shown instead.
                        SpecialRuleBean bean = JSON.parseObject(item.toString(), SpecialRuleBean.class);
                        SpecialRuleBean.DataBean data = bean.getData();
                        if (data != null) {
                            if (data.isStatus()) {
                                if (type.equals("1")) {
                                    getSpecialRuleStatus(activity, auctionSid, "2");
                                } else {
                                    enterLiveRoom(activity, auctionSid);
                                }
                            } else {
                                //没有确认特别规定，跳转到特别规定页面
                                Intent ruleIntent = new Intent(activity, SpecialRuleActivity.class);
                                ruleIntent.putExtra("auctionId", auctionSid);
                                ruleIntent.putExtra("ruleType", type);
                                // This path only opens the rule screen; the live room is not
                                // entered from here.
                                activity.startActivity(ruleIntent);
                            }
                        } else {
                            ToastUtils.showToast(activity, "查看特别规定确认状态失败", Toast.LENGTH_LONG,Gravity.BOTTOM);
                        }
                    }
                });

            }


            @Override
            public void onFailed(String code, final String errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, errorInfo, Toast.LENGTH_LONG,Gravity.BOTTOM);
                    }
                });
            }
        }, auctionSid, type);
    }

}
