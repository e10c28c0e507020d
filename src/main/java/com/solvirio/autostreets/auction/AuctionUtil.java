/*
 * Formats auction data for display and builds the Intents that open auction detail screens.
 * Registration dates and statuses become strings. setStatusText writes a countdown as HTML with
 * one anchor per number, then uses the anchor positions to style those numbers on plain text. The
 * jump helpers pick the detail Activity and its extras from a version field, and either return the
 * Intent or start it directly.
 */
package com.solvirio.autostreets.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuction;
import com.solvirio.autostreets.auction.online.AuctionDetailActivity;
import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.AuctionVehicleBean;
import com.solvirio.libs.utils.LibUtil;

import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 通用工具类
 */
public class AuctionUtil {
	public final static String SPAN_TEMP_DAY_RI = "\u65e5";
	public final static String SPAN_TEMP_MONTH = "\u6708";
	public final static String SPAN_TEMP_DAY = "\u5929";
	public final static String SPAN_TEMP_HOUR = "\u65f6";
	public final static String SPAN_TEMP_MINS = "\u5206";
	public final static String SPAN_TEMP_SECS = "\u79d2";

	/**
	 * Zero means no date. A six-digit value is read as yyyyMM, so 201803 gives 2018年03月; any other
	 * value is treated as epoch milliseconds.
	 */
	public static String getRegisterStr(long time) {
		if (time == 0) {
			return "";
		}
		
		String timeStr = String.valueOf(time);
		if(timeStr.length() == 6){
			return timeStr.substring(0,4)+"年"+timeStr.substring(4,timeStr.length())+"月";
		}else{
			Calendar cal = Calendar.getInstance();			
			cal.setTimeInMillis(time);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			String yearStr = year + "";
			String monthStr = month > 9 ? month + "" : "0" + month;
			yearStr += Util.getString(R.string.year);
			monthStr += Util.getString(R.string.month);
			String timeResult = yearStr + monthStr;
			// Drops the first two characters, so the year 2018 shows as 18, followed by the year
			// label, the zero-padded month (03 for March) and the month label.
			timeResult = timeResult.substring(2);
			return timeResult;
		}
	}

	/**
	 * Maps each known OnlineAuction status to its text; an unknown code is logged and shown with
	 * the unknown-status string.
	 */
	public static String getStatusString(OnlineAuction auction) {
		
		switch (auction.status) {
		case OnlineAuction.STATUS_NO_START:
			return Util.getString(R.string.auction_status_nostart);
		case OnlineAuction.STATUS_AUCTION_DONE:
			return Util.getString(R.string.auction_status_done);
		case OnlineAuction.STATUS_LIUPAI_CONFIRM:
			return Util.getString(R.string.auction_status_liupan_comfirm);
		case OnlineAuction.STATUS_LIUPAI:
			return Util.getString(R.string.auction_status_liupan);
		case OnlineAuction.STATUS_AUCTIONING:
			return Util.getString(R.string.auction_status_auctioning);
		case OnlineAuction.STATUS_AUCTION_PAUSE:
			return Util.getString(R.string.auction_status_pause);
		case OnlineAuction.STATUS_AUCTION_CANCEL:
			return Util.getString(R.string.auction_status_cancel);			
		default:
			ATLog.print("auction status:"+auction.status);
			return Util.getString(R.string.auction_status_unknow);
		}
	}

	/**
	 * Only not-started and auctioning get their own prefix; any other status, including pause or
	 * cancel, gets the ended label.
	 */
	public static String getStatusLabel(OnlineAuction auction) {
		if(auction.status == OnlineAuction.STATUS_NO_START){
			return Util.getString(R.string.to_start);
		}else if(auction.status == OnlineAuction.STATUS_AUCTIONING){
			return Util.getString(R.string.to_end);
		}else{
			return Util.getString(R.string.end_already);
		}
	}
	
