/*
 * Fetches the education options and saves the user's choice. getEducationList parses the reply
 * data as a JSON array of EducationBean and hands it to the view with no dialog or toast.
 * setUserBasics sends the chosen value under "education", shows a dialog until the reply, toasts
 * the message and reports completion on success.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.account.components.bean.EducationBean;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigateEducationPresenter extends BasePresenter<AccountContract.InvestigateEducationView> {

    public void getEducationList() {
        // There is no showLoading here, so the reply handler does not call hideLoading either.
        addTask(RetrofitUtil.service().getEducationList(), response -> {
            StringRespond bean = StringRespond.parse(response, getView());
            if (bean.isOK()) {
                List<EducationBean> educations = new Gson().fromJson(bean.data,
                        new TypeToken<List<EducationBean>>() {
                        }.getType());

                getView().onGetEducationList(educations);
            }
        });
    }

    /**
     * The caller chooses which string to send, and nothing here maps it back to an EducationBean.
     */
    public void setUserBasics(String education) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("education", education)
                        .buildRequestBody();

        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().setUserBasics(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                getView().onModifyComplete();
            }
        });
    }
}
