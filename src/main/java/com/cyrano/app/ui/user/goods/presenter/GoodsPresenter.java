/*
 * Serves the goods create and edit screen with one repeated pattern: show loading, queue a request
 * through addTask, hide loading in the consumer, parse with StringRespond, and act only when the
 * result is OK. getGoodsClassList and getGoodsDetail build a one-key JSON body here, while
 * createGoods and editGoods send a RequestBody prepared by the caller. Classification lists and ad
 * configuration are decoded by Gson for the view. uploadFiles returns URLs through a callback.
 * Create and edit both report through uploadSuccess.
 */
package com.cyrano.app.ui.user.goods.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.user.components.bean.FileUploadResult;
import com.cyrano.app.ui.user.goods.bean.AdConfigBean;
import com.cyrano.app.ui.user.goods.bean.GoodsClassfyBean;
import com.cyrano.app.ui.user.goods.contract.GoodsContract;
import com.cyrano.app.widgets.interfaces.UploadFilesCallback;
import com.cyrano.app.widgets.utils.MIMEConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.FileReqParams;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class GoodsPresenter extends BasePresenter<GoodsContract.createGoodsView> {

    public void getGoodsClassList(String type) {
        getView().showLoading();
        // The body is a JSON object with a single "type" field taken from the argument.
        RequestBody body = JSONReqParams.construct().put("type", type).buildRequestBody();
        addTask(RetrofitUtil.service().getClassfyList(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());

                if (respond.isOK()) {
                    // A TypeToken is needed so that Gson knows the list's element type is
                    // GoodsClassfyBean.
                    List<GoodsClassfyBean> list = new Gson().fromJson(respond.data,
                            new TypeToken<List<GoodsClassfyBean>>() {
                            }.getType());
                    getView().ResponseListSuccess(list);
                }
            }
        });
    }

    public void getAdConfig() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getAdConfig(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    AdConfigBean bean = new Gson().fromJson(respond.data, AdConfigBean.class);
                    getView().getAdConfigSuccess(bean);
                }
            }
        });
    }

    public void uploadFiles(List<File> files, MIMEConstant mimeConstant, final UploadFilesCallback callback) {
        // Unlike the other requests here, the upload uses the showLoading overload that takes a
        // message.
        getView().showLoading("上传文件中");
        addTask(RetrofitUtil.service().uploadFiles(FileReqParams.create(files, mimeConstant.mime)), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // hideLoading comes before parsing, so the indicator clears for replies that are
                // not OK as well.
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    callback.onUploadedFiles(new Gson().fromJson(respond.data, FileUploadResult.class).url);
                }
            }
        });
    }

    public void createGoods(RequestBody body) {
        getView().showLoading();
        addTask(RetrofitUtil.service().addGoods(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    getView().uploadSuccess();
                }
                // The server message is toasted whatever the outcome, so a successful create also
                // shows it. editGoods shows no such toast.
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void editGoods(RequestBody body) {
        getView().showLoading();
        addTask(RetrofitUtil.service().editGoods(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    getView().uploadSuccess();
                }
            }
        });
    }

    public void getGoodsDetail(String ad_id) {
        getView().showLoading();
        // The body carries only the ad_id field from the argument.
        RequestBody body = JSONReqParams.construct().put("ad_id", ad_id).buildRequestBody();
        addTask(RetrofitUtil.service().getGoodDetail(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {

                }
            }
        });
    }


}
