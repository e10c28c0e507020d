/*
 * Builds the auction center screen: a custom header with a verification menu, two buttons that
 * open the auction lists, short notice and Q&A lists, and a rotating ad banner with auction counts
 * beside it. Views are inflated in onInfluteView. onActivityCreated then sizes the banner, hides
 * the menu for users who have applied, and starts three network requests. Their callbacks store
 * results in fields and post view updates through runOnUiThread. The banner rotates on a
 * single-thread scheduled executor whose task advances currentItem and signals the handler, which
 * moves the pager on its looper; MyPageChangeListener keeps currentItem and the caption in step
 * with swipes. The executor is shut down before each restart and in onDestroyView.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.ads.AdsManager;
import com.solvirio.autostreets.auction.online.AuctionListActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionListActivity;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.log.BaiduLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.push.MyReceiver;
import com.solvirio.autostreets.ui.AdsPagerAdapter;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.user.VerifyInfo;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.pagerindicator.IconPageIndicator;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use the {@link AuctionFragment#newInstance} factory method to
 * create an instance of this fragment.
 *  竞拍中心
 */
public class AuctionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        HomeActivity.OnFragmentInteractionListener {
    /**
     * Both base URLs hold the same string; onItemClick appends the tapped item's id, so id 42
     * opens this prefix followed by 42.
     */
    public static final  String         BASE_URL_AUCTION_NOTICE = "http://wap.carsite.example/html/car_news_detail_app.html?id=";
    public static final  String         BASE_URL_AUCTION_QA     = "http://wap.carsite.example/html/car_news_detail_app.html?id=";
    private static final String         ARG_PARAM1              = "param1";
    private static final String         ARG_PARAM2              = "param2";
    /**
     * Sent to SingleInfoActivity under the "TYPE_AUCTION_NOTICE" extra: 1 by the more-notices
     * button and 2 by the more-Q&A button.
     */
    public static final  int            TYPE_REQUEST_NOTICES    = 1;
    public static final  int            TYPE_REQUEST_QA         = 2;
    private        String               mParam1;
    private        String               mParam2;
    private        ListView             mNoticeListView;
    private        ListView             mQAListView;
    SingleInfoAdapter              mNoticeAdapter;
    SingleInfoAdapter              mQAAdapter;
    /**
     * These stay null until the first response arrives; onFragmentInteraction refetches when
     * either is null or empty.
     */
    private        List<NoticeQA>       mNoticeList;
    private        List<NoticeQA>       mQAList;
    /**
     * 图片左右滑动
     */
    ViewPager mAdsPager;
    /**
     * 适配器
     */
    AdsPagerAdapter mAdsPagerAdapter;
    /**
     * 滑动图片指示点
     */
    IconPageIndicator mIndicator;
    /**
     * 滑动图片文字信息
     */
    private TextView mAdsText;
    /**
     * 广告图片视图列表
     */
    private List<View> imageViewsList;
    /**
     * 当前图片的索引号
     */
    private int currentItem;
    /**
     * 定义一个周期性执行线程池 按时间执行任务
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * 异步处理
     */
    private Handler handler = new Handler() {
        // The handler comes from the no-argument constructor, so it is bound to the looper of the
        // thread that constructs the fragment. The slide task posts empty messages here so the
        // pager is moved on that thread rather than on the executor thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // currentItem is read when the message is handled, so the page shown is the index last
            // written by SlideTask or onPageSelected.
            mAdsPager.setCurrentItem(currentItem);
        }
    };

    public AuctionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AuctionFragment.
     */
    public static AuctionFragment newInstance(String param1, String param2) {
        // The values travel in the arguments Bundle, so the framework can recreate the fragment
        // through the empty constructor and onCreate reads them back.
        AuctionFragment fragment = new AuctionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the findViewById lookups below and is returned at the end.
        rootView = inflater.inflate(R.layout.fragment_auction, container, false);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        mAdsPager = (ViewPager) findViewById(R.id.ads_pager);
        mNoticeListView = (ListView) findViewById(R.id.auction_notice_list);
        mQAListView = (ListView) findViewById(R.id.auction_qa_list);
        mAdsText = (TextView) findViewById(R.id.ads_text);


        // Both adapters start empty; loadNoticeQA hands them their lists when the responses
        // arrive.
        mNoticeAdapter = new SingleInfoAdapter(getActivity());
        mQAAdapter = new SingleInfoAdapter(getActivity());
        mNoticeListView.setAdapter(mNoticeAdapter);
        mQAListView.setAdapter(mQAAdapter);
        // This must run here, before onActivityCreated, because it assigns menuView and refreshUI
        // then dereferences it.
        customActionBar(getActivity(), findViewById(R.id.common_action_bar), getString(R.string.auction_center),
                getString(R.string.verify_auction));
        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        mNoticeListView.setOnItemClickListener(this);
        mQAListView.setOnItemClickListener(this);
        findViewById(R.id.actionbar_menu_text).setOnClickListener(this);
        findViewById(R.id.btn_online_auction).setOnClickListener(this);
        findViewById(R.id.btn_realtime_auction).setOnClickListener(this);
        findViewById(R.id.more_notices).setOnClickListener(this);
        findViewById(R.id.more_qa).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private TextView menuView;

    //自定义actionbar
    private void customActionBar(Context context, View root, String title, String rightMenu) {

        // Hides the activity's own action bar so that only the custom bar inside this layout is
        // shown.
        getActivity().getActionBar().hide();
        TextView titleTV = ((TextView) root.findViewById(R.id.actionbar_title));
        titleTV.setText(title);
        titleTV.setTextSize(20);
        titleTV.setTextColor(context.getResources().getColor(R.color.grey_666666));
        root.findViewById(R.id.actionbar_left_layout).setBackgroundResource(R.drawable.action_text_btn);
        // menuView is assigned only when rightMenu has text; otherwise it stays null.
        if (!TextUtils.isEmpty(rightMenu)) {
            menuView = (TextView) ((LinearLayout) root.findViewById(R.id.actionbar_right_layout)).findViewById
                    (R.id.actionbar_menu_text);
            menuView.setVisibility(View.VISIBLE);
            menuView.setText(rightMenu);
        }
    }

    //按屏幕宽度设置广告高度，已登录且已申请认证时隐藏认证菜单
    private void refreshUI() {
        RelativeLayout.LayoutParams adsPagerParams = (RelativeLayout.LayoutParams) mAdsPager.getLayoutParams();
        // The height is a fixed fraction of the screen width; a width of 1080 px gives (int)(1080
        // × 0.46268657) = 499 px.
        adsPagerParams.height = (int) (Util.getScreenWidth() * 0.46268657F);
        VerifyInfo verifyInfo = ProfileManager.getInstance().getVerifyInfo();
        // The menu is hidden only for a logged-in user whose verification has been applied for; in
        // every other case it stays as customActionBar left it.
        if (LoginManager.getInstance().isLogined() && verifyInfo.isApplied()) {
            menuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: refreshUI needs the views from onInfluteView, and the two loaders
        // only start requests whose callbacks fill the lists and the banner later.
        refreshUI();
        loadNoticeQA();
        loadAds();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The slide executor is shut down before the views go away, so its task stops posting page
        // changes for a pager that is being destroyed.
        stopPlay();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_menu_text:
                // Logged-in users go to the verification flow; anyone else is sent to login with
                // flag 3.
                if (LoginManager.getInstance().isLogined()) {
                    VerifyUIEntry.launchVerifyModel(getActivity());
                } else {
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 3);
                }
                break;
            case R.id.actionbar_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_online_auction:
                // The chosen module name is recorded through MyReceiver before the list screen
                // opens.
                MyReceiver.recordModel("ONLINE_AUCTION");
                Intent onlineIntent = new Intent(getActivity(), AuctionListActivity.class);
                onlineIntent.putExtra("KEY_LIST_TYPE", 0);
                startActivity(onlineIntent);
                break;
            case R.id.btn_realtime_auction:
                MyReceiver.recordModel("REAL_TIME_AUCTION");
                Intent realtimeIntent = new Intent(getActivity(), RealtimeAuctionListActivity.class);
                startActivity(realtimeIntent);
                break;
            case R.id.more_notices:
                Intent noticeIntent = new Intent(getActivity(), SingleInfoActivity.class);
                // Both "more" buttons open SingleInfoActivity and differ only in the value under
                // "TYPE_AUCTION_NOTICE": TYPE_REQUEST_NOTICES here and TYPE_REQUEST_QA below.
                noticeIntent.putExtra("TYPE_AUCTION_NOTICE", TYPE_REQUEST_NOTICES);
                startActivity(noticeIntent);
                break;
            case R.id.more_qa:
                Intent QAIntent = new Intent(getActivity(), SingleInfoActivity.class);
                QAIntent.putExtra("TYPE_AUCTION_NOTICE", TYPE_REQUEST_QA);
                startActivity(QAIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeQA model = (NoticeQA) parent.getItemAtPosition(position);
        // One listener serves both lists, so the identity of the parent picks the base URL; the
        // item comes from whichever list was tapped.
        if (parent == mNoticeListView) {
            Intent noticeIntent = new Intent(getActivity(), WebViewActivity.class);
            noticeIntent.putExtra("KEY_WEB_URL", BASE_URL_AUCTION_NOTICE + model.id);
            startActivity(noticeIntent);
        } else if (parent == mQAListView) {
            Intent qaIntent = new Intent(getActivity(), WebViewActivity.class);
            qaIntent.putExtra("KEY_WEB_URL", BASE_URL_AUCTION_QA + model.id);
            startActivity(qaIntent);
        }
    }

    private List<NoticeQA> getNoticeQAList(JSONObject object) {
        List<NoticeQA> list = new ArrayList<>();
        try {
            // A missing or non-array "data" field gives an empty list rather than null. Any
            // exception while filling is printed, and the items parsed up to that point are
            // returned.
            JSONArray data = object.optJSONArray("data");
            if (data == null) {
                return list;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                NoticeQA model = new NoticeQA();
                model.fillValue(item);
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 加载公告和问答列表
     */
    private void loadNoticeQA() {
        // The two requests run independently. The call with first argument "1" fills the notice
        // list and the call with "2" fills the Q&A list; both pass the same "1" and "5" after it.
        Proxyer.getNoticeQA(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                // The list is stored before the state check, so even if the screen is already gone
                // the field is non-empty and onFragmentInteraction will not refetch it.
                mNoticeList = getNoticeQAList(object);
                //解决界面销毁后调用页面刷新
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                // On the main thread the adapter gets the new list, then the list view's height is
                // recomputed from its children.
                getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                    @Override
                    public void runUI() {
                        mNoticeAdapter.notifyDataSetChanged(mNoticeList);
                        UIUtil.setListViewHeightBasedOnChildren(mNoticeListView);
                    }
                });
            }

            @Override
            public void onFailed(String ret, String msg) {
                // On failure a toast shows the returned code and message, and the list field keeps
                // its old value, so a later onFragmentInteraction can retry.
                showErrorToast(ret, msg);
            }
        }, "1", "1", "5");
        Proxyer.getNoticeQA(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                mQAList = getNoticeQAList(object);
                //解决界面销毁后调用页面刷新
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                    @Override
                    public void runUI() {
                        mQAAdapter.notifyDataSetChanged(mQAList);
                        UIUtil.setListViewHeightBasedOnChildren(mQAListView);
                    }
                });
            }

            @Override
            public void onFailed(String ret, String msg) {
                showErrorToast(ret, msg);
            }
        }, "2", "1", "5");
    }


    /**
     * 请求拍卖广告及拍卖信息
     */
    private void loadAds() {
        Proxyer.getInstance();
        Proxyer.getAuctionInfo(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                // The parsed ads go into the AdsManager singleton; the UI block below and
                // MyPageChangeListener both read them back from there.
                AdsManager.getInstance().parseAuctionAdsList(object);

                // This is called before the state check because refreshAuctionInfo makes its own
                // check before touching any view.
                refreshAuctionInfo(object);
                //解决界面销毁后调用页面刷新
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                //切换到主线程刷新广告
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final List<Ads> adsList = AdsManager.getInstance().getAuctionAdsList();
                        // Each response replaces the view list with a fresh one; SlideTask uses
                        // its size as the modulus.
                        imageViewsList = new ArrayList<View>();
                        for (final Ads ads : adsList) {
                            ImageView imageview = new ImageView(getActivity());
                            //点击图片打开广告链接
                            imageview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BaiduLog.ClickLog("HomeAd", ads.mName);
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("KEY_WEB_URL", ads.mClickUrl);
                                    startActivity(intent);
                                }
                            });
                            //异步下载图片
                            ImageLoaderUtil.download(ads.mPhotoUrl, imageview, 0);
                            // The image download is asynchronous, so each view is added to the
                            // list at once and fills in later; FIT_XY stretches the picture to the
                            // banner box.
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageViewsList.add(imageview);
                        }
                        // The indicator is attached once the pager has its new adapter, and the
                        // page-change listener is registered through the indicator.
                        mAdsPagerAdapter = new AdsPagerAdapter(imageViewsList);
                        mAdsPager.setAdapter(mAdsPagerAdapter);
                        mIndicator.setViewPager(mAdsPager);

                        mIndicator.setOnPageChangeListener(new MyPageChangeListener());
                        //显示第一张广告的名称
                        if (adsList != null && adsList.size() > 0) {
                            mAdsText.setText(adsList.get(0).mName);
                        }
                        // Stopping first means a repeated response never leaves two executors
                        // advancing the pager at the same time.
                        stopPlay();
                        startPlay();
                    }
                });
            }

            @Override
            public void onFailed(String ret, String msg) {
                showErrorToast(ret, msg);
            }
        });
    }

    /**
     * 刷新拍卖信息
     */
    private void refreshAuctionInfo(JSONObject object) {
        try {
            JSONObject data = object.optJSONObject("data");
            // A missing count defaults to 0. If "data" itself is absent, optJSONObject returns
            // null, the optInt call throws, and the catch below prints the trace, so no counts are
            // shown.
            final int onlineTimes = data.optInt("onlineAuctionTimes", 0);
            final int syncTimes = data.optInt("syncAuctionTimes", 0);
            //解决界面销毁之后的页面刷新
            if (UIUtil.isInvalidState2Dialog(getActivity())) {
                return;
            }
            getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                @Override
                public void runUI() {
                    String defaultText = getString(R.string.auction_times_already);
                    // Every "N" in the resource text is replaced by the count. With onlineTimes 7,
                    // each N becomes "7", and setColorfulText is then given "7" as the part to
                    // highlight.
                    String on = defaultText.replace("N", "" + onlineTimes);
                    String sync = defaultText.replace("N", "" + syncTimes);
                    TextView onlineView = (TextView) findViewById(R.id.online_auction_times);
                    TextView syncView = (TextView) findViewById(R.id.realtime_auction_times);
                    UIUtil.setColorfulText(onlineView, on, "" + onlineTimes);
                    UIUtil.setColorfulText(syncView, sync, "" + syncTimes);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // A new executor is created on every start, so the previous one has to be shut down first
        // by stopPlay.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first run happens with no delay and later runs follow every 5 seconds, so the first
        // run already moves from currentItem to the next page.
        scheduledExecutorService.scheduleAtFixedRate(new SlideTask(), 0, 5, TimeUnit.SECONDS);
    }

    /**
     * 停止图片切换
     */
    private void stopPlay() {
        // shutdown keeps the periodic task from running again. The field is null until the first
        // start, so this check covers a view destroyed before any ads loaded.
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }


    /**
     * 轮播图定时切换任务
     */
    private class SlideTask implements Runnable {
        @Override
        public void run() {
            // This runs on the executor thread. The index wraps with modulo: with 3 ads,
            // currentItem 2 becomes (2+1) % 3 = 0, and an empty message then asks the handler to
            // show that page.
            synchronized (mAdsPager) {
                //循环切换到下一张图片
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * ViewPager页面切换监听，更新广告文字并处理首尾循环
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This is true while the pager settles after a release and false once a drag starts; it
         * decides whether the edge wrap below applies.
         */
        boolean isAutoPlay = false;

        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // State 0 is idle. The caption is taken from the ad at the current page, but only
                // when that index lies inside the ads list.
                case 0:// 空闲中
                    List<Ads> adsList = AdsManager.getInstance().getAuctionAdsList();
                    if (adsList != null && adsList.size() > mAdsPager.getCurrentItem()) {
                        mAdsText.setText(adsList.get(mAdsPager.getCurrentItem()).mName);
                    }
                    // This applies only when the last gesture reached idle without settling. At
                    // rest on the last page the pager jumps to the first, and at rest on the first
                    // it jumps to the last; with 4 pages, a drag released on page 3 goes to 0.
                    if (mAdsPager.getCurrentItem() == mAdsPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        mAdsPager.setCurrentItem(0);
                    } else if (mAdsPager.getCurrentItem() == 0 && !isAutoPlay) {
                        mAdsPager.setCurrentItem(mAdsPager.getAdapter().getCount() - 1);
                    }
                    break;
                case 1:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
            }
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // currentItem follows the user's swipes, so the next timed slide continues from the
            // page the user chose.
            currentItem = position;
        }

    }

    /**
     * Both lists are fetched again when either one is missing or empty; the ads are not reloaded
     * here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        //列表未初始化或为空时重新获取数据
        if (mNoticeList == null || mNoticeList.size() == 0 ||
                mQAList == null || mQAList.size() == 0) {
            loadNoticeQA();
        }
    }
}
