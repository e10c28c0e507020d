package org.xclcharts.common;

/** Stand-in for XCL-Charts (org.xclcharts; no registry serves it): formats a data point's label. */
public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
