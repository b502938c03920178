/*
 * Shows ProvideTranslateVo items in a pull-to-refresh list through LanguageTeacherItemAdapter,
 * under list request id 18.
 */
package com.fy.aixuewen.fragment.translate;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LanguageTeacherItemAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;
import com.valsavel.libutils.entry.Group;

public class LanguageTeacherFragment extends PullRefreshFragment {
    private Group<ProvideTranslateVo> group;
    private LanguageTeacherItemAdapter languageItemAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_left_pull_refresh;
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        // Built once and reused on later calls.
        if(languageItemAdapter == null)
            languageItemAdapter = new LanguageTeacherItemAdapter(getActivity());
        return languageItemAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // Created lazily on first request and immediately filled with ten default-constructed
        // ProvideTranslateVo objects. Later calls return the same group without refilling it.
        if(group == null) {
            group = new Group<>();
            loadData();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 18;
    }

    private void loadData() {
        for(int i = 0; i < 10; i++) {
            group.add(new ProvideTranslateVo());
        }
    }
}
