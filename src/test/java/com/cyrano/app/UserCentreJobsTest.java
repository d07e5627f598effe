/*
 * Drives the user-centre screens under Robolectric against the API server that the inherited test
 * base provides, using its helpers to launch screens, click views and read texts. Most tests sign
 * in first, act on a screen, wait with idleUntil for asynchronous answers, and then check both
 * what the screen shows and what the server holds. Server state is read back through
 * RetrofitUtil.service() via answer(), which blocks and fails the test on a non-OK reply. Dialog
 * checks read ShadowDialog's latest dialog, so each one has to follow the click that opened it
 * before any other dialog appears.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.LoginActivity;
import com.cyrano.app.ui.account.ModifyPasswordActivity;
import com.cyrano.app.ui.home.Home5Fragment;
import com.cyrano.app.ui.home.components.widgets.GoodSliderIndicator;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.cyrano.app.ui.home.home5.DoneInfoActivity;
import com.cyrano.app.ui.home.home5.MyApplyActivity;
import com.cyrano.app.ui.home.home5.MyFocusActivity;
import com.cyrano.app.ui.home.home5.MyMessageActivity;
import com.cyrano.app.ui.home.home5.MyQuestionActivity;
import com.cyrano.app.ui.home.home5.MyRecommendActivity;
import com.cyrano.app.ui.home.home5.QueryResultFragment;
import com.cyrano.app.ui.home.home5.SalaryQueryActivity;
import com.cyrano.app.ui.home.home5.WannaRecommendActivity;
import com.cyrano.app.ui.user.EditUserPropertyActivity;
import com.cyrano.app.ui.user.PersonInfoActivity;
import com.cyrano.app.widgets.WheelDialog;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.widgets.AlertDialog2;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The user centre: the 我的 tab, the profile, complete info, the salary query, messages, follows,
 * sign-ups, recommendations, recommending the app and my questions.
 */
public class UserCentreJobsTest extends AppTestCase {

    /**
     * The title bar's menu container from the core library; on DoneInfoActivity its first child is
     * the confirm button.
     */
    private static final int CORE_MENU = org.privirix.core.R.id.llTitleMenu;
    /**
     * Blocks for the call's first emission, parses it with StringRespond, and asserts isOK with
     * the server's message as the failure text, so a refused request stops the test here instead
     * of returning empty data.
     */
    private static String answer(Observable<String> call) {
        StringRespond respond = StringRespond.parse(call.blockingFirst(), null);
        assertTrue(respond.msg, respond.isOK());
        return respond.data;
    }

    /**
     * Each request starts from construct(); callers chain put calls and end with buildRequestBody.
     */
    private static JSONReqParams body() {
        return JSONReqParams.construct();
    }

    /**
     * Asks the server itself for the user, so profile checks see what was saved rather than what a
     * screen displays.
     */
    private static LoginUserBean serverUser() {
        return new Gson().fromJson(answer(RetrofitUtil.service().getUserInfo()), LoginUserBean.class);
    }

    /**
     * Whatever dialog was shown last, including loading dialogs; if none has been shown yet,
     * callers fail on the null.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks the id up from the dialog window's root view, so text() searches the whole dialog.
     */
    private static String dialogText(int id) {
        return text(dialog().findViewById(id).getRootView(), id);
    }

    /** Waits until the screen's loading dialog, the latest one shown, has closed. */
    private static void settle() {
        // Only meaningful right after an action that shows a loading dialog; if the latest dialog
        // is an older one that is already closed, it returns at once.
        idleUntil("the answer", () -> !dialog().isShowing());
    }

    private static void confirm(DoneInfoActivity done) {
        click(((ViewGroup) done.findViewById(CORE_MENU)).getChildAt(0)); // 确定
    }

