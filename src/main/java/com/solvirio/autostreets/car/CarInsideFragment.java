/*
 * Shows a vehicle's interior-check items as a list, with numbered dots on a fixed-size header
 * layout, and opens a full image viewer when a row is tapped. The item list comes from the
 * VehicleCheckData constructor or, after recreation, from the saved-state Bundle. onInfluteView
 * builds the list, the click handler and the dots from that list. An empty list shows the intact
 * label instead of rows, while a null list shows neither.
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

@SuppressLint("ValidFragment")
public class CarInsideFragment extends BaseFragment {

	private static final String KEY_CONTENT = "KEY_CONTENT";

	LayoutInflater inflater;
	ListView mListView;
	CarDescriptionAdapter adapter;
	RelativeLayout headLayout;
	private ArrayList<CarDescription> datas;
	private TextView mIntact;

	/**
	 * Keeps a reference to the inside items of data; with null data the list stays null, so the
	 * fragment shows no rows or dots.
	 */
	public CarInsideFragment(VehicleCheckData data) {
		super();
		if (data != null) {
			this.datas = data.insideDescData;
		}
	}

	/**
	 * No-argument form used when the system recreates the fragment; the list then comes only from
	 * the saved state read in onCreate.
	 */
	public CarInsideFragment() {
		super();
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
		// A null list is not written, so after recreation onCreate leaves the field null.
		if(datas != null){
			outState.putSerializable(KEY_CONTENT, datas);
		}
	}

	@Override
	public View onInfluteView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View layout = inflater.inflate(R.layout.car_inside_fragment,
				container, false);
		mListView = (ListView) layout.findViewById(R.id.listview);
		mIntact = (TextView) layout.findViewById(R.id.intact_tv);
		if (datas != null) {
			if(datas.size() == 0){
				mIntact.setVisibility(View.VISIBLE);
			}else{
				// The adapter is created once per fragment instance and reused when the view is
				// rebuilt.
				if (adapter == null) {
					adapter = new CarDescriptionAdapter(datas, inflater,
							getActivity());
				}
				mListView.setAdapter(adapter);
			}
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<String> mImageDatas = new ArrayList<>();
				ArrayList<String> mImageNames = new ArrayList<>();
				// Item clicks only arrive once the adapter is set, which needs a non-empty datas.
				// Every item with a picture is passed along, with the tapped row's place among them.
				int imagePosition = 0;
				// imagePosition counts the picture items before the tapped row: with pictures at
				// rows 0 and 2 and none at row 1, tapping row 2 gives 1, the second entry in the
				// lists sent; a tapped row without a picture points at the next picture item
				// instead.
				for (int i = 0;i < datas.size();i++){
					String damgeImg = datas.get(i).damgeImg;
					// Items without a picture are left out, as in the other two fragments.
					if (damgeImg == null) {
						continue;
					}
					if (i < position) {
						imagePosition++;
					}
					if (damgeImg.contains("http")){
						// strip the image host prefix, keeping the leading slash
						damgeImg = damgeImg.substring("http://photo.carmarts.example/".length()-1,damgeImg.length());
					}
					mImageDatas.add(damgeImg);
					mImageNames.add(datas.get(i).itemName);
				}
				// The viewer receives parallel lists of image paths and item names, the
				// inside-section title and the start index into those lists.
				Intent i = new Intent(getActivity(), CarCheckImgActivity.class);
				i.putExtra("img_data",mImageDatas);
				i.putExtra("name",mImageNames);
				i.putExtra("title", getString(R.string.inside));
				i.putExtra("position", imagePosition);
				getActivity().startActivity(i);
			}
		});
		headLayout = (RelativeLayout) layout.findViewById(R.id.layout);
		// The header is sized to 261 by 227 dp, converted to pixels, and centred in its parent;
		// buildBadDot adds its dots to this header, so it must run after headLayout is looked up.
		int l = (int) Util.getPXWithDIP(getActivity(), 261);
		int with = (int) Util.getPXWithDIP(getActivity(), 227);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				l, with);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		headLayout.setLayoutParams(params1);
		buildBadDot();
		return layout;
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

	void buildBadDot(){
		int size = (int) Util.getPXWithDIP(getActivity(), 12);
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				// Labels are 1-based, so the first item shows 1, and each dot is built from that
				// item's axisx and axisy.
				TextView badDot = UIUtil.getPoint(this.getActivity(), datas.get(i).axisx, datas.get(i).axisy, size, String.valueOf(i + 1));
				headLayout.addView(badDot);
			}
		}
	}
}
