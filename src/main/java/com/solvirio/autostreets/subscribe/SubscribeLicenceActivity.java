/*
 * Lets the user pick licence-plate prefixes, each a province abbreviation plus a letter, and
 * returns them to the caller. A ListView of provinces drives a RecyclerView of letters: choosing a
 * province sets city and reloads the letters, and letter clicks add or remove entries in mDate.
 * mDate is the shared state that every handler edits. It is seeded from the incoming selectedItem
 * extra and sent back on save. ButterKnife.bind must run before initViews, which uses the bound
 * views.
 */
package com.solvirio.autostreets.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.evaluate.util.RecyclerViewClickListener;
import com.solvirio.autostreets.subscribe.adapter.MenuDialogAdapter;
import com.solvirio.autostreets.subscribe.adapter.MenuDialogToAdapter;
import com.solvirio.autostreets.subscribe.bean.LetterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SubscribeLicenceActivity extends AppCompatActivity {

    @Bind(R.id.listview)
    ListView mListView;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    /**
     * Province whose letters are being edited, and the key for new letter entries. Choosing row 0
     * of the province list leaves it unchanged.
     */
    public String city = "不限";
    /**
     * Each element is a single-entry map from a province to one chosen letter, so a province with
     * several letters appears in several elements.
     */
    List<Map<String, LetterBean>> mDate = new ArrayList<>();
    String[] listCity = {"不限", "藏", "川", "鄂", "甘", "赣", "贵", "桂", "黑", "沪", "冀", "吉", "晋", "津",
            "京", "辽", "鲁", "蒙", "闽", "宁", "青", "琼", "陕", "苏", "皖", "湘", "新", "渝", "豫", "粤",
            "云", "浙"};

    /**
     * A choice's LetterBean id is its index in this array, so id 0 is 不限 for that province.
     */
    String[] listLetter = {"不限", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private MenuDialogAdapter mListAdapter;
    private MenuDialogToAdapter adapter;
    private Context mContext;
    private Set<String> selectedItem = new TreeSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_licence);
        ButterKnife.bind(this);

        actionbarTitle.setText(R.string.select_Licence);

        mContext = this;
        initViews();
    }

    private void initViews() {
        // Replaces the empty TreeSet with the caller's set. The set is null when no extra was
        // passed, and the extra must be a TreeSet or the cast throws.
        selectedItem = (TreeSet<String>) getIntent().getSerializableExtra("selectedItem");

        if (selectedItem != null) {
            for (String str : selectedItem) {
                // Each entry must be at least two characters long: the province first, then the
                // letter. For example, 川A gives province 川, letter A and id 1.
                String cityCN = str.substring(0, 1);
                String letters = str.substring(1, 2);
                List<String> cityCNList = Arrays.asList(listCity);
                List<String> letterList = Arrays.asList(listLetter);
                // A second character of 牌 is stored as 不限 with id 0.
                if (letters.equals("牌")) {
                    letters = "不限";
                }
                // indexOf yields -1 for a character not in listLetter, and that id is stored
                // unchanged.
                int letterId = letterList.indexOf(letters);
                LetterBean lb = new LetterBean();
                lb.setId(letterId);
                lb.setLetter(letters);
                Map<String, LetterBean> mapSelect = new HashMap<>();
                mapSelect.put(cityCN, lb);
                mDate.add(mapSelect);
            }

        }

        mListAdapter = new MenuDialogAdapter(this, listCity);
        mListAdapter.setHasDivider(false);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListAdapter != null) {
                    mListAdapter.setSelectedPos(position);
                }
                if (adapter != null) {
                    adapter.setSelectedPos(-1);
                }

                // Row 0 (不限) hides the letters, resets their data set and drops the picks for
                // every province.
                if (position == 0) {
                    recyclerView.setVisibility(View.GONE);
                    adapter.updateDataSet(listLetter);
                    adapter.notifyDataSetChanged();
                    mDate.clear();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);

                    city = listCity[position];

                    if (adapter == null) {
                        adapter = new MenuDialogToAdapter(mContext, listLetter);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.updateDataSet(listLetter);
                        adapter.toggleCityItems(listCity[position], mDate);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new MenuDialogToAdapter(this, listLetter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Letter 不限 stands for the whole province: it is checked and added, then every
                // other entry for city is removed. For example, with 川A, 川B and 京C picked while in
                // 川, the list ends as 京C, 川不限.
                if (position == 0) {
                    adapter.updateDataSet(listLetter);
                    adapter.notifyDataSetChanged();
                    adapter.setItemChecked(position, true);
                    Map<String, LetterBean> map = new LinkedHashMap<>();
                    LetterBean letterBean = new LetterBean();
                    letterBean.setId(position);
                    letterBean.setLetter(listLetter[position]);
                    map.put(city, letterBean);
                    mDate.add(map);

                    int i = 0;
                    while (i < mDate.size()) {
                        Map<String, LetterBean> maps = mDate.get(i);
                        if (maps.get(city) != null && maps.get(city).getId() != position) {
                            mDate.remove(i);
                            // Stepping back after a removal stops the element that shifted into
                            // index i from being skipped.
                            i--;
                        }
                        i++;
                    }

                } else {
                    // Picking a specific letter first removes this province's 不限 entry and
                    // unchecks row 0, so 不限 and specific letters are not kept together.
                    int i = 0;
                    while (i < mDate.size()) {
                        Map<String, LetterBean> maps = mDate.get(i);
                        if (maps.get(city) != null) {
                            if (maps.get(city).getLetter().equals("不限")) {
                                mDate.remove(i);
                                i--;
                                adapter.setItemChecked(0, false);
                                adapter.updateDataSet(listLetter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        i++;
                    }

                    // A click on a checked letter unchecks it and removes its entry; otherwise the
                    // letter is checked and added under city.
                    boolean selected = adapter.isItemChecked(position);
                    if (selected) {
                        adapter.setItemChecked(position, false);
                        for (int j = 0; j < mDate.size(); j++) {
                            Map<String, LetterBean> maps = mDate.get(j);
                            if (maps.get(city) != null && maps.get(city).getId() == position) {
                                mDate.remove(j);
                            }
                        }
                    } else {
                        adapter.setItemChecked(position, true);
                        Map<String, LetterBean> map = new LinkedHashMap<>();
                        LetterBean letterBean = new LetterBean();
                        letterBean.setId(position);
                        letterBean.setLetter(listLetter[position]);
                        map.put(city, letterBean);
                        mDate.add(map);
                    }

                    // Only the clicked row is redrawn here; row 0 was already refreshed above when
                    // it was unchecked.
                    adapter.notifyItemChanged(position);
                }
            }
        }));
    }

    /**
     * Handles the back, save and reset controls, told apart by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.city_save:
                Intent intent = new Intent();
                // With no province chosen and no selections, only "menu" = 不限 is returned.
                // Otherwise the selection list is returned as selectedItem.
                if (city.equals("不限") && mDate.isEmpty()) {
                    intent.putExtra("menu", "不限");
                } else if (city != null) {
                    intent.putExtra("selectedItem", (Serializable) mDate);
                }
                // Save returns result code 1004. Back closes without calling setResult.
                setResult(1004, intent);
                finish();
                break;
            case R.id.city_reset:
                // Reset clears every pick and the letter data, but leaves city and the visibility
                // of the letter list as they are.
                adapter.updateDataSet(listLetter);
                adapter.notifyDataSetChanged();
                mDate.clear();
                break;
        }
    }

}
