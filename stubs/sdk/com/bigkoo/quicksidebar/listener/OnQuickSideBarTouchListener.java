/*
 * Stand-in for the QuickSideBar library (com.bigkoo.quicksidebar), which no registry serves:
 * what the side bar tells its listener while a finger is on it.
 */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** The finger moved onto another letter: the letter, its index and the touch's y. */
    void onLetterChanged(String letter, int position, float y);

    /** The finger went down on the bar (true) or left it (false). */
    void onLetterTouching(boolean touching);
}
