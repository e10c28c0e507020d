/*
 * Holds one row of the left filter menu in a RecyclerView and passes a tap anywhere on the row,
 * with the row's current adapter position, to the listener it was built with.
 */
package com.solvirio.autostreets.groupon.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.recyclerview.widget.RecyclerView;

public class FilterLeftAdapter$ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FilterLeftAdapter adapter;
    @Bind({R.id.fmi_ll_root_view})
    LinearLayout llRootView;
    private OnItemClickListener onItemClickListener;
    @Bind({R.id.ilvi_tv_label})
    TextView tvTitle;

    /**
     * The listener is copied in here, so only holders created after the adapter's
     * setOnItemClickListener report taps.
     */
    public FilterLeftAdapter$ItemViewHolder(FilterLeftAdapter adapter, View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.adapter = adapter;
        this.onItemClickListener = onItemClickListener;
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        if (this.onItemClickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound; it is passed on unchanged.
            this.onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
