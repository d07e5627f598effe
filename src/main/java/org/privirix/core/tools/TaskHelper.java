package org.privirix.core.tools;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Background work with main-thread callbacks: onPrepare now, onExecute on an IO thread, then
 * onPostResult or onError on the main thread.
 */
public class TaskHelper {

    public interface Task<P, R> {
        void onPrepare();

        R onExecute(P params) throws Exception;

        void onPostResult(R result);

        void onError(Exception e);
    }

    public static <P, R> void execute(Task<P, R> task, P params) {
        task.onPrepare();
        Single.fromCallable(() -> task.onExecute(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task::onPostResult,
                        e -> task.onError(e instanceof Exception ? (Exception) e : new Exception(e)));
    }
}
