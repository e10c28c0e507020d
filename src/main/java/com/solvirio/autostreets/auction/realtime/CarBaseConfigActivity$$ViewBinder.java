/*
 * Connects the eight view fields of the base-configuration screen to views in its layout, and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field text if the layout lacks that id. castView then converts each view to its field's type.
 * The two divider fields are plain View, so they take the found view without a cast. unbind nulls
 * the same eight fields, so the screen holds no views after teardown.
 */
package com.solvirio.autostreets.auction.realtime;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class CarBaseConfigActivity$$ViewBinder<T extends com.solvirio.autostreets.auction.realtime.CarBaseConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.bt_baseconfig, "field 'btBaseconfig'");
    target.btBaseconfig = finder.castView(view, R.id.bt_baseconfig, "field 'btBaseconfig'");
    view = finder.findRequiredView(source, R.id.v_line_baseconfig, "field 'vLineBaseconfig'");
    target.vLineBaseconfig = view;
    view = finder.findRequiredView(source, R.id.bt_annex, "field 'btAnnex'");
    target.btAnnex = finder.castView(view, R.id.bt_annex, "field 'btAnnex'");
    view = finder.findRequiredView(source, R.id.v_line_annex, "field 'vLineAnnex'");
    target.vLineAnnex = view;
    view = finder.findRequiredView(source, R.id.tl_config, "field 'tlConfig'");
    target.tlConfig = finder.castView(view, R.id.tl_config, "field 'tlConfig'");
    view = finder.findRequiredView(source, R.id.ll_baseconfig, "field 'llBaseconfig'");
    target.llBaseconfig = finder.castView(view, R.id.ll_baseconfig, "field 'llBaseconfig'");
    view = finder.findRequiredView(source, R.id.tv_notice1, "field 'tvNotice1'");
    target.tvNotice1 = finder.castView(view, R.id.tv_notice1, "field 'tvNotice1'");
    view = finder.findRequiredView(source, R.id.tv_notice2, "field 'tvNotice2'");
    target.tvNotice2 = finder.castView(view, R.id.tv_notice2, "field 'tvNotice2'");
  }

  @Override public void unbind(T target) {
    // Every field assigned in bind is nulled here; a field added to bind needs a matching line in
    // unbind.
    target.btBaseconfig = null;
    target.vLineBaseconfig = null;
    target.btAnnex = null;
    target.vLineAnnex = null;
    target.tlConfig = null;
    target.llBaseconfig = null;
    target.tvNotice1 = null;
    target.tvNotice2 = null;
  }
}
