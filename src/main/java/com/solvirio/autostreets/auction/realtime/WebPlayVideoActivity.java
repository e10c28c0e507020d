/*
 * Shows content passed by the launching intent: key_url in a WebView and key_video_url in a
 * VideoView with a play button. Each view is set up only when its extra is non-empty, so either,
 * both or neither may appear. Video playback starts at once. The play button and a completion
 * listener let the user play the clip again after it ends.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class WebPlayVideoActivity extends BaseActivity {

    public static final String KEY_URL = "key_url";
    public static final String KEY_VIDEO_URL = "key_video_url";
    private WebView webView;
    private VideoView videoView;
    private Button buPlay;

    private String url;
    private String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);

        Intent intent = getIntent();
        // Without an intent both fields stay null, and TextUtils.isEmpty treats null as empty, so
        // neither view is set up.
        if (intent != null) {
            url = intent.getStringExtra(KEY_URL);
            video_url = intent.getStringExtra(KEY_VIDEO_URL);
        }

        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.wv_video);
        videoView = (VideoView) findViewById(R.id.vv_video);
        buPlay = (Button) findViewById(R.id.bu_play);

        if (!TextUtils.isEmpty(url)) {
            initWebView();
        }

        if (!TextUtils.isEmpty(video_url)) {
            initVideoView();
        }
    }

    /**
     * 初始化webview 显示H5内容
     */
    private void initWebView() {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);

        Log.d("test", "web 加载 url:" + url);

        webView.setVisibility(View.VISIBLE);
        // A value starting with http, which includes https, is loaded as a page. One starting with
        // <html is rendered inline as UTF-8 HTML. Anything else leaves the WebView visible but
        // blank.
        if (url.startsWith("http")){
            webView.loadUrl(url);
        }else if (url.startsWith("<html")){
            webView.loadData(url, "text/html", "utf-8");
        }
    }

    /**
     * 初始化videoview 显示视频内容
     */
    private void initVideoView() {
        videoView.setVisibility(View.VISIBLE);
        buPlay.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(video_url);
        MediaController mMediaController = new MediaController(this);
        videoView.setMediaController(mMediaController);
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        videoView.setVideoURI(uri);
        // Playback starts immediately, with the MediaController supplying the on-screen controls.
        videoView.start();
        videoView.requestFocus();

        // Pressing play starts playback and disables the button. MyPlayerOnCompletionListener
        // enables it again when the clip ends, so the button can be used once per play-through.
        buPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                buPlay.setEnabled(false);
            }
        });
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            buPlay.setEnabled(true);
        }
    }
}
