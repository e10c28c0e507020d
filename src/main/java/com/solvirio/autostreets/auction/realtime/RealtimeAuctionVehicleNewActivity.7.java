package com.solvirio.autostreets.auction.realtime;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.RequiresApi;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newauction.CarCheckImgShowActivity;
import com.solvirio.autostreets.ui.RoundBackgroundColorSpan;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.widget.SeekArc;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    Bitmap b_three_bottom_frame;
    Bitmap b_three_exterior;
    Bitmap b_three_interior;
    Bitmap b_three_top_frame;
    Bitmap b_two_bottom_frame;
    Bitmap b_two_exterior;
    Bitmap b_two_interior;
    Bitmap b_two_top_frame;
    private Drawable[] drawableReportWgPoints;

    @Bind(R.id.lv_report_wg_desc)
    ListView lvReportWgDesc;
    @Bind(R.id.lv_report_ns_desc)
    ListView lvReportNsDesc;
    @Bind(R.id.seekarc_report)
    SeekArc seekarcReport;
    @Bind(R.id.iv_report_wg_car)
    ImageView ivReportWgCar;
    private String mAuctionItemId;
    String url = "";
    /**
     * These four lists run in parallel. initReportView appends to all four for each photo, so one
     * index names the same photo in each list. setPicInGrid and the image viewer rely on that
     * alignment.
     */
    ArrayList<String> damage_urlList = new ArrayList<String>();
    ArrayList<String> damage_nameList = new ArrayList<String>();
    ArrayList<String> damage_descList = new ArrayList<String>();
    ArrayList<String> damage_typeList = new ArrayList<String>();
    private boolean isFavorite = false; //是否被收藏


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initReportView(final RealtimeAuctionVehicleNewBean.ReportItem item, int nsType,
                                ImageView[] starts, TextView damageCount, LinearLayout damageLayout, TextView complexDesc,
                                ListView lvDesc, GridLayout layout, final int type, ImageView iv_top_frame, ImageView iv_bottom_frame) {
        // A null item leaves every view as it was.
        if (item == null) {
            return;
        }

        for (int i = 0; i < starts.length; i++) {
            ImageView mStar = starts[i];
            // The first getStarSystem() stars are filled. For example, a value of 3 with 5 views
            // fills 3 and leaves 2 empty.
            if (i < item.getStarSystem()) {
                if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                    Glide.with(getActivity()).load(R.drawable.filter_star_selected).into(mStar);
                }
            } else {
                if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                    Glide.with(getActivity()).load(R.drawable.filter_star_unselected).into(mStar);
                }
            }
        }

        if (item.getDamageCount() > 0) {
            damageCount.setText(item.getDamageCount() + "项损伤");
            damageCount.setTextColor(getResources().getColor(R.color.orange));
            damageCount.setVisibility(View.VISIBLE);
            damageLayout.setVisibility(View.VISIBLE);
        } else {
            damageCount.setVisibility(View.INVISIBLE);
            damageCount.setTextColor(getResources().getColor(R.color.black_202020));
            damageLayout.setVisibility(View.GONE);
        }

        // This overrides the visibility set above. The damage area shows only when there is a
        // media URL or at least one damage photo, whatever the damage count is.
        if (!TextUtils.isEmpty(item.getMediaUrl()) || item.getDamagePhotoCount() > 0) {
            damageLayout.setVisibility(View.VISIBLE);
        } else {
            damageLayout.setVisibility(View.GONE);
        }

        ArrayList<String> picUrls = new ArrayList<>();
        // This is the index in the shared damage lists where this item's photos will start.
        // setPicInGrid adds it to each grid position. For example, if an earlier report added 4
        // photos, this item's first photo opens at position 4.
        int pos = damage_urlList.size();

        if (item.getItemInfoList() != null && item.getItemInfoList().size() > 0) {
            int type2 = -1;
            // The list view is matched by reference to pick the adapter mode: 0 for exterior, 1
            // for interior, and -1 for any other list.
            if (lvDesc == lvReportWgDesc) {
                type2 = 0;
            } else if (lvDesc == lvReportNsDesc) {
                type2 = 1;
            }


            lvDesc.setAdapter(new TimeAxisAdapter(this, type2, item.getItemInfoList()));
            ArrayList<int[]> list1 = new ArrayList<>();
            ArrayList<int[]> list2 = new ArrayList<>();
            ArrayList<int[]> list3 = new ArrayList<>();
            ArrayList<int[]> list4 = new ArrayList<>();

            for (int i = 0; i < item.getItemInfoList().size(); i++) {
                RealtimeAuctionVehicleNewBean.ReportItemInfo info = item.getItemInfoList().get(i);
                if (info.isDamage()) {

                    // confPicID values 177 to 180 pick one of four point lists. Coordinates are
                    // cut to int, so 12.7 becomes 12.
                    if (info.getConfPicID() == 177) {
                        list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 178) {
                        list2.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 179) {
                        list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 180) {
                        list4.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    }

                    // For types 2 and 3, each damage is also added to list3 or list1 according to
                    // nsType, whatever its confPicID. So a point that was already routed above is
                    // drawn a second time on that list's frame.
                    if (type == 2) {
                        if (nsType == 2) {
                            list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        } else if (nsType == 3) {
                            list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        }

                    } else if (type == 3) {
                        if (nsType == 2) {
                            list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        } else if (nsType == 3) {
                            list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        }
                    }

                }

                if (info.getPhotoUrlList() != null) {
                    for (int j = 0; j < info.getPhotoUrlList().size(); j++) {
                        RealtimeAuctionVehicleNewBean.PhotoUrl photoUrl = info.getPhotoUrlList().get(j);
                        String url = photoUrl.getPhotoUrl();
                        // A path without "http" is treated as relative and gets the image host
                        // prefix.
                        url = url.contains("http") ? url : "http://images.carsite.example/" + url;
                        picUrls.add(url);

                        url = photoUrl.getPhotoUrl();
                        url = url.contains("http") ? url.substring("http://images.carsite.example/".length() - 1) : url;
                        damage_urlList.add(url);
                        damage_nameList.add(photoUrl.getItemName());
                        damage_descList.add(photoUrl.getDamageDesc());

                        // The type is stored as text, one entry per photo, so this list stays as
                        // long as the other damage lists.
                        damage_typeList.add(type + "");
                    }
                }

            }


            //添加框
            if (iv_top_frame != null && list1.size() > 0) {
                int mres = 0;
                if (type == 1) {
                    mres = R.drawable.three_top_frame;
                }
                if (type == 2) {//车身外观
                    mres = R.drawable.three_exterior;
                }
                if (type == 3) {
                    mres = R.drawable.three_interior;//内饰
                }
                if (mres != 0) {
                    int[][] items = new int[list1.size()][];
                    for (int k = 0; k < list1.size(); k++) {
                        items[k] = list1.get(k);
                    }

                    processBitmap(mres, items, iv_top_frame);
                    //设置底框
                    if (type == 1 && iv_bottom_frame != null) {
                        processBitmap(R.drawable.three_bottom_frame, null, iv_bottom_frame);
                    }
                }
            }
            if (iv_bottom_frame != null && list2.size() > 0) {
                int[][] items = new int[list2.size()][];
                for (int k = 0; k < list2.size(); k++) {
                    items[k] = list2.get(k);
                }
                processBitmap(R.drawable.three_bottom_frame, items, iv_bottom_frame);
                //设置顶框
                if (type == 1 && iv_top_frame != null && iv_top_frame.getVisibility() != View.VISIBLE) {
                    processBitmap(R.drawable.three_top_frame, null, iv_top_frame);
                }
            }
            if (iv_top_frame != null && list3.size() > 0) {
                int mres = 0;
                if (type == 1) {
                    mres = R.drawable.two_top_frame;
                }
                if (type == 2) {//车身外观
                    mres = R.drawable.two_exterior;
                }
                if (type == 3) {
                    mres = R.drawable.two_interior;//内饰
                }
                if (mres != 0) {
                    int[][] items = new int[list3.size()][];
                    for (int k = 0; k < list3.size(); k++) {
                        items[k] = list3.get(k);
                    }

                    processBitmap(mres, items, iv_top_frame);
                    //设置底框
                    if (type == 1 && iv_bottom_frame != null) {
                        processBitmap(R.drawable.two_bottom_frame, null, iv_bottom_frame);
                    }
                }
            }
            if (iv_bottom_frame != null && list4.size() > 0) {
                int[][] items = new int[list4.size()][];
                for (int k = 0; k < list4.size(); k++) {
                    items[k] = list4.get(k);
                }
                processBitmap(R.drawable.two_bottom_frame, items, iv_bottom_frame);
                //设置顶框
                if (type == 1 && iv_top_frame != null && iv_top_frame.getVisibility() != View.VISIBLE) {
                    processBitmap(R.drawable.two_top_frame, null, iv_top_frame);
                }
            }

            list1.clear();
            list2.clear();
            list3.clear();
            list4.clear();

        }

        // getComplexDesc() must not be null. An all-blank remark hides the view.
        if (!TextUtils.isEmpty(item.getComplexDesc().trim())) {
            String xx = "备注：";
            String descs = item.getComplexDesc().trim();
            String msg = xx + descs;
            complexDesc.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(msg);
            // The span covers 0 to 3, which is exactly the three characters of the "备注：" prefix.
            spannableString.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.red_fee9de), getResources().getColor(R.color.orange_f37310)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            complexDesc.setText(spannableString);
        } else {
            complexDesc.setVisibility(View.GONE);
        }

        if (item.getMediaPhotoUrl() != null) {
            String url = item.getMediaPhotoUrl();
            // The thumbnail uses getMediaPhotoUrl, while a click plays getMediaUrl.
            View view = getGridImg(null, url.contains("http") ? url : "http://images.carsite.example/" + url, true);
            layout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    goToPlayMedia(item.getMediaUrl());
                }
            });
        }

        if (picUrls.size() > 0) {
            setPicInGrid(layout, picUrls, pos);
        }

        // An empty cell is added when the count is odd, so the grid always ends with an even
        // number of children.
        if (layout.getChildCount() % 2 == 1)
            layout.addView(getGridImg(null, null, false));
    }


    /**
     * Each frame is decoded at most once and kept in its field for reuse. An unknown resource id
     * returns null.
     */
    private Bitmap getFrameImg(int mres) {
        Bitmap mBitmap = null;
        switch (mres) {
            case R.drawable.three_top_frame:
                if (b_three_top_frame == null) {
                    b_three_top_frame = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_top_frame;
                break;
            case R.drawable.three_exterior:
                if (b_three_exterior == null) {
                    b_three_exterior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_exterior;
                break;
            case R.drawable.three_interior:
                if (b_three_interior == null) {
                    b_three_interior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_interior;
                break;
            case R.drawable.three_bottom_frame:
                if (b_three_bottom_frame == null) {
                    b_three_bottom_frame = BitmapFactory.decodeResource(getResources(), mres);
                }

                mBitmap = b_three_bottom_frame;
                break;
            case R.drawable.two_top_frame:
                if (b_two_top_frame == null) {
                    b_two_top_frame = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_top_frame;
                break;
            case R.drawable.two_exterior:
                if (b_two_exterior == null) {
                    b_two_exterior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_exterior;
                break;
            case R.drawable.two_interior:
                if (b_two_interior == null) {
                    b_two_interior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_interior;
                break;
            case R.drawable.two_bottom_frame:
                if (b_two_bottom_frame == null) {
                    b_two_bottom_frame = BitmapFactory.decodeResource(getResources(), mres);
                }

                mBitmap = b_two_bottom_frame;
                break;
        }
        return mBitmap;
    }



    private void setPicInGrid(GridLayout layout, final List<String> urls, final int size) {
        if (layout == null || urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // An empty URL is skipped but still uses its index i, so later photos keep their
            // position in the damage lists.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Global index into the damage lists, made of the photo's index within this item plus
            // the offset of earlier items.
            final int position = i + size;
            View view = getGridImg(damage_nameList.get(position), url, false);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.d("test", "点击图片:" + position);
                    Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, CarCheckImgShowActivity.class);
                    // The whole lists and a start position are sent, so the viewer can page across
                    // the photos of every report handled so far.
                    intent.putExtra("img_data", damage_urlList);
                    intent.putExtra("name", damage_nameList);
                    intent.putExtra("desc", damage_descList);
                    intent.putExtra("type", damage_typeList);
                    intent.putExtra("title", "车辆详情");
                    intent.putExtra("position", position);
                    //开始图片详情界面
                    startActivity(intent);
                }
            });
            layout.addView(view);
        }
    }

    private void initReportWg(RealtimeAuctionVehicleNewBean driverDetail) {
        initReport3Dcars(driverDetail);
    }

    private void initReport3Dcars(RealtimeAuctionVehicleNewBean driverDetail) {
        // Thirty overlays, one for each arc position from 0 to 29 (setMax(29) below).
        drawableReportWgPoints = new Drawable[30];
        if (driverDetail != null && driverDetail.getPhoto3DPoint() != null) {
            // There is one entry per 3D point group. A null group leaves its entry null.
            int[][][] pointPos = new int[driverDetail.getPhoto3DPoint().size()][][];
            for (int i = 0; i < driverDetail.getPhoto3DPoint().size(); i++) {
                List<RealtimeAuctionVehicleNewBean.Photo3DPointItem> dots = driverDetail.getPhoto3DPoint().get(i);
                if (dots != null) {
                    pointPos[i] = new int[dots.size()][];
                    for (int j = 0; j < dots.size(); j++) {
                        RealtimeAuctionVehicleNewBean.Photo3DPointItem item = dots.get(j);
                        pointPos[i][j] = new int[]{(int) item.getAxisx(), (int) item.getAxisy()};
                    }
                }
            }
            setReport3DcarPoint(carImgRids, pointPos);
        }
        seekarcReport.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onProgressChanged(SeekArc seekBar, int progress, boolean fromUser) {
                // The arc runs backwards: progress 29 maps to index 0 and progress 0 maps to index
                // 29, so the arc's starting position shows the first view.
                progress = 29 - progress;
                if (drawableReportWgPoints == null || progress >= drawableReportWgPoints.length) {
                    return;
                }
                // The background and the dot overlay share the same index, so they stay matched
                // for each arc position.
                ivReportWgCar.setBackground(getResources().getDrawable(carImgRids[progress]));
                ivReportWgCar.setImageDrawable(drawableReportWgPoints[progress]);
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekBar) {
            }
        });
        // Max 29 with starting progress 29 puts the first view at index 0 once the value is
        // reversed.
        seekarcReport.setProgressColor(0xFF00FF00);
        seekarcReport.setProgressWidth(1);
        seekarcReport.setMax(29);
        seekarcReport.setProgress(29);
        seekarcReport.setScale(new String[]{"右侧", "正面", "左前45°", "左侧", "背面"});
    }

    private void setReport3DcarPoint(int[] rids, int[][][] pointsArr) {
        if (drawableReportWgPoints != null)
            for (int i = 0; i < drawableReportWgPoints.length; i++) {
                // pointsArr needs one entry for each of the 30 arc positions. A null entry gives a
                // null overlay, and the image view then shows only the car background.
                int[][] points = pointsArr[i];
                // The canvas is 750x330 with div 1, so dot coordinates are used unscaled and the
                // radius is 8.
                drawableReportWgPoints[i] = processDrawable(750, 330, points, 1);
            }
    }

    /**
     * Loads the frame asynchronously. With points, the dots are drawn on the loaded bitmap. With
     * null points, the plain frame is shown. The view becomes visible only when the load succeeds.
     */
    private void processBitmap(int mres, final int[][] points, final ImageView imageView) {
        if (UIUtil.isInvalidState2Dialog(getActivity())) {
            return;
        }

        Glide.with(this).load(mres).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The load can finish after the activity has gone, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (points != null) {
                    Bitmap b = processBitmap(resource, points);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(b);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * Draws one dot per point on a transparent bitmap. div scales the canvas, the points and the
     * radius down together. For example, div 2 gives a 375x165 canvas, a radius of 4, and the
     * point (100, 60) drawn at (50, 30). Null points return null.
     */
    private Drawable processDrawable(int width, int height, int[][] points, int div) {

        if (points != null) {
            width = width / div;
            height = height / div;
            final int RADIS = 8 / div;
            Log.d("test", "processBitmap:" + width + "/" + height);
            Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(mBitmap);
            Paint mCirclePaint = new Paint();
            mCirclePaint.setColor(getResources().getColor(R.color.orange));
            mCirclePaint.setAntiAlias(true);

            for (int i = 0; i < points.length; i++) {
                canvas.drawCircle(points[i][0] / div, points[i][1] / div, RADIS, mCirclePaint);
            }
            return new BitmapDrawable(mBitmap);
        }

        return null;
    }

    /**
     * Draws onto the given bitmap in place and returns that same object. A Canvas needs a mutable
     * bitmap. The points are in the bitmap's own pixels, with radius 14.
     */
    private Bitmap processBitmap(Bitmap bitmap, int[][] points) {
        if (bitmap == null || points == null) {
            return bitmap;
        }
        final int RADIS = 14;
        Canvas canvas = new Canvas(bitmap);
        Paint mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(R.color.orange));
        mCirclePaint.setAntiAlias(true);

        for (int i = 0; i < points.length; i++) {
            canvas.drawCircle(points[i][0], points[i][1], RADIS, mCirclePaint);
        }

        return bitmap;
    }


    private void toBaseConfig(int statusConfig) {
        RealtimeAuctionVehicleNewBean bigBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        // With no cached detail, nothing is opened.
        if (bigBean == null) {
            return;
        }
        Intent intent = new Intent(this, CarBaseConfigActivity.class);
        intent.putExtra("status_config", statusConfig);

        intent.putStringArrayListExtra("featureItem", bigBean.getFeatureItem());
        intent.putExtra("accessoryList", bigBean.getAccessoryList());
        intent.putExtra("accessoryDesc", bigBean.getAccessoryDesc());
        startActivity(intent);
    }

    //set favorite icon
    private void updateFavMenu() {
        String userId = ProfileManager.getInstance().getUserID();
        Proxyer.getInstance().isFavorite(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                // A missing or non-boolean "data" counts as not a favourite. The refresh is posted
                // to the UI thread because it updates views.
                isFavorite = json.optBoolean("data", false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshFavorite();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                ATLog.printRelease(message);
            }
        }, userId, mAuctionItemId, "2");
    }
}
