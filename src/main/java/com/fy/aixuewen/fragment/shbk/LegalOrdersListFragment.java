/*
 * Lists legal-service orders under a "法务咨询" header in a pull-to-refresh list loaded with request
 * id 83. The header's left button closes the activity and the right button ("发布") opens
 * LegalServiceInfoActivity. Tapping an order opens ZixunActivity for result with request code
 * 1000. It passes the order's ids, the order itself and its status under the keys defined by
 * ZixunLegalFragment.Parms.
 */
package com.fy.aixuewen.fragment.shbk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.LegalServiceInfoActivity;
import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalOrdersAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.valsavel.libutils.entry.Group;

public class LegalOrdersListFragment extends PullRefreshFragment implements
        View.OnClickListener {
    private LegalOrdersAdapter<LegalServiceOrdersVo> legalOrdersAdapter;
    private Group<LegalServiceOrdersVo> group;
    private boolean isFirstLoad;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_head_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        setHeadTitle("法务咨询");
        setLeftView(this);
        setRightView("发布", this);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (legalOrdersAdapter == null) {
            legalOrdersAdapter = new LegalOrdersAdapter<LegalServiceOrdersVo>(getContext());
        }

        return legalOrdersAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // The group is created on the first call and reused afterwards, with loadData run only at
        // creation.
        if (group == null) {
            group = new Group<LegalServiceOrdersVo>();
            loadData();
        }

        return group;
    }

    @Override
    protected int getListRequestId() {
        return 83;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                jumpToActivity(LegalServiceInfoActivity.class, true);
                break;
        }
    }

    @Override
    protected void clickListItem(int position) {
        LegalServiceOrdersVo legalServiceOrdersVo = group.get(position);

        Bundle bundle = new Bundle();
        // The info, user and order ids come from the order's legal service id, customer id and
        // order id.
        bundle.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(),
                legalServiceOrdersVo.getLegalServiceId());
        bundle.putString(ZixunLegalFragment.Parms.USER_ID.getValue(),
                legalServiceOrdersVo.getCustomerId());
        bundle.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(),
                legalServiceOrdersVo.getLegalServiceOrderId());
        // URL_ID is fixed at 78, ORDER_TYPE at 0 and ORDER_EDIT at true; only ORDER_STATE varies,
        // taken from the order's status.
        bundle.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 78);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 0);
        bundle.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), true);
        bundle.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), legalServiceOrdersVo);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), legalServiceOrdersVo.getOrder_status());

        startActivityForResult(new Intent(getContext(), ZixunActivity.class)
                .putExtras(bundle), 1000);
    }

    private void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
