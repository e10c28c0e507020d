/*
 * Binds the five TextViews of one address row into an AddressManagerAdapter.ItemViewHolder by id,
 * and clears them again in unbind. Each lookup is required, so a row layout that lacks any of
 * these ids makes bind fail with an error naming the field in the quoted description.
 */
package com.solvirio.autostreets.newlogistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class AddressManagerAdapter$ItemViewHolder$$ViewBinder<T extends AddressManagerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvTel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
    target.tvDefalut = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_defalut, "field 'tvDefalut'"), R.id.tv_defalut, "field 'tvDefalut'");
    target.tvAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    target.tvEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'"), R.id.tv_edit, "field 'tvEdit'");
  }

  /**
   * Nulls every field set in bind so that the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTel = null;
    target.tvDefalut = null;
    target.tvAddr = null;
    target.tvEdit = null;
  }
}
