/*
 * Binds a list of VehicleInfoBean to a RecyclerView, one row per model with its logo, title and
 * guide price. The list passed in is kept and read on every bind, and a null list gives no rows. A
 * tap hands the row's position to the listener set with setOnItemClickListener, and taps are
 * ignored while no listener is set.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;

import java.util.List;

/**
 * The models that one VIN matches, each with its logo, its title and its guide price; a tap
 * reports the row's position.
 */
public class BrandSerialModelAdapter extends RecyclerView.Adapter<BrandSerialModelAdapter.MyViewHolder> {
    private Context mContext;
    private List<VehicleInfoBean> mList;
    private MyItemClickListener mListener;

    public BrandSerialModelAdapter(Context context, List<VehicleInfoBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.series_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        VehicleInfoBean bean = mList.get(position);
        // Glide shows online_car when the logo cannot be loaded.
        Glide.with(mContext).load(bean.getLogoUrl()).error(R.drawable.online_car).into(holder.carIcon);
        holder.carName.setText(bean.getCarInfo());
        // A null price sets an empty text, which also clears a recycled row; otherwise "12.98",
        // for example, shows as 指导价：12.98万.
        holder.priceRange.setText(bean.getNewCarGuidePrice() == null ? "" : "指导价：" + bean.getNewCarGuidePrice() + "万");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after the rows were bound still
                // receives taps.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for a position in it.
        return mList == null ? 0 : mList.size();
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView carIcon;
        TextView carName;
        TextView priceRange;

        MyViewHolder(View itemView) {
            super(itemView);
            carIcon = (ImageView) itemView.findViewById(R.id.car_icon);
            carName = (TextView) itemView.findViewById(R.id.car_name);
            priceRange = (TextView) itemView.findViewById(R.id.price_range);
        }
    }
}
