/*
 * Uploads files for the goods-detail screen. It shows a loading message and queues a request built
 * from the files and one MIME value via addTask. In the consumer it hides the indicator and parses
 * the reply with StringRespond. On an OK reply it decodes a FileUploadResult and passes its URL
 * list to the caller's callback.
 */
package com.cyrano.app.ui.user.goods.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.user.components.bean.FileUploadResult;
import com.cyrano.app.ui.user.goods.contract.GoodsDetailContract;
import com.cyrano.app.widgets.interfaces.UploadFilesCallback;
import com.cyrano.app.widgets.utils.MIMEConstant;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.FileReqParams;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.GoodsDetailView> {

    public void uploadFiles(List<File> files, MIMEConstant mimeConstant, final UploadFilesCallback callback) {
        getView().showLoading("上传文件中");
        // The single mime value from mimeConstant is passed along with the whole file list.
        addTask(RetrofitUtil.service().uploadFiles(FileReqParams.create(files, mimeConstant.mime)), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();

                StringRespond respond = StringRespond.parse(s, getView());

                if (respond.isOK()) {
                    // A reply that is not OK never reaches the callback.
                    callback.onUploadedFiles(new Gson().fromJson(respond.data, FileUploadResult.class).url);
                }
            }
        });
    }

}
