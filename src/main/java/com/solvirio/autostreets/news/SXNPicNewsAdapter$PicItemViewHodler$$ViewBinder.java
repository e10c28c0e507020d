/*
 * Binds the five views of a picture-news list row to the matching fields of
 * SXNPicNewsAdapter.PicItemViewHodler and clears them again. ButterKnife calls bind when the
 * holder's constructor runs ButterKnife.bind, and unbind when that holder is released.
 */
package com.solvirio.autostreets.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class SXNPicNewsAdapter$PicItemViewHodler$$ViewBinder<T extends SXNPicNewsAdapter.PicItemViewHodler>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the inflated row layout, and the
        // quoted field name appears in that error. castView then checks that the view is of the
        // field's type.
        target.picItemTitle = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.pic_item_title, "field \'picItemTitle\'"), R.id.pic_item_title,
                "field \'picItemTitle\'");
        target.picItemImage1 = (ImageView) finder.castView((View) finder.findRequiredView
                (source, R.id.pic_item_image1, "field \'picItemImage1\'"), R.id.pic_item_image1,
                "field \'picItemImage1\'");
        target.picItemImage2 = (ImageView) finder.castView((View) finder.findRequiredView
                (source, R.id.pic_item_image2, "field \'picItemImage2\'"), R.id.pic_item_image2,
                "field \'picItemImage2\'");
        target.picItemImage3 = (ImageView) finder.castView((View) finder.findRequiredView
                (source, R.id.pic_item_image3, "field \'picItemImage3\'"), R.id.pic_item_image3,
                "field \'picItemImage3\'");
        target.picItemPublishTime = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.pic_item_publishtime, "field \'picItemPublishTime\'"), R.id
                .pic_item_publishtime, "field \'picItemPublishTime\'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are dropped here, so the views no longer stay reachable
        // through the holder; nothing is looked up again.
        target.picItemTitle = null;
        target.picItemImage1 = null;
        target.picItemImage2 = null;
        target.picItemImage3 = null;
        target.picItemPublishTime = null;
    }
}
