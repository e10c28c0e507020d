/*
 * Runs the launch screen. It first walks the user through four runtime permissions in a fixed
 * order, then runs a version check. About 1.5 s after that answer, it swaps the logo for an ad
 * layout whose WebView and splash-ad request decide how long the screen stays. The splash flow
 * leaves through launchNextPage, which opens the tapped ad, the home page or the introduction and
 * finishes this activity. The shared Timer, the ad flag and the isFinishing guard stop the skip
 * view, an ad tap, the five-second wait and the ads answer from opening a second page. When the
 * launching intent carries a URI, onPause hands it to onResultHandler, which turns scanned-code
 * links into auction pages.
 */
package com.solvirio.autostreets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.common.CitySelecterActivity;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.gps.PositionProvider;
import com.solvirio.autostreets.login.AutomaticLogin;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.login.UserOperatorManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.upgrade.UpgradeManager;
import com.solvirio.autostreets.user.ScanCodeResultActivity;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.utils.DataUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the end of its own hide animations and clicks on the skip view; both listeners are
 * registered in onCreate and init.
 */
public class SplashActivity extends FragmentActivity implements
		Animation.AnimationListener, View.OnClickListener {
	public static final String KEY_VIDEO_FRAME = "KEY_VIDEO_FRAME";
	public static final String PATH_SPLASH_PATH = Util.getAppPath()
			+ "splash/";//启动页广告路径
	public static final String PATH_SPLASH_ADS = Util.getAppPath()
			+ "splash/ad.jpg";


	/**
	 * Set only by the WebView's link handler when the user taps the ad; launchNextPage then opens
	 * WebViewActivity instead of the home or intro page.
	 */
	boolean flag = false;//判断是否开启广告
	/**
	 * URL derived by Util.advType from the tapped link and passed on as KEY_WEB_URL; it stays
	 * empty unless flag is set.
	 */
	private String imgUrl = "";
	/**
	 * Compared exactly against each link the WebView tries to open: a link equal to it is ignored,
	 * and any other link counts as an ad tap.
	 */
	private String advUrl = "https://img.splash-cdn"
			+ "" +
			".example/app/build/1.00/html/start.html";
	WebView advWebView;
	TimerTask timerTask;

	RelativeLayout logoLayout;
	View logoTopLevel;
	Animation animationShow;
	Animation animationTopHide;
	Animation animationLogoHide;
	private boolean mFirstRun = false;
	/**
	 * Created with the activity and cancelled at most once. stopTimer nulls it because a cancelled
	 * Timer rejects new tasks, and wait5Secend checks for null before scheduling.
	 */
	Timer timer = new Timer();
	/**
	 * Forwards every auto-login result, success or not, as a "loginService" broadcast limited to
	 * this package, carrying the user name and login mode, sent from the UI thread.
	 */
	AutomaticLogin.LoginCallBack mLoginCallBack = new AutomaticLogin.LoginCallBack() {

		@Override
		public void loginResult(final boolean flag1, String msg,
			final String username, final String loginModle) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent in = new Intent();
					in.putExtra("userName", username);
					in.putExtra("loginMark", loginModle);
					in.setAction("loginService");
					in.setPackage(getPackageName());
					sendBroadcast(in);
				}
			});

		}

		// Locked-account and verification errors produce no broadcast and no UI.
		@Override
		public void errorCodeLocked(String msg) {
		}

		@Override
		public void errorCodeVerify() {
		}
	};
    private Handler mHandler;
    private static final int PARSE_BARCODE_SUC = 300;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature requested after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		init();
		animationShow = AnimationUtils.loadAnimation(this,
				R.anim.splash_alpha_show);
		animationTopHide = AnimationUtils.loadAnimation(this,
				R.anim.splash_alpha_hide);
		animationLogoHide = AnimationUtils.loadAnimation(this,
				R.anim.splash_alpha_hide);
		// Both hide animations report to onAnimationEnd, which tells them apart by reference.
		animationTopHide.setAnimationListener(this);
		animationLogoHide.setAnimationListener(this);

        // Created on the main thread, so the delayed runnables from the version check and the scan
        // fallback run on the UI thread.
        mHandler = new Handler();
		ProfileManager.getInstance().isHttpSwitch();
		// A launch carrying a URI skips the permission chain and starts the splash flow at once.
		if (getIntent().getData() != null) {
			jump2Ads();
		} else{ // begin permission check
			// The short-circuit && checks storage, phone state, location and camera in that order,
			// and the first missing one stops the chain. Its request code is the one
			// onRequestPermissionsResult switches on, where the chain resumes at the next
			// permission.
			if(PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE, PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ)
					&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE, PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
					&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)
					&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ)){
				jump2Ads();
			}
		}

		// check user status on APP's lifecycle resume

		if (!TextUtils.isEmpty(ProfileManager.getInstance().getUserID())){
			//已登录
			Log.d("SplashActivity","从后台回到前台");
			UserOperatorManager.operator("4");//app回到前台
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Each branch handles one request code: a denial shows the matching warning, and a grant
		// rechecks only the permissions later in the chain before calling jump2Ads. An empty
		// grantResults falls into the grant branch.
		if (requestCode == PermissionUtil.PERMISSION_WRITE_EXTERNAL_STORAGE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_storage_warning));
			} else {
				if(PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_READ_PHONE_STATE, PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ)
						&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)
						&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ)){
					jump2Ads();
				}
			}
		} else if (requestCode == PermissionUtil.PERMISSION_READ_PHONE_STATE_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_phone_warning));
			} else {
				if(PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_LOCATION, PermissionUtil.PERMISSION_LOCATION_REQ)
						&& PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ)){
					jump2Ads();
				}
			}
		} else if (requestCode == PermissionUtil.PERMISSION_LOCATION_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_location_warning));
			} else {
				if(PermissionUtil.checkPermission(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.PERMISSION_CAMERA_REQ))
					jump2Ads();
			}
		} else if (requestCode == PermissionUtil.PERMISSION_CAMERA_REQ) {
			if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showPermissionWarning(Util.getString(R.string.permission_camera_warning));
			} else {
				jump2Ads();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Compares the running version name with the stored one to spot the first start of a new
	 * version. For example, stored "1.2" and running "1.3" sets mFirstRun, clears the saved
	 * password and stores "1.3", so this happens once per version.
	 */
	private void init() {
		if (!Util.getAppVersionName().equals(
				SXSharePreferences.getInstance().getString("versionName"))) {
			mFirstRun = true;
			ProfileManager.getInstance().setPassword("");
			SXSharePreferences.getInstance().saveString("versionName",
					Util.getAppVersionName());

		}
		findViewById(R.id.click_jump).setOnClickListener(this);
		advWebView = (WebView) this.findViewById(R.id.adv_webview);
		advWebView.setDrawingCacheEnabled(true);
		advWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		advWebView.getSettings().setJavaScriptEnabled(true);
		advWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		advWebView.getSettings().setSupportZoom(true);
		advWebView.getSettings().setDomStorageEnabled(true);
		advWebView.getSettings().setUseWideViewPort(true);
		advWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		advWebView.getSettings().setLoadWithOverviewMode(true);
		// Every navigation the page attempts is intercepted, and returning true keeps the WebView
		// on the ad page. Any other URL records a statistics event, sets flag, stops the timer and
		// leaves through launchNextPage.
		advWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.equals(advUrl)) {
					imgUrl = Util.advType(url);
					StatService.onEvent(SplashActivity.this, "OpenStartAdv",
							"打开启动页广告", 1);
					flag = true;
					stopTimer();
					launchNextPage();
				}
				return true;
			}
		});
	}

	private void autoLogin() {
		// Runs only when no lock value is stored and a password is saved; since init clears the
		// password on a version change, the first start of a new version skips this login.
		if (TextUtils.isEmpty(SXSharePreferences.getInstance().getLockValue())
				&& !TextUtils.isEmpty(ProfileManager.getInstance()
				.getPassword())) {
			AutomaticLogin.getInstance().login(mLoginCallBack, this, false);
		}
	}

	/**
	 * Cancelling both the task and the Timer rules out a pending five-second launch. Nulling both
	 * makes repeat calls harmless and lets wait5Secend see that the timer is gone.
	 */
	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

    /**
     * 页面统计功能
     */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Logs an ad-exposure event on every resume, not only the first.
		StatService.onEvent(this, "ExposeStartAdv", "曝光启动页广告", 1);
	}

    @Override
    protected void onStop() {
        super.onStop();
        // The position provider is initialised each time the splash stops being visible.
        PositionProvider.getInstance().init();
    }

    @Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);

		Intent intent = getIntent();
		intent.getScheme();
		String resulturl = "";
		// Any launch whose intent has a data URI is handled as a scanned code, and this runs on
		// every pause while the intent still carries it.
		final Uri uri = intent.getData();
		if (uri != null) {
			//扫码跳转进来的
			resulturl = uri.toString();
			onResultHandler(resulturl);
		}
	}

	/**
	 * Routes a link by substring checks in a fixed order: "version", then "id", then "auctionId",
	 * so a link containing both "version" and "id" takes the first branch. Keys absent from the
	 * map come back null and are treated as empty by TextUtils.isEmpty.
	 */
	private void onResultHandler(String resultString) {
		String  id = "";
		String  pageType = "";
		String  vehicleId = "";
		String  version = "";
		String  auctionId = "";
		String acutionEndorsed = "";
		String smallRings = "";
		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(SplashActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
			return;
		}
		Log.e("xxxxxxx",resultString);
		 if (resultString.contains("version")){
			//切分数据
			Map<String, String> map = HttpUrlAddressUtils.splitUrl(resultString);
			 id = map.get("id");
			 pageType = map.get("pageType");
			  vehicleId = map.get("vehicleId");
			 version = map.get("version");
			 auctionId = map.get("auctionId");
			 acutionEndorsed = map.get("acutionEndorsed");
			 smallRings = map.get("smallRings");
			 // Without pageType the activity simply finishes, opening no other page.
			 if (TextUtils.isEmpty(pageType)){
			 	finish();
			 	return;
			 }else {
			 	if (pageType.equals("sessionList")){
			 		Intent mIntent = new Intent(this, RealtimeAuctionDetailNewActivity.class);
					mIntent.putExtra("auction", auctionId);
					startActivity(mIntent);
					finish();
				}else if (pageType.equals("carDetails")){
					 // For version "4" the left side is always true. For example,
					 // pageType=carDetails&version=4&id=9&smallRings=1 opens the vehicle page for
					 // item 9 with small_rings true; any other version starts nothing and leaves
					 // the activity open.
					 if ((TextUtils.isEmpty(id) || !"1".equals(version)) && "4".equals(version)){
						 Intent mIntent = new Intent(this, RealtimeAuctionVehicleNewActivity.class);
						 mIntent.putExtra("auction_item_id", id);
						 // Accepts both "true" and "1"; anything else, including a missing key,
						 // gives false.
						 mIntent.putExtra("small_rings", "true".equals(smallRings) || "1".equals(smallRings));//小环节
						 mIntent.putExtra("auction_name", acutionEndorsed);//名称
						 startActivity(mIntent);
						 finish();
					 }
				}
			 }
		 }else if (resultString.contains("id")){
			 Map<String, String> map = HttpUrlAddressUtils.splitUrl(resultString);
			 id = map.get("id");
			 pageType = map.get("pageType");
			 if (TextUtils.isEmpty(id)){

			 } else {
				 Intent mIntent = new Intent(this, RealtimeAuctionDetailNewActivity.class);
				 mIntent.putExtra("auction", id);
				 startActivity(mIntent);
				 finish();
			 }

		 }else if(resultString.contains("auctionId")){
             Map<String, String> map = HttpUrlAddressUtils.splitUrl(resultString);
             //切分数据
             auctionId = map.get("auctionId");
             if (TextUtils.isEmpty(auctionId)) {

             } else {
                 // Reports the scan with the stored user ID and auction id. Success opens the scan
                 // result page with no extras; failure only shows a toast on the UI thread.
                 Proxyer.getInstance().ScanCore(new NetworkListener() {

                     @Override
                     public void onSuccessed(JSONObject item) {
                         Intent mIntent = new Intent(SplashActivity.this, ScanCodeResultActivity.class);
                         startActivity(mIntent);
                         finish();

                     }

                     @Override
                     public void onFailed(String errorCode, String errorMessage) {
                         runOnUiThread(() -> Toast.makeText(SplashActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show());
                     }
                 }, ProfileManager.getInstance().getUserID(),auctionId);
             }
         }else {
		 	///都不是怎么处理
			 mHandler.postDelayed(new Runnable() {
				 // Unrecognised links show the toast after 3000 ms through mHandler, and the
				 // activity is not finished.
				 @Override
				 public void run() {
					 Toast.makeText(SplashActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
				 }
			 }, 3000);
		 }

	}


	/**
	 * Starts the ad page load, the city and login-config refreshes, then asks for splash ads,
	 * whose answer decides the exit. A non-empty first entry in data keeps the screen for five
	 * seconds; an empty array, an empty first entry or a parse error leaves at once.
	 */
	private void updateData() {
		advWebView.loadUrl(HttpUrlAddressUtils.redirect(advUrl));
		CitySelecterActivity.updateDate(this);
		ProfileManager.getInstance().requestLoginConfig();
		// 判断广告页是否自动消失
		Proxyer.getInstance().getSplashAds(new NetworkListener() {

			@Override
			public void onSuccessed(final JSONObject item) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONArray jsonArray = item.getJSONArray("data");
							if ((jsonArray.length()) > 0) {
								String item = jsonArray.getString(0);
								if (!DataUtil.isEmpty(item)) {
									wait5Secend();
								} else {
									stopTimer();
									launchNextPage();
								}
							} else {
								stopTimer();
								launchNextPage();
							}
						} catch (Exception e) {
							e.printStackTrace();
							stopTimer();
							launchNextPage();
						}

					}
				});

			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {

				// A failed ads request leaves after 1500 ms without ever scheduling the
				// five-second timer.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										launchNextPage();
									}
								});
							}
						}, 1500);

					}
				});

			}
		});
	}

	/**
	 * Fires the config request without waiting for it, then the version check. Success and failure
	 * both continue to jump2MainPageTimer after 1500 ms.
	 */
	private void jump2Ads() {
		String version = Util.getAppVersionName();
		getCityParams();
		Proxyer.getInstance().versionCheck(new NetworkListener() {

			@Override
			public void onSuccessed(JSONObject item) {
				Log.e("xxxx" , "onSuccessedonSuccessed");
				JSONObject extras = item.optJSONObject("extras");
				if (extras != null){
					// optString yields an empty string when the key is absent, so that empty value
					// is what gets stored.
					String httpsCertVersion = extras.optString("httpsCertVersion");
					ProfileManager.getInstance().setHttpsCertVersion(httpsCertVersion);
				}
				mHandler.postDelayed(new Runnable() {
					public void run() {
						jump2MainPageTimer();
					}
				}, 1500);
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {

				Log.e("xxxx" , "onFailedonFai");
				mHandler.postDelayed(new Runnable() {
					public void run() {
						jump2MainPageTimer();
					}
				}, 1500);

			}

		}, version, "2", "1", Util.getString(R.string.app_name));


	}

	/**
	 * logoLayout is first assigned here, and animationLogoHide is started only here, so
	 * onAnimationEnd for the logo always finds it set.
	 */
	private void jump2MainPageTimer(){
		// show the ad page, hide the logo and load the ad data

		final RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.ads_page);
		logoLayout = (RelativeLayout) findViewById(R.id.home_nav_logo);

		adsLayout.setVisibility(View.VISIBLE);
		logoLayout.setVisibility(View.GONE);
		adsLayout.startAnimation(animationShow);
		logoLayout.startAnimation(animationLogoHide);
		updateData();
	}

	private void wait5Secend() {
		// A skip or an ad tap before the ads' answer has stopped the timer for good: the splash has left.
		if (timer == null) {
			return;
		}
		// Kept in timerTask so a skip or an ad tap within the five seconds can cancel it through
		// stopTimer.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						launchNextPage();
					}
				});
			}
		};
		timer.schedule(timerTask, 5000);
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Compared by reference because both hide animations are loaded from the same resource.
		if (animation == animationTopHide) {
			logoTopLevel.setVisibility(View.GONE);
		} else if (animation == animationLogoHide) {
			logoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Ends the wait at once; flag stays unset unless the ad was tapped, so this leads to home
		// or intro.
		case R.id.click_jump:
			stopTimer();
			launchNextPage();
			break;
		}
	}

	private void launchNextPage() {
		// An ads answer that comes after a skip or an ad tap finds the splash already left.
		if (isFinishing()) {
			return;
		}

		// Read before setIntroShowed below, so the ad page receives the old value, which is false
		// on a device that has never shown the intro.
		boolean introShowFlag = ProfileManager.getInstance().isIntroShowed();
		if (flag) { // advertisement page

			ProfileManager.getInstance().setIntroShowed(true);
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("isFirstStart", introShowFlag);
			intent.putExtra("KEY_WEB_URL", imgUrl);
			intent.putExtra("startPage", 1);
			startActivity(intent);
		} else {
			// Without an ad tap, a user who has seen the intro goes home and anyone else goes to
			// the introduction.
			if (introShowFlag) {
				startActivity(new Intent(this, HomeActivity.class));
			} else {
				startActivity(new Intent(this, IntroductionActivity.class));
			}
		}
		// Finishing here is what the isFinishing guard relies on to drop later calls from the
		// timer, the ads answer or the skip view.
		finish();
	}


	private void showPermissionWarning(String info){
		// Neither back nor an outside tap dismisses the dialog. The settings button opens settings
		// and ends the process, while the other button continues the splash flow with the
		// permission still missing.
		new AlertDialog.Builder(this)
				.setTitle(R.string.permission_request)
				.setMessage(info)
				.setCancelable(false)
				.setNegativeButton(R.string.to_set, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionUtil.goSetting(SplashActivity.this);
						System.exit(0);
					}
				})
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						jump2Ads();
					}
				}).setCancelable(false).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 102 with RESULT_OK hands over to UpgradeManager.openFile; every result
		// still reaches the superclass.
		if(requestCode == 102 && resultCode == Activity.RESULT_OK){
			UpgradeManager.getInstance().openFile();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public  void getCityParams()  {
		// Sends the single parameter "501" with the stored user ID. Only a non-empty data object
		// updates KEY_IS_SHOW_NETWORK, storing an empty string when showAllNet is absent; failures
		// change nothing.
		Proxyer.getInstance().getConfigParams(new NetworkListener() {
			@Override
			public void onSuccessed(JSONObject jsonObject) {
				if (jsonObject != null) {
					JSONObject data = jsonObject.optJSONObject("data");
					if (data == null || data.length() == 0) {
						return;
					}
					String showAllNet = data.optString("showAllNet");
					DataManager.getInstance().put("KEY_IS_SHOW_NETWORK", showAllNet);
				}
			}
			@Override
			public void onFailed(String s, String s2) {

			}
		},new String[]{"501"},ProfileManager.getInstance().getUserID());
	}
}
