/*
 * Feeds a pinned-section list with realtime auction vehicle rows. Callers push a new list through
 * notifyDataSetChanged(List), which copies it and remembers the first vehicle ever seen. getView
 * then binds each RealtimeAuctionVehicleItemBean into one row layout: a source badge whose width
 * depends on the source, title, status, an info line joined with " | ", a zero-padded order number
 * and a thumbnail. Every row reports the same view type. The badge's base width is cached on the
 * badge view so recycled rows can switch between sources.
 */
package com.solvirio.autostreets.auction.realtime;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RealtimeAuctionVehicleAdapter extends BaseAdapter
        implements RefreshablePinnedSectionListView.PinnedSectionListAdapter {

    private static final int TYPE_PINNED = 1;
    private static final int TYPE_NORMAL = TYPE_PINNED + 1;
    /**
     * Holds a private copy, so later changes to the caller's list don't reach the adapter until
     * that list is pushed again.
     */
    private List<RealtimeAuctionVehicleItemBean> items = new ArrayList<>();
    private RealtimeAuctionDetailActivity context;
    private RealtimeAuctionVehicleItemBean mFirstItem;

    public RealtimeAuctionVehicleAdapter(RealtimeAuctionDetailActivity context) {
        this.context = context;
    }

    /**
     * A null list keeps the current items and only refreshes. mFirstItem is set once, from the
     * first non-empty list, and is never replaced afterwards.
     */
    public void notifyDataSetChanged(List<RealtimeAuctionVehicleItemBean> list) {
        if (list != null) {
            items = new ArrayList<>(list);
        }
        if (mFirstItem == null && list != null && !list.isEmpty()) {
            mFirstItem = list.get(0);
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
        return position;
    }

    public RealtimeAuctionVehicleItemBean getFirstItem() {
        return mFirstItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuse untagged views and views tagged as normal items
        if (convertView == null || (convertView.getTag() != null
                && (Integer) (convertView.getTag()) != TYPE_NORMAL)) {
            view = View.inflate(context, R.layout.auction_realtime_vehicle_item, null);
        } else {
            view = convertView;
        }
        // Tagging every bound row as TYPE_NORMAL lets the check above accept it when it comes back
        // as convertView.
        view.setTag(TYPE_NORMAL);

        ImageView tempView = (ImageView) view.findViewById(R.id.temp);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView priceView = (TextView) view.findViewById(R.id.price);
        TextView infoView = (TextView) view.findViewById(R.id.info);
        TextView statusView = (TextView) view.findViewById(R.id.status);
        ImageView thrumbView = (ImageView) view.findViewById(R.id.thrumb);
        TextView noView = (TextView) view.findViewById(R.id.no);
        ImageView newAddcarView = (ImageView) view.findViewById(R.id.iv_new_addcar);
        context.getString(R.string.ten_thousand_yuan);

        final RealtimeAuctionVehicleItemBean bean = items.get(position);
        if (bean.isTemp) {
            tempView.setVisibility(View.VISIBLE);
            tempView.setImageResource(R.drawable.temp);
            resetTempWidth(tempView);
        } else if(bean.isGwCar) {
            tempView.setVisibility(View.VISIBLE);
            tempView.setImageResource(R.drawable.gw);
            ViewGroup.LayoutParams params = tempView.getLayoutParams();
            // The first time a gw badge is laid out, its original width is cached under R.id.temp.
            // Doubling from this cached base rather than from the current width keeps a recycled
            // row from growing on each bind. Example: a base of 40 gives 80 on every gw bind, and
            // resetTempWidth restores 40.
            if (tempView.getTag(R.id.temp) == null) {
                tempView.setTag(R.id.temp, params.width);
            }
            int width = (Integer) tempView.getTag(R.id.temp) * 2;
            if (width != params.width) {
                params.width = width;
                tempView.setLayoutParams(params);
            }
        } else {
            tempView.setVisibility(View.GONE);
            resetTempWidth(tempView);
        }
        titleView.setText(bean.title);
        if (bean.isNewAuction) {
            newAddcarView.setVisibility(View.VISIBLE);
        } else {
            newAddcarView.setVisibility(View.GONE);
        }
        priceView.setVisibility(View.GONE);

        statusView.setText(bean.statusName);
        String startStr;
        // Missing mileage falls back to a fixed text, so the mileage slot is always present in the
        // info line.
        if (TextUtils.isEmpty(bean.showMileage)) {
            startStr = "\u91cc\u7a0b\u4e0d\u8be6";
        } else {
            startStr = bean.showMileage;
        }

        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.registerLicenseDate)) {
            list.add(bean.registerLicenseDate);
        }
        if (!TextUtils.isEmpty(bean.licenseCode)) {
            list.add(bean.licenseCode);
        }
        if (!TextUtils.isEmpty(startStr)) {
            list.add(startStr);
        }
        if (!TextUtils.isEmpty(bean.usingModel)) {
            list.add(bean.usingModel);
        }
        // Joins the non-empty parts with " | " in the order date, license code, mileage, model.
        // For example, parts D, L, M give "D | L | M", and a single part gives just that part.
        String infoStr = "";
        for (String str : list) {
            if (infoStr.equals("")) {
                infoStr = str;
            } else {
                infoStr += " | " + str;
            }
        }
        infoView.setText(infoStr);

        // Pads the order number to three digits: 7 becomes 007, 42 becomes 042, and 100 or more is
        // left as is.
        String no = String.valueOf(bean.auctionVehicleOrder);
        if (bean.auctionVehicleOrder < 10) {
            no = "00" + no;
        } else if (bean.auctionVehicleOrder < 100) {
            no = "0" + no;
        }
        noView.setText(no);

        // A null photo path shows the placeholder. Otherwise the path is appended to
        // Proxyer.serverImageURL and loaded with the same placeholder.
        if (bean.firstPhotoUrl != null) {
            ImageLoaderUtil.download(Proxyer.serverImageURL + bean.firstPhotoUrl, thrumbView,
                    R.drawable.auction_no_data);
        } else {
            thrumbView.setImageResource(R.drawable.auction_no_data);
        }

        return view;
    }

    /**
     * Restores the cached base width when one was stored and it differs from the current width. A
     * badge that never showed the gw image has no cached base and is left untouched.
     */
    private static void resetTempWidth(ImageView tempView) {
        Object base = tempView.getTag(R.id.temp);
        ViewGroup.LayoutParams params = tempView.getLayoutParams();
        if (base != null && params.width != (Integer) base) {
            params.width = (Integer) base;
            tempView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 1;
    }

}
