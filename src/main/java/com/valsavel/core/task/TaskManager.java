/*
 * Keeps at most one BaseTask per keyStr in taskMap and moves each one through AsyncTask's states.
 * startTask calls addTask, which either reuses a running task under the same key or puts a new
 * pending one in its place, and then executes the task only if it is still pending. Cancelling
 * removes a running task's entry, while entries for finished or pending tasks stay until they are
 * replaced.
 */
package com.valsavel.core.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskManager {

    private HashMap<String, BaseTask<?>> taskMap = new HashMap<String, BaseTask<?>>();

    public <T> void startTask(AsynTaskListener<T> listener, Integer taskKey, String keyStr) {
        BaseTask<T> task = addTask(listener, taskKey, keyStr);
        // A reused running task is not executed again, since an AsyncTask can be executed only
        // once.
        if (task.getStatus() == AsyncTask.Status.PENDING) {
            task.execute();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> BaseTask<T> addTask(AsynTaskListener<T> listener, Integer taskKey, String keyStr) {
        BaseTask<T> task = (BaseTask<T>) taskMap.get(keyStr);
        // Only a running task is reused; a finished or pending one under the same key is replaced,
        // so the new listener and taskKey take effect.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            return task;
        }
        task = new BaseTask<T>(listener, taskKey, keyStr);
        taskMap.put(keyStr, task);
        return task;
    }


    public void Exceute(Integer taskKey, String Keystr) {
        BaseTask<?> task = taskMap.get(Keystr);
        if (task != null && task.getStatus() == AsyncTask.Status.PENDING) {
            task.execute();
        }
    }

    public void cancelTask(String Keystr) {
        BaseTask<?> task = taskMap.get(Keystr);
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);

            taskMap.remove(Keystr);
        }
    }

    public void cancelAllTasks() {
        if (taskMap != null && !taskMap.isEmpty()) {
            // cancelTask removes entries, so iterate over a copy of the keys
            for (String key : new ArrayList<String>(taskMap.keySet())) {
                cancelTask(key);
            }
        }
    }

}
