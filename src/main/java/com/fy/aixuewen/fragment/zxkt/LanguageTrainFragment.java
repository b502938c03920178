/*
 * Lists language courses in a pull-to-refresh list. PullRefreshFragment drives loading with
 * request id 13, filling the group and adapter this class supplies. The first call creates each of
 * them, and later calls reuse it. A tap opens the language detail screen with the tapped course.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LanguageItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;

public class LanguageTrainFragment extends PullRefreshFragment {

    private Group<LanguageCoursesVo> group;
    private LanguageItemAdapter languageItemAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The one-dip divider is converted to pixels so it has the same physical height on every
        // screen density.
        mPullToRefreshLayout.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getContext(), 1));

    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Lazy creation returns the same adapter on every call, so the base class never sees two
        // adapters.
        if (languageItemAdapter == null) {
            languageItemAdapter = new LanguageItemAdapter(getActivity());
        }
        return languageItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // The same group instance must be returned each time, because clickListItem indexes into
        // it.
        if (group == null) {
            group = new Group<LanguageCoursesVo>();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 13;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // The position indexes the group the base class fills, and the course is passed on as the
        // detail screen's object.
        jumpToFragment(FragmentType.LANGUAGE_DETAIL.getCode(), group.get(position));
    }
}
