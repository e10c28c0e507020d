/*
 * Hosts a scan screen that reads either a driving licence (scan type 0) or a VIN code, picking a
 * fragment from the launch intent and placing it in the photo container. Album photos come back
 * through onActivityResult. A licence photo is cropped first and then passed to
 * DrivingScanFragment.selectPhoto, while a VIN photo goes straight to
 * VinScanInfoFragment.scanVinCode. The fragments report through the static post helpers, which
 * send SCAN_SUCCESS or SCAN_FAIL messages to mHandler. Success returns the message bundle as the
 * activity result and finishes, while failure shows a toast and keeps the screen open.
 */
package com.solvirio.autostreets.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kernal.passport.sdk.utils.AppManager;
import com.bellebex.cropimage.CropImageActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.ui.PhotoFrameLayout;
import com.solvirio.autostreets.user.AuctionVerifyActivity;
import com.solvirio.autostreets.util.CameraUtil;

import java.io.File;

/**
 * 扫描拍照页面
 */
public class ScanCameraActivity extends BaseFragmentActivity {
    @Bind(R.id.camera_photo_container)
    PhotoFrameLayout cameraPhotoContainer;
    @Bind(R.id.photo_camera)
    TextView photoCamera;
    @Bind(R.id.photo_album)
    TextView photoAlbum;
    @Bind(R.id.photo_exit)
    TextView photoExit;

    /**
     * These request codes tell the album pick (1000) apart from the crop (1001) in
     * onActivityResult, and any other code goes to the superclass.
     */
    public static final int REQUEST_CODE_SELECT_IMG = 1000;
    public static final int REQUEST_CROP = 1001;
    /**
     * SCAN_TYPE defaults to 0, meaning driving licence, and any other value selects VIN scanning.
     * IS_FRONT is read only in licence mode and defaults to true.
     */
    public static final String IS_FRONT = "isFront";
    public static final String SCAN_TYPE = "scanType";


    /**
     * Message what-codes sent by the post helpers and handled by mHandler.
     */
    public static final int SCAN_SUCCESS = 120;
    public static final int SCAN_FAIL = 121;

