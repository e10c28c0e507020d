/*
 * Robolectric tests of the older home navigation screen and its fragments, each opened as an
 * activity from its Intent or placed in a host activity by OldScreens.host, with data from the
 * stub server. The qualifier lays the screens out on a 2000 dp tall display, so more rows are on
 * screen at once. Static helpers collect the shown texts, click a row by its text and idle until a
 * condition holds.
 */
package com.solvirio.autostreets;

import static com.solvirio.autostreets.testing.OldScreens.first;
import static com.solvirio.autostreets.testing.OldScreens.host;
import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuctionListActivity;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.service.ServiceActivity;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.shop.ShopListActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebPage;
import com.solvirio.autostreets.usedcar.UsedCarListActivity;
import com.solvirio.autostreets.user.UserInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older home screen and tabs, each opened by its Intent or hosted as a fragment, against the stub. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldHomeScreensTest {

    @Test
    public void homeNavKeepsTheMembersInfoAndOpensHisUserCentre() throws Exception {
        UserLogin.asZhangwei();
        HomeNavActivity home = Robolectric.buildActivity(HomeNavActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // Waits until the profile loaded from the stub carries the expected name; the texts check
        // runs only after that.
        idleUntil(() -> home.userProfile != null && "张伟".equals(home.userProfile.name));
        // The collected texts are passed as the failure message so a mismatch shows what was on
        // screen.
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("在线拍", "同步拍", "二手车")));

        root.findViewById(R.id.home_nav_user_button).performClick();
        assertEquals(UserInfoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceGridsSecondPageOpensTheStubsStores() throws Exception {
        HomeNavActivity home = Robolectric.buildActivity(HomeNavActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.vp_navPagers)).setCurrentItem(1);
        idleUntil(() -> texts(root).contains("门店"));
        clickRow(root, "门店");
        Intent stores = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), stores.getComponent().getClassName());
        // The captured Intent starts ShopListActivity directly, so the list runs with exactly the
        // extras the grid sent.
        View list = Robolectric.buildActivity(ShopListActivity.class, stores).setup().get().getWindow().getDecorView();
        idleUntil(() -> texts(list).contains("上海闵行服务店"));
    }

    /** The grid names its finance entry by a string id's number; the service screen takes it as its title. */
    @Test
    public void serviceGridsNumberedEntryOpensItsServicePage() throws Exception {
        HomeNavActivity home = Robolectric.buildActivity(HomeNavActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("金融服务"));
        clickRow(root, "金融服务");
        Intent service = shadowOf(home).getNextStartedActivity();
        // The title arrives as an int extra read with a default of 0, so a missing extra fails;
        // the test pins its exact value.
        assertEquals(2131297156, service.getIntExtra("KEY_SERVICE_TITLE", 0));
        ServiceFragmentActivity page = Robolectric.buildActivity(ServiceFragmentActivity.class, service).setup().get();
        // The first shown text must begin with the resolved title and a newline, showing the
        // screen turned the number into text.
        assertTrue(texts(page.getWindow().getDecorView()).toString(),
                texts(page.getWindow().getDecorView()).get(0).startsWith("金融服务\n"));
    }

    @Test
    public void meTabShowsTheMemberAndOpensTheServices() throws Exception {
        UserLogin.asZhangwei();
        FragmentActivity host = host(new MeFragment());
        View root = host.getWindow().getDecorView();
        // Label and value are joined by a colon and two spaces, and the match is exact.
        idleUntil(() -> texts(root).contains("用户名：  zhangwei"));
        assertTrue(texts(root).contains("手机号：  13800000001"));

        root.findViewById(R.id.button_me_service).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabLoggedOutSendsEachEntryToLogin() {
        // The class has no before-method, so the login is cleared here explicitly to undo logins
        // from other tests.
        LoginManager.clearLoginInfo();
        FragmentActivity host = host(new MeFragment());
        View root = host.getWindow().getDecorView();
        assertTrue(texts(root).contains("登录/注册"));

        root.findViewById(R.id.button_me_auction_over).performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry KEY_JUMP_FROM_FLAG 5 for this entry; the default of 0 makes
        // a missing extra fail.
        assertEquals(5, login.getIntExtra("KEY_JUMP_FROM_FLAG", 0));
    }

    @Test
    public void servicesShowTheStubsHotlineAndBodyPackages() throws Exception {
        UserLogin.asZhangwei();
        ProfileManager.getInstance().getUserInfo().cellphone = null;    // the login's; the page loads its own
        ServiceActivity services = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        View root = services.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("服务热线：400-820-8820"));
        // This second wait shows the services page writes the phone number it loads back into the
        // shared profile after it was nulled above.
        idleUntil(() -> "13800000001".equals(ProfileManager.getInstance().getUserInfo().cellphone));

        // Switching to the body tab triggers the load of the packages awaited next.
        root.findViewById(R.id.textview_service_tab_body).performClick();
        idleUntil(() -> texts(root).contains("全车钣喷套餐"));
    }

    @Test
    public void recommendPageLoadsTheBackendsActivityPage() throws Exception {
        FragmentActivity host = host(new RecommendFragment());
        // WebPage.of wraps the first WebView found in the hosted fragment; its address is the URL
        // the view was asked to load.
        WebPage page = WebPage.of(first(host.getWindow().getDecorView(), WebView.class));
        assertEquals(System.getProperty("autostreets.server") + "activity", page.address);
    }

    @Test
    public void usedCarTilesOpenTheAuctionAndUsedCarLists() {
        FragmentActivity host = host(new UsedCarFragment());
        View root = host.getWindow().getDecorView();
        List<String> opened = new ArrayList<>();
        // The tiles are clicked in a fixed order and the started class names are compared as an
        // ordered list, so two swapped targets fail.
        for (int id : new int[]{R.id.used_car_left, R.id.used_car_right, R.id.used_car_center_left, R.id.used_car_center_right}) {
            root.findViewById(id).performClick();
            opened.add(shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(OnlineAuctionListActivity.class.getName(), RealtimeActivity.class.getName(),
                AllNetWorkAuctionListActivity.class.getName(), UsedCarListActivity.class.getName()), opened);
    }
}
