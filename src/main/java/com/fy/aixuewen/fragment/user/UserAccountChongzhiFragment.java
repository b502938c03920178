/*
 * Shows an order-information screen: getLayoutID supplies the layout, initView sets the header
 * title and makes this fragment the left header button's listener, and onClick goes back when that
 * button is tapped.
 */
package com.fy.aixuewen.fragment.user;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;

public class UserAccountChongzhiFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.user_account_chongzhi_fragment_order_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("订单信息");
        setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                onBackPressed();
                break;
        }
    }
}
