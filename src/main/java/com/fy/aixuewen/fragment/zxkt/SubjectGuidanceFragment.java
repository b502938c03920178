/*
 * Lists subject-tutoring offers in a pull-to-refresh list. PullRefreshFragment drives loading with
 * request id 14, using the lazily created group and item adapter returned here. A tapped row opens
 * the detail screen with the SubjectGuidanceVo at that position.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.SubjectGuidanceItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

/**
 * 学科辅导列表
 */
public class SubjectGuidanceFragment extends PullRefreshFragment {


    private SubjectGuidanceItemAdapter subjectGuidanceItemAdapter;
    private Group<SubjectGuidanceVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The 1 dp divider is converted to pixels for the current screen density before it is
        // applied to the list.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 1));
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (subjectGuidanceItemAdapter == null)
            subjectGuidanceItemAdapter = new SubjectGuidanceItemAdapter(getActivity());
        return subjectGuidanceItemAdapter;
    }

    /**
     * Created on the first call and returned on every later one, so every caller gets the same
     * list that clickListItem indexes by position.
     */
    @Override
    protected Group getAdapterGroup() {
        if (group == null)
            group = new Group<SubjectGuidanceVo>();
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 14;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // The row object is passed as-is to the detail screen, which reads it back from its "obj"
        // argument.
        jumpToFragment(FragmentType.SUBJECT_DETAIL.getCode(), group.get(position));
    }
}
