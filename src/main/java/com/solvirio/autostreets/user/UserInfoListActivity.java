/*
 * Personal-center menu screen whose entries each open a feature screen, most of them only for a
 * logged-in user. onResume checks the login state from LoginManager on every return, switches
 * between the login prompt panel and the user panel, and when logged in shows a loading dialog and
 * asks ApiClient2 for fresh user info handled by the UserInfoCallback field. onClick sends each
 * entry either to its screen or, when logged out, to LoginActivity with a KEY_JUMP_FROM_FLAG
 * number for the source. Only the QR code entry waits for the login result, opening the QR screen
 * from onActivityResult.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.amerce.AmerceActivity;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.logistics.WaybillListActivity;
import com.solvirio.autostreets.maintain.BookOrderListActivity;
import com.solvirio.autostreets.maintain.FavCarListActivity;
import com.solvirio.autostreets.order.OrderListActivity;

public class UserInfoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same listener is later cast to ApiCallback for requestUserInfo, so UserInfoCallback has
     * to implement that interface or the cast throws.
     */
    ActionListener callback = new UserInfoCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(R.string.user_info_center);
        setContentView(R.layout.layout_user_info_list);

        // All ten entries share this activity as their click listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.item_auction_manage).setOnClickListener(this);
        findViewById(R.id.item_auction_support).setOnClickListener(this);
        findViewById(R.id.item_auction_sold).setOnClickListener(this);
        findViewById(R.id.item_order_manage).setOnClickListener(this);
        findViewById(R.id.item_fav_car_list).setOnClickListener(this);
        findViewById(R.id.item_book_order_list).setOnClickListener(this);
        findViewById(R.id.item_user_detail).setOnClickListener(this);
        findViewById(R.id.item_overdue).setOnClickListener(this);
        findViewById(R.id.item_id_qr_code).setOnClickListener(this);
        findViewById(R.id.item_waybill_record).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_user_info_list, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a login or logout done elsewhere shows up here.
        super.onResume();

        //用户登录状态改变,则需要相应改变界面状态
        refreshLoginState();

        if (LoginManager.getInstance().isLogined()) {
            //如果已经登录了,send request to refresh UserInfo
            showLoadingDialog(R.string.prompt_load_data, false);
            // The user ID comes from ProfileManager, not from LoginManager, which only answers
            // whether a login exists.
            ApiClient2.getInstance().requestUserInfo((ApiCallback) callback, ProfileManager.getInstance().getUserID());
        }
    }

    /**
     * 刷新用户登录状态
     */
    final void refreshLoginState() {
        // Login state comes from LoginManager, while the panel's name and phone come from
        // ProfileManager.
        if (LoginManager.getInstance().isLogined()) {
            //用户已经登录则显示用户名
            showLayoutLogined();
        } else {
            //用户未经登录则显示用户登录界面和注册
            showLayoutNoLogined();
        }
    }

    /**
     * 用户登录/注册
     */
    private void showLayoutNoLogined() {
        // Hides the user panel and shows the login or sign-up panel in its place.
        findViewById(R.id.layout_para_title).setVisibility(View.GONE);
        findViewById(R.id.layout_login_or_signup).setVisibility(View.VISIBLE);
    }

    /**
     * 用户信息面板
     */
    private void showLayoutLogined() {
        findViewById(R.id.layout_para_title).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_login_or_signup).setVisibility(View.GONE);
        // With no cached profile, both labels end in bare spacing; with a profile, an empty field
        // shows the not-set tip instead.
        String username = "";
        String phoneNumber = "";

        final UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
        if (userInfo != null) {
            username = TextUtils.isEmpty(userInfo.username) ? getString(R.string.tip_user_info_no_set) : userInfo.username;
            phoneNumber = TextUtils.isEmpty(userInfo.cellphone) ? getString(R.string.tip_user_info_no_set) : userInfo.cellphone;
        }

        // The label and value are joined with two spaces.
        String nameTip = getString(R.string.user_info_item_cell2) + "  " + username;
        String phoneTip = getString(R.string.user_info_item_cell3) + "  " + phoneNumber;

        ((TextView) findViewById(R.id.user_name_tip)).setText(nameTip);
        ((TextView) findViewById(R.id.user_phone_number)).setText(phoneTip);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        switch (viewId) {
            // The three auction entries open the same activity and differ only by KEY_LIST_TYPE 1,
            // 2 and 3.
            case R.id.item_auction_manage: {
                if (LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
                    intent.putExtra("KEY_LIST_TYPE", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Each entry uses its own jump flag except for user detail, favourite cars and
                    // booking orders, which all use 2.
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 3);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_auction_support: {
                if (LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
                    intent.putExtra("KEY_LIST_TYPE", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 4);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_auction_sold: {
                if (LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
                    intent.putExtra("KEY_LIST_TYPE", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 5);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_user_detail: {
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 2);
                    startActivity(intent);
                }

                break;
            }
            case R.id.item_order_manage: {
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 8);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_fav_car_list: {
                if (LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), FavCarListActivity.class);
                    // This extra tells FavCarListActivity to hide its maintenance button when
                    // opened from this menu.
                    intent.putExtra("hide_maintenance_btn", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 2);
                    startActivity(intent);
                }
                break;
            }
            case R.id.item_book_order_list: {
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), BookOrderListActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 2);
                    startActivity(intent);
                }
                break;
            }

            // This is the only entry that opens its screen without a login check.
            case R.id.item_overdue: {
                startActivity(new Intent(this, AmerceActivity.class));
                break;
            }
            case R.id.item_id_qr_code: {
                // 我的票证 - 我的二维码
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(this, MyQRCodeActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 18);
                    // Started for a result with request code 1001, so a successful login can
                    // continue straight to the QR screen.
                    startActivityForResult(intent, 1001);
                }
                break;
            }
            case R.id.item_waybill_record: {
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(this, WaybillListActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("KEY_JUMP_FROM_FLAG", 19);
                    startActivity(intent);
                }

                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1001 is handled; RESULT_OK from the login screen opens the QR code screen the user
        // asked for, and any other result does nothing.
        switch (requestCode) {
            case 1001: {
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this, MyQRCodeActivity.class));
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            // Opens the about screen from the options menu inflated in onCreateOptionsMenu.
            case R.id.menu_about: {
                final Intent intent = new Intent(this, AboutEntryActivity.class);
                startActivity(intent);
                break;
            }
        }

        // The superclass handler still runs after finish has been called for the home button.
        return super.onOptionsItemSelected(item);
    }


}
