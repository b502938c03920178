/*
 * Sets up the "my" page for the teacher role. The constructor shows only view_teacher and passes
 * it to initView, which adds three teacher entries after the shared ones. The teacher listener has
 * no login check and opens the consultation activity, the teaching classroom list or the
 * my-students list. The account and shared entries still go through the base class login check.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;

public class MyTeacherView extends MyCommonRoleView{
    public MyTeacherView(BaseFragment fragment) {
        super(fragment);
        mBaseFragment.findViewById(R.id.view_student).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_teacher).setVisibility(View.VISIBLE);
        mBaseFragment.findViewById(R.id.view_lvshi).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_xlys).setVisibility(View.GONE);
        initView(fragment.findViewById(R.id.view_teacher));
    }
    /**
     * Calls super first so the shared entries and account figures are set, then wires the teacher
     * entries found inside the teacher section.
     */
    protected void initView(View view){
        super.initView(view);
        view.findViewById(R.id.tv_jxkt).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_my_student).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_zixun).setOnClickListener(onClickListener);
    }
    /**
     * Routes by id only; unlike the student listener, it does not check for a logged-in user, and
     * unlisted ids do nothing.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.my_zixun:
                    //我的咨询
                    mBaseFragment.jumpToActivity(MyZixunActivity.class,false);
                    break;
                case R.id.tv_jxkt:
                    //教学课堂
                    mBaseFragment.jumpToFragment(FragmentType.TEACHER_JXKT_LIST.getCode());
                    break;
                case R.id.tv_my_student:
                    //我的学生
                    mBaseFragment.jumpToFragment(FragmentType.TEACHER_MY_STUDENT.getCode());
                    break;
            }
        }
    };
}
