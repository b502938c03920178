/*
 * Adapts an AsynTaskListener to Android's AsyncTask: onPreExecute asks the listener whether to
 * run, doInBackground hands the work to it off the main thread, and onPostExecute passes the
 * result back with the task's taskKey and keyStr. As an Observer it can also be cancelled by a
 * notification.
 */
package com.valsavel.core.task;

import android.os.AsyncTask;

import java.util.Observable;
import java.util.Observer;

public class BaseTask<T> extends AsyncTask<Void, Object, T> implements Observer {

    protected String keyStr;
    protected Integer taskKey = -1;
    protected AsynTaskListener<T> taskListener = null;

    public BaseTask(AsynTaskListener<T> listener, Integer taskKey, String keyStr) {
        this.taskListener = listener;
        this.taskKey = taskKey;
        this.keyStr = keyStr;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A false answer cancels the task before any work starts, and AsyncTask then skips
        // onPostExecute, so onResult is never called for it.
        if (!taskListener.preExecute(this, taskKey, keyStr)) {
            cancel(false);
        }
    }

    @Override
    protected T doInBackground(Void... params) {
        return taskListener.doTaskInBackground(taskKey, keyStr);
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        taskListener.onResult(taskKey, result, keyStr);
    }

    @Override
    public void update(Observable observable, Object data) {
        // A notification only interrupts a task that is currently running; pending or finished
        // tasks ignore it.
        if (taskKey == (Integer) data && this.getStatus() == Status.RUNNING) {
            cancel(true);
        }
    }
}
