/*
 * Serves as a base for dialog fragments: onStart centres the window, sets a fade animation and
 * makes the background transparent, and show and dismiss both commit allowing state loss so they
 * can run after the host has saved its state.
 */
package com.solvirio.autostreets.basetype;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solvirio.autostreets.R;

import java.lang.reflect.Field;

/**
 *   所有Activity中使用的DialogFragment的基类.
 */
public class BaseDialogFragment extends DialogFragment {
 
	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();

        WindowManager.LayoutParams wLp=window.getAttributes();
        wLp.gravity = Gravity.CENTER;
        wLp.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(wLp);
        // ColorDrawable(0) is fully transparent, so only the dialog's own layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
	/**
	 * Before adding itself, it uses reflection to set the DialogFragment fields mDismissed and
	 * mShownByMe on this instance to false. Any reflection failure is only printed, and the
	 * transaction still runs.
	 */
	public void show(FragmentManager manager, String tag) {
		try {
	        Class<?> df = Class.forName("android.app.DialogFragment");  
	        Object instance = df.getConstructor().newInstance();  
	        Field f = df.getDeclaredField("mDismissed");  
	        f.setAccessible(true);  
	        f.set(this, false);  
	        Field f2 = df.getDeclaredField("mShownByMe");  
	        f2.setAccessible(true);  
	        f2.set(this, false);  
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Commit allowing state loss so showing after onSaveInstanceState does not crash
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

	
	@Override
	public void dismiss() {
		// Also allows state loss, in line with show().
		dismissAllowingStateLoss();
	}

}
