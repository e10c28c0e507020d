/*
 * Binds each order in the host activity's filteredOrders to a row and picks the row's action
 * buttons from its status. The adapter holds no copy: count and items are read from that list on
 * each call, so the activity must call notifyDataSetChanged after changing it. Clicks are not
 * handled here; the row, cancel and submit views all get the same listener and carry the position
 * as their tag, so the listener can tell which order was hit and, by view id, which control.
 */
package com.solvirio.autostreets.maintain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.DateUtils;

/**
 * The rows of the maintenance order list (the list's filtered orders). A row and its buttons carry
 * their position as tag and go to the list's click listener; the buttons follow the status: pay or
 * cancel (0), cancel (8), rate (11), confirm done (4).
 */
public class OrderListAdapter extends BaseAdapter {
    private final BookOrderListActivity activity;
    private final View.OnClickListener listener;

    public OrderListAdapter(BookOrderListActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return activity.filteredOrders.size();
    }

    @Override
    public MaintainOrder getItem(int position) {
        return activity.filteredOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, which is why every view below is set
        // again on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.maintain_order_list_item, parent, false);
        MaintainOrder order = getItem(position);
        ((TextView) row.findViewById(R.id.maintain_order_name)).setText(order.getMaintainName());
        ((TextView) row.findViewById(R.id.maintain_order_status)).setText(order.getStatusDesc());
        ((TextView) row.findViewById(R.id.maintain_order_store)).setText(order.getStoreName());
        ((TextView) row.findViewById(R.id.maintain_order_time))
                .setText(DateUtils.format(order.getAppointTime(), "yyyy/MM/dd HH:mm"));
        ((TextView) row.findViewById(R.id.maintain_order_amount)).setText(order.getAmount());
        Button cancel = (Button) row.findViewById(R.id.maintain_order_cancel_btn);
        Button submit = (Button) row.findViewById(R.id.maintain_order_submit_btn);
        // Reset first: a recycled row may still show the buttons of the order it held before.
        cancel.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);
        // A null status throws NullPointerException, as a switch on a String calls hashCode.
        // Example: "0" shows cancel and a pay button, "8" only submit labelled as cancel, "3"
        // neither.
        switch (order.getStatus()) {
            case "0":
                cancel.setVisibility(View.VISIBLE);
                submit.setText(R.string.pay);
                break;
            case "8":
                submit.setText(R.string.cancelBtn);
                break;
            case "11":
                submit.setText(R.string.comment);
                break;
            case "4":
                submit.setText(R.string.confirm_order);
                break;
            default:
                submit.setVisibility(View.GONE);
                break;
        }
        View item = row.findViewById(R.id.list_item);
        for (View view : new View[]{item, cancel, submit}) {
            // The tag is an Integer position into filteredOrders, set again on each bind because a
            // recycled row carries an old one.
            view.setTag(position);
            view.setOnClickListener(listener);
        }
        return row;
    }
}
