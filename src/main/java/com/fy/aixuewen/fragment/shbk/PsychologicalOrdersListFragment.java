/*
 * Shows a pull-to-refresh list of psychological counseling orders and opens the counseling
 * activity for a tapped order. The base class gets its adapter, backing group and list request id
 * through the overridden hooks. The group is created on first request and then kept, so
 * clickListItem reads orders from the same instance that backs the list. The header's left button
 * closes the host activity and its right button opens the counseling info screen.
 */
package com.fy.aixuewen.fragment.shbk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.CounselingInfoActivity;
import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalOrdersAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.valsavel.libutils.entry.Group;

public class PsychologicalOrdersListFragment extends PullRefreshFragment implements View.OnClickListener {

    /**
     * Created on the first getListAdapter call and reused afterwards, so the list always gets one
     * adapter instance.
     */
    private LegalOrdersAdapter<PsychologicalCounselingOrdersVo> legalOrdersAdapter;

    private Group<PsychologicalCounselingOrdersVo> group;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_head_pull_refresh;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("心理咨询");
        setLeftView(this);

        setRightView("发布", this);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (legalOrdersAdapter == null) {
            legalOrdersAdapter = new LegalOrdersAdapter(getContext());
        }
        return legalOrdersAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        // Only the first call creates the group and calls loadData; later calls return the same
        // instance.
        if (group == null) {
            group = new Group<>();
            loadData();
        }
        return group;
    }

    private void loadData() {
    }

    @Override
    protected int getListRequestId() {
        return 86;
    }


    @Override
    public void onClick(View v) {
        // Both header buttons registered in initView share this listener; clicks from any other
        // view match no case and do nothing.
        switch (v.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                jumpToActivity(CounselingInfoActivity.class, true);
                break;
        }
    }

    @Override
    protected void clickListItem(int position) {
        // position indexes into the group that backs the list, so it must be below the group's
        // size.
        PsychologicalCounselingOrdersVo legalServiceOrdersVo = group.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(), legalServiceOrdersVo.getCounselingId());
        bundle.putString(ZixunLegalFragment.Parms.USER_ID.getValue(), legalServiceOrdersVo.getCustomerId());
        bundle.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(), legalServiceOrdersVo.getCounselingOrderId());
        // URL_ID 87, ORDER_TYPE 1 and an editable flag are the same fixed values the pay fragment
        // sets after a successful payment, so the counseling activity opens an order the same way
        // from both paths.
        bundle.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 87);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 1);
        bundle.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), true);
        bundle.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), legalServiceOrdersVo);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), legalServiceOrdersVo.getOrder_status());

        startActivityForResult(new Intent(getContext(), ZixunActivity.class).putExtras(bundle), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
