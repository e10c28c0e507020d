/*
 * Collects a new password twice and, depending on the launch type, either registers the phone
 * number or saves a reset password through Proxyer. A caller starts it with
 * jumpToSetPassWordActivity, which stores the phone and type extras. onCreate then finds the
 * views, attaches listeners and sets labels from the type. Every edit to either field re-runs a
 * length check that enables the submit button. A click runs the full check, sends the request, and
 * modifyPwdListener chooses the screen to open from the same type field.
 */
package com.solvirio.autostreets.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.solvirio.autostreets.R
import com.solvirio.autostreets.basetype.BaseNewActivity
import com.solvirio.autostreets.basetype.NetworkListener
import com.solvirio.autostreets.network.Proxyer
import com.solvirio.autostreets.ui.EditTextWithDel
import com.solvirio.autostreets.user.AboutEntryActivity
import com.solvirio.autostreets.util.CustomToast
import com.solvirio.autostreets.util.Util
import org.json.JSONObject

class SetPassWordActivity : BaseNewActivity(), TextWatcher {

    private var mIvBack: ImageView? = null
    private var mPassWordEd: EditTextWithDel? = null
    private var mRepeatPassWordEd: EditTextWithDel? = null
    private var mRegisterBtn: Button? = null
    private var mOnOffCheckBox: CheckBox? = null
    private var mRepeatOnOffCheckBox: CheckBox? = null
    /**
     * Read from the intent in initData. If the extra is missing it stays 0, which takes the
     * non-register branch in initData, staticVerPWD and the success callback.
     */
    private var type = 0
    private var mTvTitle: TextView? = null

    companion object {
        const val TYPE_REGISTER = 1
        const val TYPE_FORGOT = 2
        const val TYPE_RESET_PWD = 3
        const val KEY_TYPE = "type"
        const val KEY_PHONE_NUMBER = "phone_number"

        @JvmStatic
        fun jumpToSetPassWordActivity(activity: Activity,phone:String,type:Int){
            val intent = Intent(activity,SetPassWordActivity::class.java)
            // This literal equals KEY_PHONE_NUMBER, the key staticVerPWD reads back.
            intent.putExtra("phone_number",phone)
            intent.putExtra(KEY_TYPE,type)
            activity.startActivity(intent)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.act_set_password_layout)
        // init must run before initListener, because the listeners are attached to the views found
        // in init. With the calls swapped, the safe calls would skip every listener.
        init()
        initListener()
        initData()
    }

    private fun init() {

        mIvBack = findViewById(R.id.iv_back)
        mPassWordEd = findViewById(R.id.password)
        mRepeatPassWordEd = findViewById(R.id.repeat_password)
        mRegisterBtn = findViewById(R.id.register_btn)
        mOnOffCheckBox = findViewById(R.id.on_off)
        mRepeatOnOffCheckBox =findViewById(R.id.repeat_on_off)
        mTvTitle = findViewById(R.id.title_tv)
        // The button stays disabled until dynamicVerPWD finds both fields long enough and equal in
        // length.
        mRegisterBtn?.isEnabled = false
    }

