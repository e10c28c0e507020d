package com.solvirio.autostreets.auction.realtime;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import cn.sharesdk.framework.PlatformActionListener;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import java.util.HashMap;

/**
 * 实时竞拍车辆详情(new)页面
 */


public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {


    private boolean isChangePrice = false;

    public int getPageType() {
        return pageType;
    }

    public String getAuctionRoomId() {
        return mAuctionRoomId;
    }

    /**
     * 页面的来源，是否来自推送
     */
    private boolean mIsFromMsg;

    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;

    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;

    /**
     * 页面的类型
     */
    private int pageType;

    /**
     * 是否含有维修记录
     */
    private int mHasMaintenanceListRecord;
    /**
     * 保养单id
     */
    private String mMaintenanceId;
    private String mAuctionRoomId;
    /**
     * 车源id
     */
    private String mAuctionItemId;
    /**
     * 是否免费
     */
    private int mFreeMaintenance;
    /**
     * 参数
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    public String getAvId() {
        return mAuctionItemId;
    }

    public boolean isFromMsg() {
        return mIsFromMsg;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_view_maintenance_record, R.id.ic_share, R.id.ll_bid, R.id.tv_change_price, R.id.ll_gh_report})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_view_maintenance_record:
                if (LoginManager.getInstance().isLogined()) {
                    // A value of 1 means a record already exists. Otherwise a free report is
                    // opened directly, or a new maintenance order is created.
                    if (mHasMaintenanceListRecord == 1) {
                        jumpToTransitionPage();
                    } else {
                        if (mFreeMaintenance == 1) {//免费
                            // paramMap is a shared field. Each click overwrites the same four keys
                            // rather than starting from an empty map.
                            paramMap.put("orderId", mMaintenanceId);
                            paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
                            paramMap.put("outType", "1");
                            paramMap.put("outId", mAuctionItemId);
                            Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
                            String url = Util.advTypeVas(StringUtil.appendParameter(Proxyer.URL_REPORT_DETAIL, paramMap));
                            intent.putExtra("KEY_WEB_URL", url);
                            startActivity(intent);
                        } else {//创建保养单
                            // Progress is shown before the order request starts.
                            showProgress();
                            createNewOrder();
                        }
                    }
                } else {
                    // The bid view is stopped before the login page opens.
                    if (bidView != null) {
                        bidView.stop();
                    }
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                }


                break;
            case R.id.ic_share:
                showShare();
                break;
            case R.id.ll_bid:
                checkMargin(mAuctionItemId);
                break;
            case R.id.tv_change_price:
                // isChangePrice decides whether the bid dialog opens or the user is sent to the
                // active room.
                if (isChangePrice) {
                    showBidDialog();
                } else {
                    goToActiveRoom();
                }
                break;
            case R.id.ll_gh_report:
                RealtimeAuctionVehicleNewBean detail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                // If the detail, its base info or the report URL is missing, nothing happens.
                if (detail == null || detail.getBaseInfo() == null || detail.getBaseInfo().getReportUrl() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("KEY_WEB_URL", Util.advType(detail.getBaseInfo().getReportUrl()));
                intent.putExtra("KEY_WEB_TITLE", "检测报告");
                intent.putExtra("hide_title", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Shows a one-time guide over the all-network bid layout. isKill picks both the label and the
     * image, and the two labels are counted separately.
     */
    private void showAllNetGuide(boolean isKill) {
        final View allNetBidLayout = llAllNetBottom.getAllNetBidLayout();
        final int[] mViewXy = new int[2];
        // The window position is read once, when the guide is built. The inflate listener uses
        // this snapshot, not a position read later.
        allNetBidLayout.getLocationInWindow(mViewXy);
        Builder builder = NewbieGuide.with(this);
        if (isKill) {
            builder.setLabel("lable_miaosha");
        } else {
            builder.setLabel("lable_chujia");
        }
        // With a show count of 1, each label's guide appears at most once.
        builder.setShowCounts(1)
                .anchor(getWindow().getDecorView())
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(allNetBidLayout)
                                .setLayoutRes(R.layout.home_guide_1)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        ImageView mIvGuide = (ImageView) view.findViewById(R.id.iv_guide);
                                        if (isKill) {
                                            mIvGuide.setImageResource(R.drawable.guide_miaosha);
                                        } else {
                                            mIvGuide.setImageResource(R.drawable.guide_chujia);
                                        }
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // This reads only the drawable's pixel size, without
                                        // allocating a bitmap, so the height can be used for the
                                        // margin below.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeResource(getResources(), R.drawable.guide_chujia, options);
                                        int width = options.outWidth;
                                        int height = options.outHeight;
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvGuide.getLayoutParams();
                                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                        // The guide image's bottom lands 3dp above the bottom of
                                        // the bid layout. For example, window y 1600, image height
                                        // 300, bar height 120 and 3dp = 9px at density 3 give a
                                        // top margin of 1600 - 300 + 120 - 9 = 1411.
                                        layoutParams.topMargin = mViewXy[1] - height + llAllNetBottom.getMeasuredHeight() - DensityTool.dp2px(RealtimeAuctionVehicleNewActivity.this, 3f);
                                        mIvGuide.setLayoutParams(layoutParams);
                                    }
                                })
                ).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed on the receipt page (type 3), so the user cannot leave it with the
            // back key.
            if (pageType == 3) {//回执页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void viewRepairReport() {
    }
}
