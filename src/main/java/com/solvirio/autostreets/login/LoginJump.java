/*
 * Routes the user after a successful login. callOnActivityResult feeds the login into one of three
 * known activities by calling their onActivityResult directly, with the jump type as request code
 * and LOGIN_SUCCESS as result code. handleWithFlag turns the same flag values into navigation to
 * the matching screen.
 */
package com.solvirio.autostreets.login;

import android.app.Activity;
import android.content.Intent;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.auction.online.AuctionDetailActivity;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.user.MyAuctionActivity;
import com.solvirio.autostreets.user.UserDetailActivity;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.webView.DistributorActivity;

public class LoginJump {
    //登录成功
    public static final int LOGIN_SUCCESS = 1111 ;
    //不做跳转
    public static final int FLAG_DEFAULT = 0 ;
    //我的
    public static final int FLAG_USER_CENTER = 1 ;
    //车源比较列表
    public static final int FLAG_FAV_CAR_LIST = 2 ;
    //我的-车商认证
    public static final int FLAG_MY_VERIFY = 3 ;
    //我的-已卖车辆
    public static final int FLAG_AUCTION_MY_AUCTIONED = 4 ;

    public static void callOnActivityResult( Activity activity,int jumpType )
    {
        // Both methods skip a null or finishing activity.
        if( activity != null && !activity.isFinishing() )
        {
            Intent intent = new Intent();
            // Any activity other than these three is ignored.
            if( activity instanceof HomeActivity )
            {
                ((HomeActivity)activity).onActivityResult(jumpType, LOGIN_SUCCESS, intent) ;
            }
            else if( activity instanceof AuctionDetailActivity )
            {
                ((AuctionDetailActivity)activity).onActivityResult(jumpType,LOGIN_SUCCESS,intent);
            }else if( activity instanceof DistributorActivity )
            {
                ((DistributorActivity)activity).onActivityResult(jumpType,LOGIN_SUCCESS,intent);
            }
        }
    }

    public static void handleWithFlag(Activity activity,int jumpType) {
        if( activity != null && !activity.isFinishing() )
        {
            // Unlisted values match no case and start nothing.
            switch (jumpType){
                case FLAG_DEFAULT:
                    break;
                case FLAG_USER_CENTER:
                    activity.startActivity(new Intent(activity, UserDetailActivity.class));
                    break;
                // A user who is not a certified merchant goes to the verify screen with
                // VERIFY_STATU 1; a certified one goes to the margin-charge screen.
                case FLAG_MY_VERIFY:
                    if (!ProfileManager.getInstance().isCerMerchant()) {
                        Intent intent = new Intent( activity, VerifyInfoActivity.class );
                        intent.putExtra(VerifyInfoActivity.VERIFY_STATU,1);
                        activity.startActivity(intent);
                    }else {
                        activity.startActivity(new Intent(activity, ChargeMarginActivity.class));
                    }
                    break;
                // Accepted but opens nothing, the same as FLAG_DEFAULT.
                case FLAG_FAV_CAR_LIST:
                    break;
                case FLAG_AUCTION_MY_AUCTIONED:
                    Intent intent = new Intent( activity, MyAuctionActivity.class );
                    intent.putExtra("KEY_LIST_TYPE", 3);
                    activity.startActivity(intent );
                    break;
            }

        }
    }
}
