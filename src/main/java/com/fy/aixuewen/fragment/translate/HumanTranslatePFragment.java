/*
 * Hosts the human-translation entry screen, where the user picks a target language, types text and
 * submits it. A language pick, either from a row in the selection dialog or from one of the
 * tv1–tv4 views, is written to NgPreferences and shown on the button. The tv1–tv4 views reach this
 * fragment's onClick because the fragment is passed to the dialog as its click listener.
 * Submitting non-empty text sends it under the "content" key to TRANSLATE_HUMAN, or sends the user
 * to USERLOGIN when no user is logged in. Users whose teacher certification equals 2 also get the
 * tv_fyzq link to TRANSLATE_HUMAN_ORDER_LIST.
 */
package com.fy.aixuewen.fragment.translate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.LanguageHelper;
import com.fy.aixuewen.utils.DialogTools;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.user.UserInfo;

/**
 * 描述：人工翻译主页面
 */

public class HumanTranslatePFragment extends BaseFragment implements View.OnClickListener {

    private Button mBtnLanguages;
    private EditText mEtContent;
    /**
     * Loaded once in initView. When it is null, the language button does nothing.
     */
    private BaiduTranslateLanguage translateLanguage;
    private DialogTools dialogTools;

    @Override
    protected int getLayoutID() {
        return R.layout.hunam_translate_p_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        dialogTools = new DialogTools();
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getActivity());
        mBtnLanguages = (Button) findViewById(R.id.btn_target_language);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnLanguages.setOnClickListener(this);
        findViewById(R.id.btn_fanyi).setOnClickListener(this);

        UserInfo userInfo = getUserManager().getUserInfo();
        // Only users with certification value 2 get the tv_fyzq view shown, with a listener set
        // here. For everyone else it keeps its layout visibility.
        if(userInfo != null && userInfo.getTeacherCertification() == 2) {
            View bottomView = findViewById(R.id.tv_fyzq);
            bottomView.setOnClickListener(this);
            bottomView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_target_language:
                if (translateLanguage != null) {
                    // The fragment itself is the dialog's click listener, so the tv1–tv4 views
                    // inside the dialog are handled by the cases below. The item listener handles
                    // rows of the names list.
                    dialogTools.showSelectLanguageDialog(getContext(), translateLanguage.toNamesArray(), this,
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes getList() directly. This relies on
                                    // toNamesArray() listing the names in the same order as
                                    // getList().
                                    String name = translateLanguage.getList().get(position).getName();
                                    NgPreferences.getInstance(getContext()).setInteTranslate(name);
                                    mBtnLanguages.setText(name);
                                    dialogTools.dimissSelectLanguageDialog();
                                }
                            });
                }
                break;
            //翻译
            case R.id.btn_fanyi:
                String content = mEtContent.getText().toString();
                if (StringTool.isEmpty(content))
                    showToast("请输入翻译内容");
                else {
                    // The login check happens only after the empty-text check. An empty field
                    // shows the toast even for a logged-out user.
                    UserInfo userInfo = getUserManager().getUserInfo();
                    if(userInfo == null) {
                        jumpToFragment(FragmentType.USERLOGIN.getCode());
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content);
                        jumpToFragment(FragmentType.TRANSLATE_HUMAN.getCode(), bundle);
                    }
                }
                break;
            case R.id.tv1:
            case R.id.tv2:
            case R.id.tv3:
            case R.id.tv4:
                // Each of these views is a TextView whose text is a language name. It is stored
                // and shown exactly as a list pick would be.
                String nameT = ((TextView) v).getText().toString();
                NgPreferences.getInstance(getContext()).setInteTranslate(nameT);
                mBtnLanguages.setText(nameT);
                dialogTools.dimissSelectLanguageDialog();
                break;

            case R.id.tv_fyzq:
                jumpToFragment(FragmentType.TRANSLATE_HUMAN_ORDER_LIST.getCode());
                break;
            case R.id.tv_order_info:
                jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_LIST.getCode());
                break;
        }
    }
}
