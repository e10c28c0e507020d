/*
 * Displays the frame damage points of a checked vehicle the same way the appearance page does.
 * CarDescriptionAdapter shows the frame description list, and numbered dots are drawn over a 261
 * by 177 dip header at each item's coordinates. The list comes from VehicleCheckData.frameDescData
 * through the constructor, or from saved state under KEY_CONTENT after recreation. Tapping a row
 * opens CarCheckImgActivity on every item that has a damage image, titled with the frame string
 * and starting at the tapped row's picture.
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
 * 骨架点演示fragment
 *
 */
@SuppressLint("ValidFragment")
public class CarFrameFragment extends BaseFragment{
    ListView mListView;
    CarDescriptionAdapter adapter;
    /**
     * 损伤描述item
     */
    private ArrayList<CarDescription> frameDescData;
    RelativeLayout headLayout;
    private TextView mIntact;
    private static final String KEY_SID = "KEY_SID";

    /**
     * Bundle key for the saved frame list, read in onCreate and written in onSaveInstanceState.
     */
    private static final String KEY_CONTENT = "KEY_CONTENT";
    public CarFrameFragment(VehicleCheckData data){
        if(data != null){
            frameDescData = data.frameDescData;
        }

    }
    /**
     * System recreation path; frameDescData then comes only from saved state.
     */
    public CarFrameFragment(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)){
            frameDescData = (ArrayList<CarDescription>) savedInstanceState.getSerializable(KEY_CONTENT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null list is not saved, so on restore the field stays null and the page shows neither
        // rows nor the intact text.
        if (frameDescData!=null)
        {
            outState.putSerializable(KEY_CONTENT, frameDescData);
        }
    }
    LayoutInflater inflater;
    @Override
    public View onInfluteView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        View view = inflater.inflate(R.layout.car_frame_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.listview);
        mIntact = (TextView) view.findViewById(R.id.intact_tv);
        // Null shows nothing and an empty list shows the intact text; otherwise rows are bound
        // through an adapter kept across view recreations.
        if(frameDescData != null){
            if(frameDescData.size() == 0){
                mIntact.setVisibility(View.VISIBLE);
            }else {
                if(adapter == null){
                    adapter = new CarDescriptionAdapter(frameDescData, inflater,getActivity());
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
                // Example: with images only on rows 0 and 3, tapping row 3 gives imagePosition 1
                // in a two-picture gallery. Tapping row 2 also gives 1, so the gallery opens at
                // the first picture after the tapped row. Names are added only together with
                // pictures, so both lists line up.
                for (int i = 0; i < frameDescData.size(); i++) {
                    String damgeImgPath = frameDescData.get(i).damgeImg;
                    if (damgeImgPath != null) {
                        // The tapped row's picture is at the count of pictures before it.
                        if (i < position) {
                            imagePosition++;
                        }
                        // Only the length of the fixed prefix string is used: everything before
                        // its last character is dropped, so the path keeps a leading slash.
                        if(damgeImgPath.contains("http")){
                            damgeImgPath = damgeImgPath.substring("http://images.cardemo.example/".length()-1,damgeImgPath.length());
                        }
                        damgeImgs.add(damgeImgPath);
                        itemNames.add(frameDescData.get(i).itemName);
                    }
                }
                Intent intent = new Intent(getActivity(), CarCheckImgActivity.class);
                intent.putExtra("img_data", damgeImgs);
                intent.putExtra("name", itemNames);
                intent.putExtra("title", getString(com.solvirio.autostreets.R.string.frame));
                intent.putExtra("position", imagePosition);
                getActivity().startActivity(intent);
            }
        });
        headLayout = (RelativeLayout) view.findViewById(R.id.layout);
        int width = (int) Util.getPXWithDIP(getActivity(), 261);
        int height = (int) Util.getPXWithDIP(getActivity(), 177);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headLayout.setLayoutParams(params);
        // Needs headLayout assigned above, since each dot is added to it.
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
     * Adds dots labeled 1 to n in list order, matching the adapter's row numbers; each is 12 dip
     * wide and sits at the item's axisx and axisy. A null or empty list adds no dots.
     */
    void buildBadDot(){
        int id = 1;
        int x = 0;
        int y = 0;
        int itemWidth = (int) Util.getPXWithDIP(getActivity(), 12);
        if (frameDescData!=null && frameDescData.size()>0) {
            for (CarDescription part : frameDescData) {
                x = part.axisx;
                y = part.axisy;
                TextView v = UIUtil.getPoint(getActivity(), x, y, itemWidth,
                        String.valueOf(id++));
                headLayout.addView(v);
            }
        }
    }
}
