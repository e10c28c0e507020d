package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.MaintenanceStateBean;
import com.solvirio.autostreets.entity.PlaceOrderBean;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import org.json.JSONObject;

/*
 * Realtime auction vehicle detail screen: binds views, keeps favorites, loads
 * maintenance status and vehicle details, and reports results to the user.
 */
public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    /**
     * 车况概览
     */
    @Bind(R.id.iv_maintenance_arrow)
    ImageView ivMaintenanceArrow;//维保箭头
    @Bind(R.id.tv_status_desc)
    TextView tvStatusDesc;
    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;//查看保养记录入口

    /**
     * 图片浏览
     */
    @Bind(R.id.sv_main)
    NestedScrollView svMain;
    @Bind(R.id.tv_photo_desc)
    TextView tvPhotoDesc;
    @Bind(R.id.tv_photo_no)
    TextView tvPhotoNo;
    @Bind(R.id.tv_starphoto_lable)
    TextView tvStarphotoLable;
    @Bind(R.id.vehicle_pages)
    ViewPager vehiclePages;

    /**
     * Gates mLoadStatusRunnable. While false, a posted status refresh does nothing.
     */
    private boolean pullLoop;

    NissanVehicleDetailBean mNissanVehicleDetailBean;
    /**
     * Compared against 0 and -1 in maintenanceStatusListener.
     */
    private int mFreeMaintenance;
    /**
     * Compared against 1 in maintenanceStatusListener.
     */
    private int mHasReportMaintenance;
    /**
     * Compared against 1 in maintenanceStatusListener.
     */
    private int mHasMaintenanceListRecord;
    private String mAuctionItemId;
    private String mVinCode;
    private String vmAuctionId;

    /**
     * 评分
     */
    @Bind(R.id.state_show)
    StateImageview stateImageview;
    @Bind(R.id.tv_score_star_ns)
    TextView tvScoreStarNs;
    @Bind(R.id.tv_score_star_ns_sl)
    TextView tvScoreStarNsSl;
    @Bind(R.id.tv_score_star_wg)
    TextView tvScoreStarWg;
    @Bind(R.id.tv_score_star_wg_sl)
    TextView tvScoreStarWgSl;
    @Bind(R.id.tv_score_star_gk)
    TextView tvScoreStarGk;
    @Bind(R.id.tv_score_star_gk_sl)
    TextView tvScoreStarGkSl;
    @Bind(R.id.tv_score_star_gj)
    TextView tvScoreStarGj;
    @Bind(R.id.tv_score_star_gj_sl)
    TextView tvScoreStarGjSl;
    @Bind(R.id.tv_score_star_dq)
    TextView tvScoreStarDq;
    @Bind(R.id.tv_score_star_dq_sl)
    TextView tvScoreStarDqSl;
    @Bind(R.id.tv_score_desc)
    TextView tvScoreDesc;
    @Bind(R.id.tv_score_desc_title)
    TextView tvScoreDescTitle;
    @Bind(R.id.tv_scoredesc_supplement)
    TextView tvScoredescSupplement;

    /**
     * 生产年份
     */
    @Bind(R.id.tv_produce_years)
    TextView tvProduceYears;

    /**
     * 手续 formalities
     */
    @Bind(R.id.tv_formalities_syx)
    TextView tvFormalitiesSyx;
    @Bind(R.id.tv_formalities_syr)
    TextView tvFormalitiesSyr;
    @Bind(R.id.tv_formalities_ghbz)
    TextView tvFormalitiesGhbz;
    @Bind(R.id.tv_formalities_jqx)
    TextView tvFormalitiesJqx;
    @Bind(R.id.tv_formalities_ghcs)
    TextView tvFormalitiesGhcs;
    @Bind(R.id.tv_formalities_nj)
    TextView tvFormalitiesNj;
    @Bind(R.id.tv_formalities_more)
    TextView tvFormalitiesMore;

    /**
     * 车辆信息
     */
    @Bind(R.id.tv_info_location)
    TextView tvInfoLocation;
    @Bind(R.id.tv_info_color)
    TextView tvInfoColor;
    @Bind(R.id.tv_info_displacement)
    TextView tvInfoDisplacement;
    @Bind(R.id.tv_info_gearbox_type)
    TextView tvInfoGearboxType;
    @Bind(R.id.tv_info_user_type)
    TextView tvInfoUserType;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.tv_info_show_more)
    TextView tvInfoShowMore;

    /**
     * 车辆检查
     */
    @Bind(R.id.tv_report_ns_more)
    TextView tvReportNsMore;
    @Bind(R.id.tv_report_ns_desc)
    TextView tvReportNsDesc;
    @Bind(R.id.tv_report_ns_desc_num)
    TextView tvReportNsDescNum;
    @Bind(R.id.tv_report_wg_more)
    TextView tvReportWgMore;
    @Bind(R.id.tv_report_wg_desc)
    TextView tvReportWgDesc;
    @Bind(R.id.tv_report_wg_desc_num)
    TextView tvReportWgDescNum;
    @Bind(R.id.tv_report_gk_more)
    TextView tvReportGkMore;
    @Bind(R.id.tv_report_gk_desc)
    TextView tvReportGkDesc;
    @Bind(R.id.tv_report_gk_desc_num)
    TextView tvReportGkDescNum;
    @Bind(R.id.tv_report_gj_more)
    TextView tvReportGjMore;
    @Bind(R.id.tv_report_gj_desc)
    TextView tvReportGjDesc;
    @Bind(R.id.tv_report_gj_desc_num)
    TextView tvReportGjDescNum;
    @Bind(R.id.tv_report_dq_more)
    TextView tvReportDqMore;
    @Bind(R.id.tv_report_dq_desc)
    TextView tvReportDqDesc;
    @Bind(R.id.tv_report_dq_desc_num)
    TextView tvReportDqDescNum;
    @Bind(R.id.tv_owner_before)
    TextView tvOwnerBefore;

    /**
     * 竞价状态
     */
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.tv_status2)
    TextView tvStatus2;
    @Bind(R.id.tv_change_price)
    TextView tvChangePrice;
    @Bind(R.id.tv_count_down_2)
    TextView tvCountDown2;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_bid_price)
    TextView tvBidPrice;
    @Bind(R.id.tv_bid)
    TextView tvBid;
    @Bind(R.id.tv_not_on_the_scene)
    TextView tvNotOnTheScene;

    /**
     * 全网竞价
     */
    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;

    /**
     * Five report section labels. Their order defines each section's index.
     */
    private final String[] menus = {"骨架检测", "外观检测", "内饰检测", "工况检测", "电器检测"};
    protected FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * The photo and video lists start empty, never null.
     */
    ArrayList<VideoBean> mVideoList = new ArrayList<>();
    ArrayList<ImageBean> mStarPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mSkeletonPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();
    ArrayList<ImageBean> mInteriorPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mConditionPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mElectricPhotoList = new ArrayList<>();
    int frameScan = 1;
    /**
     * 传给web url
     */
    String url = "";

    ArrayList<String> damage_urlList = new ArrayList<>();
    ArrayList<String> damage_nameList = new ArrayList<>();
    ArrayList<String> damage_descList = new ArrayList<>();
    ArrayList<String> damage_typeList = new ArrayList<>();

    private int avType = 0;
    private boolean isFavorite = false;
    private String status = null;

    NetworkListener saveFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            // The flag is set before the refresh is posted, so refreshFavorite() sees the new
            // state. Flutter is sent 1 here and 0 after a removal.
            isFavorite = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFavorite();
                    //收藏状态更新后，通知flutter
                    FlutterManager.getInstance().sendFavorite(1, mAuctionItemId);
                }
            });
            showToastCenter(getString(R.string.add_fav_ok), 0);
        }

        @Override
        public void onFailed(String code, String msg) {
            // On failure isFavorite keeps its old value and only the message is shown.
            showInfo(msg);
        }
    };

    NetworkListener delFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            isFavorite = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFavorite();
                    //收藏状态更新后，通知flutter
                    FlutterManager.getInstance().sendFavorite(0, mAuctionItemId);
                }
            });
            showToastCenter(getString(R.string.del_fav_ok), 0);
        }

        @Override
        public void onFailed(String code, String msg) {
            showInfo(msg);
        }
    };

    /**
     * 在线支付参数
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * A single listener serves every package query, so each success rebuilds paramMap from
     * scratch.
     */
    NetworkListener packageQueryListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            dismiss();
            PlaceOrderBean placeOrderBean = JSON.parseObject(data.toString(), PlaceOrderBean.class);
            // A missing body or missing data does nothing further. The dialog was already
            // dismissed above.
            if (placeOrderBean != null && placeOrderBean.getData() != null) {
                // An amount of exactly 0 skips the payment page. Any other amount opens the web
                // payment flow.
                if (placeOrderBean.getData().getAmt() == 0) {
                    // 免费，直接跳转
                    jumpToTransitionPage();
                } else {
                    // paramMap is a field reused across queries. Clearing it keeps keys from an
                    // earlier query out of this URL.
                    paramMap.clear();
                    paramMap.put("id", String.valueOf(placeOrderBean.getData().getId()));
                    paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
                    paramMap.put("vinCode", mVinCode);
                    paramMap.put("outType", "1");
                    paramMap.put("outId", mAuctionItemId);

                    Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
                    // The payment URL gets paramMap appended as query parameters and is then
                    // passed through Util.advTypeVas before it goes to the web screen.
                    intent.putExtra("KEY_WEB_URL",
                            Util.advTypeVas(
                                    StringUtil.appendParameter(Proxyer.URL_ONLINE_PAYMENT,
                                            paramMap)));
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            // The error code is passed along with the message, unlike the other listeners, which
            // show only the message.
            showErrorToast(code, msg);
        }
    };

    /**
     * Five tab labels for the page sections, in display order.
     */
    private String[] tabTxt = {"车辆概况", "查看维保", "车辆信息", "手续信息", "检测报告"};

    /**
     * 拍卖车辆状态刷新
     */
    private Runnable mLoadStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // When pullLoop is false the run does nothing. Exceptions from the status request are
            // caught and printed so they do not escape the Handler's thread.
            if (pullLoop) {
                try {
                    getStatusByAuctionVehicleSid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private NetworkListener maintenanceStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            // Returns before dismiss() once the screen is gone, so no view is touched and the
            // progress dialog is not dismissed from here.
            if (getActivity() == null) {
                return;
            }
            dismiss();
            MaintenanceStateBean maintenanceStateBean = JSON.parseObject(data.toString(), MaintenanceStateBean.class);
            if (maintenanceStateBean == null || maintenanceStateBean.getData() == null) {
                return;
            }

            // final so the UI runnable below can read it. The four fields are set first, on the
            // callback's thread, and the runnable reads them afterwards.
            final MaintenanceStateBean.DataBean dataBean = maintenanceStateBean.getData();
            mFreeMaintenance = dataBean.getFreeMaintenance();
            mHasReportMaintenance = dataBean.getHasReportMaintenance();
            mHasMaintenanceListRecord = dataBean.getHasMaintenanceListRecord();
            // mVinCode is set only here, so the payment parameters below carry whatever value this
            // last response held.
            mVinCode = dataBean.getVinCode();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The row is re-enabled before the check below, so a response always leaves it
                    // in a defined state. The else branch turns it off again when nothing can be
                    // shown.
                    llViewMaintenanceRecord.setEnabled(true);//恢复可点击
                    tvStatusDesc.setText(dataBean.getStatusDesc());
                    // The row is clickable with a blue label if any of these holds: a maintenance
                    // list record exists (1), a report exists (1), or mFreeMaintenance is 0 or -1.
                    // Any other combination greys the label, hides the arrow and blocks taps.
                    if (mHasMaintenanceListRecord == 1
                            || mFreeMaintenance == 0 || mFreeMaintenance == -1 || mHasReportMaintenance == 1) {

                        llViewMaintenanceRecord.setEnabled(true);//可点击
                        ivMaintenanceArrow.setVisibility(View.VISIBLE);//箭头可见
                        tvStatusDesc.setTextColor(getResources().getColor(R.color.blue_505fbb));//颜色蓝色505FBB

                    } else {
                        ivMaintenanceArrow.setVisibility(View.GONE);//隐藏箭头
                        llViewMaintenanceRecord.setEnabled(false);//禁用点击
                        tvStatusDesc.setTextColor(getResources().getColor(R.color.grey_666666));//颜色灰色666666

                    }
                }
            });
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            // On failure the row's enabled state and the label are left as they were.
            showError(msg);
        }
    };
    private boolean isDestroyed = false;

    private NetworkListener listener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            if (getActivity() == null) {
                return;
            }
            // The response is stored in RealtimeAuctionManager before updateUI() runs.
            RealtimeAuctionManager.getInstance().putRealtimeAuctionVehicleNewDetail(object);
            updateUI();
            JSONObject extras = object.optJSONObject("extras");
            if (extras != null) {
                // url changes only when "extras" is present. Without a "url" key, optString
                // returns "", which then replaces the previous value.
                url = extras.optString("url");
            }
            // The dialog stays up about 2000 ms after the UI update. The sleep runs on a new
            // thread so the callback returns at once. Interruption is silently ignored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showError(msg);
        }
    };

    /**
     * 日产车辆详情监听
     **/
    private NetworkListener listenerNissanVehicleDetail = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            if (getActivity() == null) {
                return;
            }
            // The whole response is parsed with Gson into NissanVehicleDetailBean and kept in
            // mNissanVehicleDetailBean.
            mNissanVehicleDetailBean = new Gson().fromJson(String.valueOf(object), NissanVehicleDetailBean.class);
            // The agreement id reaches the bid view before updateNissanUI() runs.
            llAllNetBottom.setAgreementId(mNissanVehicleDetailBean.getData().getAgreementId());
            updateNissanUI();
            JSONObject extras = object.optJSONObject("extras");
            if (extras != null) {
                url = extras.optString("url");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showError(msg);
        }
    };
}
