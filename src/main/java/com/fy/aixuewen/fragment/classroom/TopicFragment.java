/*
 * Class meeting topic list built on PullRefreshFragment. It loads with request id 19, and tapping
 * a row opens the topic detail screen. The adapter and group are created on first use and then
 * kept.
 */
package com.fy.aixuewen.fragment.classroom;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TopicItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.entry.Group;

/**
 * 主题班会
 */
public class TopicFragment extends PullRefreshFragment {

    private TopicItemAdapter topicItemAdapter;
    private Group<TopicClassroomVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_left_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (topicItemAdapter == null) {
            topicItemAdapter = new TopicItemAdapter(getActivity());
        }
        return topicItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<TopicClassroomVo>();
            // Fills the new group with ten default entries so rows appear before the first
            // response; the successful page 1 load clears them.
            loadData();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 19;
    }


    private void loadData() {
        for (int i = 0; i < 10; i++) {
            group.add(new TopicClassroomVo());
        }
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Sends the tapped entry to the TOPIC_DETAIL screen; the list position indexes the group
        // directly.
        jumpToFragment(FragmentType.TOPIC_DETAIL.getCode(), group.get(position));
    }
}
