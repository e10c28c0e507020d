/*
 * Lists VehicleInfoBean cars in rows that slide sideways to expose a delete view, and tracks one
 * open slide menu at a time. Each row's root is a SlidingButtonView that reports back to this
 * adapter. onMenuIsOpen records the opened row in mMenu, and onDownOrMove closes that row when a
 * touch starts on a different one. Taps on a row's content close any open menu and then reach the
 * OnItemClickListener as onItemClick. Taps on the delete view reach it as onDelete with the row's
 * position.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.ui.SlidingButtonView;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.util.List;

public class VehiclesTransportedAdapter extends RecyclerView.Adapter<VehiclesTransportedAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;//点击事件
    /**
     * Null whenever no menu is open; menuIsOpen tests exactly this.
     */
    private SlidingButtonView mMenu = null;//单个侧滑view
    private SlidingButtonView.IonSlidingButtonListener mIDeleteBtnClickListener;//侧滑按钮监听
    private List<VehicleInfoBean> mList;
    public VehiclesTransportedAdapter(Context context, List<VehicleInfoBean> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mIDeleteBtnClickListener = this;//点击事件在这个类中处理
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_transported_car_delete, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        VehicleInfoBean data = mList.get(position);
        if(data != null){
            // 车标
            Glide.with(mContext).load(data.getLogoUrl()).error(R.drawable.online_car).into(holder.ivCarLogo);
            // 设置车的主标题
            holder.tvCarInfo.setText(data.getCarInfo());
            //vin
            if (!TextUtils.isEmpty(data.getVin())){
                // VIN and plate views are shown or hidden on every bind because holders are reused
                // across positions.
                holder.tvVin.setVisibility(View.VISIBLE);
                holder.tvVin.setText(mContext.getString(R.string.str_vin_code, data.getVin()));
            }else{
                holder.tvVin.setVisibility(View.GONE);
            }
            //车牌
            if (!TextUtils.isEmpty(data.getLicenseCode())){
                holder.tvPlate.setVisibility(View.VISIBLE);
                holder.tvPlate.setText("车牌号码："+ data.getLicenseCode());
            }else{
                holder.tvPlate.setVisibility(View.GONE);
            }
            //类型为1时显示类型文字
            if (data.getType()==1 ){
                // Type 1 shows the type text instead of a date. Otherwise the row shows the buyer
                // time formatted by TimeUtil.getYMDStr, or empty text when that time is null.
                holder.tvAuctionDate.setText(data.getTypeText());
            }else {
                //拍卖时间
                if (data.getBuyerTime()!=null){
                    holder.tvAuctionDate.setText(mContext.getString(R.string.auction_date, TimeUtil.getYMDStr(data.getBuyerTime())));
                }else{
                    holder.tvAuctionDate.setText("");
                }
            }
        }
        // Each bind replaces both listeners, and they use the position captured here, so they
        // report the position this holder was last bound at.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open menu in any row is closed before the click is forwarded, so one tap both
                // dismisses the slid row and still delivers the click.
                if (menuIsOpen()) {
                    closeMenu();//如果有菜单打开则关闭菜单
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position);//直接调用点击事件
                }
            }
        });
        //tvDelete的点击事件
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDelete receives only the position, so any change to the list and any adapter
                // refresh are up to the listener. The open menu is not closed here.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mList? 0 : mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_delete)
        View tvDelete;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.iv_car_logo)
        ImageView ivCarLogo;//车图标
        @Bind(R.id.tv_car_info)
        TextView tvCarInfo;//车的信息
        @Bind(R.id.tv_vin)
        TextView tvVin;//vin
        @Bind(R.id.tv_plate)
        TextView tvPlate;//车牌
        @Bind(R.id.tv_auction_date)
        TextView tvAuctionDate;//拍卖时间

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //设置内容布局的宽为屏幕宽度
            ((RelativeLayout.LayoutParams) llContent.getLayoutParams()).width = Util.getScreenWidth();
            ((RelativeLayout.LayoutParams) llContent.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Setting the params back makes the view lay out again at the new size. The root is
            // then cast to SlidingButtonView, so the row layout must use it as its root, and the
            // adapter registers as its listener.
            llContent.setLayoutParams(llContent.getLayoutParams());
            ((SlidingButtonView) itemView).setSlidingButtonListener(VehiclesTransportedAdapter.this);
        }
    }
    /**
     * 条目点击与删除的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
        void onDelete(int postion);
    }
    //设置条目点击与删除的回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            // A touch on the row whose menu is already open leaves it open; a touch on any other
            // row closes the open one.
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }
    public void closeMenu() {
        // Requires an open menu, since mMenu is dereferenced; both callers inside the class check
        // menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }
}
