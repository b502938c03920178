/*
 * Shows a teacher's tutoring students in the pull-to-refresh list from PullRefreshFragment, loaded
 * by request 41 into a lazily created Group of SubjectGuidanceOrdersVo that
 * TeacherMyStudentItemAdapter displays. Tapping a row opens a private RongCloud IM conversation
 * with that student. Before opening it, the code makes sure user info for both sides is present
 * and stores a MessageTypeVo describing the order in BaseApplication.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.content.Intent;
import android.net.Uri;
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

public class TeacherMyStudentFragment extends PullRefreshFragment {

    private TeacherMyStudentItemAdapter studentItemAdapter;

    private Group<SubjectGuidanceOrdersVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_head_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("我的辅导学生", R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // The adapter and group are created once and then returned on every call, so the base
        // class always works with the same instances.
        if (studentItemAdapter == null) {
            studentItemAdapter = new TeacherMyStudentItemAdapter(getActivity(), 0);
        }
        return studentItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<>();
        }
        return group;
    }


    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    protected int getListRequestId() {
        return 41;
    }


    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        SubjectGuidanceOrdersVo subjectGuidanceOrdersVo = group.get(position);
        if (RongContext.getInstance() != null) {
            UserManager userManager = getUserManager();
            RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
            UserInfo userInfo;
            userInfo = RongUserInfoManager.getInstance().getUserInfo(subjectGuidanceOrdersVo.getCustomerId());
            // When the student is not in the IM user cache, both the teacher's own info and the
            // student's name and avatar are registered so the conversation can show them.
            if (userInfo == null) {
                RongContext.getInstance().setCurrentUserInfo(new UserInfo(userManager.getCustomerId(), userManager.getUserInfo().getNickname(), Uri.parse(userManager.getUserInfo().getAvatar())));
                RongUserInfoManager.getInstance().setUserInfo(new UserInfo(subjectGuidanceOrdersVo.getCustomerId(), subjectGuidanceOrdersVo.getName(), Uri.parse(subjectGuidanceOrdersVo.getAvatar())));
            }
            // The shared static MessageTypeVo is set before the conversation opens, tagged with
            // module 3, this order's id, the student as owner and a fixed message text.
            BaseApplication.messageTypeVo = new MessageTypeVo();
            BaseApplication.messageTypeVo.setModular(3);
            BaseApplication.messageTypeVo.setOrder_id(subjectGuidanceOrdersVo.getSubjectGuidanceOrdersId());
            BaseApplication.messageTypeVo.setOwnerUserId(subjectGuidanceOrdersVo.getCustomerId());
            BaseApplication.messageTypeVo.setMsg("辅导老师回复了您的信息");
            Uri uri;
            uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", subjectGuidanceOrdersVo.getCustomerId())
                    .appendQueryParameter("showInput", "" + subjectGuidanceOrdersVo.getOverdue().intValue())
                    .appendQueryParameter("title", "学科辅导").build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
