/*
 * Adds horizontal gaps between RecyclerView items: every item gets a right gap, and the first item
 * also gets a left gap, so a row of items starts one gap in from the left edge.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.util.DensityTool;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(Context context, int space) {
        // Converted from dp to pixels once here, so getItemOffsets works in pixels on every
        // density.
        this.space = DensityTool.dp2px(context,space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view without an adapter position gives -1 and so gets only the right gap.
        int position = parent.getChildAdapterPosition(view); // 获得position
        outRect.right = space;
        // position = 0,是第一个Item,左边也要有间隔
        if (position == 0) {
            outRect.left = space;
        }


    }
}
