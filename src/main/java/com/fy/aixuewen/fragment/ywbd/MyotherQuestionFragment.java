/*
 * Lists already answered questions in a pull-to-refresh list that the base class loads with
 * request 16. The adapter and backing group are created lazily and reused. Tapping a row opens
 * AnswerFromQdActivity with the QuestionVo and type 2, the same as MyAnswerFragment.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.AnswerFromQdActivity;
import com.fy.aixuewen.adapte.AnswerAdapter;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.entry.Group;

/**
 * 已答
 * 
 */
public class MyotherQuestionFragment extends PullRefreshFragment {

	private AnswerAdapter mItemAdapter;
	private Group<QuestionVo> mQuestionGroup;

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		mPullToRefreshLayout.setBackgroundResource(R.color.white);
		mPullToRefreshLayout.getRefreshableView().setSelector(
				R.drawable.list_item_bg_state);
		
	}

	@Override
	protected BaseGroupAdapter getListAdapter() {
		if (mItemAdapter == null) {
			// Built once with mode 3 and the current customer id; later calls return the same
			// instance.
			mItemAdapter = new AnswerAdapter(getActivity(),
					3, getUserManager().getCustomerId());
		}
		return mItemAdapter;
	}
	
	// 返回adapter绑定的集合
	@Override
	protected Group getAdapterGroup() {
		// The base class fills this group, and clickListItem indexes the same instance.
		if (mQuestionGroup == null) {
			mQuestionGroup = new Group<QuestionVo>();
		}
		return mQuestionGroup;
	}

	@Override
	protected int getListRequestId() {
		return 16;
	}

	@Override
	protected void clickListItem(int position) {
		super.clickListItem(position);
		
		Bundle bundle = new Bundle();
		// The position indexes the group directly, so it must match the adapter's row order.
		bundle.putSerializable("obj", mQuestionGroup.get(position));
		bundle.putInt("type", 2);
		jumpToActivity(AnswerFromQdActivity.class, bundle, false);
		
	}

}
