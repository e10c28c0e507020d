/*
 * Callback pair that receives an item position on a click or a cancel.
 */
package com.solvirio.autostreets.subscribe.util;

public interface ClickListener {

    void onItemClick(int position);


    void onCancle(int position);
}
