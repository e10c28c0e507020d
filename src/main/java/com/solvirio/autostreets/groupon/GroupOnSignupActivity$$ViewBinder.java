/*
 * Connects the sign-up screen's views to the activity's fields: the name and phone inputs, the
 * submit button, the agreement link, and three pairs of a title and a tag flow. bind looks up each
 * id in the source, casts the view and stores it. The submit button and the agreement link also
 * get a click listener built from this binder and the target. unbind nulls every field that bind
 * set.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solvirio.autostreets.R;
import com.solvirio.libs.FlowLayout.TagFlowLayout;

public class GroupOnSignupActivity$$ViewBinder<T extends GroupOnSignupActivity> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (EditText) finder.castView(view, R.id.userName, "field 'userName'");
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    // For the two clickable views, the looked-up view stays in the local variable, so the listener
    // is set on the same view that was just stored.
    view = (View) finder.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'onClick'");
    target.signUp = (Button) finder.castView(view, R.id.signUp, "field 'signUp'");
    view.setOnClickListener(new SignUpClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
    target.protocol = (TextView) finder.castView(view, R.id.protocol, "field 'protocol'");
    view.setOnClickListener(new ProtocolClickListener(this, target));
    // The ids are spelled sineUp while the title fields are signUp; the quoted description names
    // the field, so a missing id is reported by its field name.
    view = (View) finder.findRequiredView(source, R.id.sineUpTitle1, "field 'signUpTitle1'");
    target.signUpTitle1 = (TextView) finder.castView(view, R.id.sineUpTitle1, "field 'signUpTitle1'");
    view = (View) finder.findRequiredView(source, R.id.sineUpStyleFlow, "field 'sineUpStyleFlow'");
    target.sineUpStyleFlow = (TagFlowLayout) finder.castView(view, R.id.sineUpStyleFlow, "field 'sineUpStyleFlow'");
    view = (View) finder.findRequiredView(source, R.id.sineUpTitle2, "field 'signUpTitle2'");
    target.signUpTitle2 = (TextView) finder.castView(view, R.id.sineUpTitle2, "field 'signUpTitle2'");
    view = (View) finder.findRequiredView(source, R.id.sineUpSubStyleFlow, "field 'sineUpSubStyleFlow'");
    target.sineUpSubStyleFlow = (TagFlowLayout) finder.castView(view, R.id.sineUpSubStyleFlow, "field 'sineUpSubStyleFlow'");
    view = (View) finder.findRequiredView(source, R.id.sineUpTitle3, "field 'signUpTitle3'");
    target.signUpTitle3 = (TextView) finder.castView(view, R.id.sineUpTitle3, "field 'signUpTitle3'");
    view = (View) finder.findRequiredView(source, R.id.sineUpBuyFlow, "field 'sineUpBuyFlow'");
    target.sineUpBuyFlow = (TagFlowLayout) finder.castView(view, R.id.sineUpBuyFlow, "field 'sineUpBuyFlow'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.phone = null;
    target.signUp = null;
    target.protocol = null;
    target.signUpTitle1 = null;
    target.sineUpStyleFlow = null;
    target.signUpTitle2 = null;
    target.sineUpSubStyleFlow = null;
    target.signUpTitle3 = null;
    target.sineUpBuyFlow = null;
  }
}
