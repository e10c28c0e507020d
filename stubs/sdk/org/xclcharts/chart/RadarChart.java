/*
 * Lays out a radar chart in the area left by setChartRange after setPadding, and render centres it
 * there. It draws one web ring per axis step, counted as max / steps rounded with a floor of 1
 * (100 / 10 gives 10 rings; steps of 0 or less give 1), with optional tick labels. It then draws a
 * spoke and a label for each category, starting at the top and going clockwise, and finally each
 * series as a polygon with a dot per value. Values are capped at the axis maximum, and null or
 * missing values count as 0. With fewer than 3 categories, or no room inside the padding, render
 * draws nothing and returns false.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XCL-Charts (org.xclcharts; no registry serves it): a radar (spider) chart: one spoke a category, a web ring each axis step up to the axis
 * maximum, each series drawn as a polygon with its values' labels at the points.
 */
public class RadarChart {
    /** The chart's legend (shown or hidden; this stand-in draws none). */
    public static class Legend {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Box box = new Box();
        private boolean visible = true;
        private XEnum.HorizontalAlign align = XEnum.HorizontalAlign.LEFT;

        public Paint getPaint() {
            return paint;
        }

        public void setHorizontalAlign(XEnum.HorizontalAlign align) {
            this.align = align;
        }

        public Box getBox() {
            return box;
        }

        public void hide() {
            visible = false;
        }
    }

    /** The legend's border. */
    public static class Box {
        private XEnum.RectType type = XEnum.RectType.ROUNDRECT;

        public void setBorderRectType(XEnum.RectType type) {
            this.type = type;
        }
    }

    /** The value axis: its range, steps and tick labels. */
    public static class DataAxis {
        double max = 100;
        double steps = 10;
        boolean visible = true;
        int tickLabelMargin;
        IFormatterTextCallBack labelFormatter;

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void setAxisSteps(double steps) {
            this.steps = steps;
        }

        public void hide() {
            visible = false;
        }

        public void setTickLabelMargin(int margin) {
            tickLabelMargin = margin;
        }

        public void setLabelFormatter(IFormatterTextCallBack formatter) {
            labelFormatter = formatter;
        }
    }

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final DataAxis dataAxis = new DataAxis();
    private List<String> categories = new ArrayList<>();
    private List<RadarData> data = new ArrayList<>();
    private IFormatterDoubleCallBack dotLabelFormatter;
    private float width;
    private float height;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int clickRange;
    private boolean listenClick;
    private boolean showFocus;

    public RadarChart() {
        labelPaint.setColor(0xff666666);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xffcccccc);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<RadarData> data) {
        this.data = data;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Legend getPlotLegend() {
        return legend;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    /**
     * This only sets a flag that render never reads, and so do extPointClickRange and
     * showClikedFocus, so no touch is ever matched to a point; XCL-Charts itself records the drawn
     * points so that a click can be looked up.
     */
    public void ActiveListenItemClick() {
        listenClick = true;
    }

    public void extPointClickRange(int range) {
        clickRange = range;
    }

    public void showClikedFocus() {
        showFocus = true;
    }

    public void setDotLabelFormatter(IFormatterDoubleCallBack formatter) {
        dotLabelFormatter = formatter;
    }

    public boolean render(Canvas canvas) {
        int count = categories.size();
        if (count < 3 || width <= left + right || height <= top + bottom) {
            return false;
        }
        float cx = left + (width - left - right) / 2;
        float cy = top + (height - top - bottom) / 2;
        float radius = Math.min(width - left - right, height - top - bottom) / 2;
        int rings = dataAxis.steps > 0 ? (int) Math.max(1, Math.round(dataAxis.max / dataAxis.steps)) : 1;
        for (int ring = 1; ring <= rings; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / rings, null, count), linePaint);
            if (dataAxis.visible && dataAxis.labelFormatter != null) {
                String label = dataAxis.labelFormatter.textFormatter(String.valueOf(dataAxis.max * ring / rings));
                canvas.drawText(label, cx + dataAxis.tickLabelMargin, cy - radius * ring / rings, labelPaint);
            }
        }
        for (int i = 0; i < count; i++) {
            float[] at = point(cx, cy, radius, i, count);
            canvas.drawLine(cx, cy, at[0], at[1], linePaint);
            float[] label = point(cx, cy, radius + labelPaint.getTextSize(), i, count);
            String text = categories.get(i);
            canvas.drawText(text, label[0] - labelPaint.measureText(text) / 2, label[1] + labelPaint.getTextSize() / 2, labelPaint);
        }
        Paint series = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (RadarData one : data) {
            series.setColor(one.color);
            series.setStrokeWidth(2);
            series.setStyle(one.style == XEnum.DataAreaStyle.FILL ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(polygon(cx, cy, radius, one.values, count), series);
            for (int i = 0; i < count && i < one.values.size(); i++) {
                double value = one.values.get(i) == null ? 0 : one.values.get(i);
                float[] at = point(cx, cy, (float) (radius * Math.min(value, dataAxis.max) / dataAxis.max), i, count);
                canvas.drawCircle(at[0], at[1], 3, series);
                if (dotLabelFormatter != null) {
                    canvas.drawText(dotLabelFormatter.doubleFormatter(value), at[0], at[1], labelPaint);
                }
            }
        }
        return true;
    }

    private Path polygon(float cx, float cy, float radius, List<Double> values, int count) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                double value = i < values.size() && values.get(i) != null ? values.get(i) : 0;
                r = (float) (radius * Math.min(value, dataAxis.max) / dataAxis.max);
            }
            float[] at = point(cx, cy, r, i, count);
            if (i == 0) {
                path.moveTo(at[0], at[1]);
            } else {
                path.lineTo(at[0], at[1]);
            }
        }
        path.close();
        return path;
    }

    private static float[] point(float cx, float cy, float r, int i, int count) {
        double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
        return new float[]{(float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle))};
    }
}
