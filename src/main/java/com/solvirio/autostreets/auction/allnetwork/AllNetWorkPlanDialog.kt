/*
 * Non-cancelable centred dialog showing a commission plan text. setPlan and setHeight only store
 * values. onStart applies them, so they must be called before the dialog starts to take effect on
 * that showing.
 */
package com.solvirio.autostreets.auction.allnetwork

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseDialogFragment
import com.solvirio.autostreets.util.Util

class AllNetWorkPlanDialog : BaseDialogFragment() {

    var mCommissionPlan: TextView? = null

    var mBackPriceBtn: TextView? = null

    var mCommissionPlanStr: String = ""

    var mHeight: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog's content is set, which is why this
        // precedes inflation.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_all_net_work_plan, container)
        // With cancel disabled, the back_price button is the only dismiss path set up here.
        isCancelable = false
        mBackPriceBtn = view.findViewById(R.id.back_price) as TextView
        mCommissionPlan = view.findViewById(R.id.commission_plan) as TextView
        mBackPriceBtn?.setOnClickListener{dismiss()}
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog
        val window = dialog.window
        val attributes = window.attributes
        val width = Util.getScreenWidth()
        // Width is 85% of the screen width, e.g. 1080 px gives 918 px.
        attributes.width = (width * 0.85).toInt()
        // mHeight is assigned to the window height unchanged, so it is read as pixels or as a
        // LayoutParams size constant.
        attributes.height = mHeight
        attributes.gravity = Gravity.CENTER
        attributes.windowAnimations = R.style.AnimationFadeInOut
        window.attributes = attributes
        // A transparent background lets the layout's own drawing show without the default dialog
        // frame.
        window.setBackgroundDrawable(ColorDrawable(0))
        // Setting the text here lets a plan stored after view creation appear on the next start.
        mCommissionPlan?.text = mCommissionPlanStr
    }

    fun setPlan(commissionPlan: String) {
        mCommissionPlanStr = commissionPlan
    }

    fun setHeight(height: Int) {
        mHeight = height
    }
}
