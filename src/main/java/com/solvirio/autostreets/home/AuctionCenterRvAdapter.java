/*
 * Shows auction centers in a RecyclerView, with one of two row layouts chosen by the type given to
 * the constructor. Binding fills the name, address and phone text and loads the center image
 * through Glide as a rounded bitmap. For TYPE_2 rows it also sizes the image and wires the call
 * and map buttons. A row tap reaches OnItemClickListener through the adapter's own onClick, using
 * the position stored as the row's tag. Call and map taps reach OnCenterItemClickListener with the
 * bound bean. Both listeners may be left unset, since each is checked for null.
 */
package com.solvirio.autostreets.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.beans.AuctionCenterListBean;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.Util;

import java.util.List;

/**
 * 拍卖中心
 */
public class AuctionCenterRvAdapter extends
        RecyclerView.Adapter<AuctionCenterRvAdapter.ViewHolder> implements
        View.OnClickListener {

    /**
     * Values for the constructor's type argument. Any value other than TYPE_1 inflates the
     * vertical layout, but only an exact TYPE_2 gets the image sizing and button listeners during
     * binding.
     */
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;
    private OnCenterItemClickListener mOnCenterItemClickListener;
    private List<AuctionCenterListBean> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private int mType;
    private Context mContext;

    public AuctionCenterRvAdapter(Context context, List<AuctionCenterListBean> list, int type) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mType = type;
    }

    /**
     * The viewType argument is ignored: every row of one adapter uses the layout picked by mType.
     * The adapter itself becomes the click listener of each row.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mType == TYPE_1) {
            view = mInflater.inflate(R.layout.item_bidder_center, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_vertical_auction_center, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AuctionCenterListBean bean = mList.get(position);
        // Stores the adapter position so onClick can report it. Because the tag is rewritten on
        // every bind, a recycled view reports its current row.
        holder.itemView.setTag(position);
        holder.tvAuctionCenter.setText(bean.getName());
        // Appending an empty string turns the address into text, so a null address is shown as
        // "null".
        holder.tvAuctionAddr.setText(bean.getAddr() + "");
        holder.tvTell.setText(mContext.getResources().getString(R.string.auction_tel, bean.getPhone()));
        Glide.with(mContext)
                .load("http://images.auction-site.example/" + bean.getUrl())
                .asBitmap()
                .placeholder(R.drawable.ic_banner_empty)
                .fallback(R.drawable.ic_banner_empty)
                .into(new BitmapImageViewTarget(holder.ivAuctionCenter) {
                    // Replaces Glide's plain bitmap with a rounded drawable built from it; view is
                    // the ImageView this target was created with.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.
                                create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setCornerRadius(15);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
        if (mType == TYPE_2) {
            // Makes the image as wide as the screen minus the container's side margins, and half
            // as tall. For example, a 1080-pixel screen with 32-pixel margins on each side gives
            // 1016 by 508.
            int width = ScreenUtils.getScreenWidth(mContext);
            // This cast needs ll_container to be the row's root view, since only the root receives
            // layout parameters from the RecyclerView.
            RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.mContainer.getLayoutParams();
            int marginLeft = linearParams.leftMargin;
            int marginRight = linearParams.rightMargin;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivAuctionCenter.getLayoutParams();
            params.width = width - marginLeft - marginRight;
            params.height = params.width / 2;
            holder.ivAuctionCenter.setLayoutParams(params);
            // The listeners capture this bind's bean and are replaced on each rebind, so a
            // recycled row reports its current item.
            holder.mCallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCenterItemClickListener != null)
                        mOnCenterItemClickListener.onCallClick(bean);
                }
            });
            holder.mMapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCenterItemClickListener != null)
                        mOnCenterItemClickListener.onMapClick(bean);
                }
            });
        }
    }

    /**
     * Gives the container 16 dp side margins, converted to pixels by Util.dip2px, and no vertical
     * margins.
     */
    private void setLastMargin(ViewHolder holder) {
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.mContainer.getLayoutParams();
        linearParams.setMargins(Util.dip2px(16), 0, Util.dip2px(16), 0);
        holder.mContainer.setLayoutParams(linearParams);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until data is supplied.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        mOnCenterItemClickListener = listener;
    }

    /**
     * Reads back the Integer position tag that onBindViewHolder set on the row view.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Holds the seven row views. The constructor binds them through ButterKnife, so every id must
     * exist in both row layouts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_auction_center)
        ImageView ivAuctionCenter;
        @Bind(R.id.tv_auction_center)
        TextView tvAuctionCenter;
        @Bind(R.id.tv_auction_addr)
        TextView tvAuctionAddr;
        @Bind(R.id.tv_tell)
        TextView tvTell;
        @Bind(R.id.ll_container)
        LinearLayout mContainer;
        @Bind(R.id.ll_call)
        LinearLayout mCallLayout;
        @Bind(R.id.ll_map)
        LinearLayout mMapLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCenterItemClickListener {
        public void onCallClick(AuctionCenterListBean bean);

        public void onMapClick(AuctionCenterListBean bean);
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }
}
