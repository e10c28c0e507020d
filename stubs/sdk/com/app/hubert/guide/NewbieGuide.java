package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), a newbie-guide overlay that no
 * registry serves: the entry point. Only the members the app calls.
 */
public class NewbieGuide {

    /** The shared preferences where each label's showing count is kept. */
    public static final String PREFERENCES = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
