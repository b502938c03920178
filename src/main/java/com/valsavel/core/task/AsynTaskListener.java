/*
 * Callbacks that BaseTask invokes in order: preExecute may veto the run, doTaskInBackground
 * computes the value, and onResult receives it.
 */
package com.valsavel.core.task;

public interface AsynTaskListener<T> {

    public boolean preExecute(BaseTask<T> task, Integer taskKey, String keyStr);

    public T doTaskInBackground(Integer taskKey, String keyStr);

    public void onResult(Integer taskKey, T result, String keyStr);

}
