package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

import java.util.List;

/** Stand-in for XCL-Charts (org.xclcharts; no registry serves it): one series of a radar chart, a value for each category. */
public class RadarData {
    final String key;
    final List<Double> values;
    final int color;
    final XEnum.DataAreaStyle style;

    public RadarData(String key, List<Double> values, int color, XEnum.DataAreaStyle style) {
        this.key = key;
        this.values = values;
        this.color = color;
        this.style = style;
    }
}
