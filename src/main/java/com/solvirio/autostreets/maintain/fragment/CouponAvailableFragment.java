/*
 * Shows a list of coupons that the host fills with setCoupons; the view is a plain ListView built
 * in code. Rows show each coupon's name and amount, and a tap copies that coupon into a Coupon and
 * opens CouponDgActivity with it under KEY_COUPON_FLAG. The adapter and setCoupons share the
 * coupons list, so the order of calls does not matter: coupons set before the view exists appear
 * once the adapter is made.
 */
package com.solvirio.autostreets.maintain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.gift.Coupon;
import com.solvirio.autostreets.maintain.CouponDgActivity;
import com.solvirio.autostreets.maintain.CouponItem;

import java.util.ArrayList;
import java.util.List;

/** The coupons the member can use now; a tap shows one in the coupon dialog. */
public class CouponAvailableFragment extends Fragment {
    /**
     * Owned by this fragment; setCoupons copies into it, so later changes to the caller's list do
     * not show.
     */
    private final List<CouponItem> coupons = new ArrayList<>();
    private ArrayAdapter<CouponItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<CouponItem>(inflater.getContext(), R.layout.maintain_coupon_item, R.id.coupon_item_name, coupons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Items must be CouponItem; setCoupons takes a raw List, so another element type
                // fails only here or on a tap, with ClassCastException.
                CouponItem item = getItem(position);
                ((android.widget.TextView) row.findViewById(R.id.coupon_item_name)).setText(item.getName());
                ((android.widget.TextView) row.findViewById(R.id.coupon_item_price)).setText(item.getAmount());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponItem item = coupons.get(position);
                Coupon coupon = new Coupon();
                coupon.name = item.getName();
                // The dialog text is the name, a space and the amount, e.g. name "Oil" and amount
                // "20" give "Oil 20".
                coupon.msg = item.getName() + " " + item.getAmount();
                coupon.startTime = item.getStartTime();
                coupon.endTime = item.getEndTime();
                Intent intent = new Intent(getActivity(), CouponDgActivity.class);
                intent.putExtra("KEY_COUPON_FLAG", coupon);
                startActivity(intent);
            }
        });
        return list;
    }

    @SuppressWarnings("unchecked")
    public void setCoupons(List coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        // Null before onCreateView; then only the list is filled, and the adapter picks it up when
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
