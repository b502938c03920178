/*
 * Shows a pull-to-refresh list of counseling offers for one type, which is passed through
 * instance(type). The overrides give PullRefreshFragment the adapter, the backing group, request
 * id 88 and its argument array. updateData swaps that array and reloads. An item's button sends a
 * logged-out user to login and a logged-in user to the payment page, and tapping a row opens the
 * detail page.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.CounselingItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.user.UserInfo;

public class CounselingInfoList extends PullRefreshFragment {
    private CounselingItemAdapter legalServiceItemAdapter;
    private Group<PsychologicalCounselingVo> group;
    /**
     * Request arguments built lazily in getListRequestObject and replaced by updateData.
     */
    private Object[] objects;

    private int mType;

    /**
     * onCreate reads "type" from the arguments, so the fragment must be created through this
     * factory for the arguments to exist.
     */
    public static CounselingInfoList instance(int type) {
        CounselingInfoList sf = new CounselingInfoList();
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
            legalServiceItemAdapter = new CounselingItemAdapter(getActivity());
            legalServiceItemAdapter
                    .setButtonClickListener(new CounselingItemAdapter.ButtonClickListener() {
                        @Override
                        public void onClick(Integer position) {
                            UserInfo userInfo = getUserManager().getUserInfo();
                            if (userInfo == null) {
                                jumpToFragment(FragmentType.USERLOGIN.getCode());
                            } else {
                                // Fetches the tapped item from the shared group, so the price
                                // change below also changes the object held in the list.
                                PsychologicalCounselingVo legalServiceVo = group.get(position);
                                // serviceType 2 marks a free offer, and its price is forced to 0
                                // before the payment page receives it.
                                if (legalServiceVo.getServiceType() == 2) {
                                    legalServiceVo.setPrice(0L);
                                }

                                jumpToFragment(FragmentType.COUNSELING_ORDERS_PAY, legalServiceVo);
                            }
                        }
                    });
        }
        return legalServiceItemAdapter;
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
        return 88;
    }

    @Override
    protected Object[] getListRequestObject() {
        if (objects == null) {
            // Default arguments: 1 followed by the type, for example [1, 3] for type 3.
            objects = new Object[2];
            objects[0] = 1;
            objects[1] = mType;
        }

        return objects;
    }

    public void updateData(int mOrderType) {
        // 0 restores the default [1, mType]. Any other order type gives [2, mOrderType + 1,
        // mType]; for example, 1 gives [2, 2, mType].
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

        // Old rows are cleared and the adapter notified before refreshing, so stale items are not
        // shown. The progress bar started here is stopped in onRefreshEnd.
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
        jumpToFragment(FragmentType.ZIXUN_DETAIL, group.get(position));
    }
}
