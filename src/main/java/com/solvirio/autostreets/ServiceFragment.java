package com.solvirio.autostreets;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.service.AssessServiceFragment;
import com.solvirio.autostreets.service.BodyServiceFragment;
import com.solvirio.autostreets.service.FinanceServiceFragment;
import com.solvirio.autostreets.service.InsuranceServiceFragment;
import com.solvirio.autostreets.service.MaintenServiceFragment;

/**
 * Service page with five tabs. Each tab shows a child fragment kept in layout_service_router under
 * its flag string as the tag.
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    private String currentFlag = "FRAGMENT_FLAG_MONEY_SERVICE";

    private TextView selectedTab;

    private void initViews() {
	// The money tab starts out selected, matching currentFlag and the first showFragment call.
	selectedTab = (TextView) findView(R.id.textview_service_tab_money);
	selectedTab.setOnClickListener(this);
	findView(R.id.textview_service_tab_quality).setOnClickListener(this);
	findView(R.id.textview_service_tab_body).setOnClickListener(this);
	findView(R.id.textview_service_tab_fix).setOnClickListener(this);
	findView(R.id.textview_service_tab_assess).setOnClickListener(this);
    }

    private void selectTab(TextView textView) {
	// Only the text colours change: the old tab turns gray_dark and the new one colorPrimary.
	selectedTab.setTextColor(getResources().getColor(R.color.gray_dark));
	textView.setTextColor(getResources().getColor(R.color.colorPrimary));
	selectedTab = textView;
    }

    private void loadData() {
	showLoading();
	// Both requests start together with their own callbacks, after the loading view is shown.
	ApiClient2.getInstance().requestServiceUserInfo((ApiCallback) new ServiceUserCallback(this));
	ApiClient2.getInstance().requestServiceInfo((ApiCallback) new ServiceLoadCallback(this));
    }

    private void showFragment(String fragmentFlag) {
	final FragmentManager fragmentManager = getChildFragmentManager();
	final FragmentTransaction trans = fragmentManager.beginTransaction();
	// replace() removes whatever is in the container, so this usually finds only the tab that is
	// already displayed; other tabs are built anew.
	Fragment fragmentTo = fragmentManager.findFragmentByTag(fragmentFlag);
	if (fragmentTo != null) {
	    // 只已经存在于Activity中，直接show
	    trans.show(fragmentTo);
	    // Unlike commit(), this does not throw after state is saved, but the change can be lost if
	    // the state is restored.
	    trans.commitAllowingStateLoss();
	} else {
	    // 还未存在于Activity中，直接重新生成
	    BaseFragment fragment = null;
	    if (fragmentFlag.equals("FRAGMENT_FLAG_MONEY_SERVICE")) {
		fragment = new FinanceServiceFragment();
	    } else if (fragmentFlag.equals("FRAGMENT_FLAG_QUALITY_SERVICE")) {
		fragment = new InsuranceServiceFragment();
	    } else if (fragmentFlag.equals("FRAGMENT_FLAG_BODY_SERVICE")) {
		fragment = new BodyServiceFragment();
	    } else if (fragmentFlag.equals("FRAGMENT_FLAG_FIX_SERVICE")) {
		fragment = new MaintenServiceFragment();
	    } else if (fragmentFlag.equals("FRAGMENT_FLAG_ASSESS_CENTER")) {
		fragment = new AssessServiceFragment();
	    }

	    // An unknown flag builds nothing, so nothing is committed and currentFlag stays the same.
	    if (fragment != null) {
		trans.replace(R.id.layout_service_router, fragment, fragmentFlag);
		trans.commitAllowingStateLoss();
		currentFlag = fragmentFlag;
	    }
	}
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	return inflater.inflate(R.layout.fragment_service, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	initViews();
	// The layout and tab views must exist before the first child fragment is placed into the
	// router.
	showFragment("FRAGMENT_FLAG_MONEY_SERVICE");
	loadData();
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.textview_service_tab_money:
	    selectTab((TextView) view);
	    showFragment("FRAGMENT_FLAG_MONEY_SERVICE");
	    break;
	case R.id.textview_service_tab_quality:
	    selectTab((TextView) view);
	    showFragment("FRAGMENT_FLAG_QUALITY_SERVICE");
	    break;
	case R.id.textview_service_tab_body:
	    selectTab((TextView) view);
	    showFragment("FRAGMENT_FLAG_BODY_SERVICE");
	    break;
	case R.id.textview_service_tab_fix:
	    selectTab((TextView) view);
	    showFragment("FRAGMENT_FLAG_FIX_SERVICE");
	    break;
	case R.id.textview_service_tab_assess:
	    selectTab((TextView) view);
	    showFragment("FRAGMENT_FLAG_ASSESS_CENTER");
	    break;
	default:
	    break;
	}
    }

}
