/*
 * Pager title view whose text colour is blended while the pager scrolls. Leaving fades from the
 * selected to the normal colour by leavePercent, and entering fades the other way, so at 0.5 the
 * text sits midway between the two.
 */
package com.solvirio.autostreets.auction.realtime.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class XColorTransitionPagerTitleView extends XSimplePagerTitleView {

    public XColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
