/*
 * Shows a tab's title as centred text and recolours it whenever the indicator reports the tab as
 * selected or deselected. The colour switches at once, with no blend while the pager scrolls.
 */
package com.solvirio.autostreets.auction.realtime.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title of the magic indicator: a centred text in the normal colour, in the selected colour
 * while its tab is selected.
 */
public class XSimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Both colours default to 0, which Android reads as fully transparent. Set them before the
     * indicator selects a tab, or the text will be invisible.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public XSimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /**
     * index and totalCount are not used; only the selection event matters.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * onLeave and onEnter are left empty, so swiping does not fade between the colours.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
