/*
 * Adapter that renders each SXProtocolData as a row showing its name and forwards row taps to a
 * single registered listener. The activity sets the listener first, then replaces the whole list
 * when data arrives.
 */
package com.solvirio.autostreets.protocol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.protocol.beans.SXProtocolData;

import java.util.ArrayList;

class SXTradeProtocolAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private ArrayList<SXProtocolData> protocolList = new ArrayList<>();
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row.
     */
    public void setProtocolList(ArrayList<SXProtocolData> list) {
        protocolList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.protocol_item, parent, false);
        return new SXProtocolItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SXProtocolItemViewHolder svh = (SXProtocolItemViewHolder) holder;
        final SXProtocolData protocolData = protocolList.get(position);

        svh.tvTitle.setText(protocolData.getName());

        // A fresh listener is set on every bind, so a recycled row always reports the item it
        // currently shows; taps are ignored while no listener is registered.
        svh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(protocolData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return protocolList.size();
    }

    private class SXProtocolItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public SXProtocolItemViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so binding only has to set the text.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnClickListener {
        void onItemClick(SXProtocolData protocolData);
    }
}
