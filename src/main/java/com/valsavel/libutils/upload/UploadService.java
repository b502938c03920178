/*
 * Exposes the upload queue to clients through UploadFileBinder and rebroadcasts each upload event
 * as an Intent. onCreate obtains the shared UploadFileHelper and registers an observer under TAG.
 * Binder calls add paths to that helper's queue, and the observer turns start, fail and complete
 * callbacks into broadcasts using the UploadAction actions. onDestroy unregisters the observer but
 * leaves the helper and its queue in place.
 */
package com.valsavel.libutils.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.valsavel.jni.ObjectHelper;
import com.valsavel.libutils.StringTool;

public class UploadService extends Service {

	private static final String TAG = "UploadService";

	private UploadFileHelper mUploadFileHelper;

	/**
	 * Binder calls arrive only after onCreate, so mUploadFileHelper is already set here.
	 */
	private UploadFileBinder.Stub mBinder = new UploadFileBinder.Stub() {

		@Override
		public void addUploadFile(int key, String imgPath)
				throws RemoteException {
			mUploadFileHelper.addUploadFileTask(key, imgPath);
		}
	};

	private UploadFileHelper.FileUploadObserve mObserve = new UploadFileHelper.FileUploadObserve() {

		@Override
		public void uploadComplete(Integer key, String url) {
			notify(key, url, UploadAction.ACTION_UPLOAD_COMPLETE);
		}

		@Override
		public void startUpload(Integer key) {
			notify(key, null, UploadAction.ACTION_UPLOAD_START);
		}

		@Override
		public void uploadFail(Integer key) {
			notify(key, null, UploadAction.ACTION_UPLOAD_FAIL);
		}

		private void notify(Integer key, String url, String action) {
			// Every broadcast carries the key extra; url is added only when non-empty, so start
			// and fail intents carry no url.
			Intent intent = new Intent(action);
			if(!StringTool.isEmpty(url)){
				intent.putExtra("url", url);
			}
			intent.putExtra("key", key);
			sendBroadcast(intent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mUploadFileHelper = UploadFileHelper.getInstance(
				getApplicationContext(),
				ObjectHelper.getInstance(getApplicationContext())
						.getNetHelper());
		mUploadFileHelper.registerUploadObserve(TAG, mObserve);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only a started service runs in the foreground; a service that is only bound does not
		// reach this. From Android 8 its notification needs a channel and a small icon.
		Notification notification = new Notification();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW));
			notification = new Notification.Builder(this, TAG).setSmallIcon(getApplicationInfo().icon).build();
		}
		// Notification id 1235 is used; below Android 8 a bare Notification is passed.
		startForeground(1235, notification);
		// Tells the system to restart the service and redeliver the last intent if its process is
		// killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUploadFileHelper != null) {
			// Only the observer is removed; the helper is shared, so queued uploads continue
			// without broadcasts.
			mUploadFileHelper.unregisterUploadObserve(TAG);
		}
	}
}
