/*
 * The recommend screen is used to test shared paging. open() signs in, launches
 * MyRecommendActivity, stores the list, refresh layout and state layout in fields, and waits for
 * page 1. Every test calls it first, because the helpers read those fields. loadMore waits for the
 * refresh layout to settle before each pull. showing() checks a DataStateLayout child by index: 0
 * is the content and 2 is the error view.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrano.app.ui.home.home5.MyRecommendActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.privirix.core.network.RetrofitUtil;

/**
 * The paging rules every list screen rests on, through the recommend list (the seeded user has 12
 * recommended users: a page of 10, one of 2, then nothing).
 */
public class PageHelperTest extends AppTestCase {

    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private ViewGroup stateLayout;

    private MyRecommendActivity open() {
        signIn();
        MyRecommendActivity activity = launch(MyRecommendActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        refreshLayout = activity.findViewById(R.id.refreshLayout);
        stateLayout = activity.findViewById(R.id.stateLayout);
        idleUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        return activity;
    }

    /** Pulls up for more once the last pull's animation has ended; false when there is no more. */
    private boolean loadMore() {
        // autoLoadMore is only attempted once the previous pull has returned to RefreshState.None.
        idleUntil("the list to settle", () -> refreshLayout.getState() == RefreshState.None);
        return refreshLayout.autoLoadMore();
    }

    private boolean showing(int stateChild) {
        return stateLayout.getChildAt(stateChild).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loadMoreAddsTheNextPageUntilOneComesBackEmptyAndRefreshStartsAgain() {
        open();
        // The second page brings the remaining 2 rows, for 12 in total.
        assertTrue(loadMore());
        idleUntil("page 2 added", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(loadMore());
        // page 3 is empty: the rows stay and loading more is over
        assertFalse(loadMore());
        assertEquals(12, list.getAdapter().getItemCount());

        // A refresh replaces the 12 rows with page 1 (10 rows) and allows loading more again.
        assertTrue(refreshLayout.autoRefresh());
        idleUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertTrue("a refresh lets it load more again", loadMore());
        idleUntil("page 2 again", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedFirstPageShowsTheErrorLayoutAndALaterOneKeepsTheRows() {
        open();
        RetrofitUtil.setBaseUrl("http://127.0.0.1:1/api/"); // nothing listens there
        assertTrue(loadMore());
        // A failed second page only shows a toast. The content child stays visible with its 10
        // rows.
        idleUntil("the failure", () -> "网络连接失败，请检查网络".equals(lastToast()));
        assertTrue("a failed later page keeps the rows", showing(0));
        assertEquals(10, list.getAdapter().getItemCount());

        idleUntil("the list to settle", () -> refreshLayout.getState() == RefreshState.None);
        // A refresh that fails has no rows to keep, so the error child replaces the content.
        assertTrue(refreshLayout.autoRefresh());
        idleUntil("the error layout", () -> showing(2));
        assertFalse(showing(0));

        RetrofitUtil.setBaseUrl(server.url());
        stateLayout.getChildAt(2).performClick(); // 点击重试
        idleUntil("page 1 after the retry", () -> showing(0) && list.getAdapter().getItemCount() == 10);
    }
}
