/*
 * Queues image paths and uploads them one at a time on a thread-pool worker, reporting start, fail
 * and complete to registered observers. addUploadFileTask appends to mUploadFiles, and when
 * nothing is in flight startUploadFileTask moves the head into mCurUploadFile and runs mUploadRun.
 * The runnable reads the image bytes, posts the request as JSON through NetHelper, notifies
 * observers and clears mCurUploadFile. It then messages mHandler, which calls startUploadFileTask
 * again so the next queued item starts. One shared instance comes from getInstance.
 */
package com.valsavel.libutils.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.http.ResultType;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.user.FileVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadFileHelper {

	private static UploadFileHelper instance;

	public static final String IMAG_FORMAT = ".jpeg";

	private static final String TAG = "UploadFileHelper";

	private static final int SUCCESS = 0;

	private static final int FAIL = 1;

	/**
	 * Pending uploads in arrival order; the head is removed when it becomes the current upload.
	 */
	private List<ReqUploadFiles> mUploadFiles = new ArrayList<ReqUploadFiles>();

	/**
	 * Observers keyed by name; registering under a name already present replaces the earlier
	 * observer.
	 */
	private Map<String, FileUploadObserve> mUploadCompleteObserves = new HashMap<String, FileUploadObserve>();

	private NetHelper mNetHelper;

	/**
	 * Non-null while an upload runs, which is what stops a second upload from starting alongside
	 * it.
	 */
	private ReqUploadFiles mCurUploadFile;

	/**
	 * Receives a message after every upload ends, success or failure, and keeps draining the queue
	 * by starting the next item.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SUCCESS) {
			}
			if (!mUploadFiles.isEmpty()) {
				startUploadFileTask();
			}
		}
	};

	private UploadFileHelper(Context context, NetHelper mNetHelper) {
		this.mNetHelper = mNetHelper;
	}

	public static UploadFileHelper getInstance(Context context,
			NetHelper netHelper) {
		// Locks on the TAG string; once the instance exists, the context and NetHelper passed on
		// later calls are ignored.
		synchronized (TAG) {
			if (instance == null) {
				instance = new UploadFileHelper(context, netHelper);
			}
			return instance;
		}
	}

	public synchronized void addUploadFileTask(Integer key, String imgPath) {
		// Paths StringTool treats as empty are dropped before queueing, with no observer callback.
		if (StringTool.isEmpty(imgPath)) {
			return;
		}

		ReqUploadFiles upload = new ReqUploadFiles();
		upload.setPath(imgPath);
		upload.setKey(key);
		mUploadFiles.add(upload);

		if (mCurUploadFile == null) {
			startUploadFileTask();
		}
	}

	public synchronized void startUploadFileTask() {
		if (mCurUploadFile == null && !mUploadFiles.isEmpty()) {
			mCurUploadFile = mUploadFiles.remove(0);
			ThreadPoolTask.newInstance().execute(mUploadRun);
		}
	}

	private Runnable mUploadRun = new Runnable() {

		@Override
		public void run() {
			RespUploadFiles result = null;
			try {
				if (mCurUploadFile != null) {
					FileVo img = new FileVo();
					// The uploaded name is the current time in milliseconds plus .jpeg, for
					// example 12345 becomes 12345.jpeg.
					img.setName(System.currentTimeMillis() + IMAG_FORMAT);
					img.setData(PictureUtil.bitmapToBytes(mCurUploadFile
							.getPath()));
					mCurUploadFile.setImg(img);

					notifyStartUploadObserve(mCurUploadFile.getKey());

					// mCurUploadFile, with the image attached, is serialized to JSON and its bytes
					// sent as the body; the response is parsed as RespUploadFiles.
					result = mNetHelper.uploadFile(RespUploadFiles.class,
							JsonUtlis.objToJson(mCurUploadFile).getBytes());
					DebugTool.info(TAG, "result:" + result);

					// Counts as success only when the response's result code equals
					// ResultType.SUCCESS's code; a null response or any other code is a failure.
					if (result != null
							&& ResultType.SUCCESS.getCode().equals(
									result.getResultCode())) {

						if (mCurUploadFile != null) {
							notifyUploadCompleteObserve(
									mCurUploadFile.getKey(), result.getUrl());

							mCurUploadFile = null;
						}
						mHandler.sendEmptyMessage(SUCCESS);
					} else {
						if (mCurUploadFile != null) {
							notifyUploadFailObserve(mCurUploadFile.getKey());

							mCurUploadFile = null;
						}
						mHandler.sendEmptyMessage(FAIL);
					}
				}
			} catch (Exception e) {
				// Any exception, including one from reading the image, is reported as a failure
				// for the current key, and the queue still advances.
				if (mCurUploadFile != null) {
					notifyUploadFailObserve(mCurUploadFile.getKey());

					mCurUploadFile = null;
				}
				mHandler.sendEmptyMessage(FAIL);
			}
		}
	};

	/**
	 * Drops queued uploads and observers and clears the singleton so the next getInstance builds a
	 * new helper; an upload already running keeps going.
	 */
	public void onDestory() {
		mUploadFiles.clear();
		mUploadCompleteObserves.clear();
		instance = null;
	}

	public void registerUploadObserve(String obsName, FileUploadObserve observe) {
		mUploadCompleteObserves.put(obsName, observe);
	}

	public void unregisterUploadObserve(String obsName) {
		mUploadCompleteObserves.remove(obsName);
	}

	/**
	 * Passes the server's returned URL to every registered observer along with the key.
	 */
	public void notifyUploadCompleteObserve(Integer key, String filePath) {
		Iterator<String> iterator = mUploadCompleteObserves.keySet().iterator();
		while (iterator.hasNext()) {
			FileUploadObserve observe = mUploadCompleteObserves.get(iterator
					.next());
			if (observe != null)
				observe.uploadComplete(key, filePath);
		}
	}

	public void notifyUploadFailObserve(Integer key) {
		Iterator<String> iterator = mUploadCompleteObserves.keySet().iterator();
		while (iterator.hasNext()) {
			FileUploadObserve observe = mUploadCompleteObserves.get(iterator
					.next());
			if (observe != null)
				observe.uploadFail(key);
		}
	}

	public void notifyStartUploadObserve(Integer key) {
		Iterator<String> iterator = mUploadCompleteObserves.keySet().iterator();
		while (iterator.hasNext()) {
			FileUploadObserve observe = mUploadCompleteObserves.get(iterator
					.next());
			if (observe != null)
				observe.startUpload(key);
		}
	}

	public interface FileUploadObserve {

		public void uploadComplete(Integer key, String url);
		
		public void startUpload(Integer key);
		
		public void uploadFail(Integer key);
	}

}
