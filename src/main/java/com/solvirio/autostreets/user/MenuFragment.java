/*
 * Builds a bottom-anchored action menu in code on a translucent full-screen backdrop. It puts one
 * button per string resource id passed under KEY_ACTION_TEXT_ID. Tapping a button hands that id to
 * the MenuListener. Tapping the backdrop pops the fragment back stack. Arguments must be set
 * before the view is created, since getArguments() is read without a null check.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;

public class MenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * Argument key for an int array of string resource ids; each id is both the label and the
	 * action id reported back.
	 */
	public static final String KEY_ACTION_TEXT_ID = "KEY_ACTION_TEXT_ID";

	public interface MenuListener {

		void onClick(int actionID);
	}

	private MenuListener mListener;

	public void setClickListener(MenuListener listener) {

		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		FragmentActivity activity = getActivity();

		RelativeLayout rootLayout = new RelativeLayout(activity);

		rootLayout.setBackgroundColor(getResources().getColor(
				R.color.transparent_55));

		LinearLayout menuContainer = new LinearLayout(activity);
		menuContainer.setBackgroundColor(getResources().getColor(
				R.color.transparent_22));
		menuContainer.setOrientation(LinearLayout.VERTICAL);
		menuContainer.setGravity(Gravity.CENTER);

		// A missing array yields an empty menu over the backdrop.
		int[] actionTextIDs = getArguments().getIntArray(KEY_ACTION_TEXT_ID);

		if (actionTextIDs != null) {

			for (int i = 0;i<actionTextIDs.length;i++) {

				int actionId = actionTextIDs[i];

				Button b = new Button(activity);
				b.setOnClickListener(this);
				// The tag carries the string id so onClick can report which action was picked.
				b.setTag(actionId);
				b.setText(getString(actionId));

				b.setBackgroundResource(R.drawable.rect_white_btn);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) getPXWithDIP(activity,
								48));
				menuContainer.addView(b, params);
				// A divider follows every button, including the last.
				View.inflate(getActivity(),R.layout.divider_line,menuContainer);

			}
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rootLayout.addView(menuContainer, params);

		// Taps on the backdrop close the menu by popping the back stack.
		rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();
			}
		});

		return rootLayout;
	}

	@Override
	public void onClick(View v) {

		// With no listener set, a button tap does nothing and the menu stays open.
		if (mListener != null) {

			Integer id = (Integer) v.getTag();
			mListener.onClick(id);
		}
	}

	/**
	 * Converts dp to pixels using the display density, e.g. 48dp at density 2.0 gives 96px.
	 */
	public static float getPXWithDIP(Context context, float dip) {

		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
