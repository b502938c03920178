/*
 * Holds one process-wide cached thread pool that runs the monitor loops of the player and recorder
 * tasks. newInstance builds it lazily under a lock, and onDestory shuts it down and drops it.
 */
package com.valsavel.libutils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolTask {
	private static final String TAG = "ThreadPoolTask";
	private ExecutorService mExecutorService;
	private static ThreadPoolTask mTaskManager = null;

	private ThreadPoolTask(){
		mExecutorService = Executors.newCachedThreadPool();
	}
	
	public static ThreadPoolTask newInstance(){
		synchronized (TAG) {
			if(mTaskManager == null){
				mTaskManager = new ThreadPoolTask();
			}
		}
		return mTaskManager;
	}
	
	public void execute(Runnable runnable){
		if(mExecutorService != null){
			mExecutorService.execute(runnable);
		}
	}
	
	public void onDestory(){
		if(mExecutorService != null){
			mExecutorService.shutdown();
			// Later execute calls on this object do nothing, and the next newInstance call creates
			// a fresh pool.
			mExecutorService = null;
		}
		mTaskManager = null;
	}
}
