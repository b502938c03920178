/*
 * Lists the student's topic-classroom orders, loaded by request 46, in a pull-to-refresh list with
 * 12dp gaps between rows. Tapping a row passes its classroom id, order id and order status to the
 * topic detail screen.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.StudentTopicAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.StudentTopicClassroomVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

/******
 *
 *
 * 学生我的课堂
 */
public class StudentMyClassRoomFragment extends PullRefreshFragment {

    private StudentTopicAdapter languageItemAdapter;
    private Group<StudentTopicClassroomVo> group;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // 12dp is converted to pixels for the screen density before it is used as the divider
        // height.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(),12));
    }
    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(languageItemAdapter==null){
            languageItemAdapter=new StudentTopicAdapter(getActivity());
        }
        return languageItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if(group==null){
            group=new Group<>();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        // The base class loads the rows with request 46.
        return 46;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        Bundle bundle=new Bundle();
        StudentTopicClassroomVo studentTopicClassroomVo=group.get(position);
        bundle.putString("id",studentTopicClassroomVo.getTopicClassroomId());
        bundle.putString("orderId",studentTopicClassroomVo.getTopicClassroomOrdersId());
        // The detail screen uses this status to decide what it offers.
        bundle.putInt("status",studentTopicClassroomVo.getOrderStatus());
        // Opens the STUDENT_MY_TOPIC_DETAIL_INFO screen with the bundle.
        jumpToFragment(FragmentType.STUDENT_MY_TOPIC_DETAIL_INFO.getCode(),bundle);
    }
}
