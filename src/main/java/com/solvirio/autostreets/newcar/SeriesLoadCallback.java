package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the search result (replacement/findModels): the models go under their year headers
 * (the first page replaces the rows, later ones add to them) and show; a full page offers the
 * next, and no rows at all show the empty footer.
 */
class SeriesLoadCallback implements ApiCallback {
    private final ResultCarSeriesActivity activity;

    SeriesLoadCallback(ResultCarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismiss();
        JSONArray rows = response.optJSONArray("data");
        SelectedCarManager.getInstance().refreshSelectedCarList(rows, activity.pageNumber > 1);
        activity.showCachedSeries();
        boolean full = rows != null && rows.length() == Integer.parseInt(activity.pageSize);
        activity.listView.setShowDefaultView(full, activity.seriesItems == null || activity.seriesItems.isEmpty());
        activity.onRefreshDone();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.dismiss();
        activity.showErrorToast(code, message);
        if (activity.pageNumber > 1) {
            activity.pageNumber--;
        }
        activity.onRefreshDone();
    }
}
