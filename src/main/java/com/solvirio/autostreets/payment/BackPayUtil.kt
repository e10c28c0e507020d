/*
 * Runs China Merchants Bank (CMB) payments through the CMB SDK as a single shared object. Call
 * initBackPay first. It binds an activity, creates the API and hands the SDK that activity's
 * launch intent. jumpToCMB then sends a request to the bank app if it is installed, or to the H5
 * page if not. The bank's reply comes back through handleIntent to onResp, which passes success or
 * failure to the bound activity's own result method, or falls back to HomeActivity. After
 * onDestroyBackPay, handleIntent does nothing and jumpToCMB throws until initBackPay is called
 * again.
 */
package com.solvirio.autostreets.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBConstants
import cmbapi.CMBEventHandler
import cmbapi.CMBRequest
import cmbapi.CMBResponse

import com.solvirio.autostreets.HomeActivity
import com.solvirio.autostreets.webView.SXValueServiceActivity

import java.net.URLEncoder

/**
 * 招行支付
 */
class BackPayUtil : CMBEventHandler {

    /**
     * getInstance creates the instance lazily on first use. Every caller then shares the same
     * activity and API fields.
     */
    companion object {
        var mBackPayUtil: BackPayUtil? = null

        @JvmStatic
        fun getInstance(): BackPayUtil {
            if (mBackPayUtil == null) {
                mBackPayUtil = BackPayUtil()
            }
            return mBackPayUtil as BackPayUtil
        }
    }

    /**
     * These three fields are set together in initBackPay and cleared together in onDestroyBackPay.
     * mContext and mActivity always point at the same activity.
     */
    var cmbApi: CMBApi? = null
    var mContext: Context? = null
    var mActivity: Activity? = null

    fun initBackPay(activity: Activity) {
        mActivity = activity
        mContext = activity
        cmbApi = CMBApiFactory.createCMBAPI(activity, "YOUR_CMB_APP_ID")
        // Handing over the launch intent lets a bank reply that arrived with that intent reach
        // onResp.
        cmbApi?.handleIntent(activity.intent, this)
    }

    fun onDestroyBackPay() {
        CMBApiFactory.destroyCMBAPI()
        mActivity = null
        mContext = null
        cmbApi = null
    }

    //优选跳转到招行APP，其次H5网页
    fun jumpToCMB(jsonData: String) {
        // Requires a prior initBackPay, otherwise cmbApi is null and the !! throws.
        if (cmbApi!!.isCMBAppInstalled) {
            jumpToCMBApp(jsonData)
        } else {
            jumpToH5web(jsonData)
        }
    }

    //跳转到招行APP
    private fun jumpToCMBApp(jsonData: String) {
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBJumpAppUrl)) {
            Toast.makeText(mContext, "调用失败,cmbJumpUrl不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Blanking the H5 URL leaves the bank app as the request's only target.
        request?.CMBH5Url = ""
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //跳转到H5网页
    private fun jumpToH5web(jsonData: String) {
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBH5Url)) {
            Toast.makeText(mContext, "调用失败,h5Url不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Blanking the app URL leaves the H5 page as the only target.
        request?.CMBJumpAppUrl = ""
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //同时携带APP和H5地址发起请求
    private fun autoJump(jsonData: String) {
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBH5Url) && TextUtils.isEmpty(request?.CMBJumpAppUrl)) {
            Toast.makeText(mContext, "调用失败,cmbJumpUrl,h5Url不能同时为空", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //获取请求
    private fun getCMBRequestByInput(jsonData: String): CMBRequest {
        var jsonData = jsonData
        // The caller's JSON is not parsed, only form-encoded whole. For example, {"a":1} becomes
        // jsonRequestData=%7B%22a%22%3A1%7D.
        jsonData = "jsonRequestData=" + URLEncoder.encode(jsonData, "utf-8")
        val request = CMBRequest()
        request.requestData = jsonData
        request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here"
        request.CMBH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK"
        request.isShowNavigationBar = true
        return request
    }

    /**
     * Activities pass their new intents here so the SDK can detect a bank reply. This is skipped
     * before init and after destroy.
     */
    fun handleIntent(intent: Intent) {
        if (cmbApi != null) {
            cmbApi!!.handleIntent(intent, this)
        }
    }

    /**
     * Known payment screens show the result themselves. Any other activity sends the user back to
     * HomeActivity.
     */
    fun showResultPage(activity: Activity, ok: Boolean) {
        when (activity) {
            is PaymentCMBActivity -> activity.showResultPage(ok)
            is SXValueServiceActivity -> activity.payResult(ok)
            else -> {
                val homeIte = Intent(activity, HomeActivity::class.java)
                // CLEAR_TOP finishes the activities above an existing HomeActivity instead of
                // stacking a new copy on top.
                homeIte.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(homeIte)
            }
        }
    }

    override fun onResp(response: CMBResponse) {
        Log.d(CMBConstants.TAG, "MainActivity-onResp 进入:")
        // Only respCode 0 counts as success. If no activity is bound, nothing is shown in either
        // case.
        if (response.respCode == 0) {
            Log.d(CMBConstants.TAG, "MainActivity-onResp responseMSG:" + response.respMsg + "responseCODE= " + response.respCode)
            mActivity?.let { showResultPage(it, true) }
        } else {
            Log.d(CMBConstants.TAG, "MainActivity-onResp 调用失败:")
            mActivity?.let { showResultPage(it, false) }
        }
    }
}
