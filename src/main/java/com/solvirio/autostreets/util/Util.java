package com.solvirio.autostreets.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: resources, screen sizes, money formats, phone numbers, URLs, files
 * and images.
 */
public class Util {
    /** The share button of the custom action bar (setUpActionBar); screens show or hide it. */
    public static ImageView iv_share_base;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String IMAGE_SERVER = "http://images.vehicletrade.example/";

    private static Context app() {
        return AutoStApp.getInstance();
    }

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static void toast(int resId) {
        ToastUtils.showToast(app(), getString(resId));
    }

    // ---- screen ----

    public static DisplayMetrics getMetric() {
        return app().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetric().widthPixels;
    }

    /** The width of the screen held upright: the shorter side. */
    public static int getPortraitWidth() {
        DisplayMetrics metrics = getMetric();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static float getPXWithDIP(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dip2px(float dip) {
        return (int) (getPXWithDIP(app(), dip) + 0.5f);
    }

    /**
     * Sizes an ad container: collapsed to no height, or a strip a third as high as the screen
     * is wide.
     */
    public static void setRelayoutParma(Context context, View view, boolean collapse) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = collapse ? 0 : getDisplayMetrics(context).widthPixels / 3;
        view.setLayoutParams(params);
    }

    /** Makes a grid as high as all its rows, for a grid inside a scrolling view. */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View item = adapter.getView(0, null, gridView);
        item.measure(0, 0);
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
        gridView.setLayoutParams(params);
    }

    /**
     * Gives an activity that has an action bar the app's custom bar (title, back arrow and share
     * button). The share button is kept in iv_share_base either way.
     */
    public static void setUpActionBar(Activity activity) {
        View custom = LayoutInflater.from(activity).inflate(R.layout.actionbar_custom, null);
        iv_share_base = (ImageView) custom.findViewById(R.id.iv_share_base);
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(custom, new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) custom.findViewById(R.id.actionbar_custom_title)).setText(activity.getTitle());
        }
    }

    public static SpannableString setTextStyle(Context context, String text, int start, int end, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), from, to,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void hideKeySoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeySoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- money ----

    private static String format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** Plain number text with at most two decimals: 12.5 gives "12.5", 3 gives "3". */
    public static String formatCurrency(double value) {
        return format("0.##", value);
    }

    /** Plain number text with two decimals: 350 gives "350.00". */
    public static String formatCurrency2(double value) {
        return format("0.00", value);
    }

    /** Grouped by thousands, at most two decimals: 12345.5 gives "12,345.5". */
    public static String formatForCash(double value) {
        return format("#,##0.##", value);
    }

    /** Grouped by thousands, two decimals: 12345.5 gives "12,345.50". */
    public static String formatForCash2(double value) {
        return format("#,##0.00", value);
    }

    /**
     * The start price (yuan) shows in ten-thousands once the member has bound WeChat and
     * followed the car; until then the "can't see the price" mark stands in its place.
     */
    public static void setPriceStart(double startPrice, Context context, View priceLayout, TextView priceText,
                                     View noSeePrice, boolean isBindWX, boolean isFavorite) {
        priceLayout.setVisibility(View.VISIBLE);
        if (isBindWX && isFavorite) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(formatCurrency(startPrice / 10000d) + "万");
            noSeePrice.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.GONE);
            noSeePrice.setVisibility(View.VISIBLE);
        }
    }

    // ---- phone and device ----

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /** A password of 6 to 20 characters, without spaces. */
    public static boolean checkPasswordFormal(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    /** The middle four digits hidden: 13812345678 gives 138****5678. */
    public static String getShowPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Opens the dialer on the number. */
    public static void makePhoneCall(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }

    /** The SIM's own number, or "" where it can't be read. */
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The device's id: ANDROID_ID, or an id made once and kept. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uniqueId", id).apply();
        }
        return id;
    }

    public static boolean isNetworkAvalible() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when none of the app's activities is in front. */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** Sets the launcher icon's badge, through the launchers' badge broadcast. */
    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.solvirio.autostreets.SplashActivity");
        context.sendBroadcast(intent);
    }

    /** Makes sure the music stream can be heard before a sound plays. */
    public static void ensureMediaVolume() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        }
    }

    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        return getAppVersion();
    }

    public static String getVerName(Context context) {
        return getAppVersionName();
    }

    public static int getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    // ---- URLs ----

    private static String appendParameter(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || getValueByName(url, name) != null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /** A web page opened from the app is told so: source=android is added. */
    public static String advType(String url) {
        return appendParameter(url, "source", "android");
    }

    /** A value-added-service page gets the app's marks: source=android and the app version. */
    public static String advTypeVas(String url) {
        return appendParameter(advType(url), "appVersion", getAppVersionName());
    }

    /** Adds the member's sid unless the address has one. */
    public static String urlAppendSid(String url, String sid) {
        return TextUtils.isEmpty(sid) ? url : appendParameter(url, "sid", sid);
    }

    /** The value of a query parameter of an address, or null. */
    public static String getValueByName(String url, String name) {
        if (url == null || !url.contains("?")) {
            return null;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("file://"));
    }

    /** A photo's address: paths are on the image server. */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path) || isUrl(path)) {
            return path;
        }
        return IMAGE_SERVER + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- data ----

    public static <T> T mapToObject(Map<?, ?> map, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map), type);
    }

    public static String listComponentsJoinedByString(String separator, List<?> items) {
        return TextUtils.join(separator, items);
    }

    // ---- files and images ----

    /** The app's folder on the external storage, ending in "/". */
    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/autostreets/";
    }

    public static String getAppPath(Context context) {
        return getAppPath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Copies an image resource to the app's folder under the given name, once, and returns its
     * path (null where it can't be written).
     */
    public static String getImgFromSDCard(Context context, String name, int resId) {
        File file = new File(getAppPath() + name + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        createDir(getAppPath());
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** An image file's path as the share screens take it: the path of a file that exists. */
    public static String getImgUrlToFile(String path) {
        return path != null && new File(path).exists() ? path : null;
    }

    /** Starts the camera writing to the given file; returns the file's address. */
    public static Uri captureImage(Activity activity, String path, int requestCode) {
        File file = new File(path);
        createDir(file.getParent());
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** Decodes an image scaled down until it has at most maxPixels pixels. */
    public static Bitmap getBitmapBySize(Uri uri, int maxPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = app().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while ((long) options.outWidth * options.outHeight / ((long) sample * sample) > maxPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = app().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Turns a photo upright as its file's orientation says. */
    public static Bitmap checkRotateImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
