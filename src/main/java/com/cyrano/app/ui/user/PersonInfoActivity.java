/*
 * Profile screen that reloads the current user through its presenter on every resume and on
 * pull-to-refresh, stores the result in userBean and fills the views from it. Every row handler
 * returns early until the first load has set userBean. Edits go to the presenter's editUser with a
 * single argument filled in. The presenter answers with onUserInfoEdited, which reloads the
 * profile. The company list is fetched on the first company click and then kept for the life of
 * the activity.
 */
package com.cyrano.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyrano.app.R;
import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.tools.PicChooser;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.ModifyPasswordActivity;
import com.cyrano.app.ui.home.home5.DoneInfoActivity;
import com.cyrano.app.ui.user.components.bean.CompanyItem;
import com.cyrano.app.ui.user.components.contract.UserContract;
import com.cyrano.app.ui.user.components.presenter.PersonInfoPresenter;
import com.cyrano.app.widgets.WheelDialog;
import com.cyrano.app.widgets.utils.MIMEConstant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.AlertDialog2;

public class PersonInfoActivity extends BaseMvpActivity<UserContract.PersonInfoView, PersonInfoPresenter> implements UserContract.PersonInfoView {
    private List<CompanyItem> companies;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvIdentifyCard)
    TextView tvIdentifyCard;
    @BindView(R.id.tvCompany)
    TextView tvCompany;

    private LoginUserBean userBean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        // Pull-to-refresh runs the same load as onResume, and onGetUserInfo closes the refresh
        // header when the data arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> getUserInfo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen comes back to the front, so the views are refilled from the
        // presenter after every return.
        getUserInfo();
    }

    private void getUserInfo() {
        getPresenter().getUserInfo();
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @OnClick(R.id.llAvatar)
    void llAvatar() {
        if (userBean == null) return;
        // Crops the picture to 200 by 200 and uploads that single file as an image. The first
        // returned URL becomes the avatar, passed as the second argument of editUser.
        PicChooser.selectPictureWithCrop(this, 200, 200, file ->
                getPresenter().uploadFiles(Collections.singletonList(file), MIMEConstant.Image, list -> {
                    String avatar = list.get(0);
                    getPresenter().editUser(null, avatar, null, null, null);
                }));
    }

    @OnClick(R.id.llNickname)
    void llNickname() {
        if (userBean == null) return;
        // The edit screen calls back only for non-empty text that differs from the current
        // nickname. That text becomes the first argument of editUser.
        EditUserPropertyActivity.start(this, "更改昵称", userBean.nickname, "好名字可以让你的朋友更容易记住你", text -> {
            getPresenter().editUser(text, null, null, null, null);
        });
    }

    @OnClick(R.id.llRealName)
    void llRealName() {
        // The real-name row opens the same screen as the ID card row.
        llIdentifyCard();
    }

    @OnClick(R.id.llIdentifyCard)
    void llIdentifyCard() {
        if (userBean == null) return;

        // Static values on the companion carry the from-person flag and the current name and ID
        // card number. They are set before start.
        DoneInfoActivity.Companion.setFromPerson(true);
        DoneInfoActivity.Companion.setName(userBean.name);
        DoneInfoActivity.Companion.setCard(userBean.id_card);
        DoneInfoActivity.start(this);

    }


    @OnClick(R.id.llCompany)
    void llCompany() {
        if (userBean == null) return;

        // The first click only requests the list. onGetCompanies stores it and calls this method
        // again, and that second call opens the picker.
        if (companies == null) {
            getPresenter().getCompanies();
        } else {
            new WheelDialog.Builder<>(this)
                    .setDataList(companies, item -> item.name)
                    .setOnItemClickListener((dialog, position, selected) -> {
                        dialog.dismiss();
                        // The selected company's id goes into the third argument of editUser.
                        getPresenter().editUser(null, null, selected.id, null, null);
                    })
                    .show();
        }
    }

    @Override
    public void onGetCompanies(List<CompanyItem> list) {
        this.companies = list;
        llCompany();
    }

    @Override
    public void onGetUserInfo(LoginUserBean loginUserBean) {
        this.userBean = loginUserBean;
        // Ends any pull-to-refresh in progress. It applies whether the load came from onResume or
        // from a refresh.
        refreshLayout.closeHeaderOrFooter();
        Glide.with(this).load(loginUserBean.avatar).into(ivAvatar);
        tvNickName.setText(loginUserBean.nickname);
        tvRealName.setText(loginUserBean.name);
        tvPhone.setText(loginUserBean.mobile);
        tvIdentifyCard.setText(loginUserBean.id_card);
        tvCompany.setText(loginUserBean.company_name);
    }

    @OnClick(R.id.llModifyPassword)
    void llModifyPassword() {
        if (userBean == null) return;
        ModifyPasswordActivity.start(this);
    }

    @Override
    public void onUserInfoEdited() {
        getUserInfo();
    }

    @OnClick(R.id.tvLogout)
    void tvLogout() {
        new AlertDialog2.Builder(this).setMessage("确认退出登录?").setPositiveButton(null, dialog -> {
            dialog.dismiss();
            // Logs out through UserManager and closes this screen once the user confirms.
            UserManager.instance().logout();
            finish();
        }).show();
    }

}
