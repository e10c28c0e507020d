/*
 * Builds the home screen: a paging banner sized to half the screen width, a grid of service tiles
 * resized to the screen width, and a short news list. After the activity is created, it asks
 * ApiClient2 for the news list through adapterListener and for banners through a NewsLoadCallback
 * that holds this fragment. The banner turns pages automatically only between onResume and
 * onPause. Tile taps open their screens, most of them recording a module name with MyReceiver
 * first, and the transport tile asks for a login when no user is logged in.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.ads.AdsManager;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.appoint.AppointValueActivity;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.login.LoginManager2;
import com.solvirio.autostreets.maintain.DoCarMaintenanceActivity;
import com.solvirio.autostreets.newcar.NewCarMartActivity;
import com.solvirio.autostreets.news.CarNewsListActivity;
import com.solvirio.autostreets.news.NewsAdapter;
import com.solvirio.autostreets.news.News;
import com.solvirio.autostreets.push.MyReceiver;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.ui.ActivityStateChecker;
import com.solvirio.autostreets.usedcar.UsedCarListActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Argument keys that onCreate reads into paramOne and paramTwo.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;
    
    private ConvenientBanner bannerView;
    private ListView newsListView;
    private NewsAdapter newsAdapter;
    List<News> newsList = new ArrayList<>();

    List<Ads> bannerList;

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bannerView = (ConvenientBanner) findView(R.id.convenientBanner);
        findView(R.id.tv_sub_more).setOnClickListener(this);
        findView(R.id.iv_call_phone).setOnClickListener(this);
        findView(R.id.ll_new_car_mart).setOnClickListener(this);
        findView(R.id.ll_second_car_mart).setOnClickListener(this);
        findView(R.id.ll_unsalable_car_saler).setOnClickListener(this);
        findView(R.id.ll_car_purchase).setOnClickListener(this);
        findView(R.id.ll_transport).setOnClickListener(this);
        findView(R.id.ll_maintains).setOnClickListener(this);
        newsAdapter = new NewsAdapter(getActivity());
        newsListView = (ListView) findView(R.id.lv_news_list);
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemClickListener(this);
        // Runs after bannerView is assigned above, since sizing starts from its layout params.
        adjustGridLayout();
        return rootView;
    }

    /**
     * 调整Grid布局
     */
    private void adjustGridLayout() {
        // The cast requires the banner's parent in fragment_home to be a RelativeLayout; the
        // height becomes half the screen width, for example 540 px on a 1080 px screen.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bannerView.getLayoutParams();
        int screenWidth = AppUtils.getScreenWidth();
        lp.height = (int)(screenWidth*0.5f);

        GridLayout gridLayout = (GridLayout) findView(R.id.gridLayout);
        // Example: a 1080 px width with 2 dp = 6 px gives (1080 - 6*3*2)/2 = 522 px per tile, and
        // iconSize = 522*135/284 = 248 px after integer division.
        int childWidth = (screenWidth-(int)AppUtils.dpToPx(getActivity(), 2f)*3*2)/2,
                iconSize = childWidth*135/284;
        DisplayMetrics metrics = AppUtils.getDisplayMetrics();
        // Height is a fixed fraction of the width, scaled by ydpi/xdpi to follow the screen's
        // pixel density ratio; with equal dpi a 522 px tile is 238 px tall.
        int childHeight = (int) (metrics.ydpi/metrics.xdpi*(0.45774648f*childWidth));
        int i = 0;
        ViewGroup child = (ViewGroup) gridLayout.getChildAt(i);
        // getChildAt returns null past the last child, which ends the loop; each child must be a
        // ViewGroup holding an icon at index 0 and text at index 1, both with LinearLayout params.
        while(child!=null) {
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) child.getLayoutParams();
            params.width = childWidth;
            params.height = childHeight;
            View icon = child.getChildAt(0), text = child.getChildAt(1);
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) icon.getLayoutParams(),
                    textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            // Icon and text are both given a left margin of iconSize.
            iconParams.leftMargin = textParams.leftMargin=iconSize;
            child = (ViewGroup) gridLayout.getChildAt(++i);
        }
    }
    
    /**
     * The uri is not read; banners are requested again only when AdsManager holds none.
     */
    public void handleUri(Uri uri) {
        List<Ads> banners = AdsManager.getInstance().getAdsList();
        if(banners==null || banners.size()==0) {
            loadNews();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApiClient2.requestNewsList(adapterListener, "1", "5");
        loadNews();
    }

    /**
     * onItemClick indexes newsList by row position, so it has to hold the same rows the adapter
     * receives here.
     */
    final void refreshNews() {
        newsAdapter.setList(newsList);
        ActivityStateChecker.fitListViewHeight(newsListView);
    }


    /**
     * Looping is turned off for zero or one banner, so a lone page is not cycled; banners must be
     * non-null.
     */
    void setBanners(List<Ads> banners) {
        if(banners.size()<=1) {
            bannerView.setCanLoop(false);
        } else {
            bannerView.setCanLoop(true);
        }
        bannerView.setPages(new BannerHolderCreator(this), banners)
                .setPageIndicator(new int[]{R.drawable.ic_snimor_unselect, R.drawable.ic_snimor_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.setOnItemClickListener(new BannerClickListener(this));
    }

    private void loadNews() {
        // Requests the banner list; the result goes to a NewsLoadCallback that holds this
        // fragment.
        ApiClient2.getInstance().requestBanners(new NewsLoadCallback(this));
    }

    ActionListener adapterListener = new NewsAdapterListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-paging while the fragment is not in the foreground.
        bannerView.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 5000 ms until onPause stops them.
        bannerView.startTurning(5000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call_phone:
                AppUtils.callPhone(getString(R.string.hot_line_phone_number));
                break;
            case R.id.tv_sub_more:
                MyReceiver.recordModel("CAR_NEWS");
                startActivity(new Intent(getActivity(), CarNewsListActivity.class));
                break;
            case R.id.ll_new_car_mart:
                MyReceiver.recordModel("NEW_CAR");
                startActivity(new Intent(getActivity(), NewCarMartActivity.class));
                break;
            case R.id.ll_second_car_mart:
                MyReceiver.recordModel("USED_CAR");
                startActivity(new Intent(getActivity(), UsedCarListActivity.class));
                break;
            case R.id.ll_maintains:
                MyReceiver.recordModel("MAINTAIN");
                startActivity(new Intent(getActivity(), DoCarMaintenanceActivity.class));
                break;
            // These two tiles launch without a recordModel call; the unsalable-cars screen
            // receives its title as a string resource id extra.
            case R.id.ll_unsalable_car_saler:
                Intent intent = new Intent(getActivity(), ServiceFragmentActivity.class);
                intent.putExtra("KEY_SERVICE_TITLE", R.string.title_unsalable_cars);
                startActivity(intent);
                break;
            case R.id.ll_car_purchase:
                startActivity(new Intent(getActivity(), AppointValueActivity.class));
                break;
            case R.id.ll_transport:
                // Without a login, the request flag is set before the dialog opens, and the OK
                // button is handled by a LoginDialogListener built with this fragment.
                if(LoginManager2.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));
                } else {
                    LoginManager2.getInstance().setLoginRequested(true);
                    LoginDialogListener listener = new LoginDialogListener(this);
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.dialog_no_login_tip)
                            .setPositiveButton(R.string.ok, listener)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail page address is built from the tapped item's id, so position has to be a
        // valid index into newsList.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_URL",
                "http://wap.motormart.example/html/car_news_detail_app.html?id="+newsList.get(position).getId());
        startActivity(intent);
    }

}
