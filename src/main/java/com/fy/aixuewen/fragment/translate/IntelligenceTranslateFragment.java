/*
 * Hosts the machine-translation screen: the user picks a target language and enters text, and the
 * first translated segment is shown in tv_result, with a copy-to-clipboard action. Language picks
 * are stored in NgPreferences and shown on the button, and onResume re-reads that preference.
 * Translation runs request 1 on ThreadPoolTask's pool, passing the text and the value mapped from
 * the button's current label. It then posts back to the UI thread to show the result and stop the
 * progress bar. One anonymous listener handles every clickable view, including those inside the
 * selection dialog.
 */
package com.fy.aixuewen.fragment.translate;

import android.annotation.SuppressLint;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.property.LanguageHelper;
import com.fy.aixuewen.utils.DialogTools;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.TransResult;
import com.welnorio.aixuexi.entry.TransResultValues;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.task.ThreadPoolTask;

import java.util.List;

/**
 * 描述：在线翻译页面
 */

public class IntelligenceTranslateFragment extends BaseFragment {
    private Button mBtnLanguages;
    private EditText mEtContent;
    private TextView mTvResult;
    private BaiduTranslateLanguage translateLanguage;
    /**
     * Created in initView after initData. It must exist before any selection dialog opens or is
     * dismissed.
     */
    private DialogTools dialogTools;

    @Override
    protected int getLayoutID() {
        return R.layout.translate_online_fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        mBtnLanguages = (Button) findViewById(R.id.btn_target_language);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mBtnLanguages.setOnClickListener(onClickListener);
        findViewById(R.id.btn_fanyi).setOnClickListener(onClickListener);
        findViewById(R.id.tv_copy).setOnClickListener(onClickListener);
        initData();
        dialogTools = new DialogTools();
    }


    private void initData() {
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getActivity());
    }

    /**
     * Passed both to this screen's views and to the selection dialog, so taps on tv1–tv4 inside
     * the dialog land in this same switch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //复制
                case R.id.tv_copy:
                    String result = mTvResult.getText().toString();
                    // Returns instead of breaking, so when there is no result yet nothing is
                    // copied and no toast appears.
                    if (StringTool.isEmpty(result))
                        return;
                    // android.text.ClipboardManager, looked up by the "clipboard" service name,
                    // whose setText puts plain text on the clipboard.
                    ClipboardManager cm = (ClipboardManager) getActivity()
                            .getSystemService("clipboard");
                    cm.setText(result);
                    showToast("复制成功!");
                    break;
                //翻译语言类型
                case R.id.btn_target_language:
                    if (translateLanguage != null) {
                        dialogTools.showSelectLanguageDialog(getContext(), translateLanguage.toNamesArray(), onClickListener,
                                new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                    // No toast is shown when the language list failed to load or the field is
                    // empty. The click simply does nothing.
                    if (translateLanguage != null) {
                        final String content = mEtContent.getText().toString();
                        if (!StringTool.isEmpty(content)) {
                            // The target language comes from the button label, which onResume
                            // fills from NgPreferences. nameToValue turns it into the request
                            // value.
                            final String name = mBtnLanguages.getText().toString();
                            startProgressBar(null, null);
                            ThreadPoolTask.newInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // This reqNet overload returns its result directly, so it is
                                    // called here on a pool thread rather than on the UI thread. A
                                    // null result leaves tv_result unchanged.
                                    final Object[] result = getNetHelper().reqNet(
                                            1,
                                            content, translateLanguage.nameToValue(name));
                                    // Skipped if the fragment has been detached by the time the
                                    // request finishes.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result != null) {
                                                // Only element 0 of the result array is read, and
                                                // only the first entry of trans_result is displayed.
                                                // For example, a list of two segments shows just the
                                                // first one's dst.
                                                TransResult transResult = (TransResult)result[0];
                                                List<TransResultValues> list = transResult.getTrans_result();
                                                if(list != null && !list.isEmpty()){
                                                    mTvResult.setText(list.get(0).getDst());
                                                }
                                            }

                                            // Runs whether or not a result arrived, so the
                                            // progress bar started before the request is always
                                            // stopped on this path.
                                            stopProgressBar();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;
                case R.id.tv1:
                case R.id.tv2:
                case R.id.tv3:
                case R.id.tv4:
                    // Same handling as a list pick: store the name, show it on the button and
                    // close the dialog.
                    String name = ((TextView) v).getText().toString();
                    NgPreferences.getInstance(getContext()).setInteTranslate(name);
                    mBtnLanguages.setText(name);
                    dialogTools.dimissSelectLanguageDialog();
                    break;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restores the stored language name on every resume, so a pick saved by another screen,
        // such as TranslateLanguageSelectFragment, appears here on return.
        mBtnLanguages.setText(NgPreferences.getInstance(getContext()).getInteTranslate());
    }

}
