/*
 * Serves the salary query screen with two independent requests. getUserInfo needs no parameters;
 * it parses a single LoginUserBean or toasts the server message. getWagesList sends the given
 * month string as start_time and wraps the call in a loading indicator. On success it parses the
 * data into WageItem entries. The two methods share no state, so either may run first.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.home5.components.beans.WageItem;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class SalaryQueryPresenter extends BasePresenter<Home5Contract.SalaryQueryView> {
    public void getUserInfo() {
        // This request sends no body and shows no loading indicator.
        addTask(RetrofitUtil.service().getUserInfo(), s -> {
            StringRespond respond = StringRespond.parse(s, getView());
            if (respond.isOK()) {
                Gson gson = new Gson();
                LoginUserBean user = gson.fromJson(respond.data, LoginUserBean.class);
                getView().onGetUserInfo(user);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }

    /**
     * The monthString is sent unchanged as start_time, with no format check here.
     */
    public void getWagesList(String monthString) {
        JSONReqParams json = JSONReqParams.construct()
                .put("start_time", monthString);
        getView().showLoading();
        addTask(RetrofitUtil.service().getWagesList(json.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The indicator is hidden before parsing, so it closes on both error and success
                // replies.
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                // A reply that is not OK produces no toast and no callback, so the view keeps its
                // previous list.
                if (respond.isOK()) {
                    Gson gson = new Gson();
                    List<WageItem> list = gson.fromJson(respond.data, new TypeToken<List<WageItem>>() {
                    }.getType());
                    getView().onGetWagesList(list);
                }
            }
        });
    }
}
