/*
 * Runs background work on a single thread shared by all subclasses and hands each result back
 * through a main-looper Handler; it offers no cancellation and no progress publishing.
 */
package com.app.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 与AsyncTask相同用法的异步任务：execute()时先在调用线程执行onPreExecute()，
 * doInBackground()在后台线程执行，其结果交给主线程的onPostExecute()。
 * 与AsyncTask.execute()一样，任务按提交顺序逐个执行。
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

    /**
     * One thread serves all tasks, so a long doInBackground delays every task queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        // Returns itself so the call can be chained; nothing stops execute being called again on
        // the same instance.
        return this;
    }
}
