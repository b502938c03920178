/*
 * Collects a six-digit password through a popup keypad and shows each digit in one of six text
 * slots on the fragment's screen. Tapping any slot opens the keypad and clears earlier input;
 * digit keys fill the slots left to right and the delete key empties the last filled one. A single
 * click listener serves both the keypad keys and the slots, and all of them share the currentIndex
 * counter. When the sixth digit lands, the joined digits go to the registered InputEndListener and
 * the keypad closes.
 */
package com.fy.aixuewen.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.utils.PopupWindowTool;

/**
 * @className PayPasswordView
 * @description 支付密码view
 */
public class PayPasswordView {

    /**
     * Holds exactly six slots, in the order they are filled.
     */
    private TextView[] tvList;
    /**
     * Index of the last filled slot, from -1 (none filled) to 5; the next digit goes to
     * currentIndex + 1.
     */
    private int currentIndex = -1;    //用于记录操作位置

    private InputEndListener inputEndListener;

    private PopupWindow mPwKeyborad;
    private BaseFragment mBaseFragment;


    /**
     * The keypad is built before the slots are looked up, and both register onClickListener, which
     * is already set here because field initializers run before the constructor body.
     */
    public PayPasswordView(BaseFragment baseFragment) {
        this.mBaseFragment = baseFragment;
        initKeyBorad(baseFragment);
        initView(baseFragment);
    }

    /**
     * 初始化键盘
     */
    private void initKeyBorad(BaseFragment baseFragment) {
        // The layout is inflated with no parent because it becomes the content of a standalone
        // popup.
        View inflate = LayoutInflater.from(baseFragment.getContext()).inflate(R.layout.layout_paypassword_keyboard, null);
        inflate.findViewById(R.id.tv_keys0).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys1).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys2).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys3).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys4).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys5).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys6).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys7).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys8).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys9).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_keys_del).setOnClickListener(onClickListener);
        mPwKeyborad = PopupWindowTool.getPopupWindow(inflate);
        // Closing the keypad by any route resets the counter but leaves the slot text as it is.
        mPwKeyborad.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                currentIndex = -1;
            }
        });
    }

    /**
     * 初始化
     */
    private void initView(BaseFragment baseFragment) {
        // The fragment's view must contain layout_pay_password holding six TextView slots, or
        // these lookups and casts fail.
        View viewById = baseFragment.findViewById(R.id.layout_pay_password);
        tvList = new TextView[6];
        tvList[0] = (TextView) viewById.findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) viewById.findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) viewById.findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) viewById.findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) viewById.findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) viewById.findViewById(R.id.tv_pass6);
        tvList[0].setOnClickListener(onClickListener);
        tvList[1].setOnClickListener(onClickListener);
        tvList[2].setOnClickListener(onClickListener);
        tvList[3].setOnClickListener(onClickListener);
        tvList[4].setOnClickListener(onClickListener);
        tvList[5].setOnClickListener(onClickListener);
    }

    /**
     * 显示输入密码界面
     */
    public void show() {
        // The guard avoids showing the popup a second time while it is open; it is anchored at the
        // bottom of the window through common_head_view.
        if (mPwKeyborad != null && !mPwKeyborad.isShowing()) {
            mPwKeyborad.showAtLocation(mBaseFragment.findViewById(R.id.common_head_view), Gravity.BOTTOM, 0, 0);
        }
        // Clearing happens even when the keypad was already open, so every tap on a slot starts
        // entry over from the first slot.
        clearText();
        currentIndex = -1;
    }

    /**
     * 清除已经输入的密码
     */
    public void clearText() {
        for (int i = 0; i < tvList.length; i++) {
            tvList[i].setText("");
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed here are ignored.
            switch (v.getId()) {
                //输入密码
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
                case R.id.tv_keys_del://删除一位
                    delPayText();
                    break;
                case R.id.tv_pass1:
                case R.id.tv_pass2:
                case R.id.tv_pass3:
                case R.id.tv_pass4:
                case R.id.tv_pass5:
                case R.id.tv_pass6:
                    show();
                    break;
            }
        }
    };

    /**
     * 为输入的密码赋值
     */
    private void setPayText(String s) {
        // The counter advances before writing: after keys 1, 2 and 3, currentIndex goes -1, 0, 1,
        // 2 and slots 0 to 2 show "1", "2" and "3".
        currentIndex++;
        tvList[currentIndex].setText(s);
        // The listener runs while the keypad is still open, and it receives all six digits because
        // the last slot was just written.
        if (currentIndex == 5) {
            if (inputEndListener != null) {
                inputEndListener.inputEnd(getPayPassword());
            }
            //取消输入框状态
            if (mPwKeyborad != null && mPwKeyborad.isShowing()) {
                mPwKeyborad.dismiss();
            }
            currentIndex = -1;
        }
    }

    /**
     * 删除一位数字信息
     */
    private void delPayText() {
        // At -1 nothing is filled, so delete does nothing. From index 2, the third slot is emptied
        // and the index drops to 1.
        if (currentIndex != -1) {
            tvList[currentIndex].setText("");
            currentIndex--;
        }
    }

    /**
     * 获得已经输入的密码
     */
    public String getPayPassword() {
        // Joins all six slots in order, with empty slots adding nothing, so three entered digits
        // give "123".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tvList.length; i++) {
            String text = tvList[i].getText().toString();
            sb.append(text);
        }
        return sb.toString().trim();
    }

    /**
     * 输入密码结束监听器
     */
    public void setInputEndListener(InputEndListener inputEndListener) {
        this.inputEndListener = inputEndListener;
    }


    /**
     * Called once, after the sixth digit is entered, with the six-character password.
     */
    public interface InputEndListener {
        void inputEnd(String passWordStr);
    }
}
