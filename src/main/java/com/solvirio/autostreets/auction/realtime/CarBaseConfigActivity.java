/*
 * Shows a vehicle's feature items and its accessories as two tabs that share one TableLayout. init
 * reads all data once from Intent extras and attaches the tab listeners. switchStatus recolors the
 * tab buttons, shows the matching underline and notice, hides the other pair, then rebuilds the
 * table from the selected data set. Taps on either tab go through onClick to switchStatus.
 * ButterKnife must bind the views before init runs, because init and switchStatus use the bound
 * fields directly.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CarBaseConfigActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys that callers use when starting this screen; KEY_VEHICLE_ID is not read anywhere
     * in this class.
     */
    public static final String KEY_VEHICLE_ID = "KEY_CAR_INFO";
    public static final String STATUS_CONFIG = "status_config";
    public static final String KEY_FI = "featureItem";
    public static final String KEY_AC_LIST = "accessoryList";
    public static final String KEY_AC_DESC = "accessoryDesc";

    @Bind(R.id.bt_baseconfig)
    Button btBaseconfig;
    @Bind(R.id.v_line_baseconfig)
    View vLineBaseconfig;
    @Bind(R.id.bt_annex)
    Button btAnnex;
    @Bind(R.id.v_line_annex)
    View vLineAnnex;
    @Bind(R.id.tl_config)
    TableLayout tlConfig;
    @Bind(R.id.ll_baseconfig)
    LinearLayout llBaseconfig;
    @Bind(R.id.tv_notice1)
    TextView tvNotice1;
    @Bind(R.id.tv_notice2)
    TextView tvNotice2;

    /**
     * switchStatus stores any value here, but a value other than 1 or 2 changes nothing on screen.
     */
    public int status;//1:基本配置  2:随车附件
    private ArrayList<String> featureItem;
    private String accessoryDesc;
    private List<RealtimeAuctionVehicleNewBean.AccessoryBean> accessoryList;

    /**
     * These hold color resource ids, not color values; getColour resolves them when a tab is
     * restyled.
     */
    private final int SelColor = R.color.green_ACB842;
    private final int DefColor = R.color.grey3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("基本配置");
        setContentView(R.layout.activity_car_baseconfig);
        // Binding has to come before init, since init attaches listeners to the bound buttons.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Without an intent, no tab listeners are attached and the table is never filled.
        if (intent != null) {
            // A caller that passes no status gets the base-configuration tab.
            status = intent.getIntExtra(STATUS_CONFIG, 1);
            btBaseconfig.setOnClickListener(this);
            btAnnex.setOnClickListener(this);
            featureItem = intent.getStringArrayListExtra(KEY_FI);
            accessoryDesc = intent.getStringExtra(KEY_AC_DESC);
            // The caller must store a Serializable list of AccessoryBean under KEY_AC_LIST; a
            // missing extra gives null, and the accessory tab then shows no rows.
            accessoryList = (List<RealtimeAuctionVehicleNewBean.AccessoryBean>) intent.getSerializableExtra(KEY_AC_LIST);
            switchStatus(status);
        }
    }

    private void initConfig() {
        // Both tabs draw into tlConfig, so clearing it first keeps repeated tab switches from
        // stacking duplicate rows.
        tlConfig.removeAllViews();
        tlConfig.setDividerDrawable(null);
        TableRow tableRow;
        if (featureItem != null) {
            String[] strings = featureItem.toArray(new String[featureItem.size()]);
            int rowCount;
            // Row count is the item count divided by two, rounded up. For example, 5 features give
            // 3 rows holding items 0–1, 2–3 and 4.
            if (strings.length % 2 == 0)
                rowCount = strings.length / 2;
            else
                rowCount = strings.length / 2 + 1;
            for (int i = 0; i < rowCount; i++) {
                String text_1 = strings[2 * i];
                tableRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.item_car_config, null);
                ((TextView) tableRow.findViewById(R.id.tv_1)).setText(text_1);
                // Only the last row of an odd-sized list fails this test. INVISIBLE hides its
                // second icon and text but keeps their space in the row.
                if (2 * i + 1 < strings.length) {
                    String text_2 = strings[2 * i + 1];
                    ((TextView) tableRow.findViewById(R.id.tv_2)).setText(text_2);
                } else {
                    tableRow.findViewById(R.id.iv_2).setVisibility(View.INVISIBLE);
                    tableRow.findViewById(R.id.tv_2).setVisibility(View.INVISIBLE);
                }
                tlConfig.addView(tableRow);
            }
        }
    }

    private void initAnnex() {
        tlConfig.removeAllViews();
        TableRow tableRow;
        String[] names;
        String[] options;
        // A null list skips the table, but the description below is still applied. An empty list
        // produces no rows.
        if (accessoryList != null) {
            names = new String[accessoryList.size()];
            options = new String[accessoryList.size()];
            for (int i = 0; i < accessoryList.size(); i++) {
                names[i] = accessoryList.get(i).getName();
                options[i] = accessoryList.get(i).getOption();
            }
            // Builds one name/option row per accessory, in list order.
            for (int i = 0; i < names.length; i++) {
                tableRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.item_car_annex, null);
                ((TextView) tableRow.findViewById(R.id.tv_1)).setText(names[i]);
                ((TextView) tableRow.findViewById(R.id.tv_2)).setText(options[i]);
                tlConfig.addView(tableRow);
            }
        }
        // An empty or null description leaves tvNotice2 with whatever text it already shows.
        if (!TextUtils.isEmpty(accessoryDesc)) {
            tvNotice2.setText("" + accessoryDesc);
        }
    }

    /**
     * Public, so it can be called after init to change tabs. Each call rebuilds the table from the
     * fields that init filled.
     */
    public void switchStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
                setTitle("基本配置");
                btBaseconfig.setTextColor(getColour(SelColor));
                vLineBaseconfig.setVisibility(View.VISIBLE);
                tvNotice1.setVisibility(View.VISIBLE);
                btAnnex.setTextColor(getColour(DefColor));
                vLineAnnex.setVisibility(View.INVISIBLE);
                tvNotice2.setVisibility(View.GONE);
                initConfig();
                break;
            case 2:
                setTitle("随车附件");
                btAnnex.setTextColor(getColour(SelColor));
                vLineAnnex.setVisibility(View.VISIBLE);
                tvNotice2.setVisibility(View.VISIBLE);
                btBaseconfig.setTextColor(getColour(DefColor));
                vLineBaseconfig.setVisibility(View.INVISIBLE);
                tvNotice1.setVisibility(View.GONE);
                initAnnex();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped button's id picks the tab; other ids are ignored.
        switch (v.getId()) {
            case R.id.bt_baseconfig:
                switchStatus(1);
                break;
            case R.id.bt_annex:
                switchStatus(2);
                break;
            default:
                break;
        }
    }
}
