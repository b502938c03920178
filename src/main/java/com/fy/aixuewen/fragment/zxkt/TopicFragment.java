/*
 * Pull-to-refresh list of topic classrooms. The parent class loads rows using the adapter, the
 * group and request id 19 supplied here. Tapping a row opens the topic detail screen with that
 * row's object.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TopicItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

public class TopicFragment extends PullRefreshFragment {

	private TopicItemAdapter topicItemAdapter;
	private Group<TopicClassroomVo> group;
	/**
	 * 获取布局id
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.layout_pull_refresh;
	}

	/**
	 * 初始化界面
	 *
	 * @param inflater
	 */
	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		// Sets a 1 dp divider between rows, converted to pixels for the device.
		mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext() , 1));
	}

	@Override
	protected BaseGroupAdapter getListAdapter() {
		// Created once and then reused, so repeated calls from the parent get the same adapter.
		if(topicItemAdapter == null) {
			topicItemAdapter = new TopicItemAdapter(getActivity()) ;
		}
		return topicItemAdapter;
	}

	@Override
	protected Group getAdapterGroup() {
		// Created once and then reused, so clickListItem indexes the same group the parent fills.
		if(group == null) {
			group = new Group<>() ;
		}
		return group;
	}

	@Override
	protected int getListRequestId() {
		return 19 ;
	}

	@Override
	protected void clickListItem(int position) {
		super.clickListItem(position);
		// The position must match the group's order, because the row object is looked up in the
		// group by index.
		jumpToFragment(FragmentType.TOPIC_DETAIL.getCode() , group.get(position));
	}
}
