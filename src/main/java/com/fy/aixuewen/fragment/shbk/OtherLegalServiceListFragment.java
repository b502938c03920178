/*
 * Lists legal service orders with pull to refresh under request id 91, through a
 * LegalOrdersAdapter typed to LegalServiceOrdersVo. Tapping a row starts ZixunActivity with
 * request code 1000, passing the order's service, customer and order ids, URL id 78, order type 0,
 * editing off, and the order state. When that activity returns RESULT_OK for code 1000, the list
 * reloads through pullDownToRefresh().
 */
package com.fy.aixuewen.fragment.shbk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.LegalOrdersAdapter;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.valsavel.libutils.entry.Group;

public class OtherLegalServiceListFragment extends PullRefreshFragment{

    /**
     * Built on first access in getAdapterGroup(). The base fills this same instance, which is why
     * clickListItem can fetch rows from it by position.
     */
    private Group<LegalServiceOrdersVo> group;
    private LegalOrdersAdapter<LegalServiceOrdersVo> legalOrdersAdapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if(legalOrdersAdapter==null){
            legalOrdersAdapter=new LegalOrdersAdapter<LegalServiceOrdersVo>(getContext());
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
        return 91;
    }

    @Override
    protected void clickListItem(int position) {
        // position indexes the Group that getAdapterGroup() handed to the base, so it refers to a
        // row that has already been loaded.
        LegalServiceOrdersVo legalServiceOrdersVo = group.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(), legalServiceOrdersVo.getLegalServiceId());
        bundle.putString(ZixunLegalFragment.Parms.USER_ID.getValue(), legalServiceOrdersVo.getCustomerId());
        bundle.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(), legalServiceOrdersVo.getLegalServiceOrderId());
        bundle.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 78);
        // URL id 78 and order type 0 identify this as a legal-service order. The counseling list
        // sends 87 and 1 under the same keys.
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 0);
        bundle.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), false);
        bundle.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), legalServiceOrdersVo);
        bundle.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), legalServiceOrdersVo.getOrder_status());
        // Request code 1000 is the value onActivityResult below checks for.
        startActivityForResult(new Intent(getContext(),ZixunActivity.class).putExtras(bundle),1000);
    }

    private void loadData(){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Other request codes, or a cancelled result, leave the list as
        // it is, while an OK result for code 1000 reloads the list from the server.
        if(resultCode==Activity.RESULT_OK && requestCode==1000){
            pullDownToRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
