package com.solvirio.autostreets.pageview;

/**
 * Lets MarkView turn the pager when a mark is clicked.
 */
interface PageChangeListener {

	/**
	 * will update the page by the listener, when the mark clicked
	 * @param index mark index
	 */
	void pageOnChangeListener(int index);
}
