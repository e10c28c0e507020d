/*
 * Builds the new-car mall screen: a two-column grid list whose header holds a banner carousel and
 * shortcut buttons, followed by section rows built from one main-data response. onCreate wires the
 * views, then starts two independent requests: banners through MainDataCallback, and page data
 * through MainLoadCallback with the last known coordinates. buildItems turns a response into the
 * flat list of divider and item beans the adapter renders, and showBanners configures the carousel
 * from the banners field. A single handler, onClick, serves the back, quick sign-up, back-to-top
 * and three header buttons by view id.
 */
package com.solvirio.autostreets.newcar;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.groupon.GroupOnEventActivity;
import com.solvirio.autostreets.groupon.GrouponListActivity;
import com.solvirio.autostreets.groupon.SelectBrandActivity;
import com.solvirio.autostreets.groupon.SpeedSignUpActivity;
import com.solvirio.autostreets.newcar.bean.ActivityMainBean;
import com.solvirio.autostreets.newcar.bean.BannerBean;
import com.solvirio.autostreets.newcar.bean.BrandIndexBean;
import com.solvirio.autostreets.newcar.bean.ModelIndexBean;
import com.solvirio.autostreets.newcar.bean.NewCarDividerItemBean;
import com.solvirio.autostreets.newcar.bean.NewsArticleBean;
import com.solvirio.autostreets.newcar.bean.OrgIndexBean;
import com.solvirio.autostreets.util.AppUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车-商城
 */
public class NewCarMartActivity extends BaseActivity implements View.OnClickListener {

    ImageView backToTopButton;
    private ConvenientBanner banner;
    GridLayoutManager layoutManager;
    NewCarMartAdapter adapter;
    XRecyclerView recyclerView;
    /**
     * Banner data read by showBanners; it must be non-null before that call, since its size is
     * read without a check.
     */
    List<BannerBean> banners;
    /**
     * Coordinates as decimal strings from the last located fix, or null when there is no fix; both
     * are rewritten on every loadMainData call.
     */
    private String latitude, longitude;


    //把bean里的数据都取出来，组成列表项的集合
    List<ItemTyped> buildItems(ActivityMainBean activityMainBean) {
        // Flattens the four sections in a fixed order (brands, models, theme activities, news),
        // each preceded by a divider bean carrying its localized title; a section with no entries
        // adds nothing, not even its divider. For example 2 brands, no models, 1 activity and no
        // news give 5 items: divider, brand, brand, divider, activity. All four lists must be
        // non-null, since size() is called on each.
        List<ItemTyped> dates = new ArrayList<>();
        if (activityMainBean.brandIndexActivityMainVos.size() != 0) {
            NewCarDividerItemBean divider0 = new NewCarDividerItemBean();
            divider0.title = AppUtils.getString(R.string.newcar_brand_hall);
            dates.add(divider0);
            for (BrandIndexBean brandIndexBean : activityMainBean.brandIndexActivityMainVos) {
                dates.add(brandIndexBean);
            }
        }

        if (activityMainBean.modelIndexActivityMainVos.size() != 0) {
            NewCarDividerItemBean divider1 = new NewCarDividerItemBean();
            divider1.title = AppUtils.getString(R.string.newcar_model_hall);
            dates.add(divider1);
            for (ModelIndexBean modelIndexBean : activityMainBean.modelIndexActivityMainVos) {
                dates.add(modelIndexBean);
            }
        }
        if (activityMainBean.orgIndexActivityMainVos.size() != 0) {
            NewCarDividerItemBean divider2 = new NewCarDividerItemBean();
            divider2.title = AppUtils.getString(R.string.newcar_theme_activity);
            dates.add(divider2);
            for (OrgIndexBean orgIndexBean : activityMainBean.orgIndexActivityMainVos) {
                dates.add(orgIndexBean);
            }
        }
        if (activityMainBean.newsArticleVos.size() != 0) {
            NewCarDividerItemBean divider3 = new NewCarDividerItemBean();
            divider3.title = AppUtils.getString(R.string.newcar_news);
            dates.add(divider3);
            for (NewsArticleBean newsArticleBean : activityMainBean.newsArticleVos) {
                dates.add(newsArticleBean);
            }
        }
        return dates;
    }


