/*
 * Shows the body appearance damage of a checked vehicle. CarDescriptionAdapter renders the list of
 * CarDescription items, and numbered dots are drawn over a fixed-size header area at each item's
 * coordinates. The list comes from the VehicleCheckData constructor or, after recreation through
 * the no-argument constructor, from saved instance state; onSaveInstanceState writes it back under
 * KEY_CONTENT. Tapping a row gathers every item that has a damage image and opens
 * CarCheckImgActivity on that gallery, starting at the tapped row's picture.
 */
package com.solvirio.autostreets.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.model.VehicleCheckData;
import com.solvirio.autostreets.newauction.CarCheckImgActivity;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;

/**
 * 车身外观描述fragment
 *
 */
@SuppressLint("ValidFragment")
public class CarAppearanceFragment extends BaseFragment{
    ListView mListView;
    CarDescriptionAdapter adapter;
    private TextView mIntact;
    RelativeLayout headLayout;
    /**
     * 外观描述item
     */
    private ArrayList<CarDescription> datas;

    /**
     * Bundle key for the saved item list, shared by onCreate and onSaveInstanceState.
     */
    private static final String KEY_CONTENT = "KEY_CONTENT";
    public CarAppearanceFragment(VehicleCheckData data){
        if(data != null){
            datas = data.appearanceDescData;
        }
    }
    /**
     * Used when the system recreates the fragment; the list then comes only from the saved state.
     */
    public CarAppearanceFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)){
            datas = (ArrayList<CarDescription>) savedInstanceState.getSerializable(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (datas!=null)
        {
            outState.putSerializable(KEY_CONTENT, datas);
        }
    }
    LayoutInflater inflater;
    @Override
    public View onInfluteView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        View view = inflater.inflate(R.layout.car_appearance_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.listview);
        mIntact = (TextView) view.findViewById(R.id.intact_tv);
        // A null list shows nothing; an empty one shows the intact text instead of rows.
        if(datas != null){
            if(datas.size() == 0){
                mIntact.setVisibility(View.VISIBLE);
            }else {
                if(adapter == null){
                    adapter = new CarDescriptionAdapter(datas, inflater,getActivity());
                }
                mListView.setAdapter(adapter);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ArrayList<String> damgeImgs = new ArrayList<String>();
                ArrayList<String> itemNames = new ArrayList<String>();
                int imagePosition = 0;
                // Example: rows 0 and 2 have images and row 1 has none. Tapping row 2 gives
                // imagePosition 1, and tapping row 1 also gives 1, opening on the next picture
                // after it. Rows without an image are skipped in both lists, so names and pictures
                // stay index-aligned.
                for (int i = 0; i < datas.size(); i++) {
                    String damgeImgPath = datas.get(i).damgeImg;
                    if (damgeImgPath != null) {
                        // The tapped row's picture is at the count of pictures before it.
                        if (i < position) {
                            imagePosition++;
                        }
                        // The cut is by length alone: a path made of the fixed prefix string
                        // followed by a/b.jpg becomes /a/b.jpg, keeping the slash.
                        if(damgeImgPath.contains("http")){
                            damgeImgPath = damgeImgPath.substring("http://images.cardemo.example/".length()-1,damgeImgPath.length());
                        }
                        damgeImgs.add(damgeImgPath);
                        itemNames.add(datas.get(i).itemName);
                    }
                }
                Intent intent = new Intent(getActivity(), CarCheckImgActivity.class);
                intent.putExtra("img_data", damgeImgs);
                intent.putExtra("name", itemNames);
                intent.putExtra("title", getString(com.solvirio.autostreets.R.string.appearance));
                intent.putExtra("position", imagePosition);
                getActivity().startActivity(intent);
            }
        });
        headLayout = (RelativeLayout) view.findViewById(R.id.layout);
        int width = (int) Util.getPXWithDIP(getActivity(), 261);
        int height = (int) Util.getPXWithDIP(getActivity(), 180);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headLayout.setLayoutParams(params);
        // Runs after headLayout is assigned, because the dots are added to it.
        buildBadDot();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Labels dots 1, 2, 3 in list order, matching the adapter's "n." row numbers; each dot is 12
     * dip wide and sits at the item's axisx and axisy. A null or empty list adds no dots.
     */
    void buildBadDot(){
        int id = 1;
        int x = 0;
        int y = 0;
        int itemWidth = (int) Util.getPXWithDIP(getActivity(), 12);
        if (datas!=null && datas.size()>0) {
            for (CarDescription part : datas) {
                x = part.axisx;
                y = part.axisy;
                TextView v = UIUtil.getPoint(getActivity(), x, y, itemWidth,
                        String.valueOf(id++));
                headLayout.addView(v);
            }
        }
    }
}
