/*
 * Holds a news row's image and text views, bound through ButterKnife, and passes taps on the whole
 * row, with its adapter position, to the listener the adapter supplies.
 */
package com.solvirio.autostreets.groupon;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final NewListAdapter owner;
    private ItemClickListener clickListener;

    public ItemViewHolder(NewListAdapter owner, View itemView, ItemClickListener clickListener) {
        super(itemView);
        this.owner = owner;
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
    }

    @Bind(R.id.news_img)
    ImageView newsImg;
    @Bind(R.id.news_text)
    TextView newsText;

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The position is -1 while the row is being removed, so the listener must range-check
            // it before indexing.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

}
