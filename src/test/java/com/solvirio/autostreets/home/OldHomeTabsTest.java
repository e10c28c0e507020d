/*
 * Hosts each fragment in a FragmentActivity through host() and drives it as a user would.
 * idleUntil waits for the stub's asynchronous replies to be drawn, texts() reads the visible
 * strings, and each test then checks those strings or the Intent the host was asked to start. Each
 * test builds its own host. The login state and the location permission are global, so the tests
 * that depend on them set them first.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.OldScreens.host;
import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.news.CarNewsListActivity;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older home tab, service tab and map page, each hosted as a fragment, against the stub. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldHomeTabsTest {

    @Test
    public void homeTabShowsTheStubsNewsAndBannersAndOpensAllNews() throws Exception {
        HomeFragment home = new HomeFragment();
        FragmentActivity host = host(home);
        View root = host.getWindow().getDecorView();
        // Both conditions are needed: the news titles being shown says nothing about bannerList,
        // which the loop below reads directly and which would throw if still null.
        idleUntil(() -> texts(root).containsAll(Arrays.asList("二手车出口政策解读", "拍卖规则更新")) && home.bannerList != null);
        List<String> banners = new ArrayList<>();
        for (Ads ad : home.bannerList) {
            banners.add(ad.mName);
        }
        // The list is compared element by element, so the banners must come in the stub's order.
        assertEquals(Arrays.asList("春季车展", "新用户专享"), banners);

        root.findViewById(R.id.tv_sub_more).performClick();
        assertEquals(CarNewsListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The insurance row names its service by a string id's number; the service screen shows that service. */
    @Test
    public void serviceTabOpensTheInsurancePageByItsNumberedTitle() {
        FragmentActivity host = host(new ServiceTabFragment());
        clickRow(host.getWindow().getDecorView(), "保险服务");
        Intent service = shadowOf(host).getNextStartedActivity();
        // getIntExtra falls back to 0, so a start without the title extra fails here instead of
        // passing unnoticed.
        assertEquals(2131297165, service.getIntExtra("KEY_SERVICE_TITLE", 0));
        View page = Robolectric.buildActivity(ServiceFragmentActivity.class, service).setup().get().getWindow().getDecorView();
        // The title is the start of the first shown text, followed by a line break; the whole list
        // is the failure message, so a mismatch shows what was drawn.
        assertTrue(texts(page).toString(), texts(page).get(0).startsWith("保险服务\n"));
    }

    @Test
    public void serviceTabsTransportAsksALoggedOutUserToLogIn() {
        // Clearing the login is what makes the transport row ask; a member left logged in by
        // another test would not be asked.
        LoginManager.clearLoginInfo();
        FragmentActivity host = host(new ServiceTabFragment());
        host.findViewById(R.id.layout_road_fix).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The handler of the positive button may post the login start to the main looper, so the
        // looper is drained before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapShowsTheNearestBrandStoreTheStubFinds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permission and the simulated fix are set before the fragment is hosted; the 331m in
        // the expected text depends on this latitude and longitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.19);
        here.setLongitude(121.44);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        FragmentActivity host = host(new POIFragment());
        View root = host.getWindow().getDecorView();
        root.findViewById(R.id.poi_4s).performClick();
        idleUntil(() -> root.findViewById(R.id.poi_detail_panel).isShown());
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("1. 上海徐汇奥迪4S店", "距离：331m")));
    }
}
