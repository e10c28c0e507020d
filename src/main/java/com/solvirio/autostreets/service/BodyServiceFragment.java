/*
 * Lists body service packages and opens a tapped package in BodyPkgDetailActivity. onCreate shows
 * progress and requests the packages. createContentView builds a PackageAdapter over
 * ServiceDataStore's package list. When the response arrives, PackageListCallback stores it in
 * ServiceDataStore, dismisses the dialog and tells the adapter to refresh. Clicks read the package
 * from the store by position.
 */
package com.solvirio.autostreets.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.util.AppUtils;

import org.json.JSONObject;

import java.util.List;

public class BodyServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    PackageAdapter adapter;
    /**
     * Both tab strings are read from resources when the fragment is constructed.
     */
    String tabTitle = AppUtils.getResString(R.string.label_maintance);
    String tabName = AppUtils.getResString(R.string.category_maintance);
    ActionListener callback;

    public BodyServiceFragment() {
        // The callback is made in the constructor, so it is ready for the request in onCreate.
        callback = new PackageListCallback(this);
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoplist, null);
        ListView listView = (ListView) view.findViewById(R.id.pkgListView);
        // The adapter is given the store's current package list when the view is built.
        adapter = new PackageAdapter(this, ServiceDataStore.getInstance().getPackages());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent in onCreate, before the view and adapter exist, so the callback
        // checks the adapter for null.
        showProgress();
        ApiClient2.getInstance().requestBodyPackages((ApiCallback) callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<?> packageBeans = ServiceDataStore.getInstance().getPackages();
        // The position indexes the store's package list directly, not the adapter. The cast
        // assumes each element is a PackageBean.
        PackageBean packageBean = (PackageBean) packageBeans.get(position);
        Intent intent = new Intent(getActivity(), BodyPkgDetailActivity.class);
        // The whole bean is passed as KEY_PACKAGE_DATA, so the detail screen can show it before
        // its own request returns.
        intent.putExtra("KEY_PACKAGE_DATA", packageBean);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The package list arrived (or didn't): the list shows it.
     */
    static class PackageListCallback implements ApiCallback {
        private final BodyServiceFragment fragment;

        PackageListCallback(BodyServiceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The store is updated before notifyDataSetChanged, so the refresh sees the new
            // packages.
            ServiceDataStore.getInstance().setPackages(response);
            fragment.dismissDialog();
            // If the response comes before createContentView, there is no adapter to notify. The
            // new data is still in the store when the adapter is built.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            // Failures go to showErrorToast with both the code and the message.
            fragment.showErrorToast(code, message);
        }
    }
}
