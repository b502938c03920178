/*
 * Shows a pull-to-refresh list of legal services for one type, which is passed through
 * instance(type). The overrides give PullRefreshFragment the adapter, the group, request id 22 and
 * its argument array. updateData rebuilds that array and reloads. An item's button sends a
 * logged-out user to login, and otherwise opens LEGAL_ORDER_PAY. Tapping a row opens ZIXUN_DETAIL.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalServiceItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.user.UserInfo;

public class LegalServiceListFragment extends PullRefreshFragment {
    private LegalServiceItemAdapter legalServiceItemAdapter;
    private Group<LegalServiceVo> group;
    private int mType;
    /**
     * Request arguments created lazily with defaults and replaced whenever updateData runs.
     */
    private Object[] objects;

    /**
     * Stores the type in the arguments, because onCreate reads it from there; creating the
     * fragment any other way leaves no arguments to read.
     */
    public static LegalServiceListFragment instance(int type) {
        LegalServiceListFragment sf = new LegalServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getArguments().getInt("type");
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        mPullToRefreshLayout.getRefreshableView().setDividerHeight(
                DensityUtil.dip2px(getContext(), 12));
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (legalServiceItemAdapter == null) {
            legalServiceItemAdapter = new LegalServiceItemAdapter(getActivity());
            legalServiceItemAdapter
                    .setButtonClickListener(new LegalServiceItemAdapter.ButtonClickListener() {
                        @Override
                        public void onClick(Integer position) {
                            // A missing user means not logged in, so the login page opens instead
                            // of payment.
                            UserInfo userInfo = getUserManager().getUserInfo();
                            if (userInfo == null) {
                                jumpToFragment(FragmentType.USERLOGIN.getCode());
                            } else {
                                LegalServiceVo legalServiceVo = group.get(position);
                                // serviceType 2 is the free kind. The price is set to 0 on the
                                // same object the list holds before it goes to the payment page.
                                if (legalServiceVo.getServiceType() == 2) {
                                    legalServiceVo.setPrice(0L);
                                }

                                jumpToFragment(FragmentType.LEGAL_ORDER_PAY, legalServiceVo);
                            }
                        }
                    });
        }
        return legalServiceItemAdapter;
    }

    private void reqNet(LegalServiceVo legalServiceVo) {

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
        return 22;
    }

    @Override
    protected Object[] getListRequestObject() {
        if (objects == null) {
            // Default arguments are 1 then the type, for example [1, 5] for type 5.
            objects = new Object[2];
            objects[0] = 1;
            objects[1] = mType;
        }

        return objects;
    }

    public void updateData(int mOrderType) {
        // A nonzero order type switches to three arguments [2, mOrderType + 1, mType]; for
        // example, 2 gives [2, 3, mType]. Zero restores the two-argument default.
        if (mOrderType != 0) {
            objects = new Object[3];
            objects[0] = 2;
            objects[1] = mOrderType + 1;
            objects[2] = mType;
        } else {
            objects = new Object[2];
            objects[0] = 1;
            objects[1] = mType;
        }

        // The list is emptied and the adapter notified before pullDownToRefresh, so only fresh
        // results appear. onRefreshEnd stops the progress bar started here.
        startProgressBar(null, null);
        group.clear();
        getListAdapter().notifyDataSetChanged();
        pullDownToRefresh();
    }

    @Override
    protected void onRefreshEnd() {
        super.onRefreshEnd();

        stopProgressBar();
    }

    @Override
    protected void clickListItem(int position) {
        // Passes the tapped service from the group to the detail page.
        jumpToFragment(FragmentType.ZIXUN_DETAIL, group.get(position));
    }
}
