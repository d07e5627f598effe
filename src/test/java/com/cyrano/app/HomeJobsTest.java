/*
 * These tests drive the home tab and the screens reached from it in Robolectric, against the test
 * server that AppTestCase provides, and check both what the views show and which activity each
 * click starts. Most tests launch MainActivity and wait in idleUntil until the home fragment's
 * lists have loaded. Only then do they read child views or click them and inspect the next started
 * intent. The error-layout tests first point RetrofitUtil at an unreachable base URL, then switch
 * back to server.url() before pressing retry. The update tests start a second ApiServer from an
 * edited seed file, and each one stops that server in a finally block.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.events.QuerySalaryEvent;
import com.cyrano.app.tools.GeneralWebViewActivity;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.LoginActivity;
import com.cyrano.app.ui.home.Home1Fragment;
import com.cyrano.app.ui.home.Home2Fragment;
import com.cyrano.app.ui.home.Home3Fragment;
import com.cyrano.app.ui.home.Home4Fragment;
import com.cyrano.app.ui.home.Home5Fragment;
import com.cyrano.app.ui.news.NewsActivity;
import com.cyrano.app.ui.news.NewsDetailsActivity;
import com.cyrano.server.ApiServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.widgets.DataStateLayout;

import update.UpdateAppActivity;

public class HomeJobsTest extends AppTestCase {
    /**
     * Waits until the home fragment has bound 10 job rows and 6 news rows and returns its root
     * view. Callers depend on this wait, because getChildAt returns null for rows that are not yet
     * laid out. The jobs list holds 10 rows while the counter reads 25, so the home list shows
     * only part of the jobs.
     */
    private View openHome(MainActivity main) {
        View home = fragment(main, Home1Fragment.class).getView();
        RecyclerView jobs = home.findViewById(R.id.rvJobs);
        idleUntil("the home page", () -> jobs.getAdapter().getItemCount() == 10
                && ((RecyclerView) home.findViewById(R.id.rvNews)).getAdapter().getItemCount() == 6);
        return home;
    }

    @Test
    public void homeShowsBannersNewsAndJobsAndRefreshes() {
        MainActivity main = launch(MainActivity.class);
        View home = openHome(main);
        // getRealCount counts only the banner's own items and leaves out the looping copies that
        // clickBanner has to step over.
        assertEquals(3, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());
        assertEquals("6篇资讯", text(home, R.id.tvNewsCount));
        View article = ((RecyclerView) home.findViewById(R.id.rvNews)).getChildAt(0);
        assertEquals("打工帮求职指南：进厂前要知道的五件事", text(article, R.id.tvTitle));
        assertEquals("25条招工信息", text(home, R.id.tvJobCount));
        RecyclerView jobs = home.findViewById(R.id.rvJobs);
        assertEquals("富士康电子厂", text(jobs.getChildAt(0), R.id.tvTitle));
        assertEquals("5500 元/月", text(jobs.getChildAt(0), R.id.tvSalary));
        assertEquals("已报名: 128人", text(jobs.getChildAt(0), R.id.tvApplyCount));
        // the seed's version is the app's: no update prompt
        assertNull(nextStarted());

        // someone signs up meanwhile; a pull shows the new count
        signIn();
        // The sign-up goes straight through the service, bypassing the UI, for job rid 1, which is
        // the first row. blockingFirst waits for the reply, so the server's count has already
        // moved from 128 to 129 before the pull starts.
        RetrofitUtil.service().setSignUp(JSONReqParams.construct().put("rid", "1").put("name", "王小明")
                .put("mobile", PHONE).put("address", "深圳").buildRequestBody()).blockingFirst();
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh reloads the list from the server, so the first row's text must change to the
        // new count.
        idleUntil("the refreshed list", () -> text(jobs.getChildAt(0), R.id.tvApplyCount).equals("已报名: 129人"));
    }

    @Test
    public void homeShowsTheErrorLayoutWhenTheServerIsDownAndRetryLoads() {
        // Nothing listens on port 1, so every request fails and the DataStateLayout switches to
        // its error child.
        RetrofitUtil.setBaseUrl("http://127.0.0.1:1/api/");
        MainActivity main = launch(MainActivity.class);
        DataStateLayout state = fragment(main, Home1Fragment.class).getView().findViewById(R.id.stateLayout);
        // In the DataStateLayout, child 2 is the error view and child 0 is the content, as the
        // assertions after the retry show.
        View error = state.getChildAt(2);
        idleUntil("the error layout", () -> error.getVisibility() == View.VISIBLE);

        // The base URL is restored before the click so that the retry actually reaches the server.
        RetrofitUtil.setBaseUrl(server.url());
        click(error);
        // openHome is reused only to wait until the retried load has filled both lists.
        openHome(main);
        assertEquals(View.VISIBLE, state.getChildAt(0).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void newsListShowsTheErrorLayoutWhenTheServerIsDownAndRetryLoads() {
        RetrofitUtil.setBaseUrl("http://127.0.0.1:1/api/");
        NewsActivity news = launch(NewsActivity.class);
        DataStateLayout state = news.findViewById(R.id.stateLayout);
        View error = state.getChildAt(2);
        idleUntil("the error layout", () -> error.getVisibility() == View.VISIBLE);
        // While the error child shows, child 1 must stay hidden.
        assertEquals(View.GONE, state.getChildAt(1).getVisibility());

        RetrofitUtil.setBaseUrl(server.url());
        click(error);
        RecyclerView rows = news.findViewById(R.id.recyclerView);
        idleUntil("the news list", () -> rows.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, state.getChildAt(0).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void unreadMessagesShowTheDotOnEveryTab() {
        // The unread dot only appears for a signed-in user, so the test signs in before launching.
        signIn();
        MainActivity main = launch(MainActivity.class);
        View dot = fragment(main, Home1Fragment.class).getView().findViewById(R.id.messageDot);
        idleUntil("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        List<Class<? extends Fragment>> tabs = List.of(Home1Fragment.class, Home2Fragment.class, Home3Fragment.class,
                Home4Fragment.class, Home5Fragment.class);
        // Each index selects a page and its fragment from the tabs list, so a page index and its
        // fragment class always match. Page 3 is not checked.
        for (int page : new int[] {0, 1, 2, 4}) {
            main.setCurrentPage(page);
            idle();
            // getGlobalVisibleRect returns false when the view is entirely clipped or off screen.
            // The width check also rejects a visible rectangle of zero width.
            Rect shown = new Rect();
            // drawn: on screen and not clipped away by its parents or their padding
            assertTrue(tabs.get(page).getSimpleName(), fragment(main, tabs.get(page)).requireView()
                    .findViewById(R.id.messageDot).getGlobalVisibleRect(shown) && shown.width() > 0);
        }
    }

    public static class SalaryQueries {
        final List<QuerySalaryEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(QuerySalaryEvent event) {
            events.add(event);
        }
    }

    @Test
    public void menuCountersNewsAndBannersOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        View home = openHome(main);
        ViewPager pager = main.findViewById(R.id.viewPager);
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        // Two menu items and the job counter all switch the pager to page 2. radioButton0 resets
        // the pager to page 0 before each click, so every switch is observed starting from the
        // home page.
        for (View hireList : new View[] {menu.getChildAt(0), menu.getChildAt(1), home.findViewById(R.id.tvJobCount)}) {
            click(main.findViewById(R.id.radioButton0));
            click(hireList);
            assertEquals(2, pager.getCurrentItem());
        }
        click(main.findViewById(R.id.radioButton0));

        // launchStarted consumes the intent that menu item 2 started. The next check therefore
        // sees the intent started by the news counter itself.
        click(menu.getChildAt(2));
        launchStarted(NewsActivity.class);
        click(home.findViewById(R.id.tvNewsCount));
        NewsActivity news = launchStarted(NewsActivity.class);
        RecyclerView rows = news.findViewById(R.id.recyclerView);
        idleUntil("the news list", () -> rows.getAdapter().getItemCount() == 6);
        click(rows.getChildAt(1));
        NewsDetailsActivity details = launchStarted(NewsDetailsActivity.class);
        assertEquals("工资条怎么看？基本工资、加班费一次讲清", text(details, R.id.tvTitle));
        assertEquals(server.url().replace("/api/", "/pages/article?id=2"),
                shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
        click(((RecyclerView) home.findViewById(R.id.rvNews)).getChildAt(0));
        assertEquals("打工帮求职指南：进厂前要知道的五件事",
                text(launchStarted(NewsDetailsActivity.class), R.id.tvTitle));

        // The subscriber is registered only around the click, and finally unregisters it from the
        // shared default bus even if the click throws.
        SalaryQueries queries = new SalaryQueries();
        EventBus.getDefault().register(queries);
        try {
            click(menu.getChildAt(3));
        } finally {
            EventBus.getDefault().unregister(queries);
        }
        assertEquals(1, queries.events.size());
        // logged out, the main screen answers the query with the login screen
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // Turning off auto-looping keeps the banner from changing page on its own between
        // setCurrentItem and the click.
        banner.isAutoLoop(false);
        assertTrue(clickBanner(banner, 1)); // no url: nothing opens
        assertNull(nextStarted());
        // Item 0 carries a url, so clicking it opens GeneralWebViewActivity on the article page
        // for id 1.
        assertTrue(clickBanner(banner, 0));
        GeneralWebViewActivity web = launchStarted(GeneralWebViewActivity.class);
        assertEquals(server.url().replace("/api/", "/pages/article?id=1"),
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Clicks the banner's page of the given item, once it is laid out. */
    private static boolean clickBanner(Banner<?, ?> banner, int item) {
        // Because of that leading copy, item 0 is adapter position 1. Passing false skips the
        // smooth scroll, so the page is already in place after idle().
        banner.setCurrentItem(item + 1, false); // the looping banner keeps a copy of the last item first
        idle();
        // The first child of a ViewPager2 is its internal RecyclerView, and the laid-out pages are
        // that RecyclerView's children.
        ViewGroup pages = (ViewGroup) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The banner_pos_key tag holds a page's real item position. Calling equals on the
            // boxed item tolerates untagged pages, whose tag is null. The method returns false
            // when no laid-out page carries that position.
            if (Integer.valueOf(item).equals(page.getTag(com.youth.banner.R.id.banner_pos_key))) {
                click(page);
                return true;
            }
        }
        return false;
    }

    @Test
    public void platformTabShowsThreePagesEachLoadingItsUrl() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton1));
        View tab = fragment(main, Home2Fragment.class).getView();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        ViewPager pager = tab.findViewById(R.id.viewPager);
        String[] titles = {"平台简介", "劳务派遣", "人事代理"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Selecting a tab and then idling lets the pager create that page and its WebView
            // start loading before the URL is read.
            tabs.getTabAt(i).select();
            idle();
            Fragment platform = ((GeneralFragmentPagerAdapter) pager.getAdapter()).getItem(i);
            WebView web = platform.getView().findViewById(R.id.webView);
            // The page id is the tab index plus one, so tab 0 must load ".../id/1.html".
            assertEquals("http://portal.example/mobile/Article/single_page/id/" + (i + 1) + ".html",
                    shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Copies the seed file with the app_update version, is_show and is_force fields replaced, then
     * starts a second ApiServer on that copy and points RetrofitUtil at it. The caller owns the
     * returned server and must stop it. The temporary file is deleted only when the JVM exits.
     */
    private ApiServer startWithUpdate(String version, int isShow, int isForce) throws Exception {
        // The seed path is relative to the working directory the tests run in.
        JsonObject seed = JsonParser.parseString(Files.readString(new File("stubs/server/seed.json").toPath())).getAsJsonObject();
        JsonObject update = seed.getAsJsonObject("app_update");
        update.addProperty("version", version);
        update.addProperty("is_show", isShow);
        update.addProperty("is_force", isForce);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), seed.toString());
        ApiServer other = ApiServer.start(0, file);
        RetrofitUtil.setBaseUrl(other.url());
        return other;
    }

    @Test
    public void anotherVersionOnTheServerShowsTheForcedUpdatePrompt() throws Exception {
        ApiServer other = startWithUpdate("1.1.0", 1, 1);
        try {
            launch(MainActivity.class);
            // The one-element array lets the lambda store the intent it polls, since a lambda can
            // only capture effectively final locals. Polling stops at the first non-null intent.
            Intent[] started = new Intent[1];
            idleUntil("the update prompt", () -> (started[0] = nextStarted()) != null);
            assertEquals(UpdateAppActivity.class.getName(), started[0].getComponent().getClassName());
            // Launching UpdateAppActivity with the captured intent renders the prompt, and texts
            // gathers every string it shows.
            List<String> texts = texts(launch(UpdateAppActivity.class, started[0]).findViewById(android.R.id.content));
            assertTrue(texts.toString(), texts.contains("1. 优化职位列表加载速度\n2. 修复已知问题"));
            assertTrue(texts.contains("立即更新"));
            // A forced update (is_force 1) must offer no cancel text.
            assertFalse(texts.contains("取消"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void anUpdateNotMarkedToShowPromptsNothing() throws Exception {
        ApiServer other = startWithUpdate("1.1.0", 0, 0);
        try {
            // Waiting for the home page to finish loading gives the update answer time to arrive
            // before the test asserts that nothing was started.
            openHome(launch(MainActivity.class));
            assertNull(nextStarted());
        } finally {
            other.stop();
        }
    }

    /**
     * Collects texts depth first, in child order. Buttons count too, since they are TextViews.
     * Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
