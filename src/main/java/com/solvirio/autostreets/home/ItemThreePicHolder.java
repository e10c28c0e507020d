/*
 * RecyclerView holder for a news row with a title, three images side by side and a publish date.
 * The constructor binds the views, computes one image size from the screen width and applies it to
 * all three images. bindView then fills in the text, loads up to three pictures with Glide and
 * forwards clicks to the adapter's listener.
 */
package com.solvirio.autostreets.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.news.SXNNewsAdapter;
import com.solvirio.autostreets.news.SXNNewsBean;
import com.solvirio.autostreets.util.Util;

public class ItemThreePicHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.ll_container)
    LinearLayout mLinearLayout;
    @Bind(R.id.tv_pic_title)
    TextView picItemTitle;
    @Bind(R.id.iv_pic_image1)
    ImageView picItemImage1;
    @Bind(R.id.iv_pic_image2)
    ImageView picItemImage2;
    @Bind(R.id.iv_pic_image3)
    ImageView picItemImage3;
    @Bind(R.id.tv_pic_publishtime)
    TextView picItemPublishTime;

    private SXNNewsAdapter.MyItemClickListener mItemClickListener;

    private int mImageHeight;
    private int mImageWidth;

    public ItemThreePicHolder(View view, SXNNewsAdapter.MyItemClickListener myItemClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        mItemClickListener = myItemClickListener;
        // Must run after ButterKnife.bind, because it reads the padding and margins of the bound
        // views.
        getImageHeight();
        setImageViewParams(picItemImage1);
        setImageViewParams(picItemImage2);
        setImageViewParams(picItemImage3);
    }

    /**
     * Splits the screen width, minus the container's horizontal padding and two gaps (the first
     * image's right margin counted twice), into three equal widths, with the height at 4:3.
     * Example: a 1080 px screen, 24+24 padding and a 10 px margin give (1080-48-20)/3 = 337 wide
     * and 337*3/4 = 252 high.
     */
    private void getImageHeight() {
        int screenWidth = Util.getScreenWidth();
        int picLayoutPadding = mLinearLayout.getPaddingLeft() + mLinearLayout.getPaddingRight();
        int picLayoutMargin = ((LinearLayout.LayoutParams) picItemImage1.getLayoutParams()).rightMargin * 2;
        mImageWidth = (screenWidth - picLayoutPadding - picLayoutMargin) / 3; // 3:3个图片
        mImageHeight = mImageWidth * 3 / 4; // 4:3
    }

    private void setImageViewParams(ImageView imageView) {
        LinearLayout.LayoutParams picLayoutParams = ((LinearLayout.LayoutParams) imageView.getLayoutParams());
        picLayoutParams.width = mImageWidth;
        picLayoutParams.height = mImageHeight;
        imageView.setLayoutParams(picLayoutParams);
    }


    /**
     * A relative path gets the image host prefixed, and a null URL passes through unchanged. The
     * application context is used so the load is not tied to one activity.
     */
    private void setPic(ImageView imageView, String picUrl) {
        if (picUrl != null && !picUrl.startsWith("http")) {
            picUrl = "http://images.example/" + picUrl;
        }
        Glide.with(AutoStApp.getInstance().getApplicationContext())
                                         .load(picUrl)
                                         .crossFade()
                                         .placeholder(R.drawable.news_default)
                                         .into(imageView);
    }

    public void bindView(final SXNNewsBean bean) {
        picItemTitle.setText(bean.getTitle());
        // Each image slot is loaded only when the URL list has an entry for it.
        if (bean.getPicUrlList().size() > 0) {
            setPic(picItemImage1, bean.getPicUrlList().get(0));
        }
        if (bean.getPicUrlList().size() > 1) {
            setPic(picItemImage2, bean.getPicUrlList().get(1));
        }
        if (bean.getPicUrlList().size() > 2) {
            setPic(picItemImage3, bean.getPicUrlList().get(2));
        }

        String publishTime = bean.getPublishTime();
        if (publishTime != null) {
            // Keeps only the text before the first space, so a date-time value such as "2020-01-02
            // 10:00" shows as its date.
            int pos = publishTime.indexOf(" ");
            if (-1 != pos) {
                publishTime = publishTime.substring(0, pos);
            }
            picItemPublishTime.setText(publishTime);
        } else {
            picItemPublishTime.setText("");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is captured when bound, so the listener receives the item that was
                // shown even if positions change later.
                mItemClickListener.onItemClick(view, getLayoutPosition() - 1, bean);
            }
        });

        bean.getReadNum();
    }
}
