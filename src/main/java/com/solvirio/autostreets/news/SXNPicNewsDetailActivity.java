/*
 * Shows the pictures of one picture-news article as a swipeable banner with a caption and a
 * "current/total" counter. The news id and share texts come from intent extras. The banner height
 * is set from the screen width before the detail list is requested by that id. On success the
 * parsed list fills the banner, and each page change updates the caption and counter. The share
 * button opens a share dialog. Share platform callbacks post messages back to handleMessage, which
 * shows a toast on error and closes the dialog.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SXNPicNewsDetailActivity extends BaseAppCompatActivity
        implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    /**
     * These are the intent extra keys the launching screen uses to pass the id and share texts.
     */
    public static final String FPIC_NEWS_INFO_ID = "PIC_NEWS_INFO_ID";
    public static final String FPIC_NEWS_INFO_TITLE = "FPIC_NEWS_INFO_TITLE";
    public static final String FPIC_NEWS_INFO_DESC = "FPIC_NEWS_INFO_DESC";
    public static final String FPIC_NEWS_INFO_IMG = "FPIC_NEWS_INFO_IMG";

    private Button btnClose, btnShare;
    private ConvenientBanner picViewBanner;
    private TextView picDescription;
    private TextView titleView;

    /**
     * Empty until a successful response replaces it with the parsed list.
     */
    private ArrayList<SXNPicNewsBean> mBeans = new ArrayList<>();
    private int mInfoId;
    private String mShareTitle;
    private String mShareDesc;
    private String mShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxnpic_news_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras fall back to 0 or an empty string. Without any bundle the id stays 0.
            mInfoId = bundle.getInt(FPIC_NEWS_INFO_ID, 0);
            mShareTitle = bundle.getString(FPIC_NEWS_INFO_TITLE, "");
            mShareDesc = bundle.getString(FPIC_NEWS_INFO_DESC, "");
            mShareImage = bundle.getString(FPIC_NEWS_INFO_IMG, "");
        }
        initView();
        requestDetailInfo();
    }

    private void requestDetailInfo() {
        Proxyer.getInstance();
        Proxyer.getNMNewsDetail(mInfoId, new NetworkListener() {

            @Override
            public void onSuccessed(final JSONObject object) {
                // Parsing and view updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray jsonArray = object.optJSONArray("data");
                        // A missing or empty "data" array leaves the screen as it is. This means
                        // refreshUI runs only with at least one picture, which its get(0) relies
                        // on.
                        if (jsonArray != null && jsonArray.length() != 0) {
                            Gson gson = new Gson();
                            mBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<SXNPicNewsBean>>() {
                            }.getType());
                            refreshUI();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message, String errorCode) {
                // A failed request changes nothing on screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

    }

    private void refreshUI() {
        picDescription.setText(mBeans.get(0).getPicDescribe());
        titleView.setText("1/" + mBeans.size());
        //设置图片加载器
        picViewBanner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, mBeans);
        picViewBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                picDescription.setText(mBeans.get(position).getPicDescribe());
                // position is zero-based, and the addition runs before the string concatenation.
                // With position 2 of 5 the counter reads "3/5".
                titleView.setText(position + 1 + "/" + mBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        btnShare = (Button) findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_view);
        picViewBanner = (ConvenientBanner) findViewById(R.id.pic_news_banner);
        picDescription = (TextView) findViewById(R.id.pic_description);
        // This must run after picViewBanner has been looked up, because it changes that view's
        // layout params.
        setBannerView();
    }

    private void showShare() {
        // The shared link is built from the article id.
        String strUrl = "http://wap.shop.example/html/news/information_images_detail.html?id=" + mInfoId;
        ShareShowDialog.showDialog(this, this, this, mShareDesc, mShareTitle, strUrl, mShareImage);
    }

    /**
     * 设置 banner 高度
     */
    private void setBannerView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The height is three quarters of the screen width; a 1080px-wide screen gives an 810px
        // banner.
        int height = outMetrics.widthPixels * 3 / 4;
        ViewGroup.LayoutParams params = picViewBanner.getLayoutParams();
        params.height = height;
        picViewBanner.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_share:
                showShare();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only onError sets what to 1. onCancel sends 0, and onComplete leaves what at its default
        // of 0. Every message closes the dialog.
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Because what is left at its default of 0, handleMessage treats completion like a cancel,
        // and the other fields are not read there.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * ConvenientBanner calls createView and then UpdateUI on the same holder, so each holder fills
     * the ImageView it created itself.
     */
    private class ImageHolderView implements Holder<SXNPicNewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, SXNPicNewsBean data) {
            String url = data.getPicUrl();
            // A relative picture path gets the image host prefixed, the same way the list adapter
            // handles it.
            if (url != null && !url.startsWith("http")) {
                url = "http://images.shop.example/" + data.getPicUrl();
            }

            Glide.with(context).load(url).crossFade().placeholder(R.drawable.news_default).into(imageView);
        }

    }
}
