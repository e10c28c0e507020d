/*
 * Shows a paged list of news articles and recommendations, with city, brand and type filters above
 * it. onCreate starts two requests at once: the province list and page 1 of articles. The filters
 * and list appear only once both have answered, whichever comes last. Each callback hands its data
 * back to the activity; page 1 replaces the list and later pages append to it. Choosing a
 * different filter value stores its code and starts a refresh, which reloads page 1 sending every
 * non-empty code, while load-more derives the next page from how many articles are shown, at ten a
 * page.
 */
package com.solvirio.autostreets.groupon;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.groupon.bean.CitysBean;
import com.solvirio.autostreets.groupon.bean.GroupArticleBean;
import com.solvirio.autostreets.groupon.bean.LocationSelectBean;
import com.solvirio.autostreets.groupon.bean.NewsArticlesBean;
import com.solvirio.autostreets.groupon.bean.RecommendsVoBean;
import com.solvirio.autostreets.groupon.bean.TypeListBean;
import com.solvirio.autostreets.groupon.filter.CityFilter;
import com.solvirio.autostreets.groupon.filter.FilterData2;
import com.solvirio.autostreets.groupon.filter.FilterItem;
import com.solvirio.autostreets.groupon.filter.OnFilterClickListener;
import com.solvirio.autostreets.groupon.filter.OnItemFilterClickListener;
import com.solvirio.autostreets.groupon.filter.TwoFilterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面
 */
public class GroupOnEventActivity extends BaseActivity implements OnFilterClickListener, OnItemFilterClickListener {
  @Bind(R.id.recyclerView) XRecyclerView mRecyclerView; // the list view
  @Bind(R.id.filterView) TwoFilterView filterView; // the top filter UI
  @Bind(R.id.auctionNoData) FrameLayout auctionNoData; // no data place holder

  /**
   * An empty code means no filter: loadArticles sends only codes that are not empty, and the first
   * item of each filter carries the empty code.
   */
  private String cityCode = ""; // selected city code
  private String brandCode = ""; // selected brand code
  private String articleTypeCode = ""; // selected article type code

  /**
   * Holds the option lists built by setupCityFilter and setupFilters; it is handed to filterView
   * once both have filled it.
   */
  private FilterData2 filterParams = new FilterData2(); // the parameters for filtering

  private ArticleAdapter adapter; // the list item adapter

  /**
   * Flags for the two first answers; showContent runs only when both are true. articleLoaded also
   * tells onArticleLoaded whether a page-1 answer is the first load or a later refresh.
   */
  private boolean locationsLoaded;
  private boolean articleLoaded;

