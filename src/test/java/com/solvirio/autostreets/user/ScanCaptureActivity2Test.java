/*
 * Feeds scanned text straight into the scanner's success callback instead of using the camera, and
 * checks where each kind of code leads. An auction sign-in code opens ScanCodeResultActivity. A
 * vehicle code opens the realtime vehicle page with its avId as the item id. An unrelated code
 * leaves the scanner open for the next scan. Each test logs in first and waits for the scanner to
 * finish before reading the next started activity.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The QR scanner as the home page opens it: a sign-in code signs the member in at the auction. */
@RunWith(StubRunner.class)
public class ScanCaptureActivity2Test {

    @Test
    public void anAuctionSignInCodeSignsInAndShowsTheResult() throws Exception {
        UserLogin.asZhangwei();
        ScanCaptureActivity2 scan = Robolectric.buildActivity(ScanCaptureActivity2.class, new Intent()).setup().get();
        // The camera is the device: the scanner hands over the text it read.
        scan.onScanQRCodeSuccess("https://m.example/sign?auctionId=9001");
        UserLogin.until(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanCodeResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVehicleCodeOpensTheCarsVehiclePage() throws Exception {
        UserLogin.asZhangwei();
        ScanCaptureActivity2 scan = Robolectric.buildActivity(ScanCaptureActivity2.class, new Intent()).setup().get();
        scan.onScanQRCodeSuccess("http://m.example/auctionVehicle/showBrCode?avId=7002");
        UserLogin.until(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity.class.getName(),
                next.getComponent().getClassName());
        // The avId query value is passed on unchanged as the auction_item_id extra.
        assertEquals("7002", next.getStringExtra("auction_item_id"));
    }

    @Test
    public void aCodeThatIsNoAuctionCodeLeavesTheScannerWorking() throws Exception {
        UserLogin.asZhangwei();
        ScanCaptureActivity2 scan = Robolectric.buildActivity(ScanCaptureActivity2.class, new Intent()).setup().get();
        scan.onScanQRCodeSuccess("https://m.example/download/android");
        // A second scan on the same instance must still be handled, which shows the unrelated
        // first code neither finished nor stopped the scanner.
        scan.onScanQRCodeSuccess("https://m.example/sign?auctionId=9001");
        UserLogin.until(scan::isFinishing);
        assertEquals(ScanCodeResultActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