    @Test
    public void mineTabShowsTheUserAndEveryRowGoesThroughTheLoginGate() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton4));
        // The tab button's click is what adds Home5Fragment, so its view is looked up only after
        // it.
        View tab = fragment(main, Home5Fragment.class).requireView();
        ImageView avatar = tab.findViewById(R.id.ivAvatar);
        assertEquals("请登录", text(tab, R.id.tvNickName));
        // While signed out, the avatar holds a ColorDrawable placeholder rather than a loaded
        // picture.
        idleUntil("the placeholder", () -> avatar.getDrawable() instanceof ColorDrawable);
        RecyclerView menu = tab.findViewById(R.id.recyclerView);
        // Each row, while signed out, must start LoginActivity; nextStarted consumes the recorded
        // intent, so every iteration checks only its own row's start.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            click(menu.getChildAt(i));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }

        signIn();
        // Signing in happens behind the visible tab, so the test waits for both the nickname and a
        // decoded BitmapDrawable avatar.
        idleUntil("the user", () -> text(tab, R.id.tvNickName).equals("小明")
                && avatar.getDrawable() instanceof BitmapDrawable);
        // Menu row i is expected to open screens.get(i), so this order must match the adapter's
        // row order.
        List<Class<?>> screens = List.of(SalaryQueryActivity.class, MyQuestionActivity.class,
                MyFocusActivity.class, MyApplyActivity.class, MyRecommendActivity.class,
                WannaRecommendActivity.class, MyMessageActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            click(menu.getChildAt(i));
            Intent[] started = new Intent[1];
            // The single-slot array lets the lambda keep the intent it consumed, because calling
            // nextStarted again would return the next one or null.
            idleUntil("a screen", () -> (started[0] = nextStarted()) != null); // 工资查询 asks first
            assertEquals(screens.get(i).getName(), started[0].getComponent().getClassName());
        }
        // Both the user block and the title bar's right button lead to the same profile screen.
        click(tab.findViewById(R.id.clUserInfo));
        launchStarted(PersonInfoActivity.class);
        click(tab.findViewById(org.privirix.core.R.id.tvTitleRight)); // 个人资料
        launchStarted(PersonInfoActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as bin/start runs the app
    public void profileEditsNicknameAvatarNameAndIdCardAndCompany() throws Exception {
        signIn();
        PersonInfoActivity person = launch(PersonInfoActivity.class);
        // The profile loads the user asynchronously, so the nickname is awaited before the other
        // fields are read.
        idleUntil("the user", () -> text(person, R.id.tvNickName).equals("小明"));
        assertEquals("王小明", text(person, R.id.tvRealName));
        assertEquals(PHONE, text(person, R.id.tvPhone));
        assertEquals("110105199003071239", text(person, R.id.tvIdentifyCard));
        assertEquals("富士康电子厂", text(person, R.id.tvCompany));

        click(person.findViewById(R.id.llNickname));
        EditUserPropertyActivity edit = launchStarted(EditUserPropertyActivity.class);
        ((EditText) edit.findViewById(R.id.etContent)).setText("大明");
        click(edit.findViewById(R.id.tvSave));
        // Saving closes the editor at once; the profile's new nickname appears only after the
        // update completes, hence the wait below.
        assertTrue(edit.isFinishing());
        idleUntil("the new nickname", () -> text(person, R.id.tvNickName).equals("大明"));
        assertEquals("大明", serverUser().nickname);

        // the picker answers with a 300x400 picture, cropped to 200x200 and uploaded
        click(person.findViewById(R.id.llAvatar));
        // Keeps the request-for-result intent, because receiveResult below needs it to deliver the
        // picked picture back to this screen.
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        Uri uri = Uri.parse("content://media/picked/1");
        // A plain 300x400 PNG is registered under the content uri, so the app's read of the picked
        // uri returns these bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(person.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Polls the server until the user's avatar path points to an uploaded file.
        idleUntil("the uploaded avatar", () -> serverUser().avatar.contains("/files/upload-"));
        // The stored file is fetched over HTTP and decoded, so the size checked is the size of the
        // uploaded bytes, not the size of the on-screen view.
        try (InputStream in = new URL(serverUser().avatar).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            assertEquals(200, avatar.getWidth());
            assertEquals(200, avatar.getHeight());
        }

        click(person.findViewById(R.id.llRealName));
        // The real-name row opens DoneInfoActivity already filled with the saved name and ID
        // number.
        DoneInfoActivity done = launchStarted(DoneInfoActivity.class);
        assertEquals("王小明", text(done, R.id.etName));
        assertEquals("110105199003071239", text(done, R.id.etIdentityCard));
        ((EditText) done.findViewById(R.id.etName)).setText("王大明");
        confirm(done);
        idleUntil("the screen to close", done::isFinishing);
        // Unlike the salary-query path below, confirming here starts no further screen.
        assertNull("from the profile it goes back there", nextStarted());
        // Brings the profile back to the front, after which it shows the name that was just saved.
        resume(person);
        idleUntil("the new name", () -> text(person, R.id.tvRealName).equals("王大明"));

        click(person.findViewById(R.id.llCompany));
        // The company row loads the company list first, so the WheelDialog appears only once that
        // answer arrives.
        idleUntil("the companies", () -> dialog() instanceof WheelDialog);
        NumberPicker wheel = dialog().findViewById(R.id.wheel);
        assertEquals("比亚迪汽车厂", wheel.getDisplayedValues()[1]);
        // Wheel index 1 is the second company; the server's cid of "2" below confirms that the
        // position was sent as that company's id.
        wheel.setValue(1);
        click(dialog().findViewById(R.id.tvConfirm));
        idleUntil("the new company", () -> text(person, R.id.tvCompany).equals("比亚迪汽车厂"));
        assertEquals("2", serverUser().cid);

        click(person.findViewById(R.id.llModifyPassword));
        launchStarted(ModifyPasswordActivity.class);
    }

    /**
     * A bare Activity hosts the editor so that start() can be called with a title, the current
     * value, a description and a save callback.
     */
    @Test
    public void editPropertyRefusesEmptyTextAndClosesOnUnchangedTextWithoutSaving() {
        List<String> saved = new ArrayList<>();
        Activity host = launch(Activity.class);
        EditUserPropertyActivity.start(host, "更改昵称", "小明", "好名字可以让你的朋友更容易记住你", saved::add);
        EditUserPropertyActivity edit = launchStarted(EditUserPropertyActivity.class);
        assertEquals("好名字可以让你的朋友更容易记住你", text(edit, R.id.tvDescription));
        EditText content = edit.findViewById(R.id.etContent);
        // Whitespace-only input counts as empty: the editor shows the prompt toast and stays open.
        content.setText("  ");
        click(edit.findViewById(R.id.tvSave));
        assertEquals("请输入内容", lastToast());
        assertFalse(edit.isFinishing());
        // After trimming, this text equals the current value, so the editor closes without calling
        // the callback and saved stays empty.
        content.setText(" 小明 ");
        click(edit.findViewById(R.id.tvSave));
        assertTrue(edit.isFinishing());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void doneInfoAsksForTheNameThenTheIdCard() {
        signIn();
        DoneInfoActivity done = launch(DoneInfoActivity.class);
        // Both fields are empty, so the name is reported first.
        confirm(done);
        assertEquals("请输入姓名", lastToast());
        ((EditText) done.findViewById(R.id.etName)).setText("王小明");
        ((EditText) done.findViewById(R.id.etIdentityCard)).setText(" ");
        confirm(done);
        assertEquals("请输入身份证号码", lastToast());
        assertFalse(done.isFinishing());
    }

    @Test
    public void salaryQueryWithoutANameCompletesTheInfoFirstThenGoesOn() {
        signIn();
        // Blanks the name on the server so that the salary query sees incomplete info and asks the
        // user to complete it.
        answer(RetrofitUtil.service().editUser(body().put("name", " ").buildRequestBody()));
        MainActivity main = launch(MainActivity.class);
        // Row 3 of the home tab's own menu, not the user-centre list.
        click(((RecyclerView) main.findViewById(R.id.rvMenu)).getChildAt(3)); // the home tab's 工资查询
        idleUntil("the dialog", () -> dialog() instanceof AlertDialog2);
        assertEquals("信息不完善，请前往完善", dialogText(org.privirix.core.R.id.tvAlertMessage));
        // The positive button leads to DoneInfoActivity; once that screen closes, the salary query
        // opens by itself.
        click(dialog().findViewById(org.privirix.core.R.id.tvAlertPositive));
        DoneInfoActivity done = launchStarted(DoneInfoActivity.class);
        ((EditText) done.findViewById(R.id.etName)).setText("王小明");
        ((EditText) done.findViewById(R.id.etIdentityCard)).setText("110105199003071239");
        confirm(done);
        idleUntil("the screen to close", done::isFinishing);
        launchStarted(SalaryQueryActivity.class);
        assertEquals("王小明", serverUser().name);
    }

    @Test
    public void salaryQueryShowsTheEmployeeAndOnePagePerRecordOfTheChosenMonth() {
        signIn();
        SalaryQueryActivity salary = launch(SalaryQueryActivity.class);
        idleUntil("the employee", () -> text(salary, R.id.tvEmployeeInfo).contains("王小明"));
        // The first query shows a loading dialog; the text is compared in full only after it
        // closes.
        settle();
        assertEquals("姓　名：王小明\n公　司：富士康电子厂\n手机号：13800000000\n身份证：110105199003071239",
                text(salary, R.id.tvEmployeeInfo));
        RecyclerView months = salary.findViewById(R.id.rvMonth);
        // Calendar.MONTH counts from zero, which matches the month row's adapter position, for
        // example the third month gives position 2; an alpha of 1 marks the selected month.
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(1f, months.findViewHolderForAdapterPosition(thisMonth).itemView.getAlpha(), 0f);

        click(salary.findViewById(R.id.tvYear));
        // The year dialog's wheel runs from a fixed first year up to the year now shown, which is
        // preselected as the last entry.
        NumberPicker wheel = dialog().findViewById(R.id.wheel);
        assertEquals("2010", wheel.getDisplayedValues()[0]);
        assertEquals(text(salary, R.id.tvYear), wheel.getDisplayedValues()[wheel.getMaxValue()]);
        assertEquals(wheel.getMaxValue(), wheel.getValue());
        // A wheel value is the offset from the first year, so the chosen year minus the first year
        // gives its index.
        wheel.setValue(2025 - 2010);
        click(dialog().findViewById(R.id.tvConfirm));
        assertEquals("2025", text(salary, R.id.tvYear));
        settle();

        ViewPager pager = salary.findViewById(R.id.viewPager);
        GoodSliderIndicator indicator = salary.findViewById(R.id.indicator);
        String[] overtime = {"2480.00", "2915.00"}; // 2025-11, 2025-12
        for (int month = 11; month <= 12; month++) {
            pick(months, month);
            idle();
            // Each month here has one salary record, so the pager holds exactly one page.
            assertEquals(1, pager.getAdapter().getCount());
            View page = fragment(salary, QueryResultFragment.class).requireView();
            assertEquals("富士康电子厂", text(page, R.id.tvSalary));
            RecyclerView grid = page.findViewById(R.id.rvSalaryDetails);
            // The detail grid has ten cells; cell 2 is the overtime label and cell 3 holds that
            // month's amount.
            assertEquals(10, grid.getAdapter().getItemCount());
            assertEquals("加班费", text(grid.getChildAt(2), R.id.tvContent));
            assertEquals(overtime[month - 11], text(grid.getChildAt(3), R.id.tvContent));
            // Measuring with unspecified specs shows whether the indicator has anything to draw: a
            // positive width with pages, zero without any.
            indicator.measure(0, 0);
            assertTrue(indicator.getMeasuredWidth() > 0);
        }
        // No record exists for this month, so the pager empties and the indicator measures zero.
        pick(months, 10);
        assertEquals("2025-10 has no record", 0, pager.getAdapter().getCount());
        indicator.measure(0, 0);
        assertEquals(0, indicator.getMeasuredWidth());
    }

    /**
     * Months are 1-based and rows are 0-based, so month 11 is position 10. The scroll comes first
     * because findViewHolderForAdapterPosition returns null for a row that is not laid out, then
     * the click, the loading wait, and the wait for the row's alpha to reach 1.
     */
    private static void pick(RecyclerView months, int month) {
        months.scrollToPosition(month - 1);
        idle();
        click(months.findViewHolderForAdapterPosition(month - 1).itemView);
        settle();
        idleUntil("the picked month's fade", () -> months.findViewHolderForAdapterPosition(month - 1).itemView.getAlpha() == 1f);
    }

    @Test
    public void messagesShowUnreadDotsAndReadAllClearsThemAndTheTabsDots() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.radioButton4));
        View tab = fragment(main, Home5Fragment.class).requireView();
        // The tab's dot shows once the unread count arrives from the server.
        idleUntil("the tab's dot", () -> tab.findViewById(R.id.messageDot).getVisibility() == View.VISIBLE);
        click(tab.findViewById(R.id.flMessage));
        MyMessageActivity messages = launchStarted(MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        idleUntil("the messages", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("系统维护通知", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.dot).getVisibility());

        String content = "12月20日凌晨2点至4点系统维护，期间部分功能暂停使用。";
        // Opening an unread message shows its content in an alert without a negative button and
        // marks it read, so only its own dot goes; with five unread, the server's count drops to
        // four.
        click(list.getChildAt(0));
        assertEquals(content, dialogText(org.privirix.core.R.id.tvAlertMessage));
        assertEquals(View.GONE, dialog().findViewById(org.privirix.core.R.id.tvAlertNegative).getVisibility());
        idleUntil("its dot to go", () -> list.getChildAt(0).findViewById(R.id.dot).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.dot).getVisibility());
        assertTrue(answer(RetrofitUtil.service().getNewsReadCount()).contains("\"count\":4"));
        click(dialog().findViewById(org.privirix.core.R.id.tvAlertPositive));
        // Dialogs shown so far; reopening the read message must add only the alert, so a loading
        // dialog would mean a request was sent.
        int shown = ShadowDialog.getShownDialogs().size();
        click(list.getChildAt(0));
        assertEquals(content, dialogText(org.privirix.core.R.id.tvAlertMessage));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // no loading: no request went out
        click(dialog().findViewById(org.privirix.core.R.id.tvAlertPositive));

        // Reading all asks for confirmation first; the check then covers the first row and a row
        // further down.
        click(messages.findViewById(R.id.tvReadAll));
        assertEquals("确认已读所有消息吗?", dialogText(org.privirix.core.R.id.tvAlertMessage));
        click(dialog().findViewById(org.privirix.core.R.id.tvAlertPositive));
        idleUntil("the dots to go", () -> list.getChildAt(0).findViewById(R.id.dot).getVisibility() == View.GONE
                && list.getChildAt(3).findViewById(R.id.dot).getVisibility() == View.GONE);
        assertTrue(answer(RetrofitUtil.service().getNewsReadCount()).contains("\"count\":0"));
        close(messages);
        resume(main); // every tab's page asks again, the home page for the count
        idleUntil("the tab's dot to go", () -> tab.findViewById(R.id.messageDot).getVisibility() == View.GONE);
    }

    @Test
    public void followsListOpensAJobAndTheSwipeMenuCancelsOne() {
        signIn();
        // Follows job ids 1 and 2 through the API, so the list has exactly two rows.
        for (String rid : new String[] {"1", "2"}) {
            answer(RetrofitUtil.service().setRecruitFollow(body().put("type", 1).put("rid", rid).buildRequestBody()));
        }
        MyFocusActivity focus = launch(MyFocusActivity.class);
        RecyclerView list = focus.findViewById(R.id.recyclerView);
        idleUntil("the follows", () -> list.getChildCount() == 2);
        assertEquals("富士康精密模具厂", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("6000 元/月", text(list.getChildAt(0), R.id.tvSalary));
        click(list.getChildAt(0));
        // The first row opens the job with id 2, so the follow made later is listed first.
        assertEquals("2", launchStarted(JobDetailsActivity.class).getIntent().getStringExtra("id"));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Action codes 0, 2, 2, 1 are down, two moves and up: a left swipe from near the right
        // edge to near the left, all at one timestamp, dispatched to the row itself.
        for (int[] e : new int[][] {{0, row.getWidth() - 10}, {2, row.getWidth() / 2}, {2, 10}, {1, 10}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], row.getHeight() / 2f, 0)); // swipe left
        }
        // The menu is open when the row has scrolled by the full width of its second child, the
        // hidden menu.
        idleUntil("the menu to open", () -> row.getScrollX() == row.getChildAt(1).getWidth());
        click(list.getChildAt(0).findViewById(R.id.tvCancelFocus));
        idleUntil("one left", () -> list.getChildCount() == 1);
        assertEquals("富士康电子厂", text(list.getChildAt(0), R.id.tvTitle));
        // The server now lists only job id 1, so cancelling removed the follow for the opened job,
        // id 2.
        String left = answer(RetrofitUtil.service().getFollowList(body().put("page", 1).buildRequestBody()));
        assertTrue(left.contains("\"rid\":\"1\"") && !left.contains("\"rid\":\"2\""));
    }

    @Test
    public void signUpsLoadTheNextPageAndRecommendationsShowTheUsers() {
        signIn();
        // Eleven sign-ups fill a ten-row first page and put one row on the second page.
        for (int rid = 1; rid <= 11; rid++) {
            answer(RetrofitUtil.service().setSignUp(body().put("rid", String.valueOf(rid)).put("name", "王小明")
                    .put("mobile", PHONE).put("address", "深圳").buildRequestBody()));
        }
        MyApplyActivity apply = launch(MyApplyActivity.class);
        RecyclerView applies = apply.findViewById(R.id.recyclerView);
        idleUntil("page 1", () -> applies.getAdapter().getItemCount() == 10);
        // autoLoadMore reports whether it started a load; that load fetches page 2 and brings the
        // count to eleven.
        assertTrue(((SmartRefreshLayout) apply.findViewById(R.id.refreshLayout)).autoLoadMore());
        idleUntil("page 2", () -> applies.getAdapter().getItemCount() == 11);

        MyRecommendActivity recommend = launch(MyRecommendActivity.class);
        RecyclerView users = recommend.findViewById(R.id.recyclerView);
        // The recommendations list comes from the server's seed data, which gives ten users.
        idleUntil("the users", () -> users.getAdapter().getItemCount() == 10);
        assertEquals("阿强", text(users.getChildAt(0), R.id.tvTitle));
        assertEquals("2026-12-12 09:00:00", text(users.getChildAt(0), R.id.tvDate));
    }

    @Test
    public void recommendTheAppShowsTheLinksCodeSavesThePosterAndShares() throws Exception {
        signIn();
        WannaRecommendActivity recommend = launch(WannaRecommendActivity.class);
        ImageView qr = recommend.findViewById(R.id.ivQRCode);
        idleUntil("the code", () -> qr.getDrawable() != null);
        // The code's pixels are copied out as ARGB ints for RGBLuminanceSource; PURE_BARCODE tells
        // the reader that the image holds only the code.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The expected link is the server's base URL with the API path swapped for the recommend
        // page and user id 1.
        assertEquals(server.url().replace("/api/", "/pages/recommend?uid=1"), link);

        // Storage permission is granted first so that saving can write to external storage.
        shadowOf(recommend.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(recommend.findViewById(R.id.tvSaveCode));
        idleUntil("the poster", () -> "已保存图片至本地".equals(lastToast()));
        File poster = new File(Environment.getExternalStorageDirectory(), "dgb_share.jpg");
        // The saved poster is as wide as the container view, which shows that the container was
        // drawn into the file.
        assertEquals(recommend.findViewById(R.id.llContainer).getWidth(),
                BitmapFactory.decodeFile(poster.getPath()).getWidth());
        // The saved path is also passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(poster.getAbsolutePath()));
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.tvSaveCode).getVisibility());

        click(recommend.findViewById(R.id.tvShareLink));
        // Sharing starts a chooser that wraps the actual send intent, which carries a title line
        // followed by the link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("打工帮-推荐好工作\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myQuestionsListOnlyTheUsersOwnUnderItsOwnTitle() {
        signIn();
        MyQuestionActivity mine = launch(MyQuestionActivity.class);
        assertEquals("我的提问", text(mine, org.privirix.core.R.id.tvTitleText));
        assertEquals(View.VISIBLE, mine.findViewById(org.privirix.core.R.id.tvTitleLeft).getVisibility());
        RecyclerView[] list = new RecyclerView[1];
        // The list view and its adapter may appear after launch, so the wait looks up the view and
        // keeps it in the array for the checks below.
        idleUntil("the questions", () -> (list[0] = mine.findViewById(R.id.recyclerView)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2);
        assertEquals("入职需要带哪些材料？", text(list[0].getChildAt(0), R.id.tvContent));
        assertEquals("宿舍几个人一间？有空调吗？", text(list[0].getChildAt(1), R.id.tvContent));
        // The visible left title button finishes the screen.
        click(mine.findViewById(org.privirix.core.R.id.tvTitleLeft));
        assertTrue(mine.isFinishing());
    }
}
