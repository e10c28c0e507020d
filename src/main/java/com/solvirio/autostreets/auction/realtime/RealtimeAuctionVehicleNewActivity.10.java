package com.solvirio.autostreets.auction.realtime;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkKillView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.ui.IconTextSpan;
import com.solvirio.autostreets.ui.MarQueeText;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Detail screen for one realtime auction vehicle. updateUI() rebuilds all media lists and header
 * text from the bean held by RealtimeAuctionManager.
 */
public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {
    /**
     * When true, the deal-closed banner stays hidden even if the order is final.
     */
    protected boolean mIsReportView;

    @Bind(R.id.date_desc)
    TextView dateDesc;

    @Bind(R.id.auction_desc)
    TextView auctionDesc;

    @Bind(R.id.tv_desc)
    TextView tvDesc;

    /**
     * When true, the pageTypes other than 3 and 5 show the title and time in mSearchLayout instead
     * of auctionDesc/dateDesc.
     */
    protected boolean mIsFromSearchPage;

    @Bind(R.id.sellname)
    TextView sellname;

    private String mMaintenanceId;

    @Bind(R.id.tv_desc2)
    TextView tvDesc2;

    ArrayList<VideoBean> mVideoList = new ArrayList<>();

    ArrayList<ImageBean> mStarPhotoList = new ArrayList<>();

    ArrayList<ImageBean> mSkeletonPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();
    ArrayList<ImageBean> mInteriorPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mConditionPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mElectricPhotoList = new ArrayList<>();

    String url = "";

    private boolean mSmallRings;
    private boolean hasSmallRingsRights;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.auction_desc_search)
    TextView mAuctionDescSearch;
    @Bind(R.id.date_desc_search)
    TextView mDateDescSearch;

    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;
    @Bind(R.id.ll_top_status)
    LinearLayout llTopStatus;
    @Bind(R.id.all_net_work_kill)
    AllNetWorkKillView mAllNetWorkKillView;
    private String mAuctionItemId;
    @Bind(R.id.ll_order_final)
    LinearLayout mLlOrderFinal;
    @Bind(R.id.ll_trade_info)
    LinearLayout mLlTradeInfo;
    @Bind(R.id.order_final)
    MarQueeText mOrderFinal;
    @Bind(R.id.vib_special)
    ImageView mSpecialImage;
    @Bind(R.id.tv_trade_info)
    TextView mTvTradeInfo;
    @Bind(R.id.tv_trade_notes)
    TextView mTvTradeNotes;
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    @Bind(R.id.tv_not_on_the_scene)
    TextView tvNotOnTheScene;
    @Bind(R.id.tv_score_desc)
    TextView tvScoreDesc;
    @Bind(R.id.tv_score_desc_title)
    TextView tvScoreDescTitle;
    @Bind(R.id.tv_scoredesc_supplement)
    TextView tvScoredescSupplement;
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.tv_status2)
    TextView tvStatus2;

    private boolean isDestroyed = false;

    /**
     * Can be called repeatedly. Each call clears and rebuilds every list, so the same bean gives
     * the same result. The work runs on the UI thread because it touches views.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                // Stops here if the activity is gone, or if the manager has no detail yet. No view
                // is changed in either case.
                if (getActivity() == null) {
                    return;
                }
                RealtimeAuctionVehicleNewBean vehicleNewBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                if (vehicleNewBean == null) {
                    return;
                }
                // The lists are cleared first so a second call does not append duplicate media to
                // the banner.
                mVideoList.clear();
                mStarPhotoList.clear();
                mSkeletonPhotoList.clear();
                mFacadePhotoList.clear();
                mInteriorPhotoList.clear();
                mConditionPhotoList.clear();
                mElectricPhotoList.clear();
                // The facade, skeleton, interior, condition and electric blocks run in that order,
                // which fixes the order of videos in mVideoList. A null report item is skipped,
                // but a present one must have a non-null getItemInfoList() and photo lists,
                // because they are iterated without checks.
                RealtimeAuctionVehicleNewBean.ReportItem facadeReportItem = vehicleNewBean.getFacade();
                if (facadeReportItem != null) {
                    if (!TextUtils.isEmpty(facadeReportItem.getMediaUrl())) {
                        if (facadeReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(facadeReportItem.getMediaPhotoUrl(), "http://" + facadeReportItem.getMediaUrl(), "外观"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + facadeReportItem.getMediaPhotoUrl(), "http://" + facadeReportItem.getMediaUrl(), "外观"));
                        }
                    }

                    // The special image is swapped for the video banner only inside the non-null
                    // facade block. With no facade report, the visibility of both views is left
                    // unchanged.
                    if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                        mSpecialImage.setVisibility(View.GONE);
                        mVib.setVisibility(View.VISIBLE);
                    }

                    // A photo path that contains "http" is used as is. Any other path is treated
                    // as relative and gets the image host prefix. Each list tags its ImageBeans
                    // with its own constant: star 1, skeleton 2, facade 3, interior 4, condition
                    // 5, electric 6.
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : facadeReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mFacadePhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 3));
                            } else {
                                mFacadePhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 3));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem skeletonReportItem = vehicleNewBean.getSkeleton();
                if (skeletonReportItem != null) {
                    if (!TextUtils.isEmpty(skeletonReportItem.getMediaUrl())) {
                        if (skeletonReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(skeletonReportItem.getMediaPhotoUrl(), "http://" + skeletonReportItem.getMediaUrl(), "骨架"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + skeletonReportItem.getMediaPhotoUrl(), "http://" + skeletonReportItem.getMediaUrl(), "骨架"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : skeletonReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mSkeletonPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 2));
                            } else {
                                mSkeletonPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 2));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem interiorReportItem = vehicleNewBean.getInterior();
                if (interiorReportItem != null) {
                    if (!TextUtils.isEmpty(interiorReportItem.getMediaUrl())) {
                        if (interiorReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(interiorReportItem.getMediaPhotoUrl(), "http://" + interiorReportItem.getMediaUrl(), "内饰"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + interiorReportItem.getMediaPhotoUrl(), "http://" + interiorReportItem.getMediaUrl(), "内饰"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : interiorReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mInteriorPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 4));
                            } else {
                                mInteriorPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 4));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem conditionReportItem = vehicleNewBean.getCondition();
                if (conditionReportItem != null) {
                    if (!TextUtils.isEmpty(conditionReportItem.getMediaUrl())) {
                        if (conditionReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(conditionReportItem.getMediaPhotoUrl(), "http://" + conditionReportItem.getMediaUrl(), "工况"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + conditionReportItem.getMediaPhotoUrl(), "http://" + conditionReportItem.getMediaUrl(), "工况"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : conditionReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                // Unlike facade, skeleton and interior, condition photos take the
                                // damage description from the item info. Every photo under one
                                // item therefore shares one description. Electric does the same.
                                mConditionPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), url.getPhotoUrl(), 5));
                            } else {
                                mConditionPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 5));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem electricReportItem = vehicleNewBean.getElectric();
                if (electricReportItem != null) {
                    if (!TextUtils.isEmpty(electricReportItem.getMediaUrl())) {
                        if (electricReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(electricReportItem.getMediaPhotoUrl(), "http://" + electricReportItem.getMediaUrl(), "电器"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + electricReportItem.getMediaPhotoUrl(), "http://" + electricReportItem.getMediaUrl(), "电器"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : electricReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mElectricPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), url.getPhotoUrl(), 6));
                            } else {
                                mElectricPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 6));
                            }
                        }
                    }
                }

                if (vehicleNewBean != null && vehicleNewBean.getStarPhotoList() != null) {
                    for (RealtimeAuctionVehicleNewBean.StarPhoto starPhoto : vehicleNewBean.getStarPhotoList()) {
                        if (starPhoto.getPhotoUrl().contains("http")) {
                            mStarPhotoList.add(new ImageBean(starPhoto.getPhotoName(), null, starPhoto.getPhotoUrl(), 1));
                        } else {
                            mStarPhotoList.add(new ImageBean(starPhoto.getPhotoName(), null, "http://images.vehicle-media.example/" + starPhoto.getPhotoUrl(), 1));
                        }
                    }
                }
                // From here on getBaseInfo() is dereferenced with no null check, so the bean must
                // carry base info.
                mMaintenanceId = String.valueOf(vehicleNewBean.getBaseInfo().getMaintenanceId());
                mSmallRings = vehicleNewBean.getBaseInfo().isSmallRings();
                hasSmallRingsRights = ProfileManager.getInstance().hasSmallRingsRight(mSmallRings, vehicleNewBean.getBaseInfo().getMargin(), false);
                // pageType 3 and 5 are kept as set elsewhere. Any other value is replaced from
                // isCheck: 1 when isCheck == 1, otherwise 2. Only 1 and 2 fetch the status by
                // vehicle sid.
                if (pageType != 3 && pageType != 5) {
                    pageType = vehicleNewBean.getBaseInfo().getIsCheck() == 1 ? 1 : 2;
                }
                if (pageType == 1 || pageType == 2) {
                    getStatusByAuctionVehicleSid();
                }

                init();

                sellname.setText(vehicleNewBean.getBaseInfo().getVehicleTitle());

                // pageType 5 is the all-network mode.
                boolean isAllNet = pageType == 5;
                if (vehicleNewBean.getBaseInfo() != null
                        && vehicleNewBean.getBaseInfo().isOrderFinal()
                        && !mIsReportView) {
                    // 成交
                    mLlOrderFinal.setVisibility(View.VISIBLE);
                    // A null final description leaves whatever text mOrderFinal already had.
                    if (vehicleNewBean.getBaseInfo().getOrderFinalDesc() != null) {
                        mOrderFinal.setText(vehicleNewBean.getBaseInfo().getOrderFinalDesc());
                    }
                } else {
                    // 未成交
                    mLlOrderFinal.setVisibility(View.GONE);
                }
                String dealRemark = vehicleNewBean.getBaseInfo().getDealRemark();
                // With an empty deal remark, both remark views are hidden. The all-network kill
                // price, kill info, plan and guide are then not set up at all.
                if (TextUtils.isEmpty(dealRemark)) {
                    mTvTradeNotes.setVisibility(View.GONE);
                    mLlTradeInfo.setVisibility(View.GONE);
                } else {
                    if(isAllNet){
                    // 全网通
                    boolean isKill = vehicleNewBean.getBaseInfo().getAvType() == 2;
                        if (isKill) {
                            if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getReservePrice())) {
                                mAllNetWorkKillView.setKillPrice(vehicleNewBean.getBaseInfo().getReservePrice());
                            }
                            llAllNetBottom.setKillInfo(mAuctionItemId);
                            mAllNetWorkKillView.setVisibility(View.VISIBLE);
                        }
                        mTvTradeNotes.setVisibility(View.GONE);
                        mLlTradeInfo.setVisibility(View.VISIBLE);
                        mTvTradeInfo.setText(dealRemark);
                        llAllNetBottom.setPlan(vehicleNewBean.getBaseInfo().getCommissionDesc());
                        showAllNetGuideDelay(isKill);
                    }else {
                        mLlTradeInfo.setVisibility(View.GONE);
                        mTvTradeNotes.setVisibility(View.VISIBLE);
                        //交易备注：
                        IconTextSpan iconSpan = new IconTextSpan(RealtimeAuctionVehicleNewActivity.this,
                                R.color.red_1ae85332,
                                R.color.red_e85332,
                                "交易备注",
                                23f,
                                10f,
                                0f,
                                12f,
                                5f);
                        // The leading space is a placeholder character. The icon span covers index
                        // 0 to 1 and draws the "交易备注" label in place of that space, ahead of the
                        // remark text.
                        SpannableString spString = new SpannableString(" " + dealRemark);
                        spString.setSpan(iconSpan,
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvTradeNotes.setText(spString);
                    }
                }

                if (pageType != 3 && pageType != 5) {
                    // Each part carries its own " | " suffix. Mileage always contributes one, even
                    // when it falls back to "里程不详 | ", so desc is at least 3 characters and the
                    // cut below stays in range.
                    String licenseCode = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getLicenseCode()) ? vehicleNewBean.getBaseInfo().getLicenseCode() + " | " : "";
                    String licenseValue = vehicleNewBean.getBaseInfo().getVehicleCard() == 1 ? (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getRegisterLicenseYears()) ? vehicleNewBean.getBaseInfo().getRegisterLicenseYears() + " | " : "") : "未上牌 | ";
                    String mileage = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getDisplayMileage()) ? vehicleNewBean.getBaseInfo().getDisplayMileage() + " | " : "里程不详 | ";
                    String display = "";
                    if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getUsingModel())) {
                        display += vehicleNewBean.getBaseInfo().getUsingModel();
                    }

                    String desc = licenseCode + licenseValue + mileage + display;
                    // This drops the dangling separator when the using model is empty. For
                    // example, "京A | 里程不详 | " minus its last 2 characters becomes "京A | 里程不详 "
                    // (length 11 to 9).
                    if (desc.trim().endsWith("|")) {
                        desc = desc.substring(0, desc.length() - 2);
                    }
                    tvDesc.setText(desc);

                    // The start and end times are epoch milliseconds, formatted in the device
                    // default time zone. The start shows date and time, the end only HH:mm.
                    Date date = new Date();
                    date.setTime(vehicleNewBean.getBaseInfo().getStartedTime());
                    String timeDesc = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    Date date2 = new Date();
                    date2.setTime(vehicleNewBean.getBaseInfo().getEndTime());
                    String timeDesc2 = simpleDateFormat.format(date2);
                    if (mIsFromSearchPage) {
                        auctionDesc.setVisibility(View.GONE);
                        dateDesc.setVisibility(View.GONE);
                        mSearchLayout.setVisibility(View.VISIBLE);
                        mAuctionDescSearch.setText(vehicleNewBean.getBaseInfo().getTitle());
                        mDateDescSearch.setText(timeDesc + "-" + timeDesc2);
                    } else {
                        auctionDesc.setVisibility(View.VISIBLE);
                        auctionDesc.setText("所属专场: " + vehicleNewBean.getBaseInfo().getTitle());
                        dateDesc.setVisibility(View.VISIBLE);
                        dateDesc.setText("拍卖时间: " + timeDesc + "-" + timeDesc2);
                        mSearchLayout.setVisibility(View.GONE);
                    }
                    llTopStatus.setVisibility(View.GONE);

                    // The location text is only ever made visible here, never hidden. A view shown
                    // by an earlier call stays shown.
                    if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getCarLocationStr())) {
                        tvNotOnTheScene.setVisibility(View.VISIBLE);
                        tvNotOnTheScene.setText(vehicleNewBean.getBaseInfo().getCarLocationStr());
                    }
                } else {
                    String licenseCode = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getLicenseCode()) ? vehicleNewBean.getBaseInfo().getLicenseCode() + " | " : "";
                    String licenseValue = vehicleNewBean.getBaseInfo().getVehicleCard() == 1 ? (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getRegisterLicenseYears()) ? vehicleNewBean.getBaseInfo().getRegisterLicenseYears() + " | " : "") : "未上牌 | ";
                    String mileage = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getDisplayMileage()) ? vehicleNewBean.getBaseInfo().getDisplayMileage() + " | " : "里程不详 | ";
                    String skeleton = vehicleNewBean.getSkeleton() != null ? "骨架:" + vehicleNewBean.getSkeleton().getStarSystem() + "星" : "";
                    String desc = licenseCode + licenseValue + mileage + skeleton;
                    tvDesc.setText(desc);

                    // A null start price is shown as "-" rather than formatted.
                    String price = vehicleNewBean.getBaseInfo().getStartPrice() == null ? "-" : Util.formatCurrency(vehicleNewBean.getBaseInfo().getStartPrice().doubleValue());
                    // Html.fromHtml is used for the font colour on the price. pageType 3 shows
                    // start price, margin and bid step, while pageType 5 shows only the margin.
                    String priceDesc = pageType == 3 ? "起拍价:<font color='#ff6600'>" + price + "</font>元 | 交易保证金:" + vehicleNewBean.getBaseInfo().getMargin() + " | 加价幅度:" + vehicleNewBean.getBaseInfo().getPlusRange() + "元" : "交易保证金:" + vehicleNewBean.getBaseInfo().getMargin();
                    // The text is set either way, but the view is only made visible for
                    // non-special auctions.
                    if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                        tvDesc2.setVisibility(View.VISIBLE);
                    }
                    tvDesc2.setText(Html.fromHtml(priceDesc));
                    auctionDesc.setVisibility(View.GONE);
                    dateDesc.setVisibility(View.GONE);
                    mSearchLayout.setVisibility(View.GONE);
                    llTopStatus.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getUsingModel())) {
                        tvStatus1.setVisibility(View.GONE);
                    } else {
                        tvStatus1.setVisibility(View.VISIBLE);
                        tvStatus1.setText(vehicleNewBean.getBaseInfo().getUsingModel());
                    }
                    if (TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getOwnerCurrent())) {
                        tvStatus2.setVisibility(View.GONE);
                    } else {
                        tvStatus2.setVisibility(View.VISIBLE);
                        tvStatus2.setText(vehicleNewBean.getBaseInfo().getOwnerCurrent());
                    }
                }
                setGhView(vehicleNewBean);
                // The remaining sections are only filled while the activity is not destroyed. Work
                // above this point has already run regardless.
                if (!isDestroyed) {
                    String vehicleDesc = vehicleNewBean.getBaseInfo().getVehicleDesc();

                    isFavorite = vehicleNewBean.getBaseInfo().isFavorite();
                    refreshFavorite();
                    initStarPhonto(vehicleNewBean);
                    // pageType 2 skips the score and report sections. Further down it shows the
                    // plain vehicle description instead, with an empty string when none is given.
                    if (pageType != 2) {
                        initScore(vehicleNewBean);
                    }
                    initVehicleInfo(vehicleNewBean);
                    // getReportType() returns a boxed Integer. Checking it for null first keeps
                    // the == 2 unboxing from throwing, and a null value falls through to
                    // initProcessInfo.
                    if (null != vehicleNewBean.getBaseInfo().getReportType()
                            && vehicleNewBean.getBaseInfo().getReportType() == 2) {
                        initProcessInfoReport(vehicleNewBean);
                    } else {
                        initProcessInfo(vehicleNewBean);
                    }
                    if (pageType != 2) {
                        initReport(vehicleNewBean);
                    }
                    if (pageType == 2 && pageType == 2) {
                        tvScoreDescTitle.setVisibility(View.VISIBLE);
                        tvScoreDesc.setVisibility(View.VISIBLE);
                        tvScoreDesc.setText(TextUtils.isEmpty(vehicleDesc) ? "" : vehicleDesc);
                        tvScoredescSupplement.setVisibility(View.VISIBLE);
                    }
                }
                // For pageType 3, dismiss() is not called here.
                if (3 != pageType) {
                    dismiss();
                }
            }
        });
    }

    private boolean isFavorite = false;

    /**
     * The value is preserved by updateUI when it is 3 or 5. Otherwise updateUI overwrites it with
     * 1 or 2.
     */
    private int pageType;
}
