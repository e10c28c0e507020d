/*
 * Stand-in for flutter_boost 1.x (com.idlefish.flutterboost), whose Flutter side can't run on
 * the JVM: a Flutter page inside a screen. No Flutter page can be
 * drawn here, so it shows the page's name and its parameters.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";

    public static class NewEngineFragmentBuilder {
        private String url = "";
        private Map params = new HashMap();

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map params) {
            this.params = params == null ? new HashMap() : params;
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_PARAMS, (Serializable) new HashMap(params));
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setPadding(32, 32, 32, 32);
        page.setText("Flutter: " + getArguments().getString(ARG_URL) + "\n" + getArguments().getSerializable(ARG_PARAMS));
        return page;
    }
}
