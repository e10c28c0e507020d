package com.solvirio.autostreets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.ui.FrozeWebView;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.slidemenu.OnSlideCloseListener;
import com.solvirio.libs.slidemenu.OnSlideClosedListener;
import com.solvirio.libs.slidemenu.OnSlideOpenListener;
import com.solvirio.libs.slidemenu.OnSlideOpenedListener;

/**
 * A page hosted in a web view. While the slide menu moves, a bitmap snapshot of the page covers
 * the live view.
 */
public class RecommendFragment extends BaseFragment implements OnSlideOpenListener, OnSlideClosedListener,
		OnSlideOpenedListener, OnSlideCloseListener{
    
    private FrozeWebView webView;
    ImageView frozenView;
    
	private void loadPage() {
		// Set before loading, so the next time the fragment is shown it loads the page again.
		if (AppUtils.isReloadRequired()) {
			needsReload = true;
		}
		String url = ApiClient2.BASE_URL + "activity";
		webView.loadUrl(url);
		showLoading();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		RelativeLayout mView = new RelativeLayout(getActivity());
		
		webView = new FrozeWebView(getActivity());
		frozenView = new ImageView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
	               android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        webView.setWebViewClient(new FrozeWebViewClient(this));
        webView.setWebChromeClient(new FrozeChromeClient(this));
        webView.setDrawingCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        
        mView.addView(webView, lp);
        
        lp = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the web view, so it draws on top of it; it is hidden until a slide starts.
        mView.addView(frozenView, lp);
        
        frozenView.setVisibility(View.GONE);
        
		return mView;
	}

	@Override
	public void onSlideOpen() {
		showFrozen(true);
	}
	
	// covers the web view with a snapshot of itself while the menu slides
	public void showFrozen(boolean show){
		AppLogger.log("onFrozeSetting -> "+show);
		if (show){
			// Both onSlideOpen and onSlideClose ask to freeze. This check keeps a second call from
			// taking a new snapshot over one already shown.
			if (frozenView.getVisibility()!=View.VISIBLE){
				frozenView.setVisibility(View.VISIBLE);
				webView.setFrozed(true);
				Bitmap bmp = webView.captureWebView();
				frozenView.setImageBitmap(bmp);
				frozenView.invalidate();
			}
		}else{
			// Unfreezing has no guard, so repeated calls do no harm.
			webView.setFrozed(false);
			frozenView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSlideClosed() {
		showFrozen(false);
	}

	@Override
	public void onSlideOpened() {
		
	}

	@Override
	public void onSlideClose() {
		showFrozen(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPage();
	}
	
	boolean needsReload = false;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (getActivity() != null) {
				if (needsReload) {
					// Cleared before loadPage, which may set it again for the next show.
					needsReload = false;
					loadPage();
				}
			}
		}
	}

}
