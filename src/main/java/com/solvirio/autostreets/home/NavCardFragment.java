/*
 * Builds one navigation card of three image-and-title tiles, chosen from flat resource arrays by
 * card index. newInstance stores the index and the image and title arrays in the arguments.
 * onCreateView reads them back, fills the tiles from positions index*3 to index*3+2, and sizes
 * each image from getCardWid and getCardHeight. Each tile registers the fragment as its click
 * listener.
 */
package com.solvirio.autostreets.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

/**
 * Card fragment showing three navigation entries
 */
public final class NavCardFragment extends Fragment implements View.OnClickListener{

	private static final String KEY_IMAGE_INDEX = "KEY_KEY_IMAGE_TYPE";
	private static final String KEY_IMAGE_ID = "KEY_IMAGE_ID";
	
	private static final String KEY_IMAGE_TITLE = "KEY_IMAGE_TITLE";
	
	int mIndex;
	
	/**
	 * Instantiates a new nav card fragment
	 * 
	 * @param imgs
	 *            the image resource ids
	 * @param titleID
	 *            the title string resource ids
	 * @param type
	 *            the card index
	 * @return the nav card fragment
	 */
	public static NavCardFragment newInstance(int[] imgs,int[] titleID,int type) {
		NavCardFragment f = new NavCardFragment();
		Bundle b = new Bundle();					
		// This only seeds the field; onCreateView reads the index back from the arguments, so the
		// arguments decide its value.
		f.mIndex = type;
		// Index 0 is not stored, which gives the same result, since a missing int reads back as 0.
		if (type != 0) 
			b.putInt(KEY_IMAGE_INDEX, type);
		
		if(imgs != null){
			b.putIntArray(KEY_IMAGE_ID, imgs);
		}
		
		if(titleID != null){
			b.putIntArray(KEY_IMAGE_TITLE, titleID);
		}
		f.setArguments(b);

		return f;
	}

	/**
	 * One third of the screen width, in pixels.
	 */
	public static int getCardWid() {
		DisplayMetrics displayMetric = Util.getMetric();
		float hei = displayMetric.ydpi;
		float wid = displayMetric.xdpi;
		return Util.getScreenWidth() / 3;
	}

	public static int getCardHeight() {
		int margin = (int) Util.getPXWithDIP(AutoStApp.getInstance(), 10.0F);
		DisplayMetrics displayMetric = Util.getMetric();
		float ratio = displayMetric.ydpi / displayMetric.xdpi;
		// Worked example: a 1080 px wide screen and a 10 dp margin of 30 px with equal dpi give
		// (360 - 60) * 1.368 = 410.4, cut to 410, plus 60 = 470 px. Different x and y dpi scale
		// the height by their ratio.
		return (int) ((double) (getCardWid() - margin * 2) * 1.368 * ratio) + margin * 2;
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stays null when no arguments were set, so no view is returned.
		View v = null;

		Bundle args = getArguments();
		if (args != null) {
			// Both arrays must have been passed to newInstance; a null array here fails at its
			// first lookup.
			int[] titleID = args.getIntArray(KEY_IMAGE_TITLE);
			
			int[] imgIds = args.getIntArray(KEY_IMAGE_ID);
			mIndex = args.getInt(KEY_IMAGE_INDEX);

			v = inflater.inflate(R.layout.home_nav_action, null);		
			
			ImageView img = null;
			img  = (ImageView) v.findViewById(R.id.tab1);
			// Each card owns three consecutive entries, so card 1 uses images 3, 4 and 5. The
			// array must hold at least index*3+3 entries or this lookup throws.
			img.setImageResource(imgIds[mIndex*3 + 0]);
			img = (ImageView) v.findViewById(R.id.tab2);
			img.setImageResource(imgIds[mIndex*3 + 1]);
			img = (ImageView) v.findViewById(R.id.tab3);
			img.setImageResource(imgIds[mIndex*3 + 2]);
			
			
			
			int wid = getCardWid();
			int hei = getCardHeight();
			
			RelativeLayout item;
			TextView text;
			RelativeLayout.LayoutParams lp;
			//1
			item = (RelativeLayout) v.findViewById(R.id.tab1_layout);
			item.setOnClickListener(this);
			img = (ImageView) item.findViewById(R.id.tab1);
			lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
			lp.width = wid;
			lp.height = hei;
			
			
			text = (TextView)item.findViewById(R.id.tab1_text);
			// Titles follow the same three-per-card layout as the images, so the title array needs
			// the same length.
			text.setText(titleID[mIndex*3 + 0]);
			lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
			// Places the title three quarters of the way down the image: with a height of 470 this
			// is 1410 / 4 = 352 in integer division.
			lp.topMargin = 3 * hei /4;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			//2
			item = (RelativeLayout) v.findViewById(R.id.tab2_layout);
			item.setOnClickListener(this);
			img = (ImageView) item.findViewById(R.id.tab2);
			lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
			lp.width = wid;
			lp.height = hei;
			
			
			text = (TextView)item.findViewById(R.id.tab2_text);
			text.setText(titleID[mIndex*3 + 1]);
			lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
			lp.topMargin = 3 * hei /4;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			//3
			item = (RelativeLayout) v.findViewById(R.id.tab3_layout);
			item.setOnClickListener(this);	
			img = (ImageView) item.findViewById(R.id.tab3);
			lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
			lp.width = wid;
			lp.height = hei;
			
			text = (TextView)item.findViewById(R.id.tab3_text);
			text.setText(titleID[mIndex*3 + 2]);
			lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
			lp.topMargin = 3 * hei /4;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1_layout:
			break;
		case R.id.tab2_layout:
			break;
		case R.id.tab3_layout:
			break;
		default:
			break;
		}
	}

	private void openPage(int pos){
		
	}
}
