/*
 * Base chart view that supplies default chart paddings for subclasses. Each helper converts four
 * dp values to pixels for the current context and returns them as an array, which a subclass
 * passes to its chart's setPadding in index order.
 */
package com.solvirio.autostreets.auction.realtime.view;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

/**
 * Base chart view providing default paddings for the charts.
 */
public class RChartView extends ChartView {
    public RChartView(Context context) {
        super(context);
    }

    public RChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bar and line padding of 40, 60, 20 and 40 dp, converted on every call so the pixel values
     * follow the current display density.
     */
    protected int[] getBarLnDefaultSpadding() {
        int[] padding = new int[4];
        padding[0] = DensityUtil.dip2px(getContext(),40);
        padding[1] = DensityUtil.dip2px(getContext(),60);
        padding[2] = DensityUtil.dip2px(getContext(),20);
        padding[3] = DensityUtil.dip2px(getContext(),40);
        return padding;
    }
    protected int[] getPieDefaultSpadding() {
        int[] ltrb = new int[4];
        ltrb[0] = DensityUtil.dip2px(getContext(),20);
        ltrb[1] = DensityUtil.dip2px(getContext(),40);
        ltrb[2] = DensityUtil.dip2px(getContext(),20);
        ltrb[3] = DensityUtil.dip2px(getContext(),40);
        return ltrb;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

}
