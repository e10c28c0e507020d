/*
 * Takes the server's answer for one news page into CarNewsListActivity's shared list and page
 * counter, then refreshes the adapter; success and failure both end through done, which ends the
 * load and clears the loading flag.
 */
package com.solvirio.autostreets.news;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of CarNewsListActivity's news: page 1 replaces the list, a later page adds to it; the
 * next request asks for the page after.
 */
class NewsListCallback implements ApiCallback {
    private final CarNewsListActivity activity;

    NewsListCallback(CarNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (activity.pageNo == 1) {
            activity.newsList.clear();
        }
        JSONArray items = response.optJSONArray("data");
        for (int i = 0; items != null && i < items.length(); i++) {
            News news = News.fromJson(items.optJSONObject(i));
            if (news != null) {
                activity.newsList.add(news);
            }
        }
        // Only a non-empty page moves the counter, so after an empty page the next request asks
        // for the same page again.
        if (items != null && items.length() > 0) {
            activity.pageNo++;
        }
        activity.refreshAdapter();
        done();
    }

    @Override
    public void onFailure(String code, String message) {
        // Loading is ended before the toast, as on success.
        done();
        activity.showErrorToast(code, message);
    }

    private void done() {
        activity.onLoadFinished();
        activity.setLoading(false);
    }
}
