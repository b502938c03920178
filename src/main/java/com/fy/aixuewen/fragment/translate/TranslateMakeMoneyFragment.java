/*
 * Declares a pull-to-refresh fragment that gives its base class a null adapter, a null data group
 * and request id 0.
 */
package com.fy.aixuewen.fragment.translate;

import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.valsavel.libutils.entry.Group;

public class TranslateMakeMoneyFragment extends PullRefreshFragment {
    @Override
    protected BaseGroupAdapter getListAdapter() {
        return null;
    }

    @Override
    protected Group getAdapterGroup() {
        return null;
    }

    @Override
    protected int getListRequestId() {
        return 0;
    }
}
