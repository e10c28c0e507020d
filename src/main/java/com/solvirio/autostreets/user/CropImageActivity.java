/*
 * Previews a photo from a given file in a square area as wide as the screen, then saves the
 * cropped bitmap or deletes the photo, depending on which button is tapped. requestCode from the
 * intent extras drives everything: codes 1000 and 1002 show a retake button instead of cancel, and
 * codes 1000 and 1001 use AuctionVerifyActivity.imagePath while other codes use secondImagePath.
 * Each button ends the activity with RESULT_OK and returns the request code and a retake flag, so
 * to the caller save and cancel differ only in the file left on disk.
 */
package com.solvirio.autostreets.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.util.FileUtils;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private CropImageView cropView;
    /**
     * Stays 0 when no extras arrive, and 0 falls into the cancel-button and second-path branches.
     */
    private int requestCode;

    /**
     * 显示/隐藏按钮
     */
    private void updateButtonVisibility() {
        // For example, 1000 shows retake and hides cancel, while 1001 shows cancel and hides
        // retake.
        if (this.requestCode == 1000
                || this.requestCode == 1002) {
            findViewById(R.id.btn_take_again).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_take_again).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        }
    }

    private void saveCroppedImage() {
        Bitmap thumbnail = cropView.getImageBmp();
        // 1002 is not in this pair, so a 1002 request writes to the second path even though it
        // shows the retake button.
        if (this.requestCode == 1000
                || this.requestCode == 1001) {
            FileUtils.saveBitmap(thumbnail, new File(AuctionVerifyActivity.imagePath));
        } else {
            FileUtils.saveBitmap(thumbnail, new File(AuctionVerifyActivity.secondImagePath));
        }
    }

    private void deleteImageFile() {
        // Uses the same code split as saveCroppedImage, so it deletes the file a save for this
        // code would write.
        if (this.requestCode == 1000
                || this.requestCode == 1001) {
            FileUtils.deleteFile(AuctionVerifyActivity.imagePath);
        } else {
            FileUtils.deleteFile(AuctionVerifyActivity.secondImagePath);
        }
    }

    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.btn_take_again) {
            //retake photo
            deleteImageFile();
            // The result is RESULT_OK even for a retake; a true KEY_RETAKE_PHOTO tells the caller
            // to capture again for the same request code.
            Intent intent = new Intent();
            intent.putExtra("KEY_REQUEST_CODE", this.requestCode);
            intent.putExtra("KEY_RETAKE_PHOTO", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_save) {
            //saving cropped image
            saveCroppedImage();
            // The save result is identical to cancel except that the cropped image is now written
            // to disk.
            Intent intent = new Intent();
            intent.putExtra("KEY_REQUEST_CODE", this.requestCode);
            intent.putExtra("KEY_RETAKE_PHOTO", false);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            //用户取消拍摄,需要删除已缓存的图片
            deleteImageFile();
            // After a cancel, the photo file for this code has been deleted.
            Intent intent = new Intent();
            intent.putExtra("KEY_REQUEST_CODE", this.requestCode);
            intent.putExtra("KEY_RETAKE_PHOTO", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_crop_image);

        findViewById(R.id.btn_take_again).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        cropView = (CropImageView) findViewById(R.id.image_preview);

        //init cropImage region
        final View guideLine1 = findViewById(R.id.guide_line_1);

        final RelativeLayout.LayoutParams cropParam = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        final RelativeLayout.LayoutParams guidLineParam = (RelativeLayout.LayoutParams) guideLine1.getLayoutParams();

        int width = AppUtils.getScreenWidth();
        // Both views become squares two pixels narrower than the screen, e.g. a 1080-pixel-wide
        // screen gives 1078 by 1078; changing the params in place works because this runs before
        // the first layout pass.
        cropParam.width = cropParam.height = width - 2;
        guidLineParam.width = guidLineParam.height = width - 2;

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            String filename = bd.getString("KEY_IMAGE_FILE_PATH");

            this.requestCode = bd.getInt("KEY_REQUEST_CODE");

            //show image
            if ((new File(filename)).exists()) {
                // The image is decoded only if the file exists; otherwise the crop view is left
                // without a picture.
                cropView.setImageBitmap(BitmapFactory.decodeFile(filename));
            }

            //refresh button visibility
            updateButtonVisibility();
        }
    }
}