    private fun initListener() {

        mIvBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mRegisterBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //验证填写信息合法正确性
                staticVerPWD()
            }
        })

        // Both fields share this activity as their watcher, so an edit to either one re-checks
        // both values.
        mPassWordEd?.addTextChangedListener(this)
        mRepeatPassWordEd?.addTextChangedListener(this)

        // Toggle between visible password (0x90) and hidden password (0x81) input types
        mOnOffCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            mPassWordEd?.inputType = if (isChecked) 0x90 else 0x81
            mPassWordEd?.invalidate()
        }

        mRepeatOnOffCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            mRepeatPassWordEd?.inputType = if (isChecked) 0x90 else 0x81
            mRepeatPassWordEd?.invalidate()
        }

    }

    private fun initData() {
        type = intent.getIntExtra(KEY_TYPE,0)

        if (type == TYPE_REGISTER){
            mTvTitle?.text = "设置密码"
            mRegisterBtn?.text = "注册"
            mPassWordEd?.hint = resources.getString(R.string.password_remind_setting)
        }else {
            mTvTitle?.text = "重置密码"
            mRegisterBtn?.text = "提交"
            mPassWordEd?.hint = "请输入新密码"
        }
    }


    private fun dynamicVerPWD() {
        val password: String = mPassWordEd?.getText().toString()
        val verifyPassword: String = mRepeatPassWordEd?.getText().toString()

        // Only lengths are compared here. For example, "abcdef" and "abcdeg" both have 6
        // characters and enable the button, while "abcde" has 5 and keeps it disabled. Whether the
        // contents match is checked only in staticVerPWD.
        mRegisterBtn?.isEnabled = !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyPassword) && password.length > 5
                && verifyPassword.length > 5 && password.length == verifyPassword.length
    }


    /**
     * 验证填写信息的正确性
     */
    private fun staticVerPWD() {

        val password: String = mPassWordEd?.getText().toString()
        val verifyPassword: String = mRepeatPassWordEd?.getText().toString()

        //密码格式验证
        if (!Util.checkPasswordFormal(password)) {
                CustomToast.showToast("新密码格式不正确")
            return
        }

        //验证是否一致
        if (password != verifyPassword) {
            CustomToast.showToast("两次输入密码不一致")
            return
        }

        // Without a phone extra the method returns silently: no toast is shown and no request is
        // sent.
        val phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER) ?: return

        // Every type other than TYPE_REGISTER, including TYPE_FORGOT and the default 0, is sent to
        // savePasswordForService.
        if (type == TYPE_REGISTER){
            registerForService(phoneNumber,password)
        }else{
            savePasswordForService(phoneNumber,password)
        }
    }


    /**
     * 注册
     */

    private fun registerForService(phoneNumber: String,password: String){
        // The progress shown here is closed by dismiss() in the shared listener, on both success
        // and failure.
        showProgress(R.string.waiting, false)
        Proxyer.getInstance().register(modifyPwdListener, phoneNumber, password, "")
    }

    /**
     *  忘记密码重置密码
     */
    private fun savePasswordForService(phoneNumber: String,password: String){
        showProgress(R.string.waiting, false)
        Proxyer.getInstance().savePassword(modifyPwdListener, phoneNumber, password)
    }

    

    /**
     * This one listener serves both the register and the save-password requests. It tells them
     * apart only by the activity's type field, and it runs its UI work inside runOnUiThread.
     */
    private val modifyPwdListener =object : NetworkListener() {
        override fun onSuccessed(item: JSONObject) {
            dismiss()
            runOnUiThread(Runnable {
                if (type == TYPE_RESET_PWD){
                    // The password is read from the field again when the response arrives, not
                    // taken from the value that was sent.
                    ProfileManager.getInstance().setPassword(mPassWordEd?.text.toString())
                    startActivity(Intent(this@SetPassWordActivity, AboutEntryActivity::class.java))
                    CustomToast.showToastImage("密码修改成功")
                }else {
                    if (type == TYPE_REGISTER){
                        CustomToast.showToastImage("注册成功")
                    }else {
                        CustomToast.showToastImage("密码修改成功")
                    }
                    // Register, TYPE_FORGOT and the default type all open LoginActivity. Only the
                    // success toast text differs between them.
                    startActivity(Intent(this@SetPassWordActivity, LoginActivity::class.java))
                }
            })
        }

        override fun onFailed(errorCode: String, errorInfo: String) {
            dismiss()
            runOnUiThread(Runnable {
                errorInfo?.let { CustomToast.showToast(it) }
            })
            // finish() is called right after the toast is posted, outside the runOnUiThread block.
            finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Only this callback does work, so the check runs once per edit, after the text has
        // changed.
        dynamicVerPWD()
    }
}
