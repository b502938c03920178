/*
 * Shows one translation order from the fragment arguments: its source text, the target language
 * name, a copy-to-clipboard action and an input for the translation. Submitting writes the entered
 * text into that same HumanTranslateInfo, wraps it in an order object and sends request 105,
 * closing the screen on success.
 */
package com.fy.aixuewen.fragment.translate;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

/**
 * 翻译赚钱接单界面
 */
public class FYZQTranslateFragment extends BaseFragment implements View.OnClickListener {
    private HumanTranslateInfo humanTranslateInfo;
    private BaiduTranslateLanguage translateLanguage;

    @Override
    protected int getLayoutID() {
        return R.layout.fyzq_translate_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("订单详情");
        setLeftView(this);
        // The arguments must carry a HumanTranslateInfo under "obj", because initData reads it at
        // once.
        humanTranslateInfo = (HumanTranslateInfo) getArguments().getSerializable("obj");
        // Used in initData to turn the order's target language ID into the name shown in the
        // heading.
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getContext());
        initData();
    }

    private void initData() {
        ((TextView)findViewById(R.id.tv_content)).setText(humanTranslateInfo.getSourceContent());
        findViewById(R.id.tv_content).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        ((TextView) findViewById(R.id.text1)).setText("译文-" + translateLanguage.idToName(humanTranslateInfo.getTargetLanguage()));
        findViewById(R.id.answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.tv_content:
            // Tapping the text itself and tapping the copy button both put the full source text on
            // the clipboard through the older text-only ClipboardManager.
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(humanTranslateInfo.getSourceContent());
                showToast("原文复制成功!");
                break;
            case R.id.answer:
                submit();
                break;

        }
    }

    private void submit() {
        String targetContent = StringTool.getEditText((EditText) findViewById(R.id.et_content));
        // Empty input ends here with a toast, and no request is sent.
        if (StringTool.isEmpty(targetContent)) {
            showToast("请输入译文");
        } else {
            // Changes the argument object itself, so the entered text stays on it even if the
            // request fails.
            humanTranslateInfo.setTargetContent(targetContent);
            HumanTranslateOrderInfo humanTranslateOrderInfo = new HumanTranslateOrderInfo();
            humanTranslateOrderInfo.setObj(humanTranslateInfo);

            // preExecute starts the progress bar and both callbacks stop it; the request receives
            // "add" followed by the order wrapper.
            getNetHelper().reqNet(105, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    stopProgressBar();
                    showToast("提交成功");
                    finishActivity();
                }

                @Override
                public void fail(String errorMsg) {
                    stopProgressBar();
                    showToast("提交失败");

                }

                @Override
                public boolean preExecute() {
                    startProgressBar(null, null);
                    return true;
                }
            }, new Object[]{"add", humanTranslateOrderInfo});
        }
    }

}