    //刷新整个页面的数据（banner不刷新）
    final void loadMainData() {
        //获取经纬度
        BDLocation bdLocation = LocationManager.getInstance().getLastLocation();
        // Without a fix both values stay null and are still sent as the lat and lng parameters; a
        // fix is turned into text by string concatenation.
        latitude = bdLocation != null ? bdLocation.getLatitude() + "" : null;
        longitude = bdLocation != null ? bdLocation.getLongitude() + "" : null;
        // Parameters are chained onto the shared ApiClient instance just before the request, and
        // the reply goes to MainLoadCallback, which holds this activity.
        ApiClient.getInstance().addParam("lat", latitude).addParam("lng", longitude).requestMainData(new MainLoadCallback(this));
    }





    //获取banner数据
    private void loadBanners() {
        // Banners come through their own request and are not fetched again by loadMainData.
        ApiClient.getInstance().requestBanners(new MainDataCallback(this));
    }


    //处理BannerBean
    final void showBanners() {
        // Looping is turned off for zero or one page, so a single banner does not cycle onto
        // itself; two or more pages loop.
        if (banners.size() <= 1) {
            banner.setCanLoop(false);
        } else {
            banner.setCanLoop(true);
        }
        // Pages are built by BannerHolderCreator; the two drawables are the unselected and
        // selected dot states of the centered indicator.
        banner.setPages(new BannerHolderCreator(this), banners)
                .setPageIndicator(new int[]{R.drawable.newcar_indicator_normal, R.drawable.newcar_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new BannerItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        // Each clickable view registered in onCreate routes here by id; any other id is ignored.
        switch (v.getId()) {
            case R.id.new_car_mart_back:
                this.finish();
                break;
            case R.id.new_car_mart_speed:
                Intent speedIntent = new Intent(this, SpeedSignUpActivity.class);
                startActivity(speedIntent);
                break;
            case R.id.back_to_top:
                // Jumps to the top of the list without a scroll animation.
                recyclerView.scrollToPosition(0);
                break;
            case R.id.new_car_mart_groupon:
                Intent grouponIntent = new Intent(getContext(), GrouponListActivity.class);
                startActivity(grouponIntent);
                break;
            case R.id.new_car_mart_spell:
                Intent spellIntent = new Intent(getContext(), GroupOnEventActivity.class);
                startActivity(spellIntent);
                break;
            case R.id.new_car_mart_brand:
                // The brand list is the group buy's brand picker (BrandListFragment's host).
                Intent brandIntent = new Intent(getContext(),SelectBrandActivity.class);
                startActivity(brandIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features can only be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcar_mart);
        setTitle(AppUtils.getString(R.string.newcar_mart_title));
        showProgressDialog(R.string.groupon_loading_text, true);

        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        //回顶部按钮
        backToTopButton = (ImageView) findViewById(R.id.back_to_top);
        backToTopButton.setOnClickListener(this);
        //标题栏上的2个点击
        findViewById(R.id.new_car_mart_back).setOnClickListener(this);
        findViewById(R.id.new_car_mart_speed).setOnClickListener(this);
        //头部视图的banner定义
        View dataTop = LayoutInflater.from(this).inflate(R.layout.newcar_mart_header, (ViewGroup) findViewById(android.R.id.content), false);
        banner = (ConvenientBanner) dataTop.findViewById(R.id.newcar_headbanner);
        //头部视图上3个点击
        dataTop.findViewById(R.id.new_car_mart_brand).setOnClickListener(this);
        dataTop.findViewById(R.id.new_car_mart_groupon).setOnClickListener(this);
        dataTop.findViewById(R.id.new_car_mart_spell).setOnClickListener(this);
        //获取banner
        loadBanners();
        //将头部视图添加
        recyclerView.addHeaderView(dataTop);
        //下拉和加载更多
        recyclerView.setLoadingListener(new MainRefreshListener(this));
        adapter = new NewCarMartAdapter(this);
        // The refresh indicator is off and load-more is disabled, so new data comes only from the
        // initial loadMainData() call and pull-to-refresh through MainRefreshListener.
        recyclerView.setRefreshing(false);
        recyclerView.setLoadingMoreEnabled(false);
        // Scroll events go to MainScrollListener, which holds this activity.
        recyclerView.addOnScrollListener(new MainScrollListener(this));
        //获取页面数据
        loadMainData();
    }

}
