/*
 * Shows the current user's human-translation orders in a titled pull-to-refresh list with a back
 * control, under request id 106. Both a row tap and the adapter's per-row button branch on the
 * order status. Status 0 reopens TRANSLATE_HUMAN with the order's source content under "content".
 * The two handlers differ for the other statuses.
 */
package com.fy.aixuewen.fragment.translate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.adapte.TranslateOrderAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.valsavel.libutils.entry.Group;

public class MyTranslateOrdersFragment extends PullRefreshFragment {

    /**
     * Created eagerly and returned by getAdapterGroup. The adapter and both click handlers index
     * this same list by position.
     */
    private Group<HumanTranslateOrderInfo> mQuestionGroup = new Group<>();
    private TranslateOrderAdapter translateOrderAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.translate_human_order_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle("我的订单");
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
    }

    @Override
    protected BaseGroupAdapter getListAdapter() {
        if (translateOrderAdapter == null) {
            // The customer id is read only once, when the adapter is first built.
            translateOrderAdapter = new TranslateOrderAdapter(getActivity(), getUserManager().getCustomerId());
            translateOrderAdapter.setButtonClickListener(buttonClickListener);
        }
        return translateOrderAdapter;
    }

    @Override
    protected void clickListItem(int position) {
        super.clickListItem(position);
        // Any status other than 0 opens TRANSLATE_MY_ORDERS_PIZHUN with the whole order object.
        HumanTranslateOrderInfo humanTranslateInfo = mQuestionGroup.get(position);
        if (humanTranslateInfo.getStatus() == 0) {
            // Assumes getObj() is non-null for a status-0 order.
            String content = humanTranslateInfo.getObj().getSourceContent();
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            jumpToFragment(FragmentType.TRANSLATE_HUMAN.getCode(), bundle);
        } else {
            jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_PIZHUN.getCode(), humanTranslateInfo);
        }
    }

    @Override
    protected Group getAdapterGroup() {
        return mQuestionGroup;
    }

    @Override
    protected int getListRequestId() {
        return 106;
    }

    private TranslateOrderAdapter.ButtonClickListener buttonClickListener = new TranslateOrderAdapter.ButtonClickListener() {
        @Override
        public void onClick(Integer position) {
            HumanTranslateOrderInfo humanTranslateInfo = mQuestionGroup.get(position);
            if (humanTranslateInfo.getStatus() == 0) {
                String content = humanTranslateInfo.getObj().getSourceContent();
                Bundle bundle = new Bundle();
                bundle.putString("content", content);
                jumpToFragment(FragmentType.TRANSLATE_HUMAN.getCode(), bundle);
            } else if(humanTranslateInfo.getStatus() != 1) { //不可批注状态
                if(humanTranslateInfo.getStatus() == 2) {//点击批注
                    jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_PIZHUN.getCode(), humanTranslateInfo);
                }else if(humanTranslateInfo.getStatus() == 3) {
                    jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_PINGJIA.getCode(), humanTranslateInfo);
                }else if(humanTranslateInfo.getStatus() == 4) {
                    jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_PIZHUN.getCode(), humanTranslateInfo);
                }
            }
        }
    };
}
