/*
 * Copies the detail screen's views into the fields of a ModelDetailActivity and clears them again.
 * bind finds each view by id in the source, casts it to the field's type and stores it, and
 * attaches a click listener to the sign-up button. unbind nulls the same seventeen fields, so the
 * ids and fields in both methods have to stay in step with the activity's @Bind fields.
 */
package com.solvirio.autostreets.groupon;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ModelDetailActivity$$ViewBinder<T extends ModelDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
     * binding fail with the quoted field description in the message instead of leaving a field
     * null. Views are looked up in the order written, so the failure names the first absent id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.detail_logo, "field 'detailLogo'");
        target.detailLogo = finder.castView(view, R.id.detail_logo, "field 'detailLogo'");
        view = finder.findRequiredView(source, R.id.detail_name, "field 'detailName'");
        target.detailName = finder.castView(view, R.id.detail_name, "field 'detailName'");
        view = finder.findRequiredView(source, R.id.detail_number, "field 'detailNumber'");
        target.detailNumber = finder.castView(view, R.id.detail_number, "field 'detailNumber'");
        view = finder.findRequiredView(source, R.id.detail_save, "field 'detailSave'");
        target.detailSave = finder.castView(view, R.id.detail_save, "field 'detailSave'");
        view = finder.findRequiredView(source, R.id.detail_status, "field 'detailStatus'");
        target.detailStatus = finder.castView(view, R.id.detail_status, "field 'detailStatus'");
        view = finder.findRequiredView(source, R.id.detail_price, "field 'detailPrice'");
        target.detailPrice = finder.castView(view, R.id.detail_price, "field 'detailPrice'");
        view = finder.findRequiredView(source, R.id.detail_place, "field 'detailPlace'");
        target.detailPlace = finder.castView(view, R.id.detail_place, "field 'detailPlace'");
        view = finder.findRequiredView(source, R.id.detail_style, "field 'detailStyle'");
        target.detailStyle = finder.castView(view, R.id.detail_style, "field 'detailStyle'");
        view = finder.findRequiredView(source, R.id.detail_process_title, "field 'detailProcessTitle'");
        target.detailProcessTitle = finder.castView(view, R.id.detail_process_title, "field 'detailProcessTitle'");
        view = finder.findRequiredView(source, R.id.detail_intro_title, "field 'detailIntroTitle'");
        target.detailIntroTitle = finder.castView(view, R.id.detail_intro_title, "field 'detailIntroTitle'");
        view = finder.findRequiredView(source, R.id.detail_intro_content, "field 'detailIntroContent'");
        target.detailIntroContent = finder.castView(view, R.id.detail_intro_content, "field 'detailIntroContent'");
        // The field is newList while the id is news_list; the description string carries the Java
        // field name, so an error points at the field rather than the id.
        view = finder.findRequiredView(source, R.id.news_list, "field 'newList'");
        target.newList = finder.castView(view, R.id.news_list, "field 'newList'");
        view = finder.findRequiredView(source, R.id.detail_news, "field 'detailNews'");
        target.detailNews = finder.castView(view, R.id.detail_news, "field 'detailNews'");
        view = finder.findRequiredView(source, R.id.detail_phone, "field 'detailPhone'");
        target.detailPhone = finder.castView(view, R.id.detail_phone, "field 'detailPhone'");
        view = finder.findRequiredView(source, R.id.detail_phone_intro, "field 'detailPhoneIntro'");
        target.detailPhoneIntro = finder.castView(view, R.id.detail_phone_intro, "field 'detailPhoneIntro'");
        // The description names both the field and the onClick method because this one view is
        // both stored in a field and given a listener.
        view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onClick'");
        target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'");
        // The listener is built from this binder and the target, and a new one is created on each
        // bind call.
        view.setOnClickListener(
                new SignUpClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.brand_detail, "field 'brandDetail'");
        target.brandDetail = finder.castView(view, R.id.brand_detail, "field 'brandDetail'");
    }

    /**
     * Resets every field set in bind, so the activity no longer references its views once unbound;
     * a field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.detailLogo = null;
        target.detailName = null;
        target.detailNumber = null;
        target.detailSave = null;
        target.detailStatus = null;
        target.detailPrice = null;
        target.detailPlace = null;
        target.detailStyle = null;
        target.detailProcessTitle = null;
        target.detailIntroTitle = null;
        target.detailIntroContent = null;
        target.newList = null;
        target.detailNews = null;
        target.detailPhone = null;
        target.detailPhoneIntro = null;
        target.signUp = null;
        target.brandDetail = null;
    }
}
