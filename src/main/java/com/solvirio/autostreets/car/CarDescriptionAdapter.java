/*
 * Binds a list of CarDescription items to ListView rows for both CarAppearanceFragment and
 * CarFrameFragment. Each row shows "n. itemName" with the item's selected damage status, and the
 * last row hides its divider line.
 */
package com.solvirio.autostreets.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.ArrayList;

/**
 *  车身描述fragment 外观fragment
 *
 */
public class CarDescriptionAdapter extends BaseAdapter {
    class ViewHolder{
        TextView mTitle;
        TextView mContent;
        View mLine;
    }
    private ArrayList<CarDescription> datas;
    private LayoutInflater inflater;
    /**
     * datas must be non-null, since getCount calls size on it; the list is held by reference.
     */
    public CarDescriptionAdapter(ArrayList<CarDescription> datas, LayoutInflater inflater,Context context){
        this.datas = datas;
        this.inflater = inflater;
        this.harmStr = context.getString(R.string.harm);
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    String harmStr;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.car_description_item,null);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title_tv);
            holder.mContent = (TextView) convertView.findViewById(R.id.content_tv);
            holder.mLine = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        CarDescription model = datas.get(position);
        // Numbering starts at 1, so position 0 shows "1. " and matches the dot labeled 1 drawn by
        // the fragments' buildBadDot.
        holder.mTitle.setText(String.valueOf(position+1)+". "+model.itemName);

        holder.mContent.setText(model.damageStatusSelected);

        // Both branches are needed because rows are recycled: a view that was once last would
        // otherwise keep its line hidden.
        if(position == datas.size() - 1){
            holder.mLine.setVisibility(View.GONE);
        }else{
            holder.mLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
