/*
 * Base for order screens that end in a payment step. Subclasses supply a layout that contains the
 * shared bottom bar, call setRewardInfo to show the price, and implement orderTitle and
 * inputPasswordFinish. Clicking the pay button opens a PaymentView with the title and the current
 * reward. The entered password is then handed to inputPasswordFinish, and subclasses can close the
 * view with dismissPaymentView.
 */
package com.fy.aixuewen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.view.PaymentView;

public abstract class OrderPayEntranceFragment extends BaseFragment {

    private CheckBox mRbWx;
    private CheckBox mRbZfb;
    private CheckBox mRbYue;
    private View mBottomView;

    private Integer mPayType = 1;
    /**
     * Starts at 0, so the payment view shows 0 if setRewardInfo was never called.
     */
    private Long mReward = 0L;

    protected PaymentView paymentView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(LayoutInflater inflater) {

        mBottomView = findViewById(R.id.layout_order_pay_entrance);
        mBottomView.findViewById(R.id.btn_pay).setOnClickListener(parentClickListener);
    }

    /**
     * Protected so subclasses can attach it to their own views; it also handles common_head_left
     * by leaving the fragment.
     */
    protected View.OnClickListener parentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.common_head_left:
                    fragmentExit();
                    break;
                case R.id.btn_pay:
                    showPaymentView();
                    break;

            }

        }
    };

    private void showPaymentView(){
        // A new view is built on every click and replaces the previous reference, so
        // dismissPaymentView closes only the latest one.
        paymentView = new PaymentView();
        paymentView.setPaymentFinishCallBack(new PaymentView.PaymentFinishCallBack() {
            @Override
            public void inputFinish(String password) {
                inputPasswordFinish(password);
            }
        });

        paymentView.showPayView(this,orderTitle(), String.valueOf(mReward));
    }

    protected void dismissPaymentView(){
        if(paymentView != null){
            paymentView.dismiss();
        }
    }

    protected abstract String orderTitle();

    protected abstract void inputPasswordFinish(String password);



    /**
     * Must run after initView because it reads mBottomView. For example, setRewardInfo(50L) shows
     * 50 in tv_order_price, and the next pay click passes "50" to the view.
     */
    protected void setRewardInfo(Long reward){
        mReward = reward;
        ((TextView)mBottomView.findViewById(R.id.tv_order_price)).setText(String.valueOf(reward));
    }
}
