/*
 * Shows one category of news as a paged, pull-to-refresh list backed by SXNNewsAdapter. The
 * category comes from the arguments set in newInstance. onViewCreated reads it and wires up the
 * adapter, refresh and load-more, and onActivityCreated then asks for page 1. requestNews maps the
 * category to a request code and fetches page mCurrentPage through Proxyer. Results are handled on
 * the UI thread: page 1 replaces the list and starts the top and centre advert requests, while
 * later pages are appended. Tapping a row opens either a picture detail screen or a web page for
 * that item.
 */
package com.solvirio.autostreets.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SXNNewsFragment
 * <p/>
 * 目前用于新闻列表显示
 */
public class SXNNewsFragment extends Fragment {

    /**
     * Fragment type codes passed to newInstance; requestNews maps each one to the category number
     * sent with the request.
     */
    public static final int FRAGMENT_TYPE_NEW       = 0; // 新车上市
    public static final int FRAGMENT_TYPE_INDUSTRY  = 1; // 行业洞察
    public static final int FRAGMENT_TYPE_GUIDE     = 2; // 选车指南
    public static final int FRAGMENT_TYPE_USECAR    = 3; // 用车技巧
    public static final int FRAGMENT_TYPE_PICTURE   = 4; // 车型图赏
    public static final int FRAGMENT_TYPE_ALL   = 5; // 全部

    private static final String FRAGMENT_TYPE = "fragment_type";

    private static final String TAG = "SXNNewsFragment";

    /**
     * Rows asked for per page; a page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.news_list_view)
    XRecyclerView mRecyclerView;

    private SXNNewsAdapter mNewsAdapter;
    private int mNewsType;
    /**
     * The 1-based page to request next. Refresh resets it to 1, and load-more increments it before
     * requestNews runs.
     */
    private int mCurrentPage = 1;
    List<SXAdverticeBean> list = new ArrayList<>();

