package com.solvirio.autostreets.groupon.filter;

import android.view.View;

/** Told a row of the region column was tapped, with its position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
