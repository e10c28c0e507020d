/*
 * Builds one pager page in code from its arguments Bundle: a full-size, centre-cropped image,
 * either loaded from an address or set from a drawable resource, with an optional title at the
 * bottom. The two factories fill different keys of that Bundle, and onCreateView reads whichever
 * keys are set. When the detail flag and a list of addresses are both present, tapping the image
 * opens ImageViewerActivity with the whole list at this page's position.
 */
package com.solvirio.autostreets.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.common.ImageViewerActivity;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of a photo pager (ImageAdapter): a photo from an address, or a picture resource with
 * an optional title. On a detail page a tap opens all the pager's photos in the image viewer at
 * this one.
 */
public class ImageFragment extends Fragment {
    /**
     * These argument keys are shared between the factories and onCreateView. A key that neither
     * factory wrote reads back as null, 0 or false.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_RES = "res";
    private static final String KEY_LAYOUT = "layout";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_URLS = "urls";
    private static final String KEY_POSITION = "position";

    /**
     * This is the address page. A null url leaves the image empty, because KEY_RES is not set here
     * and reads as 0.
     */
    public static ImageFragment newInstance(String url, int layoutId, int titleRes, boolean isDetail, String[] urls, int position) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putInt(KEY_LAYOUT, layoutId);
        args.putInt(KEY_TITLE, titleRes);
        args.putBoolean(KEY_DETAIL, isDetail);
        args.putStringArray(KEY_URLS, urls);
        args.putInt(KEY_POSITION, position);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the resource page. It stores no address, detail flag or address list, so a tap on it
     * never opens the viewer.
     */
    public static ImageFragment newInstance(int res, int layoutId, int titleRes) {
        Bundle args = new Bundle();
        args.putInt(KEY_RES, res);
        args.putInt(KEY_LAYOUT, layoutId);
        args.putInt(KEY_TITLE, titleRes);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        FrameLayout page = new FrameLayout(getActivity());
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The address wins when both an address and a resource are present. A resource id of 0
        // means none, so nothing is set on the image.
        String url = args.getString(KEY_URL);
        if (url != null) {
            ImageLoaderUtil.download(url, image, R.drawable.auction_detail_car);
        } else if (args.getInt(KEY_RES) != 0) {
            image.setImageResource(args.getInt(KEY_RES));
        }
        // A title resource of 0 means no title view is added.
        if (args.getInt(KEY_TITLE) != 0) {
            TextView title = new TextView(getActivity());
            title.setText(args.getInt(KEY_TITLE));
            title.setTextColor(getResources().getColor(R.color.white));
            title.setGravity(Gravity.CENTER);
            page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Both conditions are checked because the listener copies the address array into the
        // intent, and Arrays.asList would fail on a null array.
        if (args.getBoolean(KEY_DETAIL) && args.getStringArray(KEY_URLS) != null) {
            image.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                // The array is copied into an ArrayList for the extra. The index is the position
                // passed to the address factory.
                intent.putExtra(ImageViewerActivity.KEY_IMAGES_URLS, new ArrayList<>(Arrays.asList(args.getStringArray(KEY_URLS))));
                intent.putExtra(ImageViewerActivity.KEY_IMAGES_INDEX, args.getInt(KEY_POSITION));
                startActivity(intent);
            });
        }
        return page;
    }
}
