/*
 * Feeds a pinned-section list with two kinds of rows drawn from one list of SelectedCar: a year
 * header when isCategory is set, otherwise a model row with its title, guide price and picture.
 * setData replaces the rows and notifies the list. getItemViewType and isItemViewTypePinned
 * together tell the list which rows stick at the top. getView inflates the matching layout only
 * when the list hands in no recycled view. Model pictures are fetched from a path joined to the
 * server's image base, with a placeholder when the model has none.
 */
package com.solvirio.autostreets.newcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.libs.utils.DataUtil;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the new-car search result: a pinned year header (view type 1) or a model with its
 * picture, title and guide price (view type 0).
 */
class CarSeriesAdapter extends BaseAdapter implements RefreshablePinnedSectionListView.PinnedSectionListAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 and the list shows nothing before setData is first called.
     */
    private List<SelectedCar> rows = new ArrayList<SelectedCar>();

    CarSeriesAdapter(Context context) {
        this.context = context;
    }

    /** Shows a copy of the rows. */
    void setData(List<SelectedCar> rows) {
        this.rows = new ArrayList<SelectedCar>(rows);
        // Without this the list keeps drawing the old rows and the old count after the data
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types let the list hand back a header view only for headers and a model view
        // only for models, so getView can reuse convertView without checking which layout it
        // holds.
        return rows.get(position).isCategory ? 1 : 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedCar car = rows.get(position);
        // A header shows mdYear followed by the year_unit string; for example, mdYear 2015 shows
        // "2015" with that unit appended.
        if (car.isCategory) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.selected_car_item_category_bar, null);
            }
            ((TextView) convertView.findViewById(R.id.category_year)).setText(car.mdYear + context.getString(R.string.year_unit));
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.selected_car_item, null);
        }
        ((TextView) convertView.findViewById(R.id.selected_car_brand)).setText(car.vehicleTitle);
        ((TextView) convertView.findViewById(R.id.selected_car_price)).setText(context.getString(R.string.newcar_guide_price, car.guidePrice));
        ImageView image = (ImageView) convertView.findViewById(R.id.selectd_car_image);
        // With no modelPic the placeholder is set directly, so a recycled view does not keep the
        // picture of the row it showed before.
        if (DataUtil.isEmpty(car.modelPic)) {
            image.setImageResource(R.drawable.auction_no_data);
        } else {
            // modelPic is treated as a path under Proxyer.serverImageURL; the same placeholder
            // drawable is passed along to the loader.
            ImageLoaderUtil.download(Proxyer.serverImageURL + car.modelPic, image, R.drawable.auction_no_data);
        }
        return convertView;
    }
}
