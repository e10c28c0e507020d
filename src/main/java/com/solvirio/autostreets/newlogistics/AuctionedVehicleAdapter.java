/*
 * Shows auctioned vehicles as rows, each with a check box, title, VIN, licence code and auction
 * date. The list comes from the caller and is read on every count and bind, so the caller's later
 * changes show after a notify. Each row's check box reflects the bean's own checked flag. A row
 * click goes to the listener that MyViewHolder received when it was created, together with the
 * row's layout position.
 */
package com.solvirio.autostreets.newlogistics;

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
import com.solvirio.autostreets.entity.AuctionedVehicleBean;
import com.solvirio.autostreets.util.TimeUtil;

import java.util.List;

/**
 * 竞卖车辆adapter
 */
public class AuctionedVehicleAdapter extends RecyclerView.Adapter<AuctionedVehicleAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's own list object, not a copy.
     */
    private List<AuctionedVehicleBean> mList;

    public AuctionedVehicleAdapter(Context mContext, List<AuctionedVehicleBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * Each holder copies this listener when it is created, so a listener set after some holders
     * exist does not reach those holders.
     */
    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Ticks are stored by position. A position that was never set reads as false, and
     * onBindViewHolder shows each bean's own flag rather than this map.
     */
    private SparseBooleanArray mCheckStatus = new SparseBooleanArray();

    /**
     * 设置CheckBox的选中状态
     *
     * @param position
     * @param isChecked
     */
    public void setItemChecked(int position, boolean isChecked) {
        mCheckStatus.put(position, isChecked);

    }

    /**
     * 获取CheckBox的选中状态
     *
     * @param position
     * @return
     */
    public boolean isItemChecked(int position) {
        return mCheckStatus.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mList == null ? 0 : mList.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auctioned_vehicle, parent, false);
        return new MyViewHolder(view, mItemClickListener);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AuctionedVehicleBean data = mList.get(position);
        // A null entry skips binding, so the holder's views keep whatever they showed before.
        if (data != null) {
            holder.cbSelected.setChecked(data.isChecked());
            holder.tvTitle.setText(data.getCarInfo());
            // The VIN and licence code are passed into format strings rather than shown as raw
            // text.
            holder.tvVin.setText(mContext.getString(R.string.str_vin_code, data.getVin()));
            holder.tvCarCode.setText(mContext.getString(R.string.str_car_code, data.getLicenseCode()));
            // The date text is written only when a buyer time is present, and cleared otherwise.
            if (data.getBuyerTime() != null)
                holder.tvDate.setText(mContext.getString(R.string.auction_date, TimeUtil.getYMDStr(data.getBuyerTime().longValue())));
            else
                holder.tvDate.setText("");
        }
    }

    /**
     * The whole row is the click target. A click passes the row's layout position to the listener,
     * and nothing happens if no listener was given.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.cb_selected)
        CheckBox cbSelected;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_vin)
        TextView tvVin;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_car_code)
        TextView tvCarCode;

        private final MyItemClickListener itemClickListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.itemClickListener = listener;
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

}
