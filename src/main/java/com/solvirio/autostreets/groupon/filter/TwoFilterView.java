/*
 * A three-tab filter bar (city, brand and a third list) whose tabs drop down a panel of choices
 * over a mask view. Tapping a tab header only reports its index through OnFilterClickListener; the
 * panel itself opens through selectTab, which highlights the tab, fills the lists from the
 * FilterData2 given to setFilterData and slides the panel in, or closes it when the tab that is
 * already open is chosen again. The city tab shows regions in a RecyclerView on the left and the
 * chosen region's cities in a ListView on the right; the other two tabs use only the ListView.
 * isExpand, currentTab and contentHeight are shared by the expand, collapse and listener code, and
 * a pick on any list updates the tab title, collapses the panel and is reported through
 * OnItemFilterClickListener with its tab index. setFilterData must come before selectTab and
 * setDefaultFilterTitle, which read filterData without a null check.
 */
package com.solvirio.autostreets.groupon.filter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.AdapterView;
import android.view.ViewTreeObserver;
import android.view.MotionEvent;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class TwoFilterView extends LinearLayout implements View.OnClickListener {
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.iv_city_arrow)
    ImageView ivCityArrow;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.iv_brand_arrow)
    ImageView ivBrandArrow;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.iv_other_arrow)
    ImageView ivOtherArrow;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.ll_brand)
    LinearLayout llBrand;
    @Bind(R.id.ll_other)
    LinearLayout llOther;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.ll_head_layout)
    LinearLayout llHeadLayout;
    @Bind(R.id.ll_content_listView)
    LinearLayout llContentListView;
    @Bind(R.id.view_mask_bg)
    View viewMaskBg;
    @Bind(R.id.lv_list_space)
    View lvListSpace;
    @Bind(R.id.lv_left)
    RecyclerView lvLeft;


    /**
     * True from expandPanel until collapsePanel; it decides whether selectTab closes instead of
     * opening, whether the panel consumes touches, and whether the slide-out ends by hiding the
     * panel.
     */
    private boolean isExpand = false;
    Context context;
    FilterAdapter listAdapter;
    /**
     * Index of the open or last opened tab: 0 city, 1 brand, 2 other; it starts at 0 and changes
     * only in selectTab.
     */
    int currentTab;
    /**
     * Last item picked on any tab; updateTabText reads it for tabs 1 and 2.
     */
    FilterItem selectedItem;
    FilterItem selectedRightItem;
    FilterRightAdapter rightAdapter;
    FilterLeftAdapter leftAdapter;
    /**
     * Region whose city is currently picked; it is null until setCityEntriy, a tap on the right
     * list, or showCityPanel falling back to the first region.
     */
    CityFilter cityEntity;

    /**
     * Picks are kept per tab, so switching between brand and other restores each list's highlight;
     * null means the first entry becomes the pick on the next fill.
     */
    FilterItem selectedBrand;
    FilterItem selectedOther;

    FilterData2 filterData;
    private OnFilterClickListener listener;
    OnItemFilterClickListener itemListener;
    /**
     * Panel height measured after each expand's layout and used by collapsePanel as the slide
     * distance; it is 0 until the first expand has been laid out.
     */
    int contentHeight;

    /**
     * Only constructors taking an AttributeSet exist, so the view is created through XML inflation
     * or with an explicit attribute set.
     */
    public TwoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCityEntriy(CityFilter cityEntriy){
        this.cityEntity = cityEntriy;
    }

    /**
     * Inflation attaches fua_item_filter to this view and binding then fills the fields; hiding
     * views and adding listeners have to come after the bind, because before it every bound field
     * is null.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.fua_item_filter, this);
        ButterKnife.bind(this, view);
        onInit();
        hideInitialViews();
        bindListeners();
    }

    private void onInit() {
    }

    /**
     * The panel and the mask start hidden, so nothing drops down until selectTab expands.
     */
    private void hideInitialViews() {
        viewMaskBg.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        llCity.setOnClickListener(this);
        llBrand.setOnClickListener(this);
        llOther.setOnClickListener(this);
        lvListSpace.setOnClickListener(this);

        llContentListView.setOnTouchListener(new ContentTouchListener(this));
    }

    /**
     * Gives all three tabs the unselected colour and down arrow; selectTab calls it first and then
     * highlights only the chosen tab.
     */
    private void resetTabColors() {
        tvCity.setTextColor(context.getResources().getColor(R.color.secondary_text));
        ivCityArrow.setImageResource(R.drawable.ic_arrow_down);

        tvBrand.setTextColor(context.getResources().getColor(R.color.secondary_text));
        ivBrandArrow.setImageResource(R.drawable.ic_arrow_down);

        tvOther.setTextColor(context.getResources().getColor(R.color.secondary_text));
        ivOtherArrow.setImageResource(R.drawable.ic_arrow_down);
    }

    private void resetAndCollapse() {
        resetTabColors();
        collapsePanel();
    }


    /**
     * Writes the latest pick onto the current tab's title; any tab value other than 0, 1 or 2
     * changes nothing. For tab 0 it reads the region's selected entry, so cityEntity and its
     * selection have to be set first, as RightItemClickListener does before calling.
     */
    final void updateTabText() {
        switch (currentTab) {
            case 0:
                // city titles are cut to at most five characters
                String text = cityEntity.getSelectedFilterEntity().getValue();
                // Example: a seven-character name keeps its first five characters, while a name of
                // five characters or fewer is shown whole.
                if (text.length() > 5)
                    tvCity.setText(text.substring(0, 5));
                else
                    tvCity.setText(text);
                break;
            case 1:
                tvBrand.setText(selectedItem.getValue());
                break;
            case 2:
                tvOther.setText(selectedItem.getValue());
                break;
        }
    }

    private void showCityPanel() {

        lvLeft.setVisibility(View.VISIBLE);
        lvList.setVisibility(View.VISIBLE);

        // With no region chosen yet, the first region in the data becomes current, so the city
        // list must hold at least one region.
        if (cityEntity == null) {
            cityEntity = filterData.getCity().get(0);
        }

        // Regions are matched by getType rather than by identity to find the row to scroll to;
        // with no match position stays -1 and the list is not scrolled.
        int position = -1;
        for (int i = 0; i < filterData.getCity().size(); i++) {
            CityFilter cityFilter = filterData.getCity().get(i);
            if (cityEntity.getType().equals(cityFilter.getType())) {
                position = i;
                break;
            }
        }

        // A new layout manager and adapter are built on every opening, so the left list always
        // reflects filterData.getCity() as it is at that moment.
        LinearLayoutManager managers = new LinearLayoutManager(context);
        managers.setOrientation(LinearLayoutManager.VERTICAL);
        lvLeft.setLayoutManager(managers);
        leftAdapter = new FilterLeftAdapter(context, filterData.getCity());
        lvLeft.setAdapter(leftAdapter);


        leftAdapter.selectItem(cityEntity);

        if (position > -1) {
            lvLeft.scrollToPosition(position);
        }

        leftAdapter.setOnItemClickListener(new LeftItemClickListener(this));

        // If the current region has a picked city, that region's cities are listed; otherwise the
        // right list falls back to the first region's cities and that region's pick.
        if (cityEntity.getSelectedFilterEntity() != null) {
            rightAdapter = new FilterRightAdapter(context, cityEntity.getList());
            selectedRightItem = cityEntity.getSelectedFilterEntity();
        } else {
            rightAdapter = new FilterRightAdapter(context, filterData.getCity().get(0).getList());
            selectedRightItem = filterData.getCity().get(0).getSelectedFilterEntity();
        }

        lvList.setAdapter(rightAdapter);
        lvList.setOnItemClickListener(new RightItemClickListener(this));
    }

    private void expandPanel() {
        isExpand = true;
        llContentListView.setVisibility(View.VISIBLE);
        // && binds tighter than ||, so the test reads (city tab and over 10 regions) or (another
        // tab and over 10 entries), and each side touches only its own adapter. With 12 brands the
        // space and mask are hidden; with 4 they show, and a tap on the space closes the panel.
        if (currentTab == 0 && leftAdapter.getItemCount() > 10|| currentTab>0&&listAdapter.getCount() > 10) {
            lvListSpace.setVisibility(View.GONE);
            viewMaskBg.setVisibility(View.GONE);
        } else {
            lvListSpace.setVisibility(View.VISIBLE);
            viewMaskBg.setVisibility(View.VISIBLE);
        }
        // A new one-shot listener is added on every expand; it waits for layout so that the
        // measured height is known before the slide-in starts.
        llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener2(this));
    }

    /**
     * Slides the panel up by contentHeight over 200 ms; the end listener then hides it, but only
     * if no expand happened during the slide.
     */
    final void collapsePanel() {
        isExpand = false;

        resetTabColors();
        viewMaskBg.setVisibility(View.GONE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -contentHeight).setDuration(200);
        objectAnimator.addListener(new SlideAnimatorListener(this));
        objectAnimator.start();
    }

    /**
     * Used for tabs 1 and 2: the left list is hidden and the given list fills the right one. The
     * list must not be empty while that tab has no pick yet, since its first entry then becomes
     * the pick.
     */
    private void setFilterAdapter(List<FilterItem> list) {

        lvLeft.setVisibility(View.GONE);
        lvList.setVisibility(View.VISIBLE);

        listAdapter = new FilterAdapter(context, list);
        lvList.setAdapter(listAdapter);
        // Tab 1 uses selectedBrand; every other tab that reaches here uses selectedOther.
        if (currentTab == 1) {
            if (selectedBrand == null) {
                selectedBrand = list.get(0);
            }
            listAdapter.selectItem(selectedBrand);
        } else {
            if (selectedOther == null) {
                selectedOther = list.get(0);
            }
            listAdapter.selectItem(selectedOther);
        }
        // The listener captures this list, so a click indexes the list shown now rather than
        // reading filterData again.
        lvList.setOnItemClickListener(new FilterListItemClickListener(this, list));
    }

    public void selectTab(int tab) {
        resetTabColors();
        List<FilterItem> list = null;
        switch (tab) {
            case 0:
                tvCity.setTextColor(context.getResources().getColor(R.color.main_red));
                ivCityArrow.setImageResource(R.drawable.ic_arrow_up);
                break;
            case 1:
                list = filterData.getBrand();
                tvBrand.setTextColor(context.getResources().getColor(R.color.main_red));
                ivBrandArrow.setImageResource(R.drawable.ic_arrow_up);
                break;
            case 2:
                list = filterData.getOther();
                tvOther.setTextColor(context.getResources().getColor(R.color.main_red));
                ivOtherArrow.setImageResource(R.drawable.ic_arrow_up);
                break;
        }
        // Choosing the tab that is already open closes the panel; any other tab, or any tab while
        // the panel is closed, refills the lists and opens it.
        if (isExpand && currentTab == tab) {
            resetAndCollapse();
        } else {
            currentTab = tab;
            if (tab == 0) {
                showCityPanel();
            } else {
                setFilterAdapter(list);
            }
            expandPanel();
        }

    }

    /**
     * Header taps open nothing by themselves; they only report 0, 1 or 2 to the listener, and the
     * panel opens only through selectTab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                if (listener != null) {
                    listener.onFilterClick(0);
                }
                break;
            case R.id.ll_brand:
                if (listener != null) {
                    listener.onFilterClick(1);
                }
                break;
            case R.id.ll_other:
                if (listener != null) {
                    listener.onFilterClick(2);
                }
                break;
            // The space below a short list works as an outside tap and closes the panel.
            case R.id.lv_list_space:
                collapsePanel();
                break;
        }

    }

    /**
     * The city title comes from the argument, while brand and other show the first entry of their
     * lists, so filterData must be set and both lists must be non-empty.
     */
    public void setDefaultFilterTitle(String textFilterItem) {
        tvCity.setText(textFilterItem);
        tvBrand.setText(filterData.getBrand().get(0).getValue());
        tvOther.setText(filterData.getOther().get(0).getValue());
    }


    public void setFilterData(FilterData2 filterData2) {

        filterData = filterData2;
        // With no list for the third tab, that tab is hidden altogether.
        if(filterData.getOther()==null){
            llOther.setVisibility(View.GONE);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The open panel keeps its touches, so they don't reach the page under it. */
    static class ContentTouchListener implements View.OnTouchListener {
        private final TwoFilterView view;

        ContentTouchListener(TwoFilterView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event while the panel is expanded; while it is closed
            // this returns false and the touch passes on.
            return view.isExpand;
        }
    }

    /** Once the opened panel is laid out, it slides down from its own height above. */
    static class GlobalLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TwoFilterView view;

        GlobalLayoutListener2(TwoFilterView view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first makes this run once per expand, however many layouts follow.
            view.llContentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // For example, a 600 px tall panel slides from -600 to 0, and a later collapse slides
            // it back to -600.
            view.contentHeight = view.llContentListView.getHeight();
            ObjectAnimator.ofFloat(view.llContentListView, "translationY",
                    (float) (-view.contentHeight), 0.0f).setDuration(200).start();
        }
    }

    /** The panel is hidden when it has slid away, unless it was opened again meanwhile. */
    static class SlideAnimatorListener extends AnimatorListenerAdapter {
        private final TwoFilterView view;

        SlideAnimatorListener(TwoFilterView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!view.isExpand) {
                view.llContentListView.setVisibility(View.GONE);
            }
        }
    }

    /** A region tap shows that region's cities on the right. */
    static class LeftItemClickListener implements OnItemClickListener {
        private final TwoFilterView view;

        LeftItemClickListener(TwoFilterView view) {
            this.view = view;
        }

        @Override
        public void onItemClick(View row, int position) {
            // Negative positions are ignored.
            if (position < 0) {
                return;
            }
            // Only the highlight and the right list change; cityEntity and the stored picks stay
            // as they were until a city is tapped.
            CityFilter region = view.filterData.getCity().get(position);
            view.leftAdapter.selectItem(region);
            view.rightAdapter = new FilterRightAdapter(view.context, region.getList());
            view.lvList.setAdapter(view.rightAdapter);
        }
    }

    /**
     * A city tap makes it the pick of its region (and of the bar), shows it on the city tab,
     * closes the panel and reports it as tab 0.
     */
    static class RightItemClickListener implements AdapterView.OnItemClickListener {
        private final TwoFilterView view;

        RightItemClickListener(TwoFilterView view) {
            this.view = view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            FilterItem item = view.rightAdapter.getItem(position);
            // Regions that do not contain the item lose their pick and their cities' selected
            // flags, so after a tap only regions holding the item keep a selection; when several
            // do, the last one scanned becomes cityEntity.
            for (CityFilter region : view.filterData.getCity()) {
                if (region.getList().contains(item)) {
                    view.cityEntity = region;
                    region.setSelectedFilterEntity(item);
                } else {
                    region.setSelectedFilterEntity(null);
                    for (FilterItem city : region.getList()) {
                        city.setSelected(false);
                    }
                }
            }
            view.rightAdapter.selectItem(item);
            view.selectedRightItem = item;
            view.selectedItem = item;
            // Filling tab 1 or 2 replaces this listener on lvList, so currentTab is 0 here and the
            // title comes from cityEntity's new pick.
            view.updateTabText();
            view.collapsePanel();
            if (view.itemListener != null) {
                view.itemListener.onFilterItemSelected(item, 0);
            }
        }
    }

    /** A brand or type tap picks it, shows it on its tab, closes the panel and reports it. */
    static class FilterListItemClickListener implements AdapterView.OnItemClickListener {
        private final TwoFilterView view;
        private final List<FilterItem> items;

        FilterListItemClickListener(TwoFilterView view, List<FilterItem> items) {
            this.view = view;
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            // position indexes the captured list directly, which matches the adapter built from
            // the same list.
            FilterItem item = items.get(position);
            if (view.currentTab == 1) {
                view.selectedBrand = item;
            } else {
                view.selectedOther = item;
            }
            view.selectedItem = item;
            view.listAdapter.selectItem(item);
            view.updateTabText();
            view.collapsePanel();
            if (view.itemListener != null) {
                // Reports the tab the pick came from: 1 for brand and 2 for the other list.
                view.itemListener.onFilterItemSelected(item, view.currentTab);
            }
        }
    }
}
