/*
 * Language training list built on PullRefreshFragment. It loads with request id 13, and tapping a
 * row opens the matching detail screen. The adapter and group are each created on first use and
 * then kept for the life of the fragment.
 */
package com.fy.aixuewen.fragment.classroom;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LanguageItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.entry.Group;

/**
 * 语文基础素养训练
 */
public class LanguageTrainFragment extends PullRefreshFragment {
    private LanguageItemAdapter languageItemAdapter;
    private Group<LanguageCoursesVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_left_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (languageItemAdapter == null) {
            languageItemAdapter = new LanguageItemAdapter(getActivity());
        }
        return languageItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<LanguageCoursesVo>();
            // Adds ten default-constructed entries so rows exist before the first response; the
            // successful page 1 load clears them.
            loadData();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 13;
    }

    private void loadData() {
        for (int i = 0; i < 10; i++) {
            group.add(new LanguageCoursesVo());
        }
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Sends the tapped entry to the LANGUAGE_DETAIL screen; position indexes the group
        // directly.
        jumpToFragment(FragmentType.LANGUAGE_DETAIL.getCode(), group.get(position));
    }
}
