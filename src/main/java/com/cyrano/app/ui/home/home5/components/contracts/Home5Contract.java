/*
 * Groups the view callbacks that the presenters in this package call after a request succeeds.
 * Each view extends BaseView, which also supplies the showLoading and hideLoading calls the
 * presenters make around some requests. MyQuestionView declares nothing beyond BaseView.
 */
package com.cyrano.app.ui.home.home5.components.contracts;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.home5.components.beans.MessageBean;
import com.cyrano.app.ui.home.home5.components.beans.ShareQRCode;
import com.cyrano.app.ui.home.home5.components.beans.WageItem;
import com.cyrano.app.ui.home.home5.components.presenters.RecommendUser;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public final class Home5Contract {
    public interface SalaryQueryView extends BaseView {
        void onGetUserInfo(LoginUserBean userInfoBean);

        void onGetWagesList(List<WageItem> list);
    }

    public interface MyQuestionView extends BaseView {

    }

    public interface MyFocusView extends BaseView {
        void onGetFollowList(List<JobsItem> list);

        /**
         * Receives the same JobsItem that was passed to MyFocusPresenter.cancelFollow, so the view
         * can find and remove that item.
         */
        void onCancelFollow(JobsItem item);
    }

    public interface MyApplyView extends BaseView {
        void onGetApplyList(List<JobsItem> list);
    }

    public interface MyMessageView extends BaseView {
        void onGetMessages(List<MessageBean> list);

        /**
         * Receives the id that was passed to readMessage, and only after the server reports
         * success.
         */
        void onReadMessage(String id);
    }

    public interface WannaRecommendView extends BaseView {
        void onGetMyQRcode(ShareQRCode shareQRCode);
    }

    public interface MyRecommendView extends BaseView {
        void onGetUserRecommend(List<RecommendUser> list);
    }
}
