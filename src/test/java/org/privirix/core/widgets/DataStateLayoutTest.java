/*
 * Checks that DataStateLayout shows exactly one of content, loading, error and empty at a time,
 * and that clicking the error view calls the retry listener.
 */
package org.privirix.core.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStateLayoutTest {

    @Test
    public void showsOneStateAtATimeAndRetriesFromTheErrorLayout() {
        DataStateLayout layout = new DataStateLayout(RuntimeEnvironment.getApplication());
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        layout.addView(content);
        // Called by hand because no inflation happens here. The checks below rely on it adding the
        // loading, error and empty views as children 1 to 3, after the content at 0.
        layout.onFinishInflate(); // as inflating it from a layout does
        int[] retries = new int[1];
        layout.setOnTryAgainListener(() -> retries[0]++);
        View loading = layout.getChildAt(1);
        View error = layout.getChildAt(2);
        View empty = layout.getChildAt(3);

        assertEquals(View.VISIBLE, content.getVisibility());
        layout.showLoadingLayout();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        layout.showErrorLayout();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // A click on the error view runs the try-again listener once.
        error.performClick();
        assertEquals(1, retries[0]);

        layout.showEmptyLayout();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Going back to content hides whichever state was showing last, here the empty view.
        layout.showContentLayout();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
