/*
 * Lets the user edit a block of text and hands it back to the launching activity. Arguments may
 * carry the initial "content" and a "title". The left header button closes the screen without a
 * result. The right button, labelled 完成, hides the keyboard and returns the trimmed text under the
 * same "content" key through FragmentContentActivity.
 */
package com.fy.aixuewen.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.FragmentContentActivity;
import com.fy.aixuewen.fragment.BaseFragment;

/**
 * 文本输入
 */
public class BigEditTextFragment extends BaseFragment implements View.OnClickListener {

    private EditText editText;

    @Override
    protected int getLayoutID() {
        return R.layout.big_edittext_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater view) {
        setLeftView(this);
        setRightView("完成", this);
        editText = (EditText) findViewById(R.id.et_content);
        // With no arguments at all, neither branch runs, so no title is set, not even the default.
        if (getArguments() != null) {
            String content = getArguments().getString("content");
            if (content != null) {
                editText.setText(content);
            }
            String title = getArguments().getString("title");
            if (title != null) {
                setHeadTitle(title);
            } else {
                setHeadTitle("输入文本");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                done();
                break;
        }
    }

    /**
     * Assumes the host is a FragmentContentActivity, since the cast fails otherwise. Because of
     * the trim, text made only of spaces comes back as an empty string.
     */
    void done() {
        InputMethodManager localInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(
                    editText.getApplicationWindowToken(), 0);
        }
        String contentStr = editText.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("content", contentStr);
        ((FragmentContentActivity) getActivity()).doFinishForResult(data);
    }

}
