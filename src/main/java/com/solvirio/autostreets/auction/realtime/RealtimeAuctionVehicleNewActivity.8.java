package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickAction;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickActionBar_V;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickActionWidget;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.common.PoiCitySearch;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoImageBanner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity that shows the details of a realtime auction vehicle.
 * It covers the favorite state, the share and quick-action menus, the Nissan detail view
 * and the bid result hand-back.
 */
public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener , Handler.Callback, LoginUtil.LoginCallback {

    @Bind(R.id.sv_main)
    NestedScrollView svMain;

    private String mAuctionItemId;

    private String mAuctionName;

    private int pageType;

    private Menu mMenu;

    @Bind(R.id.ll_report)
    LinearLayout llReport;

    @Bind(R.id.ll_report_gj)
    LinearLayout llReportGj;
    @Bind(R.id.ll_report_dq)
    LinearLayout llReportDq;
    @Bind(R.id.ll_report_wg)
    LinearLayout llReportWg;


    @Bind(R.id.ll_report_gk)
    LinearLayout llReportGk;

    @Bind(R.id.ll_report_ns)
    LinearLayout llReportNs;


    @Bind(R.id.ll_score)
    LinearLayout llScore;

    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;
    @Bind(R.id.ll_base_config_more)
    LinearLayout llBaseConfigMore;

    @Bind(R.id.ll_annex_more)
    LinearLayout llAnnexMore;

    private QuickActionBar_V popMenu;

    @Bind(R.id.ll_gh_report)
    LinearLayout mLlGhReport;

    @Bind(R.id.ll_indicator)
    LinearLayout mLlIndicator;

    @Bind(R.id.ib_menu)
    ImageButton ibMenu;

    /**
     * The position in this array becomes the quick-action id used by the scroll switch in
     * showMenu.
     */
    private final String[] menus = new String[]{
            "骨架检测", "外观检测", "内饰检测", "工况检测", "电器检测"};

    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();

    String url = "";

    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    @Bind(R.id.vib_special)
    ImageView mSpecialImage;




    private boolean isFavorite = false;

    private void refreshFavorite() {
        if (LoginManager.getInstance().isLogined()) {
            ivFav.setVisibility(View.VISIBLE);
            if (isFavorite) {
                ivFav.setImageResource(R.drawable.favorite_on);
            } else {
                ivFav.setImageResource(R.drawable.favorite_off);
            }
            // Sends the favorite state back to the caller as 1 or 0.
            setFavResult(isFavorite ? 1:0);
        } else {
            // When logged out, the icon is always shown as not favorited and no result is set.
            ivFav.setVisibility(View.VISIBLE);
            ivFav.setImageResource(R.drawable.favorite_off);
        }
    }

    @Bind(R.id.iv_fav)
    ImageView ivFav;
    private void setFavResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("is_favorite", result);
        // setResult replaces any earlier result, so only the last of the 1010, 1011 and 1012
        // results set before finishing reaches the caller.
        setResult(1010, intent);
    }

    public void setBidPriceResult(double bidPrice) {
        Intent intent = new Intent();
        intent.putExtra("bid_price",bidPrice);

        setResult(1012, intent);

    }

    public void setOnlineBidResult(double bidPrice) {
        Intent intent = new Intent();
        intent.putExtra("key_online_bid_price",bidPrice);

        setResult(1011, intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        findViewById(R.id.ic_share).setVisibility(View.VISIBLE);
        // The favorite result is set again every time the options menu is created.
        refreshFavorite();
        return super.onCreateOptionsMenu(menu);
    }



    private void showShareMenu(boolean isShow) {
        // Blanks the first menu item's icon and title and disables it. Nothing happens until mMenu
        // is set, and isShow has no effect.
        if(mMenu != null) {
            mMenu.getItem(0).setIcon(null);
            mMenu.getItem(0).setEnabled(false);
            mMenu.getItem(0).setTitle("  ");
        }
    }

    private void showMenu() {
        // The popup is built once, on first use, and then reused, so its actions and listener are
        // only added one time.
        if (popMenu == null) {
            popMenu = new QuickActionBar_V(this);
            for (int i = 0; i < menus.length; i++) {
                QuickAction quickAction = new QuickAction(menus[i], i);
                popMenu.addQuickAction(quickAction);
            }
            popMenu.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
                @Override
                public void onQuickActionClicked(QuickActionWidget widget, int buttonId, final int index) {
                    // Scroll offset of the selected report section inside the scroll view
                    int scrollTo = 0;
                    int svMainTop = 0;
                    // buttonId is the index given to each QuickAction, so these cases must follow
                    // the order of the menus array. Reordering menus without changing the cases
                    // scrolls to the wrong section.
                    switch (buttonId) {
                        //骨架
                        case 0:
                            svMainTop = llReport.getTop();
                            // The section's top is added to llReport's top, so the section top is
                            // taken relative to llReport and the sum is an offset inside the
                            // scroll content.
                            scrollTo = svMainTop + llReportGj.getTop();
                            break;
                        //外观
                        case 1:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportWg.getTop();

                            break;
                        //内饰
                        case 2:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportNs.getTop();
                            break;
                        //工况
                        case 3:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportGk.getTop();
                            break;
                        //电器
                        case 4:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportDq.getTop();
                            break;
                    }


                    Log.d("test", "scrollTo:" + scrollTo);
                    // Zero means no case matched, so there is no scroll. A section whose computed
                    // offset is exactly 0 is also left unscrolled.
                    if (scrollTo != 0) {
                        // Scrolls to one pixel above the computed section offset. The scroll is
                        // posted so it runs after work already queued on the view.
                        final int finalScrollTo = scrollTo - 1;
                        svMain.post(new Runnable() {
                            @Override
                            public void run() {
                                svMain.scrollTo(0, finalScrollTo);
                            }
                        });
                    }

                }
            });
        }
        popMenu.show(ibMenu);
    }

    private void showShare() {
        StatService.onEvent(this, "ShareAuctionBidDetail", "分享同步拍详情", 1);

        RealtimeAuctionVehicleNewBean vehicleDetail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        if (vehicleDetail == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = vehicleDetail.getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        // An avType of 2 selects the flash-sale prefix. Any other value uses the general prefix.
        String vehType = baseInfo.getAvType()  == 2 ? "限时秒杀！" : "全网拍优质车源！";
        // With pageType 5 the title is the prefix plus the vehicle title. Otherwise the auction
        // name is appended only when it is not empty.
        String titleTemp = pageType==5 ? vehType + " " +baseInfo.getVehicleTitle() : TextUtils.isEmpty(mAuctionName) ? "拍卖好车！ " + baseInfo.getVehicleTitle() : "拍卖好车！ " + baseInfo.getVehicleTitle() + "——" + mAuctionName;

        String coverUrlTemp = "";
        // The first star photo is used as the cover. With no photos the cover stays empty.
        if(vehicleDetail.getStarPhotoList() != null && vehicleDetail.getStarPhotoList().size() > 0) {
            coverUrlTemp = ((RealtimeAuctionVehicleNewBean.StarPhoto) vehicleDetail.getStarPhotoList().get(0)).getPhotoUrl();
        }


        int vehicleCard = baseInfo.getVehicleCard();
        String mileage = baseInfo.getDisplayMileage();
        String useName = baseInfo.getUsingModel();

        StringBuilder msg = new StringBuilder();
        // Only a vehicleCard of 1 shows the first registration year. Any other value shows the
        // vehicle as unregistered.
        if(vehicleCard == 1) {

            msg.append(" 首次上牌 " + baseInfo.getRegisterLicenseYears());
        }  else {
            msg.append(" 首次上牌 未上牌");
        }

        if(!TextUtils.isEmpty(mileage)) {
            msg.append(" | " + mileage);
        }

        if(!TextUtils.isEmpty(useName)) {
            msg.append(" | 使用性质 " + useName);
        }

        // A start time of 0 means it is not known, so it is left out. Other values are epoch
        // milliseconds, formatted in the device's default time zone.
        if (baseInfo.getStartedTime() != 0) {
            Date date = new Date();
            date.setTime(baseInfo.getStartedTime());
            msg.append(" | " + new SimpleDateFormat("yyyy-MM-dd").format(date) + "开拍");
        }

        // The share dialog is only shown when the activity is in a state that allows dialogs. Any
        // exception from it is printed and swallowed.
        if (!UIUtil.isInvalidState2Dialog(this)) {
            try {
                String imageUrl = coverUrlTemp;
                // Any path without "http" somewhere in it gets the image host prefixed. An empty
                // cover becomes the bare host.
                if(!coverUrlTemp.contains("http")) {
                    imageUrl = "http://images.auction-site.example/" + coverUrlTemp;
                }
                ShareShowDialog.showDialog(this, this, this,
                        msg.toString(), titleTemp, url, imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void favAction() {
        // When logged in, this toggles the favorite: it removes it if already set, otherwise saves
        // it.
        if(LoginManager.getInstance().isLogined()) {
            if(isFavorite) {
                showProgress(R.string.waiting, false);
                Proxyer.getInstance().removeFavorite(delFavListener, ProfileManager.getInstance().getUserID(), mAuctionItemId,"2");
            } else {
                showProgress(R.string.waiting, false);
                Proxyer.getInstance().saveFavorite(saveFavListener, ProfileManager.getInstance().getUserID(), mAuctionItemId,"2");
            }
        } else {
            //停止计时
            if (bidView != null) {
                bidView.stop();
            }

            LoginUtil.getInstance().enterLoignWithCallback(RealtimeAuctionVehicleNewActivity.this,0, this);

        }

    }

    private void loading() {
        // The "SpecialAuction" auction type loads the Nissan detail. Every other type, including a
        // missing one, loads the standard detail.
        if ("SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))){
            Proxyer.fetchNissanVehicleDetail(listenerNissanVehicleDetail, mAuctionItemId, ProfileManager.getInstance().getUserID());
        } else {
            Proxyer.fetchRealtimeAuctionVehicleDetailsV4(listener, mAuctionItemId, ProfileManager.getInstance().getUserID());
        }

    }

    private void setGhView(RealtimeAuctionVehicleNewBean vehicleDetail) {
        if (vehicleDetail == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = vehicleDetail.getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        // reportType is checked for null before comparing with 2, so a missing value is skipped
        // instead of failing on unboxing.
        if(baseInfo.getReportType() != null && baseInfo.getReportType() == 2) {
            // Report type 2 shows the gh report and hides the score, records, config, annex,
            // report and indicator sections.
            mLlGhReport.setVisibility(View.VISIBLE);
            llScore.setVisibility(View.GONE);
            llViewMaintenanceRecord.setVisibility(View.GONE);
            llBaseConfigMore.setVisibility(View.GONE);
            llAnnexMore.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.GONE);
            // Replaces any earlier scroll listener with one that does nothing.
            svMain.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

            showShareMenu(false);
        }



    }


    NissanVehicleDetailBean mNissanVehicleDetailBean;
    private CountDownTimer mCountDownTimer;
    @Bind(R.id.textView3)
    TextView mStartPrice;
    @Bind(R.id.textView4)
    TextView mStatusName;
    @Bind(R.id.textView5)
    TextView mRemainingName;
    @Bind(R.id.textView6)
    TextView mRemainingTime;
    @Bind(R.id.sellname)
    TextView sellname;

    @Bind(R.id.textView12)
    TextView mVehicleAddr;

    MapView mMapView;
    private void updateNissanUI() {
        // Runs on the main thread because every step below touches views.
        runOnUiThread(()->{
            // Skips the update if the activity is gone or no detail has been loaded.
            if (this.getActivity() != null && mNissanVehicleDetailBean != null) {
                this.mFacadePhotoList.clear();
                mStartPrice.setText(String.valueOf("¥" + Util.formatForCash2(mNissanVehicleDetailBean.getData().getStartPrice())));
                mStatusName.setText(mNissanVehicleDetailBean.getData().getStatusName());
                // Status "0" means the auction has not started. Any running timer is cancelled and
                // the not-started notice is shown instead of a countdown.
                if(mNissanVehicleDetailBean.getData().getStatus().equals("0")) {
                    cancelTimer();
                    mRemainingTime.setText(mNissanVehicleDetailBean.getData().getNotStartNotice());
                    mRemainingName.setVisibility(View.INVISIBLE);
                }else if(mNissanVehicleDetailBean.getData().getRemainingTime()>0&&mCountDownTimer==null) {
                    // Remaining time is taken as seconds and converted to milliseconds, ticking
                    // once per second. A timer is only created when none exists, so a later
                    // refresh never starts a second one.
                    mCountDownTimer = new CountDownTimer(mNissanVehicleDetailBean.getData().getRemainingTime()*1000, 1000) {
                        @Override
                        public void onFinish() {
                            mRemainingTime.setText("已结束");
                            mRemainingName.setVisibility(View.INVISIBLE);
                            mRemainingTime.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Splits the remaining milliseconds into hours, minutes and seconds.
                            // For example, 3725000 ms gives 1 h, 2 min and 5 s, shown as
                            // "01:02:05". Hours are not wrapped at 24, so 100 h or more shows
                            // three hour digits.
                            int timeHourseLeft = (int) (millisUntilFinished / 3600000);
                            int timeMinsLeft = (int) (millisUntilFinished / 60000) % 60;
                            int timeSecondLeft = (int) (millisUntilFinished / 1000) % 60;

                            StringBuilder stringBuilder = new StringBuilder();
                            if (timeHourseLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeHourseLeft));
                            stringBuilder.append(":");
                            if (timeMinsLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeMinsLeft));
                            stringBuilder.append(":");
                            if (timeSecondLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeSecondLeft));


                            mRemainingTime.setText(stringBuilder.toString());
                            mRemainingName.setVisibility(View.VISIBLE);

                        }
                    };
                    mCountDownTimer.start();
                }else{
                    mRemainingTime.setText("已结束");
                    mRemainingName.setVisibility(View.INVISIBLE);
                    mRemainingTime.setVisibility(View.INVISIBLE);
                }
                // Special auctions show the single image instead of the banner.
                if ("SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))){
                    mSpecialImage.setVisibility(View.VISIBLE);
                    mVib.setVisibility(View.GONE);
                }
                // The image is loaded from the image host plus the returned path.
                Glide.with(this).load("http://images.auction-site.example/" + mNissanVehicleDetailBean.getData().getLeft45Url()).into(mSpecialImage);
                initNissan();
                sellname.setText(mNissanVehicleDetailBean.getData().getVehicleName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.bxlc)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowDisplayMileage()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.spny)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowLicenseYears()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.spcc)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getLicenseCity()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.syxz)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getUsingModel()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.ccny)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowProducedYears()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.njdq)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getNextAnnualExamination()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.csys)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getBodyColor()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.bsqlx)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getTransmissionType()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.ghcs)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getTransferNumber()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView11)).setText(mNissanVehicleDetailBean.getData().getContact()+" "+mNissanVehicleDetailBean.getData().getCellphone());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(RealtimeAuctionVehicleNewActivity.this,AccessionInformationActivity.class);
                        // The ids are passed as strings.
                        intent.putExtra("vmId",mNissanVehicleDetailBean.getData().getVmAuctionId()+"");
                        intent.putExtra("limitBid",mNissanVehicleDetailBean.getData().getLimitBid()+"");
                        startActivity(intent);
                    }
                });
                mVehicleAddr.setText(mNissanVehicleDetailBean.getData().getVehicleAddr());
                PoiCitySearch mPoiCitySearch = new PoiCitySearch(this);

                // Searches the vehicle address to place it on the map.
                new PoiCitySearch(this).searchPoiInCity(svMain, mMapView, mNissanVehicleDetailBean.getData().getVehicleAddr());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView18)).setText(mNissanVehicleDetailBean.getData().getRuleName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView18)).setOnClickListener((v)->{

                    Intent intent=new Intent(this, WebViewActivity.class);
                    // The rules page receives the rule id, the user id and the auction id as query
                    // parameters.
                    intent.putExtra("KEY_WEB_URL","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getRuleId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    LogUtil.d("----WebViewActivity","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getRuleId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    startActivity(intent);
                });
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView21)).setText(mNissanVehicleDetailBean.getData().getAgreementName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView21)).setOnClickListener((v)->{

                    Intent intent=new Intent(this, WebViewActivity.class);
                    // Opens the same page as the rules link, but with the agreement id as
                    // ruleAgreementId.
                    intent.putExtra("KEY_WEB_URL","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getAgreementId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    LogUtil.d("----WebViewActivity","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getAgreementId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    startActivity(intent);
                });

            }
        });


    }
    // Dash placeholder for missing values
    String showTwoLine(String data) {
        // Null or empty values show a dash. A string of only spaces is returned unchanged.
        if(data==null||data.isEmpty()){
            return "——";
        }
        return data;
    }

}
