/*
 * Shows the user's submitted auction verification as a read-only summary. onCreate loads the
 * verify info from ProfileManager, binds the views, and switches the step indicators to their
 * reached drawables and colour. It then calls init, which fills the text fields and sizes and
 * loads the ID card images. init reads both the bound fields and mVerifyInfo, so those must be set
 * first. Tapping an ID image opens a zoomable fragment over the screen, and the return button
 * reopens AuctionVerifyActivity and closes this one.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.GestureImageFragment;
import com.solvirio.autostreets.ui.ImageDesData;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.utils.FileUtil;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.io.File;

public class AuctionAppliedActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView imgWait;
    private ImageView imgSuc;

    /**
     * Set in onCreate before init runs; init, initIDImgLayout and every onClick case read its
     * fields directly.
     */
    private VerifyInfo mVerifyInfo;
    /**
     * These two views are looked up in onCreate and are filled only by updateUI, from the local ID
     * photo files.
     */
    private ImageView mFrontImage;
    private ImageView mBackImage;
    /**
     * Filled by ButterKnife.bind in onCreate through the generated view binder; they are null
     * before that call.
     */
    @Bind(R.id.iv_IDCard_front)
    ImageView ivIDCardFront;
    @Bind(R.id.tv_take_pic_front)
    TextView tvTakePicFront;
    @Bind(R.id.iv_IDCard_back)
    ImageView ivIDCardBack;
    @Bind(R.id.tv_take_pic_back)
    TextView tvTakePicBack;
    @Bind(R.id.iv_hand_held)
    ImageView ivHandHeld;
    @Bind(R.id.tv_take_pic_hand_held)
    TextView tvTakePicHandHeld;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.tv_tip_held)
    TextView tvTipHeld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.verify_auctoin_apply);
        setContentView(R.layout.auction_applied);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        // init reads this right away, so it has to be loaded before init is called at the end of
        // onCreate.
        mVerifyInfo = ProfileManager.getInstance().getVerifyInfo();
        imgWait = (ImageView) findViewById(R.id.iv_auction);
        // Both step icons, their connector views and their labels are switched to the auction_view
        // colour and the pressed drawables.
        imgWait.setImageResource(R.drawable.ic_paymoney_pressed);
        findViewById(R.id.auction_view).setBackgroundColor(getResources().getColor(R.color.auction_view));
        ((TextView) findViewById(R.id.tv_succses)).setTextColor(getResources().getColor(R.color.auction_view));
        ((TextView) findViewById(R.id.tv_pay)).setTextColor(getResources().getColor(R.color.auction_view));

        imgSuc = (ImageView) findViewById(R.id.iv_succses);
        imgSuc.setImageResource(R.drawable.ic_succses_pressed);
        findViewById(R.id.pay_view).setBackgroundColor(getResources().getColor(R.color.auction_view));
        mFrontImage = (ImageView) findViewById(R.id.people_id_front);
        mBackImage = (ImageView) findViewById(R.id.people_id_back);

        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.verfiy_road)).setText(getString(R.string.verify_rz));
        ((TextView) findViewById(R.id.pass_time)).setText(TimeUtil.getDate(mVerifyInfo.passTime));
        ((TextView) findViewById(R.id.user_name)).setText(mVerifyInfo.username);
        // The phone number comes from the separate user profile; if the profile or its cellphone
        // is null, the phone field keeps its layout text.
        UserInfo userInfo = ProfileManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.cellphone != null) {
            ((TextView) findViewById(R.id.phone_num)).setText(userInfo.cellphone);
        }
        ((TextView) findViewById(R.id.car_city)).setText(mVerifyInfo.province + " " + mVerifyInfo.city);
        ((TextView) findViewById(R.id.people_id)).setText(mVerifyInfo.idCardNum);
        ((TextView) findViewById(R.id.verify_time)).setText(getString(R.string.verify_submit_time)
                + TimeUtil.getDate(mVerifyInfo.auditTime));

        initIDImgLayout();
    }

    private void initIDImgLayout() {
        // The two ID card views are resized first, and then each one starts loading its URL with
        // its own placeholder drawable.
        calculateWidthHeight();
        ImageLoaderUtil.download(mVerifyInfo.idCardUrl, ivIDCardFront, R.drawable.idcard1);
        ImageLoaderUtil.download(mVerifyInfo.idCardBackUrl, ivIDCardBack, R.drawable.idcard2);
        // A hand-held URL equal to Proxyer.serverImageURL is treated as having no hand-held photo,
        // so the photo view and its tip are hidden instead of loaded.
        if (!mVerifyInfo.idCardHandUrl.equals(Proxyer.serverImageURL)) {
            tvTipHeld.setVisibility(View.VISIBLE);
            ivHandHeld.setVisibility(View.VISIBLE);
            ImageLoaderUtil.download(mVerifyInfo.idCardHandUrl, ivHandHeld, R.drawable.handing);
        } else {
            tvTipHeld.setVisibility(View.GONE);
            ivHandHeld.setVisibility(View.GONE);
        }
        // The capture prompts are hidden because this screen only displays photos that were
        // already submitted.
        tvTakePicFront.setVisibility(View.GONE);
        tvTakePicBack.setVisibility(View.GONE);
        tvTakePicHandHeld.setVisibility(View.GONE);

        //添加点击查看图片监听事件
        ivIDCardFront.setOnClickListener(this);
        ivIDCardBack.setOnClickListener(this);
        ivHandHeld.setOnClickListener(this);
        // All four registered views share this activity as their listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.return_modify).setOnClickListener(this);
    }

    /**
     * 计算控件宽高
     */
    private void calculateWidthHeight() {
        // These casts require both ID views to sit in a ConstraintLayout and llUserInfo to have
        // margin layout params; other parent types throw ClassCastException.
        ConstraintLayout.LayoutParams ivIDCardFrontLP = (ConstraintLayout
                .LayoutParams) ivIDCardFront.getLayoutParams();
        ConstraintLayout.LayoutParams ivIDCardBackLP = (ConstraintLayout
                .LayoutParams) ivIDCardBack.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams userInfoLayoutParams = (ViewGroup.MarginLayoutParams) llUserInfo
                .getLayoutParams();
        // The value is the screen width minus twice the left padding, twice the right margin, and
        // the gap before the back image. For example, with width 1080, padding 30, margin 15 and
        // gap 20: 1080 - 60 - 30 - 20 = 970.
        int innerWidth = width - llUserInfo.getPaddingLeft() * 2 - userInfoLayoutParams.rightMargin *
                2 - ivIDCardBackLP.leftMargin;
        //等宽
        int imageWidth = innerWidth / 2;
        // This gives a 16:10 box with integer truncation. Continuing the example, 970 / 2 = 485
        // wide and 485 * 10 / 16 = 303 high.
        int imageHeight = imageWidth * 10 / 16;

        ivIDCardFrontLP.width = imageWidth;
        ivIDCardFrontLP.height = imageHeight;
        // Setting the params back is what requests a relayout at the new size; editing the object
        // alone does not.
        ivIDCardFront.setLayoutParams(ivIDCardFrontLP);

        ivIDCardBackLP.width = imageWidth;
        ivIDCardBackLP.height = imageHeight;
        ivIDCardBack.setLayoutParams(ivIDCardBackLP);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the verification form, and finish removes this screen so Back does not return
            // to the summary.
            case R.id.return_modify:
                startActivity(new Intent(getActivity(), AuctionVerifyActivity.class));
                finish();
                break;
            // Each image case adds a gesture image fragment over R.id.frame with zoom animations
            // and puts it on the back stack, so Back pops the viewer and shows the summary again.
            // Only the URL is passed to ImageDesData.
            case R.id.iv_IDCard_front:
                GestureImageFragment gestureImageFragmentFront = GestureImageFragment.newInstance(new ImageDesData(
                        mVerifyInfo.idCardUrl, null, null));
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out, R.anim.zoom_in, R.anim.zoom_out)
                        .add(R.id.frame, gestureImageFragmentFront).addToBackStack("").commit();
                break;
            case R.id.iv_IDCard_back:
                GestureImageFragment gestureImageFragmentBack = GestureImageFragment.newInstance(new ImageDesData(
                        mVerifyInfo.idCardBackUrl, null, null));
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out, R.anim.zoom_in, R.anim.zoom_out)
                        .add(R.id.frame, gestureImageFragmentBack).addToBackStack("").commit();
                break;
            case R.id.iv_hand_held:
                GestureImageFragment gestureImageFragmentHand = GestureImageFragment.newInstance(new ImageDesData(
                        mVerifyInfo.idCardHandUrl, null, null));
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out, R.anim.zoom_in, R.anim.zoom_out)
                        .add(R.id.frame, gestureImageFragmentHand).addToBackStack("").commit();
                break;
        }

    }

    /**
     * Decodes each local ID photo only when FileUtil.isExit passes and the file exists; otherwise
     * the matching view is left unchanged.
     */
    private void updateUI() {
        if (FileUtil.isExit(AuctionVerifyActivity.VERIFY_ID_FILE1)
                && new File(AuctionVerifyActivity.VERIFY_ID_FILE1).exists()) {
            mFrontImage.setImageBitmap(BitmapFactory.decodeFile(AuctionVerifyActivity.VERIFY_ID_FILE1));
        }
        if (FileUtil.isExit(AuctionVerifyActivity.VERIFY_ID_FILE2)
                && new File(AuctionVerifyActivity.VERIFY_ID_FILE2).exists()) {
            mBackImage.setImageBitmap(BitmapFactory.decodeFile(AuctionVerifyActivity.VERIFY_ID_FILE2));
        }
    }
}
