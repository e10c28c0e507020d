/*
 * Draws a three-tab filter bar (city, brand, other) with a list that slides down under it.
 * setFilterData supplies the choices and shows each tab's current value; a tab tap is only
 * reported to FilterClickListener as 0, 1 or 2, and showFilterTab with that number opens or closes
 * the list. Picking a row updates the tab label and the selection stored in FilterData, starts
 * closing the list and hands the item to FilterItemClickListener. expanded, collapseOffset and
 * listAdapter are shared with the nested listeners, which run the slide animations, decide whether
 * the list takes touches and hide it at the end.
 */
package com.solvirio.autostreets.groupon.filter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.AdapterView;
import android.view.ViewTreeObserver;
import android.view.MotionEvent;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

import java.util.List;

public class FilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Height of the list container measured when it opens; collapsing slides it up by this many
     * pixels.
     */
    int collapseOffset;
    private Context context;
    private FilterData filterData;
    /**
     * True from expandList until collapseList; the open-tab check, the touch listener and the
     * collapse end handler all read it.
     */
    boolean expanded;
    /**
     * Replaced each time a list is shown and null before the first one; the open-tab check reads
     * it only once expanded is true.
     */
    FilterAdapter listAdapter;
    @Bind({R.id.ell_iv_brand})
    ImageView ivBrandArrow;
    @Bind({R.id.ell_iv_city})
    ImageView ivCityArrow;
    @Bind({R.id.ell_iv_other})
    ImageView ivOtherArrow;
    @Bind({R.id.fv_ll_brand})
    LinearLayout llBrand;
    @Bind({R.id.fv_ll_city})
    LinearLayout llCity;
    @Bind({R.id.fv_ll_list})
    LinearLayout llContentListView;
    @Bind({R.id.fv_ll_head_layout})
    LinearLayout llHeadLayout;
    @Bind({R.id.fv_ll_other})
    LinearLayout llOther;
    @Bind({R.id.list_view})
    ListView lvList;
    @Bind({R.id.view_list_space})
    View lvListSpace;
    private FilterClickListener onFilterClickListener;
    FilterItemClickListener onItemFilterClickListener;
    /**
     * Row picked last, set by the list click listener just before updateSelectedText reads it.
     */
    FilterItem selectedItem;
    @Bind({R.id.ell_tv_brand})
    TextView tvBrand;
    @Bind({R.id.ell_tv_city})
    TextView tvCity;
    @Bind({R.id.ell_tv_other})
    TextView tvOther;
    @Bind({R.id.view_mask_bg})
    View viewMaskBg;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting unexpanded makes the first showFilterTab open a list rather than try to close
        // one.
        this.expanded = false;
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.expanded = false;
        initView(context);
    }

    private void setupViews() {
    }

    /**
     * selectIndex is used as a position, so it must lie in 0..items.size()-1, and items must not
     * be null, which for tab 2 needs FilterData to have an other list.
     */
    private void showList(int filterType, List<FilterItem> items, int selectIndex) {
        this.lvList.setVisibility(View.VISIBLE);
        this.listAdapter = new FilterAdapter(this.context, items, filterType);
        this.lvList.setAdapter(this.listAdapter);
        this.listAdapter.selectItem(items.get(selectIndex));
        this.lvList.setOnItemClickListener(new ListItemClickListener(this, items));
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout under this LinearLayout and returns
        // this view, so ButterKnife finds the ids among its children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.filter_view, this));
        setupViews();
        // Mask and list start gone, so only the tab bar shows until a tab is opened.
        hideContent();
        bindListeners();
    }

    private void hideContent() {
        this.viewMaskBg.setVisibility(View.GONE);
        this.llContentListView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        this.llCity.setOnClickListener(this);
        this.llBrand.setOnClickListener(this);
        this.llOther.setOnClickListener(this);
        this.lvListSpace.setOnClickListener(this);
        this.llContentListView.setOnTouchListener(new ContentTouchListener(this));
    }

    private void resetTabColors() {
        this.tvCity.setTextColor(this.context.getResources().getColor(R.color.text_default));
        this.ivCityArrow.setImageResource(R.mipmap.home_ico_list_below);
        this.tvBrand.setTextColor(this.context.getResources().getColor(R.color.text_default));
        this.ivBrandArrow.setImageResource(R.mipmap.home_ico_list_below);
        this.tvOther.setTextColor(this.context.getResources().getColor(R.color.text_default));
        this.ivOtherArrow.setImageResource(R.mipmap.home_ico_list_below);
    }

    private void resetAndCollapse() {
        resetTabColors();
        collapseList();
    }

    private void showSelectedLabels() {
        // The stored selection is written as an item key in updateSelectedText and read as a list
        // position here and in showFilterTab, so each item's key needs to equal its index, e.g.
        // the third city item has key 2; the city and brand lists must be present.
        this.tvCity.setText(this.filterData.getCity().get(this.filterData.getCitySelect()).getValue());
        this.tvBrand.setText(this.filterData.getBrand().get(this.filterData.getBrandSelect()).getValue());
        if (this.filterData.getOther() != null) {
            this.tvOther.setText(this.filterData.getOther().get(this.filterData.getOtherSelect()).getValue());
        }
    }

    final void updateSelectedText() {
        // The open list's tab number decides which label and which FilterData selection change;
        // any other number changes nothing.
        switch (this.listAdapter.getFilterType()) {
            case 0:
                this.tvCity.setText(this.selectedItem.getValue());
                this.filterData.setCitySelect(this.selectedItem.getKey());
                break;
            case 1:
                this.tvBrand.setText(this.selectedItem.getValue());
                this.filterData.setBrandSelect(this.selectedItem.getKey());
                break;
            case 2:
                this.tvOther.setText(this.selectedItem.getValue());
                this.filterData.setOtherSelect(this.selectedItem.getKey());
                break;
            default:
                break;
        }
    }

    private void expandList() {
        this.expanded = true;
        this.llContentListView.setVisibility(View.VISIBLE);
        // With more than 10 rows the list fills the area, so spacer and mask stay gone; with 10 or
        // fewer both show below it and a tap on the spacer closes the list.
        if (this.listAdapter.getCount() > 10) {
            this.lvListSpace.setVisibility(View.GONE);
            this.viewMaskBg.setVisibility(View.GONE);
        } else {
            this.lvListSpace.setVisibility(View.VISIBLE);
            this.viewMaskBg.setVisibility(View.VISIBLE);
        }
        // The height is known only after layout, so the slide-in waits for the next global layout
        // pass; one listener is added per opening and removes itself on its first call.
        this.llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandLayoutListener(this));
    }

    final void collapseList() {
        this.expanded = false;
        resetTabColors();
        this.viewMaskBg.setVisibility(View.GONE);
        // Slides from its resting place up by collapseOffset over 200 ms; the container is hidden
        // only when the animation ends.
        ObjectAnimator collapseAni = ObjectAnimator.ofFloat(this.llContentListView, "translationY", new float[]{0.0f, (float) (-this.collapseOffset)}).setDuration(200);
        collapseAni.addListener(new CollapseAnimatorListener(this));
        collapseAni.start();
    }

    public void showFilterTab(int filterType) {
        // Every tab goes back to its default look first, so only the one opened below is
        // highlighted.
        resetTabColors();
        // For a number other than 0, 1 or 2 items stays null, and showList then throws on
        // items.get.
        List<FilterItem> items = null;
        int selectIndex = 0;
        switch (filterType) {
            case 0:
                items = this.filterData.getCity();
                selectIndex = this.filterData.getCitySelect();
                this.tvCity.setTextColor(this.context.getResources().getColor(R.color.btn_green_bg));
                this.ivCityArrow.setImageResource(R.mipmap.ico_arrow_below);
                break;
            case 1:
                items = this.filterData.getBrand();
                selectIndex = this.filterData.getBrandSelect();
                this.tvBrand.setTextColor(this.context.getResources().getColor(R.color.btn_green_bg));
                this.ivBrandArrow.setImageResource(R.mipmap.ico_arrow_below);
                break;
            case 2:
                items = this.filterData.getOther();
                selectIndex = this.filterData.getOtherSelect();
                this.tvOther.setTextColor(this.context.getResources().getColor(R.color.btn_green_bg));
                this.ivOtherArrow.setImageResource(R.mipmap.ico_arrow_below);
                break;
            default:
                break;
        }
        // Tapping the tab that is already open closes the list
        if (this.expanded && this.listAdapter.getFilterType() == filterType) {
            resetAndCollapse();
        } else {
            // Opening a different tab while a list is open swaps in a new adapter and runs the
            // expand again without collapsing first.
            showList(filterType, items, selectIndex);
            expandList();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps open nothing here; they only report 0, 1 or 2, and do nothing when no listener
        // is set.
        switch (v.getId()) {
            case R.id.fv_ll_city:
                if (this.onFilterClickListener != null) {
                    this.onFilterClickListener.onFilterClick(0);
                }
                break;
            case R.id.fv_ll_brand:
                if (this.onFilterClickListener != null) {
                    this.onFilterClickListener.onFilterClick(1);
                }
                break;
            case R.id.fv_ll_other:
                if (this.onFilterClickListener != null) {
                    this.onFilterClickListener.onFilterClick(2);
                }
                break;
            case R.id.view_list_space:
                collapseList();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before showFilterTab, which reads this data; the view keeps this FilterData
     * and writes picked keys back into it, and a missing other list hides the third tab.
     */
    public void setFilterData(FilterData filterData) {
        this.filterData = filterData;
        if (filterData.getOther() == null) {
            this.llOther.setVisibility(View.GONE);
        }
        showSelectedLabels();
    }

    public void setOnFilterClickListener(FilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemFilterClickListener(FilterItemClickListener onFilterClickListener) {
        this.onItemFilterClickListener = onFilterClickListener;
    }

    /** A tap on a list row picks that item, shows it on its tab, closes the list and reports it. */
    static class ListItemClickListener implements AdapterView.OnItemClickListener {
        private final FilterView view;
        private final List<FilterItem> items;

        ListItemClickListener(FilterView view, List<FilterItem> items) {
            this.view = view;
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            // The row comes from the list this listener was built with, the same one the current
            // adapter shows; selectedItem must be set before updateSelectedText reads it, and the
            // listener gets the item after the list has started closing.
            view.selectedItem = items.get(position);
            view.listAdapter.selectItem(view.selectedItem);
            view.updateSelectedText();
            view.collapseList();
            if (view.onItemFilterClickListener != null) {
                view.onItemFilterClickListener.onFilterItemClick(view.selectedItem);
            }
        }
    }

    /** The open list keeps its touches, so they don't reach the page under it. */
    static class ContentTouchListener implements View.OnTouchListener {
        private final FilterView view;

        ContentTouchListener(FilterView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Once collapsed the container passes touches on, even while its slide-up animation is
            // still running.
            return view.expanded;
        }
    }

    /** Once the opened list is laid out, it slides down from its own height above. */
    static class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final FilterView view;

        ExpandLayoutListener(FilterView view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first stops later layout passes from restarting the slide.
            view.llContentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // E.g. a 600-pixel container starts at translationY -600 and moves to 0 over 200 ms;
            // collapseList later slides it back up by the same 600.
            view.collapseOffset = view.llContentListView.getHeight();
            ObjectAnimator.ofFloat(view.llContentListView, "translationY",
                    (float) (-view.collapseOffset), 0.0f).setDuration(200).start();
        }
    }

    /** The list is hidden when it has slid away, unless it was opened again meanwhile. */
    static class CollapseAnimatorListener extends AnimatorListenerAdapter {
        private final FilterView view;

        CollapseAnimatorListener(FilterView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // If a tab was opened again during the 200 ms slide-up, expanded is true again and the
            // container stays visible.
            if (!view.expanded) {
                view.llContentListView.setVisibility(View.GONE);
            }
        }
    }
}
