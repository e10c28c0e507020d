package com.solvirio.libs.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more. Its header (pull it down past its height and let go
 * to refresh) is the list's first row, so adapter rows start at position 1. Its footer loads the
 * next page when the list reaches its end or the footer is tapped, while pull-load is enabled.
 * A static footer (e.g. an empty-list notice) can be shown under the rows.
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for a refresh or for the next page. */
    public interface RefreshableListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float DRAG_RATE = 0.5f;

    private RefreshableListViewListener listener;
    private OnScrollListener scrollListener;

    private final LinearLayout header;
    private final TextView headerText;
    private final TextView timeText;
    private final int triggerHeight;
    private final TextView footer;
    private final LinearLayout staticFooter;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public RefreshableListView(Context context) {
        this(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = dp(60);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerText = text(context, "下拉刷新");
        timeText = text(context, "");
        header.addView(headerText);
        header.addView(timeText);
        setHeaderHeight(0);
        addHeaderView(header, null, false);

        footer = text(context, "点击加载更多");
        footer.setPadding(0, dp(12), 0, dp(12));
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        staticFooter = new LinearLayout(context);
        staticFooter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout footers = new LinearLayout(context);
        footers.setOrientation(LinearLayout.VERTICAL);
        footers.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footers.addView(staticFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footers, null, false);
        // The list listens to its own scrolling from its attachment on: AbsListView.setOnScrollListener
        // calls onScroll at once, which in the constructor would reach a subclass's override
        // (ui.RefreshablePinnedSectionListView) before its fields are set.
    }

    private boolean scrollHooked;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!scrollHooked) {
            scrollHooked = true;
            super.setOnScrollListener(this);
        }
    }

    public void setXListViewListener(RefreshableListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        loadingMore = false;
        footer.setText("点击加载更多");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Shown under the pull-to-refresh text: when the list was last refreshed. */
    public void setRefreshTime(String time) {
        timeText.setText(time);
    }

    /** The view under the rows, hidden until setShowDefaultView shows it. */
    public void setStaticFooterView(View view) {
        staticFooter.removeAllViews();
        staticFooter.addView(view);
        staticFooter.setVisibility(GONE);
    }

    /** After a page arrives: whether more pages can load, and whether the static footer shows. */
    public void setShowDefaultView(boolean hasMore, boolean showStaticFooter) {
        setPullLoadEnable(hasMore);
        staticFooter.setVisibility(showStaticFooter ? VISIBLE : GONE);
    }

    /** Loads the next page now, as reaching the end of the list does. */
    public void startLoadMore() {
        if (loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("点击加载更多");
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnabled && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (delta > 0 || height > 0)) {
                    setHeaderHeight(Math.max(0, (int) (height + delta * DRAG_RATE)));
                    headerText.setText(header.getLayoutParams().height > triggerHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && header.getLayoutParams().height > triggerHeight) {
                    refreshing = true;
                    setHeaderHeight(triggerHeight);
                    headerText.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        header.setLayoutParams(params);
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
