/*
 * Runs start-up tasks for the main screen: checking for an app update, binding the push
 * registration for the current token, and caching the ad configuration. The three calls are
 * independent. None of them reports a failed response to the user. Results go to RequestUtils, the
 * log or AdManager rather than to view callbacks.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.ad.AdManager;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.bean.AppUpdateBean;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.widgets.utils.RequestUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.AppHelper;
import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.TextHelper;

public class MainPresenter extends BasePresenter<HomeContract.MainView> {

    public void appUpdate() {
        JSONReqParams jsonReq = JSONReqParams.construct().put("type", 1);
        addTask(RetrofitUtil.service().appUpdate(jsonReq.buildRequestBody()), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                AppUpdateBean result = new Gson().fromJson(respond.data, AppUpdateBean.class);
                // The update prompt appears only when three checks pass: the response is OK,
                // isShow is true, and needUpdate returns true for the installed version name from
                // AppHelper. The force flag is passed to requestUpdateInfo unchanged.
                if(result.isShow()){
                    if(result.needUpdate(AppHelper.getVersionName())){
                        RequestUtils.requestUpdateInfo(
                                getView().getContext(),
                                result.getUrl(),
                                result.getContent(),
                                result.isForce()
                        );
                    }
                }
            }
        });
    }

    /**
     * isLogin selects type 1 when true and 2 when false. The token is only checked for presence
     * and is not put into the request body.
     */
    public void handleJPushRegistrationID(boolean isLogin) {
        // Fall back to the temporary token; skip when neither token is available
        String token = UserManager.instance().getToken();
        if(TextHelper.isEmpty(token)){
            token = UserManager.instance().getTemporaryToken();
        }
        if(TextHelper.isEmpty(token)){
            return;
        }
        JSONReqParams jsonReq = JSONReqParams.construct().put("type", isLogin ? 1 : 2);
        addTask(RetrofitUtil.service().userBindJg(jsonReq.buildRequestBody()), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            // The response message is logged at error level whether or not the response is OK, and
            // nothing reaches the view.
            LogHelper.e(respond.msg);
        });
    }

    public void getAdConfig() {
        addTask(RetrofitUtil.service().getAdConfig(), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    // The data string is handed to AdManager as received, without decoding. When
                    // the response is not OK, nothing is saved and nothing is shown.
                    AdManager.instance().saveJSON(respond.data);
                }
            }
        });
    }
}
