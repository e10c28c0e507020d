/*
 * Header view that inflates its layout into itself and exposes two setters. One formats a price
 * string as cash, the other shows a time string as given.
 */
package com.solvirio.autostreets.auction.allnetwork

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.solvirio.autostreets.R
import com.solvirio.autostreets.util.Util

class AllNetWorkKillView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var killPriceView: TextView? = null
    private var killTimeView: TextView? = null

    init {
        // Passing this as root attaches the inflated layout to this FrameLayout, so the returned
        // view is this view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.all_net_work_header_layout, this)
        killPriceView = view.findViewById(R.id.kill_price)
        killTimeView = view.findViewById(R.id.kill_time)
    }

    /**
     * 更新全网低价文字
     * @param: killPrice: String
     */
    fun setKillPrice(killPrice: String) {
        killPriceView?.text = Util.formatForCash2(killPrice.toDouble())
    }

    /**
     * 更新时间文字
     * @param: killTime: String
     */
    fun setKillTime(killTime: String) {
        killTimeView?.text = killTime
    }

}
