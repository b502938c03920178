/*
 * Subject guidance case list built on PullRefreshFragment. It loads with request id 14, and
 * tapping a row opens the subject detail screen. The adapter and group are created lazily on first
 * use and are reused after that.
 */
package com.fy.aixuewen.fragment.classroom;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.SubjectGuidanceItemAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.entry.Group;

/**
 * 学科指导案例。
 */
public class SubjectGuidanceFragment extends PullRefreshFragment {

    private SubjectGuidanceItemAdapter subjectGuidanceItemAdapter;
    private Group<SubjectGuidanceVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_left_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (subjectGuidanceItemAdapter == null) {
            subjectGuidanceItemAdapter = new SubjectGuidanceItemAdapter(getActivity());
        }
        return subjectGuidanceItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if (group == null) {
            group = new Group<SubjectGuidanceVo>();
            // Adds ten default SubjectGuidanceVo entries so the list has rows before any response;
            // the first successful page 1 load clears them.
            loadData();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 14;
    }


    private void loadData() {
        for (int i = 0; i < 10; i++) {
            group.add(new SubjectGuidanceVo());
        }
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Sends the tapped entry to the SUBJECT_DETAIL screen, using the list position as the
        // group index.
        jumpToFragment(FragmentType.SUBJECT_DETAIL.getCode(), group.get(position));
    }
}
