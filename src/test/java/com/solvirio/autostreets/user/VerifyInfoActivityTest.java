/*
 * Walks the bidder verification form through every step a member takes. Each screen the activity
 * starts for a result is answered with a prepared reply instead of being run. filled() builds a
 * complete form around a chosen ID number, and the tests then submit it. A valid number is
 * certified on the stub server and the flow moves on to DepositPayActivity. A 17-digit number is
 * refused with a toast and the form stays open. A recommender phone makes the bid protocol screen
 * open first.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Bidder verification: scanned ID sides, a hand-held photo and a city, then the bid protocol and certification. */
@RunWith(StubRunner.class)
public class VerifyInfoActivityTest {

    private static String photo(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "p7-" + name + ".png");
        // A small solid-colour bitmap written as PNG gives each step a real image file at a known
        // path.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the screen that the activity last started for a result. */
    private static void answer(Activity activity, int code, Intent data) throws Exception {
        // peek leaves the request queued. Only once it exists is it taken with get, so the reply
        // goes to the request the activity actually made.
        UserLogin.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult looks up the request code stored with that started intent and delivers the
        // reply to the activity's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, code, data);
    }

    /**
     * Fills the form as the member does: both ID sides scanned (the front's OCR gives the ID
     * number), a hand-held photo picked and cropped, a city chosen.
     */
    private static VerifyInfoActivity filled(String idNumber) throws Exception {
        UserLogin.asZhangwei();
        VerifyInfoActivity verify = Robolectric.buildActivity(VerifyInfoActivity.class, new Intent()).setup().get();
        // the form is first filled with what the server holds
        UserLogin.replied();
        UserLogin.click(verify.findViewById(R.id.tv_take_pic_front));
        // The result array stands for the scan's recognised text; its last element is the ID
        // number the form is expected to show.
        answer(verify, Activity.RESULT_OK, new Intent().putExtra("scan_graffiti", photo("front"))
                .putExtra("result", new String[]{"", "张伟", "男", "汉", "19900101", "上海市黄浦区南京东路1号", idNumber}));
        TextView shown = verify.findViewById(R.id.people_id);
        // Waits for the recognised number to reach the ID field before moving on, so the back-side
        // scan does not race the front's handling.
        UserLogin.until(() -> idNumber.contentEquals(shown.getText()));
        UserLogin.click(verify.findViewById(R.id.tv_take_pic_back));
        answer(verify, Activity.RESULT_OK, new Intent().putExtra("scan_graffiti", photo("back")));
        // selectPic is called directly to start the hand-held photo step. Two replies follow: the
        // picked image's file URI, then an empty reply for the crop screen.
        verify.selectPic();
        answer(verify, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("hand")))));
        answer(verify, Activity.RESULT_OK, new Intent());
        UserLogin.click(verify.findViewById(R.id.car_city));
        City city = new City();
        city.parentName = "上海";
        city.name = "上海";
        // The city comes back as a serialised City object with its province and city names both
        // set.
        answer(verify, Activity.RESULT_OK, new Intent().putExtra("KEY_CITY_VALUE", city));
        // The ID number may already be shown from the server, so the front's upload is awaited too.
        UserLogin.until(() -> verify.findViewById(R.id.iv_hand_held_cover).getVisibility() != View.VISIBLE
                && verify.findViewById(R.id.iv_back_cover).getVisibility() != View.VISIBLE
                && verify.findViewById(R.id.iv_front_cover).getVisibility() != View.VISIBLE);
        return verify;
    }

    @Test
    public void aCompleteFormIsCertifiedAndMovesOnToTheDeposit() throws Exception {
        VerifyInfoActivity verify = filled("310101199001011234");
        assertEquals("310101199001011234", ((TextView) verify.findViewById(R.id.people_id)).getText().toString());

        UserLogin.click(verify.findViewById(R.id.submit));
        // Submitting starts a screen for a result. The test answers it with result code 100 and no
        // data, and relies on that to reach certification.
        answer(verify, 100, null);
        UserLogin.until(verify::isFinishing);
        assertEquals(DepositPayActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "dealerApply/loadDealerApplyInfo?memberSid=1001").openStream()) {
            JSONObject apply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
            assertEquals(1, apply.getInt("status"));
            assertEquals("310101199001011234", apply.getString("idCardNum"));
        }
    }

    @Test
    public void aMalformedIdNumberIsRefusedByTheServerAndTheFormStays() throws Exception {
        VerifyInfoActivity verify = filled("31010119900101123");
        UserLogin.click(verify.findViewById(R.id.submit));
        answer(verify, 100, null);
        // The refusal arrives as a toast after the server replies, so the test waits for any toast
        // before checking its text.
        UserLogin.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void submittingWithANewRecommenderShowsTheBidProtocolFirst() throws Exception {
        VerifyInfoActivity verify = filled("310101199001011234");
        ((EditText) verify.findViewById(R.id.et_recommend_phone)).setText("13800000003");
        UserLogin.click(verify.findViewById(R.id.submit));
        // Here the started screen is only inspected, not answered: what matters is that the
        // protocol screen comes before certification.
        UserLogin.until(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        assertEquals(SXProtocolActivity.class.getName(),
                shadowOf(verify).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
