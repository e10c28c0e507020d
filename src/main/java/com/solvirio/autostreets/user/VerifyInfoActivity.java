/*
 * Collects the data for auction identity verification: name, province and city, ID number, photos
 * of the ID card front and back and a hand-held shot, plus an optional recommender phone, and then
 * submits them for certification. On creation it loads any saved application and the existing
 * recommender, and sizes the two card previews. Each photo is scanned or taken by camera or
 * gallery, cropped when it is the hand-held shot, watermarked and uploaded as base64. The returned
 * server path is kept in a field that the submit check requires. Submit validates the fields, may
 * look up and add a recommender, and opens the protocol screen; only its result of 100 starts
 * certification, which leads to the deposit screen.
 */
package com.solvirio.autostreets.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bellebex.cropimage.CropImageActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.common.CitySelecterActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.recommneduser.SXRecommendUserBean;
import com.solvirio.autostreets.scan.ScanCameraActivity;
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

import org.json.JSONObject;

public class VerifyInfoActivity extends BaseActivity implements SelectPhotoPopup.OnSelectPhotoClickListener {

    /**
     * Request codes tell onActivityResult which screen returned. The protocol screen uses the
     * literal 100, so none of these values may equal 100.
     */
    public static final int REQUEST_CODE_CITY_VALUE = 1004;
    public static final int REQUEST_CODE_SCAN_FRONT = 1005;
    public static final int REQUEST_CODE_SCAN_BACK = 1006;
    public static final int REQUEST_CODE_CROP_IMAGE = 1007; // 裁剪图片页面
    public static final int REQUEST_CODE_HAND_HELD = 1008; // 手持身份证
    public static final int REQUEST_CODE_SELECT_IMG = 1009; // 选择图片
    public static String VERIFY_STATU = "statu";

    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.car_city)
    TextView tvCity;
    @Bind(R.id.people_id)
    TextView tvPeopleId;
    @Bind(R.id.et_recommend_phone)
    EditText recommendPhone;
    @Bind(R.id.et_recommend_name)
    EditText recommendName;
    @Bind(R.id.submit)
    Button btnSubmit;
    @Bind(R.id.iv_IDCard_front)
    ImageView mIvIdCardFront;
    @Bind(R.id.iv_IDCard_back)
    ImageView mIvIdCardBack;
    @Bind(R.id.iv_hand_held)
    ImageView mIvHandHeld;
    @Bind(R.id.container_id_card)
    ConstraintLayout containerIdCard;
    @Bind(R.id.iv_front_cover)
    ImageView mIvFrontCover;
    @Bind(R.id.iv_back_cover)
    ImageView mIvBackCover;
    @Bind(R.id.iv_hand_held_cover)
    ImageView mIvHandHeldCover;

    /**
     * Built in init with this activity as listener, so the popup's two choices come back as
     * takePic and selectPic.
     */
    private SelectPhotoPopup mPopupSelectPhoto;
    // 手持身份证照片
    private Uri mCameraImageUri;

    // 身份证正面照
    private String mIdCardFrontPath;
    // 身份证反面照
    private String mIdCardBackPath;
    // 手持身份证照
    private String mIdCardHandPath;
    // 身份证识别结果
    private String mNameOcr = "";
    /**
     * The OCR values stay empty unless a front scan uploads successfully with enough result
     * entries. They are sent unchanged with the certification request.
     */
    private String mIdNoOcr = "";
    private String mAddrOcr = "";
    /**
     * Set to true only by the submit path. A successful add-recommender call then continues to the
     * protocol screen; a lookup started by typing sets it to false.
     */
    private boolean fromSubmit;

    /**
     * The origin model is the recommender already on record, loaded at start. The current model is
     * the one found by the latest phone lookup. The watcher and the submit path compare the typed
     * phone against both to skip lookups for a number that is already known.
     */
    private SXRecommendUserBean originRecommendModel;
    private SXRecommendUserBean currentRecommendModel;

    /**
     * ButterKnife.bind must run before init and calculateWidthHeight because both read bound
     * views. The two network requests run side by side, and their callbacks update the views later
     * on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.verify_auctoin);
        setContentView(R.layout.verify_info);
        ButterKnife.bind(this);
        init();
        requestRecommendInfo();
        requestVerify();
        calculateWidthHeight();
    }

    /**
     * Gives both card previews the same width: the screen width, minus the container's right
     * margin counted on both sides, minus the gap taken from the back preview's left margin,
     * halved; the height is 10/16 of that width. With a 1080 screen, a margin of 30 and a gap of
     * 20, the width is (1080 - 60 - 20) / 2 = 500 and the height is 500 * 10 / 16 = 312 after
     * integer division.
     */
    private void calculateWidthHeight() {
        ConstraintLayout.LayoutParams lpFront = (ConstraintLayout.LayoutParams) mIvIdCardFront.getLayoutParams();
        ConstraintLayout.LayoutParams lpBack = (ConstraintLayout.LayoutParams) mIvIdCardBack.getLayoutParams();
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) containerIdCard.getLayoutParams();
        int width = (ScreenUtils.getScreenWidth(this) - containerParams.rightMargin * 2 - lpBack.leftMargin) / 2;
        int height = width * 10 / 16;
        lpFront.width = width;
        lpFront.height = height;
        mIvIdCardFront.setLayoutParams(lpFront);
        lpBack.width = width;
        lpBack.height = height;
        mIvIdCardBack.setLayoutParams(lpBack);
    }

    /**
     * Loads the application this user saved earlier and prefills the name, city, ID number and the
     * three photos from it.
     */
    private void requestVerify() {
        Proxyer.getInstance().loadDealerApplyInfo(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject jsonResult) {
                final JSONObject json = jsonResult.optJSONObject("data");
                // With no "data" object nothing is filled, and every field keeps its empty start
                // value.
                if (json == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and every view update run inside runOnUiThread because the
                        // listener may be called off the main thread.
                        VerifyInfo info = JSON.parseObject(json.toString(), VerifyInfo.class);
                        userName.setText(info.username); // 姓名
                        if (!TextUtils.isEmpty(info.province) || !TextUtils.isEmpty(info.city)) {
                            tvCity.setText(info.province + " " + info.city); // 省市
                        }
                        // Spaces are stripped here, and requestCertification strips them again, so
                        // the number is sent without spaces either way.
                        tvPeopleId.setText(info.idCardNum.replace(" ", "")); // 身份证

                        // Storing the server-relative path marks the photo as uploaded, so
                        // checkSubmitBtnEnable passes without taking it again. The image server
                        // prefix is added only to build the download URL, and the drawable serves
                        // as the placeholder.
                        if (!TextUtils.isEmpty(info.idCardUrl)) {
                            mIdCardFrontPath = info.idCardUrl;
                            ImageLoaderUtil.download(Proxyer.serverImageURL + info.idCardUrl, mIvIdCardFront, R.drawable.idcard1);
                        }
                        if (!TextUtils.isEmpty(info.idCardBackUrl)) {
                            mIdCardBackPath = info.idCardBackUrl;
                            ImageLoaderUtil.download(Proxyer.serverImageURL + info.idCardBackUrl, mIvIdCardBack, R.drawable.idcard2);

                        }
                        if (!TextUtils.isEmpty(info.idCardHandUrl)) {
                            mIdCardHandPath = info.idCardHandUrl;
                            ImageLoaderUtil.download(Proxyer.serverImageURL + info.idCardHandUrl, mIvHandHeld, R.drawable.handing);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                VerifyInfoActivity.this.showErrorToast(code, msg);
            }
        }, ProfileManager.getInstance().getUserID());
    }

    /**
     * Deleting and recreating the photo folder gives each visit an empty folder, so camera and
     * gallery files from an earlier visit cannot be cropped or uploaded by mistake.
     */
    private void init() {
        FileUtil.delete(AuctionVerifyActivity.VERIFY_ID_PATH);
        Util.createDir(AuctionVerifyActivity.VERIFY_ID_PATH);
        mPopupSelectPhoto = new SelectPhotoPopup(this);
        mPopupSelectPhoto.setSelectPhotoClickListener(this);

        UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The phone number view is not a bound field, so it is looked up here, and it is
            // filled only when a profile is loaded.
            TextView phone = findViewById(R.id.phone_num);
            phone.setText(userInfo.cellphone);
        }

        recommendPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneNumber = s.toString();
                // Only an entry exactly 11 characters long can start a lookup. Any other length,
                // or a number equal to the full or displayed phone of either known recommender,
                // clears the name and stops. This also catches the watcher call triggered by this
                // class's own setText of a found phone, because the model is stored before that
                // setText.
                if (11 != phoneNumber.length() || checkIsOriginalPhone() || checkIsCurrentPhone()) {
                    recommendName.setText("");
                    return;
                }
                // A lookup from typing runs with fromSubmit false, so on success the recommender
                // is added but the protocol screen does not open.
                if (Util.isMobileNumber(phoneNumber)) {
                    fromSubmit = false;
                    requestPhoneNumberValidWithPhone(phoneNumber);
                } else {
                    Toast.makeText(VerifyInfoActivity.this, "请输入正确的推荐手机号码", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        userName.addTextChangedListener(watcher);
        tvPeopleId.addTextChangedListener(watcher);
    }

    /**
     * Returns true only when a recorded recommender exists with both phone forms and the typed
     * text equals one of them. A missing model or missing phone gives false, so the number is
     * treated as new.
     */
    private boolean checkIsOriginalPhone() {
        if (originRecommendModel == null
                || originRecommendModel.getCellphone() == null
                || originRecommendModel.getShowPhone() == null) {
            return false;
        }
        String currentPhone = recommendPhone.getText().toString();
        return originRecommendModel.getCellphone().equals(currentPhone)
                || originRecommendModel.getShowPhone().equals(currentPhone);
    }

    /**
     * Same rule as checkIsOriginalPhone, but against the recommender found by the latest lookup.
     */
    private boolean checkIsCurrentPhone() {
        if (currentRecommendModel == null
                || currentRecommendModel.getCellphone() == null
                || currentRecommendModel.getShowPhone() == null) {
            return false;
        }
        String currentPhone = recommendPhone.getText().toString();
        return currentRecommendModel.getCellphone().equals(currentPhone)
                || currentRecommendModel.getShowPhone().equals(currentPhone);
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing its toast
     * and returning false. It returns true only when all of them pass. A photo path is empty while
     * its upload runs or after it fails, so submit stays blocked until all three photos have
     * server paths. Names longer than 10 characters are rejected. The city only has to be
     * non-blank here; the province-and-city split is checked later in requestCertification.
     */
    private boolean checkSubmitBtnEnable() {
        String name = ((EditText) findViewById(R.id.user_name)).getText().toString();
        String city = tvCity.getText().toString().trim();
        //校验正面照
        if (TextUtils.isEmpty(mIdCardFrontPath)) {
            showToast(R.string.people_id_photo_font);
            //校验反面照
        } else if (TextUtils.isEmpty(mIdCardBackPath)) {
            showToast(R.string.people_id_photo_back);
            //校验手持身份证照
        } else if (TextUtils.isEmpty(mIdCardHandPath)) {
            showToast(R.string.people_id_photo_hand);
        } else if (DataUtil.isEmpty(name)) {
            showToast(R.string.input_name_remind);
        } else if (name.length() > 10) {
            showToast(R.string.input_name_length);
        } else if (DataUtil.isEmpty(city)) {
            showToast(R.string.city_province_choose);
        } else if (tvPeopleId.getText().toString().trim().length() == 0) {
            showToast(R.string.people_id_remind);
        } else {
            return true;
        }
        return false;
    }

    /**
     * All six clickable views share this handler, and the city text and its arrow both open the
     * city picker.
     */
    @OnClick({R.id.car_city_arrow, R.id.car_city, R.id.submit, R.id.tv_take_pic_front, R.id.tv_take_pic_back, R.id.tv_take_pic_hand_held})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_city_arrow:
            case R.id.car_city:
                startActivityForResult(new Intent(this, CitySelecterActivity.class), REQUEST_CODE_CITY_VALUE);
                break;
            case R.id.tv_take_pic_front: // 扫描身份证正面照
                ScanCameraActivity.launcherScanCameraActivity(this, true, REQUEST_CODE_SCAN_FRONT);
                break;
            case R.id.tv_take_pic_back: // 扫描身份证反面照
                ScanCameraActivity.launcherScanCameraActivity(this, false, REQUEST_CODE_SCAN_BACK);
                break;
            case R.id.tv_take_pic_hand_held: // 手持身份证照
                // The popup is anchored to the hand-held preview, and the user's choice comes back
                // through takePic or selectPic.
                mPopupSelectPhoto.show(mIvHandHeld);
                break;
            case R.id.submit:
                if (!checkSubmitBtnEnable()) {
                    return;
                }
                // A lookup is needed only when a phone was typed that matches neither known
                // recommender. An empty field or an already-known number goes straight to the
                // protocol screen.
                if (recommendPhone.getText().toString().length() > 0 && !checkIsOriginalPhone() && !checkIsCurrentPhone()) {
                    if (Util.isMobileNumber(recommendPhone.getText().toString())) {
                        // The submit flow continues asynchronously: phone check, then add
                        // recommender, then the protocol screen from requestAddRecommendWithSid.
                        fromSubmit = true;
                        requestPhoneNumberValidWithPhone(recommendPhone.getText().toString());
                    } else {
                        Toast.makeText(VerifyInfoActivity.this, "请输入正确的推荐手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    signBidProtocol();
                }
                break;
        }
    }

    /**
     * Opens the bid protocol screen for the profile's protocol id with request code 100.
     * onActivityResult starts certification only when the result code is also 100.
     */
    private void signBidProtocol() {
        Intent intent = new Intent(getActivity(), SXProtocolActivity.class);
        intent.putExtra("TITLE", "参拍协议");
        intent.putExtra("PROTOCOL_ID", ProfileManager.getInstance().getBidProtocolId());
        startActivityForResult(intent, 100);
    }

    /**
     * Handles only the camera request code. On denial, the dialog either opens the app settings
     * and closes this screen, or is cancelled. On grant, it starts the same capture that takePic
     * starts when the permission is already held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtil.PERMISSION_CAMERA_REQ) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.permission_request)
                        .setMessage(R.string.permission_camera_warning)
                        .setPositiveButton(R.string.to_set, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtil.goSetting(VerifyInfoActivity.this.getActivity());
                                VerifyInfoActivity.this.finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                // 拍照
                mCameraImageUri = Util.captureImage(this, AuctionVerifyActivity.VERIFY_ID_FILE_HAND, REQUEST_CODE_HAND_HELD);
            }
        }
        // super is called for every request code, so the base class still sees results this method
        // ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY_VALUE) { // 选择完地区
            if (resultCode == RESULT_OK) {
                // The picker returns a City under "KEY_CITY_VALUE". It is shown as "parentName
                // name", and requestCertification later splits that text on the space.
                City city = (City) data.getSerializableExtra("KEY_CITY_VALUE");
                if (!TextUtils.isEmpty(city.parentName) || !TextUtils.isEmpty(city.name)) {
                    tvCity.setText(city.parentName + " " + city.name);
                }
            }
        } else if (100 == requestCode && 100 == resultCode) {
            // This branch needs both request and result code 100. Any other result from the
            // protocol screen matches no branch, so nothing happens and the user stays here.
            requestCertification();
        } else if (requestCode == REQUEST_CODE_SCAN_FRONT) { // 身份证正面照
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // The scan returns the path of the scanned image and an OCR result array. Both go
                // to uploadFile with flag 0 after the image is watermarked.
                String graffiti = extras.getString("scan_graffiti", "");
                String[] arrays = extras.getStringArray("result");
                Bitmap bitmap = FileUtil.createWaterMaskCenter(this, graffiti, R.drawable.water_mask);
                uploadFile(bitmap, arrays, 0);
            }
        } else if (requestCode == REQUEST_CODE_SCAN_BACK) { // 身份证反面照
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // The back side has no OCR array, so it uploads with flag 1 and null results.
                String graffiti = extras.getString("scan_graffiti");
                Bitmap bitmap = FileUtil.createWaterMaskCenter(this, graffiti, R.drawable.water_mask);
                uploadFile(bitmap, null, 1);
            }
        } else if (requestCode == REQUEST_CODE_HAND_HELD) { // 手持身份证照
            // Any result except cancel continues. On Android P and later with a stored camera URI,
            // the file path is resolved from that URI; otherwise the fixed hand-held file is used.
            // The image is loaded with the size bound 691200, rotated upright and written back to
            // the same file before cropping.
            if (resultCode != RESULT_CANCELED) {
                String path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mCameraImageUri != null) {
                    path = CameraUtil.getFilePath(this, mCameraImageUri);
                } else {
                    path = AuctionVerifyActivity.VERIFY_ID_FILE_HAND;
                }
                // 压缩并校正方向后写回原文件
                FileUtil.bitmap2file(Util.checkRotateImage(BitmapUtil.getBitmapBySize(path, 691200), path), new File(path));
                launchCropActivity(path);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // Only a confirmed crop uploads the photo. A cancelled crop leaves the previous
            // hand-held preview and path unchanged.
            if (resultCode == RESULT_OK) {
                updateUI();
            }
        } else if (requestCode == REQUEST_CODE_SELECT_IMG) { // 选择手持身份证照片
            if (resultCode != RESULT_CANCELED) {
                // The gallery image is scaled with the same 691200 bound and written to the fixed
                // hand-held file, so cropping reads it from the same place a camera shot on older
                // releases uses.
                Uri imgUri = data.getData();
                Bitmap mBitmap = Util.getBitmapBySize(imgUri, 691200);
                // 对大图片进行压缩
                FileUtil.bitmap2file(mBitmap, new File(AuctionVerifyActivity.VERIFY_ID_FILE_HAND));
                launchCropActivity(AuctionVerifyActivity.VERIFY_ID_FILE_HAND);
            }
        }
    }

    /**
     * The flag selects the slot: 0 is the front, 1 the back, 2 the hand-held photo. The bitmap is
     * shown at once under a loading overlay, and the slot's path is cleared so submit stays
     * blocked while the base64 upload runs. The callback then stores the server path or shows the
     * failed image.
     */
    private void uploadFile(Bitmap bitmap, final String[] result, final int flag) {
        String base64 = FileUtil.getBmpData(bitmap);

        switch (flag) {
            case 0: {
                Glide.with(this).load(R.drawable.loading).into(mIvFrontCover);
                mIvFrontCover.setVisibility(View.VISIBLE);
                mIvIdCardFront.setImageBitmap(bitmap);
                mIdCardFrontPath = "";
                break;
            }
            case 1: {
                Glide.with(this).load(R.drawable.loading).into(mIvBackCover);
                mIvBackCover.setVisibility(View.VISIBLE);
                mIvIdCardBack.setImageBitmap(bitmap);
                mIdCardBackPath = "";
                break;
            }
            case 2: {
                Glide.with(this).load(R.drawable.loading).into(mIvHandHeldCover);
                mIvHandHeldCover.setVisibility(View.VISIBLE);
                mIvHandHeld.setImageBitmap(bitmap);
                mIdCardHandPath = "";
                break;
            }
        }
        Proxyer.uploadVerifyPic(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server path is read from "data", defaulting to an empty string. An
                        // empty path counts as a failure: the slot path stays empty and the failed
                        // image is shown.
                        String url = JSONUtil.getString(jsonResult, "data", "");
                        if (flag == 0) {
                            mIdCardFrontPath = url;
                            mIvFrontCover.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(url)) {
                                // The OCR array is used only for a successful front upload with at
                                // least 7 entries. Entries 1 and 6 fill the name and ID fields,
                                // and entries 1, 5 and 6 are kept for the certification request.
                                if (result != null && result.length > 6) {
                                    userName.setText(result[1]); // 姓名
                                    tvPeopleId.setText(result[6]); // 身份证
                                    mNameOcr = result[1];
                                    mAddrOcr = result[5];
                                    mIdNoOcr = result[6];
                                }
                            } else {
                                mIvIdCardFront.setImageResource(R.drawable.loading_failed);// 切图
                            }
                        } else if (flag == 1) {
                            mIdCardBackPath = url;
                            mIvBackCover.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(url)) {
                                mIvIdCardBack.setImageResource(R.drawable.loading_failed);// 切图
                            }
                        } else {
                            mIdCardHandPath = url;
                            mIvHandHeldCover.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(url)) { // 切图
                                mIvHandHeld.setImageResource(R.drawable.loading_failed);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure the error toast is shown, then the slot's path is reset, its overlay
                // is hidden and the failed image is shown, so that photo must be taken again
                // before submit passes.
                VerifyInfoActivity.this.showErrorToast(code, msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag == 0) {
                            mIdCardFrontPath = "";
                            mIvFrontCover.setVisibility(View.GONE);
                            mIvIdCardFront.setImageResource(R.drawable.loading_failed);// 切图
                        } else if (flag == 1) {
                            mIdCardBackPath = "";
                            mIvBackCover.setVisibility(View.GONE);
                            mIvIdCardBack.setImageResource(R.drawable.loading_failed);// 切图
                        } else {
                            mIdCardHandPath = "";
                            mIvHandHeldCover.setVisibility(View.GONE);
                            mIvHandHeld.setImageResource(R.drawable.loading_failed);// 切图
                        }
                    }
                });
            }
        }, base64);
    }

    /**
     * Chooses the file by the same rule as the hand-held camera branch and uploads it watermarked
     * with flag 2. If the file is missing, nothing is uploaded and the hand-held path keeps its
     * previous value.
     */
    private void updateUI() {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mCameraImageUri != null) {
            path = CameraUtil.getFilePath(this, mCameraImageUri);
        } else {
            path = AuctionVerifyActivity.VERIFY_ID_FILE_HAND;
        }
        if (FileUtil.isExit(path)) {
            // 加水印后上传
            Bitmap bitmap = FileUtil.createWaterMaskCenter(this, path, R.drawable.water_mask);
            uploadFile(bitmap, null, 2);
        }
    }

    /**
     * Captures at once only when checkPermission returns true. Otherwise the capture can start
     * from onRequestPermissionsResult if the camera request is granted.
     */
    @Override
    public void takePic() {
        if (PermissionUtil.checkPermission(this,
                PermissionUtil.PERMISSION_CAMERA,
                PermissionUtil.PERMISSION_CAMERA_REQ)) {
            // 拍照
            mCameraImageUri = Util.captureImage(this, AuctionVerifyActivity.VERIFY_ID_FILE_HAND, REQUEST_CODE_HAND_HELD);
        }

    }

    /**
     * The chosen image comes back under REQUEST_CODE_SELECT_IMG, where it is compressed and sent
     * to cropping.
     */
    @Override
    public void selectPic() {
        // 从相册选择
        CameraUtil.openPhoto(this, REQUEST_CODE_SELECT_IMG);
    }

    /**
     * A missing file shows a toast and skips cropping, so no crop result arrives and updateUI
     * never runs for it.
     */
    private void launchCropActivity(String path) {
        File file = new File(path);
        if (!file.exists()) {
            showToast("图片不存在");
            return;
        }
        CropImageActivity.launchCropActivity(this, path, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Checks the fields again because the user went through the protocol screen in between. The
     * city text must split into at least two space-separated parts after trimming. " P C" becomes
     * "P C", giving province P and city C, while " C", shown when the province was empty, yields
     * one part and is rejected with the city toast.
     */
    private void requestCertification() {
        String userName = ((EditText) findViewById(R.id.user_name)).getText().toString();
        final String city = tvCity.getText().toString();
        String province = city, cities = city;
        String peopleIdStr = tvPeopleId.getText().toString();
        peopleIdStr = peopleIdStr.replace(" ", "");
        if (city != null) {
            province = city.trim();
            cities = city.trim();
        }
        if (DataUtil.isEmpty(userName)) {
            showToast(R.string.input_name_remind);
            return;
        }
        if (userName.length() > 10) {
            showToast(R.string.input_name_length);
            return;
        }
        if (DataUtil.isEmpty(province)) {
            showToast(R.string.city_province_choose);
            return;
        }
        if (DataUtil.isEmpty(peopleIdStr)) {
            showToast(R.string.people_id_remind);
            return;
        }
        final String[] cityString = province.split(" ");
        if (cityString.length < 2) {
            showToast(R.string.city_province_choose);
            return;
        } else {
            province = cityString[0];
            cities = cityString[1];
        }
        UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
        // Without a loaded profile it returns silently, before any progress dialog is shown.
        if (userInfo == null) {
            return;
        }
        showProgress(R.string.waiting, false);
        // The progress dialog is dismissed on both outcomes. Success opens the deposit payment
        // screen and closes this one. The two empty strings are fixed arguments, and the photo
        // paths are the server paths set by uploadFile or requestVerify.
        Proxyer.AuctionAuthentication(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonObject) {
                VerifyInfoActivity.this.dismiss();
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(VerifyInfoActivity.this, DepositPayActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                VerifyInfoActivity.this.dismiss();
                VerifyInfoActivity.this.showErrorToast(code, msg);
            }
        }, ProfileManager.getInstance().getUserID(), userName, userInfo.cellphone, province, cities, peopleIdStr,
                mIdCardFrontPath, mIdCardBackPath, mIdCardHandPath, mIdNoOcr, "", "", mAddrOcr, mNameOcr);

    }

    /**
     * Loads the recommender already on record for this user, if any, and fills the recommender
     * fields.
     */
    private void requestRecommendInfo() {
        Proxyer.getInstance().requestRecommendInfo(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonResult) {

                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any unsuccessful response leaves the origin model null, so any 11-digit
                        // entry will start a lookup.
                        if (jsonResult.optBoolean("success", false)) {
                            JSONObject dataJson = jsonResult.optJSONObject("data");
                            SXRecommendUserBean model = JSON.parseObject(dataJson.toString(), SXRecommendUserBean.class);
                            model.reset();
                            // A non-empty sid means a recommender is on record. The model is
                            // stored before setText so the watcher sees a known phone and does not
                            // look it up. The name is set after setText because the watcher clears
                            // it.
                            if (model.getSid() != null && model.getSid().length() > 0) {
                                originRecommendModel = model;
                                recommendPhone.setText(model.getShowPhone());
                                recommendName.setText(model.getShowName());
                                // Whether the phone can still be changed comes from the model.
                                recommendPhone.setEnabled(model.isCouldEdit());
                            } else {
                                originRecommendModel = null;
                            }
                        } else {
                            originRecommendModel = null;
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        originRecommendModel = null;
                        // On a failed request, the phone field is enabled so the user can enter a
                        // recommender.
                        recommendPhone.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Looks up the typed phone. On success it fills in the recommender and immediately adds it,
     * and fromSubmit then decides whether the protocol screen follows.
     */
    private void requestPhoneNumberValidWithPhone(final String phone) {
        Proxyer.getInstance().requestCheckRecommendPhone(phone, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonResult) {
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = jsonResult.optBoolean("success", false);
                        if (flag) {
                            JSONObject dataJson = jsonResult.optJSONObject("data");
                            SXRecommendUserBean model = JSON.parseObject(dataJson.toString(), SXRecommendUserBean.class);
                            model.reset();
                            // As in requestRecommendInfo, the model is stored before setText and
                            // the name is set after it, so the watcher neither starts a second
                            // lookup nor leaves the name cleared.
                            currentRecommendModel = model;
                            recommendPhone.setText(model.getShowPhone());
                            recommendName.setText(model.getShowName());
                            recommendPhone.setEnabled(true);
                            requestAddRecommendWithSid(model.getSid());
                        } else {
                            // An unknown number clears the current model and shows the server's
                            // "msg" text, or the fixed message when it is missing. A submit in
                            // progress stops here.
                            currentRecommendModel = null;
                            String message = jsonResult.optString("msg");
                            if (TextUtils.isEmpty(message)) {
                                message = "对不起，推荐人为非会员！";
                            }
                            Toast.makeText(VerifyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentRecommendModel = null;
                        Toast.makeText(VerifyInfoActivity.this, "对不起，推荐人为非会员！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Registers the found recommender by sid. On any failure a toast is shown and a submit in
     * progress stops, so the user must tap submit again.
     */
    private void requestAddRecommendWithSid(String id) {
        Proxyer.getInstance().requestAddRecommend(id, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonResult) {
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = jsonResult.optBoolean("success", false);
                        if (flag) {
                            // Only a lookup started from the submit button continues to the
                            // protocol screen, and certification starts when it returns. A lookup
                            // started by typing stops here after the recommender is added.
                            if (fromSubmit) {
                                signBidProtocol();
                            }
                        } else {
                            // The fixed message is used only when the response has no "msg" value.
                            String message = jsonResult.optString("msg", "添加推荐会员失败！");
                            Toast.makeText(VerifyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                VerifyInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VerifyInfoActivity.this, "添加推荐会员失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Removes the whole folder of captured and cropped photos; init deletes it too, so files never
     * carry over between visits.
     */
    private void clearPic() {
        FileUtil.delete(AuctionVerifyActivity.VERIFY_ID_PATH);
    }

    @Override
    protected void onDestroy() {
        // Photos are deleted before super.onDestroy, so no local picture outlives this screen.
        clearPic();
        super.onDestroy();
    }

}
