/*
 * Supplies a list widget with one text row per string in a menu array and marks at most one row as
 * selected. setSelectedPos and setData store new state and ask for a redraw, and getView then
 * compares each position with the stored index. The start value of -1 matches no row.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/**
 * 菜单栏适配器
 */

public class MenuDialogAdapter extends BaseAdapter {

    private Context mContext;
    private String[] menuDatas;
    private int selectedPos = -1;
    private boolean hasDivider = true;

    public MenuDialogAdapter(Context mContext, String[] menuDatas) {
        this.mContext = mContext;
        this.menuDatas = menuDatas;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public void setData(String[] menuDatas) {
        this.menuDatas = menuDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so no rows are drawn from it.
        return menuDatas == null ? 0 : menuDatas.length;
    }

    @Override
    public Object getItem(int position) {
        return menuDatas == null ? null : menuDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row from the widget is reused, and only a missing row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_item, null);
        }

        TextView tv = (TextView) ViewHolder.get(convertView, R.id.menu_item_textview);
        tv.setText(menuDatas[position]);
        // Row state, text state and colour are all set on every call, so a recycled row never
        // keeps the selected look of the position it showed before.
        convertView.setSelected(selectedPos == position);
        tv.setSelected(selectedPos == position);
        tv.setTextColor(selectedPos == position ? 0xffACB842 : 0xff333333);
        return convertView;
    }
}
