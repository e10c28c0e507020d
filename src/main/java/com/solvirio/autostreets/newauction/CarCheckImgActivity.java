/*
 * Full-screen pager for inspection images, with one page per image path. Each page has a counter,
 * a description, an optional content line and a title. onCreate reads parallel string lists and an
 * ItemBean list from the intent extras, and appends the items' image URLs and remarks to the image
 * and name lists. It then sets up the ZoomViewPager at the requested start page and fills in that
 * page's texts. A page-change listener refreshes the same texts by index as the user swipes. Each
 * page is a PlaceholderFragment that loads its path with Glide, and the adapter records which one
 * is visible so isZoom can ask it.
 */
package com.solvirio.autostreets.newauction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.newauction.bean.ItemBean;
import com.solvirio.libs.video.PinchImageView;
import com.solvirio.autostreets.ui.ZoomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarCheckImgActivity extends AppCompatActivity implements ZoomImageListener {

    /**
     * Image paths, where index i is page i. The adapter's page count is the size of this list.
     */
    private List<String> mImgList = null;
    /**
     * Description for each page, by index. It may be shorter than mImgList; pages past its end
     * keep the previous description.
     */
    private List<String> mNameList = null;
    /**
     * Content text for each page. This default and the one below are replaced by whatever the
     * extras hold, which may be null.
     */
    private ArrayList<String> mDisplayList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();
    private List<ItemBean> mItemList = null;
    @Bind(R.id.car_check_item_desc)
    TextView carCheckItemDesc;
    @Bind(R.id.car_check_item_number)
    TextView carCheckItemNumber;
    @Bind(R.id.car_check_item_content)
    TextView carCheckItemContent;
    @Bind(R.id.car_more_item_desc)
    TextView tvMoreDesc;
    /**
     * Index of the first page shown, read from the "position" extra (the same string as POSITION).
     */
    private int mTab = 0;
    public static final String IMG_DATA = "img_data";
    public static final String NAME = "name";
    public static final String ITEMLIST = "item";
    public static final String TITLE = "title";
    public static final String TITLELIST = "titlelist";
    public static final String DISPLAY = "display";
    public static final String POSITION = "position";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_img);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        mItemList = new ArrayList<>();
        mNameList = new ArrayList<>();
        mImgList = new ArrayList<>();
        // Without extras, the three lists created above stay empty. With extras, a missing key
        // makes the matching list null, and the checks below allow for that.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImgList = bundle.getStringArrayList(IMG_DATA);
            mNameList = bundle.getStringArrayList(NAME);
            mDisplayList = bundle.getStringArrayList(DISPLAY);
            mTitleList = bundle.getStringArrayList(TITLELIST);
            mItemList = (ArrayList<ItemBean>) bundle.getSerializable(ITEMLIST);
            String title = bundle.getString(TITLE);
            // TITLE is shown first, then replaced by the start page's entry when TITLELIST is
            // non-empty.
            tvTitle.setText(title);
            mTab = bundle.getInt("position", 0);
            if (mTitleList != null && mTitleList.size() > 0) {
                tvTitle.setText(mTitleList.get(mTab));
            }
            // Titles containing this text use tvMoreDesc instead of carCheckItemDesc.
            if (title != null && title.contains("补充说明")) {
                // INVISIBLE keeps the content line's space in the layout, while GONE removes the
                // short description entirely.
                carCheckItemContent.setVisibility(View.INVISIBLE);
                tvMoreDesc.setVisibility(View.VISIBLE);
                carCheckItemDesc.setVisibility(View.GONE);
            }
        }
        // Item images and remarks are appended after any IMG_DATA and NAME entries; NAME is
        // padded to IMG_DATA's length first, so image i matches name i.
        if (mItemList != null) {
            carCheckItemContent.setVisibility(View.INVISIBLE);
            if (mNameList == null) {
                mNameList = new ArrayList<>();
            }
            if(mImgList == null){
                mImgList = new ArrayList<>();
            }
            // Example: 3 images and 1 name get two "" names. With 2 items, both lists then reach 5
            // entries, and item 0 becomes page index 3. A name list longer than the image list is
            // not trimmed.
            while (mNameList.size() < mImgList.size()) {
                mNameList.add("");
            }
            for (ItemBean item : mItemList) {
                String itemName = item.getRemark();
                mImgList.add(item.getImgUrl());
                mNameList.add(itemName);
            }
            tvMoreDesc.setVisibility(View.VISIBLE);
            // Making carCheckItemDesc GONE also stops onPageSelected from showing
            // carCheckItemContent again, because it only re-shows the content while the
            // description is not GONE.
            carCheckItemDesc.setVisibility(View.GONE);

        }
        // Create the adapter that will return a fragment for each image.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ZoomViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The page-change listener is added only after this call, so the start page's texts are
        // filled in directly below rather than through onPageSelected.
        mViewPager.setCurrentItem(mTab);
        mViewPager.setZoomListener(this);
        // The counter is 1-based: starting at index 2 of 5 images reads "3/5".
        carCheckItemNumber.setText(mTab + 1 + "/" + mSectionsPagerAdapter.getCount());
        if (mNameList != null && mNameList.size() > 0) {
            carCheckItemDesc.setText(mNameList.get(mTab));
            tvMoreDesc.setText(mNameList.get(mTab));
        }
        // The content line shows only when DISPLAY has an entry for the start page. Otherwise it
        // is hidden but keeps its space.
        if (mDisplayList != null && mDisplayList.size() > mTab) {
            carCheckItemContent.setText(mDisplayList.get(mTab));
        } else {
            carCheckItemContent.setVisibility(View.INVISIBLE);
        }

        // When swiping between pages, update the counter, descriptions and title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                carCheckItemNumber.setText((position + 1) + "/" + mSectionsPagerAdapter.getCount());
                // Pages without a name entry keep the previous descriptions.
                if (mNameList != null && mNameList.size() > position) {
                    carCheckItemDesc.setText(mNameList.get(position));
                    tvMoreDesc.setText(mNameList.get(position));
                }
                if (mTitleList != null && mTitleList.size() > 0) {
                    tvTitle.setText(mTitleList.get(position));
                }
                if (mDisplayList != null && mDisplayList.size() > position) {
                    carCheckItemContent.setText(mDisplayList.get(position));
                    // Re-shown only while the short description is visible, so the ItemBean and
                    // supplementary-notes layouts keep the content line hidden.
                    if (carCheckItemDesc.getVisibility() != View.GONE) {
                        carCheckItemContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    carCheckItemContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The {@link FragmentPagerAdapter} that provides a fragment for each image.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ZoomViewPager mViewPager;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back, and the call still falls through to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isZoom() {
        // Answers for the page the adapter last made primary. currentFragment stays null until
        // setPrimaryItem has run once. PlaceholderFragment.isZoom returns false, so after that
        // this result is false.
        return mSectionsPagerAdapter.currentFragment.isZoom();
    }

    /**
     * A fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private PinchImageView carCheckItemImg;

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given image path.
         */
        public static PlaceholderFragment newInstance(String data) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The path is kept in the fragment arguments, so a fragment that the FragmentManager
            // recreates still knows its image.
            args.putString(IMG_DATA, data);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_car_check_img, container, false);

            carCheckItemImg = (PinchImageView) rootView.findViewById(R.id.car_check_item_img);
            // The stored path is appended to a fixed image host prefix. The default report
            // drawable shows until the load finishes, and crossFade fades the image in.
            Glide.with(getActivity()).load("http://images.carmarket.example/" + getArguments().getString(IMG_DATA)).crossFade()
                    .placeholder(R.drawable.aution_vehicle_report_default)
                    .into(carCheckItemImg);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            ButterKnife.unbind(this);
        }

        public boolean isZoom() {
            return false;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragment last passed to setPrimaryItem, which is the page on screen; the activity's
         * isZoom reads it.
         */
        PlaceholderFragment currentFragment;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Updated on every primary-item change, so it follows swipes.
            this.currentFragment = (PlaceholderFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(mImgList.get(position));
        }

        @Override
        public int getCount() {
            // A null image list yields zero pages. This count is also the total in the "n/total"
            // counter.
            return mImgList == null ? 0 : mImgList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

}
