/*
 * Shows one job listing fetched by id through JobDetailsPresenter and offers refresh, dialling,
 * follow or unfollow, asking a question and applying. getData is the single fetch path. Initial
 * load, pull-to-refresh, retry, a follow result and a LoginEvent all end in it. The presenter
 * answers with onGetRecruitInfo, or with onNoNetwork or onTimeout. The details field keeps the
 * last loaded listing. Whether it is null decides if a failure shows the error layout and if the
 * phone and follow buttons do anything. The EventBus registration made in init is paired with the
 * unregister in onDestroy.
 */
package com.cyrano.app.ui.home.home1

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyrano.app.R
import com.cyrano.app.events.LoginEvent
import com.cyrano.app.tools.UserManager
import com.cyrano.app.ui.home.components.bean.JobDetails
import com.cyrano.app.ui.home.components.contract.HomeContract
import com.cyrano.app.ui.home.components.presenter.JobDetailsPresenter
import com.cyrano.app.ui.home.home3.AskAQuestionActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.privirix.core.base.mvp.BaseMvpActivity
import org.privirix.core.widgets.DataStateLayout
import org.privirix.core.widgets.RoundCornerImageView

class JobDetailsActivity : BaseMvpActivity<HomeContract.JobDetailsView, JobDetailsPresenter>(), HomeContract.JobDetailsView {

    companion object {

        @JvmStatic
        fun start(context: Context, id: String) {
            val starter = Intent(context, JobDetailsActivity::class.java)
            starter.putExtra("id", id)
            context.startActivity(starter)
        }
    }

    /**
     * Stays null until the first onGetRecruitInfo.
     */
    var details: JobDetails? = null;
    var id: String? = null;

    override fun createPresenter(): JobDetailsPresenter {
        return JobDetailsPresenter()
    }

    /**
     * Passes id as it stands, which is null if the activity was started without the "id" extra.
     */
    fun getData() {
        getPresenter().getRecruitInfo(id)
    }

    /**
     * Runs through UserManager's doThingsWidthLogin gate. The !! requires id to be set when the
     * callback fires.
     */
    fun apply() {
        UserManager.instance().doThingsWidthLogin(this, object : UserManager.DoThingsCallback {
            override fun doThings() {
                JobApplyActivity.start(this@JobDetailsActivity, id!!)
            }
        })
    }

    override fun init() {
        super.init()
        // Registering here lets onLoginEvent receive events until onDestroy unregisters.
        EventBus.getDefault().register(this)
        requestTranslucentStatusBar(Color.TRANSPARENT, false)
        id = intent.getStringExtra("id")
    }

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getData() }
        // Retry goes through initData rather than getData, so the loading layout is shown again
        // before fetching.
        findViewById<DataStateLayout>(R.id.stateLayout).setOnTryAgainListener { initData() }

        findViewById<TextView>(R.id.tvApply).setOnClickListener { apply() }
        findViewById<ImageView>(R.id.ivApply).setOnClickListener { apply() }
        findViewById<ImageView>(R.id.ivQuestion).setOnClickListener { AskAQuestionActivity.start(this) }
        findViewById<ImageView>(R.id.ivPhone).setOnClickListener {
            // Before the first successful load, tapping the phone icon does nothing.
            if (details != null) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + details!!.tel)
                startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            UserManager.instance().doThingsWidthLogin(this@JobDetailsActivity, object : UserManager.DoThingsCallback {
                override fun doThings() {
                    if (details == null) return
                    // Sends the opposite of the current state, for example isFollowed true sends
                    // false. The icon changes only after onFollowResult reloads the listing.
                    getPresenter().setRecruitFollow(details!!.id, !details!!.isFollowed)
                }
            })
        }
    }

    override fun initData() {
        findViewById<DataStateLayout>(R.id.stateLayout).showLoadingLayout()
        getData()
    }

    override fun setContentLayoutRes(): Int {
        return R.layout.activity_job_details
    }

    /**
     * Refetches instead of flipping the flag locally, so the icon reflects the state the server
     * returns.
     */
    override fun onFollowResult() {
        getData()
    }

    override fun onGetRecruitInfo(details: JobDetails?) {
        this.details = details
        // Ends any pull-to-refresh in progress and swaps the loading or error layout for the
        // content.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
        findViewById<DataStateLayout>(R.id.stateLayout).showContentLayout()
        findViewById<TextView>(R.id.tvTitle).text = details?.company_name
        findViewById<TextView>(R.id.tvCompanyName).text = details?.company_name
        // For a salary of "5000" this renders the HTML "<font color='#ff6666'>5000</font> 元/月", so
        // only the number is coloured.
        findViewById<TextView>(R.id.tvSalary).text = Html.fromHtml(String.format("<font color='#ff6666'>%s</font> 元/月", details?.salary))
        findViewById<TextView>(R.id.tvTransportFee).text = details?.traffic_cost
        findViewById<TextView>(R.id.tvPhysicalFee).text = details?.physical_cost
        findViewById<TextView>(R.id.tvLifeFee).text = details?.life_cost
        findViewById<TextView>(R.id.tvSalaryDesc).text = details?.salary_info
        findViewById<TextView>(R.id.tvWorkDesc).text = details?.work_info
        findViewById<TextView>(R.id.tvCorpDesc).text = details?.enterprise_info
        findViewById<TextView>(R.id.tvRecommendFee).text = details?.recommend_cost
        // Picks the focused icon when the listing is followed and the unfocused one otherwise.
        findViewById<ImageView>(R.id.ivCollect).setImageResource(if (details!!.isFollowed) R.mipmap.ic_my_focused else R.mipmap.ic_my_focus)
        Glide.with(this).load(details.pic).into(findViewById<RoundCornerImageView>(R.id.ivCover))
    }

    override fun onNoNetwork() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
        // Only an empty screen switches to the error layout. A failed refresh after a successful
        // load keeps the old content visible.
        if (details == null) {
            findViewById<DataStateLayout>(R.id.stateLayout).showErrorLayout()
        }
    }

    override fun onTimeout() {
        // A timeout is handled exactly like a lost network.
        onNoNetwork()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }


}
