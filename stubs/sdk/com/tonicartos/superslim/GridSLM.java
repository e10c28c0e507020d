/*
 * Stand-in for SuperSLiM (com.tonicartos.superslim), which no registry serves: the section
 * layout that puts items in columns of a given width, and the layout parameters by which each
 * item names its section (the position of the section's header), its section layout and its
 * column width (see LayoutManager).
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GridSLM {
    public static final String ID = "grid";

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** How the section's header shows (flags); headers are laid out inline, a full row. */
        public int headerDisplay;
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;
        private String mSlm = LinearSLM.ID;
        private int mColumnWidth;
        private int mFirstPosition = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams other = (LayoutParams) source;
                headerDisplay = other.headerDisplay;
                headerStartMarginIsAuto = other.headerStartMarginIsAuto;
                headerEndMarginIsAuto = other.headerEndMarginIsAuto;
                mSlm = other.mSlm;
                mColumnWidth = other.mColumnWidth;
                mFirstPosition = other.mFirstPosition;
            }
        }

        /** A copy of the given parameters (of any kind) as section parameters. */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source == null) {
                return new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            }
            return new LayoutParams(source);
        }

        public void setSlm(String slm) {
            mSlm = slm;
        }

        public String getSlm() {
            return mSlm;
        }

        public void setColumnWidth(int columnWidth) {
            mColumnWidth = columnWidth;
        }

        public int getColumnWidth() {
            return mColumnWidth;
        }

        /** The adapter position of the section's header; the header is the item at it. */
        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return mFirstPosition;
        }
    }
}
