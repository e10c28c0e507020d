/*
 * Shows the policy page in a WebView and keeps the agree button disabled until a once-per-second
 * countdown runs out; tapping agree then closes the screen. onCreate configures the WebView, loads
 * RULE_URL, starts the timer and shows progress that the chrome client dismisses once loading
 * reaches 100. The timer fires on its own thread and posts every button change through
 * runOnUiThread, and onDestroy cancels it.
 */
package com.solvirio.autostreets.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ProtocolActivity extends BaseActivity implements android.view.View.OnClickListener {
	private static final String RULE_URL = "http://img.vendorcdn.example/privacy_policy/build/1.00/html/privacy_policy5.html";
	Button mAgreeBtn;
	/**
	 * Countdown value shown on the button; decremented once per timer tick.
	 */
	int mCount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.auction_verify_protocol);
		setContentView(R.layout.auction_verify_protocol);
		mAgreeBtn = (Button) findViewById(R.id.protocol_agree);
		mAgreeBtn.setOnClickListener(this);
		// Disabled from the start so agree cannot be tapped before the countdown ends.
		mAgreeBtn.setClickable(false);
		mAgreeBtn.setEnabled(false);
		WebView webView = (WebView) findViewById(R.id.protocol_text);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links without an http or https scheme are offered to other apps; if no app can
				// handle one, the exception is swallowed, and returning true keeps the WebView
				// from trying to load it.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				// After a load error, loading stops and a blank page is shown in its place.
				view.loadUrl("about:blank");
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress >= 100)
					dismiss();
			}
		});
		webView.setDrawingCacheEnabled(true);// 支持页面图片保存
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(RULE_URL);
		startTimer();
		showProgress(R.string.waiting, false);
	}

	private Timer mTimer;

	private void startTimer() {
		// The null check keeps a second call from creating another timer.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							mAgreeBtn.setText(getString(R.string.agree_verify_protocol) + "(" + mCount + ")");
							// With mCount at 5 the button reads (5) at once, then (4) through (0)
							// over the next five seconds; on the sixth tick it is set to (-1),
							// then immediately reset to plain text and enabled, about six seconds
							// after start.
							if (mCount < 0) {
								mAgreeBtn.setText(R.string.agree_verify_protocol);
								mAgreeBtn.setBackgroundResource(R.drawable.main_blue_btn);
								mAgreeBtn.setClickable(true);
								mAgreeBtn.setEnabled(true);
							}
							mCount--;
						}
					});
				}
			}, 0, 1000);// 立即开始，每隔1秒执行一次run方法
		}
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
			}
			break;
			case R.id.contact_assist: {
				Util.makePhoneCall(getString(R.string.assist_number));
			}
			break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pay_deposit_menu, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.protocol_agree: {
				finish();
			}
			break;
		}
	}
}
