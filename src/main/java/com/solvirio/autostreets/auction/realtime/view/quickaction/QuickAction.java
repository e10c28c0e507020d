/*
 * Holds the data for one entry of a quick action popup: a title, an icon, an alternate icon,
 * visibility, enabled state and an id that is passed to the click listener. Every constructor
 * starts the entry shown and enabled. The bars read these fields when they build the item views,
 * and they store a weak reference to each created view in mView so a click can be matched back to
 * its entry.
 */
package com.solvirio.autostreets.auction.realtime.view.quickaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public class QuickAction {

    public CharSequence mTitle;
    public Drawable mDrawable;
    /**
     * Icon drawn in place of mDrawable when the entry is disabled. Only the constructors taking
     * drawable_Id set it; the others leave it null.
     */
    public Drawable mDrawable_;
    public boolean isShow;
    public int id;
    public boolean isEnabled;


    /**
     * Weak, so the entry does not keep a removed item view alive.
     */
    WeakReference<View> mView;

    /**
     * Constructor allowing one to create an QuickAction with an image and a
     * title.
     *
     * @param drawable The drawable of this QuickAction object.
     * @param title    The text to show for this QuickAction.
     */
    public QuickAction(Drawable drawable, CharSequence title, int id) {
        mDrawable = drawable;
        mTitle = title;
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }

    public QuickAction(Context context, int drawableId, int drawable_Id, CharSequence title, int id) {
        mDrawable = context.getResources().getDrawable(drawableId);
        mDrawable_ = context.getResources().getDrawable(drawable_Id);
        mTitle = title;
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }

    public QuickAction(Context context, int drawableId, int drawable_Id, int titleId, int id) {
        mDrawable = context.getResources().getDrawable(drawableId);
        mDrawable_ = context.getResources().getDrawable(drawable_Id);
        mTitle = context.getResources().getString(titleId);
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }

    public QuickAction(Context context, Drawable drawable, int titleId, int id) {
        mDrawable = drawable;
        mTitle = context.getResources().getString(titleId);
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }

    public QuickAction(Context context, Drawable drawable, String title, int id) {
        mDrawable = drawable;
        mTitle = title;
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }

    public QuickAction(CharSequence title, int id) {
        mTitle = title;
        this.id = id;
        this.isShow = true;
        this.isEnabled = true;
    }
}
