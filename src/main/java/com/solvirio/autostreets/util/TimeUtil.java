/*
 * Static helpers that turn millisecond timestamps into display strings, parse strings back into
 * timestamps, compute the start of the current day, week or month, and test dates such as today,
 * yesterday or a holiday. The work is done in the JVM's default time zone and locale through
 * Calendar, deprecated Date getters, or a SimpleDateFormat that each method creates for itself, so
 * no formatter is kept in a field. Composite formatters build on smaller ones: getFullTimeFormat
 * appends getLocalTimeZone to getDefaultTimeFormat, which joins format2DayofWeekMonthDay with
 * getTimeWithAMPMFormat, and English names come from getDayOfWeek, getMonth and getSpMonth.
 * Parsing helpers differ on failure: some return null, some the input or an empty string, and
 * getMillsec(String) throws.
 */
package com.solvirio.autostreets.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TimeUtil {
	public final static String MM_DD_E = "MM月dd日 E";
	public final static String MM_DD_E_HH_MM = "MM月dd日 E HH:mm";
	/**
	 * Durations in milliseconds held as int: ONE_HOUR is 3,600,000 and ONE_DAY is 86,400,000, and
	 * products with them stay int arithmetic until widened.
	 */
	public final static int ONE_HOUR = 1000 * 60 * 60;
	public final static int ONE_DAY = ONE_HOUR * 24;
	public final static int ONE_MINS = 1000 * 60;
	public final static String WHITE_SPACE = " ";
	public final static String YYYY_MM_DD = "yyyy/MM/dd";
	public final static String YY_MM = "yy年MM月";

	/**
	 * 获取同步时间
	 * 
	 * @return
	 */
	public static long getSyncTime() {
		// Reads the device clock directly; no offset is applied here.
		return System.currentTimeMillis();
	}

	/**
	 * 是否为美国联邦假日,返回true就是节假日,按规则计算,无需每年修改
	 * 
	 * @param calendar
	 * @return
	 */
	public static boolean isHoliday(Calendar calendar) {
		// Month is 0-based and weekday uses Calendar numbering (1 = Sunday, 2 = Monday), read in
		// the calendar's own time zone; months without a case return false at once through the
		// default branch.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);

		int DayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		switch (month) {
		case Calendar.JANUARY: // 1月 元旦、1月第三个星期一
			// getNthDay takes Calendar weekday numbers, so 2 here means Monday.
			if (date == 1 || (date == getNthDay(3, 2, year, month))) {
				return true;
			}
			break;
		case Calendar.FEBRUARY: // 2月第三个星期一
			if (date == getNthDay(3, 2, year, month)) {
				return true;
			}
			break;
		case Calendar.MAY: // 5月最后一个星期一
			// A Monday whose date plus a week passes 31 is the month's last Monday, e.g. a Monday
			// on the 27th gives 34 > 31, while the 24th gives exactly 31 and is rejected.
			if (DayOfWeek == 2 && (date + 7 > 31 || date == 25)) {

				return true;
			}
			break;
		case Calendar.JULY: // 7月4日
			if (date == 4) {
				return true;
			}
			break;
		case Calendar.SEPTEMBER: // 9月第一个星期一
			if (date == getNthDay(1, 2, year, month)) {
				return true;
			}
			break;
		case Calendar.OCTOBER: // 10月第二个星期一
			if (date == getNthDay(2, 2, year, month)) {
				return true;
			}
			break;
		case Calendar.NOVEMBER: // 11月11日、11月第四个星期四及其次日
			// Weekday 5 is Thursday in Calendar numbering; adding one day for the next day never
			// leaves November because a fourth Thursday is at most the 28th.
			if (date == 11 || date == getNthDay(4, 5, year, month) || date == getNthDay(4, 5, year, month) + 1) {
				return true;
			}
			break;
		case Calendar.DECEMBER: // 12月25日
			if (date == 25) {
				return true;
			}
			break;
		default:
			return false;

		}
		return false;
	}

	/**
	 * 
	 * 
	 * 获得时间的AM PM格式
	 * 
	 * 
	 * 
	 * @param pHour
	 * 
	 * @param pMin
	 * 
	 * @return
	 */

	public static String getTimeWithAMPMFormat(int pHour, int pMin) {

		// Input hour is 0–23; modulo 12 maps 13 to 1 and both 0 and 12 to 0, which becomes 12, so
		// 0:05 prints as 12:05 AM and 12:30 as 12:30 PM.
		int displayHour = pHour % 12;

		if (displayHour == 0) {

			displayHour = 12;

		}

		StringBuffer formatTime = new StringBuffer();

		// Hour and minute are zero-padded to two digits; AM or PM is chosen from the original
		// 24-hour value, not from displayHour.
		formatTime.append((displayHour < 10) ? "0" : "").append(displayHour)

		.append(":").append((pMin < 10) ? "0" : "").append(pMin)

		.append(" ").append((pHour >= 12) ? "PM" : "AM");

		return formatTime.toString();

	}

	/**
	 * 
	 * 
	 * 获得时间的AM PM格式
	 * 
	 * 
	 * 
	 * @param ptime
	 * 
	 * @return
	 */

	public static String getTimeWithAMPMFormat(long ptime)

	{

		// A zero timestamp is treated as no time and yields an empty string instead of the epoch.
		if (ptime == 0) {

			return "";

		}

		Date date = new Date(ptime);

		// The deprecated Date getters give hour and minute in the default time zone.
		return getTimeWithAMPMFormat(date.getHours(), date.getMinutes());

	}

	/**
	 * 获取今天指定时分对应的时间戳 单位毫秒
	 * 
	 * @param hour
	 * @param min
	 * @return
	 */
	public static long getTimeMillis(int hour, int min) {
		// Shifts the current instant by the hour and minute gap to the target, so the seconds and
		// milliseconds of now stay in the result. Example at 10:40 with target 12:15: hhour is 2,
		// minute 15 < 40 borrows an hour, hmin is 35, giving now plus 1 h 35 min. If the hour
		// matches but the minute is earlier, hhour becomes -1 and hmin adds back, e.g. target
		// 10:15 gives -60 + 35 = -25 minutes.
		long nowmillis = System.currentTimeMillis();
		long millis = 0;
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		int nowhour = c.get(c.HOUR_OF_DAY);
		int nowmin = c.get(c.MINUTE);
		if (hour >= nowhour) {
			int hhour = hour - nowhour;
			int hmin = 0;
			if (min > nowmin) {
				hmin = min - nowmin;
			} else if (min != nowmin) {
				hhour -= 1;
				hmin = min + 60 - nowmin;
			}
			millis = hhour * ONE_HOUR + hmin * ONE_MINS;
			millis = millis + nowmillis;
		} else {
			// Target hour is earlier: the gap back to the target is built and subtracted; at 10:40
			// with target 9:50, hhour 1 borrows down to 0 and hmin is 40 + 60 - 50 = 50, so the
			// result is now minus 50 minutes.
			int hhour = nowhour - hour;
			int hmin = 0;
			if (nowmin > min) {
				hmin = nowmin - min;
			} else if (min != nowmin) {
				hhour -= 1;
				hmin = nowmin + 60 - min;
			}
			millis = hhour * ONE_HOUR + hmin * ONE_MINS;
			millis = nowmillis - millis;
		}

		return millis;

	}

	/**
	 * 获取完整的时间格式，如 Tuesday January 8,2013 06:00 PM（当年不显示年份）
	 * 
	 * @param timeMillisecond
	 * @return
	 */
	public static String getDefaultTimeFormat(long timeMillisecond) {
		// When the year differs from the current year the text reads like Tuesday January 8,2013
		// 06:00 PM; in the current year only the comma remains, giving Tuesday January 8, 06:00
		// PM. Both years are read in the default time zone.
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.setTimeInMillis(timeMillisecond);
		StringBuffer defaultTime = new StringBuffer();
		defaultTime.append(format2DayofWeekMonthDay(timeMillisecond));
		defaultTime.append(",");
		Date today = new Date(System.currentTimeMillis());
		if (today.getYear() != krCalendar.getTime().getYear()) {
			defaultTime.append(krCalendar.get(Calendar.YEAR));
		}
		defaultTime.append(" ");
		defaultTime.append(getTimeWithAMPMFormat(timeMillisecond));
		return defaultTime.toString();
	}

	/**
	 * 获取完整的时间格式，在默认时间格式后追加本地时区
	 * 
	 * @param timeMillisecond
	 * @return
	 */
	public static String getFullTimeFormat(long timeMillisecond) {
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.setTimeInMillis(timeMillisecond);
		StringBuffer fullTime = new StringBuffer();
		// The zone abbreviation reflects daylight saving at the present moment, not at
		// timeMillisecond.
		fullTime.append(getDefaultTimeFormat(timeMillisecond));
		fullTime.append(" ");
		fullTime.append(getLocalTimeZone());
		return fullTime.toString();
	}

	private static  final String TIMEZONE_GMT = "GMT+";

	
	
	/**
	 * 本地时区名称缩写
	 * 
	 * @return like:CST or GMT+08:00
	 */
	public static String getLocalTimeZone() {
		StringBuffer localTimeZone = new StringBuffer();
		Calendar krCalendar = Calendar.getInstance();
		StringBuffer result = new StringBuffer();
		// The daylight name is chosen only when daylight saving is in effect at the current
		// moment.
		String temp = krCalendar.getTimeZone().getDisplayName(
				krCalendar.getTimeZone().inDaylightTime(krCalendar.getTime()), TimeZone.LONG);
		// Names like "GMT+08:00" or "GMT-05:00" are kept whole. Otherwise the initials of the first, second and
		// last words are used, e.g. "China Standard Time" gives "CST". A name without spaces
		// yields its first letter three times.
		if (temp.startsWith(TIMEZONE_GMT) || temp.startsWith("GMT-")) {
			result.append(temp);
		} else {
			result.append(temp.charAt(0));
			result.append(temp.charAt(temp.indexOf(WHITE_SPACE) + 1));
			result.append(temp.charAt(temp.lastIndexOf(WHITE_SPACE) + 1));
		}
		localTimeZone.append(result.toString().toUpperCase());
		return localTimeZone.toString();
	}

	/**
	 * format date like:Wednesday January 22
	 * 
	 * @param timeMillisecond
	 * @return
	 */
	public static String format2DayofWeekMonthDay(long timeMillisecond) {
		// Weekday and month come from the calendar's 1-based DAY_OF_WEEK and 0-based MONTH through
		// getDayOfWeek and getMonth; the day of month is not zero-padded.
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.setTimeInMillis(timeMillisecond);
		StringBuffer resultTime = new StringBuffer();
		resultTime.append(getDayOfWeek(krCalendar.get(Calendar.DAY_OF_WEEK)));
		resultTime.append(WHITE_SPACE);
		resultTime.append(getMonth(krCalendar.get(Calendar.MONTH)));
		resultTime.append(WHITE_SPACE);
		resultTime.append(krCalendar.get(Calendar.DAY_OF_MONTH));
		return resultTime.toString();
	}

	/**
	 * format date like:Wednesday January 1, 2014
	 * 
	 * @param timeMillisecond
	 * @return
	 */
	public static String format2DayofWeekMonthDayYear(long timeMillisecond) {
		// Unlike getDefaultTimeFormat, the year is always added here, after a comma and a space.
		StringBuffer resultTime = new StringBuffer();
		resultTime.append(format2DayofWeekMonthDay(timeMillisecond));
		resultTime.append(",");
		resultTime.append(WHITE_SPACE);
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.setTimeInMillis(timeMillisecond);
		resultTime.append(krCalendar.get(Calendar.YEAR));
		return resultTime.toString();
	}

	/**
	 * 获取某年某月第 pNthWeek 个星期 pWeekOfDay 的日期
	 */
	private static int getNthDay(int pNthWeek, int pWeekOfDay, int pYear,
			int pMonth) {
		// pWeekOfDay uses Calendar numbering (1 = Sunday to 7 = Saturday). The first matching
		// weekday falls on day pWeekOfDay - firstDayOfWeekday + 1, plus 7 when that would be
		// before the 1st, and each further week adds 7. Example: a month starting on Friday (6),
		// fourth Thursday (5): 21 + 5 - 5 = 21, and since 6 > 5 it becomes 28.
		Calendar firstDay = new GregorianCalendar(pYear, pMonth, 1);
		int firstDayOfWeekday = firstDay.get(Calendar.DAY_OF_WEEK);
		int daysOffset = (pNthWeek - 1) * 7 + pWeekOfDay
				- (firstDayOfWeekday - 1);
		boolean isDayOfWeek = firstDayOfWeekday <= pWeekOfDay;
		if (!isDayOfWeek) {
			daysOffset = daysOffset + 7;
		}
		return daysOffset;
	}

	/**
	 * 根据时间戳判断是否是当天
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isToday(long time) {

		// Compares year, month and day in the default time zone, so any two instants on the same
		// local date match regardless of hour.
		Date pDate = new Date(time);
		Date tDate = Calendar.getInstance().getTime();

		return pDate.getYear() == tDate.getYear() && pDate.getMonth() == tDate.getMonth()
				&& pDate.getDate() == tDate.getDate();

	}

	/**
	 * 是否是昨天
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isYesterday(long time) {
		// Moves the timestamp forward by exactly 24 hours and checks whether that lands on today's
		// local date.
		time = time + ONE_DAY;

		return isToday(time);

	}

	/**
	 * 判断日期是否是明天
	 * 
	 * @param time
	 * @return
	 */

	public static boolean isTomorrow(long time) {

		// Moves the timestamp back by exactly 24 hours and checks whether that lands on today's
		// local date.
		time = time - ONE_DAY;

		return isToday(time);
	}

	/**
	 * 是否是同一天
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 */

	public static boolean isSameDay(long time1, long time2) {

		// Both dates are read in the default time zone; the year check is needed because month and
		// day alone repeat every year.
		Date date1 = new Date(time1);
		Date date2 = new Date(time2);

		boolean year = date1.getYear() == date2.getYear();

		boolean month = date1.getMonth() == date2.getMonth();

		boolean day = date1.getDate() == date2.getDate();

		if (year && month && day) {
			return true;
		}

		return false;
	}

	/*
	 * 获取yyyy-MM-dd格式时间
	 */
	public static String getYMDStr(long time) {
		// Output is in the default time zone; a new formatter is built on each call.
		SimpleDateFormat recordDate = new SimpleDateFormat("yyyy-MM-dd");
		return recordDate.format(new Date(time));
	}

	/*
	 * 获取yyyy-MM格式时间
	 */
	public static String getYearMonthStr(long time) {
		SimpleDateFormat recordDate = new SimpleDateFormat("yyyy-MM");
		return recordDate.format(new Date(time));
	}

	/*
	 * 获取MM/dd/yyyy 格式时间
	 */
	public static String getYearMonthDayStr(long time) {
		SimpleDateFormat recordDate = new SimpleDateFormat("MM/dd/yyyy");
		return recordDate.format(new Date(time));
	}

	/*
	 * 获取yyyy.MM.dd 格式时间
	 */
	public static String getYMDPoint(long time) {
		SimpleDateFormat recordDate = new SimpleDateFormat("yyyy.MM.dd");
		return recordDate.format(new Date(time));
	}

	/**
	 * 
	 * 根据时间戳格式化时间
	 * 
	 * <p>
	 * 
	 * 时间格式为 月/日/年 小时:分钟 AM/PM，如 9/27/2013 05:05 PM
	 * 
	 * <p/>
	 * 
	 * @param userTime
	 * 
	 * @return
	 */

	public static String getSampleDateStr(long userTime) {

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(userTime);

		StringBuilder sb1 = new StringBuilder();

		// Month is turned from 0-based to 1-based; month and day are not padded while hour and
		// minute are, e.g. 17:05 on 27 September 2013 gives 9/27/2013 05:05 PM.
		sb1.append(calendar.get(Calendar.MONTH) + 1).append("/");

		sb1.append(calendar.get(Calendar.DATE)).append("/");

		sb1.append(calendar.get(Calendar.YEAR)).append(" ");

		// Calendar.HOUR runs 0–11, so noon and midnight read 0 and are shown as 12; AM_PM below
		// supplies the half of the day.
		int mHour = calendar.get(Calendar.HOUR);

		if (mHour == 0) {

			mHour = 12;

		}

		StringBuilder hour = mHour < 10 ? new StringBuilder().append("0").append(

		mHour) : new StringBuilder().append(

		mHour);

		hour.append(":");

		StringBuilder min = calendar.get(Calendar.MINUTE) >= 10 ? new StringBuilder().append(calendar.get(Calendar.MINUTE)).append("")

		: new StringBuilder().append("0").append(

		calendar.get(Calendar.MINUTE));

		sb1.append(hour).append(min).append(" ");

		String ah = calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM";

		sb1.append(ah);

		return sb1.toString();

	}

	/*
	 * 将时间转换为yyyy-MM-dd HH:mm:ss格式
	 */
	public static String getDate(long time) {
		SimpleDateFormat recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return recordDate.format(new Date(time));
	}
	
	/*
	 * 将时间转换为yyyy-MM-dd HH:mm格式
	 */
	public static String getYMDHMTime(long time) {
		SimpleDateFormat recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return recordDate.format(new Date(time));
	}

	/**
	 * 
	 * 获取当月第一天时间
	 * 
	 * @return
	 */
	public static long getCurMonthStartTime() {

		// Moves to day 1 of the current month, then formats as yyyy-MM-dd and parses back, which
		// drops the time of day and yields local midnight of the 1st.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date curData = null;

		Calendar cal = Calendar.getInstance();

		try {

			cal.set(Calendar.DATE, 1);

			String first = formatter.format(cal.getTime());

			curData = formatter.parse(first);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return curData.getTime();

	}

	/**
	 * 获取本周第一天（由日历的一周第一天决定）的零点时间戳
	 * 
	 * @return
	 */

	public static long getCurWeekDayStartTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH");
		Calendar cal = Calendar.getInstance();
		try {
			// The first day of the week comes from the default locale's calendar.
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek()); // 设置为一周中的第一天
			String first = formatter.format(cal.getTime());
			// parse reads only the yyyy-MM-dd HH prefix, so the hour is 00 and the trailing :00:00
			// is ignored, giving local midnight of that day. If parsing fails, cal keeps the first
			// weekday with the current time of day.
			cal.setTime(formatter2.parse(first + " 00:00:00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal.getTimeInMillis();
	}

	/**
	 * 获取当天的零点时间戳
	 * 
	 * @return
	 */
	public static long getCurDayStartTime() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date curData = new Date();

		try {

			// Formatting to a date-only string and parsing it back truncates to local midnight; if
			// parsing fails, the current instant is returned.
			String first = formatter.format(curData);

			curData = formatter.parse(first);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return curData.getTime();

	}

	/******************************************************************************
	 * => 获取时间格式 				00Hr,00Mn,00
	 * 
	 * 参数：  millSec 毫秒数
	 * 		withHour 是否包含秒
	 * 
	 * 返回：  00Hr,00Mn,00
	 */
	public static String getTimeSec(long millSec, boolean withHour) {

		// Hours are not wrapped at 24, while minutes and seconds are taken modulo 60; withHour in
		// fact decides whether the seconds part is added. Example: 3,725,000 ms is 3725 s, 62 min
		// and 1 h, giving 01Hr,02Mn,05.
		long second = millSec / 1000;
		long minute = second / 60;
		long hour = minute / 60;
		StringBuffer sb = new StringBuffer();
		sb.append(getValue(hour)+"Hr");
		sb.append(",");
		sb.append(getValue(minute%60)+"Mn");
		if(withHour){
		sb.append(",");
		sb.append(getValue(second % 60));
		}
		return sb.toString();
	}
	/******************************************************************************
	 * => 获取时间格式 				00Hr,00Mn,00
	 * 
	 * 参数：  millSec 毫秒数
	 * 		
	 * 返回：  00Hr,00Mn,00
	 */
	public static String getTimeSec(long millSec) {

		return getTimeSec(millSec,true);
	}
	/******************************************************************************
	 * => 获取时间格式 				00Hr,00Mn
	 * 
	 * 参数：  millSec 毫秒数
	 * 		
	 * 返回：  00Hr,00Mn，不足一分钟时返回 less than 1 min
	 */
	public static String getTimeMin(long millSec) {

		// A positive duration under 60 seconds formats as 00Hr,00Mn and is replaced; exactly 0
		// keeps 00Hr,00Mn.
		String time= getTimeSec(millSec,false);
		if (time.equalsIgnoreCase("00Hr,00Mn")&&millSec>0) {
			time="less than 1 min";
		}
		return time;
	}
	/**
	 * 获取 两位数字值字符串
	 * 
	 * 参数：  value
	 */
	static String getValue(long value) {
		StringBuffer sb = new StringBuffer();
		// Pads to two digits: 0 becomes 00 and 7 becomes 07; 10 and above, including values over
		// 99, are written unchanged.
		if (value == 0) {
			sb.append("00");
		} else if (value < 10) {
			sb.append("0");
			sb.append(value);
		} else {
			sb.append(value);
		}
		return sb.toString();
	}

	/******************************************************************************
	 * => 获取分钟时间格式 				2 mins 或 1hour 5mins
	 * 
	 * 参数：  millSec 毫秒数
	 * 
	 * 返回：  2 mins
	 */
	public static String getTimeMin2(long millSec) {

		// Above 60 whole minutes the text has hours and minutes, e.g. 3,900,000 ms is 65 min,
		// giving 1hour 5mins; exactly 60 minutes stays in the lower branch as 60 mins. A minute
		// remainder of 0 or 1 prints as min followed by a space.
		long second = millSec / 1000;
		
		long minute = second / 60;
		
		StringBuffer sb = new StringBuffer();
		
		if (minute>60) {
			long hour=minute/60;
			long min=minute%60;
			
			if (hour>1) {
				sb.append(hour+"hours ");
			}else {
				sb.append(hour+"hour ");
			}
			if (min > 1) {
				sb.append(min+"mins");
			}else{
				sb.append(min+"min ");
			}
		}else{

			// Zero prints 0, under a minute prints less than 1 min, and the s suffix is added only
			// when minute exceeds 1, so 1 gives 1 min.
			if (millSec == 0) {
				sb.append("0");
			} else if (minute<1) {
				sb.append("less than 1 min");
			} else {
				sb.append(minute+" min");
			}

			if (minute>1) {
				sb.append("s");
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * 返回 xx小时xx分xx秒
	 * 
	 * @param second ，秒
	 * @return
	 */
	public static String getTimeMinSec(long second) {
		// Input is in seconds. An hour part appears only when minutes exceed 60, so 3600 s shows
		// as 60分00秒, while 3725 s is 62 minutes and gives 01小时02分05秒.
		long minute = second / 60;
		second = second % 60;

		StringBuffer sb = new StringBuffer();

		if (minute > 60) {
			long hour = minute / 60;
			minute = minute % 60;
			if (hour < 10) {
				sb.append("0" + hour + "小时");
			} else {
				sb.append(hour + "小时");
			}
		}
		if (minute < 10) {
			sb.append("0" + minute + "分");
		} else {
			sb.append(minute + "分");
		}

		if (second < 10) {
			sb.append("0" + second + "秒");
		} else {
			sb.append(second + "秒");
		}
		return sb.toString();
	}

	/**
	 * 返回日期格式
	 * 
	 * @param month
	 *            0 = Jan
	 * @return 06:00 PM Sep 28,2013
	 */
	public static String getDateFormat(int year, int month, int day, int hour,
			int mins) {
		// Hour is 0–23 and is converted by getTimeWithAMPMFormat; days below 10 get a leading
		// zero. Example (2013, 8, 28, 18, 0) gives 06:00 PM Sep 28,2013.
		StringBuffer sb = new StringBuffer();
		sb.append(getTimeWithAMPMFormat(hour, mins));
		sb.append(" "+getSpMonth(month));
		if (day < 10) {
			sb.append(" 0" + day);
		} else {
			sb.append(" " + day);
		}
		sb.append("," + year);
		return sb.toString();
	}

	static String getDayOfWeek(int pDay) {
		String sReturn = "";
		// Expects Calendar.DAY_OF_WEEK values 1 to 7; any other value falls to the default and
		// yields Sunday.
		switch (pDay) {
		case 1:
		default:
			sReturn = "Sunday";
			break;
		case 2:
			sReturn = "Monday";
			break;
		case 3:
			sReturn = "Tuesday";
			break;
		case 4:
			sReturn = "Wednesday";
			break;
		case 5:
			sReturn = "Thursday";
			break;
		case 6:
			sReturn = "Friday";
			break;
		case 7:
			sReturn = "Saturday";
			break;
		}
		return sReturn;
	}

	static String getMonth(int pMonth) {
		String sReturn = "";
		// Expects Calendar's 0-based month; 11 and any out-of-range value give December.
		switch (pMonth) {
		case 0:
			sReturn = "January";
			break;
		case 1:
			sReturn = "February";
			break;
		case 2:
			sReturn = "March";
			break;
		case 3:
			sReturn = "April";
			break;
		case 4:
			sReturn = "May";
			break;
		case 5:
			sReturn = "June";
			break;
		case 6:
			sReturn = "July";
			break;
		case 7:
			sReturn = "August";
			break;
		case 8:
			sReturn = "September";
			break;
		case 9:
			sReturn = "October";
			break;
		case 10:
			sReturn = "November";
			break;
		default:
			sReturn = "December";
			break;
		}
		return sReturn;
	}

	static String getSpMonth(int pMonth) {
		String sReturn = "";
		// Same 0-based mapping with three-letter names; unmatched values give Dec.
		switch (pMonth) {
		case 0:
			sReturn = "Jan";
			break;
		case 1:
			sReturn = "Feb";
			break;
		case 2:
			sReturn = "Mar";
			break;
		case 3:
			sReturn = "Apr";
			break;
		case 4:
			sReturn = "May";
			break;
		case 5:
			sReturn = "Jun";
			break;
		case 6:
			sReturn = "Jul";
			break;
		case 7:
			sReturn = "Aug";
			break;
		case 8:
			sReturn = "Sep";
			break;
		case 9:
			sReturn = "Oct";
			break;
		case 10:
			sReturn = "Nov";
			break;
		default:
			sReturn = "Dec";
			break;
		}
		return sReturn;
	}

	/**
	 * 返回日期格式
	 * 
	 * @param milsec
	 *            毫秒
	 * @return 06:00 PM Sep 28,2013
	 */
	public static String getDateFormat(long milsec) {
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.setTimeInMillis(milsec);
		// HOUR_OF_DAY (0–23) is passed because getDateFormat works out AM or PM itself.
		return getDateFormat(krCalendar.get(Calendar.YEAR),
				krCalendar.get(Calendar.MONTH),
				krCalendar.get(Calendar.DAY_OF_MONTH),
				krCalendar.get(Calendar.HOUR_OF_DAY),
				krCalendar.get(Calendar.MINUTE));
	}

	public static long getMillis(int year, int month, int day, int hour,
			int mins, int sec) {
		// Month is 0-based. set leaves MILLISECOND alone, so the result carries the current
		// millisecond of the clock; the lenient calendar rolls out-of-range fields into the next
		// unit.
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.set(year, month, day, hour, mins, sec);
		return krCalendar.getTimeInMillis();
	}

	/**
	 * 将时间戳换算成 HH:mm:ss 格式
	 * 
	 * @param milliSec
	 * @return
	 */

	public static String getCurrentTime(long milliSec) {
		SimpleDateFormat dateFommat = new SimpleDateFormat("HH:mm:ss");
		return dateFommat.format(new Date(milliSec));
	}
	/**
	 * 转换为时分秒的时间格式
	 * @param milliSec
	 * @return
	 */
	public static String getTime(long milliSec) {
		long second = milliSec / 1000;
		long minute = second / 60;
		long hour = minute / 60;
		StringBuffer sb = new StringBuffer();
		sb.append(getValue(hour));
		sb.append(":");
		sb.append(getValue(minute % 60));
		sb.append(":");
		sb.append(getValue(second % 60));
		return sb.toString();
	}

	/**
	 * 算出输入的时间与本地时间的时间差毫秒数，Befor=true 时为 输入时间 - millsec，
	 * 否则为 millsec - 输入时间
	 * 
	 * @param millsec
	 *            本地时间毫秒数
	 * @param time
	 *            输入时间的String 格式为 yyyy-MM-dd HH:mm:ss 比如 2014-01-02 00:00:00
	 * @return
	 */
	public static long getDelayDiff(long millsec, String time, boolean Befor) {
		// Example: with Befor true and time one hour after millsec the result is 3,600,000; with
		// false it is -3,600,000.
		long timetime = getMillsec(time);
		if (Befor) {
			return timetime - millsec;
		} else {
			return millsec - timetime;
		}

	}

	public static long getMillsec(String time) {

		// Requires yyyy-MM-dd HH:mm:ss split by one space, dashes and colons; a missing part
		// throws ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException. The
		// 1-based month is made 0-based for getMillis.
		String[] t = time.split(" ");
		String[] dates = t[0].split("-");
		String[] times = t[1].split(":");
		int[] a = new int[] { Integer.valueOf(dates[0]),
				Integer.valueOf(dates[1]), Integer.valueOf(dates[2]),
				Integer.valueOf(times[0]), Integer.valueOf(times[1]), Integer.valueOf(times[2]) };
		return getMillis(a[0], a[1] - 1, a[2], a[3], a[4], a[5]);
	}

	public static long getMillsec(int year, int month) {
		// Day 0 rolls back to the last day of the previous month under the lenient calendar, e.g.
		// (2014, 2) with month counted from 0 gives February 28, 2014.
		return getMillsec(year, month, 0);
	}

	/**
	 * 获取某一天时间
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static long getMillsec(int year, int month, int day) {
		// Only year, month and day are set, so the hour, minute, second and millisecond of the
		// current moment remain in the result.
		Calendar krCalendar = Calendar.getInstance();
		krCalendar.set(year, month, day);
		return krCalendar.getTimeInMillis();
	}

	/**
	 * 将毫秒数转换为日期字符串
	 * 
	 * @param sTime
	 * @return
	 */
	public static String getStartDateToString(long sTime) {
		Date date = new Date(sTime);
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
	}

	/**
	 * 将毫秒数转换为时间字符串
	 * 
	 * @param sTime
	 * @return
	 */
	public static String getStartDate(long sTime) {
		Date date = new Date(sTime);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
	/**
	 * 将毫秒数转换为时间字符串
	 * 
	 * @param sTime
	 * @return
	 */
	public static String getEndDateToString(long sTime) {
		Date date = new Date(sTime);
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * 根据日期获取一定天数的前后时间
	 * 
	 * @param startDate
	 * @param dayOffSet
	 * @return
	 */
	public static List<Date> getDateRange(Date startDate, int dayOffSet) {
		// Returns |dayOffSet| + 1 dates in ascending order that include startDate: offset 2 gives
		// start, start+1, start+2, and -2 gives start-2, start-1, start. Each add is undone by
		// resetting to startDate because Calendar.add accumulates; every date keeps startDate's
		// time of day, and a null start means now.
		List<Date> strDateList = new ArrayList<Date>();
		Calendar calendar = Calendar.getInstance();
		startDate = (startDate == null ? new Date() : startDate);
		calendar.setTime(startDate);
		if (dayOffSet > 0) {
			for (int i = 0; i <= dayOffSet; i++) {
				calendar.add(Calendar.DAY_OF_MONTH, i);
				Date date = calendar.getTime();
				strDateList.add(date);
				calendar.setTime(startDate);
			}
		} else if (dayOffSet < 0) {
			for (int i = dayOffSet; i <= 0; i++) {
				calendar.add(Calendar.DAY_OF_MONTH, i);
				Date date = calendar.getTime();
				strDateList.add(date);
				calendar.setTime(startDate);

			}
		} else {
			calendar.add(Calendar.DAY_OF_MONTH, 0);
			Date date = calendar.getTime();
			strDateList.add(date);
			calendar.setTime(startDate);
		}
		return strDateList;
	}

	public static List<String> getDateStrRange(List<Date> dateList,
			String pattern) {
		List<String> dateStrList = new ArrayList<String>();
		for (Date date : dateList) {
			// date.getTime() is boxed to a Long, which DateFormat.format(Object) accepts as a
			// millisecond count.
			SimpleDateFormat datef = new SimpleDateFormat(pattern);
			String str = datef.format(date.getTime());
			dateStrList.add(str);
		}
		return dateStrList;
	}

	// 时间计算
	public static String getDate(String pattern, String timestamp, int iday) {

		// Parses timestamp with pattern, adds iday calendar days and formats with the same
		// pattern; on a parse failure it returns an empty string.
		String str_date = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			Date date = null;
			date = df.parse(timestamp);
			// 计算，加上 iday 天
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_MONTH, iday);
			str_date = df.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str_date;
	}

	// 时间计算
	public static Date getDate(Date startDate, int iday) {
		// Adds calendar days, so month and year boundaries are handled and the time of day is
		// kept; startDate itself is not modified.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		calendar.add(Calendar.DAY_OF_MONTH, iday);
		return calendar.getTime();
	}

	/**
	 * 将字符串时间转换为Date对象，解析失败返回null
	 * 
	 * @param pattern
	 *            date的格式
	 * @param date
	 *            时间字符串
	 * @return
	 */
	public static Date parseDate(String pattern, String date) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date d = null;
		try {
			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;

	}

	/**
	 * date 反向转换为 字符串
	 * 
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String formatDate(String pattern, Date date) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);

	}

	/**
	 * 根据参数返回时间的字符串，比如①传入时间戳和"yyyyMMddHHmmss"将返回"20160310000541" ②传入时间戳和"yyyyMMdd"将返回"20160310"
	 * 
	 * @param ts
	 *            时间戳
	 * @param pattern
	 *            eg:"yyyyMMddHHmmss"或者"yyyyMMdd"
	 * @return 时间的字符串
	 */
	public static String getDateStr(long ts, String pattern) {
		Date date = new Date(ts);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static Long getTimeStamp(String timeStr, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// A boxed Long lets a parse failure return null; unboxing that into a long at a call site
		// throws.
		Long ts = null;
		try {
			ts = sdf.parse(timeStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ts;
	}

	/**
	 * 转换日期格式
	 * 
	 * @param dateTime
	 * @param oldPattern
	 * @param newPattern
	 * @return
	 */
	public static String changeDateFormate(String dateTime, String oldPattern,
			String newPattern) {

		// Any exception, including an invalid pattern, returns the input string unchanged.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);
			Date date = sdf.parse(dateTime);
			SimpleDateFormat sdf2 = new SimpleDateFormat(newPattern);
			return sdf2.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTime;

	}

	/**
	 * 获取倒计时格式 [HH:]mm:ss
	 * 
	 * @param timeNum
	 * @return
	 */
	public static String getCountTimeByLong(long timeNum) {
		// Milliseconds are truncated to whole seconds. Example: 3,725,000 ms is 3725 s, giving
		// hour 1, minute 2, second 5 and 01:02:05, while 125,000 ms gives 02:05 because the hour
		// part appears only when positive. A negative input yields 00:00.
		int totalTime = (int) (timeNum / 1000);

		int hour = 0;
		int minute = 0;
		int second = 0;

		if (3600 <= totalTime) {
			hour = totalTime / 3600;
			totalTime = totalTime - 3600 * hour;
		}
		if (60 <= totalTime) {
			minute = totalTime / 60;
			totalTime = totalTime - 60 * minute;
		}
		if (0 <= totalTime) {
			second = totalTime;
		}
		if (second < 0) {
			second = 0;
		}

		StringBuilder sb = new StringBuilder();
		if (hour < 10) {
			if (hour > 0) {
				sb.append("0").append(hour).append(":");
			}
		} else {
			sb.append(hour).append(":");
		}
		if (minute < 10) {
			sb.append("0").append(minute).append(":");
		} else {
			sb.append(minute).append(":");
		}
		if (second < 10) {
			sb.append("0").append(second);
		} else {
			sb.append(second);
		}
		return sb.toString();
	}
}
