/*
 * Loads a map page into WebViewActivity and calls its WebViewClient's URL override directly with
 * navigation links. With one map app's package installed, a direction link of that app's scheme
 * starts an intent aimed at that package, with the destination rewritten. A link for a second map
 * app that is not installed only shows a toast.
 */
package com.solvirio.autostreets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A web page's navigation links hand the way to a map app (MapUtils), when that app is there. */
@RunWith(StubRunner.class)
public class MapUtilsTest {

    private static WebView page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_WEB_URL, "http://wap.vendor.example/html/center/map.html");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.test_web_view);
    }

    @Test
    public void aBaiduLinkOpensTheBaiduMapsAppAndAnAmapLinkNeedsAmap() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering a PackageInfo with the shadow package manager is what makes the app count as
        // installed. Only this one package is added, which is why the second link fails.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        WebView page = page();

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bdapp://map/direction?destination=31.23,121.47");
        Intent toMap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", toMap.getPackage());
        // The data string carries an origin set to the user's position and the coordinates
        // prefixed with latlng:, so the link's destination is reformatted rather than passed
        // through.
        assertTrue(toMap.getDataString(), toMap.getDataString().contains("origin=我的位置&destination=latlng:31.23,121.47"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "androidamap://viewMap?lat=31.23&lon=121.47");
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
    }
}
