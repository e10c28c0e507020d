/*
 * Hosts two child fragments stacked in one container, a Flutter "searchList" page and a
 * RecentlyFragment, and shows one while hiding the other. onViewCreated reads the arguments into
 * either a params map or a page type, builds the Flutter fragment from them, adds both children
 * and picks which to show. Flutter events drive switching: the login event opens login, any other
 * registered event shows the recent list, and a click in the recent list shows Flutter again.
 * Showing the Flutter page may schedule a two-page guide overlay. setFlutterData forwards search
 * text to Flutter as an event.
 */
package com.solvirio.autostreets.home

import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.containers.FlutterFragment
import com.solvirio.autostreets.HomeActivity
import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseFragment
import com.solvirio.autostreets.flutter.FlutterManager
import com.solvirio.autostreets.login.LoginUtil
import com.bellebex.cropimage.utils.Utils
import com.solvirio.autostreets.util.DensityTool
import com.solvirio.autostreets.util.ScreenUtils

/**
 * 实时
 * A simple [Fragment] subclass.
 * Use the [RealTimeFragmentHome.newInstance] factory method to
 * create an instance of this fragment.
 */
class RealTimeFragmentHome : BaseFragment(), FlutterBoostPlugin.EventListener {
    /**
     * Created in initFlutterFragment during onViewCreated; every !! use of it relies on that
     * having already run.
     */
    var mFlutterFragment: FlutterFragment? = null

    /**
     * 界面类型，作为 pageType 传给 flutter
     * 为 1 时先展示最近搜索历史界面
     * 没有传入参数时为 2
     * */
    var mTypePage = 0

    /**
     * 是否需要展示最近记录的界面
     * */
    var mIsShowRecentlyFragment = false
    var mRecentlyFragment: RecentlyFragment? = null
    /**
     * Holds the map parsed from the "data" argument; when it exists, its pageType is overwritten
     * with 0 instead of mTypePage.
     */
    var mMap: HashMap<String, Any>? = null
    /**
     * Only stored by setSwitchInterface; onSwitch is not called anywhere in this class.
     */
    var mSwitchInterface: SwitchInterface? = null
    /**
     * Last "result" received by setFlutterData; it reaches the Flutter params only if set before
     * initFlutterFragment runs.
     */
    var mSearchContent = ""

