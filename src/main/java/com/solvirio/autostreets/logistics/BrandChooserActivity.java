/*
 * Two-level car picker: an expandable brand list grouped by letter, and a series panel that slides
 * in from the right. onCreate builds the views and animations, then loadData shows progress and
 * asks ApiClient for brands with brandCallback. refreshBrands and refreshSeries pull their data
 * back from the NewCarManager singleton, which onDestroy clears. Tapping a brand requests that
 * brand's series. Tapping a series opens ModelChooserActivity with a CarSearchCondition built from
 * both choices. Touches on the panel and the series list go to a GestureDetector, where a
 * left-to-right fling slides the panel out.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.debug.AppLogger;
import com.solvirio.autostreets.location.LocationManager;
import com.solvirio.autostreets.newcar.CarSearchCondition;
import com.solvirio.autostreets.newcar.NewCarManager;
import com.solvirio.autostreets.newcar.SelectedBrand;
import com.solvirio.autostreets.newcar.SeriesInfo;
import com.solvirio.libs.quickscroller.QuickScroll;

import java.util.ArrayList;
import java.util.List;

public class BrandChooserActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

    LinearLayout drawerLayout;
    ListView seriesList;
    Animation slideInAnimation, slideOutAnimation;
    ExpandableListView brandList;
    BrandListAdapter brandAdapter;
    SeriesListAdapter seriesAdapter;
    /**
     * Replaced by refreshSeries; onItemClick indexes it by the clicked position.
     */
    List<SeriesInfo> seriesItems;
    /**
     * Starts empty and is replaced wholesale by refreshBrands; onChildClick indexes it by group
     * and child position.
     */
    List<List<SelectedBrand>> brandGroups = new ArrayList<List<SelectedBrand>>();
    GestureDetector gestureDetector;
    QuickScroll quickScroll;
    LinearLayout letterBar;
    List<String> letters;
    /**
     * Set in onChildClick, and its sid becomes the brand of the search condition in onItemClick,
     * so a series click depends on an earlier brand click.
     */
    SelectedBrand selectedBrand;
    /**
     * Created at field initialisation with this activity, so they exist before loadData issues the
     * first request.
     */
    ActionListener brandCallback = new BrandSelectCallback(this), seriesCallback = new SeriesSelectCallback(this);

    private void loadData() {
        showProgress();
        ApiClient.requestBrands(brandCallback);
        // The location request is started alongside the brand request; it does not wait for brands
        // to arrive.
        LocationManager.getInstance().requestLocation();
    }

    private void showProgress() {
        showProgressDialog(R.string.progress_msg,false);
    }

    private void initViews() {
        // Receives only the events that onTouch forwards from the series list and the panel.
        gestureDetector = new GestureDetector(getActivity(), this);

        brandList = (ExpandableListView) findViewById(R.id.brand_list);

        // 滑入滑出
        drawerLayout = (LinearLayout) findViewById(R.id.serials_panel);
        // Long-clickable makes the panel's own touch handling claim the gesture after onTouch
        // returns false on ACTION_DOWN, so later move and up events still reach onTouch and the
        // detector can recognise a fling.
        drawerLayout.setLongClickable(true);
        drawerLayout.setOnTouchListener(this);

        seriesList = (ListView) drawerLayout.findViewById(R.id.serials_list);
        seriesList.setLongClickable(true);
        seriesList.setOnTouchListener(this);
        seriesList.setOnItemClickListener(this);

        brandList.setAdapter(brandAdapter = new BrandListAdapter(this, getActivity()));
        seriesList.setAdapter(seriesAdapter = new SeriesListAdapter(this, getActivity()));
        brandList.setOnChildClickListener(this);
        // 不显示分组指示
        brandList.setGroupIndicator(null);

        // Quick Scroller
        quickScroll = (QuickScroll) findViewById(R.id.quickscroll);
        // Ties the quick scroller to the brand list and its adapter, so dragging it scrolls the
        // brand list.
        quickScroll.init(0, brandList, brandAdapter, 0);
        quickScroll.setFixedSize(2);
        quickScroll.setPopupColor(QuickScroll.BLUE_LIGHT, QuickScroll.BLUE_LIGHT_SEMITRANSPARENT, 1, Color.WHITE, 1);
        quickScroll.setOnTouchListener(this);

        ScrollListener searchScrollListener = new ScrollListener(this);
        brandList.setOnScrollListener(searchScrollListener);
    }

    /**
     * The letter bar is created once and added at child index 2 of the brand list layout; later
     * calls clear and refill it. It is 30dp wide, so at density 2 it is 60px, and each letter has
     * weight 1, so the letters split the full height evenly. If no letters are available, the bar
     * is left empty.
     */
    private void buildLetterBar() {

        Activity activity = getActivity();
        if(activity == null)
            return;

        if(letterBar == null) {
            RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.brand_list_layout);
            letterBar = new LinearLayout(activity);
            letterBar.setOnTouchListener(this);
            parentLayout.addView(letterBar, 2);
        } else {
            letterBar.removeAllViews();
        }

        // 设置右侧字母栏宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (30 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        letterBar.setLayoutParams(layoutParams);

        letterBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1;

        // 设置右侧字母
        letters = NewCarManager.getInstance().getLetters();
        if (letters == null)
            return;

        for (String letter : letters) {
            TextView text = new TextView(getActivity());
            text.setLayoutParams(textParams);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setText(letter);
            text.setTextColor(getResColor(R.color.gray_dark2));
            letterBar.addView(text);
        }
    }

    /**
     * Reloads letters and groups from NewCarManager and redraws the list. It expands groups 0 to
     * letters.size()-1, one per letter, and then rebuilds the letter bar to match.
     */
    final void refreshBrands() {
        letters = NewCarManager.getInstance().getLetters();
        brandGroups = NewCarManager.getInstance().getBrandGroups();
        brandAdapter.notifyDataSetChanged();

        // 展开所有列表
        for (int i = 0; letters != null && i < letters.size(); ++i)
            brandList.expandGroup(i);

        brandList.setOnGroupClickListener(new GroupClickListener(this));
        buildLetterBar();
    }

    /**
     * Resets the series list to its first row. The slide-in animation plays only when the panel is
     * hidden, so tapping another brand while the panel is open just swaps its contents.
     */
    final void refreshSeries() {
        seriesItems = NewCarManager.getInstance().getSeriesList();
        seriesAdapter.notifyDataSetChanged();
        seriesList.requestFocusFromTouch();
        seriesList.setSelection(0);

        if (drawerLayout.getVisibility() != View.VISIBLE) {
            drawerLayout.setVisibility(View.VISIBLE);
            drawerLayout.startAnimation(slideInAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        // An open series panel is closed first, so it takes a second back press to leave the
        // screen.
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            drawerLayout.startAnimation(slideOutAnimation);
            drawerLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 展开的列表被点击时
        selectedBrand = brandGroups.get(groupPosition).get(childPosition);
        showProgress();
        ApiClient.requestSeries(seriesCallback, selectedBrand.sid);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_brand_chooser);
        setTitle(R.string.txt_title_select_model);
        initViews();

        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_in);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_out);
        slideInAnimation.setAnimationListener(animationListener);
        slideOutAnimation.setAnimationListener(animationListener);

        loadData();
    }

    public static final List<byte[]> byteCache = new ArrayList<byte[]>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared brand and series data so the next chooser starts from a fresh request.
        NewCarManager.getInstance().clear();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        AppLogger.log("guesture: onDown");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AppLogger.log("guesture: onFling");
        boolean result = false;
        // A right-to-left swipe is ignored, since only a left-to-right swipe closes the panel.
        if (e2.getX() < e1.getX()) //手势是从右向左
            return result;

        float absx = Math.abs(e2.getX() - e1.getX());
        float absy = Math.abs(e2.getY() - e1.getY());
        // Example: a swipe from x=100 to x=150 that drifts 10px vertically has absx 50 > 20 and
        // absy 10 < 50, so the slide-out starts.
        if (absx > 20 && absy < absx) {
            drawerLayout.startAnimation(slideOutAnimation);
            result = true;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the series list is handled here; brand taps arrive through onChildClick instead.
        if (parent == seriesList) {
            // 子选项被点击时
            SeriesInfo seriesInfo = seriesItems.get(position);
            Intent intent = new Intent(getActivity(), ModelChooserActivity.class);
            CarSearchCondition condition = new CarSearchCondition();
            condition.sreachType = 1;
            condition.brand = selectedBrand.sid;
            condition.series = seriesInfo.sid;
            intent.putExtra("key_title", seriesInfo.name);
            intent.putExtra("key_select_condition", condition);
            startActivity(intent);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        AppLogger.log("guesture: onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AppLogger.log("guesture: onScroll");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        AppLogger.log("guesture: onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        AppLogger.log("guesture: onSingleTapUp");
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel and the series list feed the gesture detector. The letter bar and the quick
        // scroller only tint the bar while a finger is down or moving, then restore it.
        if (v == seriesList) {
            return gestureDetector.onTouchEvent(event);
        } else if (v == drawerLayout) {
            return gestureDetector.onTouchEvent(event);
        } else if (letterBar != null && (v == quickScroll || v == letterBar)) {

            // 按下时，背景颜色变化
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                letterBar.setBackgroundColor(getResources().getColor(R.color.popup_scroll_fast_bg));
            else
                letterBar.setBackgroundColor(getResources().getColor(R.color.popup_scroll_bg));
        }
        // Returning false leaves the event to each view's own handling, for example the quick
        // scroller's dragging.
        return false;
    }

    /**
     * Field initialisers run before onCreate, so this listener exists when both animations are
     * given it there.
     */
    Animation.AnimationListener animationListener = new AnimationEndListener(this);

}
