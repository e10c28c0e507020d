/*
 * Top-level helpers for converting dp to pixels with the app's display metrics, copying the city
 * and brand lists of a special-auction response into a screening bean, and opening a dial
 * confirmation dialog; cityNum is a global, mutable, nullable holder.
 */
package com.solvirio.autostreets

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.solvirio.autostreets.auction.allnetwork.SpecialAuctionSecondaryBean
import com.solvirio.autostreets.auction.bean.ScreeningBean
import com.solvirio.autostreets.optimizationcar.DialDialogFragment

class Util

fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AutoStApp.getInstance().resources.displayMetrics)
}

var cityNum: ScreeningBean.CityNumBean? = null

/**
 * Mutates and returns the same brandBean; each clear() empties the old list object before it is
 * replaced, so any other holder of that list also sees it empty.
 */
fun insertValueChangedOfSpecial(brandBean: ScreeningBean, specialAuctionSecondaryBean: SpecialAuctionSecondaryBean): ScreeningBean {
    brandBean.cityNum.clear()
    brandBean.cityNum = specialAuctionSecondaryBean.data.cityList
    brandBean.brandList.clear()
    brandBean.brandList = specialAuctionSecondaryBean.data.brandNameList
    return brandBean
}

@JvmOverloads
fun call(context: Context, number: String = "4000000000") {
    val dig = DialDialogFragment()
    val bundle = Bundle()
    bundle.putString(DialDialogFragment.NUMBER, number)
    bundle.putString(DialDialogFragment.MESSAGE, "您是否要拨打客服电话 $number ？")
    dig.arguments = bundle
    // The context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
    dig.show((context as AppCompatActivity).supportFragmentManager, "")
}
