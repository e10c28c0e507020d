package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Stand-in for NewbieGuide's controller: shows the pages one after another over the anchor (a
 * dimmed layer with the highlighted areas cut out, the page's own layout on top); a tap goes to
 * the next page, and after the last one the guide is removed. A label is shown at most its
 * showing count of times, counted in the shared preferences {@link NewbieGuide#PREFERENCES}.
 */
public class Controller {
    private final Builder builder;
    private final SharedPreferences preferences;
    private GuideLayout layout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.preferences = builder.activity.getSharedPreferences(NewbieGuide.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless this label was already shown its count of times. */
    public void show() {
        int shown = preferences.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.pages.isEmpty() || layout != null) {
            return;
        }
        View anchor = builder.anchor != null ? builder.anchor : builder.activity.getWindow().getDecorView();
        if (!(anchor instanceof FrameLayout)) {
            return;
        }
        preferences.edit().putInt(builder.label, shown + 1).apply();
        layout = new GuideLayout(builder.activity);
        ((FrameLayout) anchor).addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    /** Shows one page: its highlights and its layout. */
    public void showPage(int position) {
        if (layout == null || position < 0 || position >= builder.pages.size()) {
            return;
        }
        current = position;
        GuidePage page = builder.pages.get(position);
        layout.removeAllViews();
        layout.page = page;
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        layout.invalidate();
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(position);
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void next() {
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** The overlay: dims the screen, cuts out the page's highlights, and turns a tap into next(). */
    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(v -> next());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xb2000000);
            if (page == null) {
                return;
            }
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF();
                rect.offset(-origin[0], -origin[1]);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, 10, 10, clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
                if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                    highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
