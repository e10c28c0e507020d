package com.solvirio.autostreets.groupon;

import android.view.View;

/** Told a news row of a group-buy detail screen was tapped, with its position. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
