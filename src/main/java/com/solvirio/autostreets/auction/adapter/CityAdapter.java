/*
 * Shows a multi-select city list, each row giving the city and its approximate vehicle count, and
 * keeps two selection sets keyed by position. The current set drives the checkboxes while the user
 * picks. saveSeletedItem copies it into the saved set, resetCurrentSelected copies the saved set
 * back, and getSelectedItem and mItemChecked read only the saved set. Row clicks are only
 * forwarded to the listener, which has to update the current set and refresh the list for a change
 * to show.
 */
package com.solvirio.autostreets.auction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.bean.ScreeningBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ScreeningBean.CityNumBean> mList;
    /**
     * Committed selection, read by getSelectedItem and mItemChecked.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * In-progress selection shown on screen; only true entries are stored, and unchecked positions
     * are deleted.
     */
    private SparseBooleanArray mCurrentSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;
    private MyItemClickListener mItemClickListener;
    private boolean mUnlimited = true;
    private boolean mChecked;
    boolean isCheck;
    private boolean isCurrent = false;

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public CityAdapter(Context context, List<ScreeningBean.CityNumBean> list) {
        mContext = context;
        mList = list;
    }

    public void itemChecked(boolean isCheck) {
        mChecked = isCheck;
    }

    /**
     * Selections are kept by index and not cleared, so they apply to whatever item now sits at
     * each index; no change notification is sent here.
     */
    public void updateDataSet(List<ScreeningBean.CityNumBean> list) {
        mList = list;
        if (mSelectedPositions == null) {
            mSelectedPositions = new SparseBooleanArray();
        }
    }

    public List<String> getSelectedItem() {
        List<String> selectedList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (isLastItemChecked(i)) {
                selectedList.add(mList.get(i).getCity());
            }
        }
        return selectedList;
    }

    public ArrayList<Integer> mItemChecked() {
        ArrayList<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (isLastItemChecked(i)) {
                selectedList.add(i);
            }
        }
        return selectedList;
    }

    public void setItemChecked(int position, boolean isChecked) {

        if (isChecked) {
            mCurrentSelectedPositions.put(position, true);
        } else {
            mCurrentSelectedPositions.delete(position);
        }

    }

    public boolean isItemChecked(int position) {
        // Absent positions read as false.
        return mCurrentSelectedPositions.get(position);
    }

    public void saveSeletedItem() {
        // Replaces rather than merges, so positions unchecked since the last save drop out.
        mSelectedPositions.clear();
        for (int i = 0; i < mCurrentSelectedPositions.size(); i++) {
            mSelectedPositions.put(mCurrentSelectedPositions.keyAt(i), true);
        }
    }

    public void clearCurrentSelected() {
        if (mCurrentSelectedPositions != null && mCurrentSelectedPositions.size() > 0) {
            mCurrentSelectedPositions.clear();
        }
    }

    public void resetCurrentSelected() {
        mCurrentSelectedPositions.clear();
        // Restores the on-screen choice to the last saved state, discarding unsaved picks.
        for (int i = 0; i < mSelectedPositions.size(); i++) {
            mCurrentSelectedPositions.put(mSelectedPositions.keyAt(i), true);
        }
    }

    public void setLastItemChecked(int position, boolean isChecked) {

        if (isChecked) {
            mSelectedPositions.put(position, true);
        } else {
            mSelectedPositions.delete(position);
        }
    }

    public boolean isLastItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public boolean lastCheckedListIsEmpty() {
        // Returns true when at least one saved position exists.
        return (mSelectedPositions != null && mSelectedPositions.size() > 0);
    }

    public boolean currentCheckedListIsEmpty() {
        // Same test on the current set: true when something is picked.
        return (mCurrentSelectedPositions != null && mCurrentSelectedPositions.size() > 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constellation_layout, parent, false);
        return new ItemViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // For a city with num 12, the label is the city name followed by （约12辆）.
        itemViewHolder.cityTitle.setText(mList.get(position).getCity() + "（约" + mList.get(position).getNum() + "辆）");
        itemViewHolder.checkBox.setChecked(isItemChecked(position));
        // Both branches set the colour, so a recycled row never keeps the previous item's
        // highlight.
        if (isItemChecked(position)) {
            itemViewHolder.cityTitle.setTextColor(Color.parseColor("#93a533"));
        } else {
            itemViewHolder.cityTitle.setTextColor(Color.parseColor("#333333"));
        }


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.city_title)
        TextView cityTitle;
        @Bind(R.id.select_checkbox)
        CheckBox checkBox;
        @Bind(R.id.city_item)
        LinearLayout cityItem;
        private MyItemClickListener mListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Position in the current layout, passed on with the clicked view.
                int position = getLayoutPosition();
                mListener.onItemClick(v, position);
            }
        }

    }


    /**
     * Each holder captures the listener when it is created, so this must be called before rows are
     * first created for clicks to reach it.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
