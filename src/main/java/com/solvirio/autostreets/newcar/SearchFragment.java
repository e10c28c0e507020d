/*
 * Builds the new-car condition search form: a category checkbox grid, a price range seekbar and an
 * engine-volume checkbox grid, all drawn from ConditionData parsed from the condition_data
 * preference or, when nothing is saved there, from a built-in default JSON. onActivityCreated runs
 * bindControls before loadConditions because the category grid looks up icons in the map
 * bindControls fills. Each checkbox gets a listener holding its ConditionOption; submitSearch
 * collects the checked keys and the two seekbar cursors into a SelectionCondition and opens
 * ResultCarSeriesActivity.
 */
package com.solvirio.autostreets.newcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.libs.rangeseekbar.RangeSeekbar;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFragment extends BaseFragment {

    /**
     * Parallel to categoryIcons: the key at index i pairs with the icon at index i, so both arrays
     * must keep the same order.
     */
    private static final String[] categoryKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    private static final Integer[] categoryIcons = {
            R.drawable.newcar_category_1,
            R.drawable.newcar_category_2,
            R.drawable.newcar_category_3,
            R.drawable.newcar_category_4,
            R.drawable.newcar_category_5,
            R.drawable.newcar_category_6,
            R.drawable.newcar_category_7,
            R.drawable.newcar_category_8,
            R.drawable.newcar_category_9,
            R.drawable.newcar_category_10,
            R.drawable.newcar_category_11,
            R.drawable.newcar_category_12
    };

    /**
     * Key-to-icon lookup built once in bindControls.
     */
    private HashMap<String, Integer> iconByKey;
    private ConditionData conditionData;

    /**
     * One listener instance handles both the search and the reset button.
     */
    private View.OnClickListener clickListener = new ConditionClickListener(this);

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        return inflater.inflate(R.layout.newcar_search, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindControls();
        loadConditions();
    }

    private void bindControls() {
        findView(R.id.btn_search).setOnClickListener(clickListener);
        findView(R.id.btn_reset).setOnClickListener(clickListener);

        iconByKey = new HashMap<>();
        // Loops by the keys array length, so categoryIcons needs at least as many entries.
        for (int i = 0; i != categoryKeys.length; ++i) {
            iconByKey.put(categoryKeys[i], categoryIcons[i]);
        }
    }

    public static final void requestTypeCounts(Context context) {
        // Static, so it can run without a fragment; it requests the three listed dictionary codes,
        // and the reply goes to TypeCountCallback with the given context.
        ApiClient2.getInstance().requestDictionaries(new TypeCountCallback(context), new String[]{"104", "901", "902"});
    }

    private void loadConditions() {
        // The stored string wins; the literal is used only when no value is saved under
        // condition_data.
        String data = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("condition_data",
                "{\"data\":{\"categoryNew\":[{\"key\":\"1\",\"value\":\"\u5fae\u578b\u8f66\"},{\"key\":\"2\",\"value\":\"\u5c0f\u578b\u8f66\"},{\"key\":\"3\",\"value\":\"\u7d27\u51d1\u578b\u8f66\"},{\"key\":\"4\",\"value\":\"\u8c6a\u534e\u8f66\"},{\"key\":\"5\",\"value\":\"\u4e2d\u578b\u8f66\"},{\"key\":\"6\",\"value\":\"\u4e2d\u5927\u578b\u8f66\"},{\"key\":\"7\",\"value\":\"SUV\"},{\"key\":\"8\",\"value\":\"MPV\"},{\"key\":\"9\",\"value\":\"\u76ae\u5361\u8f66\"},{\"key\":\"10\",\"value\":\"\u5fae\u5361\"},{\"key\":\"11\",\"value\":\"\u8f7b\u5ba2\"},{\"key\":\"12\",\"value\":\"\u8dd1\u8f66\"}],\"priceNew\":[\"0\",\"20\",\"30\",\"40\",\"50\",\"80\",\"\u4e0d\u9650\"],\"sweptVolume\":[{\"key\":\"1\",\"value\":\"1.0L\u53ca\u4ee5\u4e0b\"},{\"key\":\"2\",\"value\":\"1.1-1.6L\"},{\"key\":\"3\",\"value\":\"1.7-2.0L\"},{\"key\":\"4\",\"value\":\"2.1-2.5L\"},{\"key\":\"5\",\"value\":\"2.5-3.0L\"},{\"key\":\"6\",\"value\":\"3.0-4.0L\"},{\"key\":\"7\",\"value\":\"4.1-5.0L\"},{\"key\":\"8\",\"value\":\"5.0\u4ee5\u4e0a\"}]},\"msg\":\"\",\"success\":true}");
        conditionData = ConditionData.parse(data);

        // Both grid setups clear their grid first, so calling loadConditions again rebuilds them
        // instead of appending duplicates.
        setupCategoryGrid();
        setupPriceSeekbar();
        setupVolumeGrid();
    }

    private void setupPriceSeekbar() {
        // With no price marks the seekbar is left unchanged; submitSearch applies the same check
        // and then sends no price bounds.
        if (null != conditionData.prices && conditionData.prices.length > 0) {
            RangeSeekbar mSeekbar = (RangeSeekbar) findView(R.id.slideBar);
            mSeekbar.setTextMarks(conditionData.prices);
        }
    }

    private void setupCategoryGrid() {
        GridLayout grid = (GridLayout) findView(R.id.grid_category);

        grid.removeAllViews();

        int defaultColumnCount = 4;

        grid.setColumnCount(defaultColumnCount);

        CheckBox item;
        // Splits the screen width evenly over four columns, rounded to the nearest pixel: 1080 px
        // gives 270.5, truncated to 270.
        int width = (int) ((float) (getResources().getDisplayMetrics().widthPixels) / defaultColumnCount + 0.5f);
        int _count = 0;
        for (ConditionOption opt : conditionData.categories) {
            item = (CheckBox) View.inflate(getActivity(), R.layout.newcar_search_category_item, null);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.setLayoutParams(lp);
            item.setText(opt.text);
            Integer iconId = iconByKey.get(opt.key);

            // Keys without a mapped icon fall back to the first category icon.
            final Drawable icon = (iconId == null) ? getResources().getDrawable(R.drawable.newcar_category_1)
                                                   : getResources().getDrawable(iconId);
            // 32 dp converted to pixels and rounded, e.g. density 3 gives 96; the width keeps the
            // drawable's aspect ratio, so a 60 by 40 intrinsic icon (ratio 1.5) becomes 144 by 96.
            int iconSize = (int)(32.0f * getResources().getDisplayMetrics().density + 0.5f);
            float ratio = 1.0f * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
            int iconWidth = (int)(ratio * iconSize + 0.5f);

            icon.setBounds(0, 0, iconWidth, iconSize);
            // setCompoundDrawables uses the bounds set above and places the icon above the text.
            item.setCompoundDrawables(null, icon, null, null);

            item.setOnCheckedChangeListener(new CategoryCheckedListener(this, opt));

            grid.addView(item);
            _count++;
            // After every fourth checkbox a 1 px line spanning all four columns closes the row; it
            // is skipped after the last item when the count divides by four, so 12 categories get
            // lines after items 4 and 8 only.
            if (_count % defaultColumnCount == 0 && _count / defaultColumnCount != 0) {
                if (_count == conditionData.categories.length) {//行数刚好是整除4时不多加一行横线
                    continue;
                }
                View view=new View(getActivity());
                view.setBackgroundResource(R.color.newcar_search_line);
                GridLayout.LayoutParams viewLp = new GridLayout.LayoutParams();
                viewLp.width = GridLayout.LayoutParams.MATCH_PARENT;
                viewLp.height = 1;
                viewLp.columnSpec=GridLayout.spec(0, 4);
                view.setLayoutParams(viewLp);
                grid.addView(view);
            }
        }
    }

    private void setupVolumeGrid() {
        GridLayout grid = (GridLayout) findView(R.id.grid_volume);

        grid.removeAllViews();

        // 10 dp in pixels, used both as the grid padding and as each cell's margin on every side.
        int interspace = (int)(10.0f * getResources().getDisplayMetrics().density  + 0.5f);

        int columnCount = 3;
        grid.setColumnCount(columnCount);
        grid.setPadding(interspace, interspace, interspace, interspace);

        CheckBox item;
        // Leaves room for the grid padding and both margins of each cell: at 1080 px and density 3
        // the spacing is 30, so (1080 - 60) / 3 - 60 + 0.5 gives 280, and three cells of 280 + 60
        // plus 60 padding fill 1080.
        int width = (int) ((float) (getResources().getDisplayMetrics().widthPixels - interspace * 2) / columnCount - interspace * 2 + 0.5f);

        for (ConditionOption opt : conditionData.sweptVolumes) {
            item = (CheckBox) View.inflate(getActivity(), R.layout.newcar_search_volume_item, null);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(interspace, interspace, interspace, interspace);
            item.setLayoutParams(lp);
            item.setText(opt.text);

            item.setOnCheckedChangeListener(new OptionCheckedListener(this, opt));

            grid.addView(item);
        }
    }

    final void reloadConditions() {
        // Parses the saved data again and rebuilds the controls; the old ConditionData is
        // replaced, so checked flags on its options are no longer read.
        loadConditions();
    }

    final void submitSearch() {
        ArrayList<String> categories = new ArrayList<String>();
        for (ConditionOption o : conditionData.categories) {
            // Checked state is read from the option objects, not the checkboxes, so it depends on
            // the listeners having recorded each change.
            if(o.checked) {
                categories.add(o.key);
            }
        }
        ArrayList<String> volumes = new ArrayList<>();
        for (ConditionOption o : conditionData.sweptVolumes) {
            if(o.checked) {
                volumes.add(o.key);
            }
        }
        RangeSeekbar mSeekBar = (RangeSeekbar) findView(R.id.slideBar);

        String minPrice = null;
        String maxPrice = null;
        if (null != conditionData.prices && conditionData.prices.length > 0) {
            // The seekbar cursors are indices into the price marks, e.g. left 1 and right 3 send
            // prices[1] and prices[3] as the bounds.
            minPrice = conditionData.prices[mSeekBar.getLeftCursorIndex()];
            maxPrice = conditionData.prices[mSeekBar.getRightCursorIndex()];
        }

        SelectionCondition condition = new SelectionCondition();
        // Type 2 marks a condition search; brand and series stay unset, and the result page then
        // shows its generic title.
        condition.sreachType = 2;
        condition.minPrice = minPrice;
        condition.maxPrice = maxPrice;
        condition.category = categories.toArray(new String[0]);
        condition.sweptVolume = volumes.toArray(new String[0]);

        Intent intent = new Intent(getActivity(), ResultCarSeriesActivity.class);
        intent.putExtra("key_select_condition", condition);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the new-car brand and series lists when this fragment is destroyed.
        BrandManager.getInstance().clearData();
    }
}
