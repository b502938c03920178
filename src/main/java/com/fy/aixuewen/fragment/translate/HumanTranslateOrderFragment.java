/*
 * Lists human translation orders with pull to refresh, giving PullRefreshFragment the adapter, the
 * shared group and request 104; tapping a row opens the detail screen with that row's item.
 */
package com.fy.aixuewen.fragment.translate;

import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.HumanTranslateAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.valsavel.libutils.entry.Group;

//人工翻译订单列表
public class HumanTranslateOrderFragment extends PullRefreshFragment {
    /**
     * Returned by getAdapterGroup; clickListItem reads rows back from it by position.
     */
    private Group<HumanTranslateInfo> humanTranslateInfoGroup = new Group<HumanTranslateInfo>();
    private HumanTranslateAdapter humanTranslateAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.translate_human_order_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle(R.string.fanyizhuanqian, R.color.black);
        setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The header's left button leaves through fragmentExit.
                fragmentExit();
            }
        });
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Created on the first call and reused after that, so every call returns the same adapter.
        if (humanTranslateAdapter == null) {
            humanTranslateAdapter = new HumanTranslateAdapter(getActivity());
        }

        return humanTranslateAdapter;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Passes the HumanTranslateInfo at the tapped position to TRANSLATE_HUMAN_DETAIL.
        jumpToFragment(FragmentType.TRANSLATE_HUMAN_DETAIL.getCode(), humanTranslateInfoGroup.get(position));
    }

    @Override
    protected Group getAdapterGroup() {
        return humanTranslateInfoGroup;
    }

    @Override
    protected int getListRequestId() {
        return 104;
    }
}
