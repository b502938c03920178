/*
 * Shows the order details for a psychological counseling entry and places the order once the user
 * enters a payment password. initView reads the entry from the "obj" argument, fills in the
 * doctor's name, level label and rating, and passes its price to setRewardInfo.
 * inputPasswordFinish, which the base payment flow calls, builds an order from that same stored
 * entry and sends request 89 with the price, password and order. On success it opens the
 * counseling activity for the new order and closes this activity. On failure it hides the progress
 * bar and hands the error code to handleException.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ZixunActivity;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.http.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalPayOrderFragment extends OrderPayEntranceFragment {

    private PsychologicalCounselingVo legalServiceVo;

    /**
     * Labels indexed by the entry's level, filled in the constructor: level 0 picks the first
     * label and level 4 the last, so only levels 0 to 4 map to a label.
     */
    private List<String> levelList = new ArrayList<>();

    public PsychologicalPayOrderFragment() {
        levelList.add("助力医生");
        levelList.add("一级医生");
        levelList.add("二级医生");
        levelList.add("三级医生");
        levelList.add("四级医生");
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("订单详情");
        setLeftView(parentClickListener);
        ((TextView) findViewById(R.id.view1)).setText("医生信息");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Kept in a field because inputPasswordFinish later builds the order and reads the
            // price from it, so initView must run first.
            legalServiceVo = (PsychologicalCounselingVo) bundle.getSerializable("obj");
            ((TextView) findViewById(R.id.tv_type)).setText(legalServiceVo.getLaywerName());
            ((TextView) findViewById(R.id.tv_grade)).setText(levelList.get(legalServiceVo.getLevel()));
            ((TextView) findViewById(R.id.tv_grade_subject)).setText(legalServiceVo.getLaywerEvaluate() + "分");
            setRewardInfo(legalServiceVo.getPrice());
        }
    }

    @Override
    protected String orderTitle() {
        return null;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.zixun_pay_legal_fragment_layout;
    }

    @Override
    protected void inputPasswordFinish(String password) {
        // The progress bar stays visible until the success or fail callback stops it.
        startProgressBar(null, null);
        // Declared final so the anonymous callback can read the order's ids and state when it
        // builds the bundle.
        final PsychologicalCounselingOrdersVo psychologicalCounselingOrdersVo = new PsychologicalCounselingOrdersVo(legalServiceVo);
        getNetHelper().reqNet(89, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();

                // The keys and fixed values match those the orders list uses for a tapped order,
                // so the counseling activity receives a new order in the same form as a listed
                // one.
                Bundle bundle = new Bundle();
                bundle.putString(ZixunLegalFragment.Parms.INFO_ID.getValue(), psychologicalCounselingOrdersVo.getCounselingId());
                bundle.putString(ZixunLegalFragment.Parms.USER_ID.getValue(), psychologicalCounselingOrdersVo.getCustomerId());
                bundle.putString(ZixunLegalFragment.Parms.ORDER_ID.getValue(), psychologicalCounselingOrdersVo.getCounselingOrderId());
                bundle.putInt(ZixunLegalFragment.Parms.URL_ID.getValue(), 87);
                bundle.putInt(ZixunLegalFragment.Parms.ORDER_TYPE.getValue(), 1);
                bundle.putBoolean(ZixunLegalFragment.Parms.ORDER_EDIT.getValue(), true);
                bundle.putSerializable(ZixunLegalFragment.Parms.OBJ.getValue(), psychologicalCounselingOrdersVo);
                bundle.putInt(ZixunLegalFragment.Parms.ORDER_STATE.getValue(), psychologicalCounselingOrdersVo.getOrder_status());
                PsychologicalPayOrderFragment.this.jumpToActivity(ZixunActivity.class, bundle, false);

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
        }, legalServiceVo.getPrice(), password, psychologicalCounselingOrdersVo);
    }
}
