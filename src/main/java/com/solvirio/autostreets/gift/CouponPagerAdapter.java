/*
 * Builds each page as a fresh ListView over the list that the hosting MyCouponActivity returns for
 * that page index, and binds price, name and validity into gift_coupon_item rows. A tap on a row
 * copies the coupon's fields into an Intent for CouponDetailsActivity. The fragment supplies both
 * the tab titles and the activity, so it must be attached to a MyCouponActivity whenever pages are
 * built.
 */
package com.solvirio.autostreets.gift;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.solvirio.autostreets.R;

import java.util.List;

/**
 * The three coupon pages of MyCouponActivity (unused, used, expired), each a list of that
 * category's coupons; a tap opens the coupon's details. Pages are rebuilt on every change.
 */
public class CouponPagerAdapter extends PagerAdapter {
    /**
     * The page index selects the title here and is also the category passed to getCoupons.
     */
    private static final int[] TITLES = {R.string.coupon_tab_unused, R.string.coupon_tab_used, R.string.coupon_tab_expired};
    private final Fragment fragment;

    public CouponPagerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getString(TITLES[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        // The cast fails if the fragment is hosted by any other activity; the row adapter and the
        // click handler both read this one list.
        final List<Coupon> coupons = ((MyCouponActivity) fragment.getActivity()).getCoupons(position);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<Coupon>(context, R.layout.gift_coupon_item, coupons) {
            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // A recycled row is reused when the ListView offers one; a row is inflated only
                // otherwise.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.gift_coupon_item, parent, false);
                Coupon coupon = getItem(index);
                ((TextView) row.findViewById(R.id.coupon_item_price)).setText(coupon.voucherPrice + "元");
                ((TextView) row.findViewById(R.id.coupon_item_name)).setText(coupon.name);
                ((TextView) row.findViewById(R.id.coupon_item_date)).setText(coupon.getValidDate());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Reads the same list the adapter shows, so the tapped position matches its
                // coupon.
                Coupon coupon = coupons.get(index);
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("voucherCode", coupon.voucherCode);
                intent.putExtra("voucherPrice", coupon.voucherPrice);
                intent.putExtra("periodValidity", coupon.getValidDate());
                intent.putExtra("receiveChannel", coupon.receiveChannel);
                intent.putExtra("voucherRules", coupon.voucherRules);
                // A null limit text is sent as an empty string; the other extras go as they are,
                // nulls included.
                intent.putExtra("voucherDesc", coupon.msg == null ? "" : coupon.msg);
                context.startActivity(intent);
            }
        });
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone, so notifyDataSetChanged calls destroyItem and
        // instantiateItem again and the lists are fetched anew.
        return POSITION_NONE;
    }
}
