/*
 * Shows a paged, pull-to-refresh list of auction notices grouped by date and filtered by a city
 * picked in SubscribeCityActivity, with a header label that shows the date of the first visible
 * row. onActivityCreated loads the saved NoticeReminderBean, builds the list and its adapter
 * around that bean, and requests page 1. Refresh, load-more and a city result each change
 * mCurrentPage or mCurrentCity and then call getAuctionNoticeList. Its response replaces or merges
 * mAuctionNoticeList on the UI thread and rebuilds mCategoryList, which the scroll listener reads.
 * The reminder bean is shared with the adapter and written back to disk in onDestroy.
 */
package com.solvirio.autostreets.home.auctionnotice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.home.beans.AuctionNoticeListBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.subscribe.SubscribeCityActivity;
import com.solvirio.autostreets.util.FileUtil;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.SerializableUtil;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class NoticeListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Sent as the "length" parameter of every request.
     */
    private static final int PAGE_SIZE = 20;
    private RelativeLayout mEmptyView;
    private XRecyclerView mPullableListView;
    private NoticeListAdapter mNoticeListAdapter;

    /**
     * Date groups in display order; page 1 replaces them and later pages merge into them, and the
     * same list object is handed to the adapter after each response.
     */
    private List<AuctionNoticeListBean> mAuctionNoticeList = new ArrayList<> ();

    /**
     * 1-based page sent as "current"; it is also compared with the page captured for each request
     * to drop stale responses.
     */
    private int mCurrentPage = 1;

    /**
     * Holds only the city label passed to the picker; it must be a TreeSet because it is cast to
     * one for the intent extra.
     */
    private Set<String> citys = new TreeSet<> ();

    private NoticeReminderBean mNoticeReminderBean;

    /**
     * Set by getReminderSerializeable, so that method must run before any call to
     * setReminderSerializeable.
     */
    private String mSerializablePath;

    private boolean mIsAllCitys = true;

    /**
     * An empty string means all cities; onActivityResult maps the all-country choice to it.
     */
    private String mCurrentCity = "";

    @Bind(R.id.tv_city)
    TextView mTvCity;

    @Bind(R.id.tv_time)
    TextView mTvTime;

    @Bind(R.id.rl_header)
    RelativeLayout mRlHeader;
    /**
     * One date label per adapter row, indexed by the position that the scroll listener gets from
     * the layout manager.
     */
    private List<String> mCategoryList = new ArrayList<> ();

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.car_news_list, container, false);
        ButterKnife.bind(this, rootView);

        // A static setting on the picker activity, applied before the city label can open it.
        SubscribeCityActivity.setIsMultiSelection(false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before initView, because the adapter is built with mNoticeReminderBean.
        getReminderSerializeable();
        initView();
        loadData();
        StatService.onEvent(getActivity(),"sync_broadcast", "页面被打开",1);
    }

    /**
     * Parses the "data" string of the response with Gson into a list of date groups; any failure,
     * such as a missing key or malformed JSON, is logged and null is returned.
     */
    public List<AuctionNoticeListBean> getNoticeList (JSONObject jsonObject) {
        Gson gson = new Gson();
        List<AuctionNoticeListBean> parsedObject = null;
        try {
            String data = jsonObject.getString("data");
            parsedObject = gson.fromJson(data, new TypeToken<List<AuctionNoticeListBean>> () {
            }.getType());
        } catch (Exception e) {
            Log.e("---", "get Parsed object exception = " + e);
        }

        return parsedObject;
    }

    private void getReminderSerializeable () {
        mSerializablePath = FileUtil.getSystemFilePath(getActivity()) + "/.reminder";
        try {
            mNoticeReminderBean = (NoticeReminderBean) SerializableUtil.read(mSerializablePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file, a failed read or a null result all give a fresh bean, which is saved at
        // once so that the adapter never gets null.
        if (mNoticeReminderBean == null) {
            mNoticeReminderBean = new NoticeReminderBean();
            setReminderSerializeable();
        }

    }

    public void setReminderSerializeable () {
        try {
            SerializableUtil.write(mNoticeReminderBean, mSerializablePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView () {
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);
        mPullableListView = (XRecyclerView) findViewById(R.id.news_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullableListView.setLayoutManager(layoutManager);
        mPullableListView.setLoadingListener(this);
        mNoticeListAdapter = new NoticeListAdapter(this, mNoticeReminderBean);
        mPullableListView.setAdapter(mNoticeListAdapter);
        mPullableListView.setEmptyView(mEmptyView);

        // 用于给头布局进行填充值的管理。
        mPullableListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    // The bounds check covers scrolling before the first response, when
                    // mCategoryList is still empty.
                    if (firstVisibleItem >= 0 && firstVisibleItem < mCategoryList.size()) {
                        mTvTime.setText(mCategoryList.get(firstVisibleItem));
                    }

                    // The floating date is hidden at position 0.
                    if (firstVisibleItem == 0) {
                        mTvTime.setVisibility(View.GONE);
                    } else {
                        mTvTime.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Adds one label for each group row and one more for each notice in it, so the labels follow
     * the row order. For example, groups A with 2 notices and B with 1 give [A, A, A, B, B].
     */
    private void getCategoryList() {
        mCategoryList.clear();
        for (AuctionNoticeListBean noticeListBeanLists : mAuctionNoticeList) {
            String s = noticeListBeanLists.getDate() + " "  + noticeListBeanLists.getWeek();
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            mCategoryList.add(s);
            for (AuctionNoticeListBean.NoticesBean noticeBean : noticeListBeanLists.getNotices()) {
                mCategoryList.add(s);
            }
        }
    }


    /**
     * Starts again from page 1 and resets the header label to the all-country text; mCurrentCity
     * is left unchanged.
     */
    public void loadData () {
        mCurrentPage = 1;
        mTvCity.setText("全国");
        getAuctionNoticeList();
    }

    private void getAuctionNoticeList () {
        Map<String, String> map = new HashMap<> ();
        map.put("city", mCurrentCity);
        map.put("length", String.valueOf(PAGE_SIZE));
        map.put("current", String.valueOf(mCurrentPage));
        // The city and page are captured now so that the response can tell whether it still
        // matches the current selection.
        final String requestCity = mCurrentCity;
        final int requestPage = mCurrentPage;

        NetHelper.instance().put(map).getAuctionNoticeList(new Net.Listener<List<AuctionNoticeListBean>> () {
            @Override
            public void onResponse (final List<AuctionNoticeListBean> beanList) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        // Both completion calls are made because this callback serves both
                        // pull-to-refresh and load-more.
                        mPullableListView.refreshComplete();
                        mPullableListView.loadMoreComplete();
                        // A response for a city that is no longer selected, or for a page that a later
                        // refresh or load-more replaced, is dropped.
                        if (!requestCity.equals(mCurrentCity) || requestPage != mCurrentPage) {
                            return;
                        }
                        // Page 1 replaces the whole list and re-enables load-more.
                        if (1 == mCurrentPage) {
                            mPullableListView.setIsnomore(false);
                            mAuctionNoticeList.clear();
                            if (beanList != null && beanList.size() != 0) {
                                mAuctionNoticeList.addAll(beanList);

                                for (AuctionNoticeListBean bean : beanList) {
                                    int listSize = bean.getNotices().size();
                                }
                            }
                        } else {
                            // A later page may carry on a date from an earlier page; a group with
                            // a matching date gets its notices appended to the first existing
                            // group with that date, and any other group is added at the end. For
                            // example, if page 1 ends with day X and page 2 starts with X, the two
                            // become one group.
                            if (beanList != null && beanList.size() != 0) {
                                for (AuctionNoticeListBean bean : beanList) {
                                    int listSize = bean.getNotices().size();
                                    boolean added = false;
                                    for (AuctionNoticeListBean item : mAuctionNoticeList) {
                                        if (bean.getDate().equals(item.getDate())) {
                                            item.addNotices(bean.getNotices());
                                            added = true;
                                            break;
                                        }
                                    }
                                    if (!added) {
                                        mAuctionNoticeList.add(bean);
                                    }
                                }
                            }
                        }
                        // The row labels are rebuilt after the adapter gets the new list, so the
                        // header stays in line with the rows.
                        mNoticeListAdapter.setData(mAuctionNoticeList);
                        getCategoryList();

                    }
                });
            }

            @Override
            public void onError () {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        mPullableListView.refreshComplete();
                        mPullableListView.loadMoreComplete();
                        // Turns off load-more after an error; earlier pages stay in the list
                        // unless the failed request was for page 1.
                        mPullableListView.setIsnomore(true);
                        if (1 == mCurrentPage) {
                            mAuctionNoticeList.clear();
                        }
                        mNoticeListAdapter.setData(mAuctionNoticeList);
                    }
                });
            }

        });
    }

    @Override
    public void onDestroy () {
        // Saves reminder changes that the adapter made to the shared bean.
        setReminderSerializeable();
        super.onDestroy();
    }

    @OnClick(R.id.tv_city)
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // The current label is passed as the picker's preselected city.
                citys.clear();
                citys.add(mTvCity.getText().toString());
                Intent intent = new Intent(getActivity(), SubscribeCityActivity.class);
                intent.putExtra("cityItem", (TreeSet) citys);
                intent.putExtra("filterType", "2");
                // onActivityResult matches this request code.
                startActivityForResult(intent, 1003);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and the selection is then left unchanged.
        if (data == null) return;

        if (requestCode == 1003 && data.hasExtra("selectedCityItem")) {
            Set<String> getSelectedCityItem = (TreeSet<String>) data.getSerializableExtra("selectedCityItem");
            if (getSelectedCityItem != null && getSelectedCityItem.size() > 0) {
                for (String s : getSelectedCityItem) {
                    mTvCity.setText(s);
                    // The all-country label is sent to the server as an empty city.
                    if (s.equals("全国")) {
                        mIsAllCitys = true;
                        s = "";
                    } else {
                        mIsAllCitys = false;
                    }
                    mCurrentCity = s;
                    // Each selected city resets the list and asks for page 1; responses for cities
                    // other than the last one set are dropped by the check in
                    // getAuctionNoticeList.
                    mAuctionNoticeList.clear();
                    mCurrentPage = 1;
                    getAuctionNoticeList();
                }
            }
        }
    }

    /**
     * 检查权限
     */
    public boolean checkCalendarPermission () {
        // Below API 23, permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < 23) return true;
        //已经获取权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        //没有获取过权限，向系统发出权限请求
        requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR}, PermissionUtil.PERMISSION_CALENDAR_REQ);
        // False means a request is pending, and its answer arrives in onRequestPermissionsResult.
        return false;
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.PERMISSION_CALENDAR_REQ == requestCode) {
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    // When no rationale is shown for a denied permission, the system will not ask
                    // again, so the user is sent to settings and no toast is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        showPermissionWarning(Util.getString(R.string.permission_calendar_warning));
                        return;
                    }
                }
            }
            // Otherwise a denial only shows a toast, and the request can be made again later.
            if (!isAllGranted)
                showToast("请授权日历权限，否则无法设置提醒!", Toast.LENGTH_LONG);
        }
    }

    private void showPermissionWarning (String msg) {
        // The negative button opens the app settings and the positive one only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_request)
                .setMessage(msg)
                .setNegativeButton(R.string.to_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        PermissionUtil.goSetting(getActivity());
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRefresh () {
        // A pull-to-refresh reloads from page 1 for the same city.
        mCurrentPage = 1;
        getAuctionNoticeList();
    }

    @Override
    public void onLoadMore () {
        // The page is raised before the request, so the response check accepts only this page.
        mCurrentPage++;
        getAuctionNoticeList();
    }
}
