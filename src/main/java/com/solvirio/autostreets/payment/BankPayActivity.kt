/*
 * Runs a CMB SDK payment screen on its own, without BackPayUtil. onCreate creates the API. The
 * launch intent, later intents and activity results are all forwarded to the SDK, so the bank's
 * reply reaches onResp, which shows it as a toast. The request builder parses the caller's JSON
 * and forwards only reqData, sign and signType. Malformed input therefore raises JSONException
 * from the public jump methods. Storage permission is requested from onResume, at most once per
 * activity instance.
 */
package com.solvirio.autostreets.payment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBConstants
import cmbapi.CMBEventHandler
import cmbapi.CMBRequest
import cmbapi.CMBResponse

import com.solvirio.autostreets.R

import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class BankPayActivity : Activity(), CMBEventHandler {

    var cmbApi: CMBApi? = null

    /**
     * Both permissions are requested together with request code 100, but only
     * WRITE_EXTERNAL_STORAGE is checked before asking.
     */
    private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * onResume runs again after the permission dialog closes. Without this flag, a denial would
     * bring the prompt straight back. The flag is not saved, so a recreated activity asks again.
     */
    private var storagePermissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_bank_pay_layout)
        cmbApi = CMBApiFactory.createCMBAPI(this, "YOUR_CMB_APP_ID")
        cmbApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Intents are forwarded only after setIntent, so getIntent matches what the SDK saw.
        // cmbApi was set in onCreate, which runs earlier.
        cmbApi!!.handleIntent(intent, this)
    }

    override fun onResume() {
        super.onResume()
        // Runtime permission requests exist only from API 23. Below that, permissions are granted
        // at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!storagePermissionRequested && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermissionRequested = true
                requestPermissions(PERMISSIONS_STORAGE, 100)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(CMBConstants.TAG, "MainActivity-onActivityResult data:" + data?.dataString)
        // The bank app's reply can come back as an activity result, so the result's data intent
        // goes to the SDK as well.
        cmbApi!!.handleIntent(data, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the API created in onCreate.
        CMBApiFactory.destroyCMBAPI()
    }


    private fun bankPay() {

    }

    //跳转到招行APP
    @Throws(JSONException::class)
    fun jumpToCMBApp(jsonData: String) {
        // An empty-URL check comes first, and only then is the H5 URL blanked, so the request
        // targets the app alone.
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBJumpAppUrl)) {
            Toast.makeText(this, "调用失败,cmbJumpUrl不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        request?.CMBH5Url = ""
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //跳转到H5网页
    @Throws(JSONException::class)
    fun jumpToH5web(jsonData: String) {
        // Mirrors jumpToCMBApp but keeps only the H5 URL.
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBH5Url)) {
            Toast.makeText(this, "调用失败,h5Url不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        request?.CMBJumpAppUrl = ""
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //同时携带APP和H5地址发起请求
    @Throws(JSONException::class)
    private fun autoJump(jsonData: String) {
        // The request is sent with both URLs unless both are empty.
        val request = getCMBRequestByInput(jsonData)
        if (TextUtils.isEmpty(request?.CMBH5Url) && TextUtils.isEmpty(request?.CMBJumpAppUrl)) {
            Toast.makeText(this, "调用失败,cmbJumpUrl,h5Url不能同时为空", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            cmbApi!!.sendReq(request)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //获取请求
    @Throws(JSONException::class)
    private fun getCMBRequestByInput(jsonData: String): CMBRequest {
        // Throws JSONException unless jsonData is a JSON object. A missing sign or signType
        // becomes "". A missing reqData gives null, and put then leaves that key out. For example,
        // {"reqData":{"x":1},"sign":"s","signType":"t","extra":2} is sent without extra.
        val jsonDataObj = JSONObject(jsonData)
        val sign = jsonDataObj.optString("sign")
        val signType = jsonDataObj.optString("signType")
        val reqData = jsonDataObj.opt("reqData")
        val request = CMBRequest()
        // The bank checks reqData against sign and signType, so the three are sent together, in
        // the form BackPayUtil sends them.
        request.requestData = "jsonRequestData=" + URLEncoder.encode(JSONObject().put("reqData", reqData).put("sign", sign).put("signType", signType).toString(), "utf-8")
        request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here"
        request.CMBH5Url = "http://121.15.180.66:801/netpayment/BaseHttp.dll?H5PayJsonSDK"
        //🔥🔥🔥注意 ：   是否使用navigationBar顶部导览栏 （请设置为true。）
        request.isShowNavigationBar = true
        return request
    }


    /**
     * respCode 0 shows the bank's message. Any other code shows only a generic failure toast.
     */
    override fun onResp(response: CMBResponse) {
        Log.d(CMBConstants.TAG, "MainActivity-onResp 进入:")
        if (response.respCode == 0) {
            Log.d(CMBConstants.TAG, "MainActivity-onResp responseMSG:" + response.respMsg + "responseCODE= " + response.respCode)
            Toast.makeText(this, "调用成功.str:" + response.respMsg, Toast.LENGTH_SHORT).show()
        } else {
            Log.d(CMBConstants.TAG, "MainActivity-onResp 调用失败:")
            Toast.makeText(this, "调用失败", Toast.LENGTH_SHORT).show()
        }
    }
}
