/*
 * Runs a phone-number registration screen in two network steps. Tapping the get-code control first
 * asks the server whether the account may receive a code. Next, a verification dialog supplies the
 * data that goes with the SMS send request. Finally, the entered code is checked and the user
 * moves on to SetPassWordActivity. The mCounting flag is shared by the countdown timer and the
 * text watchers, so the get-code control stays disabled while a countdown runs.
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
import com.solvirio.autostreets.widget.PrivacyRightsView
import com.solvirio.autostreets.widget.VerificationDialog
import org.json.JSONObject

class RegisterActivity : BaseNewActivity(), View.OnClickListener {

    private var mImageView: ImageView? = null
    private var mAccount: EditTextWithDel? = null
    private var mSmsCode: EditTextWithDel? = null
    private var mGetSmsCode: TextView? = null
    private var mPrivacyRightsView: PrivacyRightsView? = null
    private var mRegisterBtn: Button? = null
    private var mAgreementTv: TextView? = null

    private val VERIFY_PHONE_TYPE_REGISTER = "2"
    /**
     * The countdown lasts 60000 ms and ticks every 1000 ms, so the label counts down from about 59
     * to 0 seconds.
     */
    private val COUNTER: Long = (60 * 1000).toLong()
    private val INTERVAL = (1 * 1000).toLong()
    internal var phoneNumber = ""
    private var mCounting = false

    internal val mTimer: CountDownTimer = object : CountDownTimer(COUNTER, INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            mGetSmsCode?.isEnabled = false
            // Integer division truncates the remaining time, so 59400 ms shows as 59.
            mGetSmsCode?.text = getString(R.string.get_sms_code_2, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            mCounting = false
            // The trim drops spaces and control characters before the length check, so the
            // get-code control is only re-enabled once the number has exactly 11 characters.
            val smsCodePhoneNumber = mAccount?.text.toString().trim { it <= ' ' }
            if (smsCodePhoneNumber.length == 11) {
                mGetSmsCode?.isEnabled = true
            }
            mGetSmsCode?.text = getString(R.string.get_sms_cod_1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_register_layout)
        // The watchers are attached in initView before initData fills in the number, so a
        // prefilled number runs through them and can enable the get-code control.
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any further tick or finish callbacks from touching views after the
        // activity is destroyed.
        mTimer.cancel()
    }

    private fun initView() {
        mImageView = findViewById(R.id.iv_back)
        mAccount = findViewById(R.id.account)
        mSmsCode = findViewById(R.id.sms_code)
        mGetSmsCode = findViewById(R.id.tv_get_sms_code)
        mPrivacyRightsView = findViewById(R.id.privacy_rights_view)
        mRegisterBtn = findViewById(R.id.register_btn)
        mAgreementTv = findViewById(R.id.register_protocol_tv)

        mRegisterBtn?.isEnabled = false

        mAccount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    // Clearing the number also clears the code, which fires the code watcher and
                    // so re-evaluates the register button.
                    mSmsCode?.setText("")
                }
                // The get-code button is enabled exactly at 11 characters, unless a countdown is running.
                mGetSmsCode?.isEnabled = (s.length == 11 && !mCounting)

                // Registration needs three things together: an 11-character number, a non-empty
                // code and the privacy box checked.
                mRegisterBtn?.isEnabled = (s.length == 11 && !TextUtils.isEmpty(mSmsCode?.text) && mPrivacyRightsView?.isChecked!!)
            }
        })

        mSmsCode?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                activeLoginBtn()
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
    }

    private fun initListener() {
        mImageView?.setOnClickListener(this)
        mGetSmsCode?.setOnClickListener(this)
        mRegisterBtn?.setOnClickListener(this)

        // Toggling the privacy box re-runs the same enable check that the text watchers use.
        mPrivacyRightsView?.setOnCheckedChangeListener { compoundButton, b -> activeLoginBtn() }
    }

    private fun initData() {
        // The key matches the extra that jumpToRegisterActivity puts in the intent, and an empty
        // or missing value leaves the field blank.
        val phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)
        if (!TextUtils.isEmpty(phoneNumber)) {
            mAccount?.setText(phoneNumber)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_get_sms_code -> checkPhoneNumber()
            R.id.register_btn -> {
                val smsCode = mSmsCode?.text.toString()
                // Only emptiness is checked here, because the button can only be enabled when the
                // number has 11 characters.
                phoneNumber = mAccount?.text.toString()
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("\u2F3F机号码不正确")
                    return
                }
                validSmsCode(phoneNumber, smsCode)
            }
        }
    }

    private fun checkPhoneNumber() {
        phoneNumber = mAccount?.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("\u2F3F机号码不正确")
            return
        }
        // A non-cancelable progress indicator stays up until a callback calls dismiss.
        showProgress(R.string.waiting, false)
        Proxyer.getInstance().accountValidCheck(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject) {
                runOnUiThread {
                    dismiss()
                    val extrasObject = item.optJSONObject("extras")
                    // If extras or status is missing, the default of 0 applies and flow goes on to
                    // the dialog. A status of 1 instead shows a confirmation whose positive action
                    // calls the assist number.
                    if (extrasObject?.optInt("status", 0) == 1) {
                        showConfirmation(null, getString(R.string.frequently_sms), getString(R.string.cancel), getString(R.string.contact_assist), null,
                                DialogInterface.OnClickListener { dialog1, which -> Util.makePhoneCall(getString(R.string.assist_number) as String?) })
                        return@runOnUiThread
                    }
                    showVerificationDialog(phoneNumber)
                }
            }

            override fun onFailed(errorCode: String, errorInfo: String) {
                dismiss()
                runOnUiThread { CustomToast.showToast(errorInfo) }
            }
        }, phoneNumber, VERIFY_PHONE_TYPE_REGISTER)
    }

    /**
     * The dialog is shown first and its callback is attached right after; the VerificationData it
     * returns goes straight into the SMS send request for the same number.
     */
    internal fun showVerificationDialog(mobile: String) {
        val dialog = VerificationDialog()
        dialog.show(fragmentManager, "dialog")
        dialog.setVerInterface(object : VerificationDialog.VerificationInterface {
            override fun getData(mVerificationData: VerificationData) {
                getSmsCode(mobile, mVerificationData)
            }
        })
    }

    private fun getSmsCode(mobile: String, verificationData: VerificationData) {
        val captchaAppId = verificationData.captchaAppId
        val appSecretKey = verificationData.appSecretKey
        val ticket = verificationData.ticket
        val randstr = verificationData.randstr
        // These fixed strings, together with the four verification fields, are passed to
        // sendSmsCode as they stand.
        val type = "1"
        val accountType = "2"
        Proxyer.getInstance().sendSmsCode(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject) {
                runOnUiThread {
                    CustomToast.showToastImage("验证码发送成功")
                    // The flag is set before the timer starts so that editing the number during
                    // the countdown does not re-enable the get-code control.
                    mCounting = true
                    mTimer.start()
                }
            }

            override fun onFailed(errorCode: String, errorInfo: String) {
                runOnUiThread {
                    showToast(errorInfo)
                }
            }
        }, mobile, type, accountType, captchaAppId, appSecretKey, ticket, randstr)
    }

    private fun activeLoginBtn() {
        val phoneNumberStr = mAccount?.text.toString()
        val smsCodeStr = mSmsCode?.text.toString()
        // The non-empty test adds nothing once the length must be 11; an empty string fails the
        // length check anyway.
        val isPhoneNumber = !TextUtils.isEmpty(phoneNumberStr) && phoneNumberStr.length == 11
        mRegisterBtn?.isEnabled = (isPhoneNumber && !TextUtils.isEmpty(smsCodeStr) && mPrivacyRightsView?.isChecked!!)
    }

    private fun validSmsCode(mobile: String, validCode: String) {
        showProgress(R.string.waiting, false)
        // On success the user is sent to SetPassWordActivity with the number and 1. The form is
        // then reset so that coming back to this screen starts from a blank state.
        Proxyer.getInstance().validSmsCode(object : NetworkListener() {
            override fun onSuccessed(item: JSONObject?) {
                dismiss()
                CustomToast.showToastImage("手机验证成功")
                SetPassWordActivity.jumpToSetPassWordActivity(this@RegisterActivity, mobile, 1)
                runOnUiThread {
                    mSmsCode?.setText("")
                    mTimer.cancel()
                    // cancel does not run onFinish, so calling it directly clears mCounting and
                    // restores the get-code label straight away.
                    mTimer.onFinish()
                    mGetSmsCode?.text = "获取验证码"
                    // Unchecking the privacy box fires its listener, which disables the register
                    // button again.
                    mPrivacyRightsView?.isChecked = false
                }
            }

            override fun onFailed(errorCode: String?, errorInfo: String?) {
                dismiss()
                // The error toast is only shown when the server supplies an error text.
                runOnUiThread { errorInfo?.let { CustomToast.showToast(it) } }
            }
        }, mobile, validCode, "2")
    }


    companion object {
        const val KEY_PHONE_NUMBER = "phone_number"
        @JvmStatic
        fun jumpToRegisterActivity(activity: Activity, phone: String) {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, phone)
            activity.startActivity(intent)
        }
    }
}
