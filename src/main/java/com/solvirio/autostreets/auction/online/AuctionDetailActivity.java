/*
 * Shows one online auction, and lets the user bid on it, add or remove it as a favorite, share it
 * and open its fee breakdown. onCreate takes either a full OnlineAuction or only its id from the
 * intent, and loadAuction fetches the record; the first reply binds the views through
 * initListener, fills them and starts the price poller. onResume starts two timers: a one-second
 * countdown that lowers mDiffSeconds and redraws the status time, and a 1.5-second poll whose
 * reply resets mDiffSeconds from the server and redraws through refreshAuctionDetail. mSynPrice
 * holds the proposed bid, which the up and down buttons move and updateSynPrice keeps above a
 * floor. Actions that need a login close the timers, open the login screen with a request code,
 * and resume in onActivityResult.
 */
package com.solvirio.autostreets.auction.online;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.common.ImageViewerActivity;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginJump;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.VehicleAtt;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.ui.ImageAdapter;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.SXSoundPlayer;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Handles clicks for its own views, and receives share results as a PlatformActionListener. Those
 * results are turned into Messages and sent through UIHandler back to handleMessage here.
 */
public class AuctionDetailActivity extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

	/**
	 * Auction model shared by every refresh method and network listener. It is null until the
	 * intent supplies it or the first auction reply creates it. Most refresh methods use it
	 * without a null check, so they may only run after that point.
	 */
	OnlineAuction mAuction;
	/**
	 * Id sent with every auction and price request. It comes from the passed auction when there is
	 * one, and otherwise from the id extra.
	 */
	private String mAuctionId;

	/**
	 * Read once when the class loads. refreshCurtPriceUI replaces each letter N in it with the bid
	 * count, so a count of 7 puts "7" wherever N stood.
	 */
	public final static String BID_COUNT_TEMPLATE = Util.getString(R.string.bid_times);

	public final static String KEY_INTENT_AUCTION = "KEY_INTENT_AUCTION";
	public final static String KEY_INTENT_AUCTION_ID = "KEY_INTENT_AUCTION_ID";
	public final static String KEY_LIST_TYPE = "KEY_LIST_TYPE";

	/**
	 * Request codes handed to the login screen; onActivityResult switches on them to pick which
	 * action to resume.
	 */
	public final int REQUEST_CODE_FIRE_PRICE = 1000;
	public final int REQUEST_CODE_FIRE_FAV = 1001;
	public final int REQUEST_CODE_VERIFY = 1002;

	/**
	 * Price poller. A null mTimer means it is not running, and startPriceUpdateTimer uses that as
	 * its guard against scheduling a second one.
	 */
	Timer mTimer;
	TimerTask mTimerTask;
	/**
	 * Poll period in milliseconds, passed to Timer.schedule as the fixed period.
	 */
	final private int REQUEST_INTERVAL = 1500;//1.5s

	//1s
	Timer mTimeUpdateTimer;
	TimerTask mTimeUpdateTimerTask;
	/**
	 * Remaining seconds shown in the status line. Each price reply sets it from the server, and
	 * the countdown task lowers it by one each second; both writes happen on timer or callback
	 * threads.
	 */
	long mDiffSeconds;
	TextView mStatusTimeText;
	TextView mStatusText;

	TextView mMarginPrice;
	TextView mCurtPrice;
	TextView mMyPrice;

	GridLayout mGridLayout;

	TextView mBidCountText;

	ViewPager mCarIconPager;

	ImageAdapter mImageAdapter;
	MenuItem mFavMenuItem;
	/**
	 * Proposed bid amount shown in car_bid_number. The up and down buttons move it by the plus
	 * range, and updateSynPrice raises it to a floor.
	 */
	int mSynPrice;
	/**
	 * Text of car_bid_number taken when the bid button is tapped, then sent to saveBidding.
	 */
	String mOfferPrice;

	/**
	 * Screen type the detail was opened from. delFavListener compares it with
	 * AuctionListActivity.TYPE_LIST_FAV.
	 */
	int listType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.auction_detail);
		setContentView(R.layout.auction_detail);

		// When a whole auction is passed, its id wins over any separate id extra.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mAuction = (OnlineAuction) bundle.get(KEY_INTENT_AUCTION);
			listType = bundle.getInt(KEY_LIST_TYPE, 0);

			if(mAuction != null){
				mAuctionId = mAuction.getID();
			}else{
				mAuctionId  = bundle.getString(KEY_INTENT_AUCTION_ID);
			}
		}

		UIUtil.fixSize((RelativeLayout) findViewById(R.id.pageview_layout));
		// Runs even when a full auction came in the intent. In that case the reply merges fresh
		// data into it through updateAuction.
		loadAuction();
		StatService.onEvent(this, "online_car_detail", "页面被打开", 1);

		// Used by both the price poll listener and the bid listener to play the price update
		// sound.
		mSoundPlayer = SXSoundPlayer.shareInstance(this);
	}

	/**
	 * Binds views, click listeners and the fixed vehicle fields. It needs mAuction to be set, and
	 * getAuctionListener calls it once, guarded by isInited.
	 */
	private void initListener(){

		mCarIconPager = (ViewPager)findViewById(R.id.cars_pager);
		// The adapter starts with the current photo array; each later load passes the new array
		// through notifyDataSetChanged.
		mImageAdapter = new ImageAdapter(getSupportFragmentManager(), mAuction.photoUrl, true);
		mCarIconPager.setAdapter(mImageAdapter);
		mGridLayout = (GridLayout) findViewById(R.id.vehicle_info_layout);

		findViewById(R.id.make_call_for_cert_user).setOnClickListener(this);
		findViewById(R.id.verify_btn).setOnClickListener(this);
		findViewById(R.id.current_totall_price).setOnClickListener(this);
		findViewById(R.id.auction_des).setOnClickListener(this);
		findViewById(R.id.bid_down).setOnClickListener(this);
		findViewById(R.id.bid_up).setOnClickListener(this);
		findViewById(R.id.cert_logn_btn).setOnClickListener(this);
		findViewById(R.id.fire_price_btn).setOnClickListener(this);

		((TextView) findViewById(R.id.auction_sellname)).setText(mAuction.getAuctionName());
		((TextView) findViewById(R.id.auction_city)).setText(mAuction.city);
		((TextView) findViewById(R.id.auction_time)).setText(AuctionUtil.getRegisterStr(mAuction.registerLicenseDate));
		((TextView) findViewById(R.id.auction_mileage)).setText(mAuction.getMileageStr());
		((TextView) findViewById(R.id.auction_licence_code)).setText(mAuction.getLicenseCode());
		// These view fields stay null until this point. The null checks on mMarginPrice in
		// refreshAuctionDetail and on mStatusText in setStatusTimeText skip poll replies that
		// arrive before the first load.
		mBidCountText = (TextView) findViewById(R.id.bid_times);
		mStatusText = (TextView) findViewById(R.id.auction_status);
		mMarginPrice = (TextView) findViewById(R.id.margin_price);
		mCurtPrice = (TextView) findViewById(R.id.current_price);
		mMyPrice = (TextView) findViewById(R.id.my_price);
		mStatusTimeText = (TextView) findViewById(R.id.auction_status_time);
		refreshStatusButton();
	}
	
	/**
	 * Called on every resume, including the return from login after closeTimer ran. Each start
	 * method returns without change when its timer already exists, so no duplicate timers appear.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isShowActivity = true;
		updateFavMenu();
		
		// 开启竞拍时间更新定时器
		startTimeUpdateTimer();
		
		// 开启竞拍价格更新定时器
		startPriceUpdateTimer();
	}
	
	/**
	 * Clearing this flag mutes the price-change sound in the poll listener while the screen is
	 * hidden; onResume sets it again.
	 */
	@Override
	public void onStop(){
		super.onStop();
		isShowActivity = false;
	}

	/**
	 * Closing both timers here stops further polls and countdown ticks for this activity. The
	 * share dialog is also dismissed.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// 关闭定时器
		closeTimer();
		ShareShowDialog.dismiss();
	}
	
	/**
	 * Cancels each task and timer, purges the cancelled tasks, and nulls the fields so the start
	 * methods can build fresh timers later. It is called before each login jump, which pauses
	 * polling while the login screen is up.
	 */
	private void closeTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}

		if(mTimeUpdateTimerTask != null) {
			mTimeUpdateTimerTask.cancel();
			mTimeUpdateTimerTask = null;
		}

		if (mTimeUpdateTimer != null) {
			mTimeUpdateTimer.cancel();
			mTimeUpdateTimer.purge();
			mTimeUpdateTimer = null;
		}
	}

	/**
	 * Asks the server whether this auction is a favorite of the current user. It does nothing when
	 * there is no auction or no user id.
	 */
	private void updateFavMenu() {
		String uid = ProfileManager.getInstance().getUserID();
		if (mAuction == null || TextUtils.isEmpty(uid)) {
			return;
		}
		NetworkListener nl = new NetworkListener() {

			@Override
			public void onSuccessed(JSONObject resp) {
				// Falls back to the current flag when the reply has no "data" boolean.
				mAuction.isFavorite = resp.optBoolean("data", mAuction.isFavorite);

				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						refreshMenu();
					}

				});
			}

			@Override
			public void onFailed(String errorCode, String errorDesc) {
				ATLog.printRelease(errorDesc);
			}

		};
		Proxyer.getInstance().isFavorite(nl, uid, mAuction.sID, "2");
	}
	
	/**
	 * Always sets the status label. For not-started and in-progress auctions it shows the
	 * countdown value; for any other status it shows the end time from endTime. An endTime of 0
	 * returns early and leaves the old time text in place.
	 */
	private void setStatusTimeText(long diffSeconds) {
		if (mStatusText == null) {
			return ;
		}

		mStatusText.setText(AuctionUtil.getStatusLabel(mAuction));

		int status = mAuction.status;

		if (status == OnlineAuction.STATUS_NO_START) {
			// 等待竞拍
			AuctionUtil.setStatusText(mStatusTimeText, null, diffSeconds);
		} else if (status == OnlineAuction.STATUS_AUCTIONING) {
			// 竞拍中
			AuctionUtil.setStatusText(mStatusTimeText, null, diffSeconds);
		} else {
			if (mAuction.endTime == 0) {
				return ;
			}
			// Uses the device's default time zone.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(mAuction.endTime);

			c.get(Calendar.YEAR);
			// Calendar months count from zero, so an end time in March gives 2, and adding 1 shows
			// 3.
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			int second = c.get(Calendar.SECOND);

			AuctionUtil.setStatusText(mStatusTimeText, Util.getString(R.string.end_time), 
					month, day, hour, minute, second, true);
		}

		mStatusText.invalidate();
	}
	
	/**
	 * Called after every price poll reply to redraw the margin, prices, buttons and status time.
	 * Once isBidOver holds, both timers are closed, but only while the countdown timer field is
	 * still set.
	 */
	private void refreshAuctionDetail() {
		if (null == mMarginPrice || null == mAuction) {
			return;
		}

		mMarginPrice.setText(mAuction.getMargin() == null?"":mAuction.getMargin());
		refreshCurtPriceUI();
		refreshPriceUI();
		refreshStatusButton();
		setStatusTimeText(mDiffSeconds);

		if(mAuction.isBidOver()){
			if(mTimeUpdateTimer != null){
				closeTimer();
			}
		}
	}

	/**
	 * Rebuilds the attribute grid from attsList on every load. removeAllViews comes first so
	 * repeated loads do not stack rows. Each attribute adds a key view and a value view in that
	 * order.
	 */
	private void refreshDetailDescUI() {

		mMarginPrice.setText(mAuction.getMargin() == null?"":mAuction.getMargin());
		((TextView)(findViewById(R.id.vehicle_des_text))).setText(mAuction.vehicleDesc);
		mGridLayout.removeAllViews();

		if (mAuction.attsList == null){
			return ;
		}

		int size = mAuction.attsList.size();
		for (int i=0; i<size; i++) {
			VehicleAtt att = mAuction.attsList.get(i);
			TextView key = new TextView(this);
			TextView value  = new TextView(this);
			value.setSingleLine();
			value.setMaxWidth(Util.dip2px(100));
			value.setEllipsize(TextUtils.TruncateAt.END);
			// Only the key of every second attribute gets a 50dp left margin and a 6dp bottom
			// margin. For example, i = 1 gives (1+1) % 2 == 0.
			if (((i+1) % 2) == 0) {
				GridLayout.LayoutParams param = new GridLayout.LayoutParams();
				param.height = GridLayout.LayoutParams.WRAP_CONTENT;
				param.width = GridLayout.LayoutParams.WRAP_CONTENT;
				param.leftMargin = Util.dip2px(50);
				param.bottomMargin = Util.dip2px(6);
				key.setLayoutParams(param);
			}

			key.setText(att.key + "：");
			key.setTextColor(getResources().getColor(R.color.grey));
			// A non-empty display string wins. Otherwise the mileage key gets the ten_thousand_km
			// unit appended to its raw value.
			if (!TextUtils.isEmpty(att.display)){
				value.setText(att.display);
			}else if (att.key.equals(getString(R.string.mileage_show))){
				value.setText(att.value + getString(R.string.ten_thousand_km));
			}else{
				value.setText(att.value);
			}

			mGridLayout.addView(key);
			mGridLayout.addView(value);
		}

		// Sizes nine fixed thumbnails to a third of the screen width minus 20dp in total, with
		// height at 0.8 of width. For example, 1080px at density 3 gives (1080 - 60) / 3 = 340
		// wide and 272 high, and 3dp of padding becomes 9px.
		final View carsLayout = findViewById(R.id.car_pics_layout);
		final int[] ImageIds = new int[]{R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6,
				R.id.pic7, R.id.pic8, R.id.pic9};
		for (int i = 0; i != ImageIds.length; ++i) {
			ImageView carView = (ImageView) carsLayout.findViewById(ImageIds[i]);
			float screenWidth = getResources().getDisplayMetrics().widthPixels;
			float screenDensity = getResources().getDisplayMetrics().density;
			carView.getLayoutParams().width = (int) (((screenWidth - 10f * screenDensity * 2) / 3f) + 0.5f);
			carView.getLayoutParams().height = (int) ((carView.getLayoutParams().width * 0.8f) + 0.5f);
			int paddingInPx = (int) (3f * screenDensity + 0.5f);
			carView.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
			// Thumbnail i shows photoUrl[i + 1] and gets a click listener only when that photo
			// exists. onClick opens the viewer at the same i + 1 index.
			if (mAuction.photoUrl != null && (i + 1 < mAuction.photoUrl.length)) {
				carView.setOnClickListener(this);
				ImageLoaderUtil.download(mAuction.photoUrl[i + 1], carView, R.drawable.auction_detail_car);
			}
		}
	}

	/**
	 * Price and bid count are hidden under the same rule that updateTotalPrice uses.
	 */
	private void refreshCurtPriceUI() {

		if(needHidePrice()){
			mCurtPrice.setText(R.string.cert_merchant_visiable);
			findViewById(R.id.yuan_curt).setVisibility(View.GONE);
			mBidCountText.setVisibility(View.GONE);

		}else{
			mCurtPrice.setText(mAuction.currentPrice + "");
			findViewById(R.id.yuan_curt).setVisibility(View.VISIBLE);


			String ss = BID_COUNT_TEMPLATE.replace("N", mAuction.bidCount + "");
			mBidCountText.setVisibility(View.VISIBLE);
			mBidCountText.setText(ss);

		}
	}
	
	/**
	 * Redraws the user's own bid. With no bid it shows a grey placeholder. Otherwise the amount
	 * turns red with a status label when it is at or above the current price; for example, mine
	 * 10000 and current 10000 gives red. The label is bid_got when isGotAuction holds, and
	 * high_price otherwise.
	 */
	private void refreshPriceUI() {

		if (mAuction.isMineNeverBid()) {

			mMyPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			mMyPrice.setTextColor(getResources().getColor(R.color.grey_cccccc));
			mMyPrice.setText(R.string.no_my_price);
			findViewById(R.id.yuan_my).setVisibility(View.GONE);
			findViewById(R.id.my_price_status).setVisibility(View.GONE);

		} else {

			mMyPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			mMyPrice.setText(mAuction.myBidPrice+"");
			findViewById(R.id.yuan_my).setVisibility(View.VISIBLE);

			if (mAuction.myBidPrice >= mAuction.currentPrice) {
				mMyPrice.setTextColor(getResources().getColor(R.color.red_d90000));
				// 已是最高价 | 竞拍成功
				findViewById(R.id.my_price_status).setVisibility(View.VISIBLE);
				if (mAuction.isGotAuction()) {
					((TextView)findViewById(R.id.my_price_status)).setText(R.string.bid_got);
				} else {
					((TextView)findViewById(R.id.my_price_status)).setText(R.string.high_price);
				}

			} else {
				mMyPrice.setTextColor(getResources().getColor(R.color.grey));
				findViewById(R.id.my_price_status).setVisibility(View.GONE);

			}
		}

		// updateSynPrice must run before updateBidChangeBtn, which writes mSynPrice into the bid
		// field and sets the down button from it.
		updateSynPrice();
		updateBidChangeBtn();
		updateTotalPrice();
	}

	/**
	 * Works in three tiers: not logged in shows only the login button; logged in without either
	 * merchant certification or hasSmallRingsRight shows the call and verify buttons; everyone
	 * else gets the per-status layout. Each branch sets visibility explicitly because this runs
	 * again on every poll.
	 */
	private void refreshStatusButton() {

		int status = mAuction.status;

		if(status == OnlineAuction.STATUS_AUCTION_DONE){

			((TextView)findViewById(R.id.current_price_title)).setText(R.string.auction_completed_price);
		}else{

			((TextView)findViewById(R.id.current_price_title)).setText(R.string.current_price);
		}

		if (!LoginManager.getInstance().isLogined()) {
			findViewById(R.id.cert_logn_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.car_my_price).setVisibility(View.GONE);
			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.liupai_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);
			findViewById(R.id.make_call_for_cert_user).setVisibility(View.GONE);
			findViewById(R.id.verify_btn).setVisibility(View.GONE);
			findViewById(R.id.current_totall_price).setVisibility(View.GONE);
			return ;
		}
		if (!ProfileManager.getInstance().isCerMerchant() && !ProfileManager.getInstance().isSpCertMerchant() && !hasSmallRingsRight()){
			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);
			findViewById(R.id.car_my_price).setVisibility(View.GONE);
			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.liupai_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);
			findViewById(R.id.make_call_for_cert_user).setVisibility(View.VISIBLE);
			findViewById(R.id.verify_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.current_totall_price).setVisibility(View.GONE);
			return ;
		}

		// 拍卖中
		if(5 == status){
			((Button)findViewById(R.id.fire_price_btn)).setBackgroundResource(R.drawable.main_blue_btn);
		}

		findViewById(R.id.car_my_price).setVisibility(View.VISIBLE);
		findViewById(R.id.make_call_for_cert_user).setVisibility(View.GONE);
		findViewById(R.id.verify_btn).setVisibility(View.GONE);
		findViewById(R.id.current_totall_price).setVisibility(View.VISIBLE);

		// For this merchant type the bid and step buttons are disabled, and nothing in this class
		// enables them again.
		if (ProfileManager.getInstance().isSpCertMerchant()) {
			Button fireBtn = ((Button)findViewById(R.id.fire_price_btn));
			ImageView bid_down= ((ImageView)findViewById(R.id.bid_down));
			ImageView bid_up= ((ImageView)findViewById(R.id.bid_up));

			fireBtn.setEnabled(false);
			bid_down.setEnabled(false);
			bid_up.setEnabled(false);
		}

		// Each status branch sets every button's visibility itself. The liupai_btn text is set
		// from literal strings rather than resources.
		if (status == OnlineAuction.STATUS_NO_START) {
			// 等待竞拍
			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);
			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);

			((Button)(findViewById(R.id.liupai_btn))).setVisibility(View.VISIBLE);
			((Button)(findViewById(R.id.liupai_btn))).setText("等待竞拍");
		} else if (status == OnlineAuction.STATUS_AUCTION_DONE) {
			// 已成交
			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);
			findViewById(R.id.bid_done_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.liupai_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);
		} else if (status == OnlineAuction.STATUS_LIUPAI) {
			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);

			((Button)(findViewById(R.id.liupai_btn))).setVisibility(View.VISIBLE);
			((Button)(findViewById(R.id.liupai_btn))).setText("已结束");

			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);

		} else if (status == OnlineAuction.STATUS_LIUPAI_CONFIRM) {
			// 流拍
			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);

			((Button)(findViewById(R.id.liupai_btn))).setVisibility(View.VISIBLE);
			((Button)(findViewById(R.id.liupai_btn))).setText("已结束");

			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);

		} else if (status == OnlineAuction.STATUS_AUCTIONING) {
			// 竞拍中

			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);
			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.liupai_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.VISIBLE);

		} else if (status == OnlineAuction.STATUS_AUCTION_CANCEL) {
			// 取消拍卖

			findViewById(R.id.cert_logn_btn).setVisibility(View.GONE);

			((Button)(findViewById(R.id.liupai_btn))).setVisibility(View.VISIBLE);
			((Button)(findViewById(R.id.liupai_btn))).setText("取消拍卖");

			findViewById(R.id.bid_done_btn).setVisibility(View.GONE);
			findViewById(R.id.fire_price_btn).setVisibility(View.GONE);
			findViewById(R.id.car_bid_number_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * True only when smallRings is set and either the margin text contains the character 免 or the
	 * user is a certified merchant or honor user.
	 */
	private boolean hasSmallRingsRight(){
		if(mAuction.smallRings){
			if (mAuction.margin.contains("免")){
				return true;
			}else if (ProfileManager.getInstance().isCerMerchant()||ProfileManager.getInstance().isHonorUser()){
				return true;
			}else {
				return false;
			}
		}
		return false;
	}

	/**
	 * && binds tighter than ||, so prices are hidden when the user is not logged in, or when none
	 * of the three rights holds.
	 */
	private boolean needHidePrice(){

		if(!ProfileManager.getInstance().isCerMerchant() && !ProfileManager.getInstance().isSpCertMerchant() && !hasSmallRingsRight() 
				|| !LoginManager.getInstance().isLogined()){
			return true;
		}

		return false;
	}

	/**
	 * Only ever raises mSynPrice. With no bids the floor is the current price; otherwise it is the
	 * current price plus one plus range. For example, current 10000, range 200 and mSynPrice 9800
	 * become 10200, or 10000 when there are no bids. A higher value the user already chose is
	 * kept.
	 */
	private void updateSynPrice() {


		if(mAuction.isNeverBid()){
			// 从未出价

			if(mSynPrice < mAuction.currentPrice){
				mSynPrice = mAuction.currentPrice;
			}

		}else{
			// 曾经出价
			if(mSynPrice < (mAuction.currentPrice + mAuction.getPlusRange())){
				mSynPrice = (mAuction.currentPrice + mAuction.getPlusRange());
			}
		}
	}

	/**
	 * Builds "total price:" followed by either the fee with the yuan unit or the hidden-price
	 * text.
	 */
	private void updateTotalPrice() {
		StringBuffer sb = new StringBuffer(getString(R.string.total_price));
		sb.append(":  ");

		if(needHidePrice()){
			sb.append(getString(R.string.cert_merchant_visiable));
		}else{
			sb.append(mAuction.getTotallFee());
			sb.append(getString(R.string.yuan));
		}

		((TextView)(findViewById(R.id.total_price))).setText(sb.toString());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_auction_detail, menu);
		// Takes the second inflated item as the favorite item. refreshMenu may run before the
		// auction loads, and its null checks cover that.
		mFavMenuItem = menu.getItem(1);
		refreshMenu();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.ic_share:
			// Any exception from showShare, such as a short attsList or a bad mileage number, is
			// printed and the share is dropped.
			try {
				showShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.menu_fav:
			// After a successful login, onActivityResult with REQUEST_CODE_FIRE_FAV runs
			// favAction.
			if (!LoginManager.getInstance().isLogined()) {// 如果没有登录，跳转到登录界面，然后在回调函数中执行
				closeTimer();
				LoginUtil.getInstance().enterLoign(this, REQUEST_CODE_FIRE_FAV);
				break;
			}
			
			favAction();
			
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the share text from fixed attsList positions 0, 1, 3, 4 and 5 and the first photo.
	 * The link is the url field, which stays empty until a reply supplies extras.url.
	 */
	private void showShare() throws Exception {
		StatService.onEvent(this, "ShareOnlineBidDetail", "分享在线拍详情", 1);
		if (mAuction == null){
			return;
		}

		String imgUrl = mAuction.photoUrl[0];
		String tiemText = " ";
		String firstPublishDate = mAuction.attsList.get(1).display;
		if ("未上牌".equals(firstPublishDate)){
			tiemText = " | 首次上牌 " + firstPublishDate;
		}else{
			// Turns the date's year, month and day characters into dashes, so 2015年3月8日 becomes
			// 2015-3-8.
			tiemText = " | 首次上牌 " + firstPublishDate.replace("年","-").replace("月","-").replace("日","")
					+ " | " + mAuction.attsList.get(4).display;
		}

		String mileageText;
		// The mileage display text is used only when its raw value parses above zero; otherwise
		// fixed text replaces it.
		if (Float.parseFloat(mAuction.attsList.get(3).value) > 0){
			mileageText = mAuction.attsList.get(3).display;
		}else{
			mileageText = "表显里程 无法显示";
		}

		String des = mAuction.attsList.get(0).value + tiemText +
				" | " + mileageText + " | 使用性质 " + mAuction.attsList.get(5).value +
				" | 车辆通过262项EQS专业评估检测并提供全国物流";

		ShareShowDialog.showDialog(this, this, this, des, "拍卖好车！ " +
				mAuction.getAuctionName() + "——汽车街在线拍", url, imgUrl);

	}

	/**
	 * Toggles the favorite according to the current flag. The flag and icon change only in the
	 * listener when the server succeeds.
	 */
	private void favAction() {
		// 添加/删除 收藏
		
		if (mAuction.isFavorite) {
			showProgress(R.string.waiting, false);
			
			// 删除收藏
			Proxyer.getInstance().removeFavorite(delFavListener, 
					ProfileManager.getInstance().getUserID(), mAuction.sID, "2");
			
		} else {
			
			// 添加收藏
			showProgress(R.string.waiting, false);
			Proxyer.getInstance().saveFavorite(saveFavListener, 
					ProfileManager.getInstance().getUserID(), mAuction.sID, "2");
			
		}
	} 
	
	private void refreshMenu() {
		if (mFavMenuItem == null || mAuction == null) {
			return;
		}
		
		if (mAuction.isFavorite) {
			mFavMenuItem.setIcon(R.drawable.favorite_on);
		} else {
			mFavMenuItem.setIcon(R.drawable.favorite_off);
		}
	}
	
	/**
	 * The viewer receives the full photo list and starts at index; thumbnails pass i + 1.
	 */
	public void showImage(int index) {
		ArrayList<String> imageUrls = new ArrayList<String>(Arrays.asList(mAuction.photoUrl));
		Intent intent = new Intent(this, ImageViewerActivity.class);
		intent.putExtra("KEY_WEB_TITLE", getString(R.string.car_pictures));
		intent.putExtra("KEY_IMAGES_URLS", imageUrls);
		intent.putExtra("KEY_IMAGES_INDEX", index);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		final int buttonId = v.getId();
		int[] ImageIds = {R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6,
				R.id.pic7, R.id.pic8, R.id.pic9};
		// Thumbnail ids are checked before the switch so that any of the nine pictures opens the
		// viewer.
		for (int i = 0; i != ImageIds.length; ++i) {
			if (ImageIds[i] == buttonId) {
				showImage(i + 1);
				return ;
			}
		}
		switch (buttonId) {
		case R.id.auction_des:
			// 如果失效，重新拉取
			if (mAuction.isInvalid()) {
				loadAuction();
			}
			break;
		case R.id.bid_down:
			// 减价
			mSynPrice -= mAuction.getPlusRange();
			updateBidChangeBtn();
			
			break;
		case R.id.bid_up:
			// 加价
			mSynPrice += mAuction.getPlusRange();
			updateBidChangeBtn();
			
			break;
		case R.id.cert_logn_btn:
			// 请先登录
			
			closeTimer();
			LoginUtil.getInstance().enterLoign(this, REQUEST_CODE_FIRE_PRICE);
			break;
		case R.id.current_totall_price:
			// 费用说明

			showProgress(R.string.waiting, false);
			// The reply, in getFeeDetailListener, opens the fee screen.
			Proxyer.getInstance().getCollectFeeDetailByAvSid(getFeeDetailListener, mAuction.sID);
			break;
		case R.id.fire_price_btn:
			// 出价

			if (!LoginManager.getInstance().isLogined() && !mAuction.smallRings) {// 如果没有登录，跳转到登录界面，然后在回调函数中执行

				closeTimer();
				LoginUtil.getInstance().enterLoign(this, REQUEST_CODE_FIRE_PRICE);
				break;
			}
			
			// The offer is the displayed text, which updateBidChangeBtn last wrote from mSynPrice.
			mOfferPrice = ((TextView)findViewById(R.id.car_bid_number)).getText().toString();
			// 需要提示：因为是曾经最高价并且没有拍到才需要提示
			if ((mAuction.myBidPrice >= mAuction.currentPrice) && !mAuction.isGotAuction()) {

				AlertDialogFragment dialogFragment  = AlertDialogFragment.newInstance("您当前已是最高价，确定再次出价？","确定","取消");
				dialogFragment.show(getFragmentManager(), "tip");
				dialogFragment.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
					@Override
					public void onConfirm() {
						requestBid();
					}
				});

			} else {
				requestBid();
			}
			
			break;
		case R.id.verify_btn:
			// 去认证
			if (LoginManager.getInstance().isLogined()) {
				if (ProfileManager.getInstance().isCerMerchant()) {
					VerifyUIEntry.launchVerifyModel(getActivity());
				} else {
					Intent intent = new Intent(this, VerifyInfoActivity.class);
					intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
					startActivity(intent);
				}
				return ;
			}
			// Without a login, verification continues in onActivityResult under
			// REQUEST_CODE_VERIFY.
			closeTimer();
			LoginUtil.getInstance().enterLoign(this, REQUEST_CODE_VERIFY);
			break;
		}
	}

	/**
	 * Disables the bid button until a reply arrives; both branches of biddingListener restore it.
	 */
	private void requestBid() {
		// 向服务器请求发起新出价
		final Button btn = (Button)findViewById(R.id.fire_price_btn);
		btn.setBackgroundResource(R.drawable.btn_bg_disable);
		btn.setClickable(false);

		showProgress(R.string.loading, false);
		Proxyer.getInstance().saveBidding(biddingListener,
				ProfileManager.getInstance().getUserID(), mAuction.sID, mOfferPrice);
	}
	
	/**
	 * Down is active while mSynPrice is above current plus range, or equal to it when there are no
	 * bids. For example, current 10000 and range 200: 10400 goes down to 10200, where it stops
	 * after a bid; with no bids it can go to 10000. These are the same floors updateSynPrice
	 * keeps.
	 */
	private void updateBidChangeBtn() {
		if (mSynPrice > (mAuction.currentPrice + mAuction.getPlusRange())) {
			((ImageView)findViewById(R.id.bid_down)).setImageResource(R.drawable.down_active);
			findViewById(R.id.bid_down).setClickable(true);
		} else if(mAuction.isNeverBid() 
				&& mSynPrice == (mAuction.currentPrice + mAuction.getPlusRange())){

			((ImageView)findViewById(R.id.bid_down)).setImageResource(R.drawable.down_active);
			findViewById(R.id.bid_down).setClickable(true);
		} else {
			((ImageView)findViewById(R.id.bid_down)).setImageResource(R.drawable.down_inactive);
			findViewById(R.id.bid_down).setClickable(false);
		}


		((TextView) findViewById(R.id.car_bid_number)).setText(mSynPrice+ "");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_FIRE_PRICE:
			// 登录成功，返回结果
			if (resultCode == LoginJump.LOGIN_SUCCESS) {
				// Reloads after login, since rights and the user's bid may differ for the new
				// user.
				loadAuction();
			}
			break;
		case REQUEST_CODE_FIRE_FAV:
			// 登录成功，返回结果
			if (resultCode == LoginJump.LOGIN_SUCCESS) {
				favAction();
			}
			
			break;
		case REQUEST_CODE_VERIFY:
			// 登录返回，进入充值或认证
			if (ProfileManager.getInstance().isCerMerchant()) {
				startActivity(new Intent(this, ChargeMarginActivity.class));
			}else{
				Intent intent = new Intent(this, VerifyInfoActivity.class);
				intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
				startActivity(intent);
			}
			
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	/**
	 * Shows progress and fetches the full auction; getAuctionListener handles the reply.
	 */
	private void loadAuction() {
		String uid = ProfileManager.getInstance().getUserID();

		showProgress(R.string.loading, false);
		Proxyer.getInstance().getOnlineAuctionInfo(
				getAuctionListener, uid, mAuctionId);
	}
	
	/**
	 * Called from onResume and after each auction load, so the null guard is what keeps a single
	 * poller. The first run is immediate, and runs return at once while mAuction is still null.
	 */
	private void startPriceUpdateTimer() {
		if (mTimer == null) {
			mTimer = new Timer();
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					if(mAuction == null){
						return ;
					}

					String uid = ProfileManager.getInstance().getUserID();
					Proxyer.getInstance().getCurrentPrice(getCurtPricetListener,
							uid, mAuctionId);
				}
			};
			mTimer.schedule(mTimerTask, 0, REQUEST_INTERVAL);
		}
	}

	/**
	 * One tick per second lowers the count and posts a redraw. The task cancels its own timer once
	 * the count reaches zero or below; from 3 it shows 2, 1, 0 and then stops.
	 */
	private void startTimeUpdateTimer() {
		if (mTimeUpdateTimer == null) {
			mTimeUpdateTimer = new Timer();
			mTimeUpdateTimerTask = new TimerTask() {

				@Override
				public void run() {
					// Counts down one second per tick. The next price poll overwrites it with the
					// server value.
					mDiffSeconds--;

					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							if (mAuction == null){
								return ;
							}
							setStatusTimeText(mDiffSeconds);
						}

					});

					if(mDiffSeconds <= 0){
						mTimeUpdateTimer.cancel();
						mTimeUpdateTimer = null;
					}
				}
			};
			mTimeUpdateTimer.schedule(mTimeUpdateTimerTask, 0, 1000);
		}
	}

	/**
	 * On success it sets the flag, updates the icon on the UI thread, and shows the server's "msg"
	 * or a default text.
	 */
	NetworkListener saveFavListener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject resp) {
			
			mAuction.isFavorite = true;

			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					refreshMenu();
				}

			});

			String msg = JSONUtil.getString(resp, "msg", getString(R.string.add_fav_ok));
			showToastCenter(msg, Toast.LENGTH_SHORT);
		}

		@Override
		public void onFailed(String errorCode, String errorDesc) {
			showInfo(errorDesc);
		}

	};

	/**
	 * When the screen was opened from the favorites list, the auction is also removed from
	 * AuctionManager's list.
	 */
	NetworkListener delFavListener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject resp) {

			mAuction.isFavorite = false;
			// 再收藏列表中删除
			// 只有在收藏列表中进详情需要刷新
			if(listType == AuctionListActivity.TYPE_LIST_FAV)
				AuctionManager.getInstance().deleteAuction(mAuction.sID);

			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					refreshMenu();
				}

			});

			String msg = JSONUtil.getString(resp, "msg", getString(R.string.del_fav_ok));
			showToastCenter(msg, Toast.LENGTH_SHORT);
		}

		@Override
		public void onFailed(String errorCode, String errorDesc) {

			showInfo(errorDesc);
		}

	};

	/**
	 * Share link taken from extras.url in auction and fee replies, and read by showShare.
	 */
	String url = "";
	/**
	 *   汽车费用说明
	 */
	NetworkListener getFeeDetailListener = new NetworkListener() {

		// Merges the fee fields into the auction, then pairs six values with fee_detail_array by
		// position and opens FeeDetailActivity. Fees are cast to int, so 120.9 shows as 120.
		// Exceptions are swallowed, and dismiss runs either way.
		@Override
		public void onSuccessed(final JSONObject resp) {
			try {

				mAuction.updateAuctionFee(resp);

				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						JSONObject extras = resp.optJSONObject("extras");
						if (extras != null){
							url = extras.optString("url");
						}

						// 设置费用列表
						String[] feeNames = getResources().getStringArray(R.array.fee_detail_array);

						String[] feeValues = new String[6];
						String yuanStr = getString(R.string.yuan);
						feeValues[0] = mAuction.getCommission() + yuanStr; // 佣金
						feeValues[1] = (int)mAuction.licenseFee + yuanStr; // 上牌费
						feeValues[2] = (int)mAuction.exWarehouseFee + yuanStr; //出仓费
						feeValues[3] = (int)mAuction.parkingFee + yuanStr; //停车费
						feeValues[4] = getString(R.string.self_fee);
						feeValues[5] = mAuction.getTotallExtraFee() + yuanStr; // 其他费用

						Intent intent = new Intent(AuctionDetailActivity.this, FeeDetailActivity.class);
						intent.putExtra("KEY_FEE_TITLE", feeNames);
						intent.putExtra("KEY_FEE_VALUE", feeValues);
						startActivity(intent);
					}

				});
			} catch (Exception e) {
			}
			dismiss();
		}

		@Override
		public void onFailed(String errorCode, String errorDesc) {
			
			showInfo(errorDesc);
		}

	};

	/**
	 * Makes sure views are bound only once across the loads from onCreate, login return and
	 * auction_des.
	 */
	private boolean isInited = false;
	NetworkListener getAuctionListener = new NetworkListener() {

		@Override
		public synchronized void onSuccessed(final JSONObject resp) {
			
			if (mAuction == null) {
				mAuction = new OnlineAuction();
				mAuction.updateNewAuction(resp,mAuctionId);
			} else {
				mAuction.updateAuction(resp);
			}

			JSONObject extras = resp.optJSONObject("extras");
			if (extras != null){
				url = extras.optString("url");
			}

			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// A reply that comes after the screen was left fills nothing and starts no
					// poller: onDestroy has already closed the timers.
					if (isDestroyed()) {
						return;
					}
					// Binding must come first, because the refresh calls below use the view fields
					// it sets.
					if (!isInited) {
						initListener();
						isInited = true;
					}
					mImageAdapter.notifyDataSetChanged(mAuction.photoUrl);
					refreshPriceUI();
					refreshMenu();
					refreshDetailDescUI();
					startPriceUpdateTimer();
				}
			});
			dismiss();
		}

		@Override
		public void onFailed(String errorCode, String errorDesc) {
			showError(errorDesc);
		}

	};
	
	/**
	 * On success it plays the sound, records mSynPrice as the user's bid, raises the current price
	 * when it is lower, and restores the button. On failure, one specific error text opens a
	 * recharge dialog and any other text is shown as info; the button is restored in both
	 * branches.
	 */
	NetworkListener biddingListener = new NetworkListener() {

		@Override
		public void onSuccessed(JSONObject resp) {
			
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// 出价成功，更新价格
					
					if(mSoundPlayer != null){
						mSoundPlayer.playPriceUpdateSound();
					}
					
					mAuction.myBidPrice = mSynPrice;
					
					if(mSynPrice > mAuction.currentPrice){
						mAuction.currentPrice = mSynPrice;
					}
					
					refreshPriceUI();
					
					((Button)findViewById(R.id.fire_price_btn)).setBackgroundResource(R.drawable.main_blue_btn);
					findViewById(R.id.fire_price_btn).setClickable(true);
				}
				
			});

			dismiss();
		}

		@Override
		public void onFailed(String errorCode, String errorDesc) {
			if (errorDesc.equals("保证金不足")) {

				dismiss();
				TipDialogFragment dialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！","充值");
				dialogFragment.show(getFragmentManager(), "tip");
				dialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
					@Override
					public void onClick() {
						Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
						getActivity().startActivity(intent);
					}
				});


			}else{
				showInfo(errorDesc);
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Button btn = ((Button)findViewById(R.id.fire_price_btn));
					btn.setBackgroundResource(R.drawable.main_blue_btn);
					btn.setClickable(true);
				}
			});
		}
	};

	private boolean isShowActivity = true;
	private SXSoundPlayer mSoundPlayer;
	/**
	 * Polled price reply. It keeps the old price before merging, so the sound plays only when a
	 * non-zero old price changed while the screen is shown; the first reply, starting from 0,
	 * stays silent. It also resets mDiffSeconds from the server.
	 */
	NetworkListener getCurtPricetListener = new NetworkListener() {
		
		@Override
		public void onSuccessed(final JSONObject resp) {

			try{
				final int price = mAuction.currentPrice;
				
				mAuction.updateAuctionPrice(resp);

				//剩余秒数
				mDiffSeconds = mAuction.seconds;

				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						if(isShowActivity && mAuction != null){
							if(price != 0 && price != mAuction.currentPrice){
								mSoundPlayer.playPriceUpdateSound();
							}
						}

						refreshAuctionDetail();
					}
				});
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		@Override
		public void onFailed(String errorCode, String errorDesc) {
			ATLog.printError(errorDesc);
		}
		
	}; 


	/**
	 * Only what is read: 1, sent by onError, shows a failure toast. Every message dismisses the
	 * share dialog.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 1){
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		ShareShowDialog.dismiss();
		return false;
	}

	/**
	 * Leaves what at 0, so a completed share only dismisses the dialog.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = new Message();
		msg.what = 1;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}
}
