package com.solvirio.autostreets.groupon;

import android.view.View;

/** Told a row of the group-buy news list was tapped, with its adapter position. */
public interface OnArticleClickListener {
    void onItemClick(View view, int position);
}
