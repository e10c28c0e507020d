/*
 * Fills HomeFragment's news list from a reply: the "data" array replaces the list's contents, then
 * the fragment redraws. On failure it shows the code and message as a toast. A reply that arrives
 * after the fragment's view is gone is dropped.
 */
package com.solvirio.autostreets.home;

import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.news.News;

import org.json.JSONArray;
import org.json.JSONObject;

/** The older home tab's news: the reply's items become its news list. */
class NewsAdapterListener implements ApiCallback {
    private final HomeFragment fragment;

    NewsAdapterListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (fragment.getView() == null) {
            return;
        }
        // A missing or non-array "data" gives null, which the loop condition treats as empty, so
        // the list is cleared and stays empty.
        JSONArray items = response.optJSONArray("data");
        fragment.newsList.clear();
        for (int i = 0; items != null && i < items.length(); i++) {
            News news = News.fromJson(items.optJSONObject(i));
            // Items for which News.fromJson returns null are skipped.
            if (news != null) {
                fragment.newsList.add(news);
            }
        }
        fragment.refreshNews();
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.showErrorToast(code, message);
    }
}
