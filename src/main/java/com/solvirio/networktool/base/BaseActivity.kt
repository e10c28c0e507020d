/*
 * Abstract activity that wraps each subclass screen in a shared frame layout (activity_base) with
 * a title and a back button. onCreate runs a fixed sequence: the status bar colour, the subclass's
 * initParams hook, window flags chosen by three boolean fields, the frame layout, then init,
 * initView, initFragment and initData. The subclass layout from setLayout is placed inside the
 * frame's base_content container.
 */
package com.solvirio.networktool.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.solvirio.networktool.R

abstract class BaseActivity : AppCompatActivity() {
    /**
     * These three flags are read once in onCreate right after initParams, so the setters below
     * only take effect when called from initParams.
     */
    private var mAllowFullScreen: Boolean = false
    private var isSetStatusBar = true
    private var isNoStateBar = false
    var leftText: TextView? = null

    /**
     * 设置根布局参数
     */
    protected abstract fun initParams()

    /**
     * 设置内容布局
     */
    abstract fun setLayout(): Int

    /**
     * 初始化布局以及View控件
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window

        // While isSetStatusBar stays true, setImmerseLayout replaces this colour with black on
        // Lollipop and above.
        window.statusBarColor = ContextCompat.getColor(this, R.color.c_3faeff)
        this.initParams()
        if (mAllowFullScreen) {
            // Window features must be requested before setContentView, so this block has to
            // precede it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        setContentView(R.layout.activity_base)
        if (isSetStatusBar) {
            val barlayout = findViewById<RelativeLayout>(R.id.action_bar)
            setImmerseLayout(barlayout)
        }
        if (isNoStateBar) {
            setNoStateBar()
        }
        // init runs before initView so the subclass's views exist when initView looks them up; an
        // initView override without super loses the back-button handler.
        init()
        initView()
        initFragment(savedInstanceState)
        initData()
    }

    protected fun initFragment(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initView() {
        // 左边按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    open fun init() {
        // Inflating with base_content as parent but not attaching gives the view that container's
        // layout params; index 0 puts it before any other children.
        val view = LayoutInflater.from(this).inflate(setLayout(), findViewById<LinearLayout>(R.id.base_content), false)
        findViewById<LinearLayout>(R.id.base_content).addView(view, 0)
    }



    open fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }



    /**
     * 状态栏透明
     */
    private fun steepStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    /**
     * 为状态栏着色
     */
    protected open fun setImmerseLayout(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = resources.getColor(R.color.black)
        } else {
            // Example: a 48 px bar with a 24 px status bar becomes 72 px tall with 24 px top
            // padding, so it clears the translucent status bar; the cast requires action_bar's
            // parent to be a LinearLayout.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val status = getStatusBarHeight()// 获取状态栏高度
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.height = params.height + status
            view.setPadding(resources.getDimensionPixelSize(R.dimen.common_left_margin), status, resources.getDimensionPixelSize(R.dimen.common_right_margin), 0)
            view.layoutParams = params
        }
    }

    /**
     * 获取状态栏高度
     */
    open fun getStatusBarHeight(): Int {
        var result = 0
        // If the platform has no status_bar_height dimension, the result stays 0.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            result = resources.getDimensionPixelSize(resId)
        }
        return result
    }

    /**
     * 隐藏状态栏
     */
    private fun setNoStateBar() {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun setAllowFullScreen(allowFullScreen: Boolean) {
        mAllowFullScreen = allowFullScreen
    }

    fun setSteepStatusBar(isSetStatusBar: Boolean) {

        this.isSetStatusBar = isSetStatusBar
    }

    fun setNoStateBar(isNoStateBar: Boolean) {
        this.isNoStateBar = isNoStateBar
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun hideLoading() {

    }

    fun showLoading() {

    }
}
