/*
 * Fetches the current user's profile for the fifth home tab. It decodes the response data into a
 * LoginUserBean for the view, or toasts the server message on failure, with no loading indicator.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;

public class Home5Presenter extends BasePresenter<HomeContract.Home5View> {

    public void getUserInfo() {
        addTask(RetrofitUtil.service().getUserInfo(), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                LoginUserBean result = new Gson().fromJson(respond.data, LoginUserBean.class);
                getView().onGetUserInfo(result);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }
}
