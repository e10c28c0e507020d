package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ITVActivity;
import com.solvirio.autostreets.util.ToastUtils;

/** Screen helpers: the progress overlay, dialog-state checks and small view builders. */
public class UIUtil {

    /**
     * Puts the content and the progress overlay in one frame: the overlay covers the content and
     * swallows its touches while shown.
     */
    public static View addProgressView(Activity activity, int layoutResID, RelativeLayout progressLayer) {
        FrameLayout frame = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutResID, frame, true);
        return addOverlay(activity, frame, progressLayer);
    }

    public static View addProgressView(Activity activity, View view, RelativeLayout progressLayer) {
        FrameLayout frame = new FrameLayout(activity);
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            frame.addView(view, new FrameLayout.LayoutParams(
                    params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width,
                    params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height));
        }
        return addOverlay(activity, frame, progressLayer);
    }

    private static View addOverlay(Context context, FrameLayout frame, RelativeLayout progressLayer) {
        if (progressLayer.getChildCount() == 0) {
            ProgressBar bar = new ProgressBar(context);
            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressLayer.addView(bar, barParams);
            progressLayer.setClickable(true);
        }
        frame.addView(progressLayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Gives a photo pager the 4:3 shape of the photos: as high as three quarters of the screen width. */
    public static void fixSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = view.getResources().getDisplayMetrics().widthPixels * 3 / 4;
            view.setLayoutParams(params);
        }
    }

    /** True when no dialog may be shown on the activity: it is missing, finishing or destroyed. */
    public static boolean isInvalidState2Dialog(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Whether an activity with this lifecycle status (ITVActivity) is in front. */
    public static boolean isForeground(int status) {
        return status == ITVActivity.STATUS_RESUME;
    }

    public static boolean isVisiable(int status) {
        return isForeground(status);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showToast(context, context.getString(resId));
    }

    /** Colours the first occurrence of part within text. */
    public static void setColorfulText(TextView view, String text, String part) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.colorAccent)),
                    start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    /** Makes a list as high as all its rows, for a list inside a scrolling view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Fills an in-layout action bar: its title, its menu text (hidden when null) and its back
     * button, which goes back.
     */
    public static void setCommonActionBar(final Activity activity, View actionBar, String title, String menuText) {
        if (actionBar == null) {
            return;
        }
        TextView titleView = (TextView) actionBar.findViewById(R.id.actionbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView menuView = (TextView) actionBar.findViewById(R.id.actionbar_menu_text);
        if (menuView != null) {
            menuView.setVisibility(menuText == null ? View.GONE : View.VISIBLE);
            menuView.setText(menuText);
        }
        View back = actionBar.findViewById(R.id.actionbar_back);
        if (back != null) {
            back.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    /**
     * A round numbered marker of the given size, placed with its centre at (x, y) in a
     * RelativeLayout.
     */
    public static TextView getPoint(Activity activity, int x, int y, int size, String text) {
        TextView point = new TextView(activity);
        point.setText(text);
        point.setTextColor(Color.WHITE);
        point.setTextSize(9);
        point.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        point.setBackground(dot);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = x - size / 2;
        params.topMargin = y - size / 2;
        point.setLayoutParams(params);
        return point;
    }
}
