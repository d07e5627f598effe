/*
 * Backs the ask-a-question screen with three independent requests: loading the category list,
 * uploading attachment files, and submitting the question with its category, text and image list.
 * Each request shows the view's loading indicator before the call and hides it when the response
 * arrives, before parsing. Category loading and commit toast the server message when the response
 * is not OK. The upload toasts nothing. It reports through a caller-supplied callback rather than
 * through the view.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.user.components.bean.FileUploadResult;
import com.cyrano.app.widgets.interfaces.UploadFilesCallback;
import com.cyrano.app.widgets.utils.MIMEConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.FileReqParams;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class AskAQuestionPresenter extends BasePresenter<HomeContract.AskAQuestionView> {

    public void getQuestionCategories() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getQuestionCategories(), res -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                List<QuestionCategory> list = new Gson().fromJson(respond.data, new TypeToken<List<QuestionCategory>>(){}.getType());
                getView().onGetQuestionCategories(list);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void uploadFiles(final List<File> files, MIMEConstant mimeConstant, final UploadFilesCallback callback) {
        getView().showLoading("上传文件中");
        // FileReqParams.create builds one request body from every file in the list using the
        // single MIME value taken from mimeConstant, so all files are sent under that one type.
        addTask(RetrofitUtil.service().uploadFiles(FileReqParams.create(files, mimeConstant.mime)), res -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(res, getView());
            // When the response is not OK nothing is shown and the callback is never invoked, so
            // the caller gets no result at all.
            if(respond.isOK()){
                FileUploadResult result = new Gson().fromJson(respond.data, FileUploadResult.class);
                callback.onUploadedFiles(result.url);
            }
        });
    }

    public void commit(String categoryId, String content, List<String> imgList) {
        // The request body carries the keys cid, content and images, and the image list is put in
        // exactly as given.
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("cid", categoryId)
                .put("content", content)
                .put("images", imgList);
        getView().showLoading();
        addTask(RetrofitUtil.service().setQuestion(jsonReq.buildRequestBody()), res -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                // onCommitted takes no argument; the view learns only that the submission
                // succeeded.
                getView().onCommitted();
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }
}
