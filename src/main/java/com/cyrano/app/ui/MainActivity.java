/*
 * Hosts five home pages in a ViewPager driven by a RadioGroup. The pager is switched only by
 * checking a radio button, whose list position is the page index. EventBus is registered in init
 * and unregistered in onDestroy. In between, tab-selection, logout, unread-count and salary-query
 * events arrive on the main thread. The salary query needs login, fetches the user profile and
 * then opens either a profile-completion prompt or the salary page.
 */
package com.cyrano.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyrano.app.R;
import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.events.LoginEvent;
import com.cyrano.app.events.LogoutEvent;
import com.cyrano.app.events.MessageCountEvent;
import com.cyrano.app.events.QuerySalaryEvent;
import com.cyrano.app.events.SelectHomeIndexEvent;
import com.cyrano.app.tools.BackToExitHelper;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.tools.debug.LifecycleDetector;
import com.cyrano.app.tools.network.NetPresenterProxy;
import com.cyrano.app.ui.home.Home1Fragment;
import com.cyrano.app.ui.home.Home2Fragment;
import com.cyrano.app.ui.home.Home3Fragment;
import com.cyrano.app.ui.home.Home4Fragment;
import com.cyrano.app.ui.home.Home5Fragment;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.MainPresenter;
import com.cyrano.app.ui.home.home5.DoneInfoActivity;
import com.cyrano.app.ui.home.home5.SalaryQueryActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.AlertDialog2;

public class MainActivity extends BaseMvpActivity<HomeContract.MainView, MainPresenter> implements HomeContract.MainView {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindViews({R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4})
    List<RadioButton> radioButtons;
    /**
     * Pages in tab order; index i here must match radioButtons index i.
     */
    List<Fragment> fragments;
    /**
     * Kept as fields so setHasMessage can reach them; the fourth page is created inline and gets
     * no message flag.
     */
    private Home1Fragment home1Fragment;
    private Home2Fragment home2Fragment;
    private Home3Fragment home3Fragment;
    private Home5Fragment home5Fragment;
    private BackToExitHelper backToExitHelper;
    private NetPresenterProxy netProxy;

    /**
     * 跳转到 [MainActivity]
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_main;
    }

    {
        // Instance initializer, so this runs during construction, before any lifecycle callback of
        // the activity.
        LifecycleDetector.inject(this);
    }

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        getPresenter().appUpdate();
        netProxy = NetPresenterProxy.inject(this);
        backToExitHelper = BackToExitHelper.newBuilder(this)
                .setAction(this::finish)
                .setTips(String.format("再按一次退出%s", getString(R.string.app_name)))
                .build();
    }

    @Override
    protected void initView() {
        initPager();
    }

    private void initPager() {
        fragments = new ArrayList<>();
        home1Fragment = new Home1Fragment();
        home2Fragment = new Home2Fragment();
        home3Fragment = new Home3Fragment();
        home5Fragment = new Home5Fragment();
        Collections.addAll(fragments,
                home1Fragment,
                home2Fragment,
                home3Fragment,
                Home4Fragment.newInstance(true),
                home5Fragment
        );
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all five fragments alive, so switching back to any
        // page does not rebuild it.
        viewPager.setOffscreenPageLimit(fragments.size());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked id back to its button and then to its list position. For example,
            // checking radioButton3 gives index 3 and shows the Home4Fragment page. false turns
            // off the scroll animation.
            RadioButton button = ArrayUtils.findByCondition(radioButtons, checkedId, (t, value) -> t.getId() == value);
            int index = radioButtons.indexOf(button);
            viewPager.setCurrentItem(index, false);
            setStatusBarStyle(index);
            lastTabPosition = index;
        });
        // Must follow the listener setup: checking the first button fires the listener, which
        // shows page 0 and applies its status bar style.
        radioButtons.get(0).setChecked(true);
    }

    /**
     * Goes through the radio button so pager, status bar and lastTabPosition stay in step. index
     * must be 0 to 4, or get throws.
     */
    public void setCurrentPage(int index) {
        radioButtons.get(index).setChecked(true);
    }

    @Override
    protected void initData() {
        // 广告
        getPresenter().getAdConfig();
    }

    /**
     * Index of the tab last chosen through the radio group, written by the checked-change
     * listener.
     */
    private int lastTabPosition = 0;
    /**
     * Only tab 0 passes true to requestTranslucentStatusBar; every other tab passes false, both
     * with a transparent color.
     */
    private void setStatusBarStyle(int index) {
        if (index != 0) {
            requestTranslucentStatusBar(Color.TRANSPARENT, false);
        } else {
            requestTranslucentStatusBar(Color.TRANSPARENT, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHomeIndexEvent selectHomeIndexEvent) {
        // The event's index goes straight to setCurrentPage, so it must be 0 to 4.
        setCurrentPage(selectHomeIndexEvent.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logout returns to the first tab and clears the unread marker on the four pages that show
        // one.
        setCurrentPage(0);
        setHasMessage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
    }

    /**
     * 消息未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageCountEvent event) {
        // Any count above zero shows the marker; zero hides it.
        setHasMessage(event.messageCount.count > 0);
    }

    /**
     * 查工资
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerySalaryEvent(QuerySalaryEvent event) {
        // 跳转到【查个人工资】页面
        UserManager.instance().doThingsWidthLogin(this, () -> {
            // Loading is shown before the request and hidden first in the response callback,
            // before the response is parsed. This way it also disappears on a failed response.
            netProxy.showLoading();
            netProxy.addTask(RetrofitUtil.service()
                    .getUserInfo(), response -> {
                netProxy.hideLoading();
                StringRespond entity = StringRespond.parse(response, netProxy);
                // On success the data string is parsed as LoginUserBean. If showTips() is true, a
                // single-button dialog leads to DoneInfoActivity; otherwise SalaryQueryActivity
                // opens directly. On failure the response msg is shown as a toast.
                if (entity.isOK()) {
                    LoginUserBean loginUserBean = new Gson().fromJson(entity.data, LoginUserBean.class);
                    if (loginUserBean.showTips()) { // 需要完善资料
                        new AlertDialog2.Builder(MainActivity.this)
                                .setMessage("信息不完善，请前往完善")
                                .setSingleButton(true)
                                .setPositiveButton("前往", dialog -> {
                                    dialog.dismiss();
                                    DoneInfoActivity.start(MainActivity.this);
                                })
                                .show();
                    } else {
                        SalaryQueryActivity.start(getContext());
                    }
                } else {
                    ToastHelper.show(entity.msg);
                }
            });
        });
    }

    /**
     * Relies on initPager having run; before that the fragment fields are null.
     */
    private void setHasMessage(boolean hasMessage) {
        home1Fragment.setHasMessage(hasMessage);
        home2Fragment.setHasMessage(hasMessage);
        home3Fragment.setHasMessage(hasMessage);
        home5Fragment.setHasMessage(hasMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back handling is fully delegated; the activity finishes only when the helper calls
        // finish, the action it was built with.
        backToExitHelper.onBackPressed();
    }
}
