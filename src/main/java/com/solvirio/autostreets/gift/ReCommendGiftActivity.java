/*
 * Screen for recommending a gift that shows the user's name or masked phone number, a QR code
 * image and a share button. onCreate shows a progress dialog and asks the server for share data;
 * the listener loads the QR image into the view, keeps the share link, and loads the share icon as
 * a bitmap. GiftShareDialogFragment reads the link and bitmap back through the two getters when
 * the user picks a WeChat target, so they stay null until the reply and the icon load have
 * arrived.
 */
package com.solvirio.autostreets.gift;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.libs.utils.ImageLoaderUtil;

import org.json.JSONObject;

public class ReCommendGiftActivity extends BaseActivity {

    private ImageView mQrCode;
    private String mShareUrl;
    private Bitmap mShareImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_layout);
        setTitle(R.string.recommend_gift_text);

        mQrCode = (ImageView) findViewById(R.id.qr_code);
        // The progress dialog is dismissed in onSuccessed and onFailed. onFailed also shows an error toast.
        showProgress(R.string.waiting, false);
        Proxyer.getWeixinShare(getShareListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the profile on every resume so the name reflects changes made while the screen was
        // hidden; a null profile leaves the name view and share button untouched.
        UserInfo info = ProfileManager.getInstance().getUserInfo();
        if (info == null) {
            //理论上，这个地方不应该得到null。返回一个空界面无非就是显示空
            return;
        }
        String name;
        if (TextUtils.isEmpty(info.username)) {
            name = getString(R.string.not_set);
        } else {
            name = info.username;
        }
        int phoneLength = name.length();
        //超过10位的纯数字视为手机号，中间部分用*遮盖
        if (TextUtils.isDigitsOnly(name) && phoneLength > 10) {
            // Keeps the first three and last three characters with five stars between them
            // whatever the length, so 12345678901 becomes 123*****901.
            name = name.substring(0, 3) + "*****" + name.substring(phoneLength - 3, phoneLength);
        }
        TextView txt = (TextView) findViewById(R.id.phone);
        txt.setText(name);

        // The listener is set again on each resume, replacing the previous one.
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftShareDialogFragment dialogFragment = new GiftShareDialogFragment();
                dialogFragment.show(getFragmentManager(), "GiftShareDialogFragment");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    NetworkListener getShareListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject response) {
            // A reply without a data object skips all three fields and only closes the progress
            // dialog.
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                final String shareImg = data.optString("shareImg");
                if (!TextUtils.isEmpty(shareImg)) {
                    // The download is posted to the UI thread because it writes into mQrCode; the
                    // relative image path is joined onto Proxyer.serverImageURL.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderUtil.download(Proxyer.serverImageURL + shareImg, mQrCode, 0);
                        }
                    });
                }
                String shareUrl = data.optString("shareUrl");
                if (!TextUtils.isEmpty(shareUrl)) {
                    mShareUrl = shareUrl;
                }
                String shareIcon = data.optString("shareIcon");
                if (!TextUtils.isEmpty(shareIcon)) {
                    // The icon is loaded asynchronously, so mShareImg is set only later in
                    // onLoadingComplete, possibly after the progress dialog has already closed.
                    ImageLoader.getInstance().loadImage(shareIcon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mShareImg = loadedImage;
                        }
                    });
                }
            }
            // 收到回应后关闭进度框
            dismiss();
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            dismiss();
            showErrorToast(errorCode, errorMessage);
        }
    };

    public String getShareUrl() {
        return mShareUrl;
    }

    public Bitmap getShareImg() {
        return mShareImg;
    }
}
