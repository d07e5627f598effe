/*
 * Shows the user's "mine" page: a header with avatar and nickname, a message dot and a fixed menu
 * of personal features. checkLoginStateAndGetUserData() is the one render path. When logged out it
 * shows a login prompt. When logged in without cached data it asks Home5Presenter, whose
 * onGetUserInfo() callback caches the result and renders again. Rendering runs on resume, on lazy
 * load and on login and logout events from EventBus, which the fragment joins in init() and leaves
 * in onDestroy().
 */
package com.cyrano.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyrano.app.R;
import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.events.BasicInfoChangedEvent;
import com.cyrano.app.events.LoginEvent;
import com.cyrano.app.events.LogoutEvent;
import com.cyrano.app.events.QuerySalaryEvent;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.home.components.bean.MineMenuItem;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.Home5Presenter;
import com.cyrano.app.ui.home.home5.MyApplyActivity;
import com.cyrano.app.ui.home.home5.MyFocusActivity;
import com.cyrano.app.ui.home.home5.MyMessageActivity;
import com.cyrano.app.ui.home.home5.MyQuestionActivity;
import com.cyrano.app.ui.home.home5.MyRecommendActivity;
import com.cyrano.app.ui.home.home5.WannaRecommendActivity;
import com.cyrano.app.ui.user.PersonInfoActivity;
import com.cyrano.app.widgets.DrawablePlaceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 我的
 */
public class Home5Fragment extends BaseMvpFragment<HomeContract.Home5View, Home5Presenter>
        implements HomeContract.Home5View {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.messageDot)
    View messageDot;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Cached profile, where null means it must be fetched; logout clears it and basic-info change
     * events replace it.
     */
    private LoginUserBean userBean;

    /**
     * Backs the menu adapter; item titles also serve as keys for the click switch below.
     */
    private List<MineMenuItem> menuItems;

    @Override
    public void onResume() {
        super.onResume();
        checkLoginStateAndGetUserData();
    }

    @Override
    protected void lazyLoadData() {
        // Renders the header and builds the menu list with its adapter; onResume repeats only the
        // header part.
        checkLoginStateAndGetUserData();
        setupMenuList();
    }

    @Override
    protected void init() {
        super.init();
        // Without this registration the @Subscribe methods below never receive login, logout or
        // profile events.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.clUserInfo)
    void clUserInfo() {
        // Opens the profile screen only through UserManager's login gate, which decides what
        // happens when logged out.
        UserManager.instance().doThingsWidthLogin(getContext(), () -> PersonInfoActivity.start(getContext()));
    }

    @Override
    protected void initView() {
        // The title bar's right button does the same as tapping the user info block.
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onRightClick(View v) {
                clUserInfo();
            }
        });
    }

    private void setupMenuList() {
        menuItems = new ArrayList<>();
        Collections.addAll(menuItems,
                new MineMenuItem("工资查询", R.mipmap.ic_my_salary_query, false),
                new MineMenuItem("我的提问", R.mipmap.ic_my_questions, false),
                new MineMenuItem("我的关注", R.mipmap.ic_my_focus, false),
                new MineMenuItem("我的报名", R.mipmap.ic_my_apply, true),
                new MineMenuItem("我的推荐", R.mipmap.ic_my_recommend, false),
                new MineMenuItem("我要推荐", R.mipmap.ic_my_i_wanna_recommend, true),
                new MineMenuItem("我的消息", R.mipmap.ic_my_messages, false)
        );

        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FastAdapter<MineMenuItem>(getContext(), menuItems, R.layout.item_mine_menu) {
            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MineMenuItem mineMenuItem) {
                // An item closes a group when it is flagged or is the last one, and a closed group
                // ends with a margin instead of a split line. For example, "我的报名" and "我要推荐" are
                // flagged and "我的消息" is last, so margins follow those three.
                boolean endsGroup = mineMenuItem.hasDivider || position == getItemCount() - 1;
                holder.setVisibility(R.id.splitLine, endsGroup ? View.GONE : View.VISIBLE);
                holder.setVisibility(R.id.marginView, endsGroup ? View.VISIBLE : View.GONE);
                holder.text(R.id.tvTitle, mineMenuItem.title);
                holder.image(R.id.ivIcon, mineMenuItem.icon);
            }

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    // Nothing opens unless isLoginWithJump returns true.
                    if (!UserManager.instance().isLoginWithJump(Home5Fragment.this.getContext())) return;

                    // Dispatch is by title text, so a title changed in setupMenuList but not here
                    // matches no case and the tap does nothing.
                    switch (getDataList().get(holder.getAdapterPosition()).title) {
                        case "工资查询":
                            // Salary query opens no screen here; it is posted as a
                            // QuerySalaryEvent for its subscribers to handle.
                            EventBus.getDefault().post(new QuerySalaryEvent());
                            break;
                        case "我的提问":
                            MyQuestionActivity.start(Home5Fragment.this.getContext());
                            break;
                        case "我的关注":
                            MyFocusActivity.start(Home5Fragment.this.getContext());
                            break;
                        case "我的报名":
                            MyApplyActivity.start(Home5Fragment.this.getContext());
                            break;
                        case "我的推荐":
                            MyRecommendActivity.start(Home5Fragment.this.getContext());
                            break;
                        case "我要推荐":
                            WannaRecommendActivity.start(Home5Fragment.this.getContext());
                            break;
                        case "我的消息":
                            MyMessageActivity.start(Home5Fragment.this.getContext());
                            break;
                    }
                });
            }
        });
    }

    @Override
    protected Home5Presenter createPresenter() {
        return new Home5Presenter();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home5;
    }

    @Override
    protected void initData() {

    }

    private void checkLoginStateAndGetUserData() {
        if (UserManager.instance().isLogin()) {
            // A cached profile renders directly; otherwise it is fetched, and the result comes
            // back through onGetUserInfo(), which calls this method again.
            if (userBean == null) {
                getUserInfo();
            } else {
                tvNickName.setText(userBean.nickname);
                Glide.with(getContext())
                        .load(userBean.avatar)
                        .placeholder(DrawablePlaceHolder.random())
                        .into(ivAvatar);
            }
        } else {
            tvNickName.setText("请登录");
            Glide.with(getContext())
                    .load(DrawablePlaceHolder.random())
                    .into(ivAvatar);
        }
    }

    private void getUserInfo() {
        getPresenter().getUserInfo();
    }

    @Override
    public void onGetUserInfo(LoginUserBean userBean) {
        this.userBean = userBean;
        // This second pass finds userBean set and renders it without another request, as long as
        // the user is still logged in.
        checkLoginStateAndGetUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        checkLoginStateAndGetUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Clearing the cache makes the next login fetch that user's profile instead of showing the
        // previous one.
        userBean = null;
        checkLoginStateAndGetUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBasicInfoChangedEvent(BasicInfoChangedEvent event) {
        // Only updates the cache; the header shows the new data at its next render, for example in
        // onResume.
        userBean = event.userBean;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setHasMessage(boolean hasMessage) {
        // Ignores calls while views are unbound and messageDot is null.
        if (messageDot == null) return;
        messageDot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.flMessage)
    void flMessage() {
        // Unlike the menu entry, this opens messages without a login check.
        MyMessageActivity.start(getContext());
    }
}
