/*
 * Supplies the four share-sheet cells, each a TextView with its platform icon above its label.
 * Positions 0 to 3 index NAMES and ICONS in parallel, so both arrays must keep the same length and
 * order.
 */
package com.solvirio.autostreets.share;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/**
 * The share sheet's grid: WeChat, Moments, QQ and QZone, in the order of the platforms of
 * ShareSheetDialog.share(position).
 */
public class ShareAdapter extends BaseAdapter {
    static final String[] NAMES = {"微信好友", "朋友圈", "QQ", "QQ空间"};
    /**
     * Read by the same index as NAMES; getCount uses NAMES.length, so a shorter array here would
     * throw at the last position.
     */
    private static final int[] ICONS = {R.drawable.share_wechat, R.drawable.share_moments, R.drawable.share_qq, R.drawable.share_qzone};
    private final Activity activity;

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, but every property is set again below, so nothing from
        // another position carries over.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 8 dp in pixels: at density 3 this gives 24 px above and below the label and 12 px
        // between icon and label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, padding, 0, padding);
        item.setCompoundDrawablePadding(padding / 2);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.setTextColor(activity.getResources().getColor(R.color.grey_666666));
        item.setText(NAMES[position]);
        item.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        return item;
    }
}
