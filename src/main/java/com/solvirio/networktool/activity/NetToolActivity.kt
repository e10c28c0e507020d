/*
 * Main menu of the network tool. initView binds three layout rows and makes this activity their
 * click listener. onClick maps each row's id to an explicit Intent that opens the speed test,
 * diagnosis or detection screen, and ignores any other id.
 */
package com.solvirio.networktool.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.solvirio.networktool.R
import com.solvirio.networktool.base.BaseActivity

/**
 * 网络工具主页
 */
class NetToolActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mLlSpeed: LinearLayout
    private lateinit var mLlDiagnosis: LinearLayout
    private lateinit var mLlDetect: LinearLayout

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each row starts a new activity and leaves this menu on the back stack.
            R.id.ll_speed -> startActivity(Intent(this, NetSpeedTestActivity::class.java))
            R.id.ll_diagnosis -> startActivity(Intent(this, NetDiagnosisActivity::class.java))
            R.id.ll_detect -> startActivity(Intent(this, NetworkDetectionActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_net_tool
    }

    override fun initParams() {

    }

    override fun initView() {
        super.initView()

        //初始化标题栏
        setTitle("网络工具")

        //初始化控件
        mLlDetect = findViewById(R.id.ll_detect)
        // The rows respond to taps only because of these listener registrations, which onClick
        // relies on.
        mLlDetect.setOnClickListener(this)
        mLlDiagnosis = findViewById(R.id.ll_diagnosis)
        mLlDiagnosis.setOnClickListener(this)
        mLlSpeed = findViewById(R.id.ll_speed)
        mLlSpeed.setOnClickListener(this)
    }

}
