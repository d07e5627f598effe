/*
 * Presenter that sends one-off forum requests for any view type: deleting or hiding an item,
 * recording an ad click, following or unfollowing a user, praising a comment and counting a share.
 * Most methods share one pattern. They build a JSON body, show the view's loading state and pass
 * the call to addTask. The handler then hides loading, parses the reply with StringRespond, toasts
 * its message on failure and invokes the caller's Callback on success. getView() is used both
 * before each request and inside its handler.
 */
package com.cyrano.app.ui.home.components.helper;

import android.content.Context;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.user.PersonInfoActivity;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.base.mvp.BaseView;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class ForumPresenterProxy<V extends BaseView> extends BasePresenter<V> {

    /**
     * Private, so instances come only from newInstance, which attaches the view immediately.
     */
    private ForumPresenterProxy(V view) {
        attach(view);
    }

    public static <V extends BaseView> ForumPresenterProxy<V> newInstance(V view) {
        return new ForumPresenterProxy<V>(view);
    }

    /**
     * Deletes the item whose id is sent as "mid". A null callback is allowed here and simply
     * skipped, and on success the callback receives null rather than the parsed reply.
     */
    public void meansDel(String id, final Callback callback) {
        final RequestBody body = JSONReqParams.construct().put("mid", id).buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().meansDel(body), json -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(json, getView());
            if (!respond.isOK()) {
                ToastHelper.show(respond.msg);
            }
            if (respond.isOK() && callback != null) {
                callback.callback(null);
            }
        });
    }

    /**
     * Sends the flag as 1 or 0 under "is_show"; for example, show=false gives is_show=0. The
     * callback is handled as in meansDel.
     */
    public void meansSetIsShow(String id, boolean show, final Callback callback) {
        final RequestBody body = JSONReqParams.construct()
                .put("mid", id)
                .put("is_show", show ? 1 : 0)
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().meansSetIsShow(body), json -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(json, getView());
            if (!respond.isOK()) {
                ToastHelper.show(respond.msg);
            }
            if (respond.isOK() && callback != null) {
                callback.callback(null);
            }
        });
    }

    /**
     * Reports a click on ad adId within item id. As in meansDel, the callback may be null and
     * receives null on success.
     */
    public void adClick(String id, String adId, final Callback callback) {
        final RequestBody body = JSONReqParams.construct().put("mid", id).put("ad_id", adId).buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().adClick(body), json -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(json, getView());
            if (!respond.isOK()) {
                ToastHelper.show(respond.msg);
            }
            if (respond.isOK() && callback != null) {
                callback.callback(null);
            }
        });
    }

    /**
     * Here a callback must be supplied: on success it is invoked directly with the parsed
     * StringRespond.
     */
    public void subscribeUser(String userId, final Callback callback) {
        getView().showLoading();
        final RequestBody body = JSONReqParams.construct().put("uid", userId).buildRequestBody();
        addTask(RetrofitUtil.service().userFocusSet(body), new Consumer<String>() {

            @Override
            public void accept(String json) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(json, getView());
                if (respond.isOK()) {
                    callback.callback(respond);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * Same flow as subscribeUser against the cancel endpoint, with the same required callback and
     * StringRespond argument.
     */
    public void unSubscribeUser(String userId, final Callback callback) {
        getView().showLoading();
        final RequestBody body = JSONReqParams.construct().put("uid", userId).buildRequestBody();
        addTask(RetrofitUtil.service().canceltUserFocus(body), json -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(json, getView());
            if (respond.isOK()) {
                callback.callback(respond);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }

    /**
     * Praises the comment sent as "comment_id". On success the required callback gets the reply;
     * on failure only the toast appears.
     */
    public void praiseComment(String commentId, final Callback callback) {
        final RequestBody body = JSONReqParams.construct().put("comment_id", commentId).buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().setMeansCommentGive(body), json -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(json, getView());
            if (!respond.isOK()) {
                ToastHelper.show(respond.msg);
            } else {
                callback.callback(respond);
            }
        });
    }

    /**
     * 分享统计
     */
    public void shareAnalysis(String id) {
        // Shows no loading, and the empty handler ignores the reply, so the user sees no message
        // either way.
        final RequestBody body = JSONReqParams.construct().put("mid", id).buildRequestBody();
        addTask(RetrofitUtil.service().meansShare(body), json -> {
        });
    }

    /**
     * The methods above pass either null or a StringRespond and use the raw type, so T is not
     * enforced.
     */
    public interface Callback<T> {
        void callback(T data);
    }

    /**
     * 简单实现的回调，操作成功后toast一个提示内容
     */
    public static class ToastTipsCallback implements Callback {
        /**
         * The text shown on every successful callback.
         */
        private String successTips;

        public ToastTipsCallback(String successTips) {
            this.successTips = successTips;
        }

        /**
         * Ignores data, so it works for both the null and StringRespond callers.
         */
        @Override
        public void callback(Object data) {
            ToastHelper.show(successTips);
        }
    }
    public static void browseUserHomePage(Context context, String uid) {
        if (UserManager.instance().isSelf(uid)) {
            PersonInfoActivity.start(context);
        }
    }

}
