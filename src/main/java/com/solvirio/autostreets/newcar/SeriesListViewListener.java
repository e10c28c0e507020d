package com.solvirio.autostreets.newcar;

import com.solvirio.libs.listview.RefreshableListView;

/** Pulling the search result down loads its first page again; loading more asks for the next page. */
class SeriesListViewListener implements RefreshableListView.RefreshableListViewListener {
    private final ResultCarSeriesActivity activity;

    SeriesListViewListener(ResultCarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNumber = 1;
        activity.requestSeries();
    }

    @Override
    public void onLoadMore() {
        activity.pageNumber++;
        activity.requestSeries();
    }
}