  /**
   * Kept from the first answers until showContent builds the filters from them; article is
   * replaced by each page-1 answer.
   */
  private List<LocationSelectBean> locations;
  private GroupArticleBean article;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.groupon_main_layout);
    ButterKnife.bind(this);
    setTitle(R.string.goupon_event_list_title);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new ArticleAdapter(this);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLoadingMoreEnabled(true);
    mRecyclerView.setPullRefreshEnabled(true);
    mRecyclerView.setLoadingListener(new ArticleLoadingListener(this)); // XRecyclerview 加载更多监听
    filterView.setOnFilterClickListener(this);
    filterView.setOnItemFilterClickListener(this);

    // The dialog stays until showContent runs or one of the requests fails.
    showProgressDialog(R.string.loading_1, true);
    requestLocations();
    loadArticles(1);
  }

  @Override protected void onDestroy() {
    ButterKnife.unbind(this);
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /** asynchronous request all the locations */
  private void requestLocations() {
    ApiClient.getInstance().fetchLocations(new LocationsCallback(this));
  }

  /** model items */
  List<NewsArticlesBean> newsArticles;
  /**
   * newsArticles is the shown list that appendArticles adds to, and ArticleLoadingListener reads
   * its size to work out the next page; both lists stay null until the first showArticles.
   */
  private List<RecommendsVoBean> recommends;

  /** asynchronous request articles of specified page */
  final void loadArticles(int nextPage) {
    // Parameters go on the shared ApiClient instance before the fetch call, and a code left empty
    // is not sent, leaving that filter open. Example: with only brandCode set, a page 2 request
    // carries brand and current=2.
    String pageText = Integer.toString(nextPage);
    ApiClient apiClient = ApiClient.getInstance();
    if (!cityCode.equals("")) {
      apiClient.addParam("city", cityCode);
    }
    if (!brandCode.equals("")) {
      apiClient.addParam("brand", brandCode);
    }
    if (!articleTypeCode.equals("")) {
      apiClient.addParam("articleType", articleTypeCode);
    }
    apiClient.addParam("current", pageText);
    apiClient.fetchGroupArticles(new ArticlePageCallback(this, nextPage));
  }

  /** called when all locations have been loaded */
  private void onLocationsLoaded(List<LocationSelectBean> locations) {
    // Answers that arrive after the activity has started finishing are dropped. Because
    // locationsLoaded is set just above, the check comes down to whether the articles are already
    // in.
    if (!isFinishing()) {
      this.locations = locations;
      locationsLoaded = true;
      if (locationsLoaded && articleLoaded) {
        showContent();
      }
    }
  }

  /** called when articles have been loaded */
  private void onArticleLoaded(GroupArticleBean article) {
    if (!isFinishing()) {
      this.article = article;
      // A page-1 answer after the first one comes from a refresh, so the list is redrawn at once.
      // The first answer only sets the flag and waits for the locations, because showContent needs
      // both to build the filters.
      if (articleLoaded) {
        mRecyclerView.refreshComplete();
        showArticles(article);
      } else {
        articleLoaded = true;
        if (locationsLoaded && articleLoaded) {
          showContent();
        }
      }
    }
  }

  /** call to show all the content */
  private void showContent() {
    // Order matters: setupFilters ends by calling showArticles, so the first page is drawn here,
    // after the city filter exists.
    setupCityFilter(locations);
    setupFilters(article);
    filterView.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.VISIBLE);
    dismissProgressDialog();
  }

  /** called after loading data */
  private void showArticles(GroupArticleBean activityEventListBean) {
    // extract articles
    recommends = activityEventListBean.getRecommendsVo();
    // A missing list is treated as empty, so the counts below and the adapter never get null.
    if (recommends == null) {
      recommends = new ArrayList<>();
    }
    adapter.setRecommends(recommends);
    newsArticles = activityEventListBean.getNewsArticles();
    if (newsArticles == null) {
      newsArticles = new ArrayList<>();
    }
    adapter.setArticles(newsArticles);
    // If both lists are empty, the placeholder is shown. Otherwise fewer than 10 news items marks
    // the last page: with 7, load-more is turned off and the end is shown; with 10 it stays on.
    // Recommendations do not count toward the page size.
    if (newsArticles.isEmpty() && recommends.isEmpty()) {
      auctionNoData.setVisibility(View.VISIBLE);
      mRecyclerView.setNoMore(false);
    } else {
      auctionNoData.setVisibility(View.GONE);
      if (newsArticles.size() < 10) {
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setNoMore(true); //数据显示完毕
      } else {
        //数据不少于10条时才会出现加载更多
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setNoMore(false);
      }
    }
    adapter.notifyDataSetChanged();
  }

  /** initialize the city filter */
  private void setupCityFilter(List<LocationSelectBean> locations) {
    // Builds the groups the city tab lists: first a group holding a single default item, selected,
    // with an empty code, then one group for each region with its cities.
    int cityCount = locations.size();
    List<CityFilter> cityFilters = new ArrayList<>(cityCount);
    CityFilter cityEntity = new CityFilter();
    cityEntity.setType(getString(R.string.groupon_tab_city));
    List<FilterItem> filterEntities = new ArrayList<>(1);
    FilterItem filterEntity = new FilterItem(0,
        getString(R.string.groupon_filter_default), "");
    filterEntity.setSelected(true);
    filterEntities.add(filterEntity);
    cityEntity.setList(filterEntities);
    cityFilters.add(cityEntity);
    // region container
    int index = 0;
    for (int i = 0; i < cityCount; i++) {
      cityEntity = new CityFilter();
      String region = locations.get(i).getName();
      if (region.contains("台湾") || region.contains("香港") || region.contains("澳门")) {
        continue; // skip Taiwan, Hong Kong and Macau
      }
      cityEntity.setType(region);
      List<CitysBean> cities = locations.get(i).getCitys();
      int childCount = cities.size();
      List<FilterItem> cityEntities = new ArrayList<>(childCount);
      for (int j = 0; j < childCount; j++) {
        // Item ids keep regions apart: the city at j in the region at i gets (i + 1) * 1000 + j,
        // so i = 2, j = 5 gives 3005, and i counts skipped regions too. The city name is both
        // label and code, and the code is what cityCode is compared against.
        cityEntities.add(new FilterItem((i + 1) * 1000 + j, cities.get(j).getName(),
            cities.get(j).getName()));
        if (cities.get(j).getName().equals(cityCode)) {
          // cityFilters.size() is the position this group takes when it is added below, after the
          // default group and every region kept so far.
          index = cityFilters.size();
          cityEntities.get(j).setSelected(true);
          cityEntity.setSelectedFilterEntity(cityEntities.get(j));
        }
      }
      cityEntity.setList(cityEntities);
      cityFilters.add(cityEntity);
    }
    filterParams.setCity(cityFilters);
    filterView.setCityEntriy(cityFilters.get(index));
  }

  /** initialize filters */
  private void setupFilters(GroupArticleBean activityEventListBean) {
    //品牌
    List<String> brandList = activityEventListBean.getBrandList();
    int brandCount = brandList.size();
    List<FilterItem> brandItems = new ArrayList<>(brandCount);
    // Position 0 in each list is the all choice with an empty code, so picking it clears that
    // filter. Real entries follow from id 1 up: brands use their name as code, and types use their
    // type id.
    brandItems.add(new FilterItem(0, getString(R.string.groupon_filter_all_category), ""));
    for (int i = 0; i < brandCount; i++) {
      brandItems.add(new FilterItem(i + 1, brandList.get(i), brandList.get(i)));
    }
    filterParams.setBrand(brandItems);
    //类型
    List<TypeListBean> typeList = activityEventListBean.getTypeList();
    int typeCount = typeList.size();
    List<FilterItem> otherItems = new ArrayList<>(typeCount);
    otherItems.add(new FilterItem(0, getString(R.string.groupon_event_other_all), ""));
    for (int i = 0; i < typeCount; i++) {
      otherItems.add(new FilterItem(i + 1, typeList.get(i).getTypeName(), typeList.get(i).getId()));
    }
    filterParams.setOther(otherItems);

    // show filters
    filterView.setFilterData(filterParams);
    filterView.setDefaultFilterTitle(getString(R.string.groupon_filter_default));
    // This is where the first page of articles reaches the list.
    showArticles(activityEventListBean);
  }

  /** called on loading more */
  private void appendArticles(GroupArticleBean activityEventListBean) {
    if (!isFinishing()) {
      List<NewsArticlesBean> pageArticles = activityEventListBean.getNewsArticles();
      // A null page counts as zero articles.
      int aticleCount = pageArticles == null ? 0 : pageArticles.size();
      // The load-more indicator is ended first, so it stops whether or not any items came.
      mRecyclerView.loadMoreComplete();
      if (aticleCount == 0) {
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setNoMore(true); //数据显示完毕
      } else {
        // A short page is still appended, but no further pages are requested: with 4 items, the
        // end is shown.
        if (aticleCount < 10) {
          mRecyclerView.setLoadingMoreEnabled(false);
          mRecyclerView.setNoMore(true);
        }
        // The new page is added to the list set by the last showArticles, and that same list is
        // handed back to the adapter.
        newsArticles.addAll(activityEventListBean.getNewsArticles());
        adapter.setArticles(newsArticles);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override public void onFilterItemSelected(FilterItem entity, int position) {
    // position is the tab: 0 city, 1 brand, 2 article type. Picking the value already in force
    // returns without reloading.
    switch (position) {
      case 0:
        if (!cityCode.equals(entity.getCode())) {
          cityCode = entity.getCode();
        } else {
          return;
        }
        break;
      case 1:
        if (!brandCode.equals(entity.getCode())) {
          brandCode = entity.getCode();
        } else {
          return;
        }
        break;
      case 2:
        if (!articleTypeCode.equals(entity.getCode())) {
          articleTypeCode = entity.getCode();
        } else {
          return;
        }
        break;
    }
    // setRefreshing(true) starts the list's refresh, which calls ArticleLoadingListener.onRefresh
    // and so reloads page 1 with the changed code.
    mRecyclerView.setRefreshing(true);
  }

  @Override public void onFilterClick(int position) {
    filterView.selectTab(position);
  }

  /** Pull-to-refresh reloads page 1; load-more asks for the page after the news shown (10 a page). */
  static class ArticleLoadingListener implements XRecyclerView.LoadingListener {
    private final GroupOnEventActivity activity;

    ArticleLoadingListener(GroupOnEventActivity activity) {
      this.activity = activity;
    }

    @Override public void onRefresh() {
      activity.loadArticles(1);
    }

    @Override public void onLoadMore() {
      // The next page is the shown count divided by ten, plus one: 20 articles shown gives page 3,
      // and none shown gives page 1.
      int shown = activity.newsArticles == null ? 0 : activity.newsArticles.size();
      activity.loadArticles(shown / 10 + 1);
    }
  }

  /** One page of news: page 1 (first load or refresh) shows it, a later page is appended. */
  static class ArticlePageCallback extends ResponseHandler<ApiResponse<GroupArticleBean>> {
    private final GroupOnEventActivity activity;
    private final int page;

    ArticlePageCallback(GroupOnEventActivity activity, int page) {
      this.activity = activity;
      this.page = page;
    }

    @Override public void onSuccess(ApiResponse<GroupArticleBean> response) {
      // Page 1 covers both the first load and every refresh, so onArticleLoaded tells the two
      // apart.
      if (page == 1) {
        activity.onArticleLoaded(response.getData());
      } else {
        activity.appendArticles(response.getData());
      }
    }

    @Override public void onFailure(int code, String message) {
      // Both indicators are ended because the failed page could have come from either a refresh or
      // a load-more.
      if (!activity.isFinishing()) {
        activity.dismissProgressDialog();
        activity.mRecyclerView.refreshComplete();
        activity.mRecyclerView.loadMoreComplete();
        activity.showToast(message);
      }
    }
  }

  /** The provinces with their cities, for the region filter. */
  static class LocationsCallback extends ResponseHandler<ApiResponse<List<LocationSelectBean>>> {
    private final GroupOnEventActivity activity;

    LocationsCallback(GroupOnEventActivity activity) {
      this.activity = activity;
    }

    @Override public void onSuccess(ApiResponse<List<LocationSelectBean>> response) {
      activity.onLocationsLoaded(response.getData());
    }

    @Override public void onFailure(int code, String message) {
      // After this failure locationsLoaded stays false, so showContent does not run for this
      // screen.
      if (!activity.isFinishing()) {
        activity.dismissProgressDialog();
        activity.showToast(message);
      }
    }
  }
}
