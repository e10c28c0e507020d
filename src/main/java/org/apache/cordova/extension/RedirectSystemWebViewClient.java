package org.apache.cordova.extension;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class RedirectSystemWebViewClient extends SystemWebViewClient {
    /**
     * Log tag derived from the runtime class rather than fixed to this class.
     */
    private final String TAG = getClass().getSimpleName();

    public RedirectSystemWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
    }

    /**
     * 本地资源的拦截规则：
     * 带local_intercept的js资源，从应用包内的assets读取
     * 带localhost的开头的本地资源，直接读取外部存储目录内的本地文件，mp4视频交给intent打开
     * android_asset打包在应用包内的本地资源，补上www目录后直接使用文件流的获取
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Context context = view.getContext();

        if (url.endsWith(".js") && url.contains("local_intercept")) {
            int index = url.indexOf("local_intercept") + "local_intercept/".length();
            return getWebResourceResponse(url.substring(index, url.length()), context);
        } else if (url.contains("http://localhost/")) {
            LOG.e(TAG, url);
            WebResourceResponse webResourceResponse = null;
            try {
                // Any IOException, including the FileNotFoundException for missing files or paths
                // outside external storage, leaves the response null. A null return lets the
                // WebView load the request itself.
                webResourceResponse = getWebResourceByLocalFile(context, url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return webResourceResponse;
        } else if (url.contains("file:///android_asset/")
                && !url.contains("www") && url.contains("/public/js")) {
            url = url.replace("file:///android_asset", "").replace("/public/js", "www/public/js");
            return getWebResourceResponse(url, context);
        } else if (url.contains("file:///android_asset/")
                && !url.contains("www") && url.contains("/public/image")) {
            // The same rewrite is applied for the image, static js, static image and static css
            // folders. The first matching branch wins, so branch order decides how a URL matching
            // several patterns is rewritten.
            url = url.replace("file:///android_asset", "").replace("/public/image", "www/public/image");
            return getWebResourceResponse(url, context);
        } else if (url.contains("file:///android_asset/")
                && !url.contains("www") && url.contains("/static/js")) {
            url = url.replace("file:///android_asset", "").replace("/static/js", "www/static/js");
            return getWebResourceResponse(url, context);
        } else if (url.contains("file:///android_asset/")
                && !url.contains("www") && url.contains("/static/image")) {
            url = url.replace("file:///android_asset", "").replace("/static/image", "www/static/image");
            return getWebResourceResponse(url, context);
        } else if (url.contains("file:///android_asset/")
                && !url.contains("www") && url.contains("/static/css")) {
            url = url.replace("file:///android_asset", "").replace("/static/css", "www/static/css");
            return getWebResourceResponse(url, context);
        }
        // Any URL not claimed above is handled by the Cordova client as usual.
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * @param context 用户处理视频的intent打开方式
     */
    private WebResourceResponse getWebResourceByLocalFile(Context context, String url) throws IOException {
        String fileUrl = url.replace("http://localhost/", "file://");

        Uri uri = Uri.parse(fileUrl);
        // Canonicalizing resolves .. segments and symbolic links before the prefix check below, so
        // a path that climbs out of external storage through .. fails that check.
        String pathStr = new File(uri.getPath()).getCanonicalPath();
        // 只读取外部存储目录内的文件，应用私有目录等其它位置的文件不返回给页面
        if (!pathStr.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
            // FileNotFoundException is an IOException, which shouldInterceptRequest catches and
            // turns into a null response.
            throw new FileNotFoundException(pathStr);
        }
        // The stream is opened before the mp4 check, so a missing file fails here for videos as
        // well as other types; the video branch closes it again.
        FileInputStream fileInputStream = new FileInputStream(pathStr);
        if (pathStr.endsWith(".mp4")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            File file = new File(pathStr);
            // From API 24 a file: URI may not be handed to another app, so a FileProvider content
            // URI is used with read permission granted. The authority is the package name plus
            // .fileprovider and must match a provider the app declares.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, HybridInitUtil.packageName + ".fileprovider", file);
                intent.setDataAndType(contentUri, "video/*");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                // setFlags replaces all flags, so each branch sets exactly one: read permission on
                // newer versions, NEW_TASK on older ones.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The page receives no data for the video; the viewer activity plays the file, and the
            // null return leaves the request to the WebView.
            return null;
        } else {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathStr));
            // Extensions with no known MIME type are served as image/jpeg; the stream stays open
            // for the WebView to read.
            return new WebResourceResponse(mimeType != null ? mimeType : "image/jpeg", "UTF-8", fileInputStream);
        }
    }

    @SuppressLint("NewApi")
    private WebResourceResponse getWebResourceResponse(String url, Context context) {
        WebResourceResponse response = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open(url);
            if (url.endsWith(".js")) {
                response = new WebResourceResponse("text/javascript", "UTF-8", inputStream);
            } else if (url.endsWith(".css")) {
                response = new WebResourceResponse("text/css", "UTF-8", inputStream);
            } else if (url.endsWith(".jpg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
            } else {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                if (mimeType != null) {
                    response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                } else {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
