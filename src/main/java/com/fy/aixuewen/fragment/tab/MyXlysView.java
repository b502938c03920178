/*
 * Sets up the "my" page for the xlys role. The constructor shows only view_xlys and passes it to
 * initView, which adds three entries after the shared ones. The listener opens the counseling
 * orders list, the classroom activity or the counseling info activity without a login check. The
 * account and shared entries keep the base class login behavior.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.CounselingInfoActivity;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;

public class MyXlysView extends MyCommonRoleView{
    public MyXlysView(BaseFragment fragment) {
        super(fragment);
        mBaseFragment.findViewById(R.id.view_student).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_teacher).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_lvshi).setVisibility(View.GONE);
        mBaseFragment.findViewById(R.id.view_xlys).setVisibility(View.VISIBLE);
        initView(fragment.findViewById(R.id.view_xlys));
    }
    /**
     * Calls super first, then wires the three xlys entries; each id must exist inside view_xlys or
     * the call throws.
     */
    protected void initView(View view){
        super.initView(view);
        view.findViewById(R.id.tv_xinlizixunxinxi).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_zixunkewu).setOnClickListener(onClickListener);
        view.findViewById(R.id.my_xxkt).setOnClickListener(onClickListener);
    }
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.my_zixunkewu:
                    // Like the lvshi view, passes the FragmentType directly instead of its code.
                    mBaseFragment.jumpToFragment(FragmentType.COUNSELING_ORDERS_LIST);
                    break;
                case R.id.my_xxkt:
                    mBaseFragment.jumpToActivity(StudentMyClassRoomActivity.class,false);
                    break;
                case R.id.tv_xinlizixunxinxi:
                    mBaseFragment.jumpToActivity(CounselingInfoActivity.class,false);
                    break;
            }
        }
    };

}
