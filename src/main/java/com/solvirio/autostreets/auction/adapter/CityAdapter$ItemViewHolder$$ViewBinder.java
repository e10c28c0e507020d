/*
 * ButterKnife binding for CityAdapter's item holder. bind looks up the title text, checkbox and
 * row layout by id in the inflated item and assigns them to the holder, and unbind clears those
 * fields.
 */
package com.solvirio.autostreets.auction.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CityAdapter$ItemViewHolder$$ViewBinder<T extends CityAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent from the
        // layout.
        target.cityTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.city_title, "field 'cityTitle'"), R.id.city_title, "field 'cityTitle'");
        target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_checkbox, "field 'checkBox'"), R.id.select_checkbox, "field 'checkBox'");
        target.cityItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.city_item, "field 'cityItem'"), R.id.city_item, "field 'cityItem'");
    }

    @Override
    public void unbind(final T target) {
        target.cityTitle = null;
        target.checkBox = null;
        target.cityItem = null;
    }
}
