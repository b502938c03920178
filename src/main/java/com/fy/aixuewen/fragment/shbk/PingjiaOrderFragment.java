/*
 * Collects a star rating and a written review for one order, either a psychological counseling
 * order or a legal service order, and sends them to the server. instance stores the order in the
 * arguments under "obj", and initView reads it back into one of two fields. submitData picks the
 * request id and the ids from whichever field is set. On success the host activity gets RESULT_OK
 * and is finished, so whoever opened it can react to the finished review.
 */
package com.fy.aixuewen.fragment.shbk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.http.NetHelper;

/**
 *
 * 描述 : 评价
 */
public class PingjiaOrderFragment extends BaseFragment implements View.OnClickListener {
    private RatingBar ratingBar;
    private EditText editText;
    private PsychologicalCounselingOrdersVo psychologicalCounselingOrdersVo;
    private LegalServiceOrdersVo legalServiceOrdersVo;

    /**
     * Use this rather than the constructor so the order is kept in the arguments, under the same
     * "obj" key initView reads.
     */
    public static PingjiaOrderFragment instance (AutoType obj){
        PingjiaOrderFragment pingjiaAnswerQuestionFragment = new PingjiaOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj",obj);
        pingjiaAnswerQuestionFragment.setArguments(bundle);
        return pingjiaAnswerQuestionFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.answer_pingjia_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("评价");
        setLeftView(this);
        // If the arguments are missing, both order fields stay null; submitData then leaves reqId
        // at 0 and the first two request slots null.
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Anything but a counseling order leaves this null, and the fallback below reads a
            // legal order.
            psychologicalCounselingOrdersVo = bundle.getSerializable("obj") instanceof PsychologicalCounselingOrdersVo ? (PsychologicalCounselingOrdersVo)bundle.getSerializable("obj") : null;
            if(psychologicalCounselingOrdersVo == null){
                legalServiceOrdersVo = (LegalServiceOrdersVo)bundle.getSerializable("obj");
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("咨询结束,来个评分吧~");
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        editText = (EditText) findViewById(R.id.btn_edit);
        // Five stars with a step of one make getRating return a whole number from 0 to 5, so 0 can
        // only mean that no star was picked.
        ratingBar.setNumStars(5);//星星数量
        ratingBar.setStepSize(1);
        findViewById(R.id.btn_commit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_left:
                fragmentExit();
                break;
            case R.id.btn_commit:
                submitData();
                break;
        }
    }

    private void submitData() {
        // The text is checked before the rating, so an empty review reports the missing text even
        // when no star is chosen either.
        String contentStr = editText.getText().toString().trim();
        if(contentStr.length() == 0){
            showToast("请填写评价内容");
        }else {
            float dengji = ratingBar.getRating();
            if(dengji == 0){
                showToast("请选择评价等级");
            }else {
                // Slot order is the order id as a string, then the customer id, then the review
                // object.
                Object[] reqObjs = new Object[3];
                int reqId = 0;
                // The counseling order is checked first, and the legal branch runs only when that
                // field is null, which matches how initView fills at most one of them.
                if(psychologicalCounselingOrdersVo != null){
                	reqObjs[0] = String.valueOf(psychologicalCounselingOrdersVo.getCounselingOrderId());
                	reqObjs[1] = psychologicalCounselingOrdersVo.getCustomerId();
                	reqId = 96;
                }else if(legalServiceOrdersVo != null){
                	reqObjs[0] = String.valueOf(legalServiceOrdersVo.getCounselingOrderId());
                	reqObjs[1] = legalServiceOrdersVo.getCustomerId();
                	reqId = 98;
                }
                EvaluateVo evaluateVo = new EvaluateVo();
                evaluateVo.setContent(contentStr);
                evaluateVo.setScore(dengji);
                evaluateVo.setType(1);
                reqObjs[2] = evaluateVo;//注意类型
                // The progress bar is started in preExecute, before the request is sent.
                getNetHelper().reqNet(reqId, new NetHelper.NetCallBack() {
                    @Override
                    public void success(Object... obj) {
                        showToast("评价成功");
                        // The progress bar is stopped on success and on failure, after the
                        // toast.
                        stopProgressBar();
                        // RESULT_OK tells the activity's caller that the review was accepted
                        // before the screen closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void fail(String errorCode) {
                        showToast("评价失败");
                        stopProgressBar();
                    }

                    @Override
                    public boolean preExecute() {
                        startProgressBar(null,null);
                        return true;
                    }
                },reqObjs);
            }
        }
    }
}
