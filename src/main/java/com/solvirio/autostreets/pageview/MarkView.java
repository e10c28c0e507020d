package com.solvirio.autostreets.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Row of indicator marks. One view carries focusedRes and the rest carry normalRes; last records
 * which one is focused.
 */
public class MarkView extends LinearLayout implements MarkChangeListener {

	/**
	 * @see array of mark views
	 */
	private List<View> views;

	/**
	 *@see icon file id that be focused
	 */
	private int focusedRes;

	/**
	 * @see list size
	 */
	private int count;

	/**
	 * @see icon file id that not be focused
	 */
	private int normalRes;

	/**
	 * @see indexes of the mark views that last be focused
	 */
	private int last;

	/**
	 * @see pageChangeListener
	 */
	private PageChangeListener pageListener;

	/**
	 * When true, mark i stands for page i + 1, because the first page is padding.
	 */
	private boolean isSpringback;

	/**
	 * @see MarkView's onclickListener
	 */
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Each mark's tag holds its Integer index, set in initMark.
			int index = (Integer) v.getTag();
			if (isSpringback) {
				pageListener.pageOnChangeListener(index + 1);
			} else {
				pageListener.pageOnChangeListener(index);
			}
			setCurrentIndex(index);
		}
	};

	public MarkView(Context context) {
		super(context);
	}

	public MarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param listener
	 *            listener interface
	 */
	public void setPageChangerListener(PageChangeListener listener) {
		this.pageListener = listener;

	}

	/**
	 * @param views
	 *            mark views list
	 * @param last
	 *            dafault mark view index
	 */
	public void initMark(boolean isSpringback, List<View> views, int last,
			int normalRes, int focusedRes) {

		this.isSpringback = isSpringback;
		this.last = last;
		this.focusedRes = focusedRes;
		this.normalRes = normalRes;
		this.views = views;
		count = views.size();

		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			v.setTag(i);
			v.setOnClickListener(listener);
			// Only the mark at index last starts highlighted.
			if (last == i) {
				v.setBackgroundResource(focusedRes);
			} else {
				v.setBackgroundResource(normalRes);
			}
			addView(v);
		}
	}

	/**
	 * update the mark
	 * @param currentIndex mark index()
	 */
	public void setCurrentIndex(int currentIndex) {

		// Out-of-range indexes are ignored and the current highlight stays.
		if (currentIndex < 0 || currentIndex > count - 1) {
			return;
		}

		// The old mark is reset before the new one is lit, so reselecting the same index still
		// leaves it lit.
		views.get(last).setBackgroundResource(normalRes);
		views.get(currentIndex).setBackgroundResource(focusedRes);
		last = currentIndex;
	}

	@Override
	public void markOnChangeListener(int index) {

		setCurrentIndex(index);

	}
}
