package org.xclcharts.common;

/** Stand-in for XCL-Charts (org.xclcharts; no registry serves it): formats an axis label. */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
