/*
 * Lists inspected parts as a numbered timeline in a ListView-style adapter. Each row shows its
 * 1-based number in a dot, hides the connector above the first row and below the last, and shows
 * "itemName：damageDesc". For damage types 0 and 1, matching keywords in that text are colored
 * through StringUtil and rendered as HTML; any other type shows plain text.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeAxisAdapter extends BaseAdapter {
	private Context context;
    /**
     * Chooses the keyword set in getView: 0 and 1 each have their own list, and any other value,
     * including the default -1, means no highlighting.
     */
    private int mDamageType=-1;
    private List<RealtimeAuctionVehicleNewBean.ReportItemInfo> mList;

    /**
     *
     * @param mContext
     * @param damageType 0 描述存在缺陷 1 存在瑕疵 2无缺陷和瑕疵
     * @param list
     */
	public TimeAxisAdapter(Context mContext, int damageType,List<RealtimeAuctionVehicleNewBean.ReportItemInfo> list) {
		this.context= mContext;
        this.mDamageType = damageType;
        this.mList=list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are not called for it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RealtimeAuctionVehicleNewBean.ReportItemInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RealtimeAuctionVehicleNewBean.ReportItemInfo bean = getItem(position);
		ViewHolder holder = null;
		// Recycled rows reuse their ViewHolder from the tag, which is why both visibility branches
		// below always set a value; a reused row would otherwise keep the previous row's lines.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_time_axis, parent, false);

			holder.tvTopLine = (TextView) convertView
					.findViewById(R.id.tvTopLine);
			holder.tvDot = (TextView) convertView.findViewById(R.id.tvDot);
			holder.tvBottomLine = (TextView) convertView
					.findViewById(R.id.tvBottomLine);
			holder.tvDamage = (TextView) convertView
					.findViewById(R.id.tvDamage);

			convertView.setTag(holder);
		}
		if (position == 0) {
			// INVISIBLE keeps the top line's space, while the bottom line below uses GONE, which
			// removes its space.
			holder.tvTopLine.setVisibility(View.INVISIBLE);
		} else {
			holder.tvTopLine.setVisibility(View.VISIBLE);
		}
		if (position == mList.size() - 1) {
			holder.tvBottomLine.setVisibility(View.GONE);
		} else {
			holder.tvBottomLine.setVisibility(View.VISIBLE);
		}
		holder.tvDot.setText((position + 1) + "");
		// A null itemName or damageDesc becomes the text "null" through string concatenation.
		String tag=bean.getItemName()+"："+bean.getDamageDesc();
		if (mDamageType==0){
            String[] str=new String[]{"已更换","破裂","缺失","重度"};
		    highlightKeywords(tag,str,holder.tvDamage);
        }else if (mDamageType==1){
            String[] str=new String[]{"曾更换","破裂","鼓包","重度","缺附件"};
            highlightKeywords(tag,str,holder.tvDamage);
        }else{
            holder.tvDamage.setText(tag);
        }

		return convertView;
	}

    /**
     * 高亮显示文字中的关键字
     * @param string
     * @param str
     * @param holder
     */
    private void highlightKeywords(String string,String[] str,TextView holder ){
        List<String> list=new ArrayList<>();
        for (int i=0;i<str.length;i++){
            // Each keyword is added once per occurrence that getKeyTime reports; for example, "破裂"
            // found twice is added twice, and a keyword found zero times is skipped.
            int time = StringUtil.getKeyTime(string, str[i]);
            if (time>=1){
                for (int j=0;j<time;j++){list.add(str[i]);}
            }
        }
        // The color is read from resources on each call, and the result is parsed with
        // Html.fromHtml, so any markup in addChild's output is rendered rather than shown as text.
        StringBuffer strb = StringUtil.addChild(string, list, new StringBuffer(""), context.getResources().getColor(R.color.orange_ee502c));
        holder.setText(Html.fromHtml(strb.toString()));
    }


    /**
     * Caches the four row views found at inflation, so recycled rows skip findViewById.
     */
    static class ViewHolder {
		public TextView tvTopLine;
		public TextView tvDot;
		public TextView tvBottomLine;
		public TextView tvDamage;

	}
}
