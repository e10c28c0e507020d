/*
 * Drives a sectioned city picker laid out with the SuperSLM layout manager: each CityItem carries
 * its own view type, section manager, column width and section first position, and
 * onBindViewHolder copies these into GridSLM layout params so rows group under their headers.
 * There are four row kinds: a top row, hot-city buttons, section headers and selectable city rows.
 * Selection lives in a SparseBooleanArray keyed by list position; setItemChecked, setSelectedItem
 * and a position-0 default applied during binding write it, and getSelectedItem and mItemChecked
 * read it back. updateDataSet swaps the list and empties the selection together.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.evaluate.util.CityItem;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CitySelectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CityItem> mList;
    public static int TYPE_HEAD = 101;
    public static int TYPE_ITEM = 102;
    public static int TYPE_HOT = 103;
    public static int TYPE_TOP = 104;
    private MyItemClickListener mItemClickListener;
    /**
     * Controls only whether city rows show their CheckBox; the checked state itself is kept in
     * mSelectedPositions.
     */
    private boolean mChecked;
    /**
     * Keys are positions in mList, not cities, so entries describe whatever item sits at that
     * index after the list changes.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;
    /**
     * While true, binding a city row at position 0 marks it checked.
     */
    private boolean mUnlimited = true;
    private int layoutPosition;

    /**
     * 是否显示CheckBox
     */
    public void itemChecked(boolean isChecked) {
        mChecked = isChecked;
    }

    /**
     * 更新数据并清空选中状态
     */
    public void updateDataSet(List<CityItem> data) {
        // Replacing the list and the selection together keeps old position keys from marking the
        // new list's items; no rows are rebound here.
        this.mList = data;
        mSelectedPositions = new SparseBooleanArray();
    }

    public TreeSet<String> getSelectedItem() {
        // Visits every position, headers included; a position never set counts as unchecked.
        int size = mList.size();
        // A TreeSet returns city names sorted and without duplicates, e.g. checked positions 3 and
        // 7 both named the same city give one entry.
        TreeSet<String> strings = new TreeSet<>();
        for (int i = 0; i < size; i++) {
            if (isItemChecked(i)) {
                strings.add(mList.get(i).city);
            }
        }
        return strings;
    }
    public ArrayList<Integer> mItemChecked(){
        int size = mList.size();
        // Positions are added in increasing order because the loop runs from 0 upward.
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (isItemChecked(i)) {
                integers.add(i);
            }
        }

        return integers;
    }


    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    public boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a key never put, which is what makes an unset
        // position read as unchecked.
        return mSelectedPositions.get(position);
    }

    public void setItemUnlimited(boolean unlimited) {
        mUnlimited = unlimited;
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    public CitySelectAdapter(Context context, List<CityItem> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 各个Item创建各自的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are tested in order top, hot, head; TYPE_ITEM and any unknown type fall through to
        // the selectable city row.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_select_view_top, parent, false);
            return new ItemViewTopHolder(view, mItemClickListener);
        }
        if (viewType == TYPE_HOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_select_view_hot, parent, false);
            return new ItemViewHotHolder(view, mItemClickListener);
        }
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_select_view_head, parent, false);
            return new ItemViewHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_select_view_item, parent, false);
            return new ItemViewHolder(view, mItemClickListener);
        }
    }

    /**
     * 各个ViewHolder绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        View view = viewHolder.itemView;
        CityItem cityItem = mList.get(position);
        if (viewHolder instanceof ItemViewTopHolder) {
            ItemViewTopHolder view1 = (ItemViewTopHolder) viewHolder;
            view1.cityTop.setText(cityItem.city);
        } else if (viewHolder instanceof ItemViewHeaderHolder) {
            ItemViewHeaderHolder viewHeaderHolder = (ItemViewHeaderHolder) viewHolder;
            viewHeaderHolder.cityHead.setText(cityItem.city);
        } else if (viewHolder instanceof ItemViewHotHolder) {
            ItemViewHotHolder viewHolder1 = (ItemViewHotHolder) viewHolder;
            viewHolder1.cityTopBt.setText(cityItem.city);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.cityTitle.setText(cityItem.city);
            //不限时默认选中第一项
            if (position == 0) {
                if (mUnlimited) {
                    setItemChecked(position, true);
                }
            }
            itemViewHolder.checkBox.setChecked(isItemChecked(position));
            if (mChecked) {
                itemViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.checkBox.setVisibility(View.GONE);
            }
            // Checked rows get an opaque accent text color and unchecked rows dark gray, so the
            // color follows selection even when the CheckBox is hidden.
            if (isItemChecked(position)) {
                itemViewHolder.cityTitle.setTextColor(0xffacb842);
            } else {
                itemViewHolder.cityTitle.setTextColor(0xff333333);
            }

        }

        /**
         * Important!
         * The code below is required as it is necessary to assign the extended LayoutParams to the items of the RecyclerView.
         * 重要！
         * 下面的代码是必需的，因为它，需要分配到RecyclerView的项目扩展的 {@link GridSLM.LayoutParams}。
         */
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());

        // Grid items are given automatic start and end header margins; every row, grid or not,
        // takes the full width.
        if (cityItem.isGrid) {
            lp.headerDisplay = 17;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // A sectionManager of 0 selects a linear section; any other value selects a grid.
        lp.setSlm(cityItem.sectionManager == 0 ? LinearSLM.ID : GridSLM.ID);
        lp.setColumnWidth(cityItem.width);
        // Links the row to its section's header position; all rows of one section must carry the
        // same value for the layout manager to group them.
        lp.setFirstPosition(cityItem.sectionFirstPosition);
        view.setLayoutParams(lp);

    }

    /**
     * Head 的 ViewHolder
     */
    public class ItemViewHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.city_head)
        TextView cityHead;

        public ItemViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * 单独 ViewTopHolder
     */
    public class ItemViewTopHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.city_top)
        TextView cityTop;

        public ItemViewTopHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Hot Holder
     */
    public class ItemViewHotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.city_top_bt)
        Button cityTopBt;
        private MyItemClickListener mListener;

        public ItemViewHotHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (mListener != null) {
                // The layout position indexes mList directly because this adapter adds no offset
                // rows.
                int layoutPosition = getLayoutPosition();
                CityItem cityItem = mList.get(layoutPosition);
                mListener.onItemClick(view, layoutPosition);
            }
        }
    }

    /**
     * Item 的 ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.city_title)
        TextView cityTitle;
        @Bind(R.id.city_item)
        View cityItem;
        @Bind(R.id.select_checkbox)
        CheckBox checkBox;
        private MyItemClickListener mListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                int layoutPosition = getLayoutPosition();
                CityItem cityItem = mList.get(layoutPosition);
                mListener.onItemClick(view, layoutPosition);
            }
        }
    }

    /**
     * 给被选中的属性设置选中
     */
    public void setSelectedItem(Set<String> selectedItem) {
        // A null or empty set leaves the current selection as it is rather than clearing it.
        if (selectedItem == null || selectedItem.isEmpty()) {
            return;
        }
        int position = 0;
        // Each item ends checked only if its city is in the set: with set {A, B}, item B is
        // written false on A, then true on B before the break; item C is written false on every
        // pass. Every position in mList is overwritten, and set order does not change the outcome.
        for (CityItem item : mList) {
            for (String city : selectedItem) {
                if (item.city.equals(city)) {
                    setItemChecked(position, true);
                    break;
                } else {
                    setItemChecked(position, false);
                }
            }
            position++;
        }
    }

    /**
     * item tpye
     */
    @Override
    public int getItemViewType(int position) {
        // The returned type is what onCreateViewHolder branches on, so it must be one of the four
        // TYPE_ constants to get the intended layout.
        CityItem item = mList.get(position);
        return item.type;
    }

    /**
     * 返回当前HeaderIndex
     */
    public int getHeaderIndex(int position) {
        CityItem item = mList.get(position);
        return item.headerIndex;
    }

    /**
     * 数据的条目个数
     */
    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 返回 headerIndex 对应分组的首位置
     */
    public int getHeadPosition(int position) {
        // Returns the sectionFirstPosition of the first non-top item whose headerIndex matches,
        // e.g. index 2 on an item with sectionFirstPosition 10 gives 10. The fallback of 0 is the
        // same as the list's first position.
        for (CityItem item : mList) {
            if (position == item.headerIndex) {
                if (item.type != TYPE_TOP) {
                    return item.sectionFirstPosition;
                }
            }
        }

        return 0;
    }


    /**
     * Receives the layout position, which indexes mList directly.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

}
