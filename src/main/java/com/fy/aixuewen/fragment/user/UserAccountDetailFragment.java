/*
 * Lists account detail records in a pull-to-refresh list. The type given to instance travels
 * through the arguments Bundle, is read in onCreate, and is sent zero-based as the only parameter
 * of list request 123. The PullRefreshFragment base uses the lazily created adapter and Group, and
 * a tapped row's record is passed on to the detail-info fragment.
 */
package com.fy.aixuewen.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.UserAccountDetailAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.AccountDetailVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

public class UserAccountDetailFragment extends PullRefreshFragment {

    private int type;

    private Group<AccountDetailVo> group;

    private UserAccountDetailAdapter userAccountDetailAdapter;

    public static UserAccountDetailFragment instance(int type) {
        UserAccountDetailFragment userAccountDetailFragment = new UserAccountDetailFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than only in a field, so the value is still there when the
        // system recreates the fragment.
        bundle.putInt("type", type);
        userAccountDetailFragment.setArguments(bundle);
        return userAccountDetailFragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Sets a 1dp divider between rows, converted to pixels for the screen density.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 1));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument defaults to 1, which is sent as 0 in the request parameters.
        type = getArguments().getInt("type", 1);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (userAccountDetailAdapter == null) {
            userAccountDetailAdapter = new UserAccountDetailAdapter(getActivity());
        }
        return userAccountDetailAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<>();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 123;
    }

    @Override
    protected Object[] getListRequestObject() {
        // Shifts the one-based type to zero-based: type 1 is sent as 0, and type 2 as 1.
        Object[] objects = new Object[]{type - 1};
        return objects;
    }

    @Override
    protected void clickListItem(int position) {
         // Reads from the same Group that getAdapterGroup hands to the base list, so position
         // picks the record in that row.
         jumpToFragment(FragmentType.ACCOUNT_DETAIL_INFO_FRAGMENT, group.get(position));
    }
}
