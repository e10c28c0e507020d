/*
 * Gathers identity verification input and sends it as an application: a name, a province and city,
 * an ID number, and three photos (ID card front, ID card back, and a hand-held photo). onCreate
 * binds the views, fills the fields and any existing photo names from the stored VerifyInfo, and
 * prepares the photo-source popup. Photos come back through onActivityResult, get a watermark, and
 * are uploaded by uploadFile, whose listener stores the server's returned name in the matching
 * path field. Submitting validates the form and opens an SMS-code dialog. The chain
 * getRealNameCode, then CodeIsTrue, then applyDealerVerify runs through three NetworkListener
 * fields and ends in VerifyWaitActivity. The local photo folder is deleted in onDestroy.
 */
package com.solvirio.autostreets.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bellebex.cropimage.CropImageActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.common.CitySelecterActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.scan.ScanCameraActivity;
import com.solvirio.autostreets.ui.EditTextWithDel;
import com.solvirio.autostreets.ui.SelectPhotoPopup;
import com.solvirio.autostreets.util.CameraUtil;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.BitmapUtil;
import com.solvirio.libs.utils.DataUtil;
import com.solvirio.libs.utils.FileUtil;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AuctionVerifyActivity extends BaseFragmentActivity implements View.OnClickListener, SelectPhotoPopup.OnSelectPhotoClickListener {
    /**
     * These request codes identify the six results that onActivityResult handles itself. They must
     * differ from each other, and any other code falls through to super.onActivityResult.
     */
    public static final int REQUEST_CODE_CITY_VALUE = 1004;
    public static final int REQUEST_CODE_CROP_IMAGE = 1005;
    public static final int REQUEST_CODE_HAND_HELD = 1008;
    public static final int REQUEST_CODE_SCAN_BACK = 1007;
    public static final int REQUEST_CODE_SCAN_FRONT = 1006;
    public static final int REQUEST_CODE_SELECT_IMG = 1009;

    /**
     * Every working image file lives in this one folder under the app path. init creates the
     * folder and clearPic deletes it. Both the camera capture and the gallery pick for the
     * hand-held photo write to VERIFY_ID_FILE_HAND.
     */
    public static final String VERIFY_ID_PATH = Util.getAppPath() + ".people_id" + "/";
    public static final String VERIFY_ID_FILE1 = Util.getAppPath() + ".people_id/front.jpg";
    public static final String VERIFY_ID_FILE2 = Util.getAppPath() + ".people_id/back.jpg";
    public static final String VERIFY_ID_FILE_HAND = Util.getAppPath() + ".people_id/hand.jpg";
    /**
     * Intent extra key read in onCreate. When the extra is absent, auctionFailed defaults to true,
     * and true makes all three photos required on submit.
     */
    public static String VERIFY_FAIL = "verify_failed";

    /**
     * addr is the trimmed city text at submit time, and addrs is that text split on spaces. It is
     * expected as province then city, the format that both init and the city picker result write.
     */
    String addr;
    String[] addrs;
    @Bind(R.id.container_id_card)
    ConstraintLayout containerIdCard;
    private AlertDialog dialog;
    private EditText edtCode;
    @Bind(R.id.car_city)
    EditText etCarCity;
    @Bind(R.id.people_id)
    EditTextWithDel etPeopleId;
    @Bind(R.id.user_name)
    EditTextWithDel etUserName;
    @Bind(R.id.car_city_arrow)
    ImageView ivCarCityArrow;
    /**
     * These hold server-side photo names, not local paths. init fills them by stripping
     * Proxyer.serverImageURL from the stored URLs. uploadFile clears the matching one while an
     * upload is in flight and then sets it to the returned name. An empty value means there is no
     * usable photo.
     */
    private String mIdCardBackPath;
    private String mIdCardFrontPath;
    private String mIdCardHandPath;
    @Bind(R.id.iv_back_cover)
    ImageView mIvBackCover;
    @Bind(R.id.iv_front_cover)
    ImageView mIvFrontCover;
    @Bind(R.id.iv_hand_held)
    ImageView mIvHandHeld;
    @Bind(R.id.iv_hand_held_cover)
    ImageView mIvHandHeldCover;
    @Bind(R.id.iv_IDCard_back)
    ImageView mIvIdCardBack;
    @Bind(R.id.iv_IDCard_front)
    ImageView mIvIdCardFront;

    private SelectPhotoPopup mPopupSelectPhoto;
    /**
     * Drives the once-per-second resend countdown. It is cancelled and nulled both when the
     * countdown reaches zero and in onDestroy.
     */
    private Timer mTimer;
    String peopleId;
    TextView resendBtn;
    @Bind(R.id.tv_take_pic_back)
    TextView tvTakePicBack;
    @Bind(R.id.tv_take_pic_front)
    TextView tvTakePicFront;
    @Bind(R.id.tv_take_pic_hand_held)
    TextView tvTakePicHandHeld;

    private UserInfo userInfo;

    private boolean auctionFailed = true;
    /**
     * Third argument to getRealNameCode. It is "0" for the first code request on this screen and
     * "1" for every later one.
     */
    private String flag = "0";
    private boolean isFirstSendCode = true;

    /**
     * Text fields filled from the front-card scan result and sent with the application alongside
     * what the user typed. They stay empty unless a front scan uploads successfully with at least
     * seven result entries.
     */
    private String mNameOcr = "";
    private String mIdNoOcr = "";
    private String mAddrOcr = "";
    /**
     * Set by Util.captureImage when a hand-held capture starts. On Android P and later, a non-null
     * value is resolved to a file path that replaces VERIFY_ID_FILE_HAND. It is reset to null
     * after any successful upload.
     */
    private Uri mCameraImageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.verify_auctoin_apply);
        setContentView(R.layout.auction_verify);

        // Views must be bound before init, because calculateWidthHeight and the prefill steps read
        // the bound fields.
        ButterKnife.bind(this);
        auctionFailed = getIntent().getBooleanExtra(VERIFY_FAIL, true);
        init();
        initPopw();
    }

    private void initPopw() {
        mPopupSelectPhoto = new SelectPhotoPopup(this);
        mPopupSelectPhoto.setSelectPhotoClickListener(this);
    }

    private void init() {
        calculateWidthHeight();
        findViewById(R.id.submit).setOnClickListener(this);
        VerifyInfo verifyInfo = ProfileManager.getInstance().getVerifyInfo();
        // The folder is created before any capture or gallery pick writes into it.
        Util.createDir(VERIFY_ID_PATH);
        etUserName.setText(verifyInfo.username);
        // Province and city are joined by a single space, which is the format submit later splits
        // on. The text is written only when at least one part is non-empty.
        if (!TextUtils.isEmpty(verifyInfo.province) || !TextUtils.isEmpty(verifyInfo.city)) {
            etCarCity.setText(verifyInfo.province + " " + verifyInfo.city);
        }
        etPeopleId.setText(verifyInfo.idCardNum);
        userInfo = ProfileManager.getInstance().getUserInfo();
        // Removing the server image prefix from a stored URL leaves a bare name, for example
        // serverImageURL + "abc.jpg" gives "abc.jpg". A non-empty result counts as a photo already
        // present: the path field is set and the full URL is loaded into the preview, with a
        // drawable used as the placeholder.
        String idCardFront = verifyInfo.idCardUrl.replace(Proxyer.serverImageURL, "").trim();
        String idCardBack = verifyInfo.idCardBackUrl.replace(Proxyer.serverImageURL, "").trim();
        String idCardHand = verifyInfo.idCardHandUrl.replace(Proxyer.serverImageURL, "").trim();
        if (!TextUtils.isEmpty(idCardFront)) {
            mIdCardFrontPath = idCardFront;
            ImageLoaderUtil.download(verifyInfo.idCardUrl, mIvIdCardFront, R.drawable.idcard1);
        }
        if (!TextUtils.isEmpty(idCardBack)) {
            mIdCardBackPath = idCardBack;
            ImageLoaderUtil.download(verifyInfo.idCardBackUrl, mIvIdCardBack, R.drawable.idcard2);
        }
        if (!TextUtils.isEmpty(idCardHand)) {
            mIdCardHandPath = idCardHand;
            ImageLoaderUtil.download(verifyInfo.idCardHandUrl, mIvHandHeld, R.drawable.handing);
        }

        if (userInfo != null) {
            ((TextView) findViewById(R.id.phone_num)).setText(userInfo.cellphone);
        }
    }

    /**
     * Fits the front and back card previews side by side. The width is (screen width − 2 ×
     * container right margin − back preview's left margin) / 2, and the height is width × 10 / 16.
     * For example, a 1080 screen with a 30 margin and a 20 left margin gives (1080 − 60 − 20) / 2
     * = 500 wide and 312 tall, using integer division.
     */
    private void calculateWidthHeight() {
        ConstraintLayout.LayoutParams paramsFront = (ConstraintLayout.LayoutParams) mIvIdCardFront.getLayoutParams();
        ConstraintLayout.LayoutParams paramsBack = (ConstraintLayout.LayoutParams) mIvIdCardBack.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int rightMargin = ((ViewGroup.MarginLayoutParams)containerIdCard.getLayoutParams()).rightMargin * 2;
        int leftMargin = paramsBack.leftMargin;
        int ivWidth = (screenWidth - rightMargin - leftMargin)/2;
        int ivHeight = ivWidth * 10 / 16;
        paramsFront.width = ivWidth;
        paramsFront.height = ivHeight;
        mIvIdCardFront.setLayoutParams(paramsFront);
        paramsBack.width = ivWidth;
        paramsBack.height = ivHeight;
        mIvIdCardBack.setLayoutParams(paramsBack);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its task posts no more button updates once the screen is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Deletes the local image folder. Photos already uploaded are referenced only by the names
        // held in the path fields.
        clearPic();
        super.onDestroy();
    }

    private void clearPic() {
        FileUtil.delete(VERIFY_ID_PATH);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: the name is present and at most 10 characters, a city is set, the
        // ID number is present, and then, only when auctionFailed, all three photo names are
        // non-empty. The first failure shows a toast and stops. If everything passes, the city
        // text is split and the SMS dialog opens; the progress shown here is hidden by a later
        // dismiss() call.
        if (id == R.id.submit) {
            userName = etUserName.getText().toString().trim();
            addr = etCarCity.getText().toString().trim();
            peopleId = etPeopleId.getText().toString().trim();
            if (DataUtil.isEmpty(userName)) {
                showToast(R.string.input_name_remind);
                return;
            } else if (userName.length() > 10) {
                showToast(R.string.input_name_length);
                return;
            }
            if (DataUtil.isEmpty(addr)) {
                showToast(R.string.city_province_choose);
                return;
            }
            if (DataUtil.isEmpty(peopleId)) {
                showToast(R.string.people_id_remind);
                return;
            }
            // When auctionFailed is false, submit goes ahead even if no photo names are set.
            if (auctionFailed) {
                if (TextUtils.isEmpty(mIdCardFrontPath)) {
                    showToast(R.string.people_id_photo_font);
                    return;
                }
                if (TextUtils.isEmpty(mIdCardBackPath)) {
                    showToast(R.string.people_id_photo_back);
                    return;
                }
                if (TextUtils.isEmpty(mIdCardHandPath)) {
                    showToast(R.string.people_id_photo_hand);
                    return;
                }
            }
            addrs = addr.split(" ");
            showProgress(R.string.waiting, false);
            showMyDialog();
            return;
        } else if (id == R.id.tv_get_code) {
            if (isFirstSendCode) {
                isFirstSendCode = false;
                flag = "0";
            } else {
                flag = "1";
            }
            int registSMSInterval = ProfileManager.getInstance().getRegistSMSInterval();
            if(time < registSMSInterval && time > 0){
                return;
            }
            showProgress(R.string.waiting, false);
            Proxyer.getInstance().getRealNameCode(getVerifyCodeListener, userInfo.cellphone, flag);
        } else if (id == R.id.btn_confirm) {
            String phone = edtCode.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.verify_code_empty);
            } else {
                Proxyer.getInstance().CodeIsTrue(codeIsTrueListener, userInfo.cellphone, phone);
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
            dialog.dismiss();
            time = 0;
            return;
        }
    }

    /**
     * Seconds left on the resend countdown. It is set from the server's "frequency" value and
     * decremented once per timer tick; 0 means no countdown is running.
     */
    int time = 0;

    /**
     * The back and front buttons open the scanner, passing false or true and their own request
     * codes. The hand-held button shows the camera/gallery popup anchored at its preview. Both
     * city views open the city picker.
     */
    @OnClick({R.id.car_city, R.id.car_city_arrow, R.id.tv_take_pic_front, R.id.tv_take_pic_back, R.id.tv_take_pic_hand_held})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_pic_back:
                ScanCameraActivity.launcherScanCameraActivity(AuctionVerifyActivity.this, false, REQUEST_CODE_SCAN_BACK);
                break;
            case R.id.tv_take_pic_front:
                ScanCameraActivity.launcherScanCameraActivity(AuctionVerifyActivity.this, true, REQUEST_CODE_SCAN_FRONT);
                break;
            case R.id.tv_take_pic_hand_held:
                mPopupSelectPhoto.show(mIvHandHeld);
                break;
            case R.id.car_city:
            case R.id.car_city_arrow:
                startActivityForResult(new Intent(this, CitySelecterActivity.class), REQUEST_CODE_CITY_VALUE);
                break;
        }
    }

    /**
     * On success, data.frequency becomes the countdown length and the timer is started on the UI
     * thread. Both outcomes hide the progress shown by the get-code press.
     */
    NetworkListener getVerifyCodeListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            JSONObject jsonObject = data.optJSONObject("data");
            time = jsonObject.optInt("frequency");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startResendTimer();
                }
            });
            dismiss();
        }

        @Override
        public void onFailed(String errCode, String errMessage) {
            ATLog.printError(errMessage);
            showErrorToast(errCode, errMessage);
            dismiss();
        }
    };

    /**
     * A timer is created only when none exists, so repeated successes do not stack timers; a later
     * success only resets time. The first tick runs at once and later ticks run every 1000 ms.
     * While time is positive, a tick shows the value and then decrements it. For example, 3 shows
     * "03", "02", "01" in turn, each followed by the resend_code text, with the button disabled
     * and grey. When time is 0, the tick re-enables the button in blue and cancels the timer.
     */
    private void startResendTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time > 0) {
                                if (time < 10) {
                                    // The post-decrement shows the current value before lowering
                                    // it, and the leading "0" pads single digits to two
                                    // characters.
                                    resendBtn.setText("0" + time-- + getString(R.string.resend_code));
                                } else {
                                    resendBtn.setText(time-- + getString(R.string.resend_code));
                                }
                                resendBtn.setEnabled(false);
                                resendBtn.setTextColor(getResources().getColor(R.color.grey_999999));
                            } else {
                                resendBtn.setText(getString(R.string.resend));
                                resendBtn.setTextColor(getResources().getColor(R.color.blue_505fbb));
                                resendBtn.setEnabled(true);
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * On success, the application is sent from the UI thread with addrs[0] as the province,
     * addrs[1] as the city, the three photo names and the OCR values. If the city text split into
     * fewer than two parts, the city toast is shown instead.
     */
    NetworkListener codeIsTrueListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            data.optBoolean("success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (addrs == null || addrs.length < 2) {
                        showToast(R.string.city_province_choose);
                    } else {
                        Proxyer.applyDealerVerify(dealerRealNameListnner, ProfileManager.getInstance().getUserID(), userName,
                                userInfo.cellphone, addrs[0], addrs[1], peopleId, mIdCardFrontPath, mIdCardBackPath, mIdCardHandPath,
                                mIdNoOcr, "", "", mAddrOcr, mNameOcr);
                    }
                }
            });
        }

        @Override
        public void onFailed(String errCode, String errMessage) {
            showErrorToast(errCode, errMessage);
            dismiss();
        }
    };
    /**
     * The server's "data" value is taken as the apply time, with the current time in milliseconds
     * used when it is missing. It is passed to VerifyWaitActivity as KEY_APPLY_TIME. This screen
     * then finishes, closes the dialog and progress, and clears the countdown.
     */
    NetworkListener dealerRealNameListnner = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            final long createTime = data.optLong("data", System.currentTimeMillis());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AuctionVerifyActivity.this, VerifyWaitActivity.class);
                    intent.putExtra("KEY_APPLY_TIME", createTime);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                    dismiss();
                    if (time > 0) {
                        time = 0;
                    }
                }
            });
        }

        @Override
        public void onFailed(String errCode, String errMessage) {
            dismiss();
            showErrorToast(errCode, errMessage);
        }
    };
    String userName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A front scan returns the image path under "scan_graffiti" and the recognised fields
            // under "result". The image is watermarked and uploaded with flag 0, and result is
            // passed on so the upload can fill the name and ID fields.
            case REQUEST_CODE_SCAN_FRONT:
                if (data == null) return;
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String path = extras.getString("scan_graffiti", "");
                    String[] result = extras.getStringArray("result");
                    Bitmap bitmap = FileUtil.createWaterMaskCenter(this, path, R.drawable.water_mask);
                    uploadFile(bitmap, result, 0);
                }
                break;
            // A back scan passes null for result, so its upload never fills any text fields.
            case REQUEST_CODE_SCAN_BACK:
                if (data == null) return;
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String path = extras.getString("scan_graffiti");
                    Bitmap bitmap = FileUtil.createWaterMaskCenter(this, path, R.drawable.water_mask);
                    uploadFile(bitmap, null, 1);
                }
                break;
            // A successful crop uploads the hand-held image through updateUI.
            case REQUEST_CODE_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    updateUI();
                }
                break;
            case REQUEST_CODE_CITY_VALUE:
                if (data == null) return;
                if (resultCode == RESULT_OK) {
                    // The picker's City is written as parentName, a space, then name, which
                    // matches the split done on submit.
                    City city = (City) data.getSerializableExtra("KEY_CITY_VALUE");
                    if (!TextUtils.isEmpty(city.parentName) || !TextUtils.isEmpty(city.name)) {
                        etCarCity.setText(city.parentName + " " + city.name);
                    }
                }
                break;
            case REQUEST_CODE_HAND_HELD:
                // Any result other than cancel is processed. The image is decoded within the
                // 691200 size limit, rotated according to the file's own data, written back to the
                // same path, and then sent to cropping. On P and later with a capture Uri, that
                // path is the Uri's file rather than VERIFY_ID_FILE_HAND.
                if (resultCode != RESULT_CANCELED) {
                    String uri = VERIFY_ID_FILE_HAND;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mCameraImageUri != null) {
                        uri = CameraUtil.getFilePath(this, mCameraImageUri);
                    }
                    Bitmap bitmap = BitmapUtil.getBitmapBySize(uri, 691200);
                    bitmap = Util.checkRotateImage(bitmap, uri);
                    FileUtil.bitmap2file(bitmap, new File(uri));
                    launchCropActivity(uri);
                }
                break;
            case REQUEST_CODE_SELECT_IMG:
                if (data == null) return;
                // The picked image is decoded, rotated using the picked file's data, and saved
                // over VERIFY_ID_FILE_HAND, so cropping works on that fixed file.
                if (resultCode != RESULT_CANCELED) {
                    Uri uri = data.getData();
                    Bitmap bitmap = Util.getBitmapBySize(uri, 691200);
                    bitmap = Util.checkRotateImage(bitmap, CameraUtil.getFilePath(this, uri));
                    FileUtil.bitmap2file(bitmap, new File(VERIFY_ID_FILE_HAND));
                    launchCropActivity(VERIFY_ID_FILE_HAND);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * If the file is missing, a toast is shown and cropping is skipped. Otherwise the crop result
     * returns as REQUEST_CODE_CROP_IMAGE.
     */
    private void launchCropActivity(String path) {
        File file = new File(path);
        if (!file.exists()){
            showToast("图片不存在");
            return;
        }
        CropImageActivity.launchCropActivity(this, path, REQUEST_CODE_CROP_IMAGE);
    }

    // flag: 0 = ID card front, 1 = ID card back, 2 = hand-held photo
    private void uploadFile(Bitmap bitmap, String[] result, int flag) {
        // The bitmap is encoded through FileUtil.getBmpData for uploadVerifyPic. Before the
        // upload, the matching preview shows the new bitmap under a loading overlay, and its name
        // field is cleared so that submit sees no photo until the upload answers.
        String photoKey = FileUtil.getBmpData(bitmap);
        switch (flag) {
            case 0:
                Glide.with(this).load(R.drawable.loading).into(mIvFrontCover);
                mIvFrontCover.setVisibility(View.VISIBLE);
                mIvIdCardFront.setImageBitmap(bitmap);
                mIdCardFrontPath = "";
                break;
            case 1:
                Glide.with(this).load(R.drawable.loading).into(mIvBackCover);
                mIvBackCover.setVisibility(View.VISIBLE);
                mIvIdCardBack.setImageBitmap(bitmap);
                mIdCardBackPath = "";
                break;
            case 2:
                Glide.with(this).load(R.drawable.loading).into(mIvHandHeldCover);
                mIvHandHeldCover.setVisibility(View.VISIBLE);
                mIvHandHeld.setImageBitmap(bitmap);
                mIdCardHandPath = "";
                break;
        }
        // On success, the server's "data" string becomes the photo name, and an empty name shows
        // the failed image. For the front card, a non-empty name plus at least seven result
        // entries fill the name from index 1 and the ID number from index 6, and index 5 is kept
        // as the address. On failure, the name is cleared and the failed image is shown. In both
        // outcomes the overlay is hidden.
        Proxyer.uploadVerifyPic(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String photoName = JSONUtil.getString(item, "data", "");
                        if (flag == 0) {
                            mIdCardFrontPath = photoName;
                            mIvFrontCover.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(photoName)) {
                                if (result != null && result.length > 6) {
                                    etUserName.setText(result[1]);
                                    etPeopleId.setText(result[6]);
                                    mNameOcr = result[1];
                                    mAddrOcr = result[5];
                                    mIdNoOcr = result[6];
                                }
                            }else {
                                mIvIdCardFront.setImageResource(R.drawable.loading_failed);
                            }
                        } else if (flag == 1) {
                            mIdCardBackPath = photoName;
                            mIvBackCover.setVisibility(View.GONE);
                            if(TextUtils.isEmpty(photoName)) {
                                mIvIdCardBack.setImageResource(R.drawable.loading_failed);
                            }
                        } else {
                            mIdCardHandPath = photoName;
                            mIvHandHeldCover.setVisibility(View.GONE);
                            if(TextUtils.isEmpty(photoName)) {
                                mIvHandHeld.setImageResource(R.drawable.loading_failed);
                            }
                        }
                        // Later hand-held flows fall back to VERIFY_ID_FILE_HAND unless a new
                        // capture sets this Uri again.
                        mCameraImageUri = null;
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                showErrorToast(errCode, errMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag == 0) {
                            mIdCardFrontPath = "";
                            mIvFrontCover.setVisibility(View.GONE);
                            mIvIdCardFront.setImageResource(R.drawable.loading_failed);
                        }else if (flag == 1){
                            mIdCardBackPath = "";
                            mIvBackCover.setVisibility(View.GONE);
                            mIvIdCardBack.setImageResource(R.drawable.loading_failed);
                        }else {
                            mIdCardHandPath = "";
                            mIvHandHeldCover.setVisibility(View.GONE);
                            mIvHandHeld.setImageResource(R.drawable.loading_failed);
                        }
                    }
                });
            }
        }, photoKey);
    }

    /**
     * Uses the same path the capture step used: the capture Uri's file on P and later, otherwise
     * VERIFY_ID_FILE_HAND. The image is watermarked and uploaded as flag 2 only when that file
     * exists.
     */
    private void updateUI() {
        String uri = VERIFY_ID_FILE_HAND;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mCameraImageUri != null) {
            uri = CameraUtil.getFilePath(this, mCameraImageUri);
        }
        if (FileUtil.isExit(uri)) {
            Bitmap bitmap = FileUtil.createWaterMaskCenter(this, uri, R.drawable.water_mask);
            uploadFile(bitmap, null, 2);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the first result is denied, a dialog offers settings, which also finishes this
        // screen, or cancel, which hides the progress. If it is granted, the hand-held capture
        // starts as takePic would have started it.
        if(requestCode == PermissionUtil.PERMISSION_CAMERA_REQ){
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permission_request)
                        .setMessage(R.string.permission_camera_warning)
                        .setPositiveButton(R.string.to_set, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtil.goSetting(getActivity());
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        })
                        .create().show();
            }else{
                mCameraImageUri = Util.captureImage(this, VERIFY_ID_FILE_HAND, REQUEST_CODE_HAND_HELD);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showMyDialog() {
        // The dialog is built once and reused. Each call sets dialog_common as its content again
        // and looks up the views afresh, so resendBtn and edtCode always point at the current
        // content. All four controls route to this activity's onClick, and the title embeds the
        // user's cellphone.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this, R.style.custom_dialog).create();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_common, null);
        dialog.setView(layout);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_common);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        resendBtn = (TextView) dialog.findViewById(R.id.tv_get_code);
        resendBtn.setOnClickListener(this);
        edtCode = (EditText) dialog.findViewById(R.id.tv_code);
        edtCode.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        title.setText("请输入手机号" + userInfo.cellphone + "收到的短信验证码");
    }


    @Override
    public void takePic() {
        // When the camera permission is already granted, capture starts here. Otherwise
        // onRequestPermissionsResult starts it once the camera request code comes back granted.
        if (PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ)) {
            mCameraImageUri = Util.captureImage(this, VERIFY_ID_FILE_HAND, REQUEST_CODE_HAND_HELD);
        }
    }

    @Override
    public void selectPic() {
        // The gallery result returns to onActivityResult as REQUEST_CODE_SELECT_IMG.
        CameraUtil.openPhoto(this, REQUEST_CODE_SELECT_IMG);
    }
}
