/*
 * Collects a name, phone and address for the listing whose id arrives in the "id" extra, and sends
 * them through JobApplyPresenter.setSignUp. The presenter reports success through onSetSignUp,
 * which closes the screen. start() is the way to launch it, because it stores the id that init
 * reads. A title-bar menu item opens MyApplyActivity.
 */
package com.cyrano.app.ui.home.home1

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import com.cyrano.app.R
import com.cyrano.app.ui.home.components.contract.HomeContract
import com.cyrano.app.ui.home.components.presenter.JobApplyPresenter
import com.cyrano.app.ui.home.home5.MyApplyActivity
import com.cyrano.app.widgets.EmptyChecker
import org.privirix.core.base.mvp.BaseMvpActivity
import org.privirix.core.widgets.titlebar.TitleBar
import org.privirix.core.widgets.titlebar.TitleMenuItem

class JobApplyActivity : BaseMvpActivity<HomeContract.JobApplyView, JobApplyPresenter>(), HomeContract.JobApplyView {

    companion object {

        /**
         * Puts the listing id into the "id" extra, which init requires.
         */
        @JvmStatic
        fun start(context: Context, id: String) {
            val starter = Intent(context, JobApplyActivity::class.java)
            starter.putExtra("id", id)
            context.startActivity(starter)
        }
    }

    lateinit var id: String

    override fun createPresenter(): JobApplyPresenter {
        return JobApplyPresenter()
    }

    override fun init() {
        super.init()
        requestTranslucentStatusBar(Color.TRANSPARENT, false)
        // The !! throws if the extra is missing, so the activity must be started with an id, as
        // start() does.
        id = intent.getStringExtra("id")!!
    }

    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.addMenuItem(TitleMenuItem("我的报名").setClickCallback(object : TitleMenuItem.ClickCallback {
            override fun onClick() {
                MyApplyActivity.start(this@JobApplyActivity)
            }
        }))
        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            val name = findViewById<EditText>(R.id.etName).text.toString()
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            val address = findViewById<EditText>(R.id.etAddress).text.toString()

            // Checks run in the order name, phone, address. The first field that EmptyChecker
            // reports empty ends the click handler, so later fields are not checked and no request
            // is sent.
            if (EmptyChecker.isEmpty(name, "请输入姓名")) return@setOnClickListener
            if (EmptyChecker.isEmpty(phone, "请输入电话")) return@setOnClickListener
            if (EmptyChecker.isEmpty(address, "请输入地址")) return@setOnClickListener

            // The three values are passed exactly as typed, without trimming.
            getPresenter().setSignUp(id, name, phone, address)
        }
    }

    override fun initData() {

    }

    override fun setContentLayoutRes(): Int {
        return R.layout.activity_job_apply
    }

    /**
     * Called by the presenter after the sign-up succeeds. Finishing returns to whichever screen
     * started this one.
     */
    override fun onSetSignUp() {
        finish()
    }


}
