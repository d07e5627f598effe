/*
 * Handles the message list and the read action. getMessages parses a page of MessageBean, or
 * toasts the server message when the reply is not OK. readMessage sends the id as new_id and shows
 * a loading indicator that the callback hides first. It reports the same id back only on success.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.home5.components.beans.MessageBean;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class MyMessagePresenter extends BasePresenter<Home5Contract.MyMessageView> {
    /**
     * Unlike the apply and follow lists, this one shows a toast when the reply is not OK.
     */
    public void getMessages(int page) {
        JSONReqParams json = JSONReqParams.construct()
                .put("page", page);
        addTask(RetrofitUtil.service().getMessages(json.buildRequestBody()), (String s) -> {
            StringRespond respond = StringRespond.parse(s, getView());
            if (respond.isOK()) {
                Gson gson = new Gson();
                List<MessageBean> list = gson.fromJson(respond.data, new TypeToken<List<MessageBean>>() {
                }.getType());
                getView().onGetMessages(list);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void readMessage(String id) {
        JSONReqParams json = JSONReqParams.construct()
                .put("new_id", id);
        getView().showLoading();
        addTask(RetrofitUtil.service().readMessage(json.buildRequestBody()), (String s) -> {
            // The indicator is hidden before the reply is checked, so it closes on both error and
            // success replies.
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(s, getView());
            if (respond.isOK()) {
                // A failed reply only closes the indicator, with no toast and no callback to the
                // view.
                getView().onReadMessage(id);
            }
        });
    }

}
