/*
 * Keeps one java.util.Timer per string key in a lazily built singleton, and each timer runs a
 * countdown task that messages a Handler, runs a Runnable, or both. schedule replaces any timer
 * under the same key, and the task removes its own key once its count reaches zero. Callers can
 * later swap or detach a task's Handler or Runnable by key, so a new receiver can pick up ticks
 * from a timer started earlier.
 */
package com.valsavel.libutils.task;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
	
	private HashMap<String, Timer> mMapTimer = new HashMap<String, Timer>();
	private HashMap<String, HandlerTimertTask> mMapTimerTask = new HashMap<String, HandlerTimertTask>();
	private static TimerManager instance = null;
	private static final String TAG = "TimerTask";
	//执行中
	public static final int EXECUTIVE = 1;
	//结束
	public static final int END = 2;
	
	private TimerManager(){
	}
	
	public static TimerManager newInstance(){
		synchronized (TAG) {
			if(instance == null){
				instance = new TimerManager();
			}
		}
		return instance;
	}
	
	public synchronized void schedule(String key, long delay, long period, int end, Handler handler){
		// Cancelling the old timer first keeps only one countdown running per key.
		Timer timer = mMapTimer.remove(key);
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer();
		HandlerTimertTask task = new HandlerTimertTask(key, handler, end);
		timer.schedule(task, delay, period);
		mMapTimerTask.put(key, task);
		this.mMapTimer.put(key, timer);
	}
	
	public synchronized void cancel(String key){
		Timer timer = mMapTimer.remove(key);
		mMapTimerTask.remove(key);
		if(timer != null){
			timer.cancel();
		}
	}
	
	public synchronized void cancelAll(){
		if(mMapTimer != null && !mMapTimer.isEmpty()){
			Iterator<String> iterator = mMapTimer.keySet().iterator();
			while(iterator.hasNext()){
				Timer timer = mMapTimer.get(iterator.next());
				if(timer != null){
					timer.cancel();
				}
			}
			mMapTimer.clear();
		}
		mMapTimerTask.clear();
	}
	
	
	public boolean startReceiveTimer(String key, Handler handler){
		// Returns false when no task is stored under the key, as after it finished or was
		// cancelled.
		HandlerTimertTask task = mMapTimerTask.get(key);
		boolean b = false;
		if(task != null){
			task.setHandler(handler);
			b = true;
		}
		return b;
	}
	
	public boolean startReceiveTimer(String key, Runnable runnable){
		HandlerTimertTask task = mMapTimerTask.get(key);
		boolean b = false;
		if(task != null){
			task.setRunnable(runnable);
			b = true;
		}
		return b;
	}
	
	public void cancelReceiveTimer(String key){
		HandlerTimertTask task = mMapTimerTask.get(key);
		if(task != null){
			// Detaching the callbacks leaves the timer running, so the countdown still ends and
			// removes its key.
			task.setHandler(null);
			task.setRunnable(null);
		}
	}
	
	
	public String getPerformingTasks(Handler handler){
		// HashMap order is unspecified, so with several tasks any one of them gets the handler;
		// the method returns null when none exist.
		Iterator<String> iterator = mMapTimerTask.keySet().iterator();
		String key = null;
		if(iterator.hasNext()){
			key = iterator.next();
			HandlerTimertTask task = mMapTimerTask.get(key);
			task.setHandler(handler);
		}
		return key;
	}
	
	class HandlerTimertTask extends TimerTask {
		private Handler mHandler;
		private int mEnd = 0;
		private String mKey;
		private Runnable mRunnable;
		
		public HandlerTimertTask(String key, Handler handler, int end) {
			this.mHandler = handler;
			this.mEnd = end;
			this.mKey = key;
		}
		
		public HandlerTimertTask(String key, Runnable run, int end){
			this.mEnd = end;
			this.mRunnable = run;
			this.mKey = key;
		}
		
		public void setHandler(Handler handler){
			this.mHandler = handler;
		}
		
		public void setRunnable(Runnable run){
			this.mRunnable = run;
		}

		@Override
		public void run() {
			if (mHandler != null) {
				Message msg = Message.obtain();
				// arg1 carries the remaining count, so with end 3 the messages are EXECUTIVE with
				// 3, 2 and 1, then END with 0, after which the key is cancelled.
				msg.arg1 = mEnd;
				if (mEnd > 0){
					msg.what = EXECUTIVE;
				} else {
					msg.what = END;
					TimerManager.newInstance().cancel(mKey);
				}
				mHandler.sendMessage(msg);
			}
			if(mRunnable != null){
				mRunnable.run();
			}
			// The key is also cancelled when no handler is set, so a task with only a Runnable
			// still stops at zero.
			if (mEnd <= 0) {
				TimerManager.newInstance().cancel(mKey);
			}
			mEnd--;
		}
	}

}
