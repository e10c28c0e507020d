/*
 * Lets the pager ask whether its current image is zoomed.
 */
package com.solvirio.autostreets.newauction;

public interface ZoomImageListener {

    /**
     * 当前图片是否被放大
     *
     * @return 放大时返回true
     */
    boolean isZoom();

}
