/*
 * Binds the four views of a device row to the ItemHolder fields by resource id and clears them on
 * unbind. findRequiredView fails when the id is absent from the row layout; the quoted field name
 * appears in that error.
 */
package com.solvirio.autostreets.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.autostreets.R;

public class DeviceListAdapter$ItemHolder$$ViewBinder<T extends DeviceListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
        target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.tv_bind_time, "field 'tvBindTime'");
        target.tvBindTime = finder.castView(view, R.id.tv_bind_time, "field 'tvBindTime'");
        view = finder.findRequiredView(source, R.id.btn_un_bind, "field 'btnUnBind'");
        target.btnUnBind = finder.castView(view, R.id.btn_un_bind, "field 'btnUnBind'");
        view = finder.findRequiredView(source, R.id.tv_device_model, "field 'tvDeviceModel'");
        target.tvDeviceModel = finder.castView(view, R.id.tv_device_model, "field 'tvDeviceModel'");
    }

    /**
     * Clearing the fields stops the holder from keeping references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.tvDeviceName = null;
        target.tvBindTime = null;
        target.btnUnBind = null;
        target.tvDeviceModel = null;
    }
}
