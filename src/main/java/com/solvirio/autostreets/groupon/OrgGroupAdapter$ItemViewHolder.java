/*
 * Holds one row of the organised group-buy list. The constructor keeps the owning adapter, then
 * lets ButterKnife fill the seven @Bind view fields from itemView, so the fields are set before
 * the adapter binds any data.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class OrgGroupAdapter$ItemViewHolder extends RecyclerView.ViewHolder
 {
  final OrgGroupAdapter adapter;
  @Bind({R.id.org_item_layout})
  View layout;
  @Bind({R.id.org_item_image})
  ImageView ivImage;
  @Bind({R.id.org_item_name})
  TextView tvName;
  @Bind({R.id.org_item_brand})
  TextView tvBrand;
  @Bind({R.id.org_item_num})
  TextView tvNum;
  @Bind({R.id.org_item_status})
  TextView tvStatus;
  @Bind({R.id.org_item_city})
  TextView tvCity;

  public OrgGroupAdapter$ItemViewHolder(OrgGroupAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
