/*
 * Shows a list screen whose rows come from one server reply. onCreate sets the title, wires an
 * adapter over the shared items list and then calls the subclass's load(), which sends the request
 * with this activity as callback. onSuccess pulls the JSON array out of the reply, lets Gson turn
 * it into T[] and refills items, and the adapter and empty label follow. onFailure only shows the
 * message, and a tap hands the row's item to onPicked.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A titled list of the maintenance screens (stores, consultants, cars, times), loaded with one
 * ApiClient2 request: the reply's data is the list, or holds it as dataArray. A subclass says how
 * a row reads and what a tap does.
 */
abstract class MaintainListActivity<T> extends AppCompatActivity implements ApiCallback, AdapterView.OnItemClickListener {
    final List<T> items = new ArrayList<>();
    /**
     * Gson needs the array class because T is erased at run time; a subclass passes e.g.
     * StoreData[].class.
     */
    private final Class<T[]> arrayType;
    private ArrayAdapter<T> adapter;
    private TextView emptyView;

    MaintainListActivity(Class<T[]> arrayType) {
        this.arrayType = arrayType;
    }

    abstract int titleRes();

    abstract void load();

    abstract String titleOf(T item);

    abstract String subtitleOf(T item);

    abstract void onPicked(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_simple_list);
        ((TextView) findViewById(R.id.maintain_list_title)).setText(titleRes());
        emptyView = (TextView) findViewById(R.id.maintain_list_empty);
        // The adapter wraps items itself, so refilling that list and calling notifyDataSetChanged
        // is enough to redraw.
        adapter = new ArrayAdapter<T>(this, R.layout.maintain_two_line_item, R.id.maintain_item_title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and writes toString() into the title
                // view; the next two lines overwrite that text.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.maintain_item_title)).setText(titleOf(getItem(position)));
                ((TextView) row.findViewById(R.id.maintain_item_subtitle)).setText(subtitleOf(getItem(position)));
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.maintain_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Runs last because the reply handler uses adapter and emptyView, which must already be
        // set.
        load();
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray rows = response.optJSONArray("data");
        // Example: {"data":[...]} is used directly; {"data":{"dataArray":[...]}} takes the inner
        // array; with neither, rows stays null.
        if (rows == null && response.optJSONObject("data") != null) {
            rows = response.optJSONObject("data").optJSONArray("dataArray");
        }
        // Cleared before refilling so a second reply replaces the rows instead of adding to them;
        // with no array the list ends empty and the empty label shows.
        items.clear();
        if (rows != null) {
            items.addAll(Arrays.asList(new Gson().fromJson(rows.toString(), arrayType)));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String code, String message) {
        // The list keeps whatever it held before.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, as the list has no header rows.
        onPicked(items.get(position));
    }
}
