/*
 * Submits a sign-up for the job posting identified by rid, together with the applicant's name,
 * mobile number and address, and tells the view when it succeeds.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.contract.HomeContract;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class JobApplyPresenter extends BasePresenter<HomeContract.JobApplyView> {

    public void setSignUp(String rid, String name, String mobile, String address) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("rid", rid)
                .put("name", name)
                .put("mobile", mobile)
                .put("address", address);
        // The loading indicator is shown only after the body is built and is hidden as soon as the
        // response arrives.
        getView().showLoading();
        addTask(RetrofitUtil.service().setSignUp(jsonReq.buildRequestBody()), res -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(res, getView());
            // The server message is toasted before the outcome is checked, so the user sees it on
            // both success and failure; only success calls onSetSignUp.
            ToastHelper.show(respond.msg);
            if(respond.isOK()){
                getView().onSetSignUp();
            }
        });
    }
}
