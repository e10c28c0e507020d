/*
 * Shows group-buying models in a two-column grid under city, brand and price filters, loaded from
 * the server eight per page. On first show it takes the filter data and model list held by the
 * host activity; if no city list is known yet it asks for page 1 by location and hides the content
 * behind a loading dialog. A page-1 reply rebuilds the filters and replaces the list, while a
 * later page is appended. Results reach the views through a main-looper handler whose message
 * codes also decide whether load-more stays on. A filter tap rereads the selected codes and
 * reloads page 1.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Rect;
import android.content.Context;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.api.ApiResponse;
import android.os.Message;
import android.os.Looper;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.groupon.bean.GrouponModelBean;
import com.solvirio.autostreets.groupon.bean.ModelIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.filter.FilterClickListener;
import com.solvirio.autostreets.groupon.filter.FilterData;
import com.solvirio.autostreets.groupon.filter.FilterHelper;
import com.solvirio.autostreets.groupon.filter.FilterItem;
import com.solvirio.autostreets.groupon.filter.FilterItemClickListener;
import com.solvirio.autostreets.groupon.filter.FilterView;
import com.solvirio.autostreets.location.LocationManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ModelGroupFragment extends BaseFragment implements FilterClickListener, FilterItemClickListener {

    XRecyclerView recyclerView;
    ModelGroupAdapter adapter;
    /**
     * Taken from the host activity and then cleared, refilled and appended in place rather than
     * replaced, so the adapter and any other holder of this list see the same rows.
     */
    List<ModelIndexActivityMainVosBean> modelList;
    private FilterView filterView;
    private View emptyView;
    private FilterData filterData;
    /**
     * Stays empty until readFilterCodes runs; while it is empty, requestModels queries by the last
     * known location instead of by filter codes.
     */
    private String areaCode = "";
    private String brandCode;
    private String priceCode;
    private String latitude;
    private String longitude;
    /**
     * Bound to the main looper, so the views are updated on the UI thread whichever thread a reply
     * arrives on.
     */
    private final Handler handler = new MessageHandler(this);

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.groupon_layout_fragment_model, null);
        filterView = (FilterView) view.findViewById(R.id.filter_view);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        // Two columns, so a full page of 8 models fills four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ModelGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        SpacingDecoration spacingDecoration = new SpacingDecoration(getContext());
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh and load-more both end up in requestModels, with the page chosen by the
        // listener.
        recyclerView.setLoadingListener(new LoadingListener(this));
        filterView.setOnFilterClickListener(this);
        filterView.setOnItemFilterClickListener(this);
        return view;
    }

    private void initFilterAndList() {
        // Requires the host to be a GrouponListActivity, which owns the filter data and the model
        // list this fragment works on.
        filterData = ((GrouponListActivity) getActivity()).getModelFilter();
        modelList = ((GrouponListActivity) getActivity()).getModelVos();

        // No city list means nothing has been loaded yet: fetch page 1 and hide the filter bar and
        // grid until message 101 from applyModelData runs refreshView and shows them.
        if (filterData.getCity() == null) {
            requestModels(1);
            GrouponListActivity activity = (GrouponListActivity) getActivity();
            if (activity != null) {
                activity.showLoadingDialog(R.string.location_system_message, false);
            }
            filterView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            refreshView();
            // A stored list whose size is not a multiple of 8 ended on a short page, so load-more
            // is switched off; e.g. 19 rows is two full pages plus 3.
            if (modelList.size() % 8 != 0) {
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onFilterItemClick(FilterItem item) {
        // The selected indices in filterData are turned into codes first, so the request carries
        // the new area, brand and price and areaCode is no longer empty.
        readFilterCodes();
        requestModels(1);
    }

    @Override
    public void onFilterClick(int position) {
        filterView.showFilterTab(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs both the host activity and the views created in onCreateContentView.
        initFilterAndList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads a page of models.
     * @param current page number
     */
    final void requestModels(final int current) {
        String currentString = Integer.toString(current);
        String lengthString = Integer.toString(8);
        ApiClient apiClient = ApiClient.create();
        // Before any filter is read, only the last known coordinates are sent, which are null when
        // no location fix exists; afterwards the area, brand and price codes are sent instead.
        if (areaCode.isEmpty()) {
            BDLocation location = LocationManager.getInstance().getLastLocation();
            latitude = location != null ? location.getLatitude() + "" : null;
            longitude = location != null ? location.getLongitude() + "" : null;
            apiClient.addParam("lat", latitude).addParam("lng", longitude);
        } else {
            apiClient.addParam("areaCode", areaCode);
            apiClient.addParam("brand", brandCode);
            apiClient.addParam("priceCode", priceCode);
        }
        // The callback keeps the page number so its reply knows whether to replace the list or
        // append to it.
        apiClient.addParam("current", currentString).addParam("length", lengthString).requestModelGroups(new RequestCallback(this, current));
    }

    private void readFilterCodes() {
        // Each code is the entry at the selected index of its filter list, so all three lists must
        // be set and each index in range, as applyModelData arranges.
        areaCode = filterData.getCity().get(filterData.getCitySelect()).getCode();
        brandCode = filterData.getBrand().get(filterData.getBrandSelect()).getCode();
        priceCode = filterData.getOther().get(filterData.getOtherSelect()).getCode();
    }

    private void applyModelData(GrouponModelBean bean) {
        // Every page-1 reply replaces the city list with the server's.
        filterData.setCity(FilterHelper.toCityItems(bean.getModelGroupQueryVo().getCityQueryVos()));

        // Key 0 is kept when none of the searches below finds a match; the chosen key is later
        // used as a list index in readFilterCodes.
        int cityToSelect = 0;
        int count = bean.getModelIndexActivityMainVos().size();
        // With results, the city whose name equals the first model's city is selected; with none,
        // a fixed city name is matched when no area has been chosen yet, otherwise the city whose
        // code equals areaCode.
        if (count > 0) {
            String cityName = bean.getModelIndexActivityMainVos().get(0).getCity();
            for (FilterItem item : filterData.getCity()) {
                if (item.getValue().equals(cityName)) {
                    cityToSelect = item.getKey();
                    break;
                }
            }
        } else {
            if (areaCode.isEmpty()) {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getValue().equals("\u4e0a\u6d77\u5e02")) {
                        cityToSelect = item.getKey();
                        break;
                    }
                }
            } else {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getCode().equals(areaCode)) {
                        cityToSelect = item.getKey();
                        break;
                    }
                }
            }
        }
        filterData.setCitySelect(cityToSelect);
        // Brand and price lists are rebuilt from the reply, each given its "all" label from
        // resources.
        filterData.setBrand(FilterHelper.toBrandItems(bean.getModelGroupQueryVo().getBrands(), getString(R.string.label_all_brand)));
        filterData.setOther(FilterHelper.toPriceItems(bean.getModelGroupQueryVo().getPriceQueryVos(), getString(R.string.label_all_price)));
        // Cleared and refilled in place, keeping the same list object shared with the adapter and
        // the host.
        modelList.clear();
        modelList.addAll(bean.getModelIndexActivityMainVos());
        adapter.notifyDataSetChanged();
        // Order matters: 101 runs refreshView, which reads the new codes and redraws, then 104 or
        // 105 sets paging; e.g. 8 rows sends 105 and keeps load-more on, 5 rows sends 104 and ends
        // it.
        handler.sendEmptyMessage(101);
        if (count < 8) {
            handler.sendEmptyMessage(104);
        } else {
            handler.sendEmptyMessage(105);
        }
        ((GrouponListActivity) getActivity()).dismissLoadingDialog();
    }

    private void appendModels(GrouponModelBean obj) {
        int count = obj.getModelIndexActivityMainVos().size();
        // A non-empty page is appended and shown, and a short one also ends paging; an empty page
        // ends paging at once, e.g. 16 rows held and 0 returned sends 103.
        if (count > 0) {
            modelList.addAll(obj.getModelIndexActivityMainVos());
            handler.sendEmptyMessage(102);
            if (count < 8) {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(103);
        }
    }

    final void refreshView() {
        // Reading the codes here keeps later refresh and load-more requests on the city, brand and
        // price now shown in the filter bar.
        readFilterCodes();
        filterView.setVisibility(View.VISIBLE);
        filterView.setFilterData(filterData);
        // An empty result shows the empty view in place of the grid.
        if (modelList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(modelList);
        // Ends a pull-to-refresh spinner if one is running.
        recyclerView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Drops pending messages so no handler case touches views after they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** Pull-to-refresh reloads page 1; load-more asks for the page after the rows shown. */
    static class LoadingListener implements XRecyclerView.LoadingListener {
        private final ModelGroupFragment fragment;

        LoadingListener(ModelGroupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestModels(1);
        }

        @Override
        public void onLoadMore() {
            // Next page from the rows held, eight per page: e.g. 16 rows gives 16 / 8 + 1 = page
            // 3.
            fragment.requestModels(fragment.modelList.size() / 8 + 1);
        }
    }

    /** One page of the reply: page 1 rebuilds the filters and the list, a later page appends. */
    static class RequestCallback extends ResponseHandler<ApiResponse<GrouponModelBean>> {
        private final ModelGroupFragment fragment;
        private final int page;

        RequestCallback(ModelGroupFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<GrouponModelBean> response) {
            // A reply that arrives after the fragment lost its activity or view is dropped, since
            // both paths update views.
            if (fragment.getActivity() == null || fragment.getView() == null) {
                return;
            }
            // Page 1 comes from a first load, a refresh or a filter change; any other page is a
            // load-more.
            if (page == 1) {
                fragment.applyModelData(response.getData());
            } else {
                fragment.appendModels(response.getData());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            GrouponListActivity activity = (GrouponListActivity) fragment.getActivity();
            if (activity == null || fragment.getView() == null) {
                return;
            }
            // Stops both the refresh and load-more indicators whichever request failed.
            activity.dismissLoadingDialog();
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // The empty view is shown only when nothing has ever loaded; an earlier list stays on
            // screen.
            if (fragment.filterData.getCity() == null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 101 shows page 1, 102 shows an appended page, 103 an empty page, 104 the last page, 105 more to come. */
    static class MessageHandler extends Handler {
        private final ModelGroupFragment fragment;

        MessageHandler(ModelGroupFragment fragment) {
            // Main looper, so every case runs on the UI thread.
            super(Looper.getMainLooper());
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    fragment.refreshView();
                    break;
                case 102:
                    fragment.adapter.notifyDataSetChanged();
                    fragment.recyclerView.loadMoreComplete();
                    break;
                case 103:
                    fragment.recyclerView.loadMoreComplete();
                    // Empty page: stop the load-more spinner and switch paging off.
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 104:
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 105:
                    // Switched back on because an earlier short page may have turned it off before
                    // a refresh or filter change brought a full page.
                    fragment.recyclerView.setLoadingMoreEnabled(true);
                    fragment.recyclerView.setNoMore(false);
                    break;
                default:
                    break;
            }
        }
    }

    /** An even gap around the cards of the two-column grid. */
    static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpacingDecoration(Context context) {
            // 4 dp in pixels, e.g. 8 px at density 2.0; every side gets it, so neighbouring cards
            // end up 8 dp apart.
            space = (int) (4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }
}
