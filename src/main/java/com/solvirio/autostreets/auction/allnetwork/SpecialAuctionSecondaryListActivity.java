/*
 * Shows the all-network auction secondary list. onCreate makes the status bar transparent,
 * inflates the layout, binds views through ButterKnife, attaches a list fragment into
 * content_layout and reads the auction id from the launching intent. The arbitration and share
 * buttons both go to onClick, which opens the trading-rules protocol screen or the share dialog.
 * Share results come back through the PlatformActionListener callbacks, which post a Message
 * through UIHandler to handleMessage. There the failure case shows a toast and every case closes
 * the share dialog, which is also closed on pause and destroy.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXProtocolActivityNissan;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.CustomDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class SpecialAuctionSecondaryListActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Holds the "vmAuctionId" extra of the launching intent, or null when that extra is absent; it
     * is set after init(), so it is still null while init runs.
     */
    public String vmAuctionId;

    /**
     * The one list fragment shown in content_layout; after re-creation the existing instance is
     * reused instead of being added again.
     */
    private SpecialAuctionSecondaryListFragment specialAuctionSecondaryListFragment;

    @Bind(R.id.ll_arbitration)
    LinearLayout ivArbitration;
    @Bind(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    @Bind(R.id.shareLayout)
    LinearLayout mShareLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent();
        setContentView(R.layout.activity_special_auction_secondary_list);
        // Binding must follow setContentView, since the binder looks the ids up in the inflated
        // layout and fails when one is missing.
        ButterKnife.bind(this);
        init();
        // back, ivLeftBack and arrowLeft are inherited fields; the back view is made visible and
        // pressing it acts like the system back key.
        back = findViewById(R.id.left_back);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        arrowLeft = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        vmAuctionId = getIntent().getStringExtra("vmAuctionId");

    }

    private void init() {
        // After re-creation the fragment manager already holds a fragment in content_layout, so
        // looking it up first avoids stacking a second copy; a new one is made and added only when
        // none is found.
        specialAuctionSecondaryListFragment = (SpecialAuctionSecondaryListFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (specialAuctionSecondaryListFragment == null) {
            specialAuctionSecondaryListFragment = SpecialAuctionSecondaryListFragment.newInstance(0);
            // commit() queues the add instead of applying it at once, and the show transaction
            // from showAllFragment is queued behind it.
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, specialAuctionSecondaryListFragment).commit();
        }
        showAllFragment();
    }

    /**
     * 显示列表Fragment
     */
    private void showAllFragment() {
        // commitAllowingStateLoss lets this run even after state was saved, at the cost of the
        // change not being restored.
        getSupportFragmentManager().beginTransaction()
                .show(specialAuctionSecondaryListFragment)
                .commitAllowingStateLoss();
    }


    @OnClick({R.id.ll_arbitration ,R.id.shareLayout})
    public void onClick(View view) {
        // Both ids arrive here through the ViewBinder's debouncing listeners; any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            /**仲裁
             * */
            case R.id.ll_arbitration:
                Intent intent = new Intent(this, SXProtocolActivityNissan.class);
                // ONLY_SHOW, TITLE and PROTOCOL_VALUE tell SXProtocolActivityNissan which document
                // to display; "8" is the same protocol value that confirmAgreeAN sends.
                intent.putExtra("ONLY_SHOW", true);
                intent.putExtra("TITLE", "全网拍交易规则");
                intent.putExtra("PROTOCOL_VALUE", "8");
                startActivity(intent);
                break;/**分享
             * */
            case R.id.shareLayout:
                // The activity is passed as context and as share listener, and the image argument
                // is built by Util from a "shareLogo" name and a bundled drawable.
                ShareShowDialog.showDialog(
                        this,
                        this,
                        this,
                        "全国车源、远程看车、异地支付，从看车、交易、到交付一站式服务！",
                        "示例车市全网拍，网罗全国优质车源，一站式限时秒！",
                        "https://share.example/networkAuctionList",
                        Util.getImgUrlToFile(Util.getImgFromSDCard(this, "shareLogo", R.drawable.icon_all_net_share_img)));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 协议弹窗
     */
    private void showAgreementDialog() {
        boolean hasAgreed = SXSharePreferences.getInstance().getBool("isFirstOpenAllNetWork", false);
        if (hasAgreed) { //不是第一次打开
            return;
        }
        final CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle("全网拍拍卖须知");
        customDialog.setCancel("不同意并退出");
        customDialog.setConfirm("已阅读并同意");
        customDialog.setContent("感谢您参加示例车市全网拍");
        customDialog.setHtmlContent("我们非常重视您的参与，为了更好的保障您的个人权益，在您参与竞拍前，请务必审慎阅读 《全网拍交易规则》\n 您点击“已阅读并同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。");
        customDialog.setHtmlIndex(41, 50);
        customDialog.setCancelable(false);
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                customDialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm() {
                if (LoginManager.getInstance().isLogined()) {
                    confirmAgreeAN();
                    SXSharePreferences.getInstance().saveBool("isFirstOpenAllNetWork", true);
                    customDialog.dismiss();
                } else {
                    LoginUtil.getInstance().enterLoign(getActivity(), 0);
                }
            }

            @Override
            public void onHtmlClick() {
                Intent intent = new Intent(SpecialAuctionSecondaryListActivity.this, SXProtocolActivityNissan.class);
                intent.putExtra("ONLY_SHOW", true);
                intent.putExtra("TITLE", "全网拍交易规则");
                intent.putExtra("PROTOCOL_VALUE", "8");
                startActivity(intent);
            }
        });
        customDialog.show(getFragmentManager(), "AgreementDialog");
    }

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = getWindow();
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while
            // keeping insets steady when the bars change.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
            // the translucent flag is cleared above because it would override the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            // On 4.4 only the translucent flag is available; below 4.4 the window is left
            // unchanged.
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 确定已同意全网拍协议
     */
    public void confirmAgreeAN() {
        // The progress shown here is hidden in both callbacks through runOnUiThread, so dismissal
        // happens on the UI thread whatever thread Proxyer calls back on.
        showProgress();
        // Sends the current user id together with protocol value "8".
        Proxyer.getInstance().confirmAgreeAN(new NetworkListener() {

            @Override
            public void onSuccessed(JSONObject data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });

            }

            @Override
            public void onFailed(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();

                    }
                });

            }
        }, ProfileManager.getInstance().getUserID(), "8");
    }

    /**
     * 分享回调
     *
     * @param platform
     * @param action
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // A new Message keeps what at 0, the same as onCancel, so handleMessage treats a completed
        // share like a cancelled one and only closes the dialog.
        Message message = new Message();
        message.arg1 = 1;
        message.arg2 = action;
        message.obj = platform;
        // UIHandler hands the message to handleMessage of this Handler.Callback, so the toast and
        // dismissal happen there rather than inside the share callback.
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message message = new Message();
        // what = 1 is the only value that handleMessage turns into the failure toast.
        message.what = 1;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        //取消分享，状态码为0
        Message message = new Message();
        message.what = 0;
        UIHandler.sendMessage(message, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareShowDialog.dismiss is static and acts on the dialog that class holds; onPause calls
        // it too, so leaving the screen closes the dialog.
        ShareShowDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareShowDialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        // Returning false lets the Handler that carries the message run its own handleMessage as
        // well.
        return false;
    }
}
