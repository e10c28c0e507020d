/*
 * Shows a list of image URLs as a vertically scrolling stack in which each picture resizes, shifts
 * and darkens as its scroll offset changes, opening at a given index. The URLs, start index and
 * title come from the Intent; a null or empty URL list shows an error dialog whose button finishes
 * the activity. initList attaches Transformable callbacks to a TransformableList: relayout sets
 * each item's height from its offset, beforeDraw scales and shifts the bitmap through an image
 * matrix, and afterDraw paints a black overlay. All heights derive from the list size through
 * bigPicH, getInitH and sectionH.
 */
package com.solvirio.autostreets.common;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.libs.listview.TransformableList;
import com.solvirio.libs.utils.ImageLoaderUtil;
import com.solvirio.libs.wheelpicker.WheelView;

import java.util.HashMap;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {

    public final static String KEY_IMAGES_URLS = "KEY_IMAGES_URLS";
    public final static String KEY_IMAGES_INDEX = "KEY_IMAGES_INDEX";
    public final static String KEY_WEB_TITLE = "KEY_WEB_TITLE";

    private WheelView wheel;

    private TransformableList list;
    private List<String> mImageUrls;
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_image_viewer);

        String title = getIntent().getStringExtra(KEY_WEB_TITLE);
        if (title != null) {
            setTitle(title);
        }
        mImageUrls = getIntent().getStringArrayListExtra(KEY_IMAGES_URLS);
        mCurrentIndex = getIntent().getIntExtra(KEY_IMAGES_INDEX, 0);
        Log.e("Temp", " m current index: " + mCurrentIndex);
        if (mImageUrls == null || mImageUrls.isEmpty()) {
            showError(getString(R.string.error), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            initList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initList() {
        list = (TransformableList) findViewById(R.id.list);
        // Transparent background and cache colour hint with no dividers, so items sit edge to
        // edge.
        list.setBackgroundColor(0);
        list.setSmoothScrollbarEnabled(false);
        list.setCacheColorHint(0);
        list.setDividerHeight(0);
        list.setDividerHeight(0);

        // The listener only logs state changes; off is set by the first idle after a touch scroll
        // and cleared on the next touch.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean off = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.e("TEMP", "on scroll changed to idle");
                    if (off) {
                        return;
                    }
                    off = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Log.e("TEMP", "on scroll changed to fling");
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    off = false;
                    Log.e("TEMP", "on scroll changed to touch");
                }

            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });

        list.setTransform(new TransformableList.Transformable() {
            private Matrix matrix = new Matrix();
            private Paint p = new Paint();
            // Last offset applied per view, keyed by hashCode, so relayout can skip views whose
            // offset has not changed.
            private HashMap<Integer, Float> marks = new HashMap<Integer, Float>();

            /**
             * 在draw之前更改item的显示样式
             *
             * @param v
             * @param canvas
             * @param offset
             */
            @Override
            public void beforeDraw(View v, Canvas canvas, float offset) {
                if (!(v instanceof ImageView)) {
                    return;
                }
                ImageView img = (ImageView) v;
                matrix.reset();
                // The casts require the drawable to be a BitmapDrawable. The bitmap is scaled to
                // 1.05 times the view width, then moved up by offset times half its overflow: a
                // view 1080 wide and 811 high with an 800 by 600 bitmap gives scale 1.4175, scaled
                // height 850.5 and a 19.75 px shift at offset 1.
                int oriHight = ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight();
                int oriWidth = ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
                int imgHight = img.getHeight();
                float scale = img.getWidth() * 1.05f / oriWidth;
                matrix.postScale(scale, scale);
                matrix.postTranslate(0, -offset * (oriHight * scale - imgHight) / 2);
                img.setImageMatrix(matrix);
            }

            @Override
            public void afterDraw(View view, Canvas canvas, float offset) {
                if (!(view instanceof ImageView)) {
                    return;
                }
                p.setColor(0xff000000);
                // Alpha rises linearly with offset: 0 at offset 0 and 180 at offset 1, since 225
                // times 0.8 plus 0.5 truncates to 180.
                p.setAlpha((int) (offset * 0xe1 * 0.8f + 0.5f));
                canvas.drawRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), p);
            }

            @Override
            public void relayout(View view, float offset) {
                //如果偏移没有变，不重新布局
                Float f = marks.get(view.hashCode());
                if (f != null && f.equals(offset)) {
                    return;
                }
                // The offset is recorded before the ImageView check, so filler views are tracked
                // too.
                marks.put(view.hashCode(), offset);
                if (!(view instanceof ImageView)) {
                    return;
                }
                int h = list.getHeight();
                // A negative offset keeps the full height, offsets from 0 up to bigPicH/h shrink
                // the height linearly from bigPicH to sectionH, and larger offsets hold sectionH;
                // with a 1080 by 1920 list, bigPicH is 810.5, sectionH about 369.8, and offset
                // 0.211 is halfway, giving about 590 px.
                if (offset < 0) {
                    if (view.getHeight() != getInitH()) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getInitH()));
                    }
                } else if (offset < bigPicH() / h) {
                    int mH = (int) (sectionH() + (1 - h * offset / bigPicH()) * (bigPicH() - sectionH()) + 0.5f);
                    // Layout params are replaced only when the height differs, which avoids
                    // requesting a new layout for an unchanged size.
                    if (view.getHeight() != mH) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mH));
                    }
                } else {
                    if (view.getHeight() != (int) (sectionH() + 0.5f)) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (sectionH() + 0.5f)));
                    }
                }
            }
        });
        list.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                // Three black filler rows follow the images, giving the list content below the
                // last picture.
                return mImageUrls.size() + 3;
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                list.getLastVisiblePosition();
                list.getFirstVisiblePosition();
                list.getFirstVisiblePosition();
                // convertView is ignored, so every call builds a new view.
                return createView(position);
            }
        });
        // Positions the list at the start index.
        list.setSelection(mCurrentIndex);
    }

    @SuppressWarnings("deprecation")
    private int getInitH() {
        // Rounded bigPicH, the full item height; for a list 1080 wide bigPicH is 810.5 and this
        // returns 811.
        return (int) (bigPicH() + 0.5f);
    }

    /**
     * Full picture height as three quarters of the list width plus 0.5.
     */
    private float bigPicH() {
        return list.getWidth() * 3.0f / 4 + 0.5f;
    }

    /**
     * A third of the list height left over after one full picture.
     */
    private float sectionH() {
        return (list.getHeight() - bigPicH()) / 3;
    }

    /**
     * 生成模拟利用图片滚动布局需要的view
     *
     * @param position
     * @return
     */
    private View createView(int position) {
        if (position < mImageUrls.size()) {
            ImageView img = new ImageView(this);
            int h = getInitH();
            img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
            // The MATRIX scale type lets beforeDraw's matrix place the bitmap; the loader options
            // show the car placeholder while loading, for an empty URL and on failure, cache in
            // memory and on disk, honour EXIF orientation and decode to RGB_565.
            img.setScaleType(ImageView.ScaleType.MATRIX);
            img.setAdjustViewBounds(false);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.auction_detail_car) // resource or drawable
                    .showImageForEmptyUri(R.drawable.auction_detail_car) // resource or drawable
                    .showImageOnFail(R.drawable.auction_detail_car) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoaderUtil.download(mImageUrls.get(position), img, options);
            return img;
        } else {
            // Filler rows are plain black views one sectionH tall.
            View view = new View(this);
            list.getHeight();
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (sectionH() + 0.5)));
            view.setBackgroundColor(0xff000000);
            return view;
        }

    }
}