    override fun onInfluteView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater?.inflate(R.layout.fragment_real_time_home, container, false)
        return rootView
    }

    /**
     * Flutter listeners are dropped while hidden and re-registered when shown again, so events
     * only switch pages on a visible fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            FlutterManager.removeEventListener(this)
        } else {
            FlutterManager.addEventListenerFromFlutter("replacePageFNKey", this)
            FlutterManager.addEventListenerFromFlutter("toLoginFNKey", this)
            if (mFlutterFragment!!.isVisible) {
                showFirst()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: data "" with isShowTitle true gives mTypePage 1 (recent list first);
        // isShowTitle false gives 2; no arguments gives 2; non-empty data leaves mTypePage at 0
        // and fills mMap.
        if (arguments != null) {
            var resultData = arguments!!.getString("data", "")
            if (resultData != "") {
                mMap = Gson().fromJson(resultData, HashMap::class.java) as HashMap<String, Any>
            } else {
                mTypePage = if (arguments!!.getBoolean("isShowTitle", false)) 1 else 2
            }
        } else {
            mTypePage = 2
        }
        // Order matters: initFragment adds mFlutterFragment with !!, so initFlutterFragment must
        // come first.
        initFlutterFragment()
        initFragment()
        initListener()
        mRecentlyFragment?.setmFragmentOnClick(object : RecentlyFragment.FragmentOnClick {
            override fun onClick() {
                showFragment(1)
            }
        })

    }

    /**
     * 展示最近搜索历史界面
     * */
    fun showRecentlyFragment() {
        /**视图尚未创建时先记下，初始化时再展示
         * */
        if (view == null) {
            // Read by initFragment, which shows the recent list once the view exists.
            mIsShowRecentlyFragment = true
        } else {
            showFragment(0)
        }
    }

    private fun initFragment() {
        mRecentlyFragment = RecentlyFragment()
        // The recent list gets the same arguments as this fragment.
        mRecentlyFragment?.arguments = arguments
        // Both children go into the same container; showFragment then hides one, so only one is
        // visible at a time.
        childFragmentManager.beginTransaction()
            .add(R.id.content_layout, mFlutterFragment!!)
            .add(R.id.content_layout, mRecentlyFragment!!).commitAllowingStateLoss()
        // The recent list wins when mTypePage is 1 or a request came in before the view existed;
        // otherwise Flutter is shown, which also runs the guide check.
        if (mTypePage == 1 || mIsShowRecentlyFragment) {
            showFragment(0)
        } else {
            showFragment(1)
        }
    }

    /**初始化Engine Fragment*/
    private fun initFlutterFragment() {
        // With no parsed map, pageType is mTypePage (1 or 2); a parsed map always gets pageType 0.
        if (mMap == null) {
            mMap = hashMapOf("pageType" to mTypePage)
        } else {
            mMap!!["pageType"] = 0
        }
        if (!TextUtils.isEmpty(mSearchContent)) {
            mMap!!["result"] = mSearchContent
        }
        mFlutterFragment = FlutterFragment.NewEngineFragmentBuilder()
            .url("searchList")
            .params(
                mMap!!
            )
            .build()
    }

    /**
     * 0 shows the recent list; any other value shows Flutter and then runs the guide check.
     */
    private fun showFragment(i: Int) {
        if (i == 0) {
            childFragmentManager.beginTransaction().hide(mFlutterFragment!!)
                .show(mRecentlyFragment!!).commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().hide(mRecentlyFragment!!)
                .show(mFlutterFragment!!).commitAllowingStateLoss()
            showFirst()
        }

    }

    private fun showFirst() {
        if (activity == null) {
            return
        }
        // The guide is scheduled only when "guide5" in the "NewbieGuide" preferences is 0, which
        // is also the default when the key is absent.
        var showPage = activity?.getSharedPreferences("NewbieGuide", 0)?.getInt("guide5", 0)
        if (showPage != null) {
            if (showPage == 0) {
                // Inside HomeActivity the guide is only scheduled on the INDEX_SERVICE tab; any
                // other host activity always schedules it.
                if (activity is HomeActivity) {
                    if ((activity as HomeActivity).currentTabIndex == HomeActivity.INDEX_SERVICE) {
                        // 展示下引导层
                        Handler().postDelayed({
                            showGuide()
                        }, 1000)
                    }
                } else {
                    // 展示下引导层
                    Handler().postDelayed({
                        showGuide()
                    }, 1000)
                }
            }
        }
    }

    fun showGuide() {
        // Returns early when hidden, detached, or on another HomeActivity tab.
        if (!isVisible) {
            //隐藏的时候不在展示该界面
            return
        }
        if (activity == null)
            return
        if (activity is HomeActivity) {
            if ((activity as HomeActivity).currentTabIndex != HomeActivity.INDEX_SERVICE) {
                return
            }
        }
        // First highlight is a box 4dp to 40dp below the status bar, from 101dp to 21dp left of
        // the right edge; e.g. if dp2px gives 63 for 21dp and 240 for 80dp on a 1080px screen,
        // left = 777 and right = 1017.
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val statusBarHeight = Utils.getStatusBarHeight(activity)
        val leftSx1 = (screenWidth - DensityTool.dp2px(activity, 21f) - DensityTool.dp2px(
            activity,
            80f
        )).toFloat()
        val topSx1 = (statusBarHeight + DensityTool.dp2px(activity, 4f)).toFloat()
        val rightSx1 = (screenWidth - DensityTool.dp2px(activity, 21f)).toFloat()
        val bottomSx1 =
            (statusBarHeight + DensityTool.dp2px(activity, 36f) + DensityTool.dp2px(activity, 4f)).toFloat()

        val bgRect = RectF(
            leftSx1,
            topSx1,
            rightSx1,
            bottomSx1
        )
        // Second highlight is inset 10dp on each side and runs from 44dp to 88dp below the status
        // bar, since bottom adds dp2px(44) twice.
        val left = DensityTool.dp2px(activity, 10f).toFloat()
        val top = (statusBarHeight + DensityTool.dp2px(activity, 44f)).toFloat()
        val right = (screenWidth - DensityTool.dp2px(activity, 10f)).toFloat()
        val bottom = (statusBarHeight + DensityTool.dp2px(activity, 44f) * 2).toFloat()
        val bgRectSearch = RectF(
            left,
            top,
            right,
            bottom
        )
        // Both highlights share this drawing: a white dashed stroke (15 on, 10 off) drawn 10px
        // outside the highlight rect.
        val options = HighlightOptions.Builder().setOnHighlightDrewListener { canvas, rectF ->
            val paint = Paint()
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3f
            paint.pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0f)
            // Rounded corners need the API 21 drawRoundRect overload; older versions draw a
            // square-cornered rect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(
                    rectF.left - 10,
                    rectF.top - 10,
                    rectF.right + 10,
                    rectF.bottom + 10,
                    10f,
                    10f,
                    paint
                )
            } else {
                canvas.drawRect(
                    rectF.left - 10,
                    rectF.top - 10,
                    rectF.right + 10,
                    rectF.bottom + 10,
                    paint
                )
            }
        }.build()
        // The label with a show count of 1 lets the library show this guide only once; the two
        // pages appear in the order added, anchored to the window's decor view.
        NewbieGuide.with(this).setLabel("label_qiehuan").setShowCounts(1).anchor(
            requireActivity().window?.decorView
        ).addGuidePage(
            GuidePage.newInstance().addHighLightWithOptions(bgRect, options)
                .setLayoutRes(R.layout.home_guide_1).setOnLayoutInflatedListener(object :
                    OnLayoutInflatedListener {
                    override fun onLayoutInflated(view: View?, controller: Controller?) {
                        // The hint image is aligned to the end, 21dp from the right edge, with its
                        // top at the bottom of the first highlight.
                        val viewById = view!!.findViewById<ImageView>(R.id.iv_guide)
                        viewById.setImageResource(R.drawable.guide_qiehuan)
                        val layoutParams = viewById.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.END
                        layoutParams.rightMargin = DensityTool.dp2px(activity, 21f)
                        layoutParams.topMargin = bgRect.bottom.toInt()
                        viewById.layoutParams = layoutParams
                    }
                })
        ).addGuidePage(
            GuidePage.newInstance().addHighLightWithOptions(bgRectSearch, options)
                .setLayoutRes(R.layout.home_guide_1).setOnLayoutInflatedListener(object :
                    OnLayoutInflatedListener {
                    override fun onLayoutInflated(view: View?, controller: Controller?) {
                        val viewById = view!!.findViewById<ImageView>(R.id.iv_guide)
                        viewById.setImageResource(R.drawable.guide_shaixuan)
                        val layoutParams = viewById.layoutParams as FrameLayout.LayoutParams
                        // This hint is centred horizontally with its top at the bottom of the
                        // search highlight.
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        layoutParams.topMargin = bgRectSearch.bottom.toInt()
                        viewById.layoutParams = layoutParams
                    }
                })
        ).show()
    }

    /**
     * Registers for the same two keys that onHiddenChanged re-registers when the fragment is
     * shown.
     */
    private fun initListener() {
        FlutterManager.addEventListenerFromFlutter("replacePageFNKey", this)
        FlutterManager.addEventListenerFromFlutter("toLoginFNKey", this)
    }

    override fun onEvent(name: String?, args: MutableMap<Any, Any>?) {
        // Every event other than the login key, which here can only be replacePageFNKey, switches
        // to the recent list.
        if (name == "toLoginFNKey") {
            // 登陆
            LoginUtil.getInstance().enterLoignWithFlag(activity, 0)
        } else {
            showFragment(0)
        }
    }

    /**
     * 展示flutter
     * 接收其他界面传入的搜索内容
     * */
    fun setFlutterData(param: String) {
        if (TextUtils.isEmpty(param)) {
            return
        }
        // The JSON must have a string "result" entry, or the cast throws.
        var searchMap = Gson().fromJson(param, Map::class.java)
        mSearchContent = searchMap.get("result") as String
        /**视图已创建时才切换界面并通知 flutter
         * */
        if (view != null) {
            // Brings Flutter to the front if hidden, then sends paramsPassFNKey whose "data" is
            // JSON holding the name and the result.
            if (!mFlutterFragment!!.isVisible) {
                showFragment(1)
            }
            val map = HashMap<String, Any>()
            map["name"] = "fromSyncAuctionMainSearch"
            map["result"] = mSearchContent
            val params = HashMap<String, Any>()
            params["data"] = Gson().toJson(map)
            FlutterManager.getInstance().sendEventToFlutter("paramsPassFNKey", params)
        }
    }

    fun setSwitchInterface(mSwitchInterface: SwitchInterface) {
        this.mSwitchInterface = mSwitchInterface
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so FlutterManager no longer calls a destroyed fragment.
        FlutterManager.removeEventListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 is forwarded to the Flutter child; super is called for every result.
        if (requestCode == 0) {
            mFlutterFragment?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Callback held in mSwitchInterface for the host to supply.
     */
    interface SwitchInterface {
        fun onSwitch()
    }

    companion object {
        /**
         * 暴露给外部使用的实例
         * @return 新的实例
         * */
        @JvmStatic
        fun newInstance(): RealTimeFragmentHome? = RealTimeFragmentHome()
    }
}
