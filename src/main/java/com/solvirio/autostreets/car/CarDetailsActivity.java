/*
 * Shows the check details of one car as five swipeable pages, with a row of five tab buttons above
 * the pager. onCreate reads the car's JSON from the intent extras, binds the pager and the
 * buttons, marks the first tab and starts the details request with the callback field. setupPager
 * builds every page fragment from carInfo, so it needs carInfo to be set first. The back key and
 * the action bar's home item both close the screen.
 */
package com.solvirio.autostreets.car;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.model.VehicleCheckData;

public class CarDetailsActivity extends BaseFragmentActivity {

    /**
     * Null until onCreate gets past the extras check; every page fragment receives this same
     * object.
     */
    VehicleCheckData carInfo;

    ViewPager viewPager;
    private TabFragmentPagerAdapter pagerAdapter;

    Button baseInfoTab;
    Button frameTab;
    Button appearanceTab;
    Button insideTab;
    Button accessoryTab;

    /**
     * Declared as ActionListener but cast to ApiCallback for the request, so its class has to
     * implement both or onCreate throws ClassCastException.
     */
    ActionListener callback = new CarDetailsCallback(this);

    View.OnClickListener tabClickListener = new TabClickListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeHandler(this);

    /**
     * 设置ViewPager
     */
    final void setupPager() {
        // The order here fixes each page's index: 0 base info, 1 frame, 2 appearance, 3 inside, 4
        // accessory, the same order as the cases in highlightTab.
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                new CarBaseInfoFragment(carInfo),
                new CarFrameFragment(carInfo),
                new CarAppearanceFragment(carInfo),
                new CarInsideFragment(carInfo),
                new CarAccessoryFragment(carInfo));

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Greys all five buttons and clears their backgrounds, then gives only the button at position
     * red text and the bg_button background; for example, position 2 marks appearanceTab. A
     * position outside 0 to 4 leaves every button grey.
     */
    void highlightTab(int position) {
        baseInfoTab.setTextColor(getResources().getColor(R.color.color_grey));
        frameTab.setTextColor(getResources().getColor(R.color.color_grey));
        appearanceTab.setTextColor(getResources().getColor(R.color.color_grey));
        insideTab.setTextColor(getResources().getColor(R.color.color_grey));
        accessoryTab.setTextColor(getResources().getColor(R.color.color_grey));
        baseInfoTab.setBackgroundResource(0);
        frameTab.setBackgroundResource(0);
        appearanceTab.setBackgroundResource(0);
        insideTab.setBackgroundResource(0);
        accessoryTab.setBackgroundResource(0);
        switch (position) {
            case 0:
                baseInfoTab.setBackgroundResource(R.drawable.bg_button);
                baseInfoTab.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case 1:
                frameTab.setBackgroundResource(R.drawable.bg_button);
                frameTab.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case 2:
                appearanceTab.setBackgroundResource(R.drawable.bg_button);
                appearanceTab.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case 3:
                insideTab.setBackgroundResource(R.drawable.bg_button);
                insideTab.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case 4:
                accessoryTab.setBackgroundResource(R.drawable.bg_button);
                accessoryTab.setTextColor(getResources().getColor(R.color.color_red));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.details);
        setContentView(R.layout.activity_car_details);

        // Retrieve extras:
        Bundle extras = getIntent().getExtras();
        // Without extras the layout stays on screen, but no view is bound and no request is sent.
        if (extras == null) {
            return;
        }
        String carInfoJson = extras.getString("KEY_CAR_INFO");

        // Bind to ViewPager:
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Bind to tab buttons:
        baseInfoTab = (Button) findViewById(R.id.btn_baseInfoTab);
        baseInfoTab.setOnClickListener(tabClickListener);

        frameTab = (Button) findViewById(R.id.btn_frameTab);
        frameTab.setOnClickListener(tabClickListener);

        appearanceTab = (Button) findViewById(R.id.btn_appearanceTab);
        appearanceTab.setOnClickListener(tabClickListener);

        insideTab = (Button) findViewById(R.id.btn_insideTab);
        insideTab.setOnClickListener(tabClickListener);

        accessoryTab = (Button) findViewById(R.id.btn_accessoryTab);
        accessoryTab.setOnClickListener(tabClickListener);

        // The first tab is marked before any data arrives, which matches the pager's starting page
        // 0.
        highlightTab(0);

        // The check data of the car handed in (its JSON stands as its id); the details request
        // fills it and then builds the pages (CarDetailsCallback).
        carInfo = new VehicleCheckData(carInfoJson);

        // Get car information:
        showProgress(R.string.loading, false);
        // The same JSON string that seeded carInfo is sent as the request argument.
        ApiClient2.getInstance().requestCarDetails((ApiCallback) callback, carInfoJson);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first down event of the back key closes the screen; repeats from a held key and
        // all other keys return false without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the home item is handled; other items return false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        }
        return handled;
    }
}
