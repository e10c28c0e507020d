/*
 * Shows a car's inspection photos in one ViewPager, grouped under six category tabs, with the
 * current photo's name, description and index within its category. initData reads up to six image
 * lists from the arguments and joins them into mTotalList in a fixed order: star, skeleton,
 * facade, interior, condition, electric. That list backs the pager, so a category's first page
 * sits at the sum of the sizes of the categories before it. Tab taps move the pager to that
 * offset, and page changes go the other way through onPageSelected and refreshTab, which pick the
 * tab and caption from the shown image's picType. An optional TYPE and POSITION in the arguments
 * choose the starting image.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.libs.video.ImageBean;

import java.util.ArrayList;

public class PicDetailFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.tv_tab_star) TextView mTvTabStar;
    @Bind(R.id.tv_tab_skeleton) TextView mTvTabSkeleton;
    @Bind(R.id.tv_tab_facade) TextView mTvTabFacade;
    @Bind(R.id.tv_tab_interior) TextView mTvTabInterior;
    @Bind(R.id.tv_tab_condition) TextView mTvTabCondition;
    @Bind(R.id.tv_tab_electric) TextView mTvTabElectric;
    @Bind(R.id.ll_tab) LinearLayout mLlTab;
    @Bind(R.id.view_pager) ViewPager mViewPager;
    @Bind(R.id.tv_item_position) TextView mTvItemPosition;
    @Bind(R.id.tv_item_name) TextView mTvItemName;
    @Bind(R.id.tv_item_desc) TextView mTvItemDesc;

    /**
     * This is the pager's backing list and the same instance handed to PicDetailAdapter, so
     * initData clears and refills it instead of replacing it.
     */
    private ArrayList<ImageBean> mTotalList = new ArrayList<>();
    //亮点图片
    private ArrayList<ImageBean> mStarImageList = new ArrayList<>();
    //骨架图片
    private ArrayList<ImageBean> mSkeletonImageList = new ArrayList<>();
    //立面图片
    private ArrayList<ImageBean> mFacadeImageList= new ArrayList<>();
    private ArrayList<ImageBean> mInteriorImageList = new ArrayList<>();
    private ArrayList<ImageBean> mConditionImageList = new ArrayList<>();
    //电气图片
    private ArrayList<ImageBean> mElectricImageList= new ArrayList<>();
    /**
     * Category to open first, 1 to 6 in tab order, or -1 when the arguments carry no TYPE.
     */
    private int mType;
    /**
     * Index within the chosen category's own list, not within mTotalList; it is read only when
     * TYPE is present.
     */
    private int mPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the tabs are configured below, because each tab's enabled state depends
        // on the size of its list.
        initData();
        View view = inflater.inflate(R.layout.fragment_pic_detail, container, false);
        ButterKnife.bind(this, view);

        // A tab whose category has no images is disabled, and refreshTab then leaves its selected
        // state alone.
        mTvTabStar.setEnabled(mStarImageList.size() == 0 ? false : true);
        mTvTabSkeleton.setEnabled(mSkeletonImageList.size() == 0 ? false : true);
        mTvTabFacade.setEnabled(mFacadeImageList.size() == 0 ? false : true);
        mTvTabInterior.setEnabled(mInteriorImageList.size() == 0 ? false : true);
        mTvTabCondition.setEnabled(mConditionImageList.size() == 0 ? false : true);
        mTvTabElectric.setEnabled(mElectricImageList.size() == 0 ? false : true);

        mTvTabStar.setOnClickListener(this);
        mTvTabSkeleton.setOnClickListener(this);
        mTvTabFacade.setOnClickListener(this);
        mTvTabInterior.setOnClickListener(this);
        mTvTabCondition.setOnClickListener(this);
        mTvTabElectric.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes mTotalList directly because the adapter is built on that list;
                // the image's picType decides which tab lights up.
                ImageBean imageBean = mTotalList.get(position);
                int picType = imageBean.getPicType();
                refreshTab(picType, imageBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        PicDetailAdapter picDetailAdapter = new PicDetailAdapter(getContext(), mTotalList);
        mViewPager.setAdapter(picDetailAdapter);
        // Setting the adapter does not report the first page through onPageSelected, so both
        // branches set the starting tab and caption explicitly.
        if (mType != -1) {
            for (int i = 0; i < mLlTab.getChildCount(); i++) {
                // Child i of mLlTab is taken as the tab for type i + 1, so the tab order in the
                // layout must match the category order of mTotalList.
                if (i == mType - 1) {
                    mLlTab.getChildAt(i).setSelected(true);
                    switch (mType) {
                        case 1:
                            setSelection(mStarImageList, mPosition, mPosition, false, true);
                            break;
                        case 2:
                            // The pager index adds the sizes of all earlier categories to the
                            // position. For example, with 3 star images, TYPE 2 and POSITION 1
                            // give page 3 + 1 = 4.
                            setSelection(mSkeletonImageList, mPosition, mStarImageList.size() + mPosition, false, true);
                            break;
                        case 3:
                            setSelection(mFacadeImageList, mPosition, mSkeletonImageList.size() + mStarImageList.size() + mPosition, false, true);
                            break;
                        case 4:
                            setSelection(mInteriorImageList, mPosition, mFacadeImageList.size() + mSkeletonImageList.size() + mStarImageList.size() + mPosition, false, true);
                            break;
                        case 5:
                            setSelection(mConditionImageList, mPosition, mInteriorImageList.size() + mFacadeImageList.size() + mSkeletonImageList.size() + mStarImageList.size() + mPosition, false, true);
                            break;
                        case 6:
                            setSelection(mElectricImageList, mPosition, mConditionImageList.size()+ mInteriorImageList.size() + mFacadeImageList.size() + mSkeletonImageList.size() + mStarImageList.size() + mPosition, false, true);
                            break;
                    }
                }else {
                    mLlTab.getChildAt(i).setSelected(false);
                }
            }

        } else {
            // Without TYPE the first image and its category tab are shown.
            if (!mTotalList.isEmpty()) {
                refreshTab(mTotalList.get(0).getPicType(), mTotalList.get(0));
            }
        }
        return view;
    }

    /**
     * 刷新标题栏
     * @param picType
     */
    private void refreshTab(int picType, ImageBean imageBean) {
        // The enabled tabs are all cleared first, so that among them only the one matching picType
        // ends up selected.
        if (mTvTabStar.isEnabled()) {
            mTvTabStar.setSelected(false);
        }

        if (mTvTabSkeleton.isEnabled()) {
            mTvTabSkeleton.setSelected(false);
        }

        if (mTvTabFacade.isEnabled()) {
            mTvTabFacade.setSelected(false);
        }

        if (mTvTabInterior.isEnabled()) {
            mTvTabInterior.setSelected(false);
        }

        if (mTvTabCondition.isEnabled()) {
            mTvTabCondition.setSelected(false);
        }

        if (mTvTabElectric.isEnabled()) {
            mTvTabElectric.setSelected(false);
        }

        switch (picType) {
            case 1:
                mTvTabStar.setSelected(true);
                // indexOf gives the image's place inside its own category for the caption.
                // setViewPage is false because the pager already shows this image.
                int indexOf = mStarImageList.indexOf(imageBean);
                setSelection(mStarImageList, indexOf, 0, false, false);
                break;
            case 2:
                mTvTabSkeleton.setSelected(true);
                indexOf = mSkeletonImageList.indexOf(imageBean);
                setSelection(mSkeletonImageList, indexOf, 0, false, false);
                break;
            case 3:
                mTvTabFacade.setSelected(true);
                indexOf = mFacadeImageList.indexOf(imageBean);
                setSelection(mFacadeImageList, indexOf, 0, false, false);
                break;
            case 4:
                mTvTabInterior.setSelected(true);
                indexOf = mInteriorImageList.indexOf(imageBean);
                setSelection(mInteriorImageList, indexOf, 0, false, false);
                break;
            case 5:
                mTvTabCondition.setSelected(true);
                indexOf = mConditionImageList.indexOf(imageBean);
                setSelection(mConditionImageList, indexOf, 0, false, false);
                break;
            case 6:
                mTvTabElectric.setSelected(true);
                indexOf = mElectricImageList.indexOf(imageBean);
                setSelection(mElectricImageList, indexOf, 0, false, false);
                break;
            // An unknown picType leaves every enabled tab unselected and the caption unchanged.
            default:
                break;
        }
    }

    private void initData() {
        // The category lists are replaced with fresh ones while mTotalList is cleared in place. A
        // recreated view therefore rebuilds from the arguments instead of appending duplicates,
        // and the adapter keeps working on the same list object.
        mTotalList.clear();
        mStarImageList = new ArrayList<>();
        mSkeletonImageList = new ArrayList<>();
        mFacadeImageList = new ArrayList<>();
        mInteriorImageList = new ArrayList<>();
        mConditionImageList = new ArrayList<>();
        mElectricImageList = new ArrayList<>();
        // The arguments bundle is dereferenced without a null check, so the fragment must be
        // created with arguments; a missing key leaves that category empty.
        Bundle bundle = getArguments();
        if (bundle.getSerializable("STAR_IMAGE_LIST") != null) {
            mStarImageList= (ArrayList<ImageBean>) bundle.getSerializable("STAR_IMAGE_LIST");
        }
        if (bundle.getSerializable("SKELETON_IMAGE_LIST") != null) {
            mSkeletonImageList = (ArrayList<ImageBean>) bundle.getSerializable("SKELETON_IMAGE_LIST");
        }
        if (bundle.getSerializable("FACADE_IMAGE_LIST") != null) {
            mFacadeImageList = (ArrayList<ImageBean>) bundle.getSerializable("FACADE_IMAGE_LIST");
        }
        if (bundle.getSerializable("INTERIOR_IMAGE_LIST") != null) {
            mInteriorImageList = (ArrayList<ImageBean>) bundle.getSerializable("INTERIOR_IMAGE_LIST");
        }
        if (bundle.getSerializable("CONDITION_IMAGE_LIST") != null) {
            mConditionImageList = (ArrayList<ImageBean>) bundle.getSerializable("CONDITION_IMAGE_LIST");
        }
        if (bundle.getSerializable("ELECTRIC_IMAGE_LIST") != null) {
            mElectricImageList= (ArrayList<ImageBean>) bundle.getSerializable("ELECTRIC_IMAGE_LIST");
        }

        mTotalList.addAll(mStarImageList);
        mTotalList.addAll(mSkeletonImageList);
        mTotalList.addAll(mFacadeImageList);
        mTotalList.addAll(mInteriorImageList);
        mTotalList.addAll(mConditionImageList);
        mTotalList.addAll(mElectricImageList);
        // Without TYPE, mPosition keeps its earlier value, and onCreateView does not use it.
        mType = bundle.getInt("TYPE", -1);
        if (mType != -1) {
            mPosition = bundle.getInt("POSITION", 0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the binder's unbind, which nulls every bound field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_star:
                // A tap on the tab that is already selected does nothing, so the pager is not sent
                // back to that category's first image.
                if (mTvTabStar.isSelected()) return;
                mTvTabStar.setSelected(true);
                // Jumps to the first image of the category, at an offset equal to the total size
                // of the categories before it. Other tabs are not cleared here; when the page
                // actually changes, onPageSelected calls refreshTab, which resets them.
                setSelection(mStarImageList, 0, 0, false, true);
                break;
            case R.id.tv_tab_skeleton:
                if (mTvTabSkeleton.isSelected()) return;
                mTvTabSkeleton.setSelected(true);
                setSelection(mSkeletonImageList, 0, mStarImageList.size(), false, true);
                break;
            case R.id.tv_tab_condition:
                if (mTvTabCondition.isSelected()) return;
                mTvTabCondition.setSelected(true);
                // For example, with 3 star, 2 skeleton, 0 facade and 4 interior images, the
                // condition tab opens page 3 + 2 + 0 + 4 = 9.
                setSelection(mConditionImageList, 0, mStarImageList.size()
                        + mSkeletonImageList.size()
                        + mFacadeImageList.size()
                        + mInteriorImageList.size(), false, true);
                break;
            case R.id.tv_tab_electric:
                if (mTvTabElectric.isSelected()) return;
                mTvTabElectric.setSelected(true);
                setSelection(mElectricImageList, 0, mStarImageList.size()
                        + mSkeletonImageList.size()
                        + mFacadeImageList.size()
                        + mInteriorImageList.size()
                        + mConditionImageList.size(), false, true);
                break;
            case R.id.tv_tab_facade:
                if (mTvTabFacade.isSelected()) return;
                mTvTabFacade.setSelected(true);
                setSelection(mFacadeImageList, 0, mStarImageList.size()
                        + mSkeletonImageList.size(), false, true);
                break;
            case R.id.tv_tab_interior:
                if (mTvTabInterior.isSelected()) return;
                mTvTabInterior.setSelected(true);
                setSelection(mInteriorImageList, 0, mStarImageList.size()
                        + mSkeletonImageList.size()
                        + mFacadeImageList.size(), false, true);
                break;
        }
    }

    private void setSelection(ArrayList<ImageBean> list, int position, int viewpagerIndex, boolean smoothScroll, boolean setViewPage) {
        // position must be a valid index into list. The caption is one-based, so index 1 of a
        // four-image category reads 2/4.
        mTvItemName.setText(list.get(position).getPhotoName());
        mTvItemDesc.setText(list.get(position).getPhotoDesc());
        mTvItemPosition.setText((position + 1) + "/" + list.size());
        // Calls that only react to a page change pass false here, so the pager is moved only by
        // tab taps and the initial selection.
        if (setViewPage)
            mViewPager.setCurrentItem(viewpagerIndex, smoothScroll);
    }
}
