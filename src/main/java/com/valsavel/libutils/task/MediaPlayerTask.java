/*
 * Plays one audio path at a time through a single MediaPlayer and reports progress to an optional
 * Handler. play resets or creates the player, starts it synchronously and sends PLAYER_ING. It
 * then starts a pooled monitor that posts the position each second while mPlayerState stays
 * PLAYER_ING. Completion or stop releases the player and sets PLAYER_ED, which ends the monitor
 * loop.
 */
package com.valsavel.libutils.task;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class MediaPlayerTask {

	private MediaPlayer mMediaPlayer = null;
	private int mPlayerState = PLAYER_NO;
	private String mCurUrl;
	private Handler mHandler;
	private static final int SLEEP = 1000;

	public static final int PLAYER_NO = 0;
	public static final int PLAYER_ING = 1;
	public static final int PLAYER_ED = 2;
	public static final int MESSAGE_MEDIA_PLAY = 51;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	public void play(String path) throws IOException{
		// Only a player that is still playing is stopped here; a paused or finished player is
		// reset and reused.
		boolean isPlay = mMediaPlayer != null && mMediaPlayer.isPlaying();
		if(isPlay){
			this.stop();
		}
		if(mMediaPlayer == null){
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
		}else{
			mMediaPlayer.reset();
		}
		this.mCurUrl = path;
		// setDataSource on a player that already has a source throws IllegalStateException, so
		// a reused player is reset above.
		mMediaPlayer.setDataSource(path);
		// prepare is synchronous, so play returns only once the source is ready; a failure throws
		// IOException before mPlayerState changes.
		mMediaPlayer.prepare();
		mMediaPlayer.start();
		mPlayerState = PLAYER_ING;
		if(mHandler != null){
			// The state constants double as message codes: what is 1 on start and 2 on completion.
			mHandler.sendEmptyMessage(PLAYER_ING);
		}
		ThreadPoolTask.newInstance().execute(monitorRunnable);
	}
	
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener(){

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Releasing here nulls the field, so the next play builds a new player instead of
			// resetting this one.
			if(mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				mCurUrl = null;
				if(mHandler != null){
					mHandler.sendEmptyMessage(PLAYER_ED);
				}
			}
			mPlayerState = PLAYER_ED;
		}
		
	};
	
	public void stop(){
		boolean isPlay = mMediaPlayer != null && mMediaPlayer.isPlaying();
		if(isPlay){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurUrl = null;
		}
		// The state becomes PLAYER_ED even when nothing was playing, which also ends any running
		// monitor loop.
		mPlayerState = PLAYER_ED;
	}
	
	private Runnable monitorRunnable = new Runnable() {
		
		@Override
		public void run() {
			while(mPlayerState == PLAYER_ING){
				int position = getCurrentPosition();
				if(mHandler != null){
					Message msg = Message.obtain();
					msg.what = MESSAGE_MEDIA_PLAY;
					Bundle bundle = new Bundle();
					// The position is sent in whole seconds, so 2500 ms becomes 2.
					bundle.putInt("position", position / 1000);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public int getCurrentPosition(){
		// Returns 0 when the player is paused or released, because the isPlaying check guards the
		// call.
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			return mMediaPlayer.getCurrentPosition();
		}else{
			return 0;
		}
	}
	
	public int getPlayerState(){
		return mPlayerState;
	}
	
	public String getPlayUrl(){
		return mCurUrl;
	}

}
