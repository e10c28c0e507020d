/*
 * Shows the brand group-buy list with city, brand and status filters, five items per page.
 * initData takes the filter data and item list from GrouponListActivity. With no city list yet it
 * requests page 1; otherwise it shows what the activity already holds. A page-1 reply rebuilds the
 * filters, picks a city and replaces the rows, while later pages append. BrandGroupHandler then
 * updates the list and its load-more state on the main looper.
 */
package com.solvirio.autostreets.groupon;

import android.os.Message;
import android.os.Looper;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.groupon.bean.BrandIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.bean.GrouponBrandBean;
import com.solvirio.autostreets.groupon.filter.FilterClickListener;
import com.solvirio.autostreets.groupon.filter.FilterData;
import com.solvirio.autostreets.groupon.filter.FilterHelper;
import com.solvirio.autostreets.groupon.filter.FilterItem;
import com.solvirio.autostreets.groupon.filter.FilterItemClickListener;
import com.solvirio.autostreets.groupon.filter.FilterView;
import com.solvirio.autostreets.location.LocationManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class BrandGroupFragment extends BaseFragment implements FilterClickListener,FilterItemClickListener {
    XRecyclerView recyclerView;
    BrandGroupAdapter adapter;
    /**
     * While empty, requestBrands sends the location instead of the filter codes. readFilterCodes
     * replaces it with the selected city's code.
     */
    private String cityCode = "";
    private String brandCode;
    private String otherCode;
    /**
     * Taken from the activity in initData and afterwards cleared and filled in place. refreshView
     * hands this same list to the adapter.
     */
    List<BrandIndexActivityMainVosBean> brands;
    private FilterData filterData;
    private FilterView filterView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.groupon_brand_list, null);
        filterView = (FilterView) view.findViewById(R.id.city_filter);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // Shown by refreshView when there are no rows, and by a failure that comes before any
        // first page has been applied.
        emptyView = view.findViewById(R.id.unavailable_view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new BrandGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new BrandLoadingListener(this));
        filterView.setOnFilterClickListener(this);
        filterView.setOnItemFilterClickListener(this);
        return view;
    }

    private View emptyView;
    private void initData() {
        filterData = ((GrouponListActivity) getActivity()).getBrandFilter();
        brands = ((GrouponListActivity) getActivity()).getBrandVos();
        // A null city list means no page-1 reply has been applied yet. The list is requested, and
        // the filter and list stay hidden until the reply arrives.
        if (filterData.getCity() == null) {
            requestBrands(1);
            GrouponListActivity activity = (GrouponListActivity) getActivity();
            if (activity != null) {
                activity.showLoadingDialog(R.string.groupon_loading_text, false);
            }
            filterView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            refreshView();
            // Pages hold five items, so a count that is not a multiple of five means the last page
            // came back short and load-more is turned off. For example, 12 rows stop paging, while
            // 10 rows still allow it.
            if (brands.size() % 5 != 0) {
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setNoMore(true);
            }
        }
    }

    private void appendBrands(GrouponBrandBean data) {
        // Fewer than five rows on a later page also ends paging. An empty page ends paging too,
        // and finishes the load-more spinner.
        int size = data.getBrandIndexActivityMainVos().size();
        if (size > 0) {
            brands.addAll(data.getBrandIndexActivityMainVos());
            // View updates are sent through the handler so they run on the main looper, whichever
            // thread delivers the reply.
            handler.sendEmptyMessage(102);
            if (size < 5) {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(103);
        }
    }

    private void readFilterCodes() {
        // Each select value is used as an index into its list. All three lists must be present and
        // each index in range, as they are after applyBrandData.
        cityCode = filterData.getCity().get(filterData.getCitySelect()).getCode();
        brandCode = filterData.getBrand().get(filterData.getBrandSelect()).getCode();
        otherCode = filterData.getOther().get(filterData.getOtherSelect()).getCode();

    }

    //解析数据,通知更新筛选器,进而刷新数据
    private void applyBrandData(GrouponBrandBean data) {
        //填充城市选择器
        filterData.setCity(FilterHelper.toCityItems(data.getBrandGroupQueryVo().getCityQueryVos()));
        // Stays 0 when no entry matches. The chosen key becomes the city select, which
        // readFilterCodes uses as a list position.
        int index = 0;
        int size = data.getBrandIndexActivityMainVos().size();
        if (size > 0) {
            // When there are rows, the city is the one named by the first row, matched by display
            // value.
            String cityName = data.getBrandIndexActivityMainVos().get(0).getCity();
            for (FilterItem item : filterData.getCity()) {
                if (item.getValue().equals(cityName)) {
                    index = item.getKey();
                    break;
                }
            }
        } else {
            // With no rows, a city not chosen yet selects the fixed default city by its name.
            // Otherwise the entry with the current city code is kept.
            if (cityCode.isEmpty()) {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getValue().equals("上海市")) {
                        index = item.getKey();
                        break;
                    }
                }
            } else {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getCode().equals(cityCode)) {
                        index = item.getKey();
                        break;
                    }
                }
            }
         }
        filterData.setCitySelect(index);
        filterData.setBrand(FilterHelper.toItems(data.getBrandGroupQueryVo().getBrands(), getString(R.string.groupon_all_brand)));
        filterData.setOther(FilterHelper.toStatusItems(data.getBrandGroupQueryVo().getGroupbuyStatusQueryVos(), getString(R.string.groupon_all_status)));
        // Clearing and refilling keeps the same list object, so every holder of that list sees the
        // new rows.
        brands.clear();
        brands.addAll(data.getBrandIndexActivityMainVos());
        adapter.notifyDataSetChanged();
        // Message 101 runs refreshView, which reads the filter codes from the selections just set.
        handler.sendEmptyMessage(101);
        // A first page with fewer than five rows is also the last page. For example, 3 rows turn
        // load-more off, while 5 rows turn it back on.
        if (size < 5){
            handler.sendEmptyMessage(104);
        } else {
            handler.sendEmptyMessage(105);
        }
        GrouponListActivity activity = (GrouponListActivity) getActivity();
        // BrandPageCallback has already checked that the activity exists before it calls this
        // method.
        activity.onBrandDataLoaded();
    }

    final void refreshView(){
        readFilterCodes();
        filterView.setVisibility(View.VISIBLE);
        filterView.setFilterData(filterData);
        if (brands.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(brands);
        // refreshComplete ends any pull-to-refresh spinner left over from onRefresh.
        recyclerView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    final void requestBrands(int current) {
        // current is the 1-based page number, and the page size is always five.
        String c = Integer.toString(current);
        String l = Integer.toString(5);
        ApiClient request = ApiClient.create();
        // Without a selected city the query goes by the current location
        if (cityCode.isEmpty()) {
            BDLocation location = LocationManager.getInstance().getLastLocation();
            // Without a last location, both values are null and are passed on as null parameters.
            latitude = location != null ? "" + location.getLatitude() : null;
            longitude = location != null ? "" + location.getLongitude() : null;
            request.addParam("lat", latitude).addParam("lng", longitude);
        } else {
            // With a city chosen, the brand and status codes from the same readFilterCodes call
            // are sent along with it.
            request.addParam("areaCode", cityCode);
            request.addParam("brand", brandCode);
            request.addParam("groupbuyStatusCode", otherCode);
        }
        // The page number goes into the callback, which uses it to choose between rebuilding the
        // list and appending to it.
        request.addParam("current", c).addParam("length", l).requestBrandGroups(new BrandPageCallback(this, current));
    }

    private String latitude;
    private String longitude;

    /**
     * Its pending messages are removed in onDestroyView, so none of them touch views after those
     * views are gone.
     */
    private final Handler handler = new BrandGroupHandler(this);

    @Override
    public void onDestroyView() {
        // A null token removes every pending message and callback.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onFilterItemClick(FilterItem item) {
        readFilterCodes();
        // A filter change always starts again from page 1.
        requestBrands(1);
    }

    @Override
    public void onFilterClick(int index) {
        filterView.showFilterTab(index);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData casts getActivity to GrouponListActivity, so it runs only once the activity is
        // created.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Pull-to-refresh reloads page 1; load-more asks for the page after the rows shown. */
    static class BrandLoadingListener implements XRecyclerView.LoadingListener {
        private final BrandGroupFragment fragment;

        BrandLoadingListener(BrandGroupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestBrands(1);
        }

        @Override
        public void onLoadMore() {
            // With five rows per page, 10 rows ask for page 3, and 12 rows also ask for page 3.
            fragment.requestBrands(fragment.brands.size() / 5 + 1);
        }
    }

    /** One page of the reply: page 1 rebuilds the filters and the list, a later page appends. */
    static class BrandPageCallback extends ResponseHandler<ApiResponse<GrouponBrandBean>> {
        private final BrandGroupFragment fragment;
        private final int page;

        BrandPageCallback(BrandGroupFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<GrouponBrandBean> response) {
            // The reply is dropped when the fragment has no activity or view, since both are
            // needed to apply it.
            if (fragment.getActivity() == null || fragment.getView() == null) {
                return;
            }
            if (page == 1) {
                fragment.applyBrandData(response.getData());
            } else {
                fragment.appendBrands(response.getData());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            GrouponListActivity activity = (GrouponListActivity) fragment.getActivity();
            if (activity == null || fragment.getView() == null) {
                return;
            }
            // The dialog and both spinners are stopped whichever page failed.
            activity.dismissLoadingDialog();
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // Only a failure before any first page has been applied shows the empty view.
            if (fragment.filterData.getCity() == null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 101 shows page 1, 102 shows an appended page, 103 an empty page, 104 the last page, 105 more to come. */
    static class BrandGroupHandler extends Handler {
        private final BrandGroupFragment fragment;

        BrandGroupHandler(BrandGroupFragment fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread.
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
                    // The appended rows are already in brands, so only a notify and the end of the
                    // load-more state are needed.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.recyclerView.loadMoreComplete();
                    break;
                case 103:
                    fragment.recyclerView.loadMoreComplete();
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 104:
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 105:
                    fragment.recyclerView.setLoadingMoreEnabled(true);
                    fragment.recyclerView.setNoMore(false);
                    break;
                default:
                    break;
            }
        }
    }
}
