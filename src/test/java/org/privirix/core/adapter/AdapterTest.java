/*
 * Robolectric tests for two RecyclerView adapters. Each test builds its adapter as an anonymous
 * subclass that records its hooks, puts it on screen through show(), and reads rows back with
 * rowText(). The first test checks that FastAdapter binds from the very list it was given, so an
 * outside add plus notifyDataSetChanged shows up as a new row. The second checks that
 * SelectionAdapter keeps one row selected, rebinds only the rows whose state changed, and reports
 * a change to its listener once.
 */
package org.privirix.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * The activity is set up first so the list gets a window. Idling the main looper then runs the
     * pending layout pass; without it getChildCount() would be zero and no row would be bound.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    /**
     * Child index equals adapter position only while no row has scrolled off screen, which holds
     * for the two- and three-row lists here. It reads the text1 view of
     * android.R.layout.simple_list_item_1.
     */
    private static String rowText(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void fastAdapterBindsEveryRowFromTheSharedList() {
        List<String> jobs = new ArrayList<>(Arrays.asList("电子厂", "物流仓"));
        // A one-element array lets the anonymous subclass increment a counter it captures, since
        // captured locals must be effectively final.
        int[] created = new int[1];
        // This activity is only built, never set up. It gives the adapter a context, while the
        // list itself is shown in the separate activity made by show().
        FastAdapter<String> adapter = new FastAdapter<String>(Robolectric.buildActivity(Activity.class).get(), jobs,
                android.R.layout.simple_list_item_1) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                created[0]++;
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, String data) {
                holder.text(android.R.id.text1, position + ":" + data);
            }
        };
        RecyclerView recyclerView = show(adapter);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("0:电子厂", rowText(recyclerView, 0));
        assertEquals("1:物流仓", rowText(recyclerView, 1));
        // Two rows gave two holders: onHolderCreated runs once for each created view holder.
        assertEquals(2, created[0]);

        // The adapter reads this same list, so adding to it and notifying is enough; the reference
        // check below pins that getDataList() returns jobs itself.
        jobs.add("食品厂");
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2:食品厂", rowText(recyclerView, 2));
        assertTrue(adapter.getDataList() == jobs);
    }

    @Test
    public void selectionAdapterKeepsOneRowSelected() {
        List<String> bound = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        SelectionAdapter<String> adapter = new SelectionAdapter<String>(Robolectric.buildActivity(Activity.class).get(),
                android.R.layout.simple_list_item_1, Arrays.asList("1月", "2月", "3月"), 100) {
            @Override
            protected void onBindData(ViewHolder holder, int position, String item, boolean isSelected, boolean isChanged) {
                holder.text(android.R.id.text1, item + (isSelected ? "*" : ""));
                bound.add(item + (isSelected ? " selected" : "") + (isChanged ? " changed" : ""));
            }
        };
        // Position 2 is chosen before the list is shown, so the first bind already marks the third
        // row. The listener is set afterwards, so this choice is never reported.
        adapter.setSingleSelection(2);
        adapter.setOnSelectionChangedListener((item, position, isSelected) -> heard.add(position + " " + item + " " + isSelected));
        RecyclerView recyclerView = show(adapter);
        assertEquals("3月*", rowText(recyclerView, 2));
        // On the first bind every row is bound once, none is flagged changed, and only the third
        // is flagged selected.
        assertEquals(List.of("1月", "2月", "3月 selected"), bound);

        bound.clear();
        // Tapping row 0 moves the selection from 2 to 0. The listener hears only the new row
        // (position 0, true) and gets no separate report for row 2 losing it.
        recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0 1月 true"), heard);
        // only the two rows whose state changed are bound again, both marked changed
        assertEquals(2, bound.size());
        // A size check plus containsAll, so the order in which the two rows rebind does not
        // matter.
        assertTrue(bound.containsAll(List.of("1月 selected changed", "3月 changed")));
        assertEquals("1月*", rowText(recyclerView, 0));
        assertEquals("3月", rowText(recyclerView, 2));

        // a tap on the selected row changes nothing
        recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one entry: selecting the already selected row fires no listener call.
        assertEquals(1, heard.size());
    }
}
