/*
 * Checks that AppUncaughtExceptionHandler, once registered, writes a crash with its cause chain to
 * the day's log file under CacheManager's log directory, then passes the same throwable on to the
 * handler that was the default before it.
 */
package org.privirix.core.exceptions;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUncaughtExceptionHandlerTest {

    /**
     * This is captured when the test instance is built, before the test swaps handlers, and is
     * restored afterwards so later tests keep the JVM's handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void writesTheDaysLogThenHandsOnToThePreviousHandler() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // the handler a process has before the app's, as Android's runtime installs one
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        // register() keeps the current default (the lambda above) as the one to hand on to, as the
        // assertSame below proves.
        AppUncaughtExceptionHandler.instance().register();

        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root cause"));
        // The handler is called directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The %s fields are not zero-padded, so a day
        // in March gives 3, not 03.
        File log = new File(new File(CacheManager.getLogCacheDir(), "crashes"), String.format("log_%s_%s_%s.log",
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The file text is the assertion message, so a failure prints what was written.
        assertTrue(text, text.contains("java.lang.RuntimeException: boom"));
        assertTrue(text, text.contains("Caused by: java.lang.IllegalStateException: root cause"));
        assertTrue(text, text.contains("Process: com.cyrano.app"));
        assertSame(crash, handedOn[0]);
    }
}
