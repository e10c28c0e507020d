/*
 * Serializable base record for an auction item. Subclasses fill its public fields from server
 * JSON, and its methods turn them into display strings and badge resources. Two separate codes
 * classify an item: type gives the vehicle kind and auctionType gives the auction format, and the
 * label and badge lookups read both.
 */
package com.solvirio.autostreets.auction;

import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;

/**
 * 拍卖基类
 */
public class BaseAuction implements Serializable {
	
	//拍卖基类类型--------------------
	public final static int TYPE_AUCTION_REALTIME = 0;
	//在线拍卖
	public final static int TYPE_AUCTION_ONLINE = 1;
	//即时拍
	public final static int TYPE_AUCTION_INTIME = 2;
	//全网拍
	public final static int TYPE_AUCTION_ALL_NET_WORK = 5;
	public static final int TYPE_AUCTION_UNKNOWN = -1;

	
	//竞拍车辆类型--------------------
	//新上空间车
	public final static int TYPE_NEWCAR = 0;
	//二手车
	public final static int TYPE_USEDCAR = 1;
	//竞拍类型
	public final static int TYPE_BID = 2;
	/**
	 * These mirror the vehicle type codes as strings.
	 */
	public static final String FAV_TYPE_AUCTION_NEWCAR = "0";
	public static final String FAV_TYPE_AUCTION_USEDCAR = "1";
	public static final String FAV_TYPE_AUCTION_BID = "2";
	
	//拍卖基类类型
	public int auctionType = TYPE_AUCTION_UNKNOWN;
	/**
	 * Defaults to TYPE_BID. TYPE_NEWCAR shares the value 0 with TYPE_AUCTION_REALTIME, so values
	 * from the two constant groups must not be mixed between type and auctionType.
	 */
	public int type  = TYPE_BID;
	
	
	public boolean bActive;
	public int status;
	public String statusDesc;
	public long seconds;
	
	public String licenseCode;
	public String selledName;
	
	public String label;
	public String sID;
	public String vehicleTitle;
	public String vehicleSid;
	
	public String vehicleVersion;
	public String levelId;
	public double displayMileage;
	public String city;
	public long registerLicenseDate;
	
	public String firstPhotoUrl;
	public String myLastPrice;
	
	public long planStartTime;
	public long planEndTime;
	public boolean preBid ;
	
	public int vehicleCard;
	
	public String version;
	
	public String getLicenseCode() {
		return licenseCode;
	}

	public String getAuctionName() {
		if (vehicleTitle == null) {
			return "";
		}
		return vehicleTitle;
	}

	public String getID() {
		return sID;
	}
	
	/**
	 * Negative mileage gives an empty string; otherwise the value, rounded by DataUtil.round2, is
	 * shown in units of ten thousand km.
	 */
	public String getMileageStr() {
		if (displayMileage < 0) {
			return "";
		}
		return DataUtil.round2(displayMileage) + Util.getString(R.string.ten_thousand_km);
	}

	/**
	 * True for every bid-type item, whatever its auctionType.
	 */
	public boolean isOnlineAuction(){
		if(type == TYPE_BID) {
			return true;
		}
		return false;
	}

	/**
	 * auctionType 6 has no named constant and uses a literal label. A bid item with any other
	 * unlisted auctionType, or an item of an unlisted type, gets an empty string.
	 */
	public String getTypeLabel() {
		if(type == TYPE_BID){
			if(auctionType == TYPE_AUCTION_ONLINE){
				return Util.getString(R.string.online_auction);
			}else if(auctionType == TYPE_AUCTION_REALTIME){
				return Util.getString(R.string.realtime_auction);
			}else if(auctionType == TYPE_AUCTION_ALL_NET_WORK){
				return "全网拍";
			}else if(auctionType == TYPE_AUCTION_INTIME){
				return Util.getString(R.string.intime_auction);
			}else if(auctionType == 6){
				return "专场拍";
			}
		}else if(type == TYPE_USEDCAR){
			return Util.getString(R.string.used_car_on_home_page);
		}else if(type == TYPE_NEWCAR){
			return Util.getString(R.string.new_space_car);
		}
		return "";
	}

	/**
	 * Returns a drawable resource id for the badge background, not a colour; every unmatched case
	 * falls back to bid_flag_bg.
	 */
	public int getTypeLabelColor() {
		if(type == TYPE_BID){
			if(auctionType == 6){
				return R.drawable.shape_special;
			}else if(auctionType == TYPE_AUCTION_ONLINE){
				return R.drawable.shape_online;
			}else if(auctionType == TYPE_AUCTION_REALTIME){
				return R.drawable.shape_syc;
			}else if(auctionType == TYPE_AUCTION_ALL_NET_WORK){
				return R.drawable.shape_all_network;
			}else if(auctionType == TYPE_AUCTION_INTIME){
				return R.drawable.bid_flag_bg;
			}
		}else if(type == TYPE_USEDCAR){
			return R.drawable.used_flag_bg;
		}else if(type == TYPE_NEWCAR){
			return R.drawable.newcar_flag_bg;
		}
		return R.drawable.bid_flag_bg;
	}

	public String getFirstImageUrl() {
		return firstPhotoUrl;
	}
	
	/**
	 * Zero means no planned time and gives an empty string; otherwise the label is followed by
	 * month-day hour:minute, as in getPlanStartTimeStr.
	 */
	public String getPlanEndTimeStr() {
		if(planEndTime==0){
			return "";
		}
		return Util.getString(R.string.end_time)+":"+TimeUtil.getDateStr(planEndTime, "MM-dd HH:mm");
	}
	
	public String getPlanStartTimeStr() {
		if(planStartTime==0){
			return "";
		}
		return Util.getString(R.string.start_time)+":"+TimeUtil.getDateStr(planStartTime, "MM-dd HH:mm");
	}
	/**
	 * An item is invalid when vehicleSid is null or empty.
	 */
	public boolean isInvalid() {
		return TextUtils.isEmpty(vehicleSid);
	}
}
