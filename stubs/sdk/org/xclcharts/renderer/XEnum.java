package org.xclcharts.renderer;

/** Stand-in for XCL-Charts (org.xclcharts; no registry serves it): the chart settings' enums. */
public final class XEnum {
    private XEnum() {
    }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum RectType { RECT, ROUNDRECT }

    public enum DataAreaStyle { STROKE, FILL }
}
