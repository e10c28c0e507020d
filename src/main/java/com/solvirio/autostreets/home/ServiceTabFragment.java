/*
 * Builds the service tab from a fixed layout of entries and turns each click into navigation. Some
 * entries open ServiceFragmentActivity with a title resource under KEY_SERVICE_TITLE. Others start
 * their own activity directly. The road-fix entry first checks login and shows a login prompt when
 * no user is signed in, and the tip entry dials the service phone number.
 */
package com.solvirio.autostreets.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.login.LoginManager2;
import com.solvirio.autostreets.maintain.DoCarMaintenanceActivity;
import com.solvirio.autostreets.push.MyReceiver;
import com.solvirio.autostreets.service.ServiceFragmentActivity;
import com.solvirio.autostreets.util.AppUtils;

public class ServiceTabFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View createView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service, container, false );

        findView(R.id.layout_road_fix).setOnClickListener(this);
        findView(R.id.layout_4_fix).setOnClickListener(this);
        findView(R.id.layout_pack).setOnClickListener(this);
        // This entry is hidden and gets no click listener, unlike the others.
        findView(R.id.layout_jiankong).setVisibility(View.GONE);
        findView(R.id.layout_hu).setOnClickListener(this);
        findView(R.id.layout_urgency).setOnClickListener(this);
        findView(R.id.layout_slb).setOnClickListener(this);
        findView(R.id.service_nav_tip).setOnClickListener(this);

        return rootView;
    }

    public void onFragmentInteraction(Uri uri) {}

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_pack:
                intent = new Intent(getActivity(), ServiceFragmentActivity.class);
                // These KEY_SERVICE_TITLE values match the tags ServiceNavFragment forwards
                // for the same screens. Keep the two in sync.
                intent.putExtra("KEY_SERVICE_TITLE", R.string.discount_card);
                startActivity(intent);
                break;
            case R.id.layout_hu:
                intent = new Intent(getActivity(), ServiceFragmentActivity.class);
                intent.putExtra("KEY_SERVICE_TITLE", R.string.title_insurance_service2);
                startActivity(intent);
                break;
            case R.id.layout_urgency:
                intent = new Intent(getActivity(), ServiceFragmentActivity.class);
                intent.putExtra("KEY_SERVICE_TITLE", R.string.title_finance_service2);
                startActivity(intent);
                break;
            case R.id.layout_road_fix:
                // Same login gate as in ServiceNavFragment: a signed-in user goes straight to
                // logistics orders.
                if(LoginManager2.getInstance().isLoggedIn())
                {
                    startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));

                }else {

                    // Marks login as requested before showing the dialog, whose positive button is
                    // handled by LoginDialogListener.
                    LoginManager2.getInstance().setLoginRequested(true);
                    AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                    LoginDialogListener listener = new LoginDialogListener(this);
                    builder.setMessage(R.string.jump_login_message)
                            .setPositiveButton(R.string.login_hint, listener )
                            .show();

                }

                break;
            case R.id.layout_slb:
                startActivity(new Intent(getActivity(), RoadSaveActivity.class));
                break;
            case R.id.layout_4_fix:
                // Records the "MAINTAIN" model through MyReceiver before the maintenance screen
                // opens.
                MyReceiver.recordModel("MAINTAIN");
                startActivity(new Intent(getActivity(), DoCarMaintenanceActivity.class));
                break;
            case R.id.layout_jiankong:
                intent = new Intent(getActivity(), ServiceFragmentActivity.class);
                intent.putExtra("KEY_SERVICE_TITLE", R.string.maintain_nav_label_6);
                startActivity(intent);
                break;
            case R.id.service_nav_tip:
                // The number comes from the phone_number string resource and is handed to AppUtils
                // to place the call.
                AppUtils.callPhone(getString(R.string.phone_number));
                break;
        }
    }
}
