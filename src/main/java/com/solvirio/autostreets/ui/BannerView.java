/*
 * Hosts a ViewPager banner with an optional row of page dots. At construction it reads margins,
 * page gap, auto-play flag, interval and dot visibility from XML attributes. setAdapter applies
 * those settings to the pager and adapter and then builds the dots. The page-change listener
 * forwards each selected page to the adapter, moves the highlighted dot, and restarts auto-play
 * when scrolling goes idle. Dragging or settling stops auto-play, and so does a touch delivered to
 * this view's listener.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.BaseBannerAdapter;
import com.solvirio.autostreets.util.DensityTool;

import java.util.List;

public class BannerView extends RelativeLayout {
    private LinearLayout mPointLayout;
    /**
     * Pager top and bottom padding in pixels; it stays 0 unless set in XML.
     */
    private int topBottomMargin;
    /**
     * Used as the pager's left padding.
     */
    private int leftRightMargin;
    /**
     * Used as the pager's right padding.
     */
    private int mRightMargin;
    private int mLeftMargin;
    /**
     * Gap between pages, passed to setPageMargin.
     */
    private int pageMargin;
    private boolean mShowPoint;
    private BaseBannerAdapter mAdapter;
    ViewPager mViewPager;
    private Context mContext;
    /**
     * Both defaults apply when XML leaves the value out, and both are handed to the adapter in
     * initViewPager.
     */
    private boolean canAutoPlay=false;
    private int timeInterval =5;

    public BannerView(Context context) {
        this(context,null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dots are on by default; it is set before init so the XML attribute can turn them off.
        mShowPoint=true;
        init(context,attrs);
    }

    public int getTopBottomMargin() {
        return topBottomMargin;
    }

    public int getLeftRightMargin() {
        return leftRightMargin;
    }

    public BaseBannerAdapter getAdapter() {
        return mAdapter;
    }

    private void init(Context context, AttributeSet attrs) {
        // mContext must be assigned first because getAttrsFromXml reads attributes through it.
        mContext=context;

        //找出属性
        getAttrsFromXml(attrs);

        //实例化出布局
        View mView= LayoutInflater.from(context).inflate(R.layout.banner_view,this,true);
        mViewPager=mView.findViewById(R.id.id_viewpager);
        mPointLayout=mView.findViewById(R.id.point_layout);
    }

    //初始化布局
    private void initViewPager(){
        // Without an adapter, nothing is configured.
        if (mAdapter==null){
            return;
        }
            //布局的相关设置

        mViewPager.setPadding(leftRightMargin,topBottomMargin,mRightMargin,topBottomMargin);
        mViewPager.setPageMargin(pageMargin);
        //  限制缓存
        mViewPager.setOffscreenPageLimit(3);

        //图片缩小
        mAdapter.setThumb();
        //设置是否开启自动循环
        mAdapter.setCanAutoPlay(canAutoPlay);
        mAdapter.setTimeInterval(timeInterval);
        // The adapter gets its thumbnail, auto-play and interval settings before it is attached to
        // the pager.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPagerChangerListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to normal handling while still stopping
                // auto-play.
                mAdapter.stopAutoPlay();
                return false;
            }
        });

    }

    private void initPointView() {
        // Builds one dot per data item: the first is highlighted as an 8x4 dp bar and the rest are
        // 4x4 dp, each with a 4 dp left margin. Hidden dots or null data return early, and null
        // data also leaves any earlier dots in place. A list of zero or one item clears the dots
        // and adds none.
        if (!mShowPoint){
            return;
        }
        List list= mAdapter.getData();
        if(list==null){
            return;
        }
        mPointLayout.removeAllViews();
        if (list.size() <= 1) {
            return;
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityTool.dp2px(getContext(), 4), DensityTool.dp2px(getContext(), 4));
            params.leftMargin = DensityTool.dp2px(getContext(), 4);

            LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(DensityTool.dp2px(getContext(), 8), DensityTool.dp2px(getContext(), 4));
            changeParams.leftMargin = DensityTool.dp2px(getContext(), 4);

            for (int i = 0; i < list.size(); i++) {
                ImageView imageView;
                if (i == 0) {
                    imageView = createImageView(changeParams, R.drawable.home_banner_point_white);
                } else {
                    imageView = createImageView(params, R.drawable.home_banner_point);
                }

                imageView.setTag(Integer.valueOf(i));
                mPointLayout.addView(imageView);
            }
        }
    }

    private void drawSelectPointView(int index){
        // New params are built on every call. The dot at index gets the wide white style and every
        // other dot the small one; an index at or past the dot count highlights none.
        int count = mPointLayout.getChildCount();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityTool.dp2px(getContext(), 4), DensityTool.dp2px(getContext(), 4));
        params.leftMargin = DensityTool.dp2px(getContext(), 4);

        LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(DensityTool.dp2px(getContext(), 8), DensityTool.dp2px(getContext(), 4));
        changeParams.leftMargin = DensityTool.dp2px(getContext(), 4);

        for (int i = 0; i < count; i++) {
            View view = mPointLayout.getChildAt(i);
            if (index == i) {
                view.setBackgroundResource(R.drawable.home_banner_point_white);
                view.setLayoutParams(changeParams);
            } else {
                view.setBackgroundResource(R.drawable.home_banner_point);
                view.setLayoutParams(params);
            }
        }

    }

    private ImageView createImageView(LinearLayout.LayoutParams params, int drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(drawable);
        return imageView;
    }

    public class ViewPagerChangerListener implements ViewPager.OnPageChangeListener{
        ViewPagerChangerListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is told about every selection, even when dots are hidden.
            mAdapter.onPageScrolled(position);
            if (!mShowPoint||mAdapter.getData().size()<=1){
                return;
            }else {
                // The modulo maps a pager position back onto a dot; for example, position 7 with 3
                // items highlights dot 1.
                drawSelectPointView(position%mAdapter.getData().size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle restarts auto-play, and dragging or settling stops it, so the timer does not
            // move the banner during a swipe.
            switch (state){
                case ViewPager.SCROLL_STATE_IDLE:
                    mAdapter.startAutoPlay();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                case ViewPager.SCROLL_STATE_SETTLING:
                    mAdapter.stopAutoPlay();
                    break;
                    default:
                        break;
            }
        }
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        // Configures the pager and then builds the dots from adapter.getData().
        mAdapter=adapter;
        initViewPager();
        initPointView();
    }



    private void getAttrsFromXml(AttributeSet attrs) {
        // Indexes are positions in R.styleable.BannerView: 7 top/bottom, 1 left/right, 4 right, 2
        // left, 3 page gap, 0 auto-play, 6 interval, 5 dot visibility. Each fallback is read only
        // when hasValue is true, so a missing attribute keeps the field's initial value.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BannerView);
        if (typedArray == null) {
            return;
        }
        if (typedArray.hasValue(7)) {
            topBottomMargin = typedArray.getDimensionPixelSize(7, 20);
        }
        if (typedArray.hasValue(1)) {
            leftRightMargin = typedArray.getDimensionPixelSize(1, 20);
        }
        if (typedArray.hasValue(4)) {
            mRightMargin = typedArray.getDimensionPixelSize(4, 20);
        }
        if (typedArray.hasValue(2)) {
            mLeftMargin = typedArray.getDimensionPixelSize(2, 20);
        }
        if (typedArray.hasValue(3)){
            pageMargin=typedArray.getDimensionPixelSize(3,20);
        }
        if (typedArray.hasValue(0)){
            canAutoPlay=typedArray.getBoolean(0,false);
        }
        if (typedArray.hasValue(6)){
            timeInterval =typedArray.getInt(6,5);
        }
        if (typedArray.hasValue(5)) {
            mShowPoint = typedArray.getBoolean(5, false);
        }
        // Releases the TypedArray; it must not be read after this.
        typedArray.recycle();
    }


}
