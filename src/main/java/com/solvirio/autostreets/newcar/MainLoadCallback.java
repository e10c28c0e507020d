/*
 * Handles the mart's list reply. On both success and failure it first closes the progress dialog
 * and ends the pull-to-refresh, so the spinner stops even when nothing is shown. On success, the
 * activity's buildItems turns the bean into rows for its adapter, and the adapter is attached on
 * the first load. A span lookup then makes ITEM_TYPE_BEAN_THREE_GROUP rows take one grid column
 * and every other row both. On failure, the message is shown as a toast.
 */
package com.solvirio.autostreets.newcar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.newcar.bean.ActivityMainBean;

/**
 * The new-car mart's lists (groupbuyChannelApp/getIndexActivityMainList): builds the rows, shows
 * them (a model takes one of the two columns, every other row both) and ends the loading.
 */
class MainLoadCallback extends ResponseHandler<ApiResponse<ActivityMainBean>> {
    private final NewCarMartActivity activity;

    MainLoadCallback(NewCarMartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<ActivityMainBean> response) {
        activity.dismissProgressDialog();
        activity.recyclerView.refreshComplete();
        if (response.getData() == null) {
            return;
        }
        activity.adapter.setData(activity.buildItems(response.getData()));
        // Attaching only when no adapter is set yet means later refreshes just replace the
        // adapter's data instead of resetting the list.
        if (activity.recyclerView.getAdapter() == null) {
            activity.recyclerView.setAdapter(activity.adapter);
        }
        final RecyclerView.Adapter rows = activity.recyclerView.getAdapter();
        // A span size of 1 puts two such rows side by side; 2 makes a row fill the whole line of
        // the two-column grid.
        activity.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.getItemViewType(position) == ActivityMainBean.ITEM_TYPE_BEAN_THREE_GROUP ? 1 : 2;
            }
        });
    }

    @Override
    public void onFailure(int code, String message) {
        activity.dismissProgressDialog();
        activity.recyclerView.refreshComplete();
        activity.showToast(message);
    }
}
