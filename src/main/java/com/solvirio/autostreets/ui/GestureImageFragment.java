/*
 * Builds one full-screen zoomable image page from its arguments. The arguments hold either an
 * ImageDesData record with an optional title and subtitle, or a plain string that is a URL or a
 * file path. Both newInstance factories store the content under the same key, but only the string
 * factory stores a type. A missing type reads as 0, and onCreateView uses that to pick the record
 * branch. In both branches a GestureImageView fills the layout, and tapping it pops the fragment
 * back stack.
 */
package com.solvirio.autostreets.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.R;
import com.solvirio.libs.imageui.GestureImageView;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.io.File;

/**
 * A fragment containing a simple view.
 */
public final class GestureImageFragment extends Fragment {
    /**
     * Type 1 downloads the string through ImageLoaderUtil; any other non-zero type, such as 2,
     * reads the string as a local file path.
     */
    public static final int TYPE_IMAGE_URL = 0x1;
    public static final int TYPE_IMAGE_FILE = 0x2;
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_IMAGE_TYPE = "KEY_IMAGE_TYPE";

    public static GestureImageFragment newInstance(ImageDesData url) {
        GestureImageFragment fragment = new GestureImageFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENT, url);
        fragment.setArguments(args);

        return fragment;
    }

    public static GestureImageFragment newInstance(String url, int type) {
        GestureImageFragment fragment = new GestureImageFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENT, url);
        args.putInt(KEY_IMAGE_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout parameters are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.gesture_image_layout, null);

        LinearLayout yuTuLayout = (LinearLayout) rootView.findViewById(R.id.show_image_layout);

        Bundle arg = getArguments();
        // getInt returns 0 when the key is absent, so pages made by newInstance(ImageDesData) take
        // the first branch.
        int type = arg.getInt(KEY_IMAGE_TYPE);
        if (type == 0) {
            final ImageDesData data = (ImageDesData) arg.getSerializable(KEY_CONTENT);
            // A null record leaves the layout without any image view.
            if (data == null)
                return rootView;
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            GestureImageView imgView = new GestureImageView(getActivity());
            imgView.setLayoutParams(params);
            yuTuLayout.addView(imgView);
            ImageLoaderUtil.download(data.imageUrl, imgView, 0);
            // The title bar stays when either text is non-empty, so an empty title or subtitle
            // shows as blank.
            if (!TextUtils.isEmpty(data.title) || !TextUtils.isEmpty(data.subTitle)) {
                ((TextView) rootView.findViewById(R.id.title)).setText(data.title);
                ((TextView) rootView.findViewById(R.id.sub_title)).setText(data.subTitle);
            } else {
                rootView.findViewById(R.id.title_layout).setVisibility(View.GONE);
            }
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap pops the top back stack entry of the fragment manager.
                    getFragmentManager().popBackStack();
                }
            });
        } else {
            // String-based pages never show a title bar.
            rootView.findViewById(R.id.title_layout).setVisibility(View.GONE);
            String content = (String) arg.getSerializable(KEY_CONTENT);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            GestureImageView imgView = new GestureImageView(getActivity());
            imgView.setLayoutParams(params);
            yuTuLayout.addView(imgView);
            if (type == 1) {
                ImageLoaderUtil.download(content, imgView, 0);
            } else {
                // A missing file leaves the view without an image, and no error is reported.
                File file = new File(content);
                if (file.exists())
                    imgView.setImageBitmap(BitmapFactory.decodeFile(content));
            }
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
        }


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
