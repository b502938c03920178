/*
 * Sets up the "my" page for the lvshi role. The constructor hides the student, teacher and xlys
 * sections, shows view_lvshi, and hands that section to initView. initView keeps the shared
 * entries and login check from the base class, then adds a second listener for three entries of
 * its own. That listener navigates without checking whether a user is logged in.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.LegalServiceInfoActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;

public class MyLvshiView extends MyCommonRoleView{
    public MyLvshiView(BaseFragment fragment) {
        super(fragment);
        mBaseFragment.findViewById(R.id.view_student).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_teacher).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_lvshi).setVisibility(View.VISIBLE);
        mBaseFragment.findViewById(R.id.view_xlys).setVisibility(View.GONE);
        initView(fragment.findViewById(R.id.view_lvshi));
    }
    /**
     * Calls super first so the shared entries and account figures are set up, then registers this
     * role's entries; an id missing from the section throws when dereferenced.
     */
    protected void initView(View view){
        super.initView(view);
        view.findViewById(R.id.tv_fawuxinxi).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_xxkt).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_zixunkewu).setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_fawuxinxi:
                    mBaseFragment.jumpToActivity(LegalServiceInfoActivity.class,false);
                    break;
                case R.id.my_zixunkewu:
                    // Uses the jumpToFragment form that takes the FragmentType itself rather than
                    // its code.
                    mBaseFragment.jumpToFragment(FragmentType.LEGAL_ORDERS_LIST);
                    break;
                case R.id.my_xxkt:
                    mBaseFragment.jumpToActivity(StudentMyClassRoomActivity.class,false);
                    break;
            }
        }
    };
}
