/*
 * Shows and drives the bidding controls for one live-auction lot. setAuctionInfoWithStatus copies
 * a SXLivePriceInfo into member state, then refreshes four things in order: the status image, the
 * near-reserve blink, the price and fee rows, and the operate area. The reduce and plus buttons
 * step the number in the offer field by the plus range. The offer button passes that field and the
 * stored lot state to the OnOfferClickListener. The offer field is state shared by the click
 * handlers and each refresh: setBidStatusAndChannelStatus reads it back to decide whether to keep
 * it or reset it, and mLastPlusRange carries the previous range from one refresh to the next.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.logan.BehaviorLogUtil;
import com.solvirio.autostreets.util.Util;

/**
 * 竞拍相关的view
 */
public class SXLiveBidingView extends FrameLayout {
	/**
	 * 线下
	 */
	public final static int OFFERPRICESOURCE_OFFLINE = 1;
	/**
	 * Used both as the Log tag and as the tag for BehaviorLogUtil records.
	 */
	private static final String TAG = "SXLiveBidingView";
	/**
	 * 网络
	 */
	public final static int OFFERPRICESOURCE_ONLINE = 2;
	/**
	 * 出价确认按钮的点击监听接口
	 */
	public static interface OnOfferClickListener {
		/**
		 * 当出价确认按钮点击时触发
		 *
		 * @param avSid
		 *            拍品编号
		 * @param price
		 *            用户出价
		 * @param myPrice
		 *            用户对该拍品的在线出价，为0时表示未对该拍品出价。
		 * @param latestPrice
		 *            最新价格,值类型是整型，比如：13,200
		 * @param priceSource
		 *            当前有效价格来源：
		 *            1：线下竞拍最新价格和时间，2：在线出价最高价格和时间
		 * @param currentPlusRange
		 *            加价幅度
		 */
		public void onOfferBtnClick(String avSid, String price, int myPrice, int latestPrice, int priceSource,
				int currentPlusRange);
	};

	/**
	 * 无现价时，价格栏显示为当前无竞价
	 */
	private final String NO_PRICE_SHOW = "--元";
	/**
	 * Appended after every amount; setPriceColor leaves this last character uncolored.
	 */
	private final String RMB_UNIT = "元";
	/**
	 * Status code from data.avStatus. In this class, 1 is pending, 5 is bidding, 6 is paused and 7
	 * is cancelled; 2, 3 and 4 only choose between the purchase and no-purchase views.
	 */
	private int mCurrentStatus;
	/**
	 * Only read when status is 2, to choose between the purchase view and the no-purchase view.
	 */
	private boolean mIsBided;
	/**
	 * When true, setBidStatusAndChannelStatus treats the typed offer as 0, so the offer is reset
	 * to the start price or to current price plus range.
	 */
	private boolean mNeedRefresh;
	/**
	 * Holds the same data field as mCurrentPriceSource; 1 shows the on-site badge, 2 the online
	 * badge, and any other value hides the badge.
	 */
	private int mCurentPriceBidType;
	/**
	 * 竞拍的状态
	 **/
	private ImageView ivStatus;
	/**
	 * 距离预期值的状态
	 **/
	private ImageView ivNearReserve;
	/** 是否超过预出价的提示 **/
	private TextView tvEexceedBidPrice;

	/**
	 * 竞购信息显示区域
	 */
	private LinearLayout llPurchaseView;
	private TextView tvPurchasePrice;
	private TextView tvUnpurchaseView;
	/**
	 * Badge for the price source; it is shown only when a current price exists and the bid type is
	 * 1 or 2.
	 */
	private RelativeLayout mOfferStatusLayout;
	private TextView mOfferStatusText;
	/** 底部拍卖信息显示的容器 **/
	private RelativeLayout rlPriceOperateView;
	/**
	 * 拍卖价格信息
	 **/
	private TextView tvMyPrice;
	/**
	 * Chooses the green (exceeded) or blue (not exceeded) pre-bid badge; read only when
	 * hasPreBidPrice is true.
	 */
	private boolean exceedPreBidPrice;
	private boolean isMaxPreBidPrice;
	private TextView tvExceedBidPriceHint;
	private TextView tvCurrentPrice;
	private TextView tvCommissionPrice;
	private TextView tvLicenseFee;
	private TextView tvExwarehouseFee;
	private TextView tvTotalPrice;
	/** 底部拍卖控制状态的view **/
	/**
	 * 拍卖状态、渠道
	 */
	private TextView tvStatus;
	/**
	 * 叫价、渠道显示
	 */
	private TextView tvChannel;
	/**
	 * 预出价价格
	 */
	private TextView tvBidPrice;
	/**
	 * Enabled state is set twice per refresh: first by couldOperatePriceArea, then overridden by
	 * the reduce check in setBidStatusAndChannelStatus.
	 */
	private Button btnReduce;
	/** 用户本次出价 **/
	private TextView tvOfferPrice;
	/**
	 * 当前最新价
	 */
	private int mCurrentPrice;
	/**
	 * 起拍价
	 */
	private int mStartPrice;
	private Button btnPlus;
	private TextView tvOfferButton;

