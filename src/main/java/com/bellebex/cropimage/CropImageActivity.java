/*
 * Shows an image file in a crop view, lets the user turn it in 90° steps, then saves the crop and
 * returns the saved path to the caller. Callers start it through either launchCropActivity
 * overload, which puts the source path and an optional output path into the intent. onCreate reads
 * those paths, decodes the bitmap and hands it to the CropImageLayout. onClick handles the rotate,
 * cancel and ok buttons, and the ok branch writes the file and sets the result.
 */
package com.bellebex.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bellebex.cropimage.utils.FileUtil;
import com.bellebex.cropimage.utils.ImageUtil;

import java.io.File;

public class CropImageActivity extends FragmentActivity implements View.OnClickListener {

    private CropImageLayout mCropImageLayout;
    private Bitmap mCropBitmap = null;
    /**
     * Total clockwise rotation in degrees. It is always applied to the unrotated mCropBitmap and
     * grows by 90 on each press.
     */
    private int mRotation;

    public final static String PICK_IMG_PATH = "PickImgPath";
    public final static String CUT_PATH = "CutPath";
    String mOriginPath, mCutPath;

    /**
     * Single-path variant: with no CUT_PATH extra, onCreate falls back to writing the crop over
     * the source file.
     */
    public static void launchCropActivity(Activity activity, String path, int requestCode) {
        Intent detailIntent = new Intent(activity, CropImageActivity.class);
        detailIntent.putExtra(PICK_IMG_PATH, path);
        activity.startActivityForResult(detailIntent, requestCode);
    }

    public static void launchCropActivity(Activity activity, String originPath, String cutPath,
                                          int requestCode) {
        Intent detailIntent = new Intent(activity, CropImageActivity.class);
        detailIntent.putExtra(PICK_IMG_PATH, originPath);
        detailIntent.putExtra(CUT_PATH, cutPath);
        activity.startActivityForResult(detailIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);

        findViewById(R.id.rotate_cw).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        mCropImageLayout = (CropImageLayout) findViewById(R.id.crop_img);
        mOriginPath = getIntent().getStringExtra(PICK_IMG_PATH);
        mCutPath = getIntent().getStringExtra(CUT_PATH);
        // An absent or empty output path means the cropped image replaces the original file.
        if (TextUtils.isEmpty(mCutPath)) {
            mCutPath = mOriginPath;
        }
        if (!TextUtils.isEmpty(mOriginPath)) {
            File originImgFile = new File(mOriginPath);
            try {
                mCropBitmap = FileUtil.getBitmapFromSD(originImgFile,
                        1, mCropImageLayout.getWidth(), mCropImageLayout.getHeight());
                if (mCropBitmap != null) {
                    mCropImageLayout.setImageBitmap(mCropBitmap);
                }
            } catch (Exception e) {
                // finish() without setResult, so the caller receives RESULT_CANCELED.
                finish();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rotate_cw) {
            if (mCropBitmap != null) {
                // Each press recomputes the rotation from the original bitmap. For example, the
                // third press rotates the source by 270 rather than turning the already rotated
                // image again.
                mRotation += 90;
                mCropImageLayout.setImageBitmap(ImageUtil.adjustPhotoRotation(mCropBitmap, mRotation));
            }
        } else if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.ok) {
            // The output path may be the source file itself (see onCreate).
            File croppedImageFile = new File(mCutPath);
            FileUtil.writeBitmapToSD(croppedImageFile.getPath(), mCropImageLayout.cropBitmap(),
                    true);
            Intent intent = new Intent();
            // The caller reads the saved location from the "cropImagePath" extra.
            intent.putExtra("cropImagePath", croppedImageFile.getPath());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
