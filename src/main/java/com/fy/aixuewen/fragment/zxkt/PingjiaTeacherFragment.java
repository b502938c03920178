/*
 * Lets the user rate a teacher or student with one to five stars and a text comment. It reads
 * order id, related id, target user and type from the arguments. On commit it checks both inputs,
 * then builds a ReqZXKTEvaluate. The order and related ids go into the fields that belong to the
 * type, and the type picks request 110, 111 or 112. The outcome is shown in a non-cancelable
 * dialog, and success leaves the screen.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.EvaluateVo;
import com.valsavel.chemistry.entry.req.ReqZXKTEvaluate;
import com.valsavel.libutils.http.NetHelper;

/******
 *评价老师/学生 界面
 */
public class PingjiaTeacherFragment extends BaseFragment implements View.OnClickListener {




    /**
     * Stored in the order-id field that matches type.
     */
    private String orderId;

    /**
     * Stored in the item-id field that matches type.
     */
    private String lId;
    private String toUserId;
    /**
     * 1 is subject guidance, 2 is topic classroom, 3 is language course; MyTeacherFragment passes
     * 1.
     */
    private int type;
    private RatingBar ratingBar;
    private EditText editText;

    @Override
    protected int getLayoutID() {
        return R.layout.answer_pingjia_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("评价");
        setLeftView(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        // All four keys are read without checks, so callers must supply them.
        Bundle bundle=getArguments();
        orderId=bundle.getString("orderId");
        lId=bundle.getString("lId");
        toUserId=bundle.getString("toUserId");
        type=bundle.getInt("type");
        ratingBar= (RatingBar) findViewById(R.id.ratingBar);
        editText= (EditText) findViewById(R.id.btn_edit);
        // Five stars in whole steps, so a chosen rating is 1 to 5 and no choice reads as 0.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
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
        }
    }

    private void submitData() {
        // Trimmed so a comment of only spaces counts as empty.
        final String contentStr=editText.getText().toString().trim();
        if(contentStr.length()==0){
            showToast("请填写评价内容");
            return;
        }
        float dengji=ratingBar.getRating();
        // A rating of 0 means no star was chosen.
        if(dengji==0){
            showToast("请选择评价等级");
            return;
        }
        ReqZXKTEvaluate reqZXKTEvaluate=new ReqZXKTEvaluate();
        // For a type other than 1 to 3, no order fields are set and the request id stays 0.
        int reqId=0;
        if(type==1){
            reqZXKTEvaluate.setSubjectGuidanceOrdersId(orderId);
            reqZXKTEvaluate.setSubjectGuidanceId(lId);
            reqId=110;
        }else if(type==2){
            reqZXKTEvaluate.setTopicClassroomOrdersId(orderId);
            reqZXKTEvaluate.setTopicClassroomId(lId);
            reqId=111;
        }else if(type==3){
            reqZXKTEvaluate.setLanguageCoursesOrdersId(orderId);
            reqZXKTEvaluate.setLanguageCoursesId(lId);
            reqId=112;
        }
        // The recipient is set the same way for every type.
        reqZXKTEvaluate.setToCustomerId(toUserId);
        EvaluateVo evaluateVo=new EvaluateVo();
        evaluateVo.setContent(contentStr);
        evaluateVo.setScore(dengji);
        // The evaluation's own type is always 1 here.
        evaluateVo.setType(1);
        reqZXKTEvaluate.setObj(evaluateVo);
        getNetHelper().reqNet(reqId, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... result) {
                // Success can't be dismissed by tapping outside; its button goes back.
                new AlertDialog.Builder(getActivity()).setMessage("评价成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).setCancelable(false).show();
            }

            @Override
            public void fail(String result) {
                // Failure only shows a dialog, so the filled-in form stays for another try.
                new AlertDialog.Builder(getActivity()).setMessage("评价失败").setPositiveButton("确定", null).setCancelable(false).show();
            }

            @Override
            public boolean preExecute() {
                return true;
            }
        }, new Object[]{reqZXKTEvaluate});
    }

}
