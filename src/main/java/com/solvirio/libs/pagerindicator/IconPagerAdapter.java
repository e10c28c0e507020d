package com.solvirio.libs.pagerindicator;

/** A pager adapter that gives IconPageIndicator an icon (a selector drawable) per page. */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
