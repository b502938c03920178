/*
 * Lists psychological counseling orders (PsychologicalCounselingOrdersVo) with pull to refresh
 * under request id 90. They are shown through a LegalOrdersAdapter typed to that order class.
 * Tapping a row packs the order's ids, its state and the order itself under ZixunLegalFragment's
 * parameter keys, then starts ZixunActivity for a result with request code 1000.
 */
package com.fy.aixuewen.fragment.shbk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalOrdersAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.valsavel.libutils.entry.Group;

public class OtherCounselingInfoList extends PullRefreshFragment{

    /**
     * Created in getAdapterGroup() on its first call and returned unchanged afterwards.
     * clickListItem reads rows from it by position.
     */
    private Group<PsychologicalCounselingOrdersVo> group;
    private LegalOrdersAdapter<PsychologicalCounselingOrdersVo> legalOrdersAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(legalOrdersAdapter==null){
            // A single adapter instance is kept, so the base and this class always refer to the
            // same one.
            legalOrdersAdapter=new LegalOrdersAdapter<PsychologicalCounselingOrdersVo>(getContext());
        }
        return legalOrdersAdapter;
    }

    @Override
    protected Group getAdapterGroup() {
        if(group==null){
            group = new Group<>();
            loadData();
        }
        return group;
    }

    @Override
    protected int getListRequestId() {
        return 90;
    }

    @Override
    protected void clickListItem(int position) {
        PsychologicalCounselingOrdersVo legalServiceOrdersVo = group.get(position);
        Bundle bundle = new Bundle();
        // The counseling id, customer id and counseling order id fill the generic INFO_ID, USER_ID
        // and ORDER_ID keys. This lets the order screen read both order kinds the same way.
        bundle.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(), legalServiceOrdersVo.getCounselingId());
        bundle.putString(ZixunLegalFragment.Parms.USER_ID.getValue(), legalServiceOrdersVo.getCustomerId());
        bundle.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(), legalServiceOrdersVo.getCounselingOrderId());
        // These fixed values differ from the legal-service list, which passes URL id 78 and order
        // type 0. In the bundle, they are what set the two order kinds apart. ORDER_EDIT is false
        // in both lists.
        bundle.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 87);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 1);
        bundle.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), false);
        bundle.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), legalServiceOrdersVo);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), legalServiceOrdersVo.getOrder_status());
        startActivityForResult(new Intent(getContext(),ZixunActivity.class).putExtras(bundle),1000);
    }

    private void loadData(){
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
