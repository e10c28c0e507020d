/*
 * Looks up the image and text views of a news item by id, casts them and stores them on the
 * holder; unbind sets both fields back to null.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ItemViewHolder$$ViewBinder<T extends ItemViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is not found in the
        // source.
        target.newsImg = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131690097, "field 'newsImg'"), 2131690097, "field 'newsImg'");
        target.newsText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131690098, "field 'newsText'"), 2131690098, "field 'newsText'");
    }

    @Override
    public void unbind(T target) {
        target.newsImg = null;
        target.newsText = null;
    }
}
