/*
 * Wraps a ViewPager in a RelativeLayout, reports each page change to a MarkChangeListener, and can
 * turn pages automatically. init must run first: it stores count and currentIndex and creates the
 * pager that every other method uses. In springback mode the first and last pages act as padding:
 * onPageScrolled pushes the pager back into 1..count-2, and mark indices are shifted down by one.
 * Auto-play runs PageRun on its own thread, which moves currentIndex and posts each index to the
 * handler that changes the page. Detaching interrupts that thread, and attaching starts a new one
 * with the saved interval.
 */
package com.solvirio.autostreets.pageview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PagerView extends RelativeLayout implements PageChangeListener {

	/**
	 * if have mark,make the view to springback
	 */
	private boolean isSpringback;

	/**
	 * views list size
	 */
	private int count;

	/**
	 * view pager object
	 */
	private ViewPager pager;

	/**
	 * mark changed listener
	 */
	private MarkChangeListener markChangeListener;
	
	/**
	 * current index
	 */
	private volatile int currentIndex;

	/**
	 * running auto-play thread and its interval, kept so it can stop on detach and start again on attach
	 */
	private Thread autoPlayThread;
	/**
	 * Stays 0 until startAutoPlay accepts an interval, so attaching never starts auto-play on its
	 * own.
	 */
	private long autoPlayMillis;

	/**
	 * layout params of the view pager
	 */
	private android.widget.RelativeLayout.LayoutParams params;

	public PagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public PagerView(Context context) {

		super(context);
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setMarkOnChangerListener(MarkChangeListener mark) {
		this.markChangeListener = mark;
	}

	/**
	 * 
	 * @param context
	 * @param views
	 * @param index
	 */
	public void init(Context context, List<View> views, int index,
			boolean isNeedSpringback) {

		count = views.size();
		// With no views nothing is added, and isSpringback and currentIndex keep their earlier
		// values.
		if (count <= 0) {
			return;
		}
		this.isSpringback = isNeedSpringback;
		this.currentIndex = index;
		addView(initViewPager(context, index, views), params);

	}

	/**
	 * when view on change will set the mark listener
	 * 
	 * @param context
	 * @param index
	 * @param view
	 * @return
	 */
	private ViewPager initViewPager(Context context, int index,
			List<View> view) {

		pager = new ViewPager(context);
		pager.setAdapter(new PagerViewAdapter(view));
		pager.setCurrentItem(index);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// In springback mode, landing on a padding page does not move currentIndex, so
				// auto-play continues from the last real page.
				if (!isSpringback || (position > 0 && position < count - 1)) {
					currentIndex = position;
				}
				setMarkListener(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// With count 5 the real pages are 1..3: a scroll at position 0 jumps to 1, and one
				// at position 3 or beyond is held at 3.
				if (isSpringback) {
					if (position <= 0) {
						pager.setCurrentItem(1);
					} else if (position >= count - 2) {
						pager.setCurrentItem(count - 2);
					}
				}
			}

		});
		return pager;
	}

	private void setMarkListener(int position) {
		Log.v("zing", "isSpringback="+isSpringback);
		if (isSpringback) {
			if (position <= 0 || position >= count - 1) {

			} else {
				// Pager position 2 maps to mark 1 because position 0 is padding.
				markChangeListener.markOnChangeListener(position - 1);
			}
		} else {
			markChangeListener.markOnChangeListener(position);

		}
	}

	/**
	 * @param index :
	 *            current view index
	 */
	private void setCurrentItem(int index) {
		pager.setCurrentItem(index);
	}

	/**
	 * Created on the thread that builds the view, so pages that PageRun picks from its worker
	 * thread are set on that thread; msg.what carries the target page.
	 */
	Handler hand = new Handler(){
		public void handleMessage(android.os.Message msg) {
			pager.setCurrentItem(msg.what);
		};
	};
	/**
	 * Bounces currentIndex between start and end until interrupted. For example, with springback and count 5
	 * it visits pages 1, 2, 3, 2, 1 and so on. An interrupt ends the loop.
	 */
	class PageRun implements Runnable{
		boolean orientation;
		long sleepTime;
		public PageRun(long sleepTime){
			this.sleepTime = sleepTime;
		}
		@Override
		public void run(){
			// With springback and count 5 the bounce range is 1..3; without it, it is 0..count-1.
			int end = 0;
			int start = 0;
			if(isSpringback){
				end = count - 2;
				start = 1;
			}else {
				end = count - 1;
				start = 0;
			}
			while(true){
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					return;
				}
				// orientation starts false, so the first step goes forward; it flips only on
				// reaching an end, e.g. currentIndex 3 with end 3 steps to 2.
				if(currentIndex == end){
					orientation = true;
				}else if(currentIndex == start){
					orientation = false;
				}
				if(orientation){
					currentIndex--;
				}else{
					currentIndex++;
				}
				hand.sendEmptyMessage(currentIndex);
			}
		}
		
	}
	
	public void startAutoPlay(long millis){
		if(isSpringback){
			// count 3 with springback leaves a single real page, and count 1 without it leaves
			// nothing to cycle, so no thread starts.
			if(count-2==1){
				return;
			}
		}else if(count == 1){
			return;
		}
		autoPlayMillis = millis;
		// The thread is kept in a field so that detaching can interrupt it.
		autoPlayThread = new Thread(new PageRun(millis));
		autoPlayThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only when an interval was set and no thread is running, which is the state
		// onDetachedFromWindow leaves behind.
		if (autoPlayMillis > 0 && autoPlayThread == null) {
			autoPlayThread = new Thread(new PageRun(autoPlayMillis));
			autoPlayThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoPlayThread != null) {
			// The interrupt wakes PageRun from its sleep so it returns, and clearing the handler
			// drops page changes that were already queued.
			autoPlayThread.interrupt();
			autoPlayThread = null;
		}
		hand.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void pageOnChangeListener(int index) {
		// MarkView calls this with the index already shifted for springback.
		setCurrentItem(index);
	}
}
