/*
 * Base wheel-picker adapter that builds or reuses a single-line, centred TextView for each row and
 * colours it black when its index equals the stored highlight index, grey otherwise; subclasses
 * supply the rest of the adapter contract.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.libs.wheelpicker.adapters.AbstractWheelAdapter;

/**
 * <pre>
 *     desc   : 通用的WheelAdapter, 用于显示文本
 * 		需要设置当前高亮位置，然后手动刷新UI
 *     			1. 设置高亮位置：setHighLightIndex
 *     			2. 滚动事件：
 *     					滚动开始，设置高亮位置-1，更新UI, 这样所有item都是灰色
 *     					滚动停止，设置高亮位置，更新UI，该位置的item显示黑色
 * </pre>
 */

public abstract class TextWheelAdapter extends AbstractWheelAdapter {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 高亮显示 的index
     */
    private int mHighLightIndex;


    public TextWheelAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置当前高亮位置：滚动事件停止的时候设置
     *
     * @param hightLightIndex index
     */
    public void setHighLightIndex(int hightLightIndex) {
        mHighLightIndex = hightLightIndex;
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view;
        // A recycled view is assumed to be a TextView created below; any other View type would
        // fail the casts with ClassCastException.
        if (cachedView != null) {
            view = cachedView;
        } else {
            view = new TextView(mContext);
            // The row height is 100 pixels, because LayoutParams sizes are in pixels, not dp.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 100));
            ((TextView) view).setTextSize(14);
            ((TextView) view).setLines(1);
            ((TextView) view).setGravity(Gravity.CENTER);
        }

        // Both branches set a colour because a reused view keeps the colour of its previous row.
        // With the field's default of 0, row 0 is black until setHighLightIndex is called, and -1
        // matches no row, so every row turns grey.
        if (index == mHighLightIndex) {
            ((TextView) view).setTextColor(Color.BLACK);
        } else {
            ((TextView) view).setTextColor(Color.parseColor("#cccccc"));
        }

        Log.d("xxxx", "start.....");

        return view;
    }

}
