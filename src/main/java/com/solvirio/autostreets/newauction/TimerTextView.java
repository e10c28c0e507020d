/*
 * Counts down days, hours, minutes and seconds in its own text, ticking once a second. setTimes
 * loads the four counters. beginRun sets the flag and calls run directly; each run then subtracts
 * one second, rewrites the text and reposts itself after 1000 ms. stopRun only clears the flag, so
 * the next tick removes the pending callbacks instead of continuing.
 */
package com.solvirio.autostreets.newauction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvirio.autostreets.auction.online.OnlineAuction;

public class TimerTextView extends AppCompatTextView implements Runnable {
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private boolean run = false;
	private OnlineAuction mAuctions;
	private String mdate;

	/**
	 * 在xml中使用构造函数
	 * @param context
	 * @param attrs
	 */
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * times needs at least four entries, in the order day, hour, minute, second.
	 */
	public void setTimes(long[] times,String date,OnlineAuction auctions) {
		mdate = date;
		mAuctions = auctions;
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}
	//时间计算
	private void ComputeTime() {
		// Borrows down through the units. For example, 1d 0h 0m 0s becomes 0d 23h 59m 59s.
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void beginRun() {
		run = true;
      run();
	}

	public void stopRun() {
		run = false;
	}

	@Override
	public void run() {
		if (run) {
			ComputeTime();
			if (mday >= 0) {
				//每次在此改下计时文本内容
				this.setText("距结束"
						+ String.format("%02d", mday) + "天"
						+ String.format("%02d", mhour) + "小时"
						+ String.format("%02d", mmin) + "分钟"
						+ String.format("%02d", msecond) + "秒后开始拍卖");
			}
			// Only a day count below zero ends the countdown. The post below still schedules one
			// more call, which then takes the else branch.
			if (mday < 0 || mhour < 0 || mmin < 0 || msecond < 0) {//说明已经到结束时间
				run = false;
			}
			//递归调用本runnable对象，实现每隔一秒一次执行任务
			this.postDelayed(this, 1000);
		} else {
         removeCallbacks(this);
		}
	}

}
