/*
 * Builds its own container view and, on first creation, adds a new-engine FlutterFragment for the
 * "flutterFragment" page.
 */
package com.solvirio.autostreets.flutter;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.idlefish.flutterboost.containers.FlutterFragment;

/**
 * A screen holding one Flutter page as a fragment (PageRouter's FLUTTER_FRAGMENT_PAGE_URL).
 */
public class FlutterFragmentPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new FlutterFragment.NewEngineFragmentBuilder().url("flutterFragment").build())
                    .commit();
        }
    }
}
