/*
 * Loads paged question lists for a category, either every question or only the user's own. Both
 * methods decode the data into QuestionBean lists and deliver them to the same view callback. The
 * two methods differ only in the endpoint they call. Their request bodies and response handling
 * are identical, and a response that is not OK is shown as a toast.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.home4.QuestionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class QuestionListPresenter extends BasePresenter<HomeContract.QuestionListView> {

    /**
     * Sends cid and page as given; when the response is not OK the message is toasted and the view
     * receives nothing.
     */
    public void getQuestionList(String cid, int page) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("cid", cid)
                .put("page", page);
        addTask(RetrofitUtil.service().getQuestionList(jsonReq.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    List<QuestionBean> list = new Gson().fromJson(respond.data, new TypeToken<List<QuestionBean>>(){}.getType());
                    getView().onGetQuestionList(list);
                }else{
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * Uses the same body as getQuestionList but calls getMyQuestionList. Results land in
     * onGetQuestionList, so the view cannot tell from the callback which method produced a page.
     */
    public void getMyQuestionList(String cid, int page) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("cid", cid)
                .put("page", page);
        addTask(RetrofitUtil.service().getMyQuestionList(jsonReq.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    List<QuestionBean> list = new Gson().fromJson(respond.data, new TypeToken<List<QuestionBean>>(){}.getType());
                    getView().onGetQuestionList(list);
                }else{
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }
}
