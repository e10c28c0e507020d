/*
 * Runs the home screen: a banner pager with an icon indicator, a car pager, a maintenance fragment
 * and a sliding-up panel, all found and wired in onCreate. onCreate also starts analytics and
 * config, checks the session, sizes the banners and starts push. Each onResume collapses the
 * panel, reloads user info when logged in, refreshes push and then acts on any push extras in the
 * current intent by opening a web page or a dialog screen. onNewIntent swaps in the newest intent
 * before that resume, or finishes the screen when the intent carries the exit flag.
 */
package com.solvirio.autostreets;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvirio.autostreets.analytics.AnalyticsManager;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.DataCallback;
import com.solvirio.autostreets.config.ConfigManager;
import com.solvirio.autostreets.home.MaintainNavFragment;
import com.solvirio.autostreets.home.NavCardFragment;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginManager2;
import com.solvirio.autostreets.push.DialogActivity;
import com.solvirio.autostreets.request.RequestListener;
import com.solvirio.autostreets.request.RequestManager;
import com.solvirio.autostreets.user.UserInfoListActivity;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.autostreets.util.DisplayUtil;
import com.solvirio.autostreets.util.PushManager;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.pagerindicator.IconPageIndicator;
import com.solvirio.libs.slidemenu.PanelState;
import com.solvirio.libs.slidemenu.SlidingUpPanelLayout;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeNavActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Paired by position with navTitleIds; both arrays are handed to NavPagerAdapter together in
	 * onCreate.
	 */
	public static final int[] navIconIds = new int[]{R.drawable.home_nav_icon_1,
			R.drawable.home_nav_icon_2,
			R.drawable.home_nav_icon_3,
			R.drawable.home_nav_icon_4,
			R.drawable.home_nav_icon_5,
			R.drawable.home_nav_icon_6};
	public static final int[] navTitleIds = new int[]{R.string.home_nav_title_1,
			R.string.home_nav_title_2,
			R.string.home_nav_title_3,
			R.string.home_nav_title_4,
			R.string.home_nav_title_5,
			R.string.home_nav_title_6};

    SlidingUpPanelLayout slidingPanel;
	ViewPager adPager;
    IconPageIndicator pageIndicator;
	ViewPager carPager;
	private FrameLayout maintainContainer;

    // Ads Animation
    private ScheduledExecutorService adsScheduler;
    /**
     * Written to the saved state in onSaveInstanceState and read back in onCreate, so it survives
     * recreation; it starts at 0 otherwise.
     */
    private int contentIndex = 0;
    private int[] adIconIds = new int[] {R.drawable.ad_icon,
            R.drawable.ad_icon,
            R.drawable.ad_icon,
            R.drawable.ad_icon};

    NavPagerAdapter adAdapter;
	MaintainNavFragment maintainFragment;

	// Receives the user data of a logged-in user
	DataCallback loginCallback = new HomeDataCallback(this);

	/*
			LOGIC
	 */

    private void initPush() {
        // Registers this activity before starting; onDestroy unregisters the same activity.
        PushManager pm = PushManager.getInstance();
        pm.register(this);
        pm.start();
    }

	/**
	 * Needs adPager and carPager already found, and both must sit in a LinearLayout or the casts
	 * throw. The car pager height is 0.34375 of the screen width, truncated: a 1080 px wide screen
	 * gives 371 px.
	 */
	private void adjustBannerHeights() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adPager.getLayoutParams();
		lp.height = NavCardFragment.getCardHeight();
		LinearLayout.LayoutParams carLp = (LinearLayout.LayoutParams) carPager.getLayoutParams();
		carLp.height = (int) (DisplayUtil.getScreenWidth() * 0.34375F);
	}

    /**
     * Runs on every onResume and resets the badge count to 0 each time, even when the intent did
     * not come from a push.
     */
    private void handlePushIntent() {
        Intent iIntent = getIntent();

        // 1.校正 Label
        // 2.启动推送内容页面
        //   有Content有URL
        //   无Content

        DisplayUtil.updateBadge(this, 0);

        String from = iIntent.getStringExtra("SWITCH_FROM_PUSH");

        // Only acts when the extra holds exactly its own key string.
        if (from == null || !from.equals("SWITCH_FROM_PUSH")) {
            return;
        } else {
            // Dropping the marker from the activity's own intent keeps later resumes from opening
            // the same push content again.
            iIntent.removeExtra("SWITCH_FROM_PUSH"); //Remove extra
        }

        String dialogOrWeb = iIntent.getStringExtra("CONTENT");

        // Without CONTENT nothing opens, but the marker is already gone.
        if (dialogOrWeb == null) {
            return;
        } else {
            String myUrl = iIntent.getStringExtra("KEY_WEB_URL");
            // A web URL wins: all extras go to the web view; otherwise they go to the dialog
            // screen.
            if (myUrl != null) {
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtras(iIntent.getExtras());
                startActivity(webIntent);
            } else {
                // A URL extra that names this same screen is dropped before the extras are copied,
                // so the dialog gets no target pointing back at home.
                Class<?> URLActivity = (Class<?>) iIntent.getSerializableExtra("URL");
                if (URLActivity != null && URLActivity.equals(HomeNavActivity.class)) {
                    iIntent.removeExtra("URL");
                }
                Intent dialogIntent = new Intent(this, DialogActivity.class);
                dialogIntent.putExtras(iIntent.getExtras());
                startActivity(dialogIntent);
            }
        }
    }

	private void initUserButton() {
		View userButton = findViewById(R.id.home_nav_user_button);
		userButton.setOnClickListener(this);
	}

	private void refreshUserData() {
		if (LoginManager.getInstance().isLogined()) { // User is an valid login user!
			// The cast needs HomeDataCallback to also implement RequestListener; the user id comes
			// from LoginManager2 while the login check uses LoginManager.
			RequestManager.getInstance().requestUserInfo((RequestListener) loginCallback, LoginManager2.getInstance().getUserId());
		}
	}

	/*
				ANIMATIONS
	 */

	final void startAdsRotation() {
		// Each call makes a new single-thread scheduler; the task first runs at once (delay 0),
		// then every 5 seconds off the main thread.
		adsScheduler = Executors.newSingleThreadScheduledExecutor();
		adsScheduler.scheduleAtFixedRate(new AdsRotateTask(this), 0L, 5L,
				TimeUnit.SECONDS);
	}

    @Override
    public void onBackPressed() {
        // An expanded or anchored panel is collapsed instead of leaving; the null check covers a
        // back press before onCreate has found the panel.
        if (slidingPanel != null && (slidingPanel.getPanelState() == PanelState.EXPANDED ||
		slidingPanel.getPanelState() == PanelState.ANCHORED)) {
			slidingPanel.setPanelState(PanelState.COLLAPSED);
		} else {
	        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(R.string.exit_dialog);
		    // "No" has no listener and only closes the dialog; the positive choice is handled by
		    // ExitDialogListener.
		    dialog.setNegativeButton(R.string.no, null)
			    .setPositiveButton(R.string.yesOrOpen, new ExitDialogListener(this)).show();
		}
    }

	/*
			ACTIONS
	 */

	@Override
	public void onClick(View view) {
		// Only the user button is handled; clicks from any other view do nothing.
		switch (view.getId()) {
			case R.id.home_nav_user_button:
				Intent userInfoListIntent = new Intent(this, UserInfoListActivity.class);
				startActivity(userInfoListIntent);
				break;
		}
	}

	/*
			LIFE CYCLE
	 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before any content is added, so this comes ahead of
	    // super.onCreate and setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_nav_activity);

	    this.initUserButton();

		AnalyticsManager.getInstance().init();
		ConfigManager.getInstance().init();

        if (savedInstanceState != null) {
            contentIndex = savedInstanceState.getInt("KEY_CONTENT_INDEX", 0);
        }

		//Ad Pager
	    adPager = (ViewPager) findViewById(R.id.home_main_ad_pager);
		adAdapter = new NavPagerAdapter(this, getSupportFragmentManager(), navIconIds, navTitleIds);
	    adAdapter.setTipIcon(R.drawable.home_nav_icon_net_tips);
	    adPager.setAdapter(adAdapter);
        pageIndicator = (IconPageIndicator) findViewById(R.id.home_main_ad_pager_indicator);
		pageIndicator.setViewPager(adPager);

		//Car Pager
		carPager = (ViewPager) findViewById(R.id.car_list_ad_pager);

		//Maintain Fragment
		maintainContainer = (FrameLayout) findViewById(R.id.travel_maintain_container);
		// replace swaps out any fragment already in the container, including one the system
		// restored after recreation.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		maintainFragment = new MaintainNavFragment();
		ft.replace(R.id.travel_maintain_container, maintainFragment);
		ft.commit();

		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.home_nav_slidingpanel);
		slidingPanel.setPanelSlideListener(new PanelSlideListener(this));

	    // Inits after view
        RequestManager.getInstance().checkSession(new SessionListener(this));
        // Runs after both pagers are found, since it reads their layout params.
        this.adjustBannerHeights();
        initPush();
    }

	@Override
	protected void onDestroy() {
		PushManager.getInstance().unregister(this);
        AutoStApp.getInstance().release();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// The flag is removed and the cleaned intent stored before finishing; without the flag
			// the new intent just becomes current, so the next onResume's handlePushIntent reads
			// its extras.
			boolean finishFlag = intent.getBooleanExtra("KEY_EXIT_APP_FLAG", false);
			if (finishFlag) {
				intent.removeExtra("KEY_EXIT_APP_FLAG");
				setIntent(intent);
				finish();
			} else {
				setIntent(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		slidingPanel.setPanelState(PanelState.COLLAPSED);
		refreshUserData();
		PushManager.getInstance().refresh();
        // Push extras are handled last, after the panel, user data and push state are refreshed.
        handlePushIntent(); //Push
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_CONTENT_INDEX", contentIndex);
        super.onSaveInstanceState(outState);
    }

    /*
			SUB-CLASSES
     */

    public class AdsPagerAdapter extends PagerAdapter {
        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return adsViews == null ? 0 : adsViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            View view = (View) adsViews.get(position);
            ((ViewPager) container).addView(view);
            return adsViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View)adsViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No page state is kept, so restoreState has nothing to read.
            return null;
        }
    }

    /**
     * Raw list of View pages for AdsPagerAdapter; null until filled.
     */
    List adsViews;
    AdsPagerAdapter adsAdapter;

    int pendingIndex;
	UserInfo userProfile;
    Handler adsHandler = new HomeNavHandler(this);
}
