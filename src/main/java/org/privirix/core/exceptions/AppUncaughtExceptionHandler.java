/*
 * Installs itself as the process-wide default uncaught-exception handler, appends a text crash
 * report to a per-day log file, and then passes the exception on to the handler that was the
 * default before. register() has to run first, because that is where the previous handler is saved
 * for uncaughtException to forward to. writeLog builds the report with throwableToString and
 * getStackTraceInfo. getOutputFile picks the target file under the "crashes" subfolder of the log
 * cache directory.
 */
package org.privirix.core.exceptions;

import java.io.File;
import java.util.Calendar;

import org.privirix.core.base.WaveApplication;
import org.privirix.core.tools.FileHelper;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set only by register(); uncaughtException forwards every exception to it after logging.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

    //创建类的内部实例(单例模式)
    private final static AppUncaughtExceptionHandler instance = new AppUncaughtExceptionHandler();

    public static AppUncaughtExceptionHandler instance() {
        return instance;
    }

    /**
     * 给Thread注册Uncaught异常处理器,同时saves the default UncaughtExceptionHandler.
     */
    public void register() {
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 捕获Uncaught异常，同时保存日志.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before delegating, so it is on disk before the previous handler
        // runs.
        writeLog(ex);
        mDefaultExceptionHandler.uncaughtException(thread, ex);
    }

    /**
     * 将异常信息写入文件.
     *
     * @param ex 异常对象
     */
    public synchronized void writeLog(Throwable ex) {
        // Append mode is on, so all reports from one calendar day build up in the same file.
        FileHelper.writeText(throwableToString(ex), getOutputFile(), true);
    }

    /**
     * The report is a blank-line separator, a timestamp, a thread and process line, then the
     * exception's class, message and frames. Only the direct cause is added with its frames;
     * causes nested deeper are not written.
     */
    private synchronized String throwableToString(Throwable ex) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("\n\nTime: %s", DateHelper.getCurrentDateString("yyyy-MM-dd HH:mm:ss")));
        builder.append(String.format("\nThread: %s, ThreadID: %s, Process: %s, PID: %s\n",
                Thread.currentThread().getName(), Thread.currentThread().getId(),
                WaveApplication.getAppContext().getPackageName(), android.os.Process.myPid()));
        builder.append(ex.getClass().getName());
        builder.append(": ");
        builder.append(ex.getMessage());
        builder.append(getStackTraceInfo(ex));

        Throwable cause = ex.getCause();
        if (cause != null) {
            builder.append("\nCaused by: ");
            builder.append(cause.getClass().getName());
            builder.append(": ");
            builder.append(cause.getMessage());
            builder.append(getStackTraceInfo(cause));
        }
        builder.append("\n");

        return builder.toString();
    }

    /**
     * 格式化异常堆栈信息.
     *
     * @param throwable 异常对象
     */
    private String getStackTraceInfo(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : throwable.getStackTrace()) {
            builder.append("\n");
            // Each frame is written as a tab-indented "class.method(file:line)".
            builder.append(String.format("\t%s.%s(%s:%s)", element.getClassName(), element.getMethodName(), element.getFileName(), element.getLineNumber()));
        }
        return builder.toString();
    }

    /**
     * 获取按日期命名的崩溃日志文件.
     */
    private File getOutputFile() {
        File outputPath = new File(CacheManager.getLogCacheDir(), "crashes");
        FileHelper.ensureDirExist(outputPath);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added. No field is zero-padded: month index 2
        // with day 5 gives "_3_5" at the end of the name.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String filename = String.format("log_%s_%s_%s.log", year, month, day);
        return new File(outputPath, filename);
    }
}
