/*
 * Robolectric tests for BasePresenter. Before each test, a MockWebServer on localhost becomes
 * RetrofitUtil's base URL and a RecordingView that logs every screen callback is attached. Tests
 * submit observables through addTask; answers and failures are delivered on the main looper, so
 * idleUntil pumps it while the network work runs on other threads. They check the request method,
 * path, stored header and JSON body, that the answer reaches its callback on the main thread, how
 * a timeout and a refused connection are reported, and that a detached view hears nothing.
 */
package org.privirix.core.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /** Records what the presenter asks of its screen. */
    private static class RecordingView implements BaseView {
        /**
         * Callbacks are kept in call order, so tests can compare the whole sequence as a list.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void showLoading(String message) { calls.add("showLoading " + message); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void onTimeout() { calls.add("onTimeout"); }
        @Override public void onNoNetwork() { calls.add("onNoNetwork"); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, view and
     * presenter.
     */
    private final MockWebServer server = new MockWebServer();
    private final RecordingView view = new RecordingView();
    private final BasePresenter<RecordingView> presenter = new BasePresenter<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and server.url() below includes whichever port was
        // picked.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The trailing slash lets Retrofit resolve relative endpoint paths under /api/, as the
        // recorded path /api/getRecruitList shows.
        RetrofitUtil.setBaseUrl(server.url("/api/").toString());
        presenter.attachView(view);
    }

    @After
    public void tearDown() throws Exception {
        RetrofitUtil.setBaseUrl(null);
        server.shutdown();
    }

    /**
     * Pumps the main looper and sleeps 10 ms until the condition holds or 10 s pass. It returns
     * quietly on timeout, so the assertion that follows is what reports a hang.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void deliversTheAnswerOnTheMainThreadWithTheStoredHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{}}"));
        // The header is stored before the call is built and still reaches the request.
        RetrofitUtil.setHeader("token", "t-1");
        String[] answer = new String[1];
        boolean[] onMain = new boolean[1];

        presenter.addTask(RetrofitUtil.service().getRecruitList(JSONReqParams.construct().put("page", 2).buildRequestBody()), s -> {
            answer[0] = s;
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        // takeRequest waits up to 10 s and returns null if nothing arrived, in which case the next
        // line fails with a NullPointerException.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/getRecruitList", request.getPath());
        assertEquals("t-1", request.getHeader("token"));
        assertEquals("{\"page\":2}", request.getBody().readUtf8());

        // The callback gets the raw response body as a string, unparsed.
        idleUntil(() -> answer[0] != null);
        assertEquals("{\"code\":200,\"msg\":\"ok\",\"data\":{}}", answer[0]);
        assertTrue(onMain[0]);

        // a removed header is no longer sent
        RetrofitUtil.setHeader("token", null);
        server.enqueue(new MockResponse().setBody("{}"));
        presenter.addTask(RetrofitUtil.service().index(), s -> { });
        assertNull(server.takeRequest(10, TimeUnit.SECONDS).getHeader("token"));
    }

    @Test
    public void reportsATimeoutAndOtherFailuresAfterHidingTheLoading() throws Exception {
        // Observable.error fails at once, with no network involved. The exact two-entry list also
        // shows that addTask itself made no showLoading call.
        presenter.addTask(Observable.error(new SocketTimeoutException()), s -> { });
        idleUntil(() -> view.calls.size() == 2);
        assertEquals(List.of("hideLoading", "onTimeout"), view.calls);

        view.calls.clear();
        // nothing listens on port 1: the connection is refused
        RetrofitUtil.setBaseUrl("http://127.0.0.1:1/api/");
        presenter.addTask(RetrofitUtil.service().index(), s -> { });
        idleUntil(() -> view.calls.size() == 2);
        assertEquals(List.of("hideLoading", "onNoNetwork"), view.calls);
    }

    @Test
    public void aDetachedViewHearsNothing() throws Exception {
        // The 300 ms body delay keeps the response in flight while detachView runs.
        server.enqueue(new MockResponse().setBody("{}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        String[] answer = new String[1];
        presenter.addTask(RetrofitUtil.service().index(), s -> answer[0] = s);
        presenter.detachView();
        // Waiting twice the delay and then idling lets any late delivery be posted and run before
        // the checks.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
        // Not even hideLoading reaches a detached view.
        assertTrue(view.calls.isEmpty());
    }
}
