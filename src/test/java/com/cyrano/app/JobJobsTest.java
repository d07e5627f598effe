/*
 * These tests exercise the hiring lists, search, job details, following and sign-up against the
 * test server. Screens are reached either by clicking through MainActivity or by launching an
 * activity directly with an "id" extra. Each test then waits with idleUntil on adapter counts or
 * activity state. Side effects on the server are confirmed by calling RetrofitUtil.service()
 * directly and parsing the reply with StringRespond. Actions behind the login gate need signIn
 * first, and one test checks that, without it, each gated control opens LoginActivity.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.LoginActivity;
import com.cyrano.app.ui.home.Home3Fragment;
import com.cyrano.app.ui.home.components.bean.JobDetails;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.home1.JobApplyActivity;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.cyrano.app.ui.home.home3.AskAQuestionActivity;
import com.cyrano.app.ui.home.home3.CompanyHireListFragment;
import com.cyrano.app.ui.home.home3.SearchActivity;
import com.cyrano.app.ui.home.home5.MyApplyActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class JobJobsTest extends AppTestCase {

    /**
     * Reads company_name from the adapter's data rather than from the views, so rows that are off
     * screen count too. The cast assumes the list's adapter is a FastAdapter of JobsItem.
     */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (JobsItem job : ((FastAdapter<JobsItem>) list.getAdapter()).getDataList()) {
            titles.add(job.company_name);
        }
        return titles;
    }

    @Test
    public void hireListTabsRefreshLoadMoreAndOpenAJob() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton2));
        View tab = fragment(main, Home3Fragment.class).getView();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        assertEquals("名企大厂", tabs.getTabAt(0).getText().toString());
        assertEquals("优质企业", tabs.getTabAt(1).getText().toString());
        GeneralFragmentPagerAdapter pages = (GeneralFragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter();

        View all = ((CompanyHireListFragment) pages.getItem(0)).getView();
        RecyclerView allJobs = all.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        // The first page holds 10 rows and load more appends 10, giving 20. Waiting for
        // RefreshState.None makes sure the pull has ended before the next one starts. A refresh
        // then drops back to a single page of 10.
        idleUntil("page 1", () -> allJobs.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        idleUntil("page 2", () -> allJobs.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        idleUntil("page 1 again", () -> allJobs.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);

        tabs.getTabAt(1).select();
        RecyclerView goodJobs = ((CompanyHireListFragment) pages.getItem(1)).getView().findViewById(R.id.recyclerView);
        idleUntil("the good jobs", () -> goodJobs.getAdapter().getItemCount() == 9);
        assertEquals(List.of("富士康电子厂", "富士康精密模具厂", "比亚迪汽车厂", "立讯精密电子厂", "欣旺达电池厂",
                "京东方显示屏厂", "美的空调厂", "格力电器厂", "京东物流仓储中心"), titles(goodJobs));

        // idle() lays out the rows before clicking. Child 1 is the second job, whose details open
        // with id "2".
        idle();
        click(goodJobs.getChildAt(1));
        assertEquals("2", launchStarted(JobDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void searchListsTheMatchingJobsAndEmptyInputSendsNothing() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton2));
        click(fragment(main, Home3Fragment.class).getView().findViewById(R.id.tvSearch));
        SearchActivity search = launchStarted(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText input = search.findViewById(R.id.etSearch);

        // Input made only of spaces counts as empty: the check shows a toast and shows no loading
        // dialog.
        input.setText("  ");
        click(search.findViewById(R.id.ivSearch));
        assertEquals("请输入搜索内容", lastToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading: no request went out

        input.setText("富士康");
        // The keyboard's search action triggers the same search as the icon.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the results", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("富士康电子厂", "富士康精密模具厂", "富士康科技园(龙华)"), titles(list));
    }

    /**
     * Launches the details screen for the given id and waits until getDetails() is non-null, which
     * means the details reply has arrived.
     */
    private JobDetailsActivity openJob(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class).putExtra("id", id);
        JobDetailsActivity details = launch(JobDetailsActivity.class, intent);
        idleUntil("the job", () -> details.getDetails() != null);
        return details;
    }

    /**
     * Compares icons by the resource id each drawable was created from.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts only the first page of the follow list, straight from the server. That is enough for
     * the 0 and 1 values these tests expect.
     */
    private int follows() {
        String answer = RetrofitUtil.service().getFollowList(JSONReqParams.construct().put("page", 1)
                .buildRequestBody()).blockingFirst();
        return new Gson().fromJson(StringRespond.parse(answer, null).data, List.class).size();
    }

    @Test
    public void jobDetailsShowTheJobAndFollowFlipsTheIcon() {
        signIn();
        JobDetailsActivity details = openJob("1");
        assertEquals("富士康电子厂", text(details, R.id.tvTitle));
        assertEquals("富士康电子厂", text(details, R.id.tvCompanyName));
        assertEquals("5500 元/月", text(details, R.id.tvSalary));
        assertEquals("入职满30天报销车费150元", text(details, R.id.tvTransportFee));
        assertEquals("免费体检", text(details, R.id.tvPhysicalFee));
        assertEquals("包吃包住", text(details, R.id.tvLifeFee));
        assertEquals("推荐好友入职满30天奖励300元", text(details, R.id.tvRecommendFee));
        assertTrue(text(details, R.id.tvSalaryDesc).startsWith("底薪2360元"));
        assertTrue(text(details, R.id.tvWorkDesc).startsWith("年龄18-45周岁"));
        assertTrue(text(details, R.id.tvCorpDesc).startsWith("富士康电子厂是行业知名企业"));

        // Each click flips the follow state: the icon and the server's follow list go from
        // unfollowed (0) to followed (1) and back to 0.
        ImageView collect = details.findViewById(R.id.ivCollect);
        assertEquals(R.mipmap.ic_my_focus, icon(collect));
        click(collect);
        idleUntil("followed", () -> icon(collect) == R.mipmap.ic_my_focused);
        assertEquals(1, follows());
        click(collect);
        idleUntil("unfollowed", () -> icon(collect) == R.mipmap.ic_my_focus);
        assertEquals(0, follows());

        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        click(details.findViewById(R.id.ivPhone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-20071037", dial.getDataString());
    }

    @Test
    public void followAskAndApplyGoThroughTheLoginGate() {
        JobDetailsActivity details = openJob("2");
        // nextStarted consumes each login intent, so every control is checked against its own
        // start.
        for (int id : new int[] {R.id.ivCollect, R.id.ivQuestion, R.id.ivApply, R.id.tvApply}) {
            click(details.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        signIn();
        // Once signed in, the same controls open their real screens, and the apply screen receives
        // the job's id.
        click(details.findViewById(R.id.ivQuestion));
        launchStarted(AskAQuestionActivity.class);
        click(details.findViewById(R.id.tvApply));
        assertEquals("2", launchStarted(JobApplyActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void signUpChecksTheFormThenShowsInMyApplications() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobApplyActivity.class).putExtra("id", "3");
        JobApplyActivity apply = launch(JobApplyActivity.class, intent);
        View commit = apply.findViewById(R.id.tvCommit);
        // Each row pairs the toast shown while that field is empty with the value that fills it.
        // The loop clicks commit with field i still empty, expects toast i, then fills the field.
        // After three rounds the form is complete.
        String[][] form = {{"请输入姓名", "王小明"}, {"请输入电话", PHONE}, {"请输入地址", "深圳市龙华区"}};
        int[] fields = {R.id.etName, R.id.etPhone, R.id.etAddress};
        for (int i = 0; i < fields.length; i++) {
            click(commit);
            assertEquals(form[i][0], lastToast());
            ((EditText) apply.findViewById(fields[i])).setText(form[i][1]);
        }
        click(commit);
        // The form closes itself once the sign-up succeeds.
        idleUntil("the sign-up", apply::isFinishing);
        assertEquals("报名成功", lastToast());

        MyApplyActivity mine = launch(MyApplyActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        idleUntil("my applications", () -> list.getAdapter().getItemCount() == 1);
        // idle() lays out the single row before its title is read.
        idle();
        assertEquals("富士康科技园(龙华)", text(list.getChildAt(0), R.id.tvTitle));
        String answer = RetrofitUtil.service().getRecruitInfo(JSONReqParams.construct().put("id", "3")
                .buildRequestBody()).blockingFirst();
        // sign_up comes back as a string, and it reads "211" after this sign-up.
        assertEquals("211", new Gson().fromJson(StringRespond.parse(answer, null).data, JobDetails.class).sign_up);

        // a second sign-up is refused and the form stays open
        JobApplyActivity again = launch(JobApplyActivity.class, intent);
        // The same intent, for job 3, is reused, and the form is filled in full so that only the
        // server's refusal can keep it open.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) again.findViewById(fields[i])).setText(form[i][1]);
        }
        click(again.findViewById(R.id.tvCommit));
        idleUntil("the refusal", () -> "您已报名该职位".equals(lastToast()));
        assertFalse(again.isFinishing());
    }
}
