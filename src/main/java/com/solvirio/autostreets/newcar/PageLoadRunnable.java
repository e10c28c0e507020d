package com.solvirio.autostreets.newcar;

/** Loads a page of the search result on the UI thread: the kept rows, or the page asked of the backend. */
class PageLoadRunnable implements Runnable {
    private final ResultCarSeriesActivity activity;
    private final boolean isLoadCache;
    private final int pageNumber;

    PageLoadRunnable(ResultCarSeriesActivity activity, boolean isLoadCache, int pageNumber) {
        this.activity = activity;
        this.isLoadCache = isLoadCache;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        if (isLoadCache) {
            activity.showCachedSeries();
        } else {
            activity.pageNumber = pageNumber;
            activity.requestSeries();
        }
    }
}
