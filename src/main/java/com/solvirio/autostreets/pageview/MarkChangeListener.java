/*
 * Callback that PagerView uses to tell MarkView which mark to highlight.
 */
package com.solvirio.autostreets.pageview;

interface MarkChangeListener {

	/**
	 * 让MarkView对pageView变动进行监听
	 * @param index
	 */
	void markOnChangeListener(int index);
}
