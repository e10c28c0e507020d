/*
 * Fills a FilterRightAdapter$ViewHolder's select mark, label and brand logo fields with the views
 * of those ids in one filter row, and clears them on unbind.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class FilterRightAdapter$ViewHolder$$ViewBinder<T extends FilterRightAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView makes a row without one of these ids fail at bind time with the field name
     * in the message, instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilvi_iv_select, "field 'ivImage'"), R.id.ilvi_iv_select, "field 'ivImage'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ilvi_tv_label, "field 'tvTitle'"), R.id.ilvi_tv_label, "field 'tvTitle'");
        target.ivLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilvi_iv_brand_logo, "field 'ivLogo'"), R.id.ilvi_iv_brand_logo, "field 'ivLogo'");
    }

    /**
     * After this the holder no longer refers to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvTitle = null;
        target.ivLogo = null;
    }
}
