package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.Glide;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.entity.AuctionBidArgument;
import com.solvirio.autostreets.entity.PackageQueryParamBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.utils.ImageLoaderUtil;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 实时拍卖车辆详情页
 */

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    ArrayList<VideoBean> mVideoList = new ArrayList<>();
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    ArrayList<String> damage_urlList = new ArrayList<>();
    ArrayList<String> damage_nameList = new ArrayList<>();
    ArrayList<String> damage_descList = new ArrayList<>();
    ArrayList<String> damage_typeList = new ArrayList<>();
    /**
     * 底盘报告 钣件报告 首页此车图解 顶、底
     */
    Bitmap b_three_bottom_frame, b_two_bottom_frame, b_three_top_frame, b_two_top_frame, b_three_exterior, b_two_exterior, b_three_interior, b_two_interior;

    @Bind(R.id.iv_report_wg_kt1)
    ImageView ivReportWgKt1;
    @Bind(R.id.iv_report_ns_kt2)
    ImageView ivReportNsKt2;
    @Bind(R.id.iv_report_wg_kt2)
    ImageView ivReportWgKt2;
    @Bind(R.id.iv_report_gj_kt1)
    ImageView ivReportGjKt1;
    @Bind(R.id.iv_report_gj_kt2)
    ImageView ivReportGjKt2;
    @Bind(R.id.iv_report_ns_kt1)
    ImageView ivReportNsKt1;

    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;

    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;
    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;

    private String mAuctionRoomId, mAuctionItemId;
    private boolean mSmallRings;

    private double lastPreBid;

    private Drawable[] drawableReportWgPoints; // 外观拍摄 点
    private HashMap<String, String> paramMap = new HashMap<>();
    private String mVinCode;

    private Handler handler;
    MapView mMapView;

    private View getGridImg(String title, String url, boolean isVideo) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_auction_griditem, null);
        ImageView img = (ImageView) v.findViewById(R.id.grid_img);

        final float scale = getResources().getDisplayMetrics().density;

        GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
        // Each grid cell takes half the screen width after a 12dp margin on both sides, rounded to
        // the nearest pixel. For example, at 1080px wide and density 3: (1080 - 2 × 36) / 2 =
        // 504px.
        gp.width = (int) ((getResources().getDisplayMetrics().widthPixels - ((float) 12 * scale) * 2) / 2 + 0.5f);
        // The height is 80% of the width, so cells keep a 5:4 shape. A 504px width gives 403px.
        gp.height = (int) (gp.width * 0.80f + 0.5f);
        v.setLayoutParams(gp);

        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 3dp padding is converted to pixels with rounding, for example 9px at density 3.
        int padding = (int) (3 * scale + 0.5f);
        v.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(url))
            ImageLoaderUtil.download(url, img, R.drawable.aution_vehicle_report_default);

        if (TextUtils.isEmpty(title)) {
            v.findViewById(R.id.grid_desc).setVisibility(View.GONE);
        } else
            ((TextView) v.findViewById(R.id.grid_desc)).setText(title);

        if (isVideo) {
            v.findViewById(R.id.play_img).setVisibility(View.VISIBLE);
        }
        return v;
    }

    private Runnable mLoadStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // The status poll runs only while pullLoop is set. Exceptions are swallowed so a
            // failed poll cannot crash the thread that runs this runnable.
            if (pullLoop) {
                try {
                    getStatusByAuctionVehicleSid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private boolean isDestroyed = false;

    @Override
    public void loginCallback(int requestCode, boolean isLogin) {
        if (isLogin) {
            if (requestCode == 0) {
                updateFavMenu();

                updateActiveRoomButton();

            }
        }

    }

    @Override
    public void onBackPressed() {
        Log.d("test", "退出Activity！");
        // isDestroyed is set and resources are released before super.onBackPressed(), so the
        // bitmaps are already recycled when the activity finishes.
        finish();
        isDestroyed = true;
        releaseResources();
        super.onBackPressed();
    }

    /**
     * This recycles the report bitmaps and nulls the damage lists. Nothing may draw those bitmaps
     * or read those lists after this runs, because a recycled Bitmap cannot be drawn.
     */
    private void releaseResources() {

        if (drawableReportWgPoints != null) {
            for (int i = 0; i < drawableReportWgPoints.length; i++) {
                if (drawableReportWgPoints[i] != null) {
                    drawableReportWgPoints[i].setCallback(null);
                    drawableReportWgPoints[i] = null;
                }
            }
            drawableReportWgPoints = null;
        }
        freedBitmap(b_three_bottom_frame);
        freedBitmap(b_two_bottom_frame);
        freedBitmap(b_three_top_frame);
        freedBitmap(b_two_top_frame);
        freedBitmap(b_three_exterior);
        freedBitmap(b_two_exterior);
        freedBitmap(b_three_interior);
        freedBitmap(b_two_interior);


        // The null checks let a second call pass over lists that the first call already set to
        // null.
        if (damage_urlList != null) damage_urlList.clear();
        if (damage_nameList != null) damage_nameList.clear();
        if (damage_descList != null) damage_descList.clear();
        if (damage_typeList != null) damage_typeList.clear();

        damage_urlList = null;
        damage_nameList = null;
        damage_descList = null;
        damage_typeList = null;

        freedImageView(ivReportGjKt1);
        freedImageView(ivReportGjKt2);
        freedImageView(ivReportNsKt1);
        freedImageView(ivReportNsKt2);
        freedImageView(ivReportWgKt1);
        freedImageView(ivReportWgKt2);

        System.gc();
    }

    /**
     * The drawable is cast to BitmapDrawable, so any other drawable type set on these views would
     * throw ClassCastException here.
     */
    private void freedImageView(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null) {
                drawable.getBitmap();
                imageView.setBackgroundResource(0);
                drawable.setCallback(null);
            }
        }
    }

    private void freedBitmap(Bitmap b) {
        // Null covers bitmaps that were never created. The isRecycled check makes sure each bitmap
        // is recycled at most once.
        if (b != null && !b.isRecycled()) b.recycle();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bid view is stopped before the getActivity() check, so it stops even when the rest
        // of the cleanup is skipped.
        if (bidView != null)
            bidView.stop();

        if (this.getActivity() == null) {
            return;
        }
        // 清空分享相关
        ShareShowDialog.dismiss();

        ImageLoader.getInstance().clearMemoryCache();
        Glide.get(this).clearMemory();
        dismiss();

        Jzvd.releaseAllVideos();
        RealtimeAuctionManager.getInstance().putRealtimeAuctionVehicleNewDetail(null);

        // Removing message 1 and the status runnable stops any queued poll from running after
        // destroy.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacks(mLoadStatusRunnable);
        }

        cancelTimer();
        // The map view must get onDestroy to release its own resources.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Only what == 1, sent by onError, shows the failure toast. onCancel sends 0, and onComplete
     * leaves what at its default 0, so both of those only dismiss the share dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The result goes into arg1 and arg2, not what, so handleMessage treats a completed share
        // the same as a cancel.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    private void viewRating() {
        Intent ratingIntent = new Intent();
        ratingIntent.setClass(this, WebViewActivity.class);

        String ratingUrl = "http://img.cdn.example/m/build/1.00/html/star_explain.html";
        ratingUrl = Util.advType(ratingUrl);
        ratingIntent.putExtra("KEY_WEB_URL", ratingUrl);
        ratingIntent.putExtra("KEY_WEB_TITLE", "评星说明");
        ratingIntent.putExtra("hide_title", false);
        startActivity(ratingIntent);
    }


    private void goToActiveRoom() {
        // Any playing video is reset and the tiny window is closed before leaving, so playback
        // does not continue behind the next screen.
        if (Jzvd.CURRENT_JZVD != null)
            Jzvd.CURRENT_JZVD.reset();

        mVib.exitTiny(false);

        // If the user is not logged in, the bid view is stopped and login starts with request code
        // 0; loginCallback then refreshes this screen. A logged-in user gets into the live room
        // only if mSmallRings is set or the profile is a certified merchant. Everyone else is sent
        // to verification with status 0.
        if (!LoginManager.getInstance().isLogined()) {
            if (bidView != null)
                bidView.stop();
            LoginUtil.getInstance().enterLoignWithCallback(this, 0, this);
        } else {
            if (mSmallRings || ProfileManager.getInstance().isSpCertMerchant() || ProfileManager.getInstance().isCerMerchant()) {
                SXLiveRoomCenter.shareCenter().tryEnterLiveRoom(this, mAuctionRoomId);
            } else {
                Intent intent = new Intent(getActivity(), VerifyInfoActivity.class);
                intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 0);
                startActivity(intent);
            }
        }
    }

    /**
     * This uses the same rules as goToActiveRoom, but with request code 1. An eligible logged-in
     * user gets no action from this method.
     */
    private void allNetBid() {
        if (!LoginManager.getInstance().isLogined()) {
            LoginUtil.getInstance().enterLoignWithCallback(this, 1, this);
        } else if (!mSmallRings && !ProfileManager.getInstance().isSpCertMerchant() && !ProfileManager.getInstance().isCerMerchant()) {
            startActivity(new Intent(getActivity(), VerifyInfoActivity.class));
        }
    }

    private void goToAuctionDetail() {
        if (!TextUtils.isEmpty(mAuctionRoomId)) {
            Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, RealtimeAuctionDetailNewActivity.class);
            intent.putExtra("auction", mAuctionRoomId);
            startActivity(intent);
        }
    }

    private void goToPlayMedia(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://"))
                url = "http://" + url;
            Log.d("test", "视频url:" + url);
            String content = "<html>\n" +
                    "<head></head>\n" +
                    " \n" +
                    "<body>\n" +
                    "<div id=\"videos\">\n" +
                    "<video width=\"305\" height=\"305\" controls=\"controls\" preload=\"none\"  autoplay >\n" +
                    "              <source src=\"" + url + "\" type=\"video/mp4\">\n" +
                    "</video></div>\n" +
                    "</body>\n" +
                    "</html>";

            // Nothing opens while the page is still scrolling.
            if (checkIsScrolling())
                return;
            mVib.exitTiny(false);
            // The tiny player's background is set to the first video's cover image, but only when
            // a list entry and a current player both exist.
            if (mVideoList != null && mVideoList.size() > 0 && mVideoList.get(0) != null && Jzvd.CURRENT_JZVD != null) {
                Glide.with(getActivity()).load(mVideoList.get(0).getMediaPhotoUrl()).placeholder(R.drawable.banner_image_default).error(R.drawable.banner_image_default).dontAnimate().into(((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView);
            }

            Intent intent = new Intent();
            intent.setClass(this, WebPlayVideoActivity.class);
            intent.putExtra("key_video_url", url);
            startActivity(intent);
        }
    }


    private void jumpToTransitionPage() {
        // paramMap is a shared field, so it is cleared first. Otherwise keys from an earlier call
        // would end up in the URL.
        paramMap.clear();
        paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
        paramMap.put("vinCode", mVinCode);
        paramMap.put("outType", "1");
        paramMap.put("outId", mAuctionItemId);

        Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
        intent.putExtra("KEY_WEB_URL", Util.advTypeVas(StringUtil.appendParameter(Proxyer.URL_TRANSITION, paramMap)));
        startActivity(intent);
    }

    private void createNewOrder() {

        PackageQueryParamBean packageQueryParamBean = new PackageQueryParamBean();
        PackageQueryParamBean.ParamsBean paramsBean = new PackageQueryParamBean.ParamsBean();
        paramsBean.setVinCode(mVinCode);
        packageQueryParamBean.setParams(paramsBean);

        List<String> serviceIds = new ArrayList<>();
        serviceIds.add("2");
        packageQueryParamBean.setServiceIds(serviceIds);
        showProgress();
        Proxyer.packageQuery(packageQueryListener, JSON.toJSONString(packageQueryParamBean));

    }

    /**
     * 实时拍卖正常出价弹框
     */
    private void showBidDialog() {
        // If the detail or its base info has not loaded yet, no bid dialog is shown.
        RealtimeAuctionVehicleNewBean auctionVehicleNewBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        if (auctionVehicleNewBean == null || auctionVehicleNewBean.getBaseInfo() == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = auctionVehicleNewBean.getBaseInfo();
        AuctionBidArgument bidArgument = new AuctionBidArgument();
        bidArgument.setAuctionRoomId(mAuctionRoomId);
        bidArgument.setaVId(mAuctionItemId);
        bidArgument.setStartPrice(baseInfo.getStartPrice());
        bidArgument.setLicenseFee(baseInfo.getLicenseFee());
        bidArgument.setExWarehouseFee(baseInfo.getExWarehouseFee());
        // The dialog receives the last pre-bid value kept on this activity along with the prices
        // from the cached detail.
        bidArgument.setLastPreBid(lastPreBid);

        BidDialogFragment bidDialogFragment = BidDialogFragment.newInstance(bidArgument);
        bidDialogFragment.show(getFragmentManager(), "bidDialogFragment");

    }


    private void checkMargin(String auctionId) {

        Proxyer.getInstance().checkMargin(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // Both callbacks switch to the UI thread before showing a dialog or toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject extras = item.optJSONObject("extras");
                        // If the response has no extras, neither the bid dialog nor the recharge
                        // prompt appears.
                        if (extras != null) {
                            if (extras.optBoolean("canFreeze")) {
                                // 可正常流程 出价
                                showBidDialog();
                            } else {
                                // 保证金不足
                                showRechargeDialog();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        }, auctionId);
    }

    /**
     * 保证金不足提醒
     */
    public void showRechargeDialog() {

        TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");

        tipDialogFragment.show(getFragmentManager(), "tip");
        tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                startActivity(intent);
            }
        });
    }

    private HighlightOptions getHighlightOptions() {
        // The highlight is outlined with a white dashed line: 3px stroke, 15px dash, 10px gap. It
        // sits 10px outside the target on every side.
        return new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {

                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);

                        PathEffect pathEffect = new DashPathEffect(new float[]{15, 10}, 0);
                        paint.setPathEffect(pathEffect);
                        // The float-coordinate overload of drawRoundRect exists only from API 21,
                        // so older devices get a square-cornered rectangle.
                        if (Build.VERSION.SDK_INT >= 21) {
                            canvas.drawRoundRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, 10, 10, paint);
                        } else {
                            canvas.drawRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, paint);
                        }
                    }
                })
                .build();
    }

    private void showOnlinGuideDelay() {
        // The 500ms delay lets the bid view finish layout, so its position and measured height can
        // be read.
        bidView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOnlinGuide();
            }
        }, 500);
    }

    private void showOnlinGuide() {

        final View highlightView = bidView.getShowView();

        final int[] mViewXy = new int[2];
        highlightView.getLocationInWindow(mViewXy);

        // With a label and a show count of 1, the guide is shown at most once for "label_shouqi".
        NewbieGuide.with(RealtimeAuctionVehicleNewActivity.this)
                .setLabel("label_shouqi")
                .setShowCounts(1)
                .anchor(getWindow().getDecorView())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(highlightView, getHighlightOptions())
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
                                ivGuide.setImageResource(R.drawable.guide_shouqi);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
                                // The guide image is placed directly under the highlighted view.
                                // For example, a window y of 1200 and a height of 150 give a top
                                // margin of 1350.
                                layoutParams.topMargin = mViewXy[1] + highlightView.getMeasuredHeight();
                                layoutParams.leftMargin = Util.dip2px(10);
                                ivGuide.setLayoutParams(layoutParams);
                            }
                        }))
                .show();

    }


    /**
     * isKill is only passed on to showAllNetGuide after the same 500ms layout delay.
     */
    private void showAllNetGuideDelay(final boolean isKill) {

        llAllNetBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAllNetGuide(isKill);
            }
        }, 500);
    }

}
