/*
 * Hosts a five-page tabbed list of logistics orders. onCreate inflates the layout, binds the views
 * and builds the tabs, and onDestroy unbinds them. The tab titles come from a string array
 * resource, and each page is a LogisticsOrderFragment created with its index from 0 to 4. Both
 * lists go to LogisticsOrderPagerAdapter together. The menu icon opens a dial dialog for a
 * customer service number, the back button closes the screen, and results returned from other
 * activities are passed on to one of the page fragments.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.optimizationcar.DialDialogFragment;
import com.solvirio.autostreets.optimizationcar.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogisticsOrderActivity extends BaseFragmentActivity {

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Set to this in onCreate before initView runs, because initTabLayout reads resources through
     * it.
     */
    private Context mContext;
    List<BaseFragment> mFragments = new ArrayList<>();
    List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);
        // Binding has to come before initView, since initView and initTabLayout use the bound view
        // fields straight away.
        ButterKnife.bind(this);

        mContext = this;

        initView();
    }

    private void initView() {
        actionbarTitle.setText(getString(R.string.title_logistics_order));
        ivMenu.setImageResource(R.drawable.ic_customer_service);

        initTabLayout();
    }

    private void initTabLayout() {
        // Both lists are only ever appended to; they are filled once, because initTabLayout runs a
        // single time per onCreate.
        mTitles.addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.logistics_tab_title)));

        mFragments.add(LogisticsOrderFragment.newInstance(0));
        mFragments.add(LogisticsOrderFragment.newInstance(1));
        mFragments.add(LogisticsOrderFragment.newInstance(2));
        mFragments.add(LogisticsOrderFragment.newInstance(3));
        mFragments.add(LogisticsOrderFragment.newInstance(4));

        LogisticsOrderPagerAdapter pagerAdapter = new LogisticsOrderPagerAdapter(
                getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tabs are built from the adapter that was just set, so setAdapter must come first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScrollable(false);
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 调用拨打电话功能
     */
    private void call() {
        // The number and the prompt text reach the dialog through its arguments bundle, and the
        // dialog is shown with an empty tag.
        DialDialogFragment dialFragment = new DialDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DialDialogFragment.NUMBER, "400-000-0000");
        bundle.putString(DialDialogFragment.MESSAGE, "您是否要拨打客服电话 400-000-0000 ？");
        dialFragment.setArguments(bundle);
        dialFragment.show(getSupportFragmentManager(), "");
    }

    @OnClick({R.id.actionbar_back, R.id.iv_menu})
    void onViewClick(View view) {
        // Both the back button and the menu icon share this handler, so the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.iv_menu:
                call();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing extra reads as status 0, which matches neither branch, so that result is
        // dropped just like a null intent.
        if (data != null) {
            int status = data.getIntExtra("status", 0);
            if (status == 2) {
                // Status 2 moves the pager to index 3 (the fourth tab) and then forwards the
                // result to that page's fragment. Status -1 forwards it to whichever page is
                // current, and any other status is ignored.
                viewPager.setCurrentItem(3);
                ((BaseFragment) viewPager.getAdapter().instantiateItem(viewPager, 3)).onActivityResult(requestCode, resultCode, data);
            } else if (status == -1) {
                // The adapter returns the fragment instance that currently backs the pager position.
                ((BaseFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);//调用对应fragment的onActivityResult
            }
        }
    }
}
