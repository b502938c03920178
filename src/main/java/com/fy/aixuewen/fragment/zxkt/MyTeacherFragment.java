/*
 * Lists the student's subject-tutoring orders, loaded by request 43, in a pull-to-refresh list.
 * The adapter's button opens PingjiaTeacherFragment to rate the teacher of that order with type 1.
 * Tapping a row opens a private Rong conversation with the teacher. Before that, the tap stores
 * the order context in the static BaseApplication.messageTypeVo and caches both users' info if
 * needed.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TeacherMyStudentItemAdapter;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.MessageTypeVo;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.user.UserManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/*****
 *
 *学生查看老师界面
 */
public class MyTeacherFragment extends PullRefreshFragment {
    /**
     * Created once on first request, with the adapter's mode flag set to 1.
     */
    private TeacherMyStudentItemAdapter studentItemAdapter;
    /**
     * Created lazily and handed to the base class through getAdapterGroup. The button and row
     * callbacks index into it by list position.
     */
    private Group<SubjectGuidanceOrdersVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_head_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("我的辅导老师", R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(studentItemAdapter==null){
            studentItemAdapter=new TeacherMyStudentItemAdapter(getActivity(),1);
            studentItemAdapter.setButtonClickListener(new TeacherMyStudentItemAdapter.ButtonClickListener() {
                @Override
                public void onClick(Integer position) {
                    // The position comes from the adapter, so it indexes the same group the list
                    // shows.
                    SubjectGuidanceOrdersVo subjectGuidanceOrdersVo=group.get(position);
                    PingjiaTeacherFragment pingjiaTeacherFragment=new PingjiaTeacherFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",subjectGuidanceOrdersVo.getSubjectGuidanceOrdersId());
                    bundle.putString("lId",subjectGuidanceOrdersVo.getSubjectGuidanceId());
                    bundle.putString("toUserId",subjectGuidanceOrdersVo.getCustomerId());
                    // Type 1 makes PingjiaTeacherFragment fill the subject-guidance fields and
                    // send request 110.
                    bundle.putInt("type",1);
                    pingjiaTeacherFragment.setArguments(bundle);
                    // Added on top of this fragment so returning from the rating comes back to
                    // this list.
                    fragmentAdd(pingjiaTeacherFragment,MyTeacherFragment.this);
                }
            });
        }
        return studentItemAdapter;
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
    }

    @Override
    protected int getListRequestId() {
        // The base class loads the list rows with request 43.
        return 43;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        SubjectGuidanceOrdersVo classroomOrdersVo=group.get(position);
        // With no Rong context the tap does nothing beyond the base behaviour.
        if(RongContext.getInstance()!=null){
            UserManager userManager=getUserManager();
            RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
            // User info is written only when the teacher is not cached yet. It sets both the
            // current user and the teacher so the chat can show names and avatars.
            if(RongUserInfoManager.getInstance().getUserInfo(classroomOrdersVo.getCustomerId())==null){
                RongContext.getInstance().setCurrentUserInfo(new UserInfo(userManager.getCustomerId(),userManager.getUserName(),(Uri.parse(userManager.getUserInfo().getAvatar()))));
                RongUserInfoManager.getInstance().setUserInfo(new UserInfo(classroomOrdersVo.getCustomerId(),classroomOrdersVo.getName(),(Uri.parse(classroomOrdersVo.getAvatar()))));
            }
            // Static and app-wide, replaced on every tap: module 3, the order id, the teacher as
            // owner, and a fixed message text.
            BaseApplication.messageTypeVo=new MessageTypeVo();
            BaseApplication.messageTypeVo.setModular(3);
            BaseApplication.messageTypeVo.setOrder_id(classroomOrdersVo.getSubjectGuidanceOrdersId());
            BaseApplication.messageTypeVo.setOwnerUserId(classroomOrdersVo.getCustomerId());
            BaseApplication.messageTypeVo.setMsg("辅导学生发来了信息");
            Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", classroomOrdersVo.getCustomerId())
                    .appendQueryParameter("showInput",classroomOrdersVo.getOverdue().intValue()+"")
                    .appendQueryParameter("title", "学科辅导").build();
            // ACTION_VIEW with this rong URI opens the matching conversation screen.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
