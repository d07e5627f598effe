/*
 * These tests drive the questions tab (Home4Fragment) and the ask-a-question form. tab() selects a
 * category, waits until that category's list fragment has a view with the expected row count, and
 * returns its RecyclerView. Asking a question feeds two generated PNGs through the shadowed
 * content resolver as the picker's result. After posting, the test checks the new question in its
 * category tab, in the refreshed "all" tab and in MyQuestionActivity.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.tools.BrowseImageActivity;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.home.Home4Fragment;
import com.cyrano.app.ui.home.home3.AskAQuestionActivity;
import com.cyrano.app.ui.home.home5.MyQuestionActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class QuestionJobsTest extends AppTestCase {
    /** Selects the tab and answers the list it shows once loaded. */
    private static RecyclerView tab(Home4Fragment page, int index, int rows) {
        TabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        // The test waits until the tab at this index exists, because the tabs can be fewer than
        // index + 1 when the fragment first shows.
        idleUntil("the tabs", () -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        Fragment list = ((GeneralFragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // A page's getView() is null until the pager creates it, so that null is checked before
        // the row count. The later idle() lays the rows out before callers read children.
        idleUntil("the questions", () -> list.getView() != null
                && ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == rows);
        idle();
        return list.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void questionsTabPagesEachCategoryAndOpensPictures() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton3));
        Home4Fragment page = fragment(main, Home4Fragment.class);
        RecyclerView all = tab(page, 0, 10);
        TabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        String[] titles = {"全部", "工资待遇", "入职办理", "社保公积金", "其他"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("进厂后第一个月工资什么时候发？", text(all.getChildAt(0), R.id.tvContent));
        ((SmartRefreshLayout) all.getParent()).autoLoadMore();
        idleUntil("page 2", () -> all.getAdapter().getItemCount() == 12);

        RecyclerView other = tab(page, 4, 3);
        assertEquals("宿舍几个人一间？有空调吗？", text(other.getChildAt(0), R.id.tvContent));
        RecyclerView pictures = other.getChildAt(0).findViewById(R.id.rvPostedPhoto);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Clicking the second picture opens the browser at position 1, shown as "2/2".
        click(pictures.getChildAt(1));
        BrowseImageActivity browse = launchStarted(BrowseImageActivity.class);
        assertEquals("2/2", text(browse, R.id.tvIndex));
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Builds a 40×30 PNG of one solid color for the content resolver to serve. PNG is lossless, so
     * the quality value of 100 has no effect.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as bin/start runs the app
    public void askingChecksTheFormUploadsPicturesAndShowsTheQuestion() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton3));
        Home4Fragment page = fragment(main, Home4Fragment.class);
        tab(page, 0, 10);
        click(((ViewGroup) page.getView().findViewById(R.id.llTitleMenu)).getChildAt(0)); // 我要提问
        AskAQuestionActivity ask = launchStarted(AskAQuestionActivity.class);

        click(ask.findViewById(R.id.tvPost));
        assertEquals("请选择分类", lastToast());
        click(ask.findViewById(R.id.tvTopic));
        idleUntil("the category wheel", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel) != null);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.wheel)).setValue(3);
        click(wheel.findViewById(R.id.tvConfirm));
        assertEquals("其他", text(ask, R.id.tvTopic));
        click(ask.findViewById(R.id.tvPost));
        // With a topic chosen, the next required field is the content.
        assertEquals("说点什么吧", lastToast());

        ((EditText) ask.findViewById(R.id.etContent)).setText("厂里有夜班补贴吗？");
        RecyclerView pictures = ask.findViewById(R.id.recyclerView);
        click(pictures.getChildAt(0).findViewById(R.id.tvAddPicture));
        // Capturing the picker intent lets receiveResult deliver the picked pictures back to this
        // request.
        Intent picker = shadowOf(ask).getNextStartedActivityForResult().intent;
        Uri first = Uri.parse("content://pictures/1");
        Uri second = Uri.parse("content://pictures/2");
        // Each URI is registered with PNG bytes, so the app can read both pictures when it
        // compresses them.
        shadowOf(ask.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(png(Color.RED)));
        shadowOf(ask.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(png(Color.BLUE)));
        Intent picked = new Intent();
        // One ClipData with two items stands for a multi-select; its label is left empty.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        picked.setClipData(clip);
        shadowOf(ask).receiveResult(picker, Activity.RESULT_OK, picked);
        // The picture list grows to 3 cells once both pictures have been compressed and added.
        idleUntil("the compressed pictures", () -> pictures.getAdapter().getItemCount() == 3);

        click(ask.findViewById(R.id.tvPost));
        idleUntil("the question", ask::isFinishing);

        List<RecyclerView> lists = new ArrayList<>();
        // Category 4 grows from 3 to 4 questions with the new post.
        lists.add(tab(page, 4, 4));
        RecyclerView all = tab(page, 0, 10); // loaded before: a pull shows the new question
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        idleUntil("the refreshed list", () -> text(all.getChildAt(0), R.id.tvContent).equals("厂里有夜班补贴吗？"));
        lists.add(all);
        // MyQuestionActivity hosts its own Home4Fragment, whose tab 0 lists the user's 3
        // questions.
        lists.add(tab(fragment(launch(MyQuestionActivity.class), Home4Fragment.class), 0, 3));
        // In all three lists the new question comes first and carries both uploaded pictures.
        for (RecyclerView list : lists) {
            View row = list.getChildAt(0);
            assertEquals("厂里有夜班补贴吗？", text(row, R.id.tvContent));
            assertEquals("小明", text(row, R.id.tvNickName));
            assertEquals(2, ((RecyclerView) row.findViewById(R.id.rvPostedPhoto)).getAdapter().getItemCount());
        }
    }
}
