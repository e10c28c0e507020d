/*
 * Confirms an order in two requests run in a fixed order. onCreate parses the order and loads the
 * page with orderId appended. The confirm button reads the signature file and uploads it as
 * Base64. Only when that succeeds does save() send the returned picture name with the order id. A
 * progress dialog covers both requests and is dismissed on every outcome.
 */
package com.solvirio.autostreets.voucher;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The deal confirmation page of an order ("Url"), confirmed with the signature picture
 * ("fileUrl"): the picture is uploaded, the confirmation saved for the order ("data"), and the
 * screen answers RESULT_OK.
 */
public class VoucherWebViewActivity extends BaseActivity {
    private VoucherOrderBean mOrder;
    private String mFileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_webview);
        setTitle("交易确认");
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent carries a "data" extra holding the order as JSON; mOrder then
        // supplies the id for both the page URL and the saved confirmation.
        mOrder = new Gson().fromJson(bundle.getString("data"), VoucherOrderBean.class);
        mFileUrl = bundle.getString("fileUrl");
        ((WebView) findViewById(R.id.webview)).loadUrl(HttpUrlAddressUtils.redirect(bundle.getString("Url") + "?orderId=" + mOrder.getOrderId()));
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Reads the whole signature file into memory, then sends it as one Base64 string without line
     * breaks; a failed read shows a toast and sends nothing.
     */
    private void confirm() {
        byte[] picture;
        try (FileInputStream in = new FileInputStream(new File(mFileUrl))) {
            // The buffer is sized from the file's current length, e.g. a 20480-byte file gives a
            // 20480-byte array.
            picture = new byte[(int) new File(mFileUrl).length()];
            int read = 0;
            // read() may return fewer bytes than asked, so this loops until the buffer is full,
            // each pass asking only for the bytes still missing.
            while (read < picture.length) {
                read += in.read(picture, read, picture.length - read);
            }
        } catch (IOException | RuntimeException e) {
            // Also reached when mFileUrl is null, since new File(null) throws a
            // NullPointerException, which is a RuntimeException.
            showToast("签名图片读取失败");
            return;
        }
        // Progress is shown only after the read succeeded, so the early return never leaves it
        // open.
        showProgress(R.string.waiting, false);
        Proxyer.uploadVerifyPic(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                // The "data" field of the upload's response is taken as the stored picture's name.
                save(json.optString("data"));
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                // Dismiss and toast are posted to the UI thread, so they work whatever thread the
                // listener is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        }, Base64.encodeToString(picture, Base64.NO_WRAP));
    }

    private void save(final String pictureName) {
        // The confirmation request is likewise started from the UI thread, and only after the
        // picture upload succeeded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetHelper.instance().put("orderId", String.valueOf(mOrder.getOrderId()))
                        .put("dealConfirmPicUrl", pictureName)
                        .saveDealConfirm(new Net.Listener<Object>() {
                            @Override
                            public void onResponse(Object result) {
                                dismiss();
                                // RESULT_OK is set only here, so the caller learns of success only
                                // after both requests succeeded.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError() {
                                // On error the screen stays open with no result set, so pressing
                                // confirm again repeats both the read and the upload.
                                dismiss();
                            }
                        });
            }
        });
    }
}
