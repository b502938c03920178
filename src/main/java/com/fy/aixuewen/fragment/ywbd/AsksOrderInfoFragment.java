/*
 * Shows the order details for a question being submitted and, once the payment password is
 * entered, submits the question through request 6. initView reads the QuestionVo and the display
 * strings from the fragment arguments. inputPasswordFinish later reuses that same mQuestionVo on a
 * pool thread. For image or voice questions it replaces the file link with a FileVo holding the
 * raw bytes and a generated name, then returns to the UI thread to send the request. Success opens
 * MyQuestionsActivity; failure reports the error and closes the payment view.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.MyQuestionsActivity;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libutils.StreamUtils;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libutils.user.FileVo;

import java.io.IOException;

/**
 * 提交问题
 * 
 */
@SuppressLint("NewApi")
public class AsksOrderInfoFragment extends OrderPayEntranceFragment {

	/**
	 * Set in initView from the "obj" argument and read again in inputPasswordFinish, so payment
	 * relies on initView having run with arguments present.
	 */
	private QuestionVo mQuestionVo;

	@Override
	protected int getLayoutID() {
		return R.layout.ywbd_ask_order_info_layout;
	}

	@Override
	@SuppressLint("StringFormatInvalid")
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		setHeadTitle("提交问题");
		setLeftView(parentClickListener);

		Bundle args = getArguments();
		if (args != null) {
			// 订单信息标签
			((TextView) findViewById(R.id.view1)).setText("订单信息");
			// Expected arguments are "obj" (a QuestionVo), plus "subject" and "grade" strings that
			// show as empty text when absent.
			mQuestionVo = (QuestionVo) args.getSerializable("obj");
			// 科目
			String subject = args.getString("subject", "");
			((TextView) findViewById(R.id.tv_grade_subject)).setText(subject);
			// 年级
			String grade = args.getString("grade", "");
			((TextView) findViewById(R.id.tv_grade)).setText(grade);
			// 悬赏
			setRewardInfo(mQuestionVo.getReward());
			// 类型
			switch (mQuestionVo.getType()) {
			// Type codes are 1 text, 2 image and 3 voice; any other value leaves tv_type as the
			// layout defines it.
			case 1:
				((TextView) findViewById(R.id.tv_type)).setText("文本");
				break;
			case 2:
				((TextView) findViewById(R.id.tv_type)).setText("图片");
				break;
			case 3:
				((TextView) findViewById(R.id.tv_type)).setText("语音");
				break;
			default:
				break;
			}

		}

	}

	@Override
	protected void inputPasswordFinish(final String password) {
		// Stopped on exactly one of three paths: voice read failure, request success or request
		// failure.
		startProgressBar(null, null);
		// Captured on the main thread before the worker starts, so the worker can post back
		// through runOnUiThread.
		final Activity activity = getActivity();

		// Reading files and hashing names run here, off the main thread.
		ThreadPoolTask.newInstance().execute(new Runnable() {
			@Override
			public void run() {
				switch (mQuestionVo.getType()) {
				case 2:// 图片
					FileVo imageFile = new FileVo();
					// The existing image link's url is handed to PictureUtil to get the bytes that
					// will be uploaded.
					byte[] bytes = PictureUtil.bitmapToBytes(mQuestionVo
							.getImageLinkFileVo().getUrl());
					imageFile.setData(bytes);
					// The name is md5 of question id + image url + "_" + current millis, plus
					// ".jpeg". For example, id 42, url "/a.jpg" at time 1000 hashes
					// "42/a.jpg_1000", so repeated submits get distinct names.
					String imageName = MD5SHA256.md5(mQuestionVo.getQuestionId()
							+ mQuestionVo.getImageLinkFileVo().getUrl() + "_"
							+ System.currentTimeMillis())
							+ ".jpeg";
					imageFile.setName(imageName);
					DebugTool.error("imageName:"+imageName);
					mQuestionVo.setImageLinkFileVo(imageFile);
					break;
				case 3:// 语音
					FileVo voiceFile = new FileVo();
					try {
						byte[] data = StreamUtils.toByteArray(mQuestionVo
								.getVoiceLinkFileVo().getUrl());
						voiceFile.setData(data);
					} catch (IOException e) {
						// On a read failure only the progress bar is stopped; the request is never
						// sent and no message is shown.
						e.printStackTrace();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								stopProgressBar();
							}
						});
						return;
					}
					// The voice name is md5 of question id + "_voice_" + current millis, with
					// ".amr" appended.
					String voiceName = MD5SHA256.md5(mQuestionVo
							.getQuestionId() + "_voice_" + System.currentTimeMillis())+ ".amr";
					voiceFile.setName(voiceName);
					mQuestionVo
							.setVoiceLinkFileVo(voiceFile);
					DebugTool.error("voiceName:"+voiceName);
					break;

				default:
					break;
				}
				// Reached for text and unknown types with the QuestionVo unchanged, and for image
				// and voice once their FileVo is swapped in.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Request 6 takes the password, the reward and the question, in that
						// order.
						getNetHelper().reqNet(6, new NetHelper.NetCallBack() {
							@Override
							public void success(Object... obj) {
								stopProgressBar();
								jumpToActivity(MyQuestionsActivity.class, true);
							}

							@Override
							public void fail(String errorCode) {
								stopProgressBar();
								handleException(errorCode);
								// Only the failure path dismisses the payment view.
								dismissPaymentView();
							}

							@Override
							public boolean preExecute() {
								return true;
							}
						}, password, mQuestionVo.getReward(), mQuestionVo);

					}
				});

			}
		});
	}
	
	@Override
	protected String orderTitle() {
		// Same order title string as RelaseAnswerDetailFragment.
		return getString(R.string.ywbd_order_info1);
	}

}
