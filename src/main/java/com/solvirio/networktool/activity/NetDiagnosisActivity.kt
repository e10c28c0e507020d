/*
 * Runs a trace-based network diagnosis and streams its output to the screen. initData starts a
 * TraceTask built from the domain and app details held by NetworkInitUtil.instance, with this
 * activity as its TaskCallBack. Progress text from onUpdated and failure text from onFailed are
 * appended to one TextView, and onFinish adds nothing.
 */
package com.solvirio.networktool.activity

import android.widget.TextView

import com.solvirio.networkdiagnosis.task.TaskCallBack
import com.solvirio.networkdiagnosis.task.TraceTask
import com.solvirio.networktool.R
import com.solvirio.networktool.base.BaseActivity
import com.solvirio.networktool.utils.NetworkInitUtil

/**
 * 网络诊断页面
 */
class NetDiagnosisActivity : BaseActivity(), TaskCallBack {
    private lateinit var mTvResult: TextView

    override fun setLayout(): Int {
        return R.layout.activity_net_diagnosis
    }

    override fun initParams() {
        // 是否开启沉浸式状态栏
        setSteepStatusBar(true)
    }

    override fun initView() {
        super.initView()

        // 初始化标题栏
        setTitle("网络诊断")

        // This must be set before any task callback arrives, because reading a lateinit field
        // earlier throws.
        mTvResult = findViewById(R.id.tv_result)
    }

    override fun initData() {
        super.initData()

        doTask()
    }

    /**
     * 请求网络诊断
     */
    fun doTask() {
        val task = TraceTask(application, NetworkInitUtil.instance.mDomain, this)
        task.setAppVersion(NetworkInitUtil.instance.mAppVersion)
        task.setAppName(NetworkInitUtil.instance.mAppName)
        task.setAppCode(NetworkInitUtil.instance.mAppCode)
        task.setDeviceId("")
        task.setAlwaysPing(true)
        task.doTask()
    }

    override fun onFinish(msg: String?) {
    }

    override fun onUpdated(msg: String?) {
        // No separator is added here, so any line breaks must come from the messages themselves.
        mTvResult.append(msg)
    }

    override fun onFailed(error: Exception?) {
        // A null error still produces text, because the template renders it as "null".
        mTvResult.append("诊断失败:${error?.message}")
    }

}
