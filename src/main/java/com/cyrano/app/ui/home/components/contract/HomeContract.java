/*
 * Groups the view callbacks that each home-area screen implements to receive results from its
 * presenter. Every interface extends BaseView, so each one also carries the shared base view
 * methods. The interfaces that declare no methods have only those base methods.
 */
package com.cyrano.app.ui.home.components.contract;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.area.Province;
import com.cyrano.app.ui.home.components.bean.HomeData;
import com.cyrano.app.ui.home.components.bean.JobDetails;
import com.cyrano.app.ui.home.components.bean.JobResult;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.home4.QuestionBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class HomeContract {

    public interface MainView extends BaseView {

    }

    /**
     * The first home tab gets two separate results: the index data with banners and articles, and
     * a page of jobs with its count.
     */
    public interface Home1View extends BaseView {
        void onGetIndexData(HomeData data);

        void onGetRecruitList(JobResult data);
    }

    public interface Home2View extends BaseView {

    }

    public interface Home3View extends BaseView {

    }

    public interface Home4View extends BaseView {
        void onGetQuestionCategories(List<QuestionCategory> data);
    }

    public interface Home5View extends BaseView {
        void onGetUserInfo(LoginUserBean user);
    }

    public interface QuestionListView extends BaseView {
        void onGetQuestionList(List<QuestionBean> data);
    }

    /**
     * The question form receives the category list and a no-argument signal once a question has
     * been committed.
     */
    public interface AskAQuestionView extends BaseView {
        void onCommitted();

        void onGetQuestionCategories(List<QuestionCategory> data);
    }

    /**
     * onFollowResult carries no data, only the signal that the follow request finished
     * successfully.
     */
    public interface JobDetailsView extends BaseView {
        void onGetRecruitInfo(JobDetails data);

        void onFollowResult();
    }

    /**
     * Unlike Home1View, the company job list gets a bare list without a total count.
     */
    public interface CompanyHireListView extends BaseView {
        void onGetRecruitList(List<JobsItem> data);
    }

    public interface JobApplyView extends BaseView {
        void onSetSignUp();
    }

    public interface AreaPickerView extends BaseView {
        void onGetCityList(List<Province> data);
    }

    public interface OrderCommentListView extends BaseView {

    }
}
