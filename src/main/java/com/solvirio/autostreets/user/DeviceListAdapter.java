/*
 * RecyclerView adapter for the account's bound devices. Each row shows the decoded device name,
 * the bind time and the model. A "（本机）" (this device) suffix is added when the device number
 * equals this install's unique id. The unbind button asks for confirmation first; only a confirmed
 * dialog reports the row's position to the listener set through setOnItemClickListener. The
 * listener does the actual unbinding.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.DeviceListBean;
import com.solvirio.autostreets.util.DeviceInfoUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter {

    private List<DeviceListBean.DeviceModel> mList;
    private BaseActivity mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Overwritten on every bind, so it only holds the row bound most recently.
     */
    private ItemHolder itemHolder;

    public DeviceListAdapter(Context mContext, List<DeviceListBean.DeviceModel> mList) {
        // The context must be a BaseActivity; the cast fails otherwise, and its fragment manager
        // is used for the dialog.
        this.mContext = (BaseActivity) mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bind_device, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        itemHolder = (ItemHolder) holder;
        DeviceListBean.DeviceModel deviceBean = mList.get(position);
        String deviceName = DeviceInfoUtil.decode(deviceBean.getDeviceName());
        // getDeviceNumber() is dereferenced, so every device needs a non-null number.
        if (deviceBean.getDeviceNumber().equals(Util.getUniqueId(AutoStApp.getInstance()))) {
            itemHolder.tvDeviceName.setText(deviceName + "  （本机）");
        } else {
            itemHolder.tvDeviceName.setText(deviceName);
        }
        itemHolder.tvBindTime.setText(TimeUtil.getDate(deviceBean.getAuthTime()));
        itemHolder.tvDeviceModel.setText(deviceBean.getDeviceModel());
        itemHolder.btnUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks whether to continue, because an unbound device can no longer log in to the
                // account, with "继续" (continue) and "再考虑一下" (think again) as the buttons.
                AlertDialogFragment fragment = AlertDialogFragment.newInstance("解绑后该设备将不能登录您的账号，是否继续？", "继续", "再考虑一下");
                fragment.show(mContext.getFragmentManager(), "tip");
                fragment.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        if (onItemClickListener != null) {
                            // The position is the one captured when this row was bound, not looked
                            // up again at confirm time.
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The fields are package-visible so the ViewBinder can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_device_name)
        TextView tvDeviceName;
        @Bind(R.id.tv_bind_time)
        TextView tvBindTime;
        @Bind(R.id.btn_un_bind)
        Button btnUnBind;
        @Bind(R.id.tv_device_model)
        TextView tvDeviceModel;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
