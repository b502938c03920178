/*
 * Lets a user enter text for human translation, pick a target language and pay a fee set by text
 * length, relying on OrderPayEntranceFragment for the payment flow. The language list loads from
 * an asset JSON on a pool thread, so translateLanguage stays null until the load finishes, and the
 * picker checks for that. orderInfo prices the text passed in the arguments. inputPasswordFinish
 * sends request 48 with that reward, the password and an order rebuilt from the current views.
 */
package com.fy.aixuewen.fragment.translate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.NgPreferences;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.fy.aixuewen.utils.DialogTools;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.valsavel.libutils.StreamUtils;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.task.ThreadPoolTask;

import java.io.IOException;

/**
 * 人工翻译界面
 */
public class HumanTranslateFragment extends OrderPayEntranceFragment {
    private TextView mEtContent, mTvTargetLanguage;
    private TextView mTvZishu;
    private TextView mTvPrice;
    /**
     * Fee in the same units shown in tv_price; it stays 0 when no arguments arrive, since
     * orderInfo then never runs.
     */
    private Long mReward = 0L;
    private DialogTools dialogTools;
    private BaiduTranslateLanguage translateLanguage;
    private int targetLanguage;


    @Override
    protected int getLayoutID() {
        return R.layout.translate_human_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        setHeadTitle(R.string.rengongfanyi, R.color.black);
        setLeftView(onClickListener);
        // Starts the asset load before the views are looked up; the loaded list is read only
        // later, from the click and payment handlers.
        initData();
        dialogTools = new DialogTools();
        mTvTargetLanguage = (TextView) findViewById(R.id.tv_target_langages);
        findViewById(R.id.view_target_language).setOnClickListener(onClickListener);


        mTvZishu = (TextView) findViewById(R.id.tv_count);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mEtContent = (TextView) findViewById(R.id.et_content);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("content");
            if (!StringTool.isEmpty(content)) {
                mEtContent.setText(content);
            }
            // Runs even for null or empty content, which counts as length 0 and gets the lowest
            // tier.
            orderInfo(content);
        }
    }


    @Override
    protected void inputPasswordFinish(String password) {
        getNetHelper().reqNet(48, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                showToast("支付成功！");
                // The payment view is dismissed on both outcomes, but only success closes the
                // activity.
                if (paymentView != null) {
                    paymentView.dismiss();
                }
                getActivity().finish();
            }

            @Override
            public void fail(String msg) {
                stopProgressBar();
                handleException(msg);
                if (paymentView != null) {
                    paymentView.dismiss();
                }
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, new Object[]{mReward, password, getObj()});
    }

    /**
     * Rebuilds the order from the views at pay time: the amount is the trimmed text length, and
     * the language ID comes from mapping the label text back through nameToId.
     */
    private HumanTranslateInfo getObj() {
        HumanTranslateInfo obj = new HumanTranslateInfo();
        String content = mEtContent.getText().toString().trim();
        obj.setAmount((long) content.length());
        obj.setTargetLanguage(translateLanguage.nameToId(mTvTargetLanguage.getText().toString()));
        obj.setSourceContent(content);
        return obj;
    }




    @Override
    protected String orderTitle() {
        return getString(R.string.rengongfanyi);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_head_left:
                    onBackPressed();
                    break;

                case R.id.view_target_language:
                    if (translateLanguage != null) {
                        dialogTools.showSelectLanguageDialog(getContext(), translateLanguage.toNamesArray(), onClickListener, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chosen name is saved to NgPreferences, and onResume reads it
                                // back into the label, so the choice is kept across leaving and
                                // returning.
                                targetLanguage = position;
                                String name = translateLanguage.getList().get(position).getName();
                                NgPreferences.getInstance(getContext()).setInteTranslate(name);
                                mTvTargetLanguage.setText(name);
                                dialogTools.dimissSelectLanguageDialog();

                            }
                        });
                    }
                    break;


            }
        }

    };

    /**
     * Length tiers: under 20 costs 2, under 50 costs 3, under 100 costs 5, and anything longer
     * costs 10. Example: 35 trimmed characters fail the first test and pass the second, giving 3.
     * The value goes to the label, to mReward and to setRewardInfo.
     */
    private void orderInfo(String content) {
        String s = content == null ? "" : content.trim();
        int lenght;
        if (StringTool.isEmpty(s)) {
            lenght = 0;
        } else {
            lenght = s.length();
        }
        mTvZishu.setText("" + lenght);
        if (lenght < 20) {
            mTvPrice.setText("2");
            mReward = 2L;
            setRewardInfo(2L);
        } else if (lenght < 50) {
            mTvPrice.setText("3");
            mReward = 3L;
            setRewardInfo(3L);
        } else if (lenght < 100) {
            mTvPrice.setText("5");
            mReward = 5L;
            setRewardInfo(5L);
        } else {
            mTvPrice.setText("10");
            mReward = 10L;
            setRewardInfo(10L);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the label from preferences on every resume, replacing any text set on it
        // earlier.
        mTvTargetLanguage.setText(NgPreferences.getInstance(getContext()).getInteTranslate());
    }

    private void initData() {
        ThreadPoolTask.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A read failure is only logged, so translateLanguage stays null.
                    translateLanguage = JsonUtlis.jsonToObj(StreamUtils.assetToString(getActivity(), "translate_language.json"), BaiduTranslateLanguage.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }


}
