/*
 * Shows a swipeable gallery of vehicle inspection photos, with a title, a page counter, a caption,
 * a remark line and up to five category tabs. onCreate reads parallel string lists from the
 * launching intent's extras, where index i of each list describes image i. It can also append
 * image and remark pairs from a serialized ItemBean list. It then gives the image list to
 * SectionsPagerAdapter, which builds one PlaceholderFragment per image. A page-change listener
 * rewrites the texts for the selected index and calls refreshType to highlight the tab matching
 * that page's type code. Tapping a tab jumps to the first page carrying that code.
 */
package com.solvirio.autostreets.newauction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class CarCheckImgShowActivity extends AppCompatActivity implements ZoomImageListener {
    /**
     * These are the extra keys that callers fill. IMG_DATA is also reused as the fragment argument
     * key.
     */
    public final static String IMG_DATA = "img_data";
    public final static String NAME = "name";
    public final static String DISPLAY = "display";
    public final static String POSITION = "position";
    public final static String TITLE = "title";
    public final static String ITEMLIST = "item";
    public final static String TYPE = "type";
    public final static String DESC = "desc";
    public final static String TITLELIST = "titlelist";

  /**
   * Assigned by ButterKnife.bind in onCreate, like the other bound views below, so it is null
   * before that call.
   */
  @Bind(R.id.tv_title)    TextView tvTitle;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.car_check_item_desc)
    TextView carCheckItemDesc;
    @Bind(R.id.car_check_item_number)
    TextView carCheckItemNumber;
    @Bind(R.id.car_check_item_content)
    TextView carCheckItemContent;

    //补充说明。
  @Bind(R.id.car_more_item_desc)    TextView tvMoreDesc;


  @Bind(R.id.tv_tab1)    TextView tvTab1;
  @Bind(R.id.tv_tab2)    TextView tvTab2;
  @Bind(R.id.tv_tab3)    TextView tvTab3;
  @Bind(R.id.tv_tab4)    TextView tvTab4;
  @Bind(R.id.tv_tab5)    TextView tvTab5;

  @Bind(R.id.ll_tab)    LinearLayout llTab;

    /**
     * Created once in onCreate. isZoom also reads it to reach the fragment currently shown.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ZoomViewPager mViewPager;
    /**
     * The size of this list is the page count. A missing extra leaves it null, which getCount
     * reports as zero pages.
     */
    private List<String> mImgList = null;
  private List<String> mNameList = null;
  private List<String> mDescList = null;
  private List<String> mImgType = null;
  /**
   * This list is replaced by the extra and can become null, so every reader checks for null first.
   */
  private ArrayList<String> mDisplayList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();
  private List<ItemBean> mItemList = null;
    /**
     * The starting page index, taken from the POSITION extra and defaulting to 0.
     */
    private int mTab = 0;
    /**
     * When true, changing pages never makes the caption view visible again.
     */
    private boolean mRemarkLayout = false;

    //选中
    private int selectedTextColor = R.color.green_ACB842;
    //未选中
    private int defTextColor = R.color.white;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_img_show);
      ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // With no extras at all, mItemList stays an empty list, so the block further down still
        // switches to the remark layout with empty lists.
        mItemList = new ArrayList<ItemBean>();
    mNameList = new ArrayList<String>();
        mImgList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each getter returns null for an absent key, overwriting the defaults set above.
            mImgList = bundle.getStringArrayList(IMG_DATA);
            mNameList = bundle.getStringArrayList(NAME);
            mDisplayList = bundle.getStringArrayList(DISPLAY);
            mTitleList = bundle.getStringArrayList(TITLELIST);
            mItemList = (List<ItemBean>) bundle.getSerializable(ITEMLIST);
            mImgType = bundle.getStringArrayList(TYPE);
            mDescList = bundle.getStringArrayList(DESC);
            String title = bundle.getString(TITLE);
            tvTitle.setText(title);
            mTab = bundle.getInt(POSITION, 0);
            // A title list, when present, overrides the TITLE extra, picked by the starting page
            // index.
            if(mTitleList!=null&&mTitleList.size()>0){
              tvTitle.setText(mTitleList.get(mTab));
            }

            if(title != null && title.contains("补充说明")){
              mRemarkLayout = true;
              carCheckItemContent.setVisibility(View.INVISIBLE);
              tvMoreDesc.setVisibility(View.VISIBLE);
              carCheckItemDesc.setVisibility(View.GONE);
            }
        }
        // Item images are appended after the existing ones, and names are first padded so remarks
        // stay aligned with images. For example, with 3 images and 1 name, two empty names are
        // added; the first item's image and remark then both land at index 3.
        if (mItemList != null) {
      mRemarkLayout = true;
      carCheckItemContent.setVisibility(View.INVISIBLE);
            if (mNameList == null) {
                mNameList = new ArrayList<String>();
            }
            if (mImgList == null) {
                mImgList = new ArrayList<String>();
            }
            while (mNameList.size() < mImgList.size()) {
                mNameList.add("");
            }
        for (ItemBean itemBean : mItemList) {
          String name = itemBean.getRemark();
                mImgList.add(itemBean.getImgUrl());
                mNameList.add(name);
            }

      tvMoreDesc.setVisibility(View.VISIBLE);
        }
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ZoomViewPager) findViewById(R.id.container);
        // The page listener is added only further down, so selecting the starting page here fires
        // nothing. That is why the starting texts are set by hand below.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(mTab);
        refreshType(mTab);

        //注册
        mViewPager.setZoomListener(this);
        //设置页码
        carCheckItemNumber.setText((mTab + 1) + "/" + mSectionsPagerAdapter.getCount());

        if(mNameList!=null&&mNameList.size()>0){

          tvMoreDesc.setText(mNameList.get(mTab));
        }
        if(mDescList!=null&&mTab<mDescList.size()){
      carCheckItemDesc.setText(mDescList.get(mTab));
        }
        // If there is no display text for the starting page, the caption stays hidden.
        if(mDisplayList!=null&&mDisplayList.size()>mTab){
      carCheckItemContent.setText(mDisplayList.get(mTab));
        }else{
      carCheckItemContent.setVisibility(View.INVISIBLE);

        }
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // For example, position 2 in a 4-page pager shows "3/4".
        carCheckItemNumber.setText((position + 1) + "/" + mSectionsPagerAdapter.getCount());
        // Pages beyond the end of mNameList keep the previous remark text.
        if (mNameList != null && position < mNameList.size()) {
          tvMoreDesc.setText(mNameList.get(position));
        }
        if (mTitleList != null && mTitleList.size() > 0) {
          tvTitle.setText(mTitleList.get(position));
        }
        // The caption reappears only outside the remark layout. A page with no display text hides
        // it.
        if (mDisplayList != null && mDisplayList.size() > position) {
          carCheckItemContent.setText(mDisplayList.get(position));
          if (!mRemarkLayout) {
            carCheckItemContent.setVisibility(View.VISIBLE);
          }
        } else {
          carCheckItemContent.setVisibility(View.INVISIBLE);

        }
        if (mDescList != null && position < mDescList.size()) {
          carCheckItemDesc.setText(mDescList.get(position));
        }
        // This runs last, so the tab highlight follows the newly selected page.
        refreshType(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The five tabs map to the type codes "1" through "5".
    tvTab1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoType("1");
      }
    });

    tvTab2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoType("2");

      }
    });

    tvTab3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoType("3");

      }
    });

    tvTab4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoType("4");

      }
    });

    tvTab5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoType("5");

      }
    });
    }

    /**
     * Scans mImgType from the start and moves the pager to the first index whose code equals type.
     * For example, with types ["1","1","2"], tapping tab 2 shows page 2. With no match or a null
     * list, the page stays where it is.
     */
    private void gotoType(String type) {
      if(mImgType!=null){
        for (int i = 0; i < mImgType.size(); i++) {
          if (mImgType.get(i).equals(type)) {
            mViewPager.setCurrentItem(i);
            return;
          }
        }
      }
    }

    //刷新标签颜色
    private void refreshType(int index){
      // With no type codes, the whole tab row is hidden and the tab colors are left unchanged.
      if(mImgType==null||mImgType.size()==0){
        llTab.setVisibility(View.INVISIBLE);
        return;
      }
      // All five tabs are reset before one is set, so at most one tab is highlighted. A code
      // outside "1" to "5" leaves every tab at the default color.
      tvTab1.setTextColor(getResources().getColor(defTextColor));
      tvTab2.setTextColor(getResources().getColor(defTextColor));
      tvTab3.setTextColor(getResources().getColor(defTextColor));
      tvTab4.setTextColor(getResources().getColor(defTextColor));
      tvTab5.setTextColor(getResources().getColor(defTextColor));

      if(mImgType!=null&&index < mImgType.size()){
        String type = mImgType.get(index);
        if ("1".equals(type)) {
          tvTab1.setTextColor(getResources().getColor(selectedTextColor));
        } else if ("2".equals(type)) {
          tvTab2.setTextColor(getResources().getColor(selectedTextColor));

        } else if ("3".equals(type)) {
          tvTab3.setTextColor(getResources().getColor(selectedTextColor));

        } else if ("4".equals(type)) {
          tvTab4.setTextColor(getResources().getColor(selectedTextColor));

        } else if ("5".equals(type)) {
          tvTab5.setTextColor(getResources().getColor(selectedTextColor));

        }
      }
    }

    /**
     * One gallery page. Its image path is stored in the arguments under IMG_DATA, so it survives
     * when the fragment manager re-creates the fragment.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private PinchImageView carCheckItemImg;


        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment showing the given image.
         */
        public static PlaceholderFragment newInstance(String imgData) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(IMG_DATA, imgData);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Glide appends the stored path to a fixed base URL and shows a default report
            // drawable until the image arrives.
            View rootView = inflater.inflate(R.layout.fragment_car_check_img, container, false);
            carCheckItemImg = (PinchImageView) rootView.findViewById(R.id.car_check_item_img);
            Glide.with(getActivity()).load("http://images.carphotos.example/"
                    + getArguments().getString(IMG_DATA)).crossFade().
                    placeholder(R.drawable.aution_vehicle_report_default).into(carCheckItemImg);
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

      /**
         * 是否被放大了，目前总是返回false
         */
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
         * Set in setPrimaryItem, and null until the pager first reports a primary page.
         */
        PlaceholderFragment currentFragment;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 记录当前显示的fragment，供isZoom判断使用
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // This cast holds because getItem only ever creates PlaceholderFragment instances.
            currentFragment = (PlaceholderFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it has created and calls this only the
            // first time a position is needed.
            return PlaceholderFragment.newInstance(mImgList.get(position));
        }


        @Override
        public int getCount() {
            return mImgList == null ? 0 : mImgList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button. The event is still passed on to
        // super afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean isZoom() {
        // Delegates to the page currently shown, as recorded by the adapter.
        return mSectionsPagerAdapter.currentFragment.isZoom();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, even though no items are inflated.
        return true;

    }
}
