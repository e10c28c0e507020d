/*
 * Scans a QR code with the camera, or takes a typed number, and sends it with the waybill number
 * and document id from the Intent for checking. onCreate builds the scanner view, runs initData
 * and asks for permissions; onResume starts the camera and onPause stops it. The scanner calls
 * back into onScanResult and getFramingRect, and resultPending lets only the first scan result be
 * sent. Typed input from the confirm button goes to a separate check, and both checks report to
 * the same listener built from this activity. Every view except text inputs gets a touch listener
 * built from this activity.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.newlogistics.LogisticsProxyer;
import com.solvirio.autostreets.scanview.FramingRectProvider;
import com.solvirio.autostreets.scanview.ScanResultCallback;
import com.solvirio.autostreets.scanview.ZXingScannerViewNew;
import com.solvirio.autostreets.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class QrScanActivity extends BaseActivity implements View.OnClickListener,
        ScanResultCallback, FramingRectProvider {

    private String waybillNo;
    private String docId;

    /**
     * Static, so other screens can call it with their own activity; it hides the soft input for
     * the window of the view that currently has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    private ZXingScannerViewNew scannerView;

    /**
     * Slides the scan bar from the frame's top down by the frame's height every 1500 ms and
     * repeats without end. A bar that already has an animation is left alone, so repeated framing
     * calls don't restart it.
     */
    private void startScanAnimation(Rect frame) {
        ImageView scanAnimIv = (ImageView) findViewById(R.id.scan_bar_iv);
        scanAnimIv.setVisibility(View.VISIBLE);
        if (null == scanAnimIv.getAnimation()) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, frame.height());
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            scanAnimIv.startAnimation(animation);
        }
    }

    /**
     * Must run after scannerView is built in onCreate, because it looks up the confirm button
     * inside the scanner's content view.
     */
    private void initData() {
        setScanFormats();
        Intent intent = getIntent();
        waybillNo = intent.getStringExtra("WAYBILL_NO");
        docId = intent.getStringExtra("DOC_ID");
        scannerView.getContentView().findViewById(R.id.confirm_btn).setOnClickListener(this);
        // Arms the single-result gate; within this class, only this line sets it to true.
        resultPending = true;
        setupUI(findViewById(R.id.qr_scan_root));
    }

    /***
     * Stores the refresh flag.
     */
    final void saveRefreshFlag() {
        // Writes true under the same name as the preferences file, in private mode; commit writes
        // synchronously before returning.
        SharedPreferences preferences = getSharedPreferences("REFRESH_YON", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("REFRESH_YON", true);
        editor.commit();
    }

    private void startScanner() {
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    /**
     * Limits decoding to QR codes; without a scanner view, the list is built but not applied.
     */
    public void setScanFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if (scannerView != null) {
            scannerView.setFormats(formats);
        }
    }

    /**
     * Lets only one scan result be submitted.
     */
    boolean resultPending;

    @Override
    public void onScanResult(Result rawResult) {
        // Clearing the flag before sending means later frames from the camera are ignored and
        // don't start a second request.
        if (resultPending) {
            resultPending = false;
            showProgress(R.string.submitting_data, false);
            String code = rawResult.getText();
            // The decoded text is sent along with the waybill number and document id taken from
            // the Intent.
            LogisticsProxyer.validateQRCode(requestCallback, waybillNo, docId, code);
        }
    }

    private NetworkListener requestCallback = new QrCallbackListener(this);

    @Override
    public Rect getFramingRect() {
        // Builds the scan frame from frame_view's position, adding its parent's top. For example,
        // a parent top of 100, a view top of 50, a left of 20 and a 300 by 300 size give Rect(20,
        // 150, 320, 450).
        View container = findViewById(R.id.frame_view);
        int parentTop = ((View) container.getParent()).getTop();
        int top = container.getTop() + parentTop;
        int left = container.getLeft();
        int width = container.getWidth();
        int height = container.getHeight();
        // Before layout the view has zero size, so null is returned and the scan animation is not
        // started.
        if (width != 0 && height != 0) {
            Rect frame = new Rect(left, top, left + width, top + height);
            startScanAnimation(frame);
            return frame;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Progress is shown first and then dismissed again when the field is empty, so the
                // user sees the prompt without a spinner.
                showProgress(R.string.submitting_data, false);
                EditText manualInputEdit = (EditText) scannerView.getContentView().findViewById(R.id.manual_input_edit);
                String transferNo = manualInputEdit.getText().toString();
                if (transferNo.isEmpty()) {
                    dismiss();
                    showInfo(R.string.manually_input_transfer_no);
                } else {
                    // Typed numbers go to the digital-code check and don't depend on
                    // resultPending.
                    LogisticsProxyer.validateDigitalCode(requestCallback, waybillNo, docId, transferNo);
                }
                break;
        }
    }

    private DialogInterface.OnClickListener dialogClickListener = new ExitDialogListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner view is the activity's content, and the page's own layout sits inside it;
        // this is why views are looked up through getContentView.
        scannerView = new ZXingScannerViewNew(this);
        scannerView.setContentView(R.layout.qr_scan_content);
        scannerView.setQrSize(this);
        setContentView(scannerView);

        setTitle(R.string.scan_qr_code);
        initData();
        // The camera also starts in onResume; the permission result starts it again once it is
        // granted.
        PermissionUtil.requestPermissions(this,PermissionUtil.PERMISSIONS,PermissionUtil.REQUEST_CODE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            // Only the first permission's result decides which branch runs. An interrupted request
            // brings no results and counts as not denied.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.permission_needed)
                        .setMessage(R.string.storage_camera_permission_needed)
                        .setPositiveButton(R.string.go_to_settings, new PermissionSettingsListener(this))
                        .setNegativeButton(R.string.cancel, new PermissionCancelListener(this))
                        .create();
                alertDialog.show();
            } else {
                // Granted: the camera starts on this page, which keeps its caller's result.
                startScanner();
            }
        }
        // Runs for every request code, after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanner();
        // Each resume resets the flash to off and turns autofocus on.
        scannerView.setFlash(false);
        scannerView.setAutoFocus(true);
    }

    /**
     * listen every view to hide keyboard when touch.
     */
    public void setupUI(View view) {
        // Text inputs get no listener, so touching them can still bring up the keyboard; a group
        // gets one itself as well as through its children.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
