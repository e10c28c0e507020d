/*
 * Turns the cancel activity's reasons into rows. The reasons array and the selected position are
 * read from the activity on every call, so after the activity changes either one,
 * notifyDataSetChanged is enough to redraw the list.
 */
package com.solvirio.autostreets.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/** The cancel screen's reasons, each with the check shown on the one picked. */
public class CancelReasonAdapter extends BaseAdapter {
    private final Context context;
    private final BookOrderCancelActivity activity;

    public CancelReasonAdapter(Context context, BookOrderCancelActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The activity's reasons array must be set before the list asks for its count.
        return activity.reasons.length;
    }

    @Override
    public String getItem(int position) {
        return activity.reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.maintain_cancel_reason_item, parent, false);
        ((TextView) row.findViewById(R.id.maintenance_cancel_order_reason)).setText(getItem(position));
        // INVISIBLE keeps the check's space, so a row has the same layout whether or not it is
        // picked. A recycled row gets its visibility set again here every time.
        row.findViewById(R.id.maintenance_cancel_order_reason_check)
                .setVisibility(position == activity.selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
