/*
 * Screen that hides the action bar, closes on the back view, and hosts a NoticeListFragment in
 * content_layout.
 */
package com.solvirio.autostreets.home

import android.os.Bundle
import android.widget.FrameLayout
import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseFragmentActivity
import com.solvirio.autostreets.home.auctionnotice.NoticeListFragment

class NoticeListActivity : BaseFragmentActivity() {
    var mBackView: FrameLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_notice_list_layout)
        actionBar.hide()
        mBackView = findViewById(R.id.title_back)
        mBackView?.setOnClickListener{finish()}
        initFragment()
    }

    private fun initFragment() {
        // Only adds when none exists, so recreation with restored fragments does not stack a
        // second copy.
        if (supportFragmentManager!!.findFragmentById(R.id.content_layout) == null) {
            // commitAllowingStateLoss commits even after state is saved, accepting that this add
            // may be lost on restore.
            supportFragmentManager!!.beginTransaction().add(R.id.content_layout, NoticeListFragment()).commitAllowingStateLoss()
        }
    }
}
