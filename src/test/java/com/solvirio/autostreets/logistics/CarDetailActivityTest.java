/*
 * Builds CarDetailActivity from an intent carrying a hand-made CarInfo, a waybill number and a
 * hotline, then follows its route_btn2 action. For a car in status 1 that opens the scan page; for
 * status 4 it opens the electronic voucher. The scan tests check the driver-code confirmation
 * against the stub and the page's handling of camera-permission results. The voucher tests check
 * the SMS intent and the share broadcast, with a fake installed package and a PNG in external
 * storage prepared before the share.
 */
package com.solvirio.autostreets.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * A car of a waybill (YD5001, 张伟's, its car D5001 waiting to be signed over to the driver):
 * its detail, the driver's code check on the scan page, the electronic voucher.
 */
@RunWith(StubRunner.class)
public class CarDetailActivityTest {

    /**
     * Only status varies between tests; docId, qrCode and the waybill number are the values the
     * assertions trace into the screens that open.
     */
    private static Intent carIntent(String status) {
        CarInfo car = new CarInfo();
        car.carName = "大众 朗逸";
        car.carLicense = "沪A12345";
        car.vinNumber = "LSVAM4187C2100001";
        car.mileage = "35000";
        car.carColor = "白色";
        car.status = status;
        car.haveException = "0";
        car.docId = "D5001";
        car.qrCode = "246810";
        car.qrUrl = "http://img.cdn.example/qr/246810.png";
        // The extras use the keys CAR_INFO, WAYBILL_NO and HOT_LINE; putExtra accepts CarInfo only
        // as a Serializable or Parcelable.
        return new Intent().putExtra("CAR_INFO", car).putExtra("WAYBILL_NO", "YD5001").putExtra("HOT_LINE", "400-000-0000");
    }

    /**
     * setup runs create, start and resume, and the helper returns the activity itself, dropping
     * its controller.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCarToSignOverShowsItsRowsAndOpensTheScanForTheDriversCode() {
        CarDetailActivity detail = start(CarDetailActivity.class, carIntent("1"));
        LinearLayout rows = detail.findViewById(R.id.car_status);
        // Row 0's first section holds the car name and row 4's second section holds the VIN, so
        // these assertions depend on the row order of car_status.
        assertEquals("大众 朗逸", ((TextView) rows.getChildAt(0).findViewById(R.id.section_1)).getText().toString());
        assertEquals("LSVAM4187C2100001", ((TextView) rows.getChildAt(4).findViewById(R.id.section_2)).getText().toString());

        UserLogin.click(detail.findViewById(R.id.route_btn2));
        // The scan page is started for a result, so the detail screen expects it to report back.
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(QrScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The document id and the waybill are forwarded so the scan page can check a code against
        // that car.
        assertEquals("D5001", scan.intent.getStringExtra("DOC_ID"));
        assertEquals("YD5001", scan.intent.getStringExtra("WAYBILL_NO"));
    }

    @Test
    public void theScanPageRefusesAWrongDriverCodeAndSignsTheCarOverWithTheRightOne() throws Exception {
        // A logged-in member is needed here, unlike the display-only test, because the code check
        // goes to the stub.
        UserLogin.asZhangwei();
        CarDetailActivity detail = start(CarDetailActivity.class, carIntent("1"));
        UserLogin.click(detail.findViewById(R.id.route_btn2));
        QrScanActivity scan = start(QrScanActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        EditText code = scan.findViewById(R.id.manual_input_edit);

        code.setText("000000");
        UserLogin.click(scan.findViewById(R.id.confirm_btn));
        // 000000 is refused with a toast, and the page must stay open.
        UserLogin.until(() -> "司机码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!scan.isFinishing());

        // 778899 is the code the stub accepts for D5001, not the car's own qrCode 246810; success
        // finishes the page with RESULT_OK.
        code.setText("778899");
        UserLogin.click(scan.findViewById(R.id.confirm_btn));
        UserLogin.until(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    /** The scan page asks for the camera as it opens; the grant lets it scan there, opening no second scan page. */
    @Test
    public void theCameraGrantedOnTheScanPageOpensNoSecondScanPage() {
        QrScanActivity scan = scanPage();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        shadowOf(scan).clearNextStartedActivities();    // the scan page's own start and the permission prompt
        // The grant is recorded in the shadow application before the callback runs, so any
        // permission check inside it sees the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // With the queue cleared beforehand, finding no started activity means the grant launched
        // no second scan page.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(!scan.isFinishing());
    }

    /** A camera request that is interrupted comes back with no answers: the scan page stays as it was. */
    @Test
    public void anInterruptedCameraRequestLeavesTheScanPageOpen() {
        QrScanActivity scan = scanPage();
        // Empty arrays are what the platform delivers for an interrupted request; the page must
        // neither finish nor show a dialog.
        scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode, new String[0], new int[0]);

        assertTrue(!scan.isFinishing());
        // getLatestAlertDialog stays null only if no AlertDialog was shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Takes the same path as the first test: status 1 makes route_btn2 start the scan page for a
     * result, and the page is then built from that intent.
     */
    private static QrScanActivity scanPage() {
        CarDetailActivity detail = start(CarDetailActivity.class, carIntent("1"));
        UserLogin.click(detail.findViewById(R.id.route_btn2));
        return start(QrScanActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aDeliveredCarsVoucherShowsItsCodeAndSendsItBySms() {
        // In status 4, route_btn2 starts the voucher normally rather than for a result.
        CarDetailActivity detail = start(CarDetailActivity.class, carIntent("4"));
        UserLogin.click(detail.findViewById(R.id.route_btn2));
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignElectronicVoucherActivity.class.getName(), started.getComponent().getClassName());

        SignElectronicVoucherActivity voucher = start(SignElectronicVoucherActivity.class, started);
        // The voucher shows the car's qrCode as text.
        assertEquals("246810", ((TextView) voucher.findViewById(R.id.tv_word_qrcode)).getText().toString());
        UserLogin.click(voucher.findViewById(R.id.ll_share_message));
        Intent sms = shadowOf(voucher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is the letter_content string followed directly by the code, with no
        // separator.
        assertEquals(voucher.getString(R.string.letter_content) + "246810", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theVoucherSharedToWeChatCarriesItsTitle() throws Exception {
        // A package with this name is installed in the shadow package manager so the app finds the
        // messaging app present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The QR image is written as qrCode.png at the root of external storage: 120 by 120
        // pixels, PNG, quality 100.
        File qr = new File(Environment.getExternalStorageDirectory(), "qrCode.png");
        // mkdirs makes the storage directory exist in the test file system; its return value is
        // not checked.
        qr.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CarDetailActivity detail = start(CarDetailActivity.class, carIntent("4"));
        UserLogin.click(detail.findViewById(R.id.route_btn2));
        SignElectronicVoucherActivity voucher = start(SignElectronicVoucherActivity.class, shadowOf(detail).getNextStartedActivity());
        UserLogin.click(voucher.findViewById(R.id.ll_share_wechat));
        // The share goes out as a broadcast, so the last broadcast intent is taken; an empty list
        // would throw IndexOutOfBoundsException.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent share = sent.get(sent.size() - 1);
        assertEquals("com.tencent.mm.sdk.SEND_MESSAGE", share.getAction());
        // The share's title extra must be the app's address string.
        assertEquals(voucher.getString(R.string.address), share.getStringExtra("title"));
    }
}