	/**
	 * Same mapping as getStatusLabel, using AllNetWorkAuction's status constants.
	 */
	public static String getStatusLabel2(AllNetWorkAuction auction) {
		if(auction.status == AllNetWorkAuction.STATUS_NO_START){
			return Util.getString(R.string.to_start);
		}else if(auction.status == AllNetWorkAuction.STATUS_AUCTIONING){
			return Util.getString(R.string.to_end);
		}else{
			return Util.getString(R.string.end_already);
		}
	}

	/**
	 * Converts to milliseconds, clamps negatives to zero, then splits the value into days, hours,
	 * minutes and seconds. For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second,
	 * shown in the day-hour-minute-second layout with no months.
	 */
	public static void setStatusText(TextView tv, String label, long seconds) {
		seconds *= 1000;
		if (seconds < 0) {
			seconds = 0;
		}
		long days = seconds / (1000l * 60 * 60 * 24);
		long hours = (seconds % (1000l * 60 * 60 * 24)) / (1000l * 60 * 60);
		long minutes = ((seconds % (1000l * 60 * 60 * 24)) % (1000l * 60 * 60)) / (1000l * 60);
		long secs = (((seconds % (1000l * 60 * 60 * 24)) % (1000l * 60 * 60)) % (1000l * 60)) / 1000;
		setStatusText(tv, label, 0, days, hours, minutes, secs, false);
	}

	/**
	 * 显示格式----时分 days 天 hours 小时 minutes 分
	 */
	public static void setStatusText(TextView tv, String label, long months, long days, long hours, long minutes,
			long secs, boolean isHour) {
		// Each number sits inside an anchor, and its unit label follows outside it. Months and
		// days appear only when positive, and days take the day_ri label when months are shown.
		// With isHour, hours and minutes form one hh:mm anchor and seconds are dropped. Every
		// number except days is zero-padded below 10.
		if (label == null) {
			label = "";
		}
		StringBuffer strBuffer = new StringBuffer(label);
		if (months > 0) {// 月
			strBuffer.append("<a href=\"1\">");
			if (months > 9) {
				strBuffer.append(months + "");
			} else {
				strBuffer.append("0" + months);
			}
			strBuffer.append("</a>");
			strBuffer.append(Util.getString(R.string.month) + "");
		}
		if (days > 0) {// 天
			strBuffer.append("<a href=\"1\">");
			strBuffer.append(days + "");
			strBuffer.append("</a>");
			if(months>0){
				strBuffer.append(Util.getString(R.string.day_ri) + "");
			}else{
				strBuffer.append(Util.getString(R.string.day) + "");
			}
		}
		if (isHour) {
			strBuffer.append("<a href=\"2\">");
			if (hours > 9) {
				strBuffer.append(hours + ":");
			} else {
				strBuffer.append("0" + hours + ":");
			}
			if (minutes > 9) {
				strBuffer.append(minutes + "");
			} else {
				strBuffer.append("0" + minutes);
			}
			strBuffer.append("</a>");
		} else {

			strBuffer.append("<a href=\"2\">");
			if (hours > 9) {
				strBuffer.append(hours + "");
			} else {
				strBuffer.append("0" + hours);
			}
			strBuffer.append("</a>");
			strBuffer.append(Util.getString(R.string.hour) + "");

			strBuffer.append("<a href=\"3\">");
			if (minutes > 9) {
				strBuffer.append(minutes + "");
			} else {
				strBuffer.append("0" + minutes);
			}
			strBuffer.append("</a>");
			strBuffer.append(Util.getString(R.string.min) + "");

			strBuffer.append("<a href=\"4\">");
			if (secs > 9) {
				strBuffer.append(secs + "");
			} else {
				strBuffer.append("0" + secs);
			}
			strBuffer.append("</a>");
			strBuffer.append(Util.getString(R.string.second) + "");
		}

		// This is the length of the tagged text, which is never shorter than the text
		// Html.fromHtml produces, so getSpans reaches every anchor.
		int resultSize = strBuffer.length();
		SpannableString spanStr = new SpannableString(Html.fromHtml(strBuffer.toString()));
		URLSpan[] urlSpans = spanStr.getSpans(0, resultSize, URLSpan.class);
		// Tags are stripped from the same buffer by regex. As long as the label holds no markup or
		// entities, the plain string matches the parsed text character for character, so span
		// offsets taken from spanStr apply to timeStr.
		String tempStr = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(strBuffer.toString())
				.replaceAll("");
		SpannableString timeStr = new SpannableString(tempStr);

		// Each URLSpan marks one number, which gets the highlight style; the link spans themselves
		// are not copied to the shown text.
		for (URLSpan urlSpan : urlSpans) {
			int start = spanStr.getSpanStart(urlSpan);
			int end = spanStr.getSpanEnd(urlSpan);
			setSpanText(timeStr, start, end);
		}
		tv.setText(timeStr);
	}

