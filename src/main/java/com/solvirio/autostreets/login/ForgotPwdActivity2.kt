/*
 * Runs a phone-verification step: the user enters an 11-character number, requests an SMS code,
 * types it in, and on success is sent to SetPassWordActivity. Requesting a code goes through
 * checkPhoneNumber, then accountValidCheck, then VerificationDialog, then getSmsCode and
 * sendSmsCode, and finally starts the countdown timer. The next button goes through validSmsCode,
 * which resets the input and timer state and then jumps on. Text watchers on both fields decide
 * which buttons are enabled. The shared phoneNumber field holds the number as last read by a
 * click.
 */
package com.solvirio.autostreets.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseNewActivity
import com.solvirio.autostreets.basetype.NetworkListener
import com.solvirio.autostreets.entity.VerificationData
import com.solvirio.autostreets.network.Proxyer
import com.solvirio.autostreets.ui.EditTextWithDel
import com.solvirio.autostreets.util.CustomToast
import com.solvirio.autostreets.util.Util
import com.solvirio.autostreets.widget.VerificationDialog
import org.json.JSONObject

class ForgotPwdActivity2 : BaseNewActivity(), View.OnClickListener {

    private var mImageView: ImageView? = null
    private var mAccount: EditTextWithDel? = null
    internal var mSmsCode: EditTextWithDel? = null
    internal var mGetSmsCode: TextView? = null
    private var mNextBtn: Button? = null
    /**
     * With INTERVAL this gives about one onTick per second, and each tick shows
     * millisUntilFinished / 1000 as whole seconds.
     */
    private val COUNTER: Long = 60 * 1000 //倒计时1分钟
    private val INTERVAL: Long = 1000 //毫秒计数
    private var mTitleTv: TextView? = null
    private var mResetTv: TextView? = null