    /**
     * Stores the type in the arguments Bundle, which onViewCreated reads back into mNewsType.
     */
    public static SXNNewsFragment newInstance(int type) {
        SXNNewsFragment fragment = new SXNNewsFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public SXNNewsFragment() {
    }

    /**
     * Loads the top ads (advertiseId 167) and inserts them at the given list position.
     */
    private void loadTopAdv(final int position){
        Map<String,String> map = new HashMap<>();
        map.put("advertiseId","167");
        NetHelper.instance().put(map).getAdverte(new Net.Listener<List<SXAdverticeBean>>() {
            @Override
            public void onResponse(List<SXAdverticeBean> sxAdverticeBeen) {
                // A null response leaves the list untouched. Otherwise the adverts go to
                // setAdvData, which inserts a placeholder only if the news list is long enough,
                // and the adapter is refreshed. Errors are ignored.
                if (sxAdverticeBeen != null){
                    mNewsAdapter.setAdvData(sxAdverticeBeen,position);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Works like loadTopAdv but requests advertise id 169; it is called with position 3, which
     * setAdvData treats as the centre slot.
     */
    private void loadCenterAdv(final int position){
        Map<String,String> map = new HashMap<>();
        map.put("advertiseId","169");
        NetHelper.instance().put(map).getAdverte(new Net.Listener<List<SXAdverticeBean>>() {
            @Override
            public void onResponse(List<SXAdverticeBean> sxAdverticeBeen) {
                if (sxAdverticeBeen != null){
                    mNewsAdapter.setAdvData(sxAdverticeBeen,position);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        // Binding here fills mRecyclerView. onDestroy unbinds it, and the request callbacks check
        // for that.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The first request is sent here, after onViewCreated has built mNewsAdapter and set
        // mNewsType, both of which requestNews and its callbacks use.
        super.onActivityCreated(savedInstanceState);
        mCurrentPage = 1;
        requestNews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        mNewsType = getArguments().getInt(FRAGMENT_TYPE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mNewsAdapter = new SXNNewsAdapter(getActivity(), mNewsType, true);
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, whose result clears the list; load-more moves to the
                // next page, whose result is appended.
                mCurrentPage = 1;
                requestNews();
            }

            @Override
            public void onLoadMore() {
                mCurrentPage++;
                requestNews();
            }
        });

            mNewsAdapter.setItemClickListener(new SXNNewsAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View v, int index, SXNNewsBean bean) {
                    // The item's id, title, subtitle and picture URL go to
                    // SXNPicNewsDetailActivity as extras.
                    if (TextUtils.equals(bean.getCategory(), "5")) {  //如果是图片新闻类型 ，进入图赏
                        Intent infoIntent = new Intent(getContext(), SXNPicNewsDetailActivity.class);
                        infoIntent.putExtra("PIC_NEWS_INFO_ID", bean.getId());

                        infoIntent.putExtra("FPIC_NEWS_INFO_TITLE",bean.getTitle());
                        infoIntent.putExtra("FPIC_NEWS_INFO_DESC",bean.getSubTitle());
                        infoIntent.putExtra("FPIC_NEWS_INFO_IMG", bean.getPicUrl());
                        startActivity(infoIntent);
                    } else {
                        // Other items open in WebViewActivity at a detail URL built from the bean
                        // id and passed through Util.advType. The whole bean is sent under
                        // KEY_MORE_SHARE_DATA, with request code 101.
                        Intent infoIntent = new Intent(getContext(), WebViewActivity.class);
                        infoIntent.putExtra("KEY_WEB_URL",
                                Util.advType("http://wap.newsapp.example/html/news/information_detail.html?id=" + bean.getId()));
                        infoIntent.putExtra("KEY_MORE_SHARE_DATA", bean);
                        startActivityForResult(infoIntent, 101);
                    }
                }

            });
    }

    private void requestNews() {
        int newsCategory;
        // Maps the fragment type to a request category. For example, FRAGMENT_TYPE_USECAR (3)
        // sends 2 and FRAGMENT_TYPE_ALL (5) sends 0, and an unknown type falls back to 1.
        switch (mNewsType) {
            case FRAGMENT_TYPE_NEW:
                newsCategory = 1;
                break;
            case FRAGMENT_TYPE_INDUSTRY:
                newsCategory = 3;
                break;
            case FRAGMENT_TYPE_GUIDE:
                newsCategory = 4;
                break;
            case FRAGMENT_TYPE_USECAR:
                newsCategory = 2;
                break;
            case FRAGMENT_TYPE_PICTURE:
                newsCategory = 5;
                break;
            case FRAGMENT_TYPE_ALL:
                newsCategory = 0;
                break;
            default:
                newsCategory = 1;
                break;
        }

        // The page is captured now so that the callbacks can tell their response apart from a
        // request started later.
        final int page = mCurrentPage;
        Proxyer.getInstance().getNMNewsList(newsCategory, page, PAGE_SIZE,
                new NetworkListener() {
                    @Override
                    public void onSuccessed(final JSONObject item) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, since there is no activity to post to.
                        if (null == getActivity()) {
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page asked before a later refresh or load-more, or one
                                // that comes after the views were unbound, is dropped.
                                if (page != mCurrentPage || mRecyclerView == null) {
                                    return;
                                }
                                JSONArray jsonArray = item.optJSONArray("data");
                                // An empty or absent data array stops the refresh indicator on
                                // page 1 and the load-more indicator in every case, without
                                // touching the list.
                                if (null == jsonArray || 0 == jsonArray.length()) {
                                    if (1 == page) {
                                        mRecyclerView.refreshComplete();
                                    }
                                    mRecyclerView.loadMoreComplete();
                                    return;
                                }
                                // Each element of data is read into an SXNNewsBean with Gson.
                                Gson gson = new Gson();
                                List<SXNNewsBean> beans = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<SXNNewsBean>>() {
                                        }.getType());

                                if (1 == page) {
                                    mRecyclerView.refreshComplete();
                                }

                                mRecyclerView.loadMoreComplete();
                                // Fewer than PAGE_SIZE rows means this is the last page: 7 rows
                                // sets no-more and turns load-more off, while 10 rows keeps
                                // load-more on.
                                mRecyclerView.setIsnomore(beans.size() < PAGE_SIZE);
                                mRecyclerView.setLoadingMoreEnabled(beans.size() >= PAGE_SIZE);
                                // The advert requests start before refreshList replaces the list,
                                // but their results are applied only when they arrive. setAdvData
                                // then puts the top placeholder at 0 and the centre one at 3,
                                // provided the list is long enough at that moment.
                                if (page == 1){
                                    loadTopAdv(0);
                                    loadCenterAdv(3);
                                }
                                // Page 1 replaces the list, and later pages are appended.
                                refreshList(beans, 1 == page ? false : true);
                            }
                        });


                    }

                    @Override
                    public void onFailed(String resultCode, String msg) {
                        if (null == getActivity()) {
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView == null) {
                                    return;
                                }
                                // A failed first page just ends the refresh. A failed later page
                                // that is still current rolls mCurrentPage back, so after page 3
                                // fails, the next load-more asks for page 3 again.
                                if (1 == page) {
                                    mRecyclerView.refreshComplete();
                                } else if (mCurrentPage == page) {
                                    mCurrentPage = page - 1;
                                }

                                mRecyclerView.loadMoreComplete();
                            }
                        });
                    }
                });
    }

    private void refreshList(List<SXNNewsBean> beans, boolean isLoadMore) {
        // setBeans clears the list first unless isLoadMore is true, then adds the beans.
        mNewsAdapter.setBeans(beans, isLoadMore);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets mRecyclerView to null, which makes any request callback that arrives
        // later return early.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
