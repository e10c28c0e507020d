/*
 * Wires each view field of TwoFilterView to the view with the matching resource id inside the
 * given source, and clears those fields again on unbind. bind uses ButterKnife's Finder:
 * findRequiredView fails with an error naming the field when a view is absent, and castView
 * converts the found view to the field's declared type. unbind is meant to follow bind; after it
 * every field listed is null, so TwoFilterView code that touches them would then throw.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;

import com.solvirio.autostreets.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * {@link ViewBinder} for {@link TwoFilterView}.
 */
public class TwoFilterView$$ViewBinder<T extends TwoFilterView> implements ViewBinder<T> {

    /**
     * Every lookup is required, so the layout given as source must hold all fifteen ids; a single
     * missing id stops binding with an exception whose message carries the quoted field name.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        target.ivCityArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_city_arrow, "field 'ivCityArrow'"), R.id.iv_city_arrow, "field 'ivCityArrow'");
        target.tvBrand = finder.castView((View) finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'"), R.id.tv_brand, "field 'tvBrand'");
        target.ivBrandArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_brand_arrow, "field 'ivBrandArrow'"), R.id.iv_brand_arrow, "field 'ivBrandArrow'");
        target.tvOther = finder.castView((View) finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'"), R.id.tv_other, "field 'tvOther'");
        target.ivOtherArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_other_arrow, "field 'ivOtherArrow'"), R.id.iv_other_arrow, "field 'ivOtherArrow'");
        target.llCity = finder.castView((View) finder.findRequiredView(source, R.id.ll_city, "field 'llCity'"), R.id.ll_city, "field 'llCity'");
        target.llBrand = finder.castView((View) finder.findRequiredView(source, R.id.ll_brand, "field 'llBrand'"), R.id.ll_brand, "field 'llBrand'");
        target.llOther = finder.castView((View) finder.findRequiredView(source, R.id.ll_other, "field 'llOther'"), R.id.ll_other, "field 'llOther'");
        target.lvList = finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
        target.llHeadLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_head_layout, "field 'llHeadLayout'"), R.id.ll_head_layout, "field 'llHeadLayout'");
        target.llContentListView = finder.castView((View) finder.findRequiredView(source, R.id.ll_content_listView, "field 'llContentListView'"), R.id.ll_content_listView, "field 'llContentListView'");
        // These two fields are declared as plain View, so the found view is assigned as it is,
        // with no castView step.
        target.viewMaskBg = (View) finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.lvListSpace = (View) finder.findRequiredView(source, R.id.lv_list_space, "field 'lvListSpace'");
        target.lvLeft = finder.castView((View) finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'"), R.id.lv_left, "field 'lvLeft'");
    }

    /**
     * Nulls the same fifteen fields that bind set, dropping the target's references to its views.
     */
    @Override
    public void unbind(T target) {
        target.tvCity = null;
        target.ivCityArrow = null;
        target.tvBrand = null;
        target.ivBrandArrow = null;
        target.tvOther = null;
        target.ivOtherArrow = null;
        target.llCity = null;
        target.llBrand = null;
        target.llOther = null;
        target.lvList = null;
        target.llHeadLayout = null;
        target.llContentListView = null;
        target.viewMaskBg = null;
        target.lvListSpace = null;
        target.lvLeft = null;
    }
}
