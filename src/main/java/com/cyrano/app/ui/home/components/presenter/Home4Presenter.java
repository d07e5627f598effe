/*
 * Loads question categories for the fourth home tab and gives the decoded list to the view, or
 * toasts the server message when the response is not OK. The request and decoding match
 * AskAQuestionPresenter.getQuestionCategories, but no loading indicator is shown here.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;

public class Home4Presenter extends BasePresenter<HomeContract.Home4View> {

    public void getQuestionCategories() {
        addTask(RetrofitUtil.service().getQuestionCategories(), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                // The TypeToken subclass preserves List<QuestionCategory> at runtime so Gson can
                // decode each element into a QuestionCategory.
                List<QuestionCategory> list = new Gson().fromJson(respond.data, new TypeToken<List<QuestionCategory>>(){}.getType());
                getView().onGetQuestionCategories(list);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }
}
