/*
 * Scans QR codes with the camera and turns each decoded text into a navigation step. Text is
 * routed by substring: a vehicle code triggers a server lookup whose pageType picks the session or
 * vehicle screen, an id code opens the session screen directly, and an auctionId code signs the
 * logged-in user into that auction. The isScaned flag keeps one result in flight at a time;
 * onResume and resetUI clear it, and resetUI restarts recognition after a delay. Every successful
 * route starts the next screen and finishes this one.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.VehicleParamInfo;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ScanCaptureActivity2 extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Scanner view; its camera is started in onResume and stopped in onStop, so it is live only
     * while the screen is visible.
     */
    private ZXingView zxingView;
    /**
     * True while one decoded result is being handled; later callbacks are ignored until onResume
     * or resetUI clears it.
     */
    private boolean isScaned;
    /**
     * Auction id from the last auctionId code, kept so sign() can send it along with the user ID.
     */
    private String mSignAuctionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture2);
        setTitle(R.string.scan_code);
        PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ);
        zxingView = (ZXingView) findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so that returning from another screen, such as login, accepts a fresh scan.
        isScaned = false;
        zxingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        zxingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onResume: the camera is released whenever the screen leaves view and
        // reopened when it returns.
        zxingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zxingView.onDestroy(); // 销毁二维码扫描控件
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Only the text is forwarded; the handler does not read the bitmap argument.
        onResultHandler(result, null);
    }

    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void onResultHandler(String result, Bitmap bitmap) {
        // An empty result shows a toast and returns before the flag is set, so it does not block
        // the next code.
        if (TextUtils.isEmpty(result)) {
            // 识别失败
            Toast.makeText(ScanCaptureActivity2.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Guards against the scanner reporting several results before the first one is handled.
        if (isScaned) {
            return;
        }
        isScaned = true;
        Log.i("tag", result);
        //二维码内容 /auctionVehicle/showBrCode?avId=603
        if (result.contains("auctionVehicle/showBrCode")) {
            Map<String, String> params = null;
            // For /auctionVehicle/showBrCode?avId=603, splitUrl yields avId "603", which goes to
            // getFindAvParam for a server lookup; this test runs first, so such a code never
            // reaches the id branch.
            params = HttpUrlAddressUtils.splitUrl(result);
            String acid = params.get("avId");
            if (TextUtils.isEmpty(acid)) {
                ToastUtils.showToast(this, "参数错误");
                resetUI();
                return;
            }
            getFindAvParam(acid);
        } else if (result.contains("id")) {
            //二维码内容 /goodsDetails?id=168&pageType=sessionList
            Map<String, String> params = null;
            // Example: /goodsDetails?id=168&pageType=sessionList gives id "168", which is passed
            // as the "auction" extra to the session screen with no server call.
            params = HttpUrlAddressUtils.splitUrl(result);
            String auction = params.get("id");
            String pageType = params.get("pageType");
            if (!TextUtils.isEmpty(auction)) {
                Intent intent = new Intent(getActivity(), RealtimeAuctionDetailNewActivity.class);
                intent.putExtra("auction", auction);
                startActivity(intent);
                finish();
            } else {
                resetUI();
            }
        } else if (result.contains("auctionId")) {
            Map<String, String> params = null;
            params = HttpUrlAddressUtils.splitUrl(result);
            String auctionId = params.get("auctionId");
            if (!TextUtils.isEmpty(auctionId)) {
                // Stored before the login check, so the id is still held if the user must log in
                // first.
                mSignAuctionId = auctionId;
                if (LoginManager.getInstance().isLogined()) {
                    sign();
                } else {
                    // When not logged in, isScaned stays true, so scanning stays blocked until
                    // onResume clears it as this screen comes back to the front.
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                }
            } else {
                resetUI();
            }
        } else {
            resetUI();
        }

    }

    /**
     * The flag is cleared at once. The toast and the restart of recognition follow a 3000 ms delay
     * posted to the scanner view.
     */
    private void resetUI() {
        isScaned = false;
        zxingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ScanCaptureActivity2.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
                zxingView.startSpotAndShowRect();
            }
        }, 3000);
    }

    /**
     * find_av_param
     */
    private void getFindAvParam(String avId) {
        // Looks up the vehicle code's parameters for avId; both callbacks switch to the UI thread
        // before touching views or starting activities.
        Proxyer.getInstance().findVehicleParam(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // With no activity there is nothing to navigate from, so the response is dropped.
                if (getActivity() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("xxxxxx", item.toString());
                        // The activity may have finished while the request was pending; a result
                        // for a closing screen is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        boolean success = item.optBoolean("success");
                        JSONObject data = item.optJSONObject("data");
                        // A false success flag or missing data counts as a failed lookup: a toast,
                        // then scanning is re-armed.
                        if (!success || data == null) {
                            ToastUtils.showToast(ScanCaptureActivity2.this, "获取车辆信息失失败");
                            resetUI();
                            return;
                        }


                        // fastjson maps the data object onto VehicleParamInfo by field name.
                        VehicleParamInfo vehicleParamInfo = JSON.parseObject(data.toString(), VehicleParamInfo.class);
                        // pageType picks the target: sessionList opens the session screen with the
                        // auction id, and carDetails leads to the vehicle screen.
                        if (vehicleParamInfo.getPageType().equals("sessionList")) {//场次
                            Intent intent = new Intent(getActivity(), RealtimeAuctionDetailNewActivity.class);
                            intent.putExtra("auction", vehicleParamInfo.getAuctionId());
                            startActivity(intent);
                            ScanCaptureActivity2.this.finish();
                        } else if (vehicleParamInfo.getPageType().equals("carDetails")) {//车辆
                            // The vehicle screen opens only when version is "4". For example,
                            // version "1" makes both halves fail and falls through to resetUI.
                            if ((vehicleParamInfo == null || vehicleParamInfo.getAvId().equals("") || !vehicleParamInfo.getVersion().equals("1"))
                                    && vehicleParamInfo != null && vehicleParamInfo.getVersion().equals("4")) {//直播变现
                                Intent intent = new Intent(getActivity(), RealtimeAuctionVehicleNewActivity.class);
                                intent.putExtra("auction_item_id", vehicleParamInfo.getAvId());
                                intent.putExtra("small_rings", vehicleParamInfo.getSmallRing());
                                intent.putExtra("auction_name", vehicleParamInfo.getAcutionEndorsed());
                                startActivity(intent);
                                ScanCaptureActivity2.this.finish();
                            } else {
                                resetUI();
                            }
                        } else {
                            // Any other pageType re-arms scanning.
                            resetUI();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                if (getActivity() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network or server failure gets the same toast and retry path as an
                        // unsuccessful response.
                        ToastUtils.showToast(ScanCaptureActivity2.this, "获取车辆信息失失败");
                        resetUI();
                    }
                });

            }
        }, avId);

    }

    /**
     * Sign
     */
    private void sign() {
        // Sends the user ID and the stored auction id; success shows the result screen, failure
        // re-arms scanning.
        Proxyer.getInstance().ScanCore(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(ScanCaptureActivity2.this, ScanCodeResultActivity.class));
                        ScanCaptureActivity2.this.finish();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same recovery as a failed lookup: resetUI re-arms scanning.
                        resetUI();
                    }
                });
            }
        }, ProfileManager.getInstance().getUserID(), mSignAuctionId);
    }
}
