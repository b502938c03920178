/*
 * Confirms payment to view a shared answer. initView fills the order details from the arguments in
 * the same way as the question submit screen. After the password is entered, request 63 pays for
 * the question. On success it opens the ANSWER_DATI fragment, broadcasts the list position so
 * ShareAnswerFragment marks that item paid, and finishes the host activity.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.http.NetHelper;

/**
 * 分享作答详情--确认支付
 * 
 */
public class RelaseAnswerDetailFragment extends OrderPayEntranceFragment {

	/**
	 * Set from the "obj" argument in initView and used again by the payment request and the
	 * success handler.
	 */
	private QuestionVo mQuestionVo;

	@Override
	protected int getLayoutID() {
		return R.layout.relase_answer_detail_pay_fragment;
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		setHeadTitle("查看答案");
		setLeftView(parentClickListener);
		Bundle args = getArguments();
		if (args != null) {

			// 订单信息标签
			((TextView) findViewById(R.id.view1)).setText("订单信息");
			// Expected arguments are "obj", "subject", "grade" and, for the broadcast later,
			// "position".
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
			// Type codes are 1 text, 2 image and 3 voice; other values leave tv_type unchanged.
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
	protected void inputPasswordFinish(String password) {
		// Request 63 parameters are reward, password and question id, in a different order from
		// the submit request.
		startProgressBar(null, null);
		// 调用支付接口
		getNetHelper().reqNet(63, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				stopProgressBar();
				// 直接到答题界面
				Bundle bundle = new Bundle();
				// The same QuestionVo is passed on with type 2 to the answer screen.
				bundle.putSerializable("obj", mQuestionVo);
				bundle.putInt("type", 2);
				jumpToFragment(FragmentType.ANSWER_DATI.getCode(), bundle);

				// 更新底层的数据
				getActivity().sendBroadcast(new Intent(ShareAnswerFragment.class.getName()).setPackage(getActivity().getPackageName()).putExtra("position",getArguments().getInt("position", 0)));
				// Runs after the broadcast, which setPackage limits to this app. The broadcast
				// carries the list position, defaulting to 0, for ShareAnswerFragment's receiver.
				finishActivity();
			}
			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				// Failure leaves this screen open and only reports the error code.
				handleException(errorCode);
			}

			@Override
			public boolean preExecute() {
				return true;
			}
		},mQuestionVo.getReward(),password, mQuestionVo.getQuestion_id());
	}

	@Override
	protected String orderTitle() {
		return getString(R.string.ywbd_order_info1);
	}

}
