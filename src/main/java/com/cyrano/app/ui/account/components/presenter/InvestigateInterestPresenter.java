/*
 * Lists the interest options and saves the user's selection under "interest". The list call parses
 * data into InterestBean objects through a TypeToken and shows no dialog. The save call shows a
 * dialog, toasts the server message, and calls onModifyComplete on success.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.account.components.bean.InterestBean;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigateInterestPresenter extends BasePresenter<AccountContract.InvestigateInterestView> {

    public void getInterestList() {
        // No showLoading is used here, so the reply does not call hideLoading.
        addTask(RetrofitUtil.service().getInterestList(), response -> {
            StringRespond bean = StringRespond.parse(response, getView());
            if (bean.isOK()) {
                List<InterestBean> interests = new Gson().fromJson(bean.data,
                        new TypeToken<List<InterestBean>>() {
                        }.getType());

                getView().onGetInterestList(interests);
            }
        });
    }

    /**
     * The whole list is handed to JSONReqParams as one value, and an empty list is sent as it is
     * without a check here.
     */
    public void setUserBasics(List<String> interests) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("interest", interests)
                        .buildRequestBody();

        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().setUserBasics(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                ToastHelper.show(bean.msg);
                if (bean.isOK()) {
                    getView().onModifyComplete();
                }
            }
        });
    }
}
