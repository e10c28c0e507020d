/*
 * Shows privacy settings: a recommendation switch kept in shared preferences, and three rows that
 * open the privacy policy, a third-party SDK list page and the system rights screen. Views and
 * clicks are wired through ButterKnife.bind, which must run before switch_recommend is read.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.webView.WebViewActivity;

public class PrivacySettingsActivity extends BaseActivity {
    @Bind(R.id.switch_recommend)
    Switch switch_recommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy_settings);
        ButterKnife.bind(this);
        setTitle("隐私设置");
        // The switch starts checked when nothing has been stored yet; the state is restored before
        // the listener is attached, so restoring does not write it back.
        switch_recommend.setChecked(SharedPreferencesHelper.getBoolean(this,"switch_recommend_key_isChecked",true));
        switch_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new checked value under the same key read above.
                if(isChecked){
                    SharedPreferencesHelper.putBoolean(PrivacySettingsActivity.this,"switch_recommend_key_isChecked",true);
                }else{
                    SharedPreferencesHelper.putBoolean(PrivacySettingsActivity.this,"switch_recommend_key_isChecked",false);
                }
            }
        });
    }

    @OnClick({R.id.ll_app_privacy, R.id.ll_third_sdk_directory, R.id.ll_system_rights_management, R.id.switch_recommend})
    void onViewClick(View v){
        // The switch is also in the click list but has no case here, so its clicks fall to
        // default; its state is handled by the checked-change listener.
        switch (v.getId()){
            case R.id.ll_app_privacy:
                // The policy screen gets a title, a protocol value of 7 and the ONLY_SHOW flag set
                // to true.
                Intent intent=new Intent(getActivity(), SXProtocolActivity.class);
                intent.putExtra("TITLE", "示例应用隐私政策");
                intent.putExtra("PROTOCOL_VALUE", "7");
                intent.putExtra("ONLY_SHOW", true);
                startActivity(intent);
                break;
            case R.id.ll_system_rights_management:
                startActivity(new Intent(this, RightManagementActivity.class));
                break;
            case R.id.ll_third_sdk_directory:
                Intent intentWeb=new Intent(getActivity(),WebViewActivity.class);
                intentWeb.putExtra("KEY_WEB_URL","https://mf.vendor.example/h5-static/sdk-list/");
                intentWeb.putExtra("KEY_WEB_TITLE","第三方SDK目录");
                intentWeb.putExtra("hide_title",false);
                startActivity(intentWeb);
                break;
                default:break;
        }
    }
}
