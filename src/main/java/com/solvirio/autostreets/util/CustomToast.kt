/*
 * Shows short, centered toasts with a custom layout built from the application context, either an
 * image-style one or a plain-text one. Both entry points share one lazily created Toast, so each
 * call replaces that toast's view, duration and gravity before showing it. Empty or null-like
 * empty content returns early and leaves the shared toast untouched.
 */
package com.solvirio.autostreets.util

import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import android.view.LayoutInflater

import com.solvirio.autostreets.AutoStApp
import com.solvirio.autostreets.R

class CustomToast {
    companion object {

        /**
         * The one toast reused by both methods; it stays null until the first call with non-empty
         * content.
         */
        @JvmStatic
        private var mToast: Toast? = null

        @JvmStatic
        fun showToastImage(content: String) {
            if (TextUtils.isEmpty(content))
                return

            if (mToast == null) {
                mToast = Toast(AutoStApp.getInstance())
            }
            // A new view is inflated on each call even though the Toast is reused, so no text
            // carries over from an earlier call.
            val inflate = LayoutInflater.from(AutoStApp.getInstance()).inflate(R.layout.view_toast_image, null)
            val contentTv = inflate.findViewById<TextView>(R.id.content)!!
            contentTv.text = content
            mToast?.view = inflate
            mToast?.duration = Toast.LENGTH_SHORT
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.show()
        }

        @JvmStatic
        fun showToast(content: String) {
            if (TextUtils.isEmpty(content))
                return

            if (mToast == null) {
                mToast = Toast(AutoStApp.getInstance())
            }
            val inflate = LayoutInflater.from(AutoStApp.getInstance()).inflate(R.layout.view_toast_text, null)
            // Throws if the text layout has no TextView with the id content.
            val contentTv = inflate.findViewById<TextView>(R.id.content)!!
            contentTv.text = content
            mToast?.view = inflate
            mToast?.duration = Toast.LENGTH_SHORT
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.show()
        }
    }
}
