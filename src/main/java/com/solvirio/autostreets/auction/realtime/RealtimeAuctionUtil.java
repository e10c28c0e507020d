/*
 * Formats auction times for display. It turns epoch milliseconds into a clock time or into a date
 * with localized year, month and day labels, and turns "y-M-d H:m:s" text into zero-padded forms.
 * A string of digits only is read as epoch milliseconds; any other string is split on spaces, '-'
 * and ':'. Any parse failure prints the stack trace and returns the input unchanged.
 */
package com.solvirio.autostreets.auction.realtime;

import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RealtimeAuctionUtil {

	public static String formatTime(long timeStamp) {
		// Uses the device's default time zone and locale.
		SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
		return simpleDate.format(new Date(timeStamp));
	}
	public static String formatTime2(long timeStamp) {
		// The year, month and day labels come from string resources and sit between the pattern
		// fields, followed by hours and minutes.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy"+Util.getString(R.string.year)+"MM"+Util.getString(R.string.month)+"dd"+Util.getString(R.string.day_ri)+" HH:mm");
		return simpleDate.format(new Date(timeStamp));
	}
	/**
	 * Each part below 10 gets a leading zero, and the seconds must be present even though they are
	 * dropped. For example, "1-2-3 4:5:6" gives 01, then the year label, 02, the month label, 03,
	 * the day label and " 04:05". Input with fewer than three date or time parts throws and is
	 * returned unchanged.
	 */
	public static String formatTime(String stamp) {
		String newStamp = stamp;
		try {
			if (TextUtils.isDigitsOnly(stamp)) {
				return formatTime2(Long.valueOf(stamp));
			} else {
				String[] arr0 = stamp.split(" ");
				String[] yearStr = arr0[0].split("-");
				int[] year = new int[6];
				year[0] = Integer.valueOf(yearStr[0]);
				year[1] = Integer.valueOf(yearStr[1]);
				year[2] = Integer.valueOf(yearStr[2]);
				String date1 = (year[0] > 9 ? (year[0] + "") : ("0" + year[0])) + Util.getString(R.string.year)
				        + (year[1] > 9 ? (year[1] + "") : ("0" + year[1])) + Util.getString(R.string.month)
				        + (year[2] > 9 ? (year[2] + "") : ("0" + year[2])) + Util.getString(R.string.day_ri);

				String[] dateStr = arr0[1].split(":");
				int[] dates = new int[6];
				dates[0] = Integer.valueOf(dateStr[0]);
				dates[1] = Integer.valueOf(dateStr[1]);
				dates[2] = Integer.valueOf(dateStr[2]);
				// seconds are parsed but not shown
				String date2 = (dates[0] > 9 ? (dates[0] + "") : ("0" + dates[0])) + ":" + (dates[1] > 9 ? (dates[1] + "") : ("0" + dates[1]));

				newStamp = date1 + " " + date2;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newStamp;
	}
	/**
	 * Same parsing as formatTime(String), but the date parts are joined with '-', so "1-2-3 4:5:6"
	 * gives "01-02-03 04:05". Input of digits only still goes through formatTime2 with its labels.
	 */
	public static String newFormatTime(String stamp) {
		String newStamp = stamp;
		try {
			if (TextUtils.isDigitsOnly(stamp)) {
				return formatTime2(Long.valueOf(stamp));
			} else {
				String[] arr0 = stamp.split(" ");
				String[] yearStr = arr0[0].split("-");
				int[] year = new int[6];
				year[0] = Integer.valueOf(yearStr[0]);
				year[1] = Integer.valueOf(yearStr[1]);
				year[2] = Integer.valueOf(yearStr[2]);
				String date1 = (year[0] > 9 ? (year[0] + "") : ("0" + year[0])) + "-"
						+ (year[1] > 9 ? (year[1] + "") : ("0" + year[1])) + "-"
						+ (year[2] > 9 ? (year[2] + "") : ("0" + year[2]));

				String[] dateStr = arr0[1].split(":");
				int[] dates = new int[6];
				dates[0] = Integer.valueOf(dateStr[0]);
				dates[1] = Integer.valueOf(dateStr[1]);
				dates[2] = Integer.valueOf(dateStr[2]);
				// seconds are parsed but not shown
				String date2 = (dates[0] > 9 ? (dates[0] + "") : ("0" + dates[0])) + ":" + (dates[1] > 9 ? (dates[1] + "") : ("0" + dates[1]));

				newStamp = date1 + " " + date2;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newStamp;
	}
	
	/**
	 * Only the date part before the first space is used, and it still needs three '-' fields
	 * although the day is dropped.
	 */
	public static String formatRegisterDate(String stamp) {
		String newStamp = stamp;
		try {
			if (TextUtils.isDigitsOnly(stamp)) {
				return TimeUtil.getDate(Long.valueOf(stamp));
			} else {
				String[] date = stamp.split(" ");
				String[] yearStr = date[0].split("-");
				int[] year = new int[6];
				year[0] = Integer.valueOf(yearStr[0]);
				year[1] = Integer.valueOf(yearStr[1]);
				year[2] = Integer.valueOf(yearStr[2]);
				String date1 = (year[0] > 9 ? (year[0] + "") : ("0" + year[0])) + Util.getString(R.string.year)
				        + (year[1] > 9 ? (year[1] + "") : ("0" + year[1])) + Util.getString(R.string.month);

				// Removes the first two characters, so "1234-3-1" becomes 1234 with the year label
				// and 03 with the month label, and then 34 with the year label and 03 with the
				// month label.
				newStamp = date1.substring(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newStamp;
	}
}
