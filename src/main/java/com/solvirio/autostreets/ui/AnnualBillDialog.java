/*
 * Non-cancelable dialog that invites the user to view their annual bill. Tapping the close icon
 * only dismisses it. Tapping the view button opens the bill in WebViewActivity straight away when
 * the user is logged in; otherwise it starts login with request code 1001, and loginCallback opens
 * the bill only after a successful login for that code. The bill URL is built from the user ID and
 * sent together with share data for the same page.
 */
package com.solvirio.autostreets.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareModel;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;

public class AnnualBillDialog extends DialogFragment implements LoginUtil.LoginCallback {


    @Bind(R.id.tv_go_to_see)
    TextView tvGoToSee;
    @Bind(R.id.iv_close)
    ImageView ivClose;


    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog's window exists by then. It centres the window
        // and applies a fade animation style.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.AnimationFadeInOut;
        window.setAttributes(lp);
        //设置背景全透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_annual_bill, container);
        // The generated binder fills tvGoToSee and ivClose and wires both to onClick.
        ButterKnife.bind(this, view);
        // Back presses and outside taps do not cancel it, so the close icon or the view button is
        // the way out.
        setCancelable(false);
        // setTranslationZ exists only from API 21, so older devices show the button without the
        // lift.
        if (Build.VERSION.SDK_INT >= 21) {
            tvGoToSee.setTranslationZ(10);
        }
        return view;
    }

    @OnClick({R.id.iv_close, R.id.tv_go_to_see})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_go_to_see:
                // A fragment with no activity also takes this branch instead of starting login.
                if (LoginManager.getInstance().isLogined() || getActivity() == null) {
                    dismiss();
                    goToAnnualBill();
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(),1001,this);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no views after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goToAnnualBill() {
        // The user ID is appended directly to the bill URL, and the result is passed through
        // Util.advType before it is used.
        String currentUrl = Util.advType(Proxyer.URL_ANNUAL_BILL + ProfileManager.getInstance().getUserID());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_TITLE", "我的年度账单");
        intent.putExtra("hide_title", false);
        intent.putExtra("KEY_WEB_URL", currentUrl);
        // The share link is the same page URL with an isShare=true parameter added.
        String shareUrl = currentUrl + "&isShare=true";
        ShareModel model = new ShareModel();
        model.setTitle("快来围观我的汽车街2019年度账单");
        model.setText("想知道19年我在汽车街的二手车交易成绩吗？一起回顾我的2019年");
        model.setUrl(shareUrl);
        intent.putExtra("startPage", 4);
        intent.putExtra("KEY_DEFAULT_SHARE_DATA", model);
        startActivity(intent);
    }

    @Override
    public void loginCallback(int requestCode, boolean isSuccess) {
        // A successful login for 1001 dismisses the dialog and opens the bill.
        if (requestCode == 1001 && isSuccess) {
            dismiss();
            goToAnnualBill();
        }
    }
}
