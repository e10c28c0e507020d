/*
 * Shows and edits the user's notification settings with three switches: general push, push only
 * outside rest hours, and IM message push. onCreate binds the views, then requests the general
 * status and the IM status in turn. Each answer is handled on the UI thread and sets the matching
 * switches. A change to a general switch sends both flags through pushData, and a change to the IM
 * switch sends its own value through setIMPushStatus. The timing switch is clickable only while
 * general push is on.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.subscribe.bean.PushBean;
import com.solvirio.autostreets.util.ToastUtils;

import org.json.JSONObject;

public class NotificationActivity extends BaseAppCompatActivity {

	@Bind(R.id.receive_push)
	Switch receivePush;
	/**
	 * Flags are kept as the text "0" or "1" and sent that way; both start off.
	 */
	private String pushFlag="0";
	private String timingPushFlag = "0";
	@Bind(R.id.receive_push_time)
	Switch receivePushTime;
	@Bind(R.id.sw_auction_msg_push)
	Switch mSwAuctionMsgPush;
	@Bind(R.id.actionbar_title)
	TextView actionbarTitle;
	@Bind(R.id.receive_push_time_tv)
	TextView receivePushTimeTv;
	private PushBean mDate = new PushBean();
	private Context mContext;
	/**
	 * Set just before a server-driven setChecked, so the IM listener skips sending that value back
	 * once.
	 */
	private boolean isQueryStatus = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);
		actionbarTitle.setText(R.string.notification);
		mContext = this;
		pushStatus();
		initIMPush();
	}

	/**
	 * 获取IM推送的状态
	 */
	private void initIMPush(){
		mSwAuctionMsgPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only user changes reach the server; the flag is cleared after any change so the
				// next toggle is sent.
				if(!isQueryStatus){
					setIMPushStatus();
				}
				isQueryStatus = false;
			}
		});

		getIMPushStatus();

	}

	/**
	 * Runs once the push status arrives, or from the defaults once its request fails. The listeners
	 * are added only after the switches are set from the data, so these setChecked calls send
	 * nothing to the server.
	 */
	private void init(){
		// Before any data arrives, general push counts as off, so the timing switch is made
		// unclickable.
		if(pushFlag.equals("0")){
			receivePushTime.setClickable(false);
		}
		if(mDate == null){
			return;
		}
		pushFlag = "" + mDate.getPushFlag();
		timingPushFlag =""+mDate.getTimingPushFlag();
			// Only the value 1 counts as on; any other number turns the switch off.
			if(mDate.getPushFlag() == 1){
				receivePush.setChecked(true);
				receivePushTime.setClickable(true);
			}else {
				receivePush.setChecked(false);
				receivePushTime.setClickable(false);
			}

			if(mDate.getTimingPushFlag()==1){
				receivePushTime.setChecked(true);
			}else {
				receivePushTime.setChecked(false);
			}
			if(mDate.getTimingPushDuring() != null){
				receivePushTimeTv.setText("只在非休息时段接收推送("+mDate.getTimingPushDuring()+")");
			}
			receivePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						pushFlag = "1";
						receivePushTime.setClickable(true);
					}else {
						pushFlag = "0";
						receivePushTime.setClickable(false);
						// Turning general push off also unchecks the timing switch. If it was on,
						// its listener fires first and sends "0","0"; then this listener sends "0"
						// with the now cleared timing flag, so two requests go out.
						receivePushTime.setChecked(false);
					}
					pushData(pushFlag,timingPushFlag);

				}
			});
			receivePushTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					timingPushFlag = isChecked ? "1" : "0";
					pushData(pushFlag,timingPushFlag);
				}
			});
	}

	private void pushData(final String push, final String time){
		Proxyer.getPush(new NetworkListener() {
			@Override
			public void onSuccessed(final JSONObject item) {
				// Success needs no UI change, because the switches already show the sent state; a
				// failure only shows the server message.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {


					}
				});
			}

			@Override
			public void onFailed(String errorCode, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mContext,message);
					}
				});
			}
		},
				ProfileManager.getInstance().getUserID(),
				push,time
		);
	}

	private void pushStatus(){
		Proxyer.getPushStatus(new NetworkListener() {
			@Override
			public void onSuccessed(final JSONObject item) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PushBean bean;
						if (item != null) {
							JSONObject obj = item.optJSONObject("data");
							// A missing or empty data object returns before init, so the general
							// and timing switches stay as laid out and get no listeners.
							if(obj == null || obj.length() == 0)
							return;
							Gson gson = new Gson();
							bean = gson.fromJson(obj.toString(), new TypeToken<PushBean>() {
							}.getType());
							mDate = bean;
							init();
						}
					}
				});
			}

			@Override
			public void onFailed(String errorCode, final String message) {
				// The switches still get their listeners (from the defaults), so changes are sent.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mContext,message);
						init();
					}
				});
			}
		},
				ProfileManager.getInstance().getUserID()
				);
	}

	/**
	 * Closes the screen for the action bar back button; other ids do nothing.
	 */
	public void onClick(View v) {
		Intent i = null;
		i = new Intent();
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 得到IM推送的开关状态
	 */
	private void getIMPushStatus(){
		Proxyer.getIMPushStatus(new NetworkListener() {
			@Override
			public void onSuccessed(final JSONObject item) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(item != null){
							JSONObject obj = item.optJSONObject("data");
							if(obj != null && obj.length() != 0){
								// A missing key counts as off.
								int appGlobalSendMsg = obj.optInt("appGlobalSendMsg", 0);
								// 主要是针对 由服务器数据引起回调onCheckedChanged() 造成重复调用接口
								if((mSwAuctionMsgPush.isChecked() && appGlobalSendMsg == 0)
										|| (!mSwAuctionMsgPush.isChecked() && appGlobalSendMsg == 1)){
									// setChecked fires the listener only when the state changes,
									// so the flag is raised only in that case. Raising it when the
									// states match would swallow the user's next toggle.
									isQueryStatus = true;
								}
								mSwAuctionMsgPush.setChecked(appGlobalSendMsg == 1 ? true : false);
							}
						}
					}
				});
			}

			@Override
			public void onFailed(String errorCode, String message) {

			}
		}, ProfileManager.getInstance().getUserID());
	}

	/**
	 *设置IM推送开关状态
	 */
	private void setIMPushStatus(){
		// The value sent is read from the switch after it has changed: "1" when checked and "0"
		// otherwise.
		String appGlobalSendMsg = "0";
		if(mSwAuctionMsgPush.isChecked()){
			appGlobalSendMsg = "1";
		}else {
			appGlobalSendMsg = "0";
		}

		Proxyer.getInstance();
		Proxyer.setIMPushStatus(new NetworkListener() {
			@Override
			public void onSuccessed(final JSONObject item) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onFailed(String errorCode, String message) {
				ToastUtils.showToast(mContext,message);
			}
		}, ProfileManager.getInstance().getUserID(),"1",appGlobalSendMsg);
	}
}
