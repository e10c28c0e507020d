/*
 * Adapts a list of PayBean amounts to tag views with single selection. A Vector of booleans
 * parallel to the data list holds each row's selected state. getView draws that state as a
 * selected or normal background, and changeState moves the selection and asks the list to redraw.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Tag Adapter
 */

public class TagAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PayBean> mDataList;
    /**
     * Index of the last toggled row, or -1 before any call to changeState.
     */
    private int lastPosition = -1;
    /**
     * One flag per item, filled at construction; positions passed later must stay below its size.
     */
    private Vector<Boolean> vector = new Vector<>();

    public TagAdapter(Context context, ArrayList<PayBean> list) {
        this.mContext = context;
        this.mDataList = list;
        for (int i = 0; i < list.size(); i++) {
            vector.add(false);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayBean bean = mDataList.get(position);
        // The amount is shown after a yen sign, so an amount of 50 reads ￥50.
        holder.textView.setText("￥" + bean.amount);
        if (vector.elementAt(position) == true) {
            holder.textView.setSelected(true);
            holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_rectangle_bg));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_rectangle_bg_normal));
        }

        return convertView;
    }

    /**
     * change the state
     */
    public void changeState(int position) {
        // Clears the previous row first, then toggles the given one. Example: from the start,
        // changeState(2) selects row 2. Calling it again clears 2 and then toggles it back on, so
        // it stays selected. changeState(4) then clears 2 and selects 4.
        if (lastPosition != -1) {
            vector.setElementAt(false, lastPosition);
        }
        // With an empty list nothing is toggled and lastPosition is left as it was.
        if (vector.size() > 0) {
            vector.setElementAt(!vector.elementAt(position), position);
            lastPosition = position;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView textView;
    }

}
