/*
 * Shows a rating form for one question, passed in the arguments under "obj", with a five-star bar
 * in whole steps and a text box. On commit it checks the text and then the rating, and only then
 * sends an EvaluateVo, the question id and the customer id through the net helper. If the request
 * succeeds, the host activity gets RESULT_OK and closes so its caller can react. If it fails, a
 * toast appears and the form stays open for another try.
 */
package com.fy.aixuewen.fragment.ywbd;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.http.NetHelper;

public class AnswerPingjiaFragment extends BaseFragment implements View.OnClickListener{

    private QuestionVo questionVo;

    private RatingBar ratingBar;

    private EditText editText;

    @Override
    protected int getLayoutID() {
        return R.layout.answer_pingjia_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("评价");
        // The head's left button is routed to this fragment's onClick, which closes the hosting
        // activity.
        setLeftView(this);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // The caller must pass the question under "obj"; submitData reads its question id and
            // customer id when it builds the request.
            questionVo = (QuestionVo) bundle.getSerializable("obj");
        }
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        editText = (EditText)findViewById(R.id.btn_edit);
        ratingBar.setNumStars(5);
        // A step of 1 limits scores to whole values 1 to 5, and 0 means no star was chosen, which
        // submitData rejects.
        ratingBar.setStepSize(1);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.btn_commit:
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * The text is trimmed first, so input of only spaces counts as empty. The empty-text check
     * runs before the rating check, so at most one toast shows per tap.
     */
    private void submitData() {
        String contentStr = editText.getText().toString().trim();
        if(contentStr.length()==0){
            showToast("请填写评价内容");
        }else{
            float dengji = ratingBar.getRating();
            if(dengji ==0){
                showToast("请选择评价等级");
            }else{
                EvaluateVo evaluateVo = new EvaluateVo();
                evaluateVo.setContent(contentStr);
                evaluateVo.setScore(dengji);
                evaluateVo.setType(1);
                // 51: 提交评价请求
                getNetHelper().reqNet(51, new NetHelper.NetCallBack() {
                    @Override
                    public boolean preExecute() {
                        return true;
                    }
                    @Override
                    public void success(Object... obj) {
                        showToast("评价成功");
                        // The result is set before finishing so that the starting activity
                        // receives RESULT_OK when this one closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        finishActivity();
                    }
                    @Override
                    public void fail(String errorMsg) {
                        showToast("评价失败");
                    }
                },String.valueOf(questionVo.getQuestionId()),questionVo.getCustomerId(),evaluateVo);
            }
        }
    }


}
