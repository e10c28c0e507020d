package com.solvirio.autostreets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginManager2;
import com.solvirio.autostreets.order.OrderListActivity;
import com.solvirio.autostreets.service.ServiceActivity;
import com.solvirio.autostreets.user.MyAuctionActivity;
import com.solvirio.autostreets.user.UserDetailActivity;
import com.solvirio.autostreets.user.UserInfoCallback;
import com.solvirio.autostreets.user.UserInfo;

/**
 * The "Me" tab. Every entry except the service button needs a login; without one it opens
 * LoginActivity with a KEY_JUMP_FROM_FLAG value that differs per entry. User info reloads on every
 * resume.
 */
public class MeFragment extends BaseFragment{

	UserInfo userInfo;
	
	private View.OnClickListener clickListener = new MeClickListener(this);

	ActionListener userInfoCallback = new UserInfoCallback(this);
	
	private void initViews(){
		findView(R.id.button_me_info).setOnClickListener(clickListener);
		findView(R.id.button_me_auction_start).setOnClickListener(clickListener);
		findView(R.id.button_me_auction_ongoing).setOnClickListener(clickListener);
		findView(R.id.button_me_auction_over).setOnClickListener(clickListener);
		findView(R.id.button_me_order).setOnClickListener(clickListener);
		findView(R.id.button_me_service).setOnClickListener(clickListener);
		findView(R.id.textview_me_username);
		final MeFooterClickListener footerClickListener = new MeFooterClickListener(this);
		findView(R.id.layout_me_footer).setOnClickListener(footerClickListener);
	}
	
	public void showUserInfo(UserInfo userInfo){
		this.userInfo = userInfo;
		// A null or empty username or cellphone is shown as the not_value string, so the label
		// never stands alone.
		String username = TextUtils.isEmpty(userInfo.username) ? getString(R.string.not_value) : userInfo.username;
		String cellphone = TextUtils.isEmpty(userInfo.cellphone) ? getString(R.string.not_value) : userInfo.cellphone;
		String usernameShow = getString(R.string.label_me_username)+"  "+username;
		String cellphoneShow = getString(R.string.label_me_cellphone)+"  "+cellphone;
		setViewText(usernameShow, R.id.textview_me_username);
		setViewText(cellphoneShow, R.id.textview_me_cellphone);
		// Shown again here because loadUserInfo hides the cellphone line while logged out.
		findView(R.id.textview_me_cellphone).setVisibility(View.VISIBLE);
	}
	
	private void loadUserInfo(){
		if (LoginManager.getInstance().isLogined()){
			// The request is only sent while logged in; the reply goes to userInfoCallback.
			ApiClient2.getInstance().requestUserInfo((ApiCallback) userInfoCallback, LoginManager2.getInstance().getUserId());
		}else{
			// not logged in: show the login prompt
			setViewText(getString(R.string.button_login), R.id.textview_me_username);
			// The cellphone line stays hidden until showUserInfo makes it visible again.
			findView(R.id.textview_me_cellphone).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The login flags sent are 2 (info), 3, 4 and 5 (auction lists) and 8 (orders); LoginActivity
	 * tells the callers apart by this value.
	 */
	final void onMenuClicked(int id){
		switch (id) {
		case R.id.button_me_info:
			if (LoginManager.getInstance().isLogined()){
				Intent intent = new Intent(getActivity(), UserDetailActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("KEY_JUMP_FROM_FLAG", 2);
				startActivity(intent);
			}
			break;
		case R.id.button_me_auction_start:
			if (LoginManager.getInstance().isLogined()){
				Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
				// KEY_LIST_TYPE picks the list in MyAuctionActivity: 1 for start, 2 for ongoing, 3
				// for over.
				intent.putExtra("KEY_LIST_TYPE", 1);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("KEY_JUMP_FROM_FLAG", 3);
				startActivity(intent);
			}
			break;
		case R.id.button_me_auction_ongoing:
			if (LoginManager.getInstance().isLogined()){
				Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
				intent.putExtra("KEY_LIST_TYPE", 2);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("KEY_JUMP_FROM_FLAG", 4);
				startActivity(intent);
			}
			break;
		case R.id.button_me_auction_over:
			if (LoginManager.getInstance().isLogined()){
				Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
				intent.putExtra("KEY_LIST_TYPE", 3);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("KEY_JUMP_FROM_FLAG", 5);
				startActivity(intent);
			}
			break;
		case R.id.button_me_order:{
			if (LoginManager.getInstance().isLogined()){
				Intent intent = new Intent(getActivity(), OrderListActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("KEY_JUMP_FROM_FLAG", 8);
				startActivity(intent);
			}
			break;
		}
		case R.id.button_me_service:{
			Intent intent = new Intent(getActivity(), ServiceActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_me, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Run here rather than in createContentView, because findView needs the inflated content
		// to exist.
		initViews();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden){
			// Unlike onResume, this reloads only while attached and only if userInfo is still
			// null.
			if (getActivity()!=null && userInfo==null){
				loadUserInfo();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadUserInfo();
	}
	
}
