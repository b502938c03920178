/*
 * Shows the user's balance, frozen amount and pending income, and links to the detail, safety and
 * other account screens. initView fills the figures at once from the AccountVo cached in the user
 * manager. Each onResume then requests fresh account data with request 32, saves it back to the
 * user manager and refills the same views. A single onClick handles the header buttons and the
 * three menu entries by view id.
 */
package com.fy.aixuewen.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.UserAccountDetailActivity;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.AccountVo;

public class UserAccountFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.user_account_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("我的账户");
        setLeftView(this);
        setRightView("明细", this);

        // The lookup comes after setRightView, so the new colour applies to the button that call
        // just configured.
        TextView detailTv = (TextView) mHeadLayout.findViewById(R.id.common_head_right);
        detailTv.setTextColor(getResources().getColor(R.color.alf_white));

        AccountVo accountVo = getUserManager().getAccountVo();
        if (accountVo != null) {
            initView(accountVo);
        }

        findViewById(R.id.tv_safe).setOnClickListener(this);
        findViewById(R.id.tv_xuexiketang).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);
    }

    /**
     * The balance gets a literal ".00" suffix, so a balance of 12 shows as "12.00". The other two
     * figures get the unit string appended.
     */
    private void initView(AccountVo accountVo) {
        ((TextView) findViewById(R.id.tv_price_unit)).setText(accountVo.getBalance() + ".00");
        ((TextView) findViewById(R.id.tv_dongjie)).setText(accountVo.getFreezeAmount() + getString(R.string.unit));
        ((TextView) findViewById(R.id.tv_daishouru)).setText(accountVo.getWaitIncome() + getString(R.string.unit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                jumpToActivity(UserAccountDetailActivity.class, false);
                break;
            case R.id.tv_xuexiketang:
                jumpToFragment(FragmentType.USER_ACCOUNT_CHONGZHI);
                break;
            case R.id.tv_tixian:
                jumpToFragment(FragmentType.USER_ACCOUNT_TIXIAN);
                break;
            case R.id.tv_safe:
                jumpToFragment(FragmentType.USER_ACCOUNT_SAFE_DETAIL);
                break;
        }
    }

    private void loadAccountVo() {
        // Runs on every resume, so the figures refresh after the user comes back from any screen
        // opened here. A failure is ignored and the cached figures stay on screen.
        getNetHelper().reqNet(32, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                AccountVo vo = (AccountVo) obj[0];
                getUserManager().saveAccountInfo(vo);
                if (vo != null) {
                    initView(vo);
                }
            }

            @Override
            public boolean preExecute() {
                return true;
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAccountVo();
    }
}
