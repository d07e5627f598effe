/*
 * Lets the user enter a name and ID number and submit them as a user edit through the network
 * proxy. The title bar's confirm item reads both fields, stops at the first empty one, and posts
 * them. A successful reply closes the screen, and it also opens the salary query screen unless the
 * caller set isFromPerson. Callers may set the companion's name, card and isFromPerson before
 * start(), because initView copies them into the fields. They are reset only when the activity is
 * finishing.
 */
package com.cyrano.app.ui.home.home5

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.EditText
import com.cyrano.app.R
import com.cyrano.app.bean.StringRespond
import com.cyrano.app.tools.network.NetPresenterProxy
import com.cyrano.app.widgets.EmptyChecker
import io.reactivex.functions.Consumer
import org.privirix.core.base.BaseActivity
import org.privirix.core.network.RetrofitUtil
import org.privirix.core.network.utils.JSONReqParams
import org.privirix.core.tools.ToastHelper
import org.privirix.core.widgets.titlebar.TitleBar
import org.privirix.core.widgets.titlebar.TitleMenuItem

class DoneInfoActivity : BaseActivity() {

    private lateinit var netProxy: NetPresenterProxy

    override fun init() {
        requestTranslucentStatusBar(Color.TRANSPARENT, false)
        netProxy = NetPresenterProxy.inject(this)
    }

    override fun initData() {
    }

    override fun setContentLayoutRes(): Int = R.layout.activity_done_info

    override fun initView() {
        // The checks run in order, so an empty name stops the submit before the ID number is
        // checked, and only one prompt appears per tap.
        findViewById<TitleBar>(R.id.titleBar).addMenuItem(TitleMenuItem("确定").setClickCallback(object :
            TitleMenuItem.ClickCallback {
            override fun onClick() {
                val name: String = findViewById<EditText>(R.id.etName).text.toString().trim()
                val idNumber: String = findViewById<EditText>(R.id.etIdentityCard).text.toString().trim()

                if (EmptyChecker.isEmpty(name, "请输入姓名")) return
                if (EmptyChecker.isEmpty(idNumber, "请输入身份证号码")) return
                editUser(name, idNumber)
            }

        }))
        // Prefills from the companion statics; a null value leaves the field empty.
        findViewById<EditText>(R.id.etName).setText(name)
        findViewById<EditText>(R.id.etIdentityCard).setText(card)
    }

    override fun onPause() {
        super.onPause()
        // Clearing only when finishing keeps the prefill and isFromPerson across a pause with no
        // finish, such as another activity opening on top, while the next launch starts blank.
        if (isFinishing) {
            isFromPerson = false
            card = null
            name = null
        }
    }

    private fun editUser(name: String, idCard: String) {
        val params =
            JSONReqParams.construct().put("name", name).put("id_card", idCard)

        // The loading state is shown before the request and hidden at the start of the result
        // callback. A reply that is not OK shows its msg and leaves the user on the screen to
        // retry.
        netProxy.showLoading()
        netProxy.addTask(RetrofitUtil.service().editUser(params.buildRequestBody()),
            Consumer<String> {
                netProxy.hideLoading()
                val respond = StringRespond.parse(it, netProxy)
                if (respond.isOK) {
                    closeAndJump()
                } else {
                    ToastHelper.show(respond.msg)
                }
            })
    }

    /**
     * Both branches finish; only the not-from-person branch also launches SalaryQueryActivity,
     * using this activity as the context.
     */
    private fun closeAndJump() = if (isFromPerson) {
        finish()
    } else {
        finish()
        SalaryQueryActivity.start(this)
    }

    companion object {

        /**
         * These are process-wide and shared by every instance, not per launch.
         */
        var isFromPerson: Boolean = false

        var name: String? = null

        var card: String? = null

        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, DoneInfoActivity::class.java))
    }
}
