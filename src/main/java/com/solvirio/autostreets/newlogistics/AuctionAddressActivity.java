/*
 * Lets the user pick an auction place from a paged list filtered by city, and returns the chosen
 * AuctionAddressBean to the caller as an activity result. On creation it sets up the list, then
 * asks SXLocationUtils for the city, whose answer sets mCurrentCity and loads page 1.
 * Pull-to-refresh, load-more and a city picked in SubscribeCityActivity each change mCurrentPage
 * or mCurrentCity and then call getAuctionPlace. That method fills mAddressList, the same list the
 * adapter displays.
 */
package com.solvirio.autostreets.newlogistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.entity.AuctionAddressBean;
import com.solvirio.autostreets.location.SXLocationUtils;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.subscribe.SubscribeCityActivity;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 选择竞价地点
 */

public class AuctionAddressActivity extends BaseFragmentActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.actionbar_title)
    TextView          actionbarTitle;
    @Bind(R.id.rv_bidders_center)
    XRecyclerView     mRvBiddersCenter;
    @Bind(R.id.tv_city)
    TextView          mTvCity;
    @Bind(R.id.ll_empty) LinearLayout llEmpty;
    @Bind(R.id.btn_select_city)
    Button            btnSelectCity;
    private final int SELECT_CITY = 1003;
    /**
     * Holds the current city label as the picker's preselection. It must stay a TreeSet because
     * chooseCity casts it to one.
     */
    private Set<String>        citys = new TreeSet<>();
    private AuctionAddressAdapter mAdapter;
    private Context    mContext;
    private String      mCurrentCity    = "";
    /**
     * One-based page of the latest request; the response handler compares against it to drop stale
     * pages.
     */
    private int         mCurrentPage = 1;

    private List<AuctionAddressBean> mAddressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_auction_addr);
        setContentView(R.layout.activity_auction_addr);
        // Binding must follow setContentView. initLayout must run before locate because the
        // location callback loads data into the adapter that initLayout creates.
        ButterKnife.bind(this);
        mContext = this;
        actionbarTitle.setText(getString(R.string.title_auction_addr));
        initLayout();
        locate();
    }

    private void locate() {
        SXLocationUtils.shareInstance().location(new SXLocationUtils.OnLocationComlete() {
            @Override
            public void onLocationComplete(final String cityName) {
                // Posts to the UI thread so the label update and the request run there, whichever
                // thread delivers the location.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UIUtil.isInvalidState2Dialog(getActivity())) return;
                        // An empty or null city name falls back to the fixed label "全国", which is
                        // then also sent as the city filter.
                        mCurrentCity = TextUtils.isEmpty(cityName) ? "全国" : cityName;
                        mTvCity.setText(mCurrentCity);
                        getAuctionPlace();
                    }
                });
            }
        });
    }

    private void initLayout() {
        SubscribeCityActivity.setIsMultiSelection(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBiddersCenter.setLayoutManager(layoutManager);
        mAdapter = new AuctionAddressAdapter(mContext, mAddressList);
        mRvBiddersCenter.setAdapter(mAdapter);
        mRvBiddersCenter.setLoadingListener(this);
        mAdapter.setOnItemClickListener(new AuctionAddressAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The bean is cast to Serializable to use that putExtra overload; the caller reads
                // it under "detail_auction_addr".
                intent.putExtra("detail_auction_addr", (Serializable) mAddressList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvBiddersCenter.setEmptyView(llEmpty);
    }

    private void getAuctionPlace() {
        showProgress();
        // The page is captured before the call because onRefresh and onLoadMore change
        // mCurrentPage while the request is in flight.
        final int requestPage = mCurrentPage;
        NetHelper.getAuctionPlaces(mCurrentCity, mCurrentPage, 10, new Net.Listener<List<AuctionAddressBean>>() {
            @Override
            public void onResponse(List<AuctionAddressBean> result) {
                // A page asked before a later refresh or load-more is dropped.
                if (UIUtil.isInvalidState2Dialog(getActivity()) || requestPage != mCurrentPage) return;
                dismiss();
                if (mCurrentPage == 1) {
                    mAddressList.clear();
                }
                mAddressList.addAll(result);
                mAdapter.notifyDataSetChanged();
                // Ten items are requested per page. A page of 7 results disables further loading,
                // while exactly 10 keeps load-more enabled.
                refreshOrLoadComplete();
                //没有加载到更多显示隐藏底部加载更多
                mRvBiddersCenter.setLoadingMoreEnabled(!(result.size() < 10));
                // Forces the empty layout visible when no places are loaded, in addition to the
                // empty view registered on the list.
                if (mAddressList.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (UIUtil.isInvalidState2Dialog(getActivity())) return;
                dismiss();
                // A failed load-more rolls the page back so the next attempt asks for the same
                // page; page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                refreshOrLoadComplete();
            }
        });
    }

    private void refreshOrLoadComplete() {
        mRvBiddersCenter.refreshComplete();
        mRvBiddersCenter.loadMoreComplete();
    }

    @OnClick({R.id.actionbar_back, R.id.btn_select_city, R.id.tv_city})
    public void onClick(View view) {
        if (DoubleClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.btn_select_city:
            case R.id.tv_city:
                chooseCity();
                break;
            default:
                break;
        }
    }

    private void chooseCity() {
        citys.clear();
        // The current label, possibly the fallback label, is sent as the only preselected city
        // under "cityItem", with filterType "1".
        citys.add(mTvCity.getText().toString());
        Intent intent = new Intent(mContext, SubscribeCityActivity.class);
        intent.putExtra("cityItem", (TreeSet<String>) citys);
        intent.putExtra("filterType", "1");
        startActivityForResult(intent, SELECT_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent in) {
        super.onActivityResult(requestCode, resCode, in);
        if (in == null) return;
        if (requestCode == SELECT_CITY && in.hasExtra("selectedCityItem")) {
            TreeSet<String> citys = (TreeSet<String>) in.getSerializableExtra("selectedCityItem");
            if (citys != null && citys.size() > 0) {
                // Each returned city is applied in the set's sorted order, each time resetting to
                // page 1 and starting a request. The label and mCurrentCity therefore end on the
                // last city.
                for (String city : citys) {
                    mTvCity.setText(city);
                    mCurrentCity = city;
                    mCurrentPage = 1;
                    getAuctionPlace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, and the response then clears the list before adding.
        mCurrentPage = 1;
        getAuctionPlace();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; onError rolls it back if the request fails.
        mCurrentPage++;
        getAuctionPlace();
    }
}
