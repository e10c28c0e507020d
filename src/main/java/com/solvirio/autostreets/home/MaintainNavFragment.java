/*
 * Shows a paged set of navigation items with a page indicator, next to a loading animation that
 * starts when the view is created. Icons and labels come from two parallel static arrays passed to
 * NavPagerAdapter with the child fragment manager; the pager's height is taken from
 * ServiceNavFragment.getItemHeight(), and the indicator is bound to the pager once the pager's
 * adapter is set.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvirio.autostreets.R;
import com.solvirio.libs.pagerindicator.IconPageIndicator;

public class MaintainNavFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index i of iconResIds pairs with index i of labelResIds, and both hold ten entries, so
     * adding, removing or reordering an entry in one array needs the same change in the other.
     */
    public static final int[] iconResIds = new int[]{R.drawable.ic_icon_9, R.drawable.ic_icon_7,
            R.drawable.ic_icon_2,R.drawable.ic_icon_1,R.drawable.ic_icon_6,R.drawable.ic_icon_8,
            R.drawable.ic_icon_5, R.drawable.ic_icon_3, R.drawable.ic_company_intro, R.drawable.ic_icon_10};

    public static final int[] labelResIds = new int[]{R.string.service_ship, R.string.tramcar_detail,
            R.string.title_finance_service2,R.string.title_insurance_service2,R.string.maintain_service_item_appoint_service,
            R.string.maintain_nav_label_6, R.string.mall__title, R.string.kuairen_detail,
            R.string.company_intro, R.string.discount_card};

    private String paramOne;
    private String paramTwo;
    NavPagerAdapter pagerAdapter;

    ViewPager viewPager;
    IconPageIndicator pageIndicator;
    AnimationDrawable loadingAnimation;
    ImageView animationView;

    public MaintainNavFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintain_nav, container, false);
        animationView = (ImageView) view.findViewById(R.id.base_lv_loading);
        // The background of base_lv_loading has to be an AnimationDrawable or this cast throws;
        // animationView holds that same ImageView.
        loadingAnimation = (AnimationDrawable) view.findViewById(R.id.base_lv_loading).getBackground();
        viewPager = (ViewPager) view.findViewById(R.id.vp_navPagers);
        pagerAdapter = new NavPagerAdapter(this, getChildFragmentManager(), iconResIds, labelResIds);
        // Sets one extra icon on the adapter, apart from the paired icon array.
        pagerAdapter.setIconResId(R.drawable.ic_solvirio_xq);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (IconPageIndicator) view.findViewById(R.id.vp_navPagerIndicator);
        // Bound only after setAdapter, so the pager already has its pages when the indicator
        // attaches.
        pageIndicator.setViewPager(viewPager);
        adjustPagerHeight();
        loadingAnimation.start();
        return view;
    }

    private void adjustPagerHeight() {
        //viewPager的高度
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        // Changes the existing params in place before the first layout, giving the pager the item
        // height that ServiceNavFragment computes.
        pagerParams.height = ServiceNavFragment.getItemHeight();
    }

    private NavListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        listener = null;
    }
}
