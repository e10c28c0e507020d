/*
 * Shows a vertical list of trade protocols fetched from the network and opens a detail screen for
 * the tapped one. onCreate binds views, builds the adapter with its click handler, attaches it to
 * the RecyclerView and only then requests the list. The response is parsed on the UI thread into
 * SXProtocolData items and handed to the shared adapter, and a tap starts SXProtocolActivity with
 * that item's name and value.
 */
package com.solvirio.autostreets.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.beans.SXProtocolData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SXTradeProtocolActivity extends AppCompatActivity {

    @Bind(R.id.lv_protocol_list)
    RecyclerView mRecyclerView;

    private SXTradeProtocolAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_protocol);
        // Must run before initRecyclerView, which uses the mRecyclerView field filled in here.
        ButterKnife.bind(this);

        initNavigationBar();
        // The adapter is created before initRecyclerView so that setAdapter receives a non-null
        // adapter.
        initAdapter();
        initRecyclerView();
        requestProtocolList();
    }

    private void initNavigationBar() {
        ((TextView) findViewById(R.id.actionbar_title)).setText("交易规则");
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SXTradeProtocolAdapter();
        mAdapter.setOnClickListener(new SXTradeProtocolAdapter.OnClickListener() {
            @Override
            public void onItemClick(SXProtocolData protocolData) {
                Intent intent = new Intent(SXTradeProtocolActivity.this, SXProtocolActivity.class);
                intent.putExtra("TITLE", protocolData.getName());
                intent.putExtra("PROTOCOL_VALUE", protocolData.getValue());
                // ONLY_SHOW is always true from this screen; TITLE and PROTOCOL_VALUE come
                // straight from the tapped item.
                intent.putExtra("ONLY_SHOW", true);
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SXTradeProtocolActivity.this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestProtocolList() {
        Proxyer.getInstance().getProtocolList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                // Adapter changes and notifyDataSetChanged must happen on the main thread, so the
                // parsing and the update are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<SXProtocolData> list = new ArrayList<>();
                        // optJSONArray yields null when data is missing or is not an array; in
                        // that case, or when the array is empty, the adapter is left untouched and
                        // keeps whatever list it had.
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray != null) {
                            if (dataArray.length() != 0) {
                                for (int i = 0; i < dataArray.length(); ++i) {
                                    // Each element is re-serialized and parsed by fastjson
                                    // separately, so a JSONException on one index skips only that
                                    // entry: with three entries where the second fails, the
                                    // adapter receives two.
                                    try {
                                        SXProtocolData data = JSON.parseObject(((JSONObject) dataArray.get(i)).toString(), SXProtocolData.class);
                                        if (data != null) {
                                            list.add(data);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                mAdapter.setProtocolList(list);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errDesp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        });
    }
}
