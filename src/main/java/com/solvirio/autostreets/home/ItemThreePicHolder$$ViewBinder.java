/*
 * Binds the six view fields of ItemThreePicHolder to a layout. bind looks up each id through the
 * Finder, which raises an error when a required view is missing, casts the view to the field's
 * type and stores it. unbind nulls the same fields so the holder no longer holds the views.
 * ButterKnife.bind(this, view) in the holder's constructor locates this class by name, so every
 * field is set before the constructor measures the images.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ItemThreePicHolder$$ViewBinder<T extends ItemThreePicHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field names are used only in the messages the Finder raises when a lookup or
        // cast fails.
        view = finder.findRequiredView(source, R.id.ll_container, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.ll_container, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.tv_pic_title, "field 'picItemTitle'");
        target.picItemTitle = finder.castView(view, R.id.tv_pic_title, "field 'picItemTitle'");
        view = finder.findRequiredView(source, R.id.iv_pic_image1, "field 'picItemImage1'");
        target.picItemImage1 = finder.castView(view, R.id.iv_pic_image1, "field 'picItemImage1'");
        view = finder.findRequiredView(source, R.id.iv_pic_image2, "field 'picItemImage2'");
        target.picItemImage2 = finder.castView(view, R.id.iv_pic_image2, "field 'picItemImage2'");
        view = finder.findRequiredView(source, R.id.iv_pic_image3, "field 'picItemImage3'");
        target.picItemImage3 = finder.castView(view, R.id.iv_pic_image3, "field 'picItemImage3'");
        view = finder.findRequiredView(source, R.id.tv_pic_publishtime, "field 'picItemPublishTime'");
        target.picItemPublishTime = finder.castView(view, R.id.tv_pic_publishtime, "field 'picItemPublishTime'");
    }

    @Override public void unbind(T target) {
        target.mLinearLayout = null;
        target.picItemTitle = null;
        target.picItemImage1 = null;
        target.picItemImage2 = null;
        target.picItemImage3 = null;
        target.picItemPublishTime = null;
    }
}
