/*
 * Draws a single-series radar chart with XCL-Charts. Callers pass axis labels and one list of
 * values to setLabels, which copies the labels, replaces the data series, re-applies every chart
 * setting and then requests a redraw. render paints the shared RadarChart onto the canvas, and
 * onSizeChanged keeps the chart's drawing range in step with the view size. Exceptions from
 * configuration or drawing are logged, not thrown.
 */
package com.solvirio.autostreets.auction.realtime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.solvirio.autostreets.R;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.RadarChart;
import org.xclcharts.chart.RadarData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XEnum;

/**
 * 描述：雷达图
 */
public class RadarChartView extends RChartView {
    private String TAG = "RadarChartView";
    //图表
    private RadarChart chart = new RadarChart();
    //标签轴
    private List<String> labels = new LinkedList<String>();

    //数据源
    private List<RadarData> chartData = new LinkedList<RadarData>();

    public RadarChartView(Context context) {
        super(context);
        initView();
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //设定图所占范围(不含内外边距)
        chart.setChartRange(w, h);
    }
    /**
     * 图表属性
     */
    private void chartRender() {
        try {
            // Reuses the pie padding of 20, 40, 20 and 40 dp converted to pixels, passed in array
            // order.
            int[] ltrb = getPieDefaultSpadding();
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
            chart.setCategories(labels);
            chart.setDataSource(chartData);
            chart.getLabelPaint().setTextSize(DensityUtil.dip2px(getContext(), 10));
            chart.getPlotLegend().getPaint().setTextSize(DensityUtil.dip2px(getContext(), 10));
            chart.getPlotLegend().setHorizontalAlign(XEnum.HorizontalAlign.RIGHT);
            chart.getPlotLegend().getBox().setBorderRectType(XEnum.RectType.RECT);
            chart.getPlotLegend().hide();

            //激活点击监听
            chart.ActiveListenItemClick();
            //扩大点击监听范围
            chart.extPointClickRange(50);
            chart.showClikedFocus();

            // The value axis is capped at 100 with steps of 20.
            chart.getDataAxis().setAxisMax(100);
            chart.getDataAxis().setAxisSteps(20);

            chart.getDataAxis().hide();//隐藏排坐标线和竖排坐标线
            chart.getDataAxis().setTickLabelMargin(10);
            //自定义标尺格式
            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // Tick labels arrive as text, and formatting with "#0" drops the fraction, so
                    // "40.0" becomes "40".
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    return df.format(tmp).toString();
                }

            });
            //对于每个点形成的标签格式化十数显示
            chart.setDotLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    // Each vertex value is rounded to a whole number and bracketed, so 87.6 shows
                    // as [88].
                    DecimalFormat df = new DecimalFormat("#0");
                    return "[" + df.format(value).toString() + "]";
                }
            });
            // The redraw is requested only when every setting above succeeded. An exception skips
            // it and is only logged.
            invalidate();
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    private void chartDataSet(LinkedList<Double> attr,String name){
        // Clearing first keeps exactly one series, so each call replaces the previous data with a
        // single stroked series in the fixed green colour.
        chartData.clear();
        RadarData radarData = new RadarData(name,attr, getResources().getColor(R.color.green_8EAE3B),XEnum.DataAreaStyle.STROKE);
        chartData.add(radarData);
    }

    public void setLabels(List<String> str,LinkedList<Double> attr,String name){
        labels.clear();
        // A null or empty label list leaves the categories empty, while the data series is still
        // replaced.
        if(str!=null&&str.size()>0){
            for (int i=0;i<str.size();i++){
                labels.add(str.get(i));
            }
        }
        chartDataSet(attr,name);
        chartRender();
    }
    @Override
    public void render(Canvas canvas) {
        try{
            chart.render(canvas);
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }


}
