/*
 * Turns one JSON item into a BaseAuction subclass chosen by its vehicle type code; any other code,
 * such as TYPE_NEWCAR, yields null, which callers must skip.
 */
package com.solvirio.autostreets.auction;

import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuction;
import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.usedcar.UsedcarAuction;

import org.json.JSONObject;

public class AuctionFactory {
	
	public static BaseAuction createAuction(int type, JSONObject json){
		if(type == BaseAuction.TYPE_BID){
			return OnlineAuction.createAuction(json);
		}
		else if(type == BaseAuction.TYPE_USEDCAR){
			return UsedcarAuction.createAuction(json);
		}
		return null;
	}
	
	/**
	 * Same as createAuction, except that bid-type items become AllNetWorkAuction instead of
	 * OnlineAuction.
	 */
	public static BaseAuction createAuction2(int type, JSONObject json){
		if(type == BaseAuction.TYPE_BID){
			return AllNetWorkAuction.createAuction(json);
		}
		else if(type == BaseAuction.TYPE_USEDCAR){
			return UsedcarAuction.createAuction(json);
		}
		return null;
	}
}
