/*
 * Sends the chosen birthday as the only field of a setUserBasics update, shows a loading dialog
 * until the reply arrives, toasts the server message, and calls onModifyComplete only for an OK
 * reply.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.account.components.contract.AccountContract;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigateBirthdayPresenter extends BasePresenter<AccountContract.InvestigateBirthdayView> {

    /**
     * The birthday string is sent in whatever format the caller supplies; it is not checked here.
     */
    public void setUserBasics(String birthday) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("birthday", birthday)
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
