/*
 * Lists the teacher's own translation offerings under request id 55, with a back control and an
 * add button that opens TeacherAddTranslateFragment through fragmentAdd. The initView flag makes
 * the first initViewData after a view build skip the pull-down refresh. Any later initViewData
 * call triggers pullDownToRefresh.
 */
package com.fy.aixuewen.fragment.translate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.HumanTranslateAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;
import com.valsavel.libutils.entry.Group;

public class TeacherMyTranslateListFragment extends PullRefreshFragment {
    private Group<ProvideTranslateVo> group;
    private HumanTranslateAdapter humanTranslateAdapter;
    /**
     * Set true at the end of initView and cleared by the next initViewData.
     */
    private boolean initView = false;

    @Override
    protected int getLayoutID() {
        return R.layout.teacher_my_ztkt_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle(R.string.suishenfanyi, R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        ((Button) findViewById(R.id.btn_add)).setText("发布随身翻译");
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentAdd(new TeacherAddTranslateFragment(), TeacherMyTranslateListFragment.this);
            }
        });
        initView = true;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(humanTranslateAdapter == null)
            humanTranslateAdapter = new HumanTranslateAdapter(getActivity());
        return humanTranslateAdapter;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Example: initView followed by initViewData gives no refresh. A second initViewData
        // without a new initView refreshes the list.
        if(!initView)
            pullDownToRefresh();
        initView = false;
    }

    @Override
    protected Group getAdapterGroup() {
        // Created on first request and reused afterwards.
        if(group == null)
            group = new Group<>();
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 55;
    }
}