	/** 当前竞拍状态和渠道状态 **/
	private int mChannelStatus;
	/**
	 * 当前用户对该拍品的在线出价
	 */
	private int mMyPrice;
	/**
	 * A single listener; the setter replaces it. While it is null, offer clicks do nothing and are
	 * not logged.
	 */
	private OnOfferClickListener mListener;
	/**
	 * 当前有效竞价的来源
	 */
	private int mCurrentPriceSource;
	/**
	 * 加价幅度
	 */
	private int mPlusRange;
	/**
	 * 该拍品编号
	 */
	private String mCurrentSid;
	/**
	 * 1 and 2 select the two blink variants; any other value stops the blink and hides the icon.
	 */
	private int mIsNearReserve;
	private boolean hasPreBidPrice;
	/**
	 * Shown only when it is greater than 0, and divided by 10000 before formatting.
	 */
	private double preBidPrice;

	private Context mContext;
	/**
	 * 加载竞拍布局并初始化控件
	 *
	 * @param context
	 */
	public SXLiveBidingView(Context context, @Nullable AttributeSet attrs) {
		// The layout is inflated straight into this FrameLayout, so initView must run after
		// inflation or every findViewById would return null.
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.live_biding_view, SXLiveBidingView.this);
		initView();
	}

	/**
	 * 初始化竞拍view界面
	 */
	private void initView() {
		/**竞拍的状态**/
		ivStatus = (ImageView) findViewById(R.id.iv_status);
		/**距离预期值的状态**/
		ivNearReserve = (ImageView) findViewById(R.id.iv_near_reserve);
		tvEexceedBidPrice = (TextView) findViewById(R.id.tv_exceed_bid_price);

		/**竞购信息显示区域**/
		llPurchaseView = (LinearLayout) findViewById(R.id.ll_purchase_view);
		tvPurchasePrice = (TextView) findViewById(R.id.tv_purchase_price);
		tvUnpurchaseView = (TextView) findViewById(R.id.tv_unpurchase_view);
		mOfferStatusLayout = (RelativeLayout) findViewById(R.id.offer_status_layout);
		mOfferStatusText = (TextView) findViewById(R.id.offer_status_text);
		/**底部拍卖信息显示的容器**/
		rlPriceOperateView = (RelativeLayout) findViewById(R.id.rl_price_operate_view);
		/**拍卖价格信息**/
		tvMyPrice = (TextView) findViewById(R.id.tv_my_price);
		tvExceedBidPriceHint = (TextView) findViewById(R.id.tv_exceed_bid_price_hint);
		tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
		tvCommissionPrice = (TextView) findViewById(R.id.tv_commission_price);
		tvLicenseFee = (TextView) findViewById(R.id.tv_license_fee);
		tvExwarehouseFee = (TextView) findViewById(R.id.tv_exwarehouse_fee);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		/**对拍卖行的实时状态和信息操作**/
		/**拍卖状态和渠道状态**/
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvChannel = (TextView) findViewById(R.id.tv_channel);
		/**预出价信息**/
		tvBidPrice = (TextView) findViewById(R.id.tv_bid_price);

		/**减价按钮**/
		btnReduce = (Button) findViewById(R.id.btn_reduce);
		/** 用户本次出价 **/
		tvOfferPrice = (TextView) findViewById(R.id.tv_offer_price);
		/**加价按钮**/
		btnPlus = (Button) findViewById(R.id.btn_plus);
		tvOfferButton = (TextView) findViewById(R.id.tv_offer_button);

		// Steps the offer down by one plus range. It assumes the offer field holds a plain
		// integer, which the status-5 refresh writes.
		btnReduce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String showPrice = tvOfferPrice.getText().toString();
				int nowPrice = Integer.parseInt(showPrice);
				Log.e(TAG, "减价按钮(前)：currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange
						+ ", showPrice : " + tvOfferPrice.getText().toString());
				// Example: current 10000, range 500, shown 11000 gives nowPrice 10500. The field
				// becomes 10500, and enableButton is 10000 > 10000, which is false, so reduce is
				// disabled. A nowPrice at or below the current price leaves the field unchanged.
				nowPrice -= mPlusRange;
				boolean enableButton = nowPrice - mPlusRange > mCurrentPrice;

				if (nowPrice > mCurrentPrice) {
					tvOfferPrice.setText("" + nowPrice);
				}
				Log.e(TAG, "减价按钮(后)：currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange
						+ ", showPrice : " + tvOfferPrice.getText().toString());
				//无现价 再减一次仍不低于起拍价时 可以减价
				if(mCurrentPrice == 0){
					enableButton = nowPrice - mPlusRange >= mStartPrice;
				}
				btnReduce.setEnabled(enableButton);
			}
		});

		// Steps the offer up by one plus range with no upper limit; the button itself is disabled
		// by updatePriceStatus outside operable states.
		btnPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any raise makes reducing possible again, except for sp users, who never get the
				// reduce button.
				btnReduce.setEnabled(!mIsSpUser);
				Log.e(TAG, "加价按钮(前)：currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange
						+ ", showPrice : " + tvOfferPrice.getText().toString());
				String s = tvOfferPrice.getText().toString().trim();
				int nowPrice = 0;
				// An empty field counts as 0, so the first press shows exactly the plus range.
				if (!s.equals("")) {
					nowPrice = Integer.parseInt(s);
				}

				nowPrice += mPlusRange;
				tvOfferPrice.setText("" + nowPrice);

				String message =  "加价按钮(后)：currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange
						+ ", showPrice : " + tvOfferPrice.getText().toString();
				Log.e(TAG, message);
				BehaviorLogUtil.writeBehavior(TAG, message);
			}
		});

		// The price goes out as the field's text (empty becomes "0"). The other arguments come
		// from the last setAuctionInfoWithStatus call.
		tvOfferButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListener != null) {
					String price = tvOfferPrice.getText().toString().trim();
					if (price.equals("")) {
						price = "0";
					}
					String text = "出价按钮：currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange
							+ ", showPrice : " + tvOfferPrice.getText().toString();
					Log.e(TAG, text);
					BehaviorLogUtil.writeBehavior(TAG, text);
					mListener.onOfferBtnClick(mCurrentSid, price, mMyPrice, mCurrentPrice, mCurrentPriceSource, mPlusRange);
				}
			}
		});
	}

	public void setOnOfferClickListener(OnOfferClickListener listener) {
		mListener = listener;
	}

	/**
	 * Read by the plus handler, by couldOperatePriceArea and by the reduce check. It must be set
	 * before setAuctionInfoWithStatus for a refresh to apply it.
	 */
	public boolean mIsSpUser;
	/**
	 * 设置拍品信息及拍品状态信息
	 *
	 */
	public void setAuctionInfoWithStatus(SXLivePriceInfo data, boolean needRefresh) {
		// Every field is copied before any display method runs, because those methods read only
		// member state.
		mCurrentStatus = data.avStatus;
		mCurrentSid = data.avSid;
		mChannelStatus = data.getChannelStatus();
		mCurrentPrice = data.currentPrice;
		mStartPrice = data.startPrice;
		mMyPrice = data.myBidPrice;
		// mCurrentPriceSource and mCurentPriceBidType both take data.curentPriceBidType.
		mCurrentPriceSource = data.curentPriceBidType;
		mPlusRange = data.plusRange;
		mIsNearReserve = data.nearReservePrice;
		mIsBided = data.isBided;
		mCurentPriceBidType  = data.curentPriceBidType;
		hasPreBidPrice = data.hasPreBidPrice;
		preBidPrice = data.preBidPrice;
		exceedPreBidPrice = data.exceedPreBidPrice;
		isMaxPreBidPrice = data.isMaxPreBidPrice;
		mNeedRefresh = needRefresh;
		/** 拍卖状态图  **/
		showStatus();
		/** 接近预期  **/
		showNearReserve();
		// Fees are not stored; they are only used to build the displayed amounts and total.
		updatePrice(data.exWarehouseFee, data.licenseFee, data.commission);
		// Runs last, so the operate area sees the prices and flags copied above.
		updatePriceStatus();
	}
	/**
	 * Set while variant 1 of the near-reserve blink runs, so repeated refreshes with the same flag
	 * do not restart it. It is cleared when the blink ends.
	 */
	private boolean mShowReserveImage;
	private boolean mShowReserveImage2;

	/**
	 * Only codes 1, 5 and 6 have their own image; every other code, including 2, 3, 4 and 7, shows
	 * the finished image.
	 */
	private void showStatus() {
		/** 拍卖状态的图 **/
		switch (mCurrentStatus) {
			case 1:
				ivStatus.setImageResource(R.drawable.live_start_bid);
				break;
			case 5:
				ivStatus.setImageResource(R.drawable.live_biding);
				break;
			case 6:
				ivStatus.setImageResource(R.drawable.live_pause_bid);
				break;
			default:
				ivStatus.setImageResource(R.drawable.live_finish_bid);
				break;
		}
	}

	/**
	 * Fades the view from 0 to 1 each second, repeated 8 more times, so it blinks 9 times over
	 * about 9 seconds. fillAfter keeps the final full alpha.
	 */
	private void didAlphaAnimation(final View view) {
		view.setVisibility(VISIBLE);
		view.setAlpha(1f);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(1000L);
		animation.setRepeatCount(8);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The hide is posted, not done inside the end callback. It runs for both animated
				// views but only touches ivNearReserve, so tvCurrentPrice stays visible.
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The icon is hidden only if variant 2 is not running; the flag is cleared
						// either way.
						if(mShowReserveImage2 == false) {
							ivNearReserve.setVisibility(GONE);
							ivNearReserve.setAlpha(0f);
						}
						mShowReserveImage = false;
					}
				});
			}
		});
	}

	/**
	 * Mirror of didAlphaAnimation for variant 2: it clears mShowReserveImage2 and hides the icon
	 * only if variant 1 is not running.
	 */
	private void didAlphaAnimation2(final View view) {
		view.setVisibility(VISIBLE);
		view.setAlpha(1f);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(1000L);
		animation.setRepeatCount(8);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(mShowReserveImage == false) {
							ivNearReserve.setVisibility(GONE);
							ivNearReserve.setAlpha(0f);
						}
						mShowReserveImage2 = false;
					}
				});
			}
		});
	}


	private void showNearReserve() {
		// Both the icon and the current price blink together. A running blink of the same variant
		// makes this a no-op.
		if (mIsNearReserve == 1){
			if(mShowReserveImage){
				return;
			}
			ivNearReserve.clearAnimation();
			tvCurrentPrice.clearAnimation();
			mShowReserveImage = true;
			ivNearReserve.setImageResource(R.drawable.live_near_reserve);
			didAlphaAnimation(ivNearReserve);
			didAlphaAnimation(tvCurrentPrice);
		}else if (mIsNearReserve == 2){
			if(mShowReserveImage2){
				return;
			}
			ivNearReserve.clearAnimation();
			tvCurrentPrice.clearAnimation();
			mShowReserveImage2 = true;
			ivNearReserve.setImageResource(R.drawable.live_near_reserve2);
			didAlphaAnimation2(ivNearReserve);
			didAlphaAnimation2(tvCurrentPrice);
		}else {
			ivNearReserve.clearAnimation();
			tvCurrentPrice.clearAnimation();
			mShowReserveImage = false;
			mShowReserveImage2 = false;
			ivNearReserve.setVisibility(GONE);
			tvCurrentPrice.setVisibility(VISIBLE);
			ivNearReserve.setAlpha(0f);
		}
	}

	/**
	 * 更新当前价格，以及当前车辆价格信息
	 */
	private void updatePrice(int exWarehouseFee, int licenseFee, int commission) {
		// A pending lot shows dashes in every amount and hides the source badge.
		if( 1 == mCurrentStatus) {
			tvMyPrice.setText(NO_PRICE_SHOW);
			tvCurrentPrice.setText(NO_PRICE_SHOW);
			tvCommissionPrice.setText(NO_PRICE_SHOW);
			tvLicenseFee.setText(NO_PRICE_SHOW);
			tvExwarehouseFee.setText(NO_PRICE_SHOW);
			tvTotalPrice.setText(NO_PRICE_SHOW);
			mOfferStatusLayout.setVisibility(View.GONE);
		}else {
			if(mMyPrice == 0) {
				tvMyPrice.setText(NO_PRICE_SHOW);
			}else {
				tvMyPrice.setText(mMyPrice + RMB_UNIT);
			}

			// With no current price, the fee rows and total show dashes, since a total could not
			// be formed.
			if (mCurrentPrice == 0){
				tvCurrentPrice.setText(NO_PRICE_SHOW);
				tvTotalPrice.setText(NO_PRICE_SHOW);
				tvCommissionPrice.setText(NO_PRICE_SHOW);
				tvLicenseFee.setText(NO_PRICE_SHOW);
				tvExwarehouseFee.setText(NO_PRICE_SHOW);
				mOfferStatusLayout.setVisibility(View.GONE);
			}else {
				tvCommissionPrice.setText(commission + RMB_UNIT);
				tvLicenseFee.setText(licenseFee + RMB_UNIT);
				tvExwarehouseFee.setText(exWarehouseFee+ RMB_UNIT);
				tvCurrentPrice.setText(mCurrentPrice + RMB_UNIT);
				// Example: current 30000, commission 500, license 200, ex-warehouse 300 gives a
				// total of 31000元, also written into the purchase view.
				int totalPrice = mCurrentPrice + commission + licenseFee + exWarehouseFee;
				tvTotalPrice.setText(totalPrice + RMB_UNIT);
				tvPurchasePrice.setText("竞得车辆总价:" + totalPrice + RMB_UNIT);
				mOfferStatusLayout.setVisibility(View.VISIBLE);
			}

			// This can set the background while the badge is still GONE from the zero-price
			// branch; visibility is only turned on above.
			if(mCurentPriceBidType == 1 ){
				mOfferStatusLayout.setBackgroundResource(R.drawable.icon_offline);
				mOfferStatusText.setText(" 现场");
			}else if(mCurentPriceBidType == 2){
				mOfferStatusLayout.setBackgroundResource(R.drawable.icon_online);
				mOfferStatusText.setText(" 网络");
			}else {
				mOfferStatusLayout.setVisibility(View.GONE);
			}
		}

		// Runs after the texts are set, because it colors whatever text the field holds at that
		// moment.
		setPriceColor(tvMyPrice);
		setPriceColor(tvCurrentPrice);
		setPriceColor(tvTotalPrice);
	}

	/**
	 * 设置价格的字体颜色
	 * @param tvText
     */
	private void setPriceColor(TextView tvText) {
		// Colors characters 0 to length − 1, so the trailing unit keeps the default color. For
		// "--元", only the dashes turn orange.
		String content = tvText.getText().toString();
		int endIndex = content.length() - 1;
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
		int colorOrange = getResources().getColor(R.color.orange_FD7320);
		spanBuilder.setSpan(new ForegroundColorSpan(colorOrange), 0, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvText.setText(spanBuilder);
	}


	/**
	 * 判断竞拍状态是否显示价格区域
	 *
	 * @return true：显示，否则：不显示
	 */
	private boolean showPriceArea() {
		// The operate area is shown for pending, bidding, paused and cancelled lots.
		return (1 == mCurrentStatus || 6 == mCurrentStatus || 7 == mCurrentStatus || 5 == mCurrentStatus);
	}

	/**
	 * 判断当前竞拍状态是否可操作价格区域
	 *
	 * @return true：可以，否则：不可以
	 */
	private boolean couldOperatePriceArea() {
		// Price controls work only while bidding, when the channel status is not 3 and the user is
		// not an sp user.
		boolean couldOperate = (5 == mCurrentStatus && 3 != mChannelStatus && !mIsSpUser);
		return couldOperate;
	}


	/**
	 * 根据竞拍状态判断显示隐藏出价操作区域
	 */
	private void showOperateArea() {
		boolean showPriceArea = showPriceArea();
		if (showPriceArea) {
			rlPriceOperateView.setVisibility(View.VISIBLE);
		} else {
			// 拍品不在待开始、进行、暂停、取消状态时，用户的操作区不显示
			rlPriceOperateView.setVisibility(View.GONE);
		}

		// Clearing the offer here makes the next status-5 refresh start again from the start price
		// or from current price plus range.
		if (!showPriceArea) {
			//竞拍不在进行，清空出价栏
			tvOfferPrice.setText("");
		}

		// 拍卖结束后竞拍成功的用户才显示竞购信息
		if (2 == mCurrentStatus && mIsBided) {
			llPurchaseView.setVisibility(View.VISIBLE);
		} else {
			llPurchaseView.setVisibility(View.GONE);
		}
		// Status 3 or 4, or status 2 without a winning bid, shows the no-purchase view; status 2
		// with a winning bid shows the purchase view instead.
		if (3 == mCurrentStatus || 4 == mCurrentStatus || (2 == mCurrentStatus && !mIsBided)) {
			tvUnpurchaseView.setVisibility(View.VISIBLE);
		} else {
			tvUnpurchaseView.setVisibility(View.GONE);
		}
	}

	/**
	 * Plus range from the previous status-5 refresh; 0 until one has happened, which disables the
	 * range-change reset.
	 */
	private int mLastPlusRange = 0;

	/**
	 * 显示竞拍状态和是线上还是线下出价
	 */
	private void setBidStatusAndChannelStatus() {
		// Each refresh first hides all hints; only the status-5 branch shows them again.
		tvStatus.setVisibility(View.VISIBLE);
		tvBidPrice.setVisibility(GONE);
		tvExceedBidPriceHint.setVisibility(GONE);
		tvEexceedBidPrice.setVisibility(GONE);
		if (1 == mCurrentStatus) {
			// 准备开始
			tvOfferPrice.setText("");
			tvStatus.setText(R.string.bid_will_start);
			tvStatus.setTextColor(getResources().getColor(R.color.live_status_font_pending));
			tvChannel.setVisibility(View.GONE);
		} else if (6 == mCurrentStatus) {
			// 暂停
			tvStatus.setText(R.string.auction_status_pause);
			tvStatus.setTextColor(getResources().getColor(R.color.live_status_font_pause));
			tvChannel.setVisibility(View.GONE);
		} else if (7 == mCurrentStatus) {
			// 取消
			tvStatus.setText(R.string.auction_status_cancel);
			tvStatus.setTextColor(getResources().getColor(R.color.live_status_font_cancel));
			tvChannel.setVisibility(View.GONE);
		} else if (5 == mCurrentStatus) {
			// 正在拍卖
			tvStatus.setVisibility(View.GONE);
			tvChannel.setVisibility(View.VISIBLE);
			// The hint appears only if the user has an online bid: at or above the current price
			// means highest, below means exceeded.
			if(mMyPrice != 0){
				if(mMyPrice >= mCurrentPrice){
					//我的出价 大于等于 当前价格，表示我是最高价
					tvExceedBidPriceHint.setVisibility(View.VISIBLE);
					tvExceedBidPriceHint.setText(getResources().getString(R.string.highest_price));
				}else if(mMyPrice < mCurrentPrice){
					//我的出价 小于 当前价格，表示已被超过
					tvExceedBidPriceHint.setVisibility(View.VISIBLE);
					tvExceedBidPriceHint.setText(getResources().getString(R.string.exceed));
				}
			}


			// 2 means online bidding is about to close, 3 means closed (which also disables the
			// controls), and anything else means open.
			switch (mChannelStatus) {
				case 2:
					tvChannel.setText(R.string.auction_online_offer_will_close);
					break;
				case 3:
					tvChannel.setText(R.string.auction_online_offer_close);
					break;
				default:
					tvChannel.setText(R.string.auction_online_offer_open);
					break;
			}

			//当前价格低于起拍价，不能减价
			int currentOfferPrice = 0;
			/** 减价按钮是否可点击 **/
			if(mNeedRefresh == false && tvOfferPrice.getText().toString().length() > 0){
				currentOfferPrice = Integer.parseInt(tvOfferPrice.getText().toString());
			}
			boolean supportReduce = false;
			// No current price. Example: start 8000, range 500: an offer of 0 becomes 8000 with
			// reduce off, and an offer of 9000 is kept with reduce on (9000 ≥ 8500). With start 0
			// the offer becomes the range and reduce is off.
			if(mCurrentPrice == 0){
				if(currentOfferPrice < mStartPrice){
					tvOfferPrice.setText(""+ mStartPrice);
				}else{
					supportReduce = currentOfferPrice >= (mStartPrice + mPlusRange);
					if(mStartPrice == 0){
						tvOfferPrice.setText(""+ mPlusRange);
						supportReduce = false;
					}
				}
			}else{
				// If the range changed since the last refresh, the offer jumps to current price
				// plus the new range and reduce stays off.
				if(mLastPlusRange != 0 && mLastPlusRange != mPlusRange){
					int nowPrice = mCurrentPrice + mPlusRange; //加价幅度变化 直接改变已出价
					tvOfferPrice.setText("" + nowPrice);
				}else{
					// Example: current 10000, range 500. An offer of 10200 is raised to 10500 with
					// reduce off. An offer of 11500 is kept, with reduce on unless the user is an
					// sp user.
					supportReduce = !(mCurrentPrice + mPlusRange >= currentOfferPrice) && !mIsSpUser;
					if((mCurrentPrice + mPlusRange >= currentOfferPrice)) { //显示出价不高于现价 + plusRange时，出价等于现价 + plusRange
						int nowPrice = mCurrentPrice + mPlusRange;
						tvOfferPrice.setText("" + nowPrice);
					}
				}
			}
			// Overrides the enable state set by updatePriceStatus just before this method.
			btnReduce.setEnabled(supportReduce);

			mLastPlusRange = mPlusRange;

			if(hasPreBidPrice){
				//是否超过预出价, true：已超过（绿色）；false：（蓝色）未超过
				tvEexceedBidPrice.setVisibility(View.VISIBLE);
				if(exceedPreBidPrice){
					tvEexceedBidPrice.setBackgroundResource(R.drawable.bg_arrow_green);
					tvEexceedBidPrice.setText(getResources().getString(R.string.exceed_bid_price));
				}else{
					tvEexceedBidPrice.setBackgroundResource(R.drawable.bg_arrow_blue);
					tvEexceedBidPrice.setText(getResources().getString(R.string.not_exceed_bid_price));
				}
			}else{
				tvEexceedBidPrice.setVisibility(View.GONE);
			}
			// The first six characters keep the default color, the amount up to "(" is grey, and
			// the bracketed highest or not-highest note is orange.
			if(preBidPrice > 0){
				tvBidPrice.setVisibility(View.VISIBLE);
				String text;
				if(isMaxPreBidPrice){
					text = getResources().getString(R.string.highest_bid_price);
				}else{
					text = getResources().getString(R.string.not_highest_bid_price);
				}
				text = getResources().getString(R.string.your_bid_price, Util.formatCurrency(preBidPrice/10000)) + "(" + text + ")";
				int startIndex = text.indexOf("(");
				int endIndex = text.length();
				SpannableString ss = new SpannableString(text);
				ForegroundColorSpan nameColor = new ForegroundColorSpan(getResources().getColor(R.color.grey_333333));
				ForegroundColorSpan timeColor = new ForegroundColorSpan(getResources().getColor(R.color.c_fc741e));
				ss.setSpan(nameColor,6,startIndex,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(timeColor,startIndex,endIndex,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				tvBidPrice.setText(ss);
			}else {
				tvBidPrice.setVisibility(GONE);
			}
		}
	}

	/**
	 * 更新用户当前拍品的价格状态
	 */
	private void updatePriceStatus() {
		// The order matters: the area's visibility is set first, then all three controls are
		// enabled by couldOperatePriceArea, then setBidStatusAndChannelStatus may narrow the
		// reduce button.
		showOperateArea();

		boolean enabled = couldOperatePriceArea();

		btnReduce.setEnabled(enabled);
		btnPlus.setEnabled(enabled);
		tvOfferButton.setEnabled(enabled);

		setBidStatusAndChannelStatus();

		Log.e(TAG, "updatePriceStatus- currentPrice : " + mCurrentPrice + ", plusRange : " + mPlusRange + ", 当前车辆显示价格 : " + tvOfferPrice.getText().toString()  + ", currentStatus : " +mCurrentStatus + "(" + tvStatus.getText().toString() + ")");
	}

}
