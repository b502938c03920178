/*
 * Collects feedback text and first checks that the content box is not empty. It then shows a
 * "submitting" progress message for one second, hides it and closes the fragment. The header's
 * back button closes the fragment directly.
 */
package com.fy.aixuewen.fragment.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.valsavel.libutils.StringTool;

/**
 * 反馈
 */

public class FeedbackFragment extends BaseFragment {
    @Override
    protected int getLayoutID() {
        return R.layout.feedback_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.feedback);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (check()) {
                    startProgressBar(null, "正在提交...");
                    // The 1000 ms post keeps the progress message up for a second. stopProgressBar
                    // runs before fragmentExit so the indicator is hidden before the fragment
                    // goes.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressBar();
                            fragmentExit();
                        }
                    }, 1000);
                }
            }
        });
    }

    private boolean check(){
        EditText et_content = (EditText)findViewById(R.id.et_content);
        EditText et_address = (EditText)findViewById(R.id.et_address);
        // An empty content box shows a toast and returns false, so the click handler does nothing
        // further.
        if(StringTool.isEmpty(et_content.getText().toString())){
            showToast("请输入反馈意见");
            return false;
        }
        return true;
    }
}
