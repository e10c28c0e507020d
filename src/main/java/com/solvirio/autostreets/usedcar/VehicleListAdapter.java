/*
 * Binds CarVehicle objects into rows of the auction_item layout for a list view.
 * notifyDataSetChanged(List) swaps in a copy of the supplied list and triggers a redraw. getView
 * then reuses recycled rows through a holder stored as the view tag, hiding the flag, active and
 * status views once when a row is inflated. On every bind it fills the name, a summary line built
 * by getAuctionDetailBarText, the suggestion-price text, the price and the thumbnail.
 */
package com.solvirio.autostreets.usedcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter{


    private List<CarVehicle> items = new ArrayList<>();
    private Context context;
    private String priceTemplate;


    public VehicleListAdapter(Context context) {
        super();
        this.context = context;
        priceTemplate = context.getString(com.solvirio.autostreets.R.string.bid_start_price);
    }


    /**
     * 更新数据。
     */
    public void notifyDataSetChanged(List<CarVehicle> vehicles) {
        // A null argument keeps the previous list but still refreshes. A non-null list is copied,
        // so later changes to the caller's list don't reach the rows until the next call.
        if (vehicles != null) {
            items = new ArrayList<>(vehicles);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;
        // A row is inflated only when no recycled view is offered. The hidden views and the holder
        // set up here persist across reuse, so the binding below must set every field that varies
        // per item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auction_item, null);
            holder = new VehicleViewHolder();
            holder.vehicleIcon = (ImageView)convertView.findViewById(R.id.auction_icon);
            convertView.findViewById(R.id.auction_flag_label).setVisibility(View.GONE);
            convertView.findViewById(R.id.auction_active).setVisibility(View.GONE);
            holder.vehicleSellName = (TextView)convertView.findViewById(R.id.auction_sellname);
            holder.auctionDetailBar = (TextView)convertView.findViewById(R.id.auction_detail_bar);
            holder.vehicleStatus = (TextView)convertView.findViewById(R.id.auction_status);
            // INVISIBLE keeps the status view's layout space, unlike the GONE views above.
            holder.vehicleStatus.setVisibility(View.INVISIBLE);
            holder.vehiclePrice = (TextView)convertView.findViewById(R.id.auction_price);
            holder.vehicleItemTail = (TextView)convertView.findViewById(R.id.auction_item_tail);
            convertView.setTag(holder);
        } else {
            holder = (VehicleViewHolder) convertView.getTag();
        }

        CarVehicle item = items.get(position);

        holder.vehicleSellName.setText(item.getVehicleName());
        holder.auctionDetailBar.setText(getAuctionDetailBarText(item));
        holder.vehicleItemTail.setText(item.getSuggestionPriceDetail());
        // A hidden price shows the face2face string instead of a number. Otherwise the final price
        // is followed by the unit suffix string, e.g. a final price of 12.5 becomes "12.5" plus
        // that suffix.
        if (item.isHidePrice) {
            holder.vehiclePrice.setText(R.string.face2face);
        } else {
            holder.vehiclePrice.setText(item.getFinalPrice() + Util.getString(R.string.ten_thousand_yuan));
        }

        String urlPath = item.firstPhotoUrl;

        // The auction_no_data drawable is passed as the default image for this view.
        ImageLoaderUtil.download(urlPath, holder.vehicleIcon, R.drawable.auction_no_data);


        return convertView;
    }

    /**
     * Starts with the city, then appends the registration text, mileage and license code, each
     * only when non-empty and each preceded by " | ". Example: city A, registration R, empty
     * mileage, license L gives "A | R | L".
     */
    static String getAuctionDetailBarText(CarVehicle v) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(v.currentCity);

        String registerDate = AuctionUtil.getRegisterStr(v.registerLicenseDate);

        if (!TextUtils.isEmpty(registerDate)) {
            sBuffer.append(" | ");
            sBuffer.append(registerDate);
        }

        String mileageStr = v.getDisplayMileage();
        if (!TextUtils.isEmpty(mileageStr)) {
            sBuffer.append(" | ");
            sBuffer.append(mileageStr);
        }
        if (!TextUtils.isEmpty(v.licenseCode)) {
            sBuffer.append(" | ");
            sBuffer.append(v.licenseCode);
        }
        return sBuffer.toString();
    }

    /**
     * Caches the views found once per inflated row, so rebinding skips findViewById.
     */
    class VehicleViewHolder {
        private ImageView vehicleIcon;
        private TextView vehicleSellName;
        private TextView auctionDetailBar;
        private TextView vehicleStatus;
        private TextView vehiclePrice;
        private TextView vehicleItemTail;

    }
}
