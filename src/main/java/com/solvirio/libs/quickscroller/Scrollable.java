package com.solvirio.libs.quickscroller;

/**
 * An adapter that QuickScroll can index. For a plain list the second argument is the number of
 * rows; for an expandable list it is the group at the touched row.
 */
public interface Scrollable {
    /** The text the popup shows for the touched row (e.g. the brand's initial). */
    String getIndicatorForPosition(int childposition, int groupposition);

    /** The row the list jumps to for the touched row. */
    int getScrollPosition(int childposition, int groupposition);
}
