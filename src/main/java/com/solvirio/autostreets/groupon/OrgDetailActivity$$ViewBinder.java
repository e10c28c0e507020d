/*
 * Binds the fourteen views of the organisation detail screen to the activity's fields by id,
 * casting each to its declared type, and wires the sign-up button's click handling. Every lookup
 * is required, so a missing id or a view of the wrong type fails with a message naming the field;
 * unbind sets all fourteen fields back to null.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solvirio.autostreets.R;

public class OrgDetailActivity$$ViewBinder<T extends OrgDetailActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // castView reports the field name and id when the found view is not of the field's type.
        target.detailLogo = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_logo, "field 'detailLogo'"),
                R.id.detail_logo,
                "field 'detailLogo'");
        target.detailName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_name, "field 'detailName'"),
                R.id.detail_name, "field 'detailName'");
        target.detailNumber = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_number, "field 'detailNumber'"),
                R.id.detail_number, "field 'detailNumber'");
        target.detailSave = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_save, "field 'detailSave'"),
                R.id.detail_save, "field 'detailSave'");
        target.detailStatus = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_status, "field 'detailStatus'"),
                R.id.detail_status, "field 'detailStatus'");
        target.detailPrice = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_price, "field 'detailPrice'"),
                R.id.detail_price, "field 'detailPrice'");
        target.detailPlace = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_place, "field 'detailPlace'"),
                R.id.detail_place, "field 'detailPlace'");
        target.detailStyle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_style, "field 'detailStyle'"),
                R.id.detail_style, "field 'detailStyle'");
        // The recycler_view id fills the newList field, which later shows the news items.
        target.newList = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.recycler_view, "field 'newList'"),
                R.id.recycler_view, "field 'newList'");
        target.detailNews = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_news, "field 'detailNews'"),
                R.id.detail_news, "field 'detailNews'");
        target.detailPhone = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_phone, "field 'detailPhone'"),
                R.id.detail_phone, "field 'detailPhone'");
        target.detailPhoneIntro = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.detail_phone_intro, "field 'detailPhoneIntro'"),
                R.id.detail_phone_intro, "field 'detailPhoneIntro'");
        // The sign-up view is looked up once and used twice, as the field and as the click target,
        // so its description names both the field and the onClick method for the error message.
        View view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onClick'");
        // Cast separately from the lookup so the same view can also receive the listener below.
        target.signUp = (Button) finder.castView(view, R.id.sign_up, "field 'signUp'");
        // Clicks on the button go to a listener built from this binder and the target activity.
        view.setOnClickListener(new SignUpClickListener(this, target));
        target.brandDetail = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.brand_detail, "field 'brandDetail'"),
                R.id.brand_detail, "field 'brandDetail'");
    }

    @Override
    public void unbind(T target) {
        // The activity calls this through ButterKnife.unbind in onDestroy, so the view references
        // are cleared as the screen closes.
        target.detailLogo = null;
        target.detailName = null;
        target.detailNumber = null;
        target.detailSave = null;
        target.detailStatus = null;
        target.detailPrice = null;
        target.detailPlace = null;
        target.detailStyle = null;
        target.newList = null;
        target.detailNews = null;
        target.detailPhone = null;
        target.detailPhoneIntro = null;
        target.signUp = null;
        target.brandDetail = null;
    }
}
