/*
 * Shows a paged list of auctioned vehicles that the user ticks and saves into the shared
 * NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST. On creation, init copies the avIds already in
 * that shared list and sets up the XRecyclerView, whose refresh and load-more callbacks set
 * mCurrentPage and call getAuctionedCars. Each reply clears the rows on page 1 or appends them
 * otherwise, then ticks new rows whose avId was chosen before. Tapping a row flips its checked
 * flag, and the save button rewrites the shared list from the ticked rows before opening the
 * orders screen.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.entity.AuctionedVehicleBean;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.evaluate.util.RecyclerViewClickListener;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionedVehicleActivity extends BaseFragmentActivity {

    private Context mContext;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.rv_list)
    XRecyclerView recyclerview;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * The adapter is built on this same list object, so changes made here appear once the adapter
     * is notified.
     */
    private List<AuctionedVehicleBean> mAuctionedVehicleList = new ArrayList<>();//竞卖数据
    /**
     * Filled once in init; every page load ticks the newly loaded rows whose avId is in this list.
     */
    private List<String> mAvIdList = new ArrayList<>();//已选竞卖车的avId

    private AuctionedVehicleAdapter mAdapter;
    /**
     * Pages start at 1. Refresh resets the page, load-more raises it before the request, and
     * onError lowers it again after a failed later page.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_auctioned_vehicle);
        ButterKnife.bind(this);
        mContext = this;
        // init runs after ButterKnife.bind, because it uses the bound view fields at once.
        init();
    }

    private void init() {
        actionbarTitle.setText(getString(R.string.title_auctioned_vehicle));
        actionbarMenuText.setText(getString(R.string.save));
        actionbarMenuText.setTextColor(getResources().getColor(R.color.c_87c15e));

        //将竞卖车信息中的avId取出备用
        for (VehicleInfoBean bean : NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST) {
            mAvIdList.add(bean.getAvId());
        }

        mAdapter = new AuctionedVehicleAdapter(mContext, mAuctionedVehicleList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(llm);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setEmptyView(emptyView);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, so the reply replaces the whole list.
                mCurrentPage = 1;
                getAuctionedCars();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the call asks for the next page; a
                // failed call steps it back.
                mCurrentPage++;
                getAuctionedCars();
            }
        });
        recyclerview.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touch positions are one ahead of list indices, matching
                // notifyItemChanged(position + 1) below. For example, touch position 1 is list
                // index 0; touch position 0 and positions past the end are ignored.
                position -= 1;
                if (position < 0 || position >= mAuctionedVehicleList.size()) {
                    return;
                }
                AuctionedVehicleBean bean = mAuctionedVehicleList.get(position);
                // Only the bean's own flag changes; mAvIdList is not touched, and save reads the
                // flags from the beans.
                bean.setChecked(!bean.isChecked());
                mAuctionedVehicleList.set(position, bean);
                mAdapter.notifyItemChanged(position + 1);
            }
        }));
        // init makes no request itself, so the first page is expected to load through the
        // listener's onRefresh once refreshing starts.
        recyclerview.setRefreshing(true);
    }

    /**
     * 获取竞卖车
     */
    private void getAuctionedCars() {
        // The page is captured at call time so the reply can tell whether a newer request has
        // changed mCurrentPage since.
        final int requestPage = mCurrentPage;
        NetHelper.instance().getAuctionedCars(mCurrentPage, 10, new Net.Listener<List<AuctionedVehicleBean>>() {
            @Override
            public void onResponse(List<AuctionedVehicleBean> bean) {
                // Ignores replies that arrive once the activity can no longer show UI, or once a
                // later refresh or load-more has asked another page.
                if (UIUtil.isInvalidState2Dialog(getActivity()) || requestPage != mCurrentPage)
                    return;
                dismiss();
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                // A full page keeps load-more enabled. For example, 10 rows means more may follow,
                // while 7 rows means this was the last page, so load-more is turned off.
                recyclerview.setLoadingMoreEnabled(bean.size() >= 10);
                if (mCurrentPage == 1) {
                    mAuctionedVehicleList.clear();
                }
                // start marks the first new row, so only the rows just added are checked against
                // the earlier picks; rows already shown keep any ticks the user changed.
                int start = mAuctionedVehicleList.size();
                mAuctionedVehicleList.addAll(bean);

                //设置已选的车辆的avID为选中状态
                for (int i = start; i < mAuctionedVehicleList.size(); i++) {
                    if (mAvIdList.contains(mAuctionedVehicleList.get(i).getAvId())) {
                        mAuctionedVehicleList.get(i).setChecked(true);
                    }
                }

                mAdapter.notifyDataSetChanged();

                // The empty view is made visible here only when no rows were loaded at all.
                if (mAuctionedVehicleList.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                // Unlike onResponse, this does not compare against requestPage.
                if (UIUtil.isInvalidState2Dialog(getActivity()))
                    return;
                dismiss();
                // Stepping back means the next load-more asks for the same page again; page 1 is
                // never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
            }
        });
    }


    /**
     * 保存
     */
    private void save() {
        // Replaces the loaded rows in the shared list with only the ticked ones; cars picked
        // earlier whose rows are not loaded stay. Each ticked row is tagged as type 2 with the
        // auctioned-car label, and then the orders screen is started.
        List<String> loadedAvIds = new ArrayList<>();
        // The avIds of every loaded row are collected, whether ticked or not, so that unticking a
        // loaded row removes it from the shared list.
        for (AuctionedVehicleBean bean : mAuctionedVehicleList) {
            loadedAvIds.add(bean.getAvId());
        }
        // The loop walks backwards so that remove(i) only shifts entries already visited. For
        // example, with three entries, removing index 1 still leaves index 0 to be checked.
        for (int i = NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.size() - 1; i >= 0; i--) {
            if (loadedAvIds.contains(NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.get(i).getAvId())) {
                NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.remove(i);
            }
        }
        for (AuctionedVehicleBean bean : mAuctionedVehicleList) {
            if (bean.isChecked()){
                bean.setType(2);
                bean.setTypeText(getString(R.string.auctioned_car));
                NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.add(bean);
            }
        }
        // The orders screen is started without finishing this activity.
        startActivity(new Intent(mContext, NewLogisticsOrdersActivity.class));
    }

    @OnClick({R.id.actionbar_menu_text, R.id.actionbar_back})
    void onViewClick(View v) {
        // Taps that come too quickly after an earlier one are dropped, on top of the debounce in
        // the click listener.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.actionbar_menu_text:
                save();
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}
