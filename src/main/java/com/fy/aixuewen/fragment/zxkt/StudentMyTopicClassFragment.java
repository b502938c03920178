/*
 * Lists topic classrooms with TeacherTopicAdapter in its own layout, loaded by request 37 through
 * the pull-to-refresh base. Each time initViewData runs it starts a pull-down refresh, because the
 * initView flag is false at that point.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TeacherTopicAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.entry.Group;

/*****
 *
 *
 * 教师专题课堂
 */
public class StudentMyTopicClassFragment extends PullRefreshFragment {

    private TeacherTopicAdapter topicAdapter;
    private Group<TopicClassroomVo> group;

    /**
     * Only ever false in this class, so the check in initViewData always passes.
     */
    private boolean initView=false;

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_my_ztkt_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(topicAdapter==null){
            topicAdapter=new TeacherTopicAdapter(getActivity());
        }
        return topicAdapter;
    }
    @Override
    protected Group getAdapterGroup() {
        if(group==null){
            group=new Group<>();
        }
        return group;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        if(!initView){
            // Reloads the list each time the view data is set up, not only on the first load.
            pullDownToRefresh();
        }
        // Resets the flag so the next call refreshes again.
        initView=false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getListRequestId() {
        // The base class loads the rows with request 37.
        return 37;
    }


    @Override
    protected void clickListItem(int position) {
        // Adds nothing to the base class's row-click handling.
        super.clickListItem(position);
    }
}
