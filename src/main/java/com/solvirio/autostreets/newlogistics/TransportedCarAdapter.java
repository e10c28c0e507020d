/*
 * Shows a list of VehicleInfoBean cars as rows inflated from item_transported_car, one
 * ItemViewHolder per row. onBindViewHolder passes the bean at the row's position to bindHolder,
 * which fills the logo, title, VIN, plate, date or type line, freight and refund label. Rows are
 * reused, so bindHolder sets the visibility and text of each optional view on every call instead
 * of relying on what the view held before.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.utils.LibUtil;

import java.util.List;

public class TransportedCarAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<VehicleInfoBean> mList;
    private int mOrderStatus;
    private boolean mIsDetails;
    /**
     * Holds the caller's list by reference; a null list is allowed and yields zero rows through
     * getItemCount.
     */
    public TransportedCarAdapter(Context context, List<VehicleInfoBean> list,boolean isDetails){
        mContext = context;
        mList = list;
        mIsDetails = isDetails;
    }

    public void setOrderStatus(int status){
        this.mOrderStatus = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transported_car, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast is valid because onCreateViewHolder only ever returns an ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindHolder(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return null == mList? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.tv_freight)
        TextView tvFreight;//运费
        @Bind(R.id.rl_freight)
        RelativeLayout rlFreight;//运费
        @Bind(R.id.tv_refund)
        TextView tvRefund;//退款按钮
        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * Both branches of each check set the view, because a recycled holder still carries the
         * last row's state; a row with an empty VIN after one with a VIN would otherwise show the
         * old VIN.
         */
        public void bindHolder(final VehicleInfoBean data){
            // 车标
            Glide.with(mContext).load(data.getLogoUrl()).error(R.drawable.online_car).into(ivCarLogo);
           // 设置车的主标题
            tvCarInfo.setText(data.getCarInfo());
            //vin
            if (!TextUtils.isEmpty(data.getVin())){
                tvVin.setVisibility(View.VISIBLE);
                tvVin.setText(mContext.getString(R.string.str_vin_code, data.getVin()));
            }else{
                tvVin.setVisibility(View.GONE);
            }
            //车牌
            if (!TextUtils.isEmpty(data.getLicenseCode())){
                tvPlate.setVisibility(View.VISIBLE);
                tvPlate.setText("车牌号码："+ data.getLicenseCode());
            }else{
                tvPlate.setVisibility(View.GONE);
            }
            //类型为1时显示类型文字
            if (data.getType()==1 ){
                // Type 1 shows the bean's type text in place of the auction date. Any other type
                // shows the formatted buyer time, or empty text when it is null, which clears the
                // previous row's date.
                tvAuctionDate.setText(data.getTypeText());
            }else {
                //拍卖时间
                if (data.getBuyerTime()!=null){
                    tvAuctionDate.setText(mContext.getString(R.string.auction_date, TimeUtil.getYMDStr(data.getBuyerTime())));
                }else{
                    tvAuctionDate.setText("");
                }
            }
            // Both freight views are forced visible on every bind, so a reused row never keeps
            // them hidden.
            rlFreight.setVisibility(View.VISIBLE);
            tvFreight.setVisibility(View.VISIBLE);
            //运费
            if(data.getFreight() == null){
                // A null freight value shows the freight text as is, in grey. A non-null value
                // wraps the text in the money string, and sizeSpanText with range 0 to 1 draws its
                // first character at the size LibUtil.getFontSize derives from 10.
                tvFreight.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                tvFreight.setText(data.getFreightText());
            }else{
                String freight = mContext.getString(R.string.money, data.getFreightText());
                tvFreight.setText(StringUtil.sizeSpanText(freight,0, 1, (int) LibUtil.getFontSize(10.0F, AutoStApp.getInstance())));
                tvFreight.setTextColor(mContext.getResources().getColor(R.color.black_222222));
            }

            //运输状态为1时显示退款按钮
            if(data.getTransportStatus() == 1){
                // Transport status 1 shows the refund label with the status text; any other status
                // hides it.
                tvRefund.setVisibility(View.VISIBLE);
                tvRefund.setText(data.getTransportStatusText());
            }else{
                tvRefund.setVisibility(View.GONE);
            }

        }
    }
}
