/*
 * Feeds a RecyclerView with logo images. Each string in the held list is a path that is appended
 * to a fixed image host and loaded into one row's ImageView, with a default logo as the fallback
 * image. Rows are inflated from home_logo_layout, and each holder binds its view through
 * ButterKnife.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class LogoAdapter extends RecyclerView.Adapter {

	private Context mContext;
	private List<String> mList = new ArrayList<>();
	public LogoAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_logo_layout, viewGroup, false);
		return new ItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ItemViewHolder viewHolderTemp = (ItemViewHolder) viewHolder;
		// The i-th entry is appended to the host prefix as it is, with no separator added, and
		// default_logo is passed as the fallback image.
		ImageLoaderUtil.download("http://images.example/" + mList.get(i), viewHolderTemp.logoImg, R.drawable.default_logo);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	public void setList(List<String> list){
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// in getItemCount and in binding.
		mList = list;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.logo_img)
		ImageView logoImg;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
