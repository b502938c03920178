/*
 * Sets up the "my" page for the student role. The constructor shows only view_student and passes
 * it to initView, which adds three student entries on top of the shared ones. The student listener
 * repeats the base class login check. Without a user, each of these entries also leads to login.
 * With a user, the entries open the classroom, my-teacher or consultation screen.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

public class MyStudentView extends MyCommonRoleView{
    /**
     * Exactly one of the four role sections is left visible. initView runs last, after the base
     * constructor has stored the fragment that the listeners use.
     */
    public MyStudentView(BaseFragment fragment) {
        super(fragment);
        mBaseFragment.findViewById(R.id.view_student).setVisibility(View.VISIBLE);
        mBaseFragment.findViewById(R.id.view_teacher).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_lvshi).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_xlys).setVisibility(View.GONE);
        initView(fragment.findViewById(R.id.view_student));
    }
    /**
     * Calls super first so the shared entries, login handling and account figures are in place
     * before the student entries are wired.
     */
    protected void initView(View view){
        super.initView(view);
        view.findViewById(R.id.tv_xuexiketang).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_mylaoshi).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_zixun).setOnClickListener(onClickListener);
    }

    /**
     * The same login test as the shared listener: a null user sends every student entry to login,
     * so the switch only runs for a logged-in user.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserManager userManager = mBaseFragment.getUserManager();
            //1.先看用户是否登陆，没登陆让其登陆
            UserInfo userInfo = userManager.getUserInfo();
            if(userInfo==null){
                mBaseFragment.jumpToFragment(FragmentType.USERLOGIN.getCode());
            }else {
                switch (v.getId()) {
                    case R.id.tv_xuexiketang:
                        mBaseFragment.jumpToActivity(StudentMyClassRoomActivity.class,false);
                        break;
                    case R.id.tv_mylaoshi:
                        mBaseFragment.jumpToFragment(FragmentType.MY_TEACHER.getCode());
                        break;
                    // This my_zixun entry lives inside the student section and opens the
                    // consultation activity through this listener.
                    case R.id.my_zixun:
                        mBaseFragment.jumpToActivity(MyZixunActivity.class,false);
                        break;
                }
            }
        }
    };
}
