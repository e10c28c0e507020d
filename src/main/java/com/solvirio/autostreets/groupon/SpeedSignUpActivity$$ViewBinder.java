/*
 * Binds SpeedSignUpActivity's form views for ButterKnife. bind looks up each required view by
 * resource id, casts it to the field's type and stores it. It also attaches a click listener to
 * the protocol view. unbind clears the six view fields.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SpeedSignUpActivity$$ViewBinder<T extends SpeedSignUpActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690587, "field 'localCity'"), 2131690587, "field 'localCity'");
        target.localCity = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690588, "field 'selectWantBrand'"), 2131690588, "field 'selectWantBrand'");
        target.selectWantBrand = (TextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131689617, "field 'userName'"), 2131689617, "field 'userName'");
        target.userName = (EditText) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131689618, "field 'phone'"), 2131689618, "field 'phone'");
        target.phone = (EditText) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, 2131690001, "field 'signUp'"), 2131690001, "field 'signUp'");
        target.signUp = (Button) view;
        // protocol is looked up once, and its description names the onClick method because the
        // same view also gets the click listener below.
        view = (View) finder.findRequiredView(source, 2131690108, "field 'protocol' and method 'onClick'");
        view = (View) finder.castView(view, 2131690108, "field 'protocol'");
        target.protocol = (TextView) view;
        // The listener is set on the view itself, and unbind nulls only the fields, so unbind does
        // not remove it.
        view.setOnClickListener(new ProtocolClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.localCity = null;
        target.selectWantBrand = null;
        target.userName = null;
        target.phone = null;
        target.signUp = null;
        target.protocol = null;
    }
}
