/*
 * Shows cancel reason strings as rows with a check box and keeps at most one row checked. The
 * check state lives in the adapter's SparseBooleanArray, keyed by position, and not in the views.
 * A row tap clears that array, toggles the tapped position and tells the listener which position
 * is now chosen, or -1 when the row was unchecked. It then redraws every row, so bindHolder resets
 * each check box from the array.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

import java.util.List;

public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonAdapter.MyViewHolder> {

    private List<String> mList;
    private MyItemClickListener mItemClickListener;
    private final Context mContext;
    /**
     * Public so callers can read the choice. A position never put here reads as false.
     */
    public SparseBooleanArray mCheckStatus = new SparseBooleanArray();

    public CancelReasonAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemChecked(int position, boolean isChecked) {
        mCheckStatus.put(position, isChecked);
    }

    public boolean isItemChecked(int position) {
        return mCheckStatus.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_reason, parent, false);
        // The listener is captured when the holder is created. setOnItemClickListener must run
        // before rows are created, or earlier holders keep the old listener, which may be null.
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String text = mList.get(position);
        holder.bindHolder(text);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_reason)
        TextView tvReason;
        @Bind(R.id.cb_reason)
        CheckBox cbReason;
        private final MyItemClickListener itemClickListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            itemClickListener = listener;
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        public void bindHolder(String text) {
            tvReason.setText(text);
            cbReason.setChecked(isItemChecked(getLayoutPosition()));
        }

        @Override
        public void onClick(View view) {
            // cbReason still shows the state from the last bind at this point. A row that was
            // unchecked becomes checked and its position is reported. A row that was checked is
            // cleared and -1 is reported.
            mCheckStatus.clear();
            setItemChecked(getLayoutPosition(), !cbReason.isChecked());
            if (itemClickListener != null) {
                if (!cbReason.isChecked()) {
                    itemClickListener.onItemClick(view, getLayoutPosition());
                } else {
                    itemClickListener.onItemClick(view, -1);
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
