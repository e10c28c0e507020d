/*
 * Holds a partner-logo response: a partner count kept as a string and a list of partner entries,
 * each of which carries only a picture URL. Both classes extend BaseBean and are plain getter and
 * setter holders.
 */
package com.solvirio.autostreets.home;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class LogoBean extends BaseBean {

	private String partnerCount;
	
	private List<PartnerArrayBean> partnerArray;

	public String getPartnerCount() {
		return partnerCount;
	}

	public void setPartnerCount(String partnerCount) {
		this.partnerCount = partnerCount;
	}

	public List<PartnerArrayBean> getPartnerArray() {
		return partnerArray;
	}

	public void setPartnerArray(List<PartnerArrayBean> partnerArray) {
		this.partnerArray = partnerArray;
	}

	public static class PartnerArrayBean extends BaseBean{
		
		private String picUrl;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		
	}
}
