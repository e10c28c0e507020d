/*
 * Shows the organised group-buy list in a two-column XRecyclerView under a FilterView, paging it
 * from the backend eight rows at a time. initData reuses the filter data and row list held by
 * GrouponListActivity: with no city filter yet, it requests page 1 behind a loading dialog;
 * otherwise it shows the cached rows. OrgListCallback routes page 1 to applyFirstPage, which
 * rebuilds the city and brand filters and replaces the rows, and routes later pages to
 * appendOrgBeans. Both then post codes to FragmentHandler, which updates the views on the main
 * thread. orgBeans is the activity's list, handed to the adapter by refreshView.
 */
package com.solvirio.autostreets.groupon;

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
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.groupon.bean.GrouponOrgBean;
import com.solvirio.autostreets.groupon.bean.OrgIndexActivityMainVosBean;
import com.solvirio.autostreets.groupon.filter.FilterClickListener;
import com.solvirio.autostreets.groupon.filter.FilterData;
import com.solvirio.autostreets.groupon.filter.FilterHelper;
import com.solvirio.autostreets.groupon.filter.FilterItem;
import com.solvirio.autostreets.groupon.filter.FilterItemClickListener;
import com.solvirio.autostreets.groupon.filter.FilterView;
import com.solvirio.autostreets.location.LocationManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class OrganizeGroupFragment extends BaseFragment implements FilterClickListener, FilterItemClickListener {

    private FilterView filterView;
    XRecyclerView recyclerView;
    private View emptyView;
    /**
     * Runs on the main looper. onDestroyView drops its pending messages so that none of them touch
     * views that are gone.
     */
    private final Handler handler = new FragmentHandler(this);
    OrgGroupAdapter adapter;
    /**
     * Filled from the last known location only while no city code is chosen. It is null when there
     * is no location, and it is sent as lat and lng.
     */
    private String longitude;
    private String latitude;
    /**
     * The same list object as GrouponListActivity.getOrgVos(). It is cleared and refilled in place
     * and never replaced, so the adapter and the activity keep seeing it.
     */
    List<OrgIndexActivityMainVosBean> orgBeans;
    private FilterData filterData;

    /**
     * Code of the selected brand filter item. It is sent, together with areaCode, only when a city
     * code is set.
     */
    private String brandCode;


    /**
     * Empty until readSelectedCodes runs. While it is empty, requestOrgs sends the location
     * instead of area and brand, and applyFirstPage falls back to a fixed city name.
     */
    private String cityCode = "";


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.groupon_org_list, null);
        filterView = (FilterView) view.findViewById(R.id.filter_view);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.no_data);
        // Two columns, so a full page of 8 fills four grid rows.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(lm);
        adapter = new OrgGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh and load-more both go through requestOrgs.
        recyclerView.setLoadingListener(new OrgFragmentLoadingListener(this));

        filterView.setOnFilterClickListener(this);
        filterView.setOnItemFilterClickListener(this);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData casts getActivity() to GrouponListActivity to read its cached filters and rows,
        // so this fragment has to be hosted by that activity.
        initData();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every queued message, so codes posted by a late reply never reach
        // the views torn down below.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initData() {
        filterData = ((GrouponListActivity) getActivity()).getOrganizeFilter();
        orgBeans = ((GrouponListActivity) getActivity()).getOrgVos();
        // A null city list means no first page has arrived yet; the city list is filled only from
        // a page-1 reply.
        if (filterData.getCity() == null) {
            requestOrgs(1);
            GrouponListActivity context = (GrouponListActivity) getActivity();
            if (context != null) {
                context.showLoadingDialog(R.string.loading, false);
            }
            // The filter and the list stay hidden until 101 makes refreshView show them. INVISIBLE
            // keeps their layout space.
            filterView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            refreshView();
            //不足一页说明没有更多数据
            if (orgBeans.size() % 8 != 0) {
                // For example, 19 cached rows give 19 % 8 = 3, so load-more is turned off. With 16
                // rows it stays on, and the next load-more asks for page 3; an empty reply then
                // posts 103.
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setNoMore(true);
            }
        }
    }


    protected void appendOrgBeans(GrouponOrgBean bean) {
        // Fewer than 8 rows mean this page was the last. For example, 5 rows post 102 and then
        // 104, 8 rows post only 102, and 0 rows post 103.
        int size = bean.getOrgIndexActivityMainVos().size();
        if (size > 0) {
            orgBeans.addAll(bean.getOrgIndexActivityMainVos());
            handler.sendEmptyMessage(102);
            if (size < 8) {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(103);
        }
    }

    private void readSelectedCodes() {
        // Both lookups index by the stored selection, so getCity and getBrand have to be set and
        // the selections in range. The filters built by applyFirstPage provide this.
        cityCode = filterData.getCity().get(filterData.getCitySelect()).getCode();
        brandCode = filterData.getBrand().get(filterData.getBrandSelect()).getCode();

    }

    protected void applyFirstPage(GrouponOrgBean groupOrgBean) {
        // The city list is rebuilt from every page-1 reply, so the filter follows what the backend
        // returns for the current query.
        filterData.setCity(FilterHelper.fromCities(groupOrgBean
                .getOrgGroupQueryVo().getCityQueryVos()));
        int orgNum = groupOrgBean.getOrgIndexActivityMainVos().size();
        if (orgNum > 0) {
            // With rows, the selected city is the filter item whose display value equals the first
            // row's city. No match leaves key 0.
            String s = groupOrgBean.getOrgIndexActivityMainVos().get(0)
                    .getCity();
            int citySelect = 0;
            for (FilterItem item : filterData.getCity()) {
                if (item.getValue().equals(s)) {
                    citySelect = item.getKey();
                    break;
                }
            }
            filterData.setCitySelect(citySelect);
        } else {
            int citySelect = 0;
            // With no rows, and no city code chosen yet, the fixed city name is matched. Otherwise
            // the item whose code equals cityCode is matched. Either way, the key is 0 if nothing
            // matches.
            if (cityCode.isEmpty()) {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getValue().equals("上海市")) {
                        citySelect = item.getKey();
                        break;
                    }
                }
            } else {
                for (FilterItem item : filterData.getCity()) {
                    if (item.getCode().equals(cityCode)) {
                        citySelect = item.getKey();
                        break;
                    }
                }
            }

            filterData.setCitySelect(citySelect);
        }

        filterData.setBrand(FilterHelper.fromBrands(groupOrgBean
                .getOrgGroupQueryVo().getBrands(), getString(R.string.serie)));

        // Clearing and refilling in place keeps the adapter and the activity pointing at the same
        // list.
        orgBeans.clear();
        orgBeans.addAll(groupOrgBean.getOrgIndexActivityMainVos());
        adapter.notifyDataSetChanged();
        // 101 makes refreshView reread the codes and reapply the filters and visibility.
        handler.sendEmptyMessage(101);
        // A full page posts 105, which turns load-more back on after an earlier 104 or 103. A
        // short page posts 104.
        if (orgNum < 8) {
            handler.sendEmptyMessage(104);
        } else {
            handler.sendEmptyMessage(105);
        }
        GrouponListActivity context = (GrouponListActivity) getActivity();
        // getActivity() is non-null here because OrgListCallback checks it before calling this.
        context.onOrgDataLoaded();
    }


    final void refreshView() {
        // Runs first, so that cityCode and brandCode match the filters shown before the next
        // request.
        readSelectedCodes();

        filterView.setVisibility(View.VISIBLE);
        filterView.setFilterData(filterData);
        // An empty list swaps in emptyView, and GONE takes the list out of the layout.
        if (orgBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setBeans(orgBeans);
        // Stops any pull-to-refresh spinner, since page-1 replies come through here.
        recyclerView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    final void requestOrgs(int page) {
        // Page size 8 matches the paging checks: onLoadMore asks for size / 8 + 1, so 16 shown
        // rows request page 3.
        String page_s = Integer.toString(page);
        String size_s = Integer.toString(8);
        ApiClient apiClient = ApiClient.create();
        // Without a chosen city, the query is by location. If LocationManager has no last
        // location, lat and lng are sent as null.
        if (cityCode.isEmpty()) {
            BDLocation location = LocationManager.getInstance().getLastLocation();
            if (location != null) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
            } else {
                latitude = null;
                longitude = null;
            }

            apiClient.param("lat", latitude).param("lng", longitude);

        } else {
            // With a chosen city, the query is by area code and brand, and no location is sent.
            apiClient.param("areaCode", cityCode);
            apiClient.param("brand", brandCode);
        }
        apiClient.param("current", page_s).param("length", size_s)
                .requestOrgGroups(new OrgListCallback(this, page));


    }

    @Override
    public void onFilterItemClick(FilterItem item) {
        // A filter pick rereads both codes and reloads from page 1. applyFirstPage then resets
        // paging with 104 or 105.
        readSelectedCodes();
        requestOrgs(1);
    }

    @Override
    public void onFilterClick(int index) {
        filterView.showFilterTab(index);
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
    static class OrgFragmentLoadingListener implements XRecyclerView.LoadingListener {
        private final OrganizeGroupFragment fragment;

        OrgFragmentLoadingListener(OrganizeGroupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestOrgs(1);
        }

        @Override
        public void onLoadMore() {
            fragment.requestOrgs(fragment.orgBeans.size() / 8 + 1);
        }
    }

    /** One page of the reply: page 1 rebuilds the filters and the list, a later page appends. */
    static class OrgListCallback extends ResponseHandler<ApiResponse<GrouponOrgBean>> {
        private final OrganizeGroupFragment fragment;
        private final int page;

        OrgListCallback(OrganizeGroupFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse<GrouponOrgBean> response) {
            // A reply can arrive after the fragment has left its activity or lost its view; it is
            // then ignored.
            if (fragment.getActivity() == null || fragment.getView() == null) {
                return;
            }
            if (page == 1) {
                fragment.applyFirstPage(response.getData());
            } else {
                fragment.appendOrgBeans(response.getData());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            GrouponListActivity activity = (GrouponListActivity) fragment.getActivity();
            if (activity == null || fragment.getView() == null) {
                return;
            }
            // Both spinners are stopped because the failed request may have been a refresh or a
            // load-more.
            activity.dismissLoadingDialog();
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // With no first page there is no city list. Only emptyView is shown; the filter and
            // the list stay hidden as initData left them.
            if (fragment.filterData.getCity() == null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 101 shows page 1, 102 shows an appended page, 103 an empty page, 104 the last page, 105 more to come. */
    static class FragmentHandler extends Handler {
        private final OrganizeGroupFragment fragment;

        FragmentHandler(OrganizeGroupFragment fragment) {
            // Bound to the main looper, so view updates run on the UI thread wherever
            // sendEmptyMessage is called from.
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
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 104:
                    fragment.recyclerView.setLoadingMoreEnabled(false);
                    fragment.recyclerView.setNoMore(true);
                    break;
                case 105:
                    // 105 undoes an earlier 103 or 104, so a reload that returns a full page can
                    // page again.
                    fragment.recyclerView.setLoadingMoreEnabled(true);
                    fragment.recyclerView.setNoMore(false);
                    break;
                default:
                    break;
            }
        }
    }
}
