/*
 * Wires the click handlers shared by every role section of the "my" page and fills in the account
 * figures. A subclass constructor picks which role section is visible and passes that section to
 * initView. initView registers one shared listener on the account views and on four entries inside
 * the section, then calls initAccountInfo. The shared listener first checks for a logged-in user
 * and opens login if there is none. Otherwise it routes by the clicked view's id to the account
 * detail, question bank, profile, translation orders or post list.
 */
package com.fy.aixuewen.fragment.tab;

import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.MyFengcaiActivity;
import com.fy.aixuewen.activity.MyQuestionsActivity;
import com.fy.aixuewen.activity.MyZixunActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.user.AccountVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

public class MyCommonRoleView {
    /**
     * Owning fragment; every view lookup and navigation goes through it, and the views it returns
     * are used without null checks, so a missing id throws.
     */
    protected BaseFragment mBaseFragment;
    public MyCommonRoleView(BaseFragment fragment){
        this.mBaseFragment=fragment;
    }
    /**
     * The account views are looked up on the whole fragment, while the four entries are looked up
     * inside the given role section, so the same ids can exist in each section and only the passed
     * one is wired. Subclasses call this first, then add their own listeners.
     */
    protected void initView(View view){
        mBaseFragment.findViewById(R.id.layout_my_account).setOnClickListener(commonClickListener);
        mBaseFragment.findViewById(R.id.my_account).setOnClickListener(commonClickListener);
        view.findViewById(R.id.my_tiku).setOnClickListener(commonClickListener);
        view.findViewById(R.id.my_fengcai).setOnClickListener(commonClickListener);
        view.findViewById(R.id.my_fanyi).setOnClickListener(commonClickListener);
        view.findViewById(R.id.my_diezi).setOnClickListener(commonClickListener);
        initAccountInfo();
    }
    /**
     * Shows balance, frozen amount and pending income as plain String.valueOf text. With no
     * account object the three views keep whatever they already show, and a later account change
     * only appears if this runs again.
     */
    protected void initAccountInfo(){
        AccountVo accountVo=mBaseFragment.getUserManager().getAccountVo();
        if(accountVo!=null){
            View accountView=mBaseFragment.findViewById(R.id.layout_my_account);
            TextView yue=(TextView)accountView.findViewById(R.id.tv_yue);
            yue.setText(String.valueOf(accountVo.getBalance()));
            yue=(TextView)accountView.findViewById(R.id.tv_dongjie);
            yue.setText(String.valueOf(accountVo.getFreezeAmount()));
            yue=(TextView)accountView.findViewById(R.id.tv_daishouru);
            yue.setText(String.valueOf(accountVo.getWaitIncome()));
        }
    }
    /**
     * The login check runs before the switch, so without a user every entry, including the account
     * panel, leads to login. Ids not listed do nothing.
     */
    private View.OnClickListener commonClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserManager userManager = mBaseFragment.getUserManager();
            //1.先看用户是否登陆，没登陆让其登陆
            UserInfo userInfo = userManager.getUserInfo();
            if(userInfo==null){
                mBaseFragment.jumpToFragment(FragmentType.USERLOGIN.getCode());
            }else {
                switch (v.getId()) {
                    // The small account entry and the whole account panel open the same detail
                    // screen.
                    case R.id.my_account:
                    case R.id.layout_my_account:
                        //账户余额
                        mBaseFragment.jumpToFragment(FragmentType.USER_ACCOUNT_DETAIL.getCode());
                        break;
                    case R.id.my_tiku:
                        //我的题库
                        mBaseFragment.jumpToActivity(MyQuestionsActivity.class, false);
                        break;
                    case R.id.my_fengcai:
                        //我的风采
                        mBaseFragment.jumpToActivity(MyFengcaiActivity.class, false);
                        break;
                    case R.id.my_fanyi:
                        //我的翻译
                        mBaseFragment.jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_LIST.getCode());
                        break;
                    case R.id.my_diezi:
                        //我的帖子列表
                        mBaseFragment.jumpToFragment(FragmentType.POST_MY_LIST.getCode());
                        break;
                    case R.id.btn_zixun:
                        //我的咨询
                        mBaseFragment.jumpToActivity(MyZixunActivity.class, false);
                        break;
                }
            }
        }
    };

}
