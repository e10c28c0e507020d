/*
 * Shows the brand list in a ListView made in code and requests it as soon as the view is created.
 * The selectBrands reply goes into the shared BrandManager, and the list then copies
 * BrandManager's pinned list, where entries with bPined set are letter headers and the rest are
 * brands. Only a tap on a real brand with a sid, while the host implements BrandSelectListener,
 * reaches the host as a SelectedBrand.
 */
package com.solvirio.autostreets.newcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.libs.utils.ImageLoaderUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-car brands (replacement/selectBrands) under their first letters. A tapped brand is told
 * to the host activity, which implements {@link BrandSelectListener} (argument "KEY_FROM" names
 * the caller; 10001 is the quick sign-up).
 */
public class BrandListFragment extends Fragment {
    /**
     * Changed only in the runOnUiThread block, on the thread where the adapter reads it.
     */
    private final List<Brand> brands = new ArrayList<>();
    private BrandAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new BrandAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Brand brand = brands.get(position);
            // Taps on letter headers, on brands without a sid, or in a host that does not
            // implement the listener are ignored.
            if (brand.bPined || brand.sid == null || !(getActivity() instanceof BrandSelectListener)) {
                return;
            }
            SelectedBrand selected = new SelectedBrand();
            selected.sid = brand.sid;
            selected.brand = brand.brand;
            selected.logoUrl = brand.logoUrl;
            ((BrandSelectListener) getActivity()).onBrandSelected(selected);
        });
        Proxyer.getInstance().selectBrands(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject response) {
                // Runs on whatever thread delivers the reply; only the copy into brands below is
                // moved to the UI thread.
                BrandManager.getInstance().refreshBrandList(response);
                FragmentActivity activity = getActivity();
                // After the fragment is detached getActivity is null, and brands is left as it
                // was.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        brands.clear();
                        brands.addAll(BrandManager.getInstance().getBrandPinnedList());
                        adapter.notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        return list;
    }

    /** Letter rows (brand_title_item) and brand rows (brand_item). */
    private class BrandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts: header rows and brand rows.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows are type 1 and brand rows type 0, so the list only recycles a view into
            // a row of the same layout; without this a header view could reach the brand branch,
            // which looks up brand_name and brand_icon.
            return brands.get(position).bPined ? 1 : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Brand brand = brands.get(position);
            if (brand.bPined) {
                if (view == null) {
                    view = View.inflate(getActivity(), R.layout.brand_title_item, null);
                }
                ((TextView) view.findViewById(R.id.value)).setText(brand.brandFlag);
                return view;
            }
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.brand_item, null);
            }
            ((TextView) view.findViewById(R.id.brand_name)).setText(brand.brand);
            ImageLoaderUtil.download(brand.logoUrl, (ImageView) view.findViewById(R.id.brand_icon), R.drawable.online_car);
            return view;
        }
    }
}
