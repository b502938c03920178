/*
 * Lets a teacher publish a translation offering: choose a language, enter a price, then tap the
 * header's right action. The selected language is kept as a LanguageValue. It is set either from a
 * dialog row or from one of the tv1–tv4 views, whose name nameToValueObj maps back. startSaveObj
 * builds the request with getReqObj and, only when that is non-null, sends request 56 with "add"
 * and the object. Progress starts in preExecute and stops in both success and fail, and success
 * also exits the fragment.
 */
package com.fy.aixuewen.fragment.translate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.LanguageHelper;
import com.fy.aixuewen.utils.DialogTools;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class TeacherAddTranslateFragment extends BaseFragment implements View.OnClickListener {
    private DialogTools dialogTools;
    private BaiduTranslateLanguage translateLanguage;
    private TextView languageView;
    /**
     * Null until the user picks a language. getReqObj refuses to build a request while it is null.
     */
    private BaiduTranslateLanguage.LanguageValue languageValue;

    @Override
    protected int getLayoutID() {
        return R.layout.translate_teacher_add_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("发布随身翻译", R.color.black);
        // The header left and right controls, like the language views, all route to this
        // fragment's onClick.
        setLeftView(this);
        setRightView("发布", this);
        dialogTools = new DialogTools();
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getActivity());
        languageView = (TextView) findViewById(R.id.btn_add);
        languageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                fragmentExit();
                break;
            case R.id.common_head_right://发布
                startSaveObj();
                break;
            case R.id.tv1:
            case R.id.tv2:
            case R.id.tv3:
            case R.id.tv4:
                String nameT = ((TextView) v).getText().toString();
                // Maps the tapped name back to its value object, because the id, not the name, is
                // what gets sent.
                languageValue = translateLanguage.nameToValueObj(nameT);
                languageView.setText(nameT);
                dialogTools.dimissSelectLanguageDialog();
                break;
            case R.id.btn_add://选中语言
                getLanguageValue();
                break;
        }
    }


    /**
     * 点击相应操作列表，弹出选择框
     */
    private void getLanguageValue() {
        // If the language list failed to load, tapping the language view does nothing.
        if (translateLanguage != null) {
            dialogTools.showSelectLanguageDialog(getContext(), translateLanguage.toNamesArray(), this,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Stores the whole value object, whose id is sent later, while the
                            // view shows only its name.
                            languageValue = translateLanguage.getList().get(position);
                            languageView.setText(languageValue.getName());
                            dialogTools.dimissSelectLanguageDialog();
                        }
                    });
        }
    }

    /**
     * 发送网络请求，传送相应参数
     */
    private void startSaveObj() {
        final ProvideTranslateVo topicClassroomVo = getReqObj();
        // A null object means getReqObj already showed a toast explaining why, so no request is
        // sent.
        if (topicClassroomVo != null) {
            getNetHelper().reqNet(56, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... objects) {
                    stopProgressBar();
                    showToast("发布成功");
                    fragmentExit();
                }

                @Override
                public void fail(String code) {
                    stopProgressBar();
                    handleException(code);
                }

                @Override
                public boolean preExecute() {
                    // Starts the progress bar that success and fail each stop.
                    startProgressBar(null, null);
                    return true;
                }
            }, "add", topicClassroomVo);

        }
    }

    /**
     * 获取发送的网络请求的数据
     */
    private ProvideTranslateVo getReqObj() {
        ProvideTranslateVo vo = new ProvideTranslateVo();

        // Checks run in order: language first, then empty price, then parsing. The first failure
        // shows its own toast and yields null.
        if (languageValue == null) {
            showToast("请选择课程语言!");
            vo = null;
        } else {
            String pricestr = ((EditText) findViewById(R.id.et_price)).getText().toString();
            if (StringTool.isEmpty(pricestr)) {
                showToast("请输入价格!");
                vo = null;
            } else {
                // The single selected language id is sent as a string in the languages list field.
                vo.setLanguagesList(String.valueOf(languageValue.getId()));
                try {
                    // The price must be a whole number. "25" gives 25, while "25.5" or a value
                    // beyond long range throws, shows the toast and returns null.
                    vo.setPrice(Long.parseLong(pricestr));
                } catch (NumberFormatException e) {
                    showToast("请输入正确的价格!");
                    return null;
                }
                // The translate id is the current time in milliseconds, written as a decimal
                // string.
                vo.setTranslateId(String.valueOf(System.currentTimeMillis()));
            }
        }

        return vo;
    }
}
