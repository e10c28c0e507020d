/*
 * Binds VerifyInfoActivity's view fields to layout views by id and routes clicks on six views to
 * its single onClick method, while unbind clears those fields again. bind looks up each id in
 * source through the Finder, casts the view to the field's type and, for clickable ids, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind sets all thirteen view fields
 * to null but leaves the listeners on the views.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.autostreets.R;

/**
 * The bound T extends VerifyInfoActivity, so the same binder also serves subclasses of the
 * activity, which inherit these fields and onClick.
 */
public class VerifyInfoActivity$$ViewBinder<T extends VerifyInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field, and the Finder uses that text in the error it
        // raises when the id is absent from source or the view cannot be cast.
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        // One lookup serves both the field and the click listener, so the same view object gets
        // both, and the local view variable is reused for each later click target.
        View view = (View) finder.findRequiredView(source, R.id.car_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = (TextView) finder.castView(view, R.id.car_city, "field 'tvCity'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous click
        // has been handled. A quick double tap therefore calls onClick only once and cannot open
        // the city picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPeopleId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.people_id, "field 'tvPeopleId'"), R.id.people_id, "field 'tvPeopleId'");
        target.recommendPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_recommend_phone, "field 'recommendPhone'"), R.id.et_recommend_phone, "field 'recommendPhone'");
        target.recommendName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_recommend_name, "field 'recommendName'"), R.id.et_recommend_name, "field 'recommendName'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = (Button) finder.castView(view, R.id.submit, "field 'btnSubmit'");
        // The submit button is debounced as well, so one tap reaches the activity's submit path
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvIdCardFront = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_IDCard_front, "field 'mIvIdCardFront'"), R.id.iv_IDCard_front, "field 'mIvIdCardFront'");
        target.mIvIdCardBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_IDCard_back, "field 'mIvIdCardBack'"), R.id.iv_IDCard_back, "field 'mIvIdCardBack'");
        target.mIvHandHeld = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_hand_held, "field 'mIvHandHeld'"), R.id.iv_hand_held, "field 'mIvHandHeld'");
        target.containerIdCard = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_id_card, "field 'containerIdCard'"), R.id.container_id_card, "field 'containerIdCard'");
        target.mIvFrontCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_front_cover, "field 'mIvFrontCover'"), R.id.iv_front_cover, "field 'mIvFrontCover'");
        target.mIvBackCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back_cover, "field 'mIvBackCover'"), R.id.iv_back_cover, "field 'mIvBackCover'");
        target.mIvHandHeldCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_hand_held_cover, "field 'mIvHandHeldCover'"), R.id.iv_hand_held_cover, "field 'mIvHandHeldCover'");
        // The arrow and the three take-picture ids have no field and are looked up only so their
        // clicks reach the same onClick, which switches on the view id.
        view = (View) finder.findRequiredView(source, R.id.car_city_arrow, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_take_pic_front, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_take_pic_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_take_pic_hand_held, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. After unbind the views still hold listeners that reference
        // target, so they must not be clicked again.
        target.userName = null;
        target.tvCity = null;
        target.tvPeopleId = null;
        target.recommendPhone = null;
        target.recommendName = null;
        target.btnSubmit = null;
        target.mIvIdCardFront = null;
        target.mIvIdCardBack = null;
        target.mIvHandHeld = null;
        target.containerIdCard = null;
        target.mIvFrontCover = null;
        target.mIvBackCover = null;
        target.mIvHandHeldCover = null;
    }
}
