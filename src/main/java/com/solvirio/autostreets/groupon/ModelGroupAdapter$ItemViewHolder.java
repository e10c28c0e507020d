/*
 * Holds the views of one ModelGroupAdapter row, bound from the row view when the holder is
 * created, together with the adapter that created it. ItemFreeViewHolder extends it, so both row
 * kinds share these fields.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ModelGroupAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    final ModelGroupAdapter adapter;
    @Bind(R.id.layout)
    View layout;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_number)
    TextView tvNumber;

    public ModelGroupAdapter$ItemViewHolder(ModelGroupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding in the constructor means every field is set before onBindViewHolder first uses
        // the holder.
        ButterKnife.bind(this, itemView);
    }
}
