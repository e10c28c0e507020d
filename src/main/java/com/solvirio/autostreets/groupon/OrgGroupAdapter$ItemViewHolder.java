package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * ButterKnife fills the annotated fields from itemView in the constructor. The fields stay null
 * until bind returns, so nothing may use them earlier.
 */
public class OrgGroupAdapter$ItemViewHolder extends RecyclerView.ViewHolder
 {
  final OrgGroupAdapter adapter;
  @Bind({2131690366})
  View layout;
  @Bind({2131690469})
  ImageView ivImage;
  @Bind({2131690471})
  TextView tvName;
  @Bind({2131690472})
  TextView tvBrand;
  @Bind({2131690473})
  TextView tvNum;
  @Bind({2131690474})
  TextView tvStatus;
  @Bind({2131690470})
  TextView tvCity;

  public OrgGroupAdapter$ItemViewHolder(OrgGroupAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
