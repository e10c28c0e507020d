/*
 * Fills FilterView's header tabs, dropdown list and the views around it by resource id when
 * FilterView inflates its layout, and nulls each field on unbind. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time, with the field named
 * in the message, rather than later in FilterView.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class FilterView$$ViewBinder<T extends FilterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Header tabs: a label and an arrow for each of city, brand and other; FilterView recolors
        // the label and swaps the arrow image when that tab's list opens.
        target.tvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ell_tv_city, "field 'tvCity'"), R.id.ell_tv_city, "field 'tvCity'");
        target.ivCityArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ell_iv_city, "field 'ivCityArrow'"), R.id.ell_iv_city, "field 'ivCityArrow'");
        target.tvBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ell_tv_brand, "field 'tvBrand'"), R.id.ell_tv_brand, "field 'tvBrand'");
        target.ivBrandArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ell_iv_brand, "field 'ivBrandArrow'"), R.id.ell_iv_brand, "field 'ivBrandArrow'");
        target.tvOther = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ell_tv_other, "field 'tvOther'"), R.id.ell_tv_other, "field 'tvOther'");
        target.ivOtherArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ell_iv_other, "field 'ivOtherArrow'"), R.id.ell_iv_other, "field 'ivOtherArrow'");
        // The three clickable tab containers, which FilterView's onClick turns into tab numbers 0,
        // 1 and 2.
        target.llCity = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fv_ll_city, "field 'llCity'"), R.id.fv_ll_city, "field 'llCity'");
        target.llBrand = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fv_ll_brand, "field 'llBrand'"), R.id.fv_ll_brand, "field 'llBrand'");
        target.llOther = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fv_ll_other, "field 'llOther'"), R.id.fv_ll_other, "field 'llOther'");
        // The dropdown list, the header row and the container that slides in and out around the
        // list.
        target.lvList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'lvList'"), R.id.list_view, "field 'lvList'");
        target.llHeadLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fv_ll_head_layout, "field 'llHeadLayout'"), R.id.fv_ll_head_layout, "field 'llHeadLayout'");
        target.llContentListView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fv_ll_list, "field 'llContentListView'"), R.id.fv_ll_list, "field 'llContentListView'");
        // The mask and the space below a short list only need the View type, so no castView is
        // used; a tap on the space closes the list.
        target.viewMaskBg = (View) finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.lvListSpace = (View) finder.findRequiredView(source, R.id.view_list_space, "field 'lvListSpace'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, any FilterView call that reaches them, such as a tab tap or a
        // running animation's end, would throw.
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
    }
}
