/*
 * Adapter for shortcut items, each an icon with a title, built from two parallel lists. imgList
 * holds drawable resource ids and titleList holds the labels at the same positions. Each row is
 * inflated from shortcut_item once and then reused, with a ViewHolder kept in the view's tag.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.List;

public class ShortCutAdapter extends BaseAdapter {
	private List<Integer> mImgList;
	private List<String> mTitleList;
	private Context mContext;

	public ShortCutAdapter(Context context, List<Integer> imgList,List<String> titleList) {
		mImgList = imgList;
		mTitleList = titleList;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// The count follows mImgList only. titleList needs at least as many entries, or getView
		// throws on the missing index.
		return null == mImgList ? 0 : mImgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shortcut_item, null, false);
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_item);
			holder.titleTv = (TextView)convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		}else {
			// A recycled row must come from this adapter, because its tag is cast to ViewHolder.
			holder = (ViewHolder)convertView.getTag();
		}
		holder.imageView.setImageResource(mImgList.get(position));
		holder.titleTv.setText(mTitleList.get(position));
		return convertView;
	}
	private final class ViewHolder {
		public ImageView imageView;
		public TextView titleTv;
	}
}
