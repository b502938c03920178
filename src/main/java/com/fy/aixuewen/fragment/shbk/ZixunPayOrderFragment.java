/*
 * Payment screen for one legal consultation. It shows the lawyer's name, level and rating from the
 * LegalServiceVo passed in the Bundle and hands the price to the parent through setRewardInfo.
 * When the parent reports the entered password, it sends the price, the password and a new
 * LegalServiceOrdersVo built from the service. On success it opens ZixunActivity as the owner of a
 * legal order, using a Bundle keyed by ZixunLegalFragment.Parms, and then closes this activity.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.http.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class ZixunPayOrderFragment extends OrderPayEntranceFragment {

    /**
     * Level names indexed by level, five entries filled by the constructor, so level 0 shows the
     * first name.
     */
    private List<String> levelList = new ArrayList<>();
    private LegalServiceVo legalServiceVo;

    public ZixunPayOrderFragment() {
        levelList.add("助力律师");
        levelList.add("一级律师");
        levelList.add("二级律师");
        levelList.add("三级律师");
        levelList.add("四级律师");
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("订单详情");
        setLeftView(parentClickListener);

        Bundle arg = getArguments();
        if (arg != null) {

            // inputPasswordFinish reads this same field when building the order.
            legalServiceVo = (LegalServiceVo) arg.getSerializable("obj");

            ((TextView) findViewById(R.id.tv_type)).setText(legalServiceVo.getLaywerName());
            ((TextView) findViewById(R.id.tv_grade)).setText(levelList.get(legalServiceVo.getLevel()));
            ((TextView) findViewById(R.id.tv_grade_subject)).setText(legalServiceVo.getLaywerEvaluate() + "分");

            setRewardInfo(legalServiceVo.getPrice());
        }
    }

    @Override
    protected void inputPasswordFinish(String password) {
        startProgressBar(null, null);
        // The order object is built before the request and sent with it; on success its ids and
        // status fill the next screen's Bundle.
        final LegalServiceOrdersVo legalServiceOrdersVo = new LegalServiceOrdersVo(legalServiceVo);
        getNetHelper().reqNet(79, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {

                stopProgressBar();
                Bundle arg = new Bundle();
                arg.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(), legalServiceOrdersVo.getLegalServiceId());
                arg.putString(ZixunLegalFragment.Parms.USER_ID.getValue(), legalServiceOrdersVo.getCustomerId());
                arg.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(), legalServiceOrdersVo.getLegalServiceOrderId());
                // 78 becomes ZixunLegalFragment's urlId for sending messages; ORDER_TYPE 0 marks a
                // legal order, and ORDER_EDIT true selects the owner header.
                arg.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 78);
                arg.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 0);
                arg.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), true);
                arg.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), legalServiceOrdersVo);
                arg.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), legalServiceOrdersVo.getOrder_status());
                jumpToActivity(ZixunActivity.class, arg, false);
                finishActivity();
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        }, new Object[]{legalServiceVo.getPrice(), password, legalServiceOrdersVo});
    }

    @Override
    protected String orderTitle() {
        return "咨询";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.zixun_pay_legal_fragment_layout;
    }

}
