/*
 * Displays the base information of a checked vehicle as one ListView: initViewData flattens a
 * CarBaseInfo into CarInfoViewModel rows, and MyAdapter styles each row by its type. Type 0 is a
 * section header, 1 a name and value row, 2 an equipment item shown with an image instead of text,
 * and 3 the EQS banner. The CarBaseInfo comes from the VehicleCheckData constructor or from saved
 * state under KEY_CONTENT. When its needCheck is "0", the two grade rows collapse into a single
 * not-evaluated notice.
 */
package com.solvirio.autostreets.car;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.model.VehicleCheckData;

import java.util.ArrayList;

/**
 * 基本信息fragment
 *
 */
@SuppressLint("ValidFragment")
public class CarBaseInfoFragment extends BaseFragment {

    /**
     * Caches a row's child views in the view tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        RelativeLayout mNormalLayout;
        TextView mTitle;
        TextView mContent;
        View mBottomLine;
        ImageView mImage;
        RelativeLayout mEQSLayout;
        LinearLayout llNotEvaluated;
    }
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            if(datas != null){
                return datas.size();
            }
            return 0;
        }

        /**
         * Returns the position itself rather than the row model; code that needs the model must
         * index datas.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.car_base_info_item, null);
                holder.mNormalLayout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
                holder.mEQSLayout = (RelativeLayout) convertView.findViewById(R.id.eqs_layout);
                holder.mTitle = (TextView) convertView.findViewById(R.id.title_tv);
                holder.mContent = (TextView) convertView.findViewById(R.id.content_tv);
                holder.mImage = (ImageView) convertView.findViewById(R.id.content_iv);
                holder.mBottomLine = convertView.findViewById(R.id.bottom_line_view);
                holder.llNotEvaluated = (LinearLayout) convertView.findViewById(R.id.ll_not_evaluated);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            CarInfoViewModel model = datas.get(position);
            holder.mTitle.setText(model.getTitle());
            holder.mContent.setText(model.getContent());
            // A recycled row may carry any earlier state, so these three are reset on every call
            // before the type branches hide them again.
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.llNotEvaluated.setVisibility(View.GONE);
            holder.mBottomLine.setVisibility(View.VISIBLE);
            if(model.getType() == 0){
                holder.mTitle.setTextColor(getResources().getColor(R.color.grey1));
                holder.mContent.setTextSize(14);
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mImage.setVisibility(View.GONE);
                holder.mNormalLayout.setBackgroundColor(getResources().getColor(R.color.grey2));
                holder.mNormalLayout.setVisibility(View.VISIBLE);
                holder.mEQSLayout.setVisibility(View.GONE);
            }else if(model.getType() == 1){
                // Requires needCheck to be non-null. With "0", the condition grade row turns into
                // the not-evaluated layout, the frame score row is hidden completely, and every
                // other type 1 row is drawn normally.
                if (carBaseInfo.getNeedCheck().equals("0")){
                    // Matching is by literal title text, so it holds only while the
                    // condition_grade and frame_score string resources produce exactly these
                    // titles.
                    if (model.getTitle().equals("车况评级")){
                        holder.llNotEvaluated.setVisibility(View.VISIBLE);
                        holder.mContent.setVisibility(View.GONE);
                        holder.mTitle.setVisibility(View.GONE);
                        holder.mNormalLayout.setVisibility(View.GONE);
                        holder.mBottomLine.setVisibility(View.GONE);
                    }else if (model.getTitle().equals("骨架评级")){
                        holder.llNotEvaluated.setVisibility(View.GONE);
                        holder.mContent.setVisibility(View.GONE);
                        holder.mTitle.setVisibility(View.GONE);
                        holder.mNormalLayout.setVisibility(View.GONE);
                        holder.mBottomLine.setVisibility(View.GONE);
                    }else {
                        holder.llNotEvaluated.setVisibility(View.GONE);
                        holder.mContent.setVisibility(View.VISIBLE);
                        holder.mTitle.setVisibility(View.VISIBLE);
                        holder.mNormalLayout.setVisibility(View.VISIBLE);
                        holder.mTitle.setTextColor(Color.BLACK);
                        holder.mContent.setTextSize(16);
                        holder.mNormalLayout.setBackgroundColor(Color.WHITE);
                    }
                    holder.mEQSLayout.setVisibility(View.GONE);
                    holder.mImage.setVisibility(View.GONE);
                }else {
                    holder.llNotEvaluated.setVisibility(View.GONE);
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mTitle.setVisibility(View.VISIBLE);
                    if (model.getTitle().equals("车况评级")){
                        // Checked in the order A, B, C, so content "B+" gets car_info_b and "AB"
                        // gets car_info_a; content without any of these letters gets car_info_d.
                        if (model.getContent().contains("A")){
                            holder.mContent.setTextColor(getResources().getColor(R.color.car_info_a));
                        }else if (model.getContent().contains("B")){
                            holder.mContent.setTextColor(getResources().getColor(R.color.car_info_b));
                        }else if (model.getContent().contains("C")){
                            holder.mContent.setTextColor(getResources().getColor(R.color.car_info_c));
                        }else {
                            holder.mContent.setTextColor(getResources().getColor(R.color.car_info_d));
                        }
                    }else {
                        holder.mContent.setTextColor(getResources().getColor(R.color.grey1));
                    }
                    holder.mTitle.setTextColor(Color.BLACK);
                    holder.mContent.setTextSize(16);
                    holder.mNormalLayout.setBackgroundColor(Color.WHITE);
                    holder.mNormalLayout.setVisibility(View.VISIBLE);
                    holder.mEQSLayout.setVisibility(View.GONE);
                    holder.mImage.setVisibility(View.GONE);
                }
            }else if(model.getType() == 2){
                holder.mTitle.setTextColor(Color.BLACK);
                holder.mContent.setTextSize(16);
                holder.mNormalLayout.setBackgroundColor(Color.WHITE);
                holder.mNormalLayout.setVisibility(View.VISIBLE);
                holder.mEQSLayout.setVisibility(View.GONE);
                holder.mContent.setVisibility(View.GONE);
                holder.mImage.setVisibility(View.VISIBLE);
            }else if(model.getType() == 3){
                holder.mNormalLayout.setVisibility(View.GONE);
                holder.mEQSLayout.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Set by the constructor or restored in onCreate. initViewData and getView read it, and both
     * run only after onInfluteView has found it non-null.
     */
    private CarBaseInfo carBaseInfo;
    private static final String KEY_CONTENT = "KEY_CONTENT";
    /**
     * A null argument leaves carBaseInfo null, so onInfluteView sets no adapter and the list stays
     * empty.
     */
    public CarBaseInfoFragment(VehicleCheckData data){
        if(data != null){
            carBaseInfo = data.baseInfo;
        }

    }
    /**
     * Used on system recreation; carBaseInfo then comes only from the saved state.
     */
    public CarBaseInfoFragment(){
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)){
            // Reads back the object that onSaveInstanceState wrote under the same key.
            carBaseInfo = (CarBaseInfo) savedInstanceState.getSerializable(KEY_CONTENT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(carBaseInfo != null){
            outState.putSerializable(KEY_CONTENT, carBaseInfo);
        }
    }
    private LayoutInflater inflater;
    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_base_info_fragment, container,
                false);
        mListView = (ListView) view.findViewById(R.id.listview);
        // initViewData must fill datas before the adapter is attached, since getCount and getView
        // read it. The adapter kept from the first view creation reads the datas field directly,
        // so it sees the rebuilt list.
        if (carBaseInfo != null) {
            initViewData();
            if (adapter == null) {
                adapter = new MyAdapter();
            }
            mListView.setAdapter(adapter);
        }
        // getView inflates rows through this field, so it must be set before the list lays out its
        // rows.
        this.inflater = inflater;
        return view;
    }
    private MyAdapter adapter;
    private ListView mListView;

    /**
     * Display rows built by initViewData; null until a view is created with data, and getCount
     * reports 0 while it is null.
     */
    private ArrayList<CarInfoViewModel> datas;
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
     * Builds the rows in a fixed order: the test report header, the EQS row if certified, and the
     * condition grade and frame score rows when non-null. Then come a details header, one row per
     * base info entry, and, only when features exist, an equipment header followed by one type 2
     * row per feature. Example: certified, both grades, three entries and no features gives
     * 1+1+2+1+3 = 8 rows.
     */
    private void initViewData(){
        datas = new ArrayList<CarInfoViewModel>();
        // With needCheck "0" the header has no content; otherwise it reads test_time followed by
        // the assessment date.
        datas.add(new CarInfoViewModel(getActivity().getString(R.string.test_report),carBaseInfo.getNeedCheck().equals("0") ? "" : (getString(R.string.test_time) + carBaseInfo.getAssessmentDate()),0));
        if(carBaseInfo.getIsEQSCertified() != null && carBaseInfo.getIsEQSCertified()){
            datas.add(new CarInfoViewModel("","",3));
        }

        if(carBaseInfo.getConditionGrade() != null){
            datas.add(new CarInfoViewModel(getActivity().getString(R.string.condition_grade),carBaseInfo.getConditionGrade(),1));
        }
        if(carBaseInfo.getFrameScore() != null){
            datas.add(new CarInfoViewModel(getActivity().getString(R.string.frame_score),carBaseInfo.getFrameScore(),1));
        }
        datas.add(new CarInfoViewModel(getActivity().getString(R.string.details_info),"",0));
        for(int i = 0; i < carBaseInfo.getBaseInfoArray().size(); i++){
            CarInfo info = carBaseInfo.getBaseInfoArray().get(i);
            // For these three names only the part before the first space is kept, so a value "X Y"
            // shows as "X". split drops trailing empty strings, so a value made only of spaces
            // yields no parts and is shown whole.
            if(info.getName().equals("出厂日期")||info.getName().equals("上牌日期")||info.getName().equals("年审有效期")){
                String[] strs = info.getValue().split(" ");
                if(strs.length > 0){
                    datas.add(new CarInfoViewModel(info.getName(),strs[0],1));
                }else{
                    datas.add(new CarInfoViewModel(info.getName(),info.getValue(),1));
                }
            }else{
                datas.add(new CarInfoViewModel(info.getName(),info.getValue(),1));
            }
        }
        if(carBaseInfo.getFeatureItemArray().size() > 0){
            datas.add(new CarInfoViewModel(getActivity().getString(R.string.car_equip),"",0));
            for(int j = 0; j < carBaseInfo.getFeatureItemArray().size(); j++){
                datas.add(new CarInfoViewModel(carBaseInfo.getFeatureItemArray().get(j),"",2));
            }
        }
    }
}