    /**
     * Views must be found before listeners attach, and listeners must attach before initData.
     * Otherwise a prefilled number would not reach the account watcher that enables the get-code
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_forgot_pwd_layout)
        initView()
        initListener()
        initData()
    }

    /**
     * Cancelling stops further onTick calls from writing to views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    private fun initView() {
        mImageView = findViewById<View>(R.id.iv_back) as ImageView
        mAccount = findViewById<View>(R.id.account) as EditTextWithDel
        mSmsCode = findViewById<View>(R.id.sms_code) as EditTextWithDel
        mGetSmsCode = findViewById<View>(R.id.tv_get_sms_code) as TextView
        mNextBtn = findViewById<View>(R.id.register_btn) as Button
        mTitleTv = findViewById<View>(R.id.title_tv) as TextView
        mResetTv = findViewById<View>(R.id.resetText) as TextView
    }

    private fun initListener() {
        mImageView?.setOnClickListener(this)
        mGetSmsCode?.setOnClickListener(this)
        mNextBtn?.setOnClickListener(this)
        // Every edit of the code field re-checks whether the next button may be enabled.
        mSmsCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                activeLoginBtn()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        mAccount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Emptying the number also clears the code. Both buttons need exactly 11 characters,
            // so a 10-character entry disables both. During a countdown this can re-enable
            // get-code, but the next onTick disables it again within a second.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    mSmsCode?.setText("")
                }
                mGetSmsCode?.isEnabled = s.length == 11
                mNextBtn?.isEnabled = if(s.length == 11 && !TextUtils.isEmpty(mSmsCode?.text)) true else false
            }
        })
    }

    private fun initData() {
        // A missing extra becomes an empty string, so nothing is prefilled.
        val phone=intent.getStringExtra(KEY_PHONE).orEmpty()
        if (!TextUtils.isEmpty(phone)) {
            mAccount?.setText(phone)
        }
    }

    /**
     * This is written by both the next button and checkPhoneNumber. The accountValidCheck success
     * callback reads it when the response arrives, not when the request was sent.
     */
    internal var phoneNumber = ""
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.tv_get_sms_code -> checkPhoneNumber()
            // Only emptiness is checked here, because the watchers keep this button disabled
            // unless the number has 11 characters and the code is non-empty.
            R.id.register_btn -> {
                val validCode = mSmsCode?.text.toString()
                phoneNumber = mAccount?.text.toString()
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("\u2f3f\u673a\u53f7\u7801\u4e0d\u6b63\u786e")
                    return
                }
                validSmsCode(phoneNumber, validCode)
            }
        }
    }

    private fun checkPhoneNumber() {
        phoneNumber = mAccount?.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("\u2f3f\u673a\u53f7\u7801\u4e0d\u6b63\u786e")
            return
        }
        // The progress indicator is dismissed in both the success and failure callbacks.
        showProgress(R.string.waiting, false)
        Proxyer.getInstance().accountValidCheck(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject) {
                runOnUiThread(Runnable {
                    dismiss()
                    // If extras is present with status 1, a confirmation offers a call to the
                    // assist number and returns without the verification dialog. If extras is
                    // missing, or any other status arrives (the default is 0), the flow continues
                    // to the dialog.
                    val extras = item?.optJSONObject("extras")
                    if (extras != null && extras?.optInt("status", 0) == 1) {
                        showConfirmation(null, getString(R.string.frequently_sms), getString(R.string.cancel),
                                getString(R.string.contact_assist), null, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                Util.makePhoneCall(getString(R.string.assist_number))
                            }

                        })
                        return@Runnable
                    }
                    showVerificationDialog(phoneNumber)
                })
            }

            override fun onFailed(errorCode: String, errorInfo: String) {
                dismiss()
                runOnUiThread(Runnable { CustomToast.showToast(errorInfo) })
            }
        }, phoneNumber, "1")
    }

    /**
     * A single timer serves the whole activity. Each successful send calls start() on it again.
     */
    internal val mTimer:CountDownTimer = object : CountDownTimer(COUNTER, INTERVAL) {
        // For example, with millisUntilFinished at 59500 the label shows 59, and the button stays
        // disabled.
        override fun onTick(millisUntilFinished: Long) {
            mGetSmsCode?.isEnabled = false
            mGetSmsCode?.text = getString(R.string.get_sms_code_2, millisUntilFinished / 1000)
        }

        // The button is re-enabled only if the trimmed number still has 11 characters, but the
        // label is reset either way.
        override fun onFinish() {
            val str: String? = mAccount?.text.toString().trim()
            if (str?.length == 11) {

                mGetSmsCode?.isEnabled = true
            }
            mGetSmsCode?.text = getString(R.string.get_sms_cod_1)
        }
    }

    /**
     * The callback passes the verification result, together with the mobile captured at this call,
     * to getSmsCode.
     */
    internal fun showVerificationDialog(mobile: String) {
        val verificationDialog = VerificationDialog()
        verificationDialog.show(fragmentManager, "dialog")
        verificationDialog.setVerInterface(object : VerificationDialog.VerificationInterface {
            override fun getData(mVerificationData: VerificationData) {
                getSmsCode(mobile, mVerificationData)
            }
        })
    }

    /**
     * The four values from the dialog and the mobile are forwarded unchanged. The countdown starts
     * only after the server reports success, and it runs on the UI thread.
     */
    private fun getSmsCode(mobile: String, verificationData: VerificationData) {
        val captchaAppId = verificationData.captchaAppId
        val appSecretKey = verificationData.appSecretKey
        val ticket = verificationData.ticket
        val randstr = verificationData.randstr
        Proxyer.getInstance().sendSmsCode(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject) {
                runOnUiThread(Runnable {
                    CustomToast.showToastImage("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f")
                    mTimer.start()
                })
            }

            override fun onFailed(errorCode: String, errorInfo: String) {
                runOnUiThread(Runnable { showToast(errorInfo) })
            }
        }, mobile, "1", "1", captchaAppId, appSecretKey, ticket, randstr)
    }

    /**
     * This applies the same rule as the account watcher: 11 characters and a non-empty code.
     */
    private fun activeLoginBtn() {
        val str = mAccount?.text.toString()
        val str2 = mSmsCode?.text.toString()
        val b = !TextUtils.isEmpty(str) && str?.length == 11
        mNextBtn?.isEnabled = b && !TextUtils.isEmpty(str2)
    }

    /**
     * On success the code is cleared. The timer is cancelled before onFinish is called directly,
     * so no late tick disables the button again. The label is then set to a fixed string after
     * onFinish's own text.
     */
    private fun validSmsCode(mobile: String, validCode: String) {
        showProgress(R.string.waiting, false)
        Proxyer.getInstance().validSmsCode(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject?) {
                dismiss()
                CustomToast.showToastImage("\u624b\u673a\u9a8c\u8bc1\u6210\u529f")
                runOnUiThread(Runnable {
                    mSmsCode?.setText("")
                    mTimer?.cancel()
                    mTimer?.onFinish()
                    mGetSmsCode?.text = "\u83b7\u53d6\u9a8c\u8bc1\u7801"
                })
                // A KEY_TYPE of 2 opens SetPassWordActivity in mode 3. Any other value, including
                // a missing extra that defaults to 0, uses mode 2.
                if (intent?.getIntExtra(KEY_TYPE,0) == 2) {
                    SetPassWordActivity.jumpToSetPassWordActivity(this@ForgotPwdActivity2,  mobile, 3)
                } else {
                    SetPassWordActivity.jumpToSetPassWordActivity(this@ForgotPwdActivity2,mobile, 2)
                }
            }

            // errorInfo may be null here, so the toast is shown only when it exists.
            override fun onFailed(errorCode: String?, errorInfo: String?) {
                dismiss()
                runOnUiThread(Runnable { if(errorInfo!=null )CustomToast.showToast(errorInfo) })
            }
        }, mobile, validCode, "1")
    }

    companion object {

        /**
         * This key is read only by initData.
         */
        private val KEY_PHONE = "key_phone"
        const val KEY_TYPE = "key_type"
        const val TYPE_FORGOT_PWD = 1
        /**
         * This equals the literal 2 that validSmsCode compares KEY_TYPE against.
         */
        const val TYPE_RESET_PWD = 2

        /**
         * The phone extra is added only when non-empty, while the type is always added.
         */
        @JvmStatic
        fun jumpToForgotPwdActivity2(activity: Activity,phone: String?, type: Int) {
            val intent =Intent(activity,ForgotPwdActivity2::class.java)
            if (!TextUtils.isEmpty(phone)) {
                intent?.putExtra(KEY_PHONE, phone)
            }
            intent?.putExtra(KEY_TYPE,type)
            activity.startActivity(intent)
        }
    }
}
