/*
 * GridView that measures against an unbounded height, so it takes the full height of all its rows
 * instead of a height limited by its parent.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measure with an unbounded height so every row is shown
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The two high bits of a MeasureSpec hold the mode, so the size is shifted right by two to
		// stay within the 30 size bits while still acting as a practically unlimited bound.
		int expandSpc = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpc);
	}
}
