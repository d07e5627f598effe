package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

/**
 * Presenter for the password step of registration. It sends the register request and logs the user
 * in when the server accepts it.
 */
public class SetPasswordPresenter extends BasePresenter<AccountContract.SetPasswordView> {

    /**
     * A null trdPartyBundle means a plain phone registration with type 1. Otherwise the bundle's
     * type and profile fields are sent.
     */
    public void register(String phone, String code, String password, TrdPartyBundle trdPartyBundle) {

        // The same password fills confirm_password, so the two fields always match in this
        // request.
        JSONReqParams reqParams = JSONReqParams.construct()
                .put("type", trdPartyBundle == null ? 1 : trdPartyBundle.type)
                .put("phone", phone)
                .put("code", code)
                .put("password", password)
                .put("confirm_password", password);

        // openid, nickname and avatar are only added for third-party registration.
        if(trdPartyBundle != null){
            reqParams.put("openid", trdPartyBundle.openid)
                    .put("nickname", trdPartyBundle.nickname)
                    .put("avatar", trdPartyBundle.avatar);
        }
        RequestBody requestBody = reqParams.buildRequestBody();

        getView().showLoading("正在注册");
        addTask(RetrofitUtil.service().register(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Loading is hidden before parsing, so it closes for failed responses too.
                getView().hideLoading();

                StringRespond respond = StringRespond.parse(s, getView());
                // The server message is toasted whether or not the request succeeded.
                ToastHelper.show(respond.msg);
                if(respond.isOK()){
                    // The same data string is parsed here for the token and also stored whole by
                    // UserManager.login.
                    LoginUserBean loginUserBean = new Gson().fromJson(respond.data, LoginUserBean.class);
                    UserManager.instance().login(loginUserBean.token, respond.data);
                    getView().onRegistered();
                }
            }
        });

    }

}
