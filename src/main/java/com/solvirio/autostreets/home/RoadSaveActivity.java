/*
 * Shows a service-rules page in a WebView, plus a button that asks for confirmation before calling
 * an assistance number. onCreate sets up the WebView and loads the address returned by
 * HttpUrlAddressUtils.redirect. It shows a progress dialog that the chrome client dismisses once
 * loading reaches 100. Tapping save_call opens an AlertDialog whose positive button dials the
 * number through Util.makePhoneCall.
 */
package com.solvirio.autostreets.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

public class RoadSaveActivity extends BaseFragmentActivity implements View.OnClickListener {
	public static final String RULE_URL = "http://wap.carportal.example/html/road_service_app.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.service_halfroad);
		setContentView(R.layout.road_save);
		findViewById(R.id.save_call).setOnClickListener(this);
		WebView webview_rule = (WebView) this.findViewById(R.id.webview_rule);
		webview_rule.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// http and https links load inside this WebView, and any other scheme goes to an
				// ACTION_VIEW intent. Returning true in both cases stops the WebView from handling
				// the URL itself. If no app can handle the intent, the exception is swallowed and
				// the tap does nothing.
				if (url.startsWith("http:") || url.startsWith("https:"))
				{
					view.loadUrl(url);
					return true;
				} else
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try
					{
						startActivity(intent);
					} catch (ActivityNotFoundException e)
					{
					}
					return true;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Loading about:blank replaces the WebView's built-in error page with an empty
				// one.
				view.stopLoading();
				view.loadUrl("about:blank");
			}
		});
		webview_rule.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress 100 is also reached by the blank page after an error, so the dialog
				// closes in that case too.
				if(newProgress >= 100) {
					dismiss();
				}
			}
		});
		webview_rule.setDrawingCacheEnabled(true);
		webview_rule.getSettings().setDefaultTextEncodingName("UTF-8") ;
		webview_rule.getSettings().setJavaScriptEnabled(true);
		webview_rule.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview_rule.getSettings().setSupportZoom(true);
		webview_rule.getSettings().setDomStorageEnabled(true);
		webview_rule.loadUrl(HttpUrlAddressUtils.redirect(RULE_URL));
		showProgress(R.string.waiting, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save_call) {
			DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The number comes from the assist_number string resource, not from the text
					// shown in the dialog message.
					Util.makePhoneCall(getString(R.string.assist_number));
				}
			};
			new AlertDialog.Builder(this)
			.setMessage("您是否要拨打客服电话? 400-000-0000")
			.setPositiveButton(R.string.ok, lis)
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismiss();
				}
			})
			.show();
		}
	}

}
