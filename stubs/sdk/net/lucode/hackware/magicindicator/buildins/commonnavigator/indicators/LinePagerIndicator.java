/*
 * Draws a 3dp bar at the view's bottom, under the title last passed to onPageSelected, spanning
 * the title's edges or, in wrap mode, its centred text width.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; no registry serves it): a line along the bottom under the selected title, as wide as the title (MODE_MATCH_EDGE)
 * or as its text (MODE_WRAP_CONTENT).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private View selected;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void onPageSelected(View title) {
        selected = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected == null) {
            return;
        }
        float left = selected.getLeft();
        float right = selected.getRight();
        if (mode == MODE_WRAP_CONTENT && selected instanceof TextView) {
            TextView title = (TextView) selected;
            float textWidth = title.getPaint().measureText(title.getText().toString());
            float middle = (left + right) / 2;
            left = middle - textWidth / 2;
            right = middle + textWidth / 2;
        }
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}
