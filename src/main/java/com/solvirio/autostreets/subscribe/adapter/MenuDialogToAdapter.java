/*
 * Shows a RecyclerView list of menu strings, each row with a title and a checkbox whose state
 * comes from a sparse map of checked flags. Callers set flags through setItemChecked or
 * toggleCityItems, read checked labels back with getSelectedItem, and clear them all with
 * updateDataSet. Binding reads the same map to tick the box and colour the title. Row clicks are
 * not handled here: each holder passes the click and its current position to the listener it was
 * given when created.
 */
package com.solvirio.autostreets.subscribe.adapter;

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
import com.solvirio.autostreets.subscribe.bean.LetterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单栏适配器
 */

public class MenuDialogToAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private String[] menuDatas;
    private int selectedPos = -1;
    private boolean hasDivider = true;
    private MyItemClickListener mItemClickListener;
    /**
     * Checked flags are keyed by position, or by LetterBean id in toggleCityItems. Missing keys read
     * as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public MenuDialogToAdapter(Context mContext, String[] menuDatas) {
        this.mContext = mContext;
        this.menuDatas = menuDatas;
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    /**
     * For every map in the list that holds a bean under name, the flag stored under that bean's id
     * is flipped, so an unset or false flag for id 7 becomes true and a true one becomes false. If
     * two maps hold beans with the same id, the flag flips twice and ends unchanged. A null list
     * does nothing, and no redraw is requested.
     */
    public void toggleCityItems(String name, List<Map<String, LetterBean>> letterItems) {
        if (letterItems == null) return;
        for (Map<String, LetterBean> sets : letterItems) {
            if (sets.get(name) != null) {
                if (isItemChecked(sets.get(name).getId())) {
                    setItemChecked(sets.get(name).getId(), false);
                } else {
                    setItemChecked(sets.get(name).getId(), true);
                }
            }
        }
    }

    /**
     * Swaps in the new labels and drops every stored flag by starting an empty map; the list is
     * not told to redraw here.
     */
    public void updateDataSet(String[] menuDatas) {
        this.menuDatas = menuDatas;
        mSelectedPositions = new SparseBooleanArray();
    }

    /**
     * Walks positions 0 to length-1 and keeps labels whose flag is true, in array order; with
     * labels {"A","B","C"} and positions 0 and 2 checked it returns ["A","C"].
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<String> newCitys = new ArrayList<>();
        for (int i = 0; i < menuDatas.length; i++) {
            if (isItemChecked(i)) {
                newCitys.add(menuDatas[i]);
            }
        }
        return newCitys;
    }

    /**
     * The flag is stored without a redraw, so rows already on screen show it only after their next
     * bind.
     */
    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    public boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        this.mIsSelectable = selectable;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_to_item, parent, false);
        return new ItemViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        final String itemTxt = menuDatas[position];
        h.cityTitle.setText(itemTxt);
        // Box and title colour are both set from the flag on every bind, so a recycled holder
        // drops the state of its previous row.
        h.checkBox.setChecked(isItemChecked(position));
        if (isItemChecked(position)) {
            h.cityTitle.setTextColor(0xffACB842);
        } else {
            h.cityTitle.setTextColor(0xff333333);
        }
    }

    @Override
    public int getItemCount() {
        return menuDatas == null ? 0 : menuDatas.length;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.select_checkbox)
        CheckBox checkBox;
        @Bind(R.id.menu_item_textview)
        TextView cityTitle;

        private MyItemClickListener mListener;

        /**
         * Each holder keeps the listener passed when it was created, so a listener set later
         * reaches only holders created after that.
         */
        public ItemViewHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.mListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The layout position is read at click time, so it reflects moves made after the
                // row was bound.
                int position = getLayoutPosition();
                mListener.onItemClick(view, position);
            }
        }
    }
}
