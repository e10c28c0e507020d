/*
 * Shows a list of fee titles with their values, both string arrays taken from the launching
 * intent's extras. onCreate loads the arrays into fields and attaches FeeListAdapter, which reads
 * those fields directly and draws the last row in red. The home button closes the screen.
 */
package com.solvirio.autostreets.auction.online;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

/**
 * 费用明细
 */
public class FeeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra keys for the value and title arrays; callers pass both as String[] in the same row
     * order.
     */
    public static final String KEY_FEE_VALUE = "KEY_FEE_VALUE";
    public static final String KEY_FEE_TITLE = "KEY_FEE_TITLE";


    public static final int TYPE_ITEM_COMMISSION = 0;
    public static final int TYPE_ITEM_LICENCE_FEE = 1;
    public static final int TYPE_ITEM_HOUSE_FEE = 2;
    public static final int TYPE_ITEM_PARKING_FEE = 3;
    public static final int TYPE_ITEM_POSTING_FEE = 4;


    String[] feeTitle;
    String[] feeValue;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fee_detail);
        setContentView(R.layout.fee_list);
        // The resource array is only a default. Any extras bundle replaces it, and
        // Bundle.getStringArray returns null for a missing key, which leaves the list empty.
        feeTitle = getResources().getStringArray(R.array.fee_detail_array);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            feeTitle = bundle.getStringArray(KEY_FEE_TITLE);
            feeValue = bundle.getStringArray(KEY_FEE_VALUE);
        }
        listView = (ListView) findViewById(R.id.fee_list);
        listView.setAdapter(new FeeListAdapter());
        listView.setOnItemClickListener(this);
    }



    class FeeListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Null titles give an empty list. The row count follows the titles, so the values
            // array, when present, must be at least as long.
            if (feeTitle==null){
                return 0;
            }else {
                return feeTitle.length;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row instead of reusing convertView, so only the last row
            // needs its colour changed and the other rows keep the layout's defaults.
            View view = View.inflate(FeeDetailActivity.this, R.layout.fee_des_item, null);
            ((TextView) view.findViewById(R.id.item_title)).setText(feeTitle[position]);
            ((TextView) view.findViewById(R.id.item_value)).setText(feeValue == null ? null : feeValue[position]);
            // Example: with four titles, only position 3 gets red title and value text.
            if (position == feeTitle.length-1){
                ((TextView) view.findViewById(R.id.item_title)).setTextColor(getResources().getColor(R.color.red_d90000));
                ((TextView) view.findViewById(R.id.item_value)).setTextColor(getResources().getColor(R.color.red_d90000));
            }
            return view;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the activity, and the event is still passed on to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
