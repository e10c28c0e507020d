/*
 * Dialog that shows a local captcha page in a WebView and hands the page's result back to the host
 * as a VerificationData. When the view is created, the WebView is configured and given a JsBridge
 * under the name jsToNativeBridge. The page calls getData with a JSON string, which is parsed with
 * Gson and passed to the registered VerificationInterface before the dialog is dismissed. The
 * interface must be set before the view is created, because the bridge copies it at that point.
 */
package com.solvirio.autostreets.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.app.DialogFragment

import com.google.gson.Gson
import com.solvirio.autostreets.R
import com.solvirio.autostreets.entity.VerificationData

open class VerificationDialog : DialogFragment() {


    var verificationInterface: VerificationInterface? = null


    /**
     * Holds its own copy of the interface, so later changes to verificationInterface do not reach
     * it.
     */
    class JsBridge(var dialogFragment: DialogFragment, var mVerificationInterface: VerificationInterface?) {

        @JavascriptInterface
        fun getData(data: String?) {
            Log.e("VerificationDialog", data.toString())
            // Null or empty data, or a missing interface, skips parsing but still dismisses;
            // malformed JSON makes Gson throw before the dismiss.
            if (mVerificationInterface != null && !TextUtils.isEmpty(data)) {
                var verificationData = Gson().fromJson(data, VerificationData::class.java)
                mVerificationInterface?.getData(verificationData)
            }
            dialogFragment.dismiss()
        }


    }

    interface VerificationInterface {
        fun getData(mVerificationData: VerificationData)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the layout's own shape visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_verfication_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // view is already set here, because the fragment stores onCreateView's result before
        // calling this method.
        initWebView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Dims whatever lies behind the dialog to half strength; the !! requires the dialog and
        // its window to exist by onStart.
        var window = dialog!!.window!!
        var attributes = window.attributes
        attributes.dimAmount = 0.5f
        window.attributes = attributes

    }

    fun setVerInterface(verificationInterface: VerificationInterface) {
        this.verificationInterface = verificationInterface
    }

    private fun initWebView() {
        var webView = view?.findViewById<WebView>(R.id.webView)
        var cancelButton = view?.findViewById<View>(R.id.webViewClose)
        val mSetting: WebSettings? = webView?.getSettings()
        mSetting?.useWideViewPort = true
        mSetting?.loadWithOverviewMode = true
        mSetting?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.setWebViewClient(object : WebViewClient() {
            // Every navigation is loaded inside this same WebView, and returning true stops the
            // default handling; a null url throws.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                view.loadUrl(url!!)
                Log.e("VerificationDialog", url)
                return true

            }
        })
        // Turned on before the page loads so its script can run and call the bridge.
        mSetting?.javaScriptEnabled = true//先允许JS执行
        webView?.addJavascriptInterface(JsBridge(this, verificationInterface), "jsToNativeBridge")
        webView?.loadUrl("file:///android_asset/tencentCaptcha.html")
        // Closing by this button dismisses the dialog without calling the interface.
        cancelButton?.setOnClickListener {
            dismiss()
        }
    }


}
