/*
 * Lists the user's authorised devices and unbinds one when its row is tapped. onCreate binds
 * views, builds the adapter over mDeviceList and requests the list, and getAuthDeviceListListener
 * then fills that list and toggles the empty label. A tap reaches unAuth through onItemClick,
 * which asks the server to unbind that device number. On success it refreshes the list or, when
 * the number is this phone's id, clears the verify flag and logs out through mLoginOutListener.
 * Callbacks post their view work with runOnUiThread.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.DeviceListBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.UserOperatorManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyDeviceActivity extends BaseActivity implements DeviceListAdapter.OnItemClickListener{
    @Bind(R.id.rv_bind_device)
    RecyclerView rvBindDevice;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private DeviceListAdapter mDeviceAdapter;
    private Context mContext;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled in place,
     * never reassigned, so adapter notifications refer to its current contents.
     */
    private List<DeviceListBean.DeviceModel> mDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_device);
        setContentView(R.layout.activity_my_device);
        // Fields must be bound before initRecyclerView reads rvBindDevice, and the adapter must
        // exist before getDeviceList, whose listener calls notifyDataSetChanged on it.
        ButterKnife.bind(this);
        mContext=this;
        initRecyclerView();
        getDeviceList();
    }

    private void getDeviceList(){
        showProgress();
        Proxyer.getInstance().getAuthDeviceList(getAuthDeviceListListener);
    }
    private void initRecyclerView() {
        rvBindDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mDeviceAdapter=new DeviceListAdapter(mContext,mDeviceList);
        mDeviceAdapter.setOnItemClickListener(this);
        rvBindDevice.setAdapter(mDeviceAdapter);
    }

    private void unAuth(View view,int position){
        final String deviceNo=mDeviceList.get(position).getDeviceNumber();
        showProgressDg(R.string.loading, false);
        // A match against this phone's unique id means the current device is being unbound;
        // UserOperatorManager.operator is called before the request is sent.
        if(deviceNo.equals(Util.getUniqueId(mContext))){
            UserOperatorManager.operator("2");
        }
        Proxyer.getInstance().unAuthDevice(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // Unbinding this device logs the user out; otherwise just refresh the list
                        if(deviceNo.equals(Util.getUniqueId(mContext))){
                            SXSharePreferences.getInstance().saveBool("isDeviceVerify",false);
                            Proxyer.getInstance().loginOut(mLoginOutListener);
                        }else{
                            // The refresh reuses getAuthDeviceListListener without a new progress
                            // indicator, since dismiss already ran above.
                            Proxyer.getInstance().getAuthDeviceList(getAuthDeviceListListener);
                        }
                        showToast("设备解绑成功");
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list is left unchanged and the server's code and message
                        // are shown.
                        dismiss();
                        showErrorToast(errorCode, errInfo);
                    }
                });
            }
        }, deviceNo);
    }

    @Override
    public void onItemClick(View view, int position) {
        unAuth(view,position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Logout reply handler: on success it broadcasts the sendtoservice action, clears saved login
     * data and closes this screen; on failure it only shows the error and leaves the activity
     * open.
     */
    NetworkListener mLoginOutListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject object) {
            Intent intent = new Intent();
            intent.setAction("sendtoservice");
            sendBroadcast(intent);
            LoginManager.clearLoginInfo();
            finish();
        }

        @Override
        public void onFailed(final String errorCode, final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(errorCode,errInfo);
                }
            });
        }
    };

    NetworkListener getAuthDeviceListListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject item) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    // The JSONObject is turned back into text so fastjson can map it onto
                    // DeviceListBean.
                    DeviceListBean deviceListBean= JSON.parseObject(item.toString(), DeviceListBean.class);

                    // If parsing yields null, the progress is dismissed but the list and empty
                    // label keep their previous state.
                    if(deviceListBean!=null){
                        List<DeviceListBean.DeviceModel> data = deviceListBean.getData();
                        // A null or empty data array clears any rows still shown, for example
                        // after the last other device was unbound, and reveals the empty label.
                        if(data!=null && data.size()>0){
                            mDeviceList.clear();
                            mDeviceList.addAll(data);
                            mDeviceAdapter.notifyDataSetChanged();

                            tvEmpty.setVisibility(View.GONE);
                        }else{
                            mDeviceList.clear();
                            mDeviceAdapter.notifyDataSetChanged();
                            MyDeviceActivity.this.tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }


        @Override
        public void onFailed(final String errorCode, final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    // Failure shows the empty label but keeps whatever rows were already in the
                    // list.
                    MyDeviceActivity.this.tvEmpty.setVisibility(View.VISIBLE);
                    showErrorToast(errorCode, errInfo);
                }
            });

        }
    };
}
