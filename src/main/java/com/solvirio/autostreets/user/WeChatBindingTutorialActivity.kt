/*
 * Shows a static tutorial screen: onCreate only inflates the tutorial layout and sets a fixed
 * title, with no other logic.
 */
package com.solvirio.autostreets.user

import android.os.Bundle

import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseFragmentActivity

class WeChatBindingTutorialActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_binding_tutorial)
        title = "绑定公众号教程"
    }

}
