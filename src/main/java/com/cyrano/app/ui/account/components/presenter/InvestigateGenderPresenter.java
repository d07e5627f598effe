/*
 * Saves the chosen gender under the "sex" key through setUserBasics, with the same dialog, toast
 * and success-only callback as the other profile presenters.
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

public class InvestigateGenderPresenter extends BasePresenter<AccountContract.InvestigateGenderView> {

    /**
     * 以是否成功回调为主, 失败不回调
     *
     * @param gender 性别值
     */
    public void setUserBasics(int gender) {
        // The int goes into the JSON as a number, unlike the string fields the other profile
        // presenters send, and no range check is made on it.
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("sex", gender)
                        .buildRequestBody();

        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().setUserBasics(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                ToastHelper.show(bean.msg);
                // As the Javadoc says, a failed reply only toasts its message and the view gets no
                // callback.
                if (bean.isOK()) {
                    getView().onModifyComplete();
                }
            }
        });
    }
}
