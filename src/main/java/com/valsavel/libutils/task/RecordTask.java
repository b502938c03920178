/*
 * Records microphone audio to an AMR-WB file at 16 kHz and reports progress to an optional
 * Handler. start checks external storage, clears or creates the target path, configures and starts
 * the recorder, and sets RECORD_ING. It then launches a pooled monitor that posts time, amplitude
 * and progress every second. stop sets RECORD_ED first so the monitor loop exits, then stops and
 * releases the recorder.
 */
package com.valsavel.libutils.task;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class RecordTask {

	private static final int SAMPLE_RATE_IN_HZ = 16000;
	private MediaRecorder recorder = null;
	private int mRecordState = RECORD_NO;
	private Handler mHandler;
	private String mPath;
	private double mRecordVolume;
	private int mRecordTime;
	/**
	 * These limits are in milliseconds, and maxTime both caps the recorder's duration and scales
	 * the progress value.
	 */
	private int maxTime = 60 * 1000;
	private int minTime = 2 * 1000;

	private static final int SLEEP = 1000;

	//录音状态
	public static final int RECORD_NO = 0;
	public static final int RECORD_ING = 1;
	public static final int RECORD_ED = 2;

	public static final int MESSAGE_RECORD = 50;

	public RecordTask(String path){
		this.recorder = new MediaRecorder();
		this.mPath = path;
	}

	public void setPath(String path){
		mPath = path;
	}

	/** 开始录音 */
	public void start() throws IOException{
		//判断外部存储器是否可用。
		String state = android.os.Environment.getExternalStorageState();
		if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
			throw new IOException("SD Card is not mounted,It is  "+ state +".");
		}
		//判断文件是否存在
		File file = new File(mPath);
		File dir = file.getParentFile();
		// An old file at the path is deleted; otherwise the parent directories are created, and if
		// that fails the method aborts before the recorder is touched.
		if(file.exists()){
			file.delete();
		}else if(!dir.exists() && !dir.mkdirs()){
			throw new IOException("Path to file could not be created");
		}

		// MediaRecorder needs this order of calls: source, then output format, then encoder, all
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
		recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
		recorder.setOutputFile(mPath);
		recorder.setMaxDuration(maxTime);
		recorder.prepare();
		recorder.start();
		mRecordState = RECORD_ING;
		ThreadPoolTask.newInstance().execute(monitorRunnable);
	}

	private Runnable monitorRunnable = new Runnable() {

		@Override
		public void run() {
			// The counters restart on each run, so the duration covers only the current recording.
			mRecordTime = 0;
			mRecordVolume = 0;
			while(mRecordState == RECORD_ING){
				mRecordVolume = getAmplitude();
				if(mHandler != null){
					Message msg = Message.obtain();
					msg.what = MESSAGE_RECORD;
					Bundle bundle = new Bundle();
					bundle.putInt("record_time", mRecordTime);
					bundle.putDouble("record_volume", mRecordVolume);
					// Progress is a percentage of maxTime, so 15000 ms gives 15000*100/60000 = 25.
					bundle.putInt("progress", mRecordTime * 100 / maxTime);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The time grows only after each sleep, so the first message reports 0 and the
				// duration counts whole seconds in milliseconds.
				mRecordTime += SLEEP;
			}
		}
	};

	/** 停止录音 */
	public void stop() throws IOException{
		if(mRecordState == RECORD_ING){
			// The state changes before the recorder stops so the monitor loop can end, and finally
			// releases the recorder even if stop throws.
			mRecordState = RECORD_ED;
			try {
				recorder.stop();
			} finally {
				recorder.release();
			}
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	//录音过程中获取录音的最大振幅
	public double getAmplitude() {
		if (recorder != null) {
			return recorder.getMaxAmplitude();
		}
		return 0;
	}

	//获取录音状态
	public int getRecordState() {
		return mRecordState;
	}

	public int getVoiceDuration(){
		return mRecordTime;
	}

}
