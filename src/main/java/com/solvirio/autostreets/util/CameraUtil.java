package com.solvirio.autostreets.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** Picks a photo from the gallery and finds the file behind a photo's address. */
public class CameraUtil {

    public static void openPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a file:// address, of an address that the app's FileProvider gave for a
     * file on the external storage (Util.captureImage), or of a media content address; null
     * where there is none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())
                && uri.getPathSegments().size() > 1 && "external".equals(uri.getPathSegments().get(0))) {
            return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length())).getAbsolutePath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