    private String mOriginalPath; //选择完图片的存放路径
    private String mCutPath; //图片剪切完成后的路径
    /**
     * Chooses which of the two verify file paths receives the cropped image.
     */
    private boolean mIsFront;
    private int mScanType;
    private Fragment mCameraFragment;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so whatever thread sends the results, they are handled there and can touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCAN_SUCCESS:
                    dismiss();
                    Bundle bundle = msg.getData();
                    String errorMessage;
                    // A licence result can carry error_message, and a non-empty one is toasted,
                    // but the result is still returned as RESULT_OK.
                    if (!TextUtils.isEmpty((errorMessage = bundle.getString("error_message")))) {
                        showToast(errorMessage);
                    }
                    Intent intent = new Intent();
                    // The whole bundle (result array or vinCode, photo_path, scan_graffiti)
                    // becomes the extras the caller receives.
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case SCAN_FAIL:
                    dismiss();
                    String failMessage = msg.getData().getString("message");
                    showToast(failMessage);
                    break;
            }
        }
    };

    /**
     * Each overload sets only one extra, so this one leaves SCAN_TYPE at 0 and starts licence
     * scanning for the given side.
     */
    public static void launcherScanCameraActivity(Activity context, boolean isFront, int requestCode) {
        Intent intent = new Intent(context, ScanCameraActivity.class);
        intent.putExtra(IS_FRONT, isFront);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launcherScanCameraActivity(Activity context, int scanType, int requestCode) {
        Intent intent = new Intent(context, ScanCameraActivity.class);
        intent.putExtra(SCAN_TYPE, scanType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan);
        // Binding must come before addFragment, which writes to photoCamera in VIN mode.
        ButterKnife.bind(this);
        AppManager.getAppManager().finishAllActivity();
        addFragment();
    }

    private void initCutPath() {
        mIsFront = getIntent().getBooleanExtra(IS_FRONT, true);
        if (mIsFront) {
            mCutPath = AuctionVerifyActivity.VERIFY_ID_FILE1;
        } else {
            mCutPath = AuctionVerifyActivity.VERIFY_ID_FILE2;
        }

    }

    private void addFragment() {
        // The default of 0 also covers a launch through the isFront overload.
        mScanType = getIntent().getIntExtra(SCAN_TYPE, 0);
        if (mScanType == 0) {
            //行驶证
            mCameraFragment = new DrivingScanFragment();
            ((DrivingScanFragment) mCameraFragment).setHandler(mHandler);
            // The crop target is set only here, since only licence mode crops.
            initCutPath();
        } else {
            //vin码
            mCameraFragment = VinScanInfoFragment.newInstance();
            ((VinScanInfoFragment) mCameraFragment).setHandler(mHandler);
            photoCamera.setText(getString(R.string.vin_scan));
        }
        // The fragment goes into the container view that the layout binds as cameraPhotoContainer.
        getSupportFragmentManager().beginTransaction().add(R.id.camera_photo_container, mCameraFragment).commit();
    }

    @OnClick({R.id.photo_album, R.id.photo_exit})
    public void onClick(View v) {
        // Only the album and exit ids are bound to this method.
        switch (v.getId()) {
            case R.id.photo_album:
                //相册获取图片
                CameraUtil.openPhoto(this, REQUEST_CODE_SELECT_IMG);
                break;
            case R.id.photo_exit:
                //退出
                AppManager.getAppManager().finishAllActivity();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            //相册拿照片回来剪切
            case REQUEST_CODE_SELECT_IMG:
                // A cancelled pick returns without changing any stored path.
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    final Uri imageUri = data.getData();
                    mOriginalPath = CameraUtil.getFilePath(this, imageUri);
                    if (mScanType == 0) {
                        if (imageUri != null) {
                            File originalFile = new File(mOriginalPath);
                            // The crop reads mOriginalPath and writes mCutPath, then reports back
                            // under REQUEST_CROP.
                            if (!originalFile.exists()) {
                                showToast("图片不存在");
                                return;
                            }
                            CropImageActivity.launchCropActivity(this, mOriginalPath, mCutPath, REQUEST_CROP);
                        }

                    } else {
                        // mHandler calls dismiss() on both the success and the fail message.
                        showProgressDg("正在识别",false);
                        // Posting on the container view runs the scan on the main thread 500 ms
                        // later, after this callback has returned.
                        findViewById(R.id.camera_photo_container).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((VinScanInfoFragment) mCameraFragment).scanVinCode(CameraUtil.getFilePath(ScanCameraActivity.this, imageUri));
                            }
                        }, 500);
                    }
                }
                break;


            case REQUEST_CROP:
                //图片剪切回来处理
                if (resultCode == RESULT_OK) {
                    showProgressDg("正在识别",false);
                    findViewById(R.id.camera_photo_container).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment gets the pair [original, cropped], and the instanceof
                            // check skips the call when the VIN fragment is the one attached.
                            String[] strings = new String[]{mOriginalPath, mCutPath};
                            if (mCameraFragment instanceof DrivingScanFragment) {
                                ((DrivingScanFragment) mCameraFragment).selectPhoto(strings);
                            }
                        }
                    }, 500);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The "message" key is the one the SCAN_FAIL branch reads for its toast.
     */
    public static void postFailMessage(Handler handler, String message) {
        Message msg = new Message();
        msg.what = SCAN_FAIL;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * For licence results, scan_graffiti carries the original image path and photo_path the
     * cropped one.
     */
    public static void postSuccessMessage(Handler handler, String cutImgPath, String oriPath, String[] result, String errorMessage) {
        Message msg = new Message();
        msg.what = SCAN_SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putStringArray("result", result);
        bundle.putString("photo_path", cutImgPath);
        bundle.putString("scan_graffiti", oriPath);
        bundle.putString("error_message", errorMessage);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The VIN variant leaves out error_message, so the success branch shows no toast.
     * VinScanInfoFragment passes empty strings for both paths.
     */
    public static void postSuccessMessage(Handler handler, String cutImgPath, String oriPath, String vinCode) {
        Message msg = new Message();
        msg.what = SCAN_SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putString("vinCode", vinCode);
        bundle.putString("photo_path", cutImgPath);
        bundle.putString("scan_graffiti", oriPath);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

}
