/*
 * Holds one list row's views, which ButterKnife finds when the holder is built, along with the
 * adapter that created the holder.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class BrandGroupAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
    final BrandGroupAdapter adapter;


    @Bind(R.id.layout)
    View layout;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_status)
    TextView tvStatus;

    public BrandGroupAdapter$ItemViewHolder(BrandGroupAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Binding inside the constructor means the view fields are already set when the
            // adapter reads them in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
}
