/*
 * Deprecated screen that pages through six news tabs. A FragmentPagerAdapter maps positions to
 * fragments and takes tab titles from mTabTitle. The TabLayout is linked to the pager and styled,
 * and then its tab views are reached by reflection to give each an equal width and 10 dp side
 * margins.
 */
package com.solvirio.autostreets.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.util.Util;

import java.lang.reflect.Field;

@Deprecated
public class SXNNewsActivity extends BaseAppCompatActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SXNewsPagerAdapter mPagerAdapter;

    /**
     * The order must match getItem: index 4 gets the picture-news fragment and index 5 the dealer
     * fragment. The array length is also the page count.
     */
    private String[] mTabTitle = {"新车", "行业", "导购", "用车", "图说车事", "经销商活动"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);

        setNavigationBar("汽车街资讯");

        initView();
        initData();
    }

    private void setNavigationBar(String title) {
        TextView club_title = (TextView) findViewById(R.id.actionbar_title);
        club_title.setText(title);
        ImageView club_back = (ImageView) findViewById(R.id.actionbar_back);
        club_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mPagerAdapter = new SXNewsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tabs are created here from the adapter's page titles, so the pager adapter must be
        // set first.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs are black. The selected tab's text and its indicator share one color.
        mTabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#9EA534"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#9EA534"));

        setTabLayout();
    }

    private void setTabLayout() {
        //如果tabLayout固定在顶上，每个tab居中对齐，则自己计算margin
        //通过反射获取TabLayout的所有Tab
        Class mTabLayoutClass = mTabLayout.getClass();
        Field tabs = null;
        try {
            // getDeclaredField sees only fields declared by the TabLayout class itself. If
            // mTabStrip is not there, the tabs keep their default layout.
            tabs = mTabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        tabs.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabs.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        //计算每个tab需要的leftMargin和RightMargin
        int leftMargin = (int) (Util.getDisplayMetrics(SXNNewsActivity.this).density * 10);
        int rightMargin = (int) (Util.getDisplayMetrics(SXNNewsActivity.this).density * 10);
        //获取每个tab
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives each tab an equal share of the strip width left
            // after the margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void initData() {

    }

    private class SXNewsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragment manager keeps fragments built by getItem, so getItem runs only for a
         * position that has no fragment yet.
         */
        public SXNewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 4 asks SXNNewsFragment for its picture type, position 5 (equal to
            // SXDealerFragment.FRAGMENT_TYPE_PICTURE) gives the dealer list, and positions 0 to 3
            // pass the position itself as the type.
            if (4 == position)
                return SXNNewsFragment.newInstance(SXNNewsFragment.FRAGMENT_TYPE_PICTURE);
            else if (SXDealerFragment.FRAGMENT_TYPE_PICTURE == position)
                return SXDealerFragment.newInstance();
            else
                return SXNNewsFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }
    }
}
