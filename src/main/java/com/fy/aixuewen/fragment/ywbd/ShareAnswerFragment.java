/*
 * Home list of shared answers, loaded by the base class with request 11. Both a row tap and the
 * adapter's button route by isPay. A value of 0 opens a payment or detail fragment carrying the
 * row position, and any other value opens AnswerFromQdActivity with type 1. A receiver registered
 * in initView and unregistered in onDestroy sets isPay to 1 on the broadcast position. onResume
 * then redraws the list so the change shows on return.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.adapte.AnswerAdapter;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.user.UserInfo;

/**
 * 答题首页 共享作答
 * 
 */
public class ShareAnswerFragment extends PullRefreshFragment {

	private AnswerAdapter mShareAdapter;
	private Group<QuestionVo> mQuestionGroup;

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		mPullToRefreshLayout.setBackgroundResource(R.color.white);
		mPullToRefreshLayout.getRefreshableView().setSelector(
				R.drawable.list_item_bg_state);
		
		// The action is this class's name, the same string RelaseAnswerDetailFragment broadcasts.
		IntentFilter intentFilter = new IntentFilter(ShareAnswerFragment.class.getName());
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected BaseGroupAdapter getListAdapter() {
		if (mShareAdapter == null) {
			// Mode 2 and no customer id, unlike the personal lists; the button listener is
			// attached only once with the adapter.
			mShareAdapter = new AnswerAdapter(getActivity(),
					2);
			mShareAdapter.setButtonClickListener(buttonClickListener);
		}
		return mShareAdapter;
	}

	// 返回adapter绑定的集合
	@Override
	protected Group getAdapterGroup() {
		if (mQuestionGroup == null) {
			mQuestionGroup = new Group<QuestionVo>();
		}
		return mQuestionGroup;
	}

	@Override
	protected int getListRequestId() {
		return 11;
	}

	private AnswerAdapter.ButtonClickListener buttonClickListener = new AnswerAdapter.ButtonClickListener() {
		@Override
		public void onClick(Integer position) {
			UserInfo info = getUserManager().getUserInfo();
			// Without user info the button only opens the login screen.
			if (info == null) {
				jumpToFragment(FragmentType.USERLOGIN.getCode());
				return;
			}
			// 支付页面
			QuestionVo vo = mQuestionGroup.get(position);
			// 0 means unpaid; any other value is treated as paid and opens the answer.
			if (vo.getIsPay() == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", vo);
				// Subject and grade text come from the adapter for this row, so the payment screen
				// can show them.
				bundle.putString("subject",
						mShareAdapter.getmSubjectInfo(position));
				bundle.putString("grade",
						mShareAdapter.getmGradeItemInfo(position));
				// Kept so the payment screen can broadcast it back to the receiver below.
				bundle.putInt("position", position);
				jumpToFragment(FragmentType.ANSWER_PAY_INFO.getCode(), bundle);
			}
			// 答题界面
			else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", vo);
				bundle.putInt("type", 1);
				jumpToActivity(AnswerFromQdActivity.class, bundle, false);
			}

		}
	};

	@Override
	protected void clickListItem(int position) {
		super.clickListItem(position);

		QuestionVo vo = mQuestionGroup.get(position);
		// 支付页面
		if (vo.getIsPay() == 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", mQuestionGroup.get(position));
			bundle.putInt("type", 1);
			bundle.putInt("position", position);
			jumpToFragment(FragmentType.ANSWER_DETAIL.getCode(), bundle);
		}
		// 答题界面
		else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", vo);
			bundle.putInt("type", 1);
			jumpToActivity(AnswerFromQdActivity.class, bundle, false);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mShareAdapter != null) {
			// The receiver only changes data, so the list is redrawn here when the user comes
			// back.
			mShareAdapter.notifyDataSetChanged();
		}
	}

	// 接收广播，更新支付状态
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ShareAnswerFragment.class.getName())) {
				int pos = intent.getIntExtra("position", 0);
				// A missing group or out-of-range position is ignored; with 3 items, pos 3 returns
				// here.
				if (mQuestionGroup == null || pos < 0 || pos >= mQuestionGroup.size()) {
					return;
				}
				QuestionVo vo = mQuestionGroup.get(pos);
				// Only the local flag changes; nothing is reloaded.
				vo.setIsPay(1);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only while an activity is still attached.
		if(getActivity() != null){
			getActivity().unregisterReceiver(broadcastReceiver);
		}
	}

}