	/**
	 * Styles one number: size 22 scaled by LibUtil.getFontSize, orange #ff6600, and bold.
	 */
	private static void setSpanText(SpannableString tempStr, int start, int end) {
		tempStr.setSpan(new AbsoluteSizeSpan((int) LibUtil.getFontSize(22, AutoStApp.getInstance())), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tempStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tempStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	}
	
	/**
	 * Returns false when the key is absent or its value reads as the text "null"; if getString
	 * throws, the value counts as valid and true is returned.
	 */
	public static boolean isValidValue(JSONObject tmp, String key) {
		if (!tmp.has(key)) {
			return false;
		}
		try {
			String str = tmp.getString(key);
			return !(str == null || str.equals("null"));
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Version "4" opens the realtime vehicle screen with page_type 3 and requires an OnlineAuction
	 * because of the cast. Version "2" returns null. Any other version, or a null auction, gives
	 * AuctionDetailActivity with no extras.
	 */
	public static Intent jumpToOnlineAuctionDetail(Context mContext, BaseAuction auction) {
		Intent intent = null;
		if(auction != null && auction.version != null && auction.version.equals("2")){
			
		}else if(auction != null && auction.version != null && auction.version.equals("4")){
			intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", auction.sID);
			intent.putExtra("small_rings", ((OnlineAuction) auction).smallRings);
			intent.putExtra("page_type", 3);
		}else{
			intent = new Intent(mContext, AuctionDetailActivity.class);
		}
		return intent;
	}
	
	/**
	 * Like jumpToOnlineAuctionDetail, but version "4" requires an AllNetWorkAuction, uses
	 * page_type 5 and also passes its avType.
	 */
	public static Intent jumpToAllNetworkAuctionDetail(Context mContext, BaseAuction auction) {
		Intent intent = null;
		if(auction != null && auction.version != null && auction.version.equals("2")){

		}else if(auction != null && auction.version != null && auction.version.equals("4")){
			intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", auction.sID);
			AllNetWorkAuction allNetwork = (AllNetWorkAuction) auction;
			intent.putExtra("small_rings", allNetwork.smallRings);
			intent.putExtra("page_type", 5);
			intent.putExtra("auction_av_type", allNetwork.avType);
		}else{
			intent = new Intent(mContext, AuctionDetailActivity.class);
		}
		return intent;
	}

	/**
	 * Routes on vehicleVersion instead of version; otherwise it behaves like
	 * jumpToOnlineAuctionDetail.
	 */
	public static Intent jumpToFavAuctionDetail(Context mContext, BaseAuction auction) {
		Intent intent = null;
		if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("2")){
			
		}else if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("4")){
			intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", auction.sID);
			intent.putExtra("small_rings", ((OnlineAuction) auction).smallRings);
			intent.putExtra("page_type", 3);
		}else{
			intent = new Intent(mContext, AuctionDetailActivity.class);
		}
		return intent;
	}
	
	/**
	 * Returns an Intent only when vehicleVersion is "4", passing the OnlineAuction's room id with
	 * page_type 1; every other case, including a null auction, returns null.
	 */
	public static Intent jumpToFavRealtimeAuctionDetail(Context mContext, BaseAuction auction) {
		Intent intent = null;
		if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("2")){
			
		}else if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("4")){
			intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_room_id", ((OnlineAuction) auction).auctionRoomId);
			intent.putExtra("auction_item_id", auction.sID);
			intent.putExtra("small_rings", ((OnlineAuction) auction).smallRings);
			intent.putExtra("page_type", 1);
		}
		return intent;
	}
	
	/**
	 * Same as jumpToFavRealtimeAuctionDetail, but with page_type 5.
	 */
	public static Intent jumpToFavRealtimeAuctionDetail2(Context mContext, BaseAuction auction) {
		Intent intent = null;
		if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("2")){
			
		}else if(auction != null && auction.vehicleVersion != null && auction.vehicleVersion.equals("4")){
			intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_room_id", ((OnlineAuction) auction).auctionRoomId);
			intent.putExtra("auction_item_id", auction.sID);
			intent.putExtra("small_rings", ((OnlineAuction) auction).smallRings);
			intent.putExtra("page_type", 5);
		}
		return intent;
	}
	
	
	/**
	 * Starts the realtime vehicle screen with page_type 3 only for vehicle version "4"; otherwise
	 * nothing starts. getVehicleVersion must not return null, because equals is called on it.
	 */
	public static void jumpToSubscribeAuctionDetail(Context context, CarBean carBean) {
		Intent intent = null;
		if (carBean.getVehicleVersion().equals("1")) {
			
		} else if (carBean.getVehicleVersion().equals("4")) {
			intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", carBean.getAuctionVehicleId());
			intent.putExtra("page_type", 3);
		}
		
		if (intent != null) {
			context.startActivity(intent);
		}
	}
	
	/**
	 * Like jumpToSubscribeAuctionDetail, but also passes the auction id as the room id and uses
	 * page_type 1.
	 */
	public static void jumpToSubscribeRealtimeAuctionDetail(Context context, CarBean carBean) {
		Intent intent = null;
		if (carBean.getVehicleVersion().equals("1")) {
			
		} else if (carBean.getVehicleVersion().equals("4")) {
			intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_room_id", carBean.getAuctionId());
			intent.putExtra("auction_item_id", carBean.getAuctionVehicleId());
			intent.putExtra("page_type", 1);
		}
		
		if (intent != null) {
			context.startActivity(intent);
		}
	}	
		
	/**
	 * Routes on the numeric vehicle version of the bean's vehicle; version 4 passes the sid and
	 * small-rings flag with page_type 3, and any other version starts nothing.
	 */
	public static void jumpToBidAuctionDetail(Context context, AuctionVehicleBean auction) {
		Intent intent = null;
		if (auction.getVehicle().getVehicleVersion() == 1) {
			
		} else if (auction.getVehicle().getVehicleVersion() == 4) {
			intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", auction.getSid());
			intent.putExtra("small_rings", auction.isSmallRings());
			intent.putExtra("page_type", 3);
		}
		
		if (intent != null) {
			context.startActivity(intent);
		}
	}	
	
	/**
	 * Same as jumpToBidAuctionDetail, but with page_type 1.
	 */
	public static void jumpToBidRealtimeAuctionDetail(Context context, AuctionVehicleBean auction) {
		Intent intent = null;
		if (auction.getVehicle().getVehicleVersion() == 1) {
			
		} else if (auction.getVehicle().getVehicleVersion() == 4) {
			intent = new Intent(context, RealtimeAuctionVehicleNewActivity.class);
			intent.putExtra("auction_item_id", auction.getSid());
			intent.putExtra("small_rings", auction.isSmallRings());
			intent.putExtra("page_type", 1);
		}
		
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
