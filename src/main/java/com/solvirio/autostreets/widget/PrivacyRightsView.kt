/*
 * Compound view that pairs an agreement checkbox with a sentence whose parts can be tapped.
 * Tapping the leading or joining characters toggles the box, while two highlighted ranges open the
 * privacy policy screen or the user service agreement web page. The layout is inflated once into
 * view and added to this LinearLayout in init; initPivateView then styles the checkbox, splits the
 * sentence into MyClickableSpan ranges and routes the box's check changes to an optional external
 * listener. The checked state is exposed through isChecked, which reads and writes that same
 * checkbox.
 */
package com.solvirio.autostreets.widget

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.solvirio.autostreets.R
import com.solvirio.autostreets.protocol.SXProtocolActivity
import com.solvirio.autostreets.util.Util
import com.solvirio.autostreets.webView.WebViewActivity

class PrivacyRightsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Outer listener; null means check changes are dropped.
     */
    private var mOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Inflated without a parent and attached in init; public so callers can reach the child views.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.privacy_rights_view, null)
    private val mContext = context

    /**
     * These three values pick which action a MyClickableSpan runs when tapped.
     */
    private final val FLAG_PRIVACY = 1
    private final val FLAG_NETWORK_SERVICE = 2
    private final val FLAG_CHECKBOX = 3

    inner class MyClickableSpan(
            context: Context?, private val colorId: Int, private val flag: Int) : ClickableSpan() {

        /**
         * Throws at construction when given a null context.
         */
        private val context: Context = context!!

        override fun onClick(widget: View) {

            if (flag == FLAG_PRIVACY) {
                openPrivacyPolicy()
            } else if (flag == FLAG_NETWORK_SERVICE) {
                openUserServiceAgreement()
            } else if (flag == FLAG_CHECKBOX) {
                // Flips the box, which fires the checkbox listener set in initPivateView and so
                // reaches the outer listener.
                view.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked = !view.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked
            }
        }

        /**
         * colorId holds a resolved color value, not a resource id, because initPivateView passes
         * getColor results.
         */
        override fun updateDrawState(ds: TextPaint) {
            // 设置超链接文字颜色
            ds.color = colorId

            // 设置无下划线
            ds.isUnderlineText = false
        }

    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so view, mContext
     * and the flags above are already set here; moving this block above them would leave them
     * unset.
     */
    init {

        addView(view)
        initPivateView()

    }

    private fun initPivateView() {
        val drawable = resources.getDrawable(R.drawable.cb_private_selector)
        // setCompoundDrawables draws the drawable at its own bounds, so they are fixed here to 40
        // by 40 pixels.
        drawable.setBounds(0, 0, 40, 40)
        view.findViewById<CheckBox>(R.id.cb_agreement)!!.setCompoundDrawables(drawable, null, null, null)
        val tvAgreement = view.findViewById<TextView>(R.id.tv_agreement)!!
        // Assumes the layout text is a plain String; styled text would make this cast throw.
        val tvAgreementText = tvAgreement.text as String
        val textColor = resources.getColor(R.color.c_4f5cbc)
        val noHighlitesColor: Int = resources.getColor(R.color.black_666666)
        if (!TextUtils.isEmpty(tvAgreementText)) {
            val span = SpannableString(tvAgreementText)
            // Ranges split the sentence as characters 0–2 toggle, 2–9 privacy policy, 9–10 toggle
            // and 10–end service agreement; a text shorter than 10 characters would make setSpan
            // throw.
            span.setSpan(MyClickableSpan(mContext, noHighlitesColor, FLAG_CHECKBOX), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(MyClickableSpan(mContext, textColor, FLAG_PRIVACY), 2, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(MyClickableSpan(mContext, noHighlitesColor, FLAG_CHECKBOX), 9, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(MyClickableSpan(mContext, textColor, FLAG_NETWORK_SERVICE), 10, tvAgreementText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the ClickableSpans would never receive taps.
            view.findViewById<TextView>(R.id.tv_agreement)!!.movementMethod = LinkMovementMethod.getInstance()
            view.findViewById<TextView>(R.id.tv_agreement)!!.setHintTextColor(resources.getColor(android.R.color.transparent))
            // A transparent highlight keeps tapped spans from showing a colored background.
            view.findViewById<TextView>(R.id.tv_agreement)!!.highlightColor = resources.getColor(android.R.color.transparent)
            view.findViewById<TextView>(R.id.tv_agreement)!!.text = span
        }

        // User taps, span toggles and the isChecked setter all pass through here, since each one
        // changes the same CheckBox.
        view.findViewById<CheckBox>(R.id.cb_agreement)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener?.onCheckedChanged(button, z)
                }
            }
        })
    }

    /**
     * Passing null stops forwarding.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    /** The agreement box; Kotlin callers use it as a property, Java ones as isChecked()/setChecked(). */
    var isChecked: Boolean
        get() = view.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked
        set(isCheck) {
            // Like any CompoundButton change, setting a different value here fires the forwarded
            // listener.
            view.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked = isCheck
        }

    private fun openPrivacyPolicy() {
        var intent = Intent(mContext, SXProtocolActivity::class.java)
        intent.putExtra("TITLE", "汽车街隐私权政策")
        intent.putExtra("PROTOCOL_VALUE", "7")
        intent.putExtra("ONLY_SHOW", true)
        mContext.startActivity(intent)
    }

    /**
     * Unlike the privacy policy, the agreement opens in WebViewActivity, with its URL and title
     * taken from string resources and the URL first passed through Util.advType.
     */
    private fun openUserServiceAgreement() {
        var intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("KEY_WEB_URL", Util.advType(mContext.getString(R.string.autostreet_protocol_url)))
        intent.putExtra("KEY_WEB_TITLE", mContext.getString(R.string.autostreet_protocol_title))
        intent.putExtra("hide_title", false)
        mContext.startActivity(intent)
    }

}
