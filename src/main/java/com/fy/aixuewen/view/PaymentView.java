/*
 * Shows a popup at the bottom of the screen with two pages: an order summary with the amount and a
 * confirm button, and a six-digit pay-password keypad. showPayView builds both pages, stores the
 * fragment and resets the entry index. It must run before any keypad input or getPayPassword call,
 * because it is what fills tvList. Every keypad tap goes through one shared listener into
 * setPayText or delPayText, which move currentIndex across the six digit boxes. When the sixth
 * digit is entered, the registered callback receives the joined password. Page switches go through
 * the popup's content view, cast to ContentViewPager.
 */
package com.fy.aixuewen.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.utils.PopupWindowTool;
import com.valsavel.libutils.user.AccountVo;
import com.valsavel.libview.viewpage.ContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class PaymentView {
    private PopupWindow mPwPayment;
    private BaseFragment baseFragment;
    /**
     * Index of the last filled digit box, or -1 when none is filled; setPayText and delPayText
     * keep it within -1..5.
     */
    private  int currentIndex=-1;
    /**
     * The six digit boxes, filled by createPayKeyBoradView on each showPayView call.
     */
    private TextView[] tvList;
    private PaymentFinishCallBack paymentFinishCallBack;
    /**
     * Page 0 is the order view and page 1 is the keypad; the confirm and back buttons switch
     * between these two indices.
     */
    public void showPayView(BaseFragment baseFragment, String orderInfo, String price){
        this.baseFragment=baseFragment;
        currentIndex=-1;
        List<View> viewlist = new ArrayList<>();
        LayoutInflater inlater = LayoutInflater.from(baseFragment.getContext());
        viewlist.add(createOrderInfoView(baseFragment,inlater,orderInfo,price));
        viewlist.add(createPayKeyBoradView(baseFragment.getUserManager().getAccountVo(),inlater));
        mPwPayment=PopupWindowTool.getViewPagePopupWindow(baseFragment.getContext(),viewlist);
        // Closing by any path, including the close button and the password link, restores the full
        // background opacity that is dimmed below.
        mPwPayment.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                baseFragment.backgroundAlpha(1);
            }
        });
        // The anchor view only supplies the window; Gravity.BOTTOM with zero offsets puts the
        // popup at the bottom of the screen.
        mPwPayment.showAtLocation(baseFragment.findViewById(R.id.common_head_view), Gravity.BOTTOM, 0, 0);
        baseFragment.backgroundAlpha(0.6f);
    }
    /**
     * Does nothing when no popup has been built yet or when it is already hidden.
     */
    public void dismiss(){
        if (mPwPayment != null && mPwPayment.isShowing()) {
            mPwPayment.dismiss();
        }
    }

    /**
     * Builds page 0. Its header's left button closes the popup, and the amount is shown as the
     * price followed by the unit string. The confirm button moves the pager to page 1.
     */
    @SuppressLint("StringFormatMatches")
    private View createOrderInfoView(final BaseFragment baseFragment, LayoutInflater inlater, String orderInfo, String price){
        View view1 = inlater.inflate(R.layout.pay_order_details_layout, null);
        TextView title = (TextView) view1.findViewById(R.id.common_head_view).findViewById(R.id.common_head_title_tv);
        title.setText(baseFragment.getString(R.string.order_info));
        view1.findViewById(R.id.common_head_view).findViewById(R.id.common_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPwPayment != null && mPwPayment.isShowing()) {
                    mPwPayment.dismiss();
                }
            }
        });
        ((TextView) view1.findViewById(R.id.tv_pay_amount)).setText(price+baseFragment.getString(R.string.unit));
        view1.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入输入密码
                if (mPwPayment != null && mPwPayment.isShowing()) {
                    ((ContentViewPager)mPwPayment.getContentView()).setCurrentItem(1);
                }
            }
        });
        ((TextView) view1.findViewById(R.id.tv_order_info)).setText(orderInfo);
        return view1;
    }
    /**
     * One listener serves all eleven keypad keys and the password link. The link closes the popup
     * first, then opens the set-pay-password screen with that code passed under "module". It reads
     * the baseFragment field, so it depends on showPayView having run.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_keys1:
                    setPayText("1");
                    break;
                case R.id.tv_keys2:
                    setPayText("2");
                    break;
                case R.id.tv_keys3:
                    setPayText("3");
                    break;
                case R.id.tv_keys4:
                    setPayText("4");
                    break;
                case R.id.tv_keys5:
                    setPayText("5");
                    break;
                case R.id.tv_keys6:
                    setPayText("6");
                    break;
                case R.id.tv_keys7:
                    setPayText("7");
                    break;
                case R.id.tv_keys8:
                    setPayText("8");
                    break;
                case R.id.tv_keys9:
                    setPayText("9");
                    break;
                case R.id.tv_keys0:
                    setPayText("0");
                    break;
                case R.id.tv_keys_del:
                    delPayText();
                    break;
                case R.id.tv_forget_password:
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("module", FragmentType.SET_PAY_PASSWORD.getCode());
                    baseFragment.jumpToFragment(FragmentType.SET_PAY_PASSWORD.getCode(), bundle);
                    break;
            }
        }
    };
    /**
     * Builds page 1. Its back button returns to page 0, and the password link reads
     * forgot-password when the account already has a pay password and set-password otherwise.
     */
    private View createPayKeyBoradView(AccountVo accountVo, LayoutInflater inflater){
        View layout = inflater.inflate(R.layout.pay_layout, null);
        layout.findViewById(R.id.common_head_view).findViewById(R.id.common_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPwPayment != null && mPwPayment.isShowing()) {
                    ((ContentViewPager)mPwPayment.getContentView()).setCurrentItem(0);
                }
            }
        });
        TextView textView= (TextView) layout.findViewById(R.id.common_head_view).findViewById(R.id.common_head_title_tv);
        textView.setText(R.string.pay);
        View content=layout.findViewById(R.id.layout_paypassword_keyboard);
        // With no account, the link keeps its layout text and gets no click listener.
        if(accountVo!=null){
            if(accountVo.getSetPayPassword()){
                ((TextView)layout.findViewById(R.id.tv_forget_password)).setText("忘记密码");
            }else {
                ((TextView)layout.findViewById(R.id.tv_forget_password)).setText("设置密码");
            }
            ((TextView)layout.findViewById(R.id.tv_forget_password)).setOnClickListener(onClickListener);
        }
        content.findViewById(R.id.tv_keys0).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys1).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys2).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys3).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys4).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys5).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys6).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys7).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys8).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys9).setOnClickListener(onClickListener);
        content.findViewById(R.id.tv_keys_del).setOnClickListener(onClickListener);
        View view=layout.findViewById(R.id.layout_pay_password);
        // Replaced on every showPayView call, so getPayPassword reads the boxes of the newest
        // popup.
        tvList=new TextView[6];
        tvList[0]=(TextView) view.findViewById(R.id.tv_pass1);
        tvList[1]=(TextView) view.findViewById(R.id.tv_pass2);
        tvList[2]=(TextView) view.findViewById(R.id.tv_pass3);
        tvList[3]=(TextView) view.findViewById(R.id.tv_pass4);
        tvList[4]=(TextView) view.findViewById(R.id.tv_pass5);
        tvList[5]=(TextView) view.findViewById(R.id.tv_pass6);
        return layout;
    }
    /**
     * Advances first and then writes, so the first digit goes into box 0. On the sixth digit
     * (index 5), the callback gets the full password and the index returns to -1. The boxes keep
     * their digits, so the next key overwrites box 0. Example: keys 1,2,3,4,5,6 deliver "123456".
     */
    private void setPayText(String password){
        currentIndex++;
        tvList[currentIndex].setText(password);
        if(currentIndex==5){
            if(paymentFinishCallBack!=null){
                paymentFinishCallBack.inputFinish(getPayPassword());
            }
            currentIndex=-1;
        }

    }
    /**
     * Clears the last filled box and steps back one; at -1 there is nothing to delete.
     */
    private void delPayText(){
        if(currentIndex!=-1){
            tvList[currentIndex].setText("");
            currentIndex--;
        }
    }
    /**
     * Joins the six box texts in order and trims the result; empty boxes add nothing, so after
     * keys 1,2,3 it returns "123". It throws if called before showPayView, because tvList is still
     * null.
     */
    public String getPayPassword(){
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<tvList.length;i++){
            sb.append(tvList[i].getText().toString());
        }
        return sb.toString().trim();
    }
    /**
     * Receives the six-digit password from setPayText once the last box is filled.
     */
    public interface  PaymentFinishCallBack{
        void inputFinish(String password);
    }

    public PaymentFinishCallBack getPaymentFinishCallBack() {
        return paymentFinishCallBack;
    }

    /**
     * Optional; with none set, a completed entry only resets the index.
     */
    public void setPaymentFinishCallBack(PaymentFinishCallBack paymentFinishCallBack) {
        this.paymentFinishCallBack = paymentFinishCallBack;
    }
}
