/*
 * Drives the personal-info screen: each method queues one network call through addTask, and its
 * consumer parses the raw string with StringRespond before acting. Successful data is decoded with
 * Gson and handed to the view. When the response is not OK, the user-info, edit and company
 * requests toast the server message, while uploadFiles shows no message of its own. Loading calls
 * bracket every request except getUserInfo. Fetched user info is also posted on the default
 * EventBus.
 */
package com.cyrano.app.ui.user.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.events.BasicInfoChangedEvent;
import com.cyrano.app.ui.user.components.bean.CompanyItem;
import com.cyrano.app.ui.user.components.bean.FileUploadResult;
import com.cyrano.app.ui.user.components.contract.UserContract;
import com.cyrano.app.widgets.interfaces.UploadFilesCallback;
import com.cyrano.app.widgets.utils.MIMEConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.FileReqParams;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class PersonInfoPresenter extends BasePresenter<UserContract.PersonInfoView> {

    /**
     * On an OK response only the url list inside FileUploadResult reaches the callback. On any
     * other response the callback is not called.
     */
    public void uploadFiles(List<File> files, MIMEConstant mimeConstant, final UploadFilesCallback callback) {
        getView().showLoading("上传文件中");
        addTask(RetrofitUtil.service().uploadFiles(FileReqParams.create(files, mimeConstant.mime)), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // hideLoading runs before parsing, so the indicator clears whether or not the
                // response is OK.
                getView().hideLoading();

                StringRespond respond = StringRespond.parse(s, getView());

                if (respond.isOK()) {
                    callback.onUploadedFiles(new Gson().fromJson(respond.data, FileUploadResult.class).url);
                }
            }
        });
    }

    public void getUserInfo() {
        addTask(RetrofitUtil.service().getUserInfo(), s -> {
            StringRespond respond = StringRespond.parse(s, getView());

            if (respond.isOK()) {
                LoginUserBean bean = new Gson().fromJson(respond.data, LoginUserBean.class);
                getView().onGetUserInfo(bean);
                // The event is posted after onGetUserInfo, so this view is updated first and
                // subscribers receive the same bean instance.
                EventBus.getDefault().post(new BasicInfoChangedEvent(bean));
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void editUser(String nickname, String avatar, String companyId, String rName, String IDCardString) {
        // Each argument maps to one JSON key: nickname, avatar, cid, name and id_card.
        JSONReqParams params = JSONReqParams.construct()
                .put("nickname", nickname)
                .put("avatar", avatar)
                .put("cid", companyId)
                .put("name",rName)
                .put("id_card",IDCardString);
        getView().showLoading();
        addTask(RetrofitUtil.service().editUser(params.buildRequestBody()), s -> {
            getView().hideLoading();

            StringRespond respond = StringRespond.parse(s, getView());

            if (respond.isOK()) {
                getView().onUserInfoEdited();
            } else {
                ToastHelper.show(respond.msg);
            }

        });
    }

    public void getCompanies() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getCompanyList(), s -> {
            getView().hideLoading();

            StringRespond respond = StringRespond.parse(s, getView());

            if (respond.isOK()) {
                // The TypeToken subclass keeps the generic List<CompanyItem> type at runtime,
                // which a plain class literal cannot express for Gson.
                List<CompanyItem> list = new Gson().fromJson(respond.data,
                        new TypeToken<List<CompanyItem>>() {
                        }.getType());
                getView().onGetCompanies(list);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }
}
