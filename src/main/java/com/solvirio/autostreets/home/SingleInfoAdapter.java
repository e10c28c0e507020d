/*
 * Shows each NoticeQA as a single title line, building the row views in code rather than from a
 * layout. Data changes only through the overloaded notifyDataSetChanged. That method keeps its own
 * copy of the list, so later changes to the caller's list appear only after the next call.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SingleInfoAdapter extends BaseAdapter
{

    Context mContext ;
    List<NoticeQA> mList = new ArrayList<NoticeQA>();

    public SingleInfoAdapter(Context context)
    {
        this.mContext = context ;
    }
    public void notifyDataSetChanged(List<NoticeQA> list)
    {
        if(list != null) {
            // A null list keeps the current data, but the views are still notified.
            mList = new ArrayList<NoticeQA>(list);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        if(mList == null)
        {
            return 0 ;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NoticeQA notice = mList.get(position);
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(mContext);
            convertView = layout;
            layout.setBackgroundColor(Color.WHITE);

            TextView titleTV = new TextView(mContext);

            titleTV.setTextSize(14);
            titleTV.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 15 dip to pixels, so the margin looks the same on every screen density.
            int padding = (int) Util.getPXWithDIP(mContext, 15);
            params.setMargins(padding, padding, padding, padding);

            layout.addView(titleTV, params);

            // The tag holds the TextView itself, so a recycled row gets its title view back
            // without a holder class.
            convertView.setTag(titleTV);

        }
        TextView titleTV = (TextView) convertView.getTag();

        titleTV.setText(notice.title);
        return convertView;
    }

}
