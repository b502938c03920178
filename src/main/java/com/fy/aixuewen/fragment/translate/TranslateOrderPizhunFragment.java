/*
 * Shows one translation order's source text, target text and target language. It also sets a
 * status label and wires or hides the two action buttons, based on the order status and on whether
 * the current user is the order's customer. initView loads the order from the "obj" argument, a
 * language table from LanguageHelper and the current customer id, then calls initData, which needs
 * all three. Depending on the branch, the answer button approves (request 108), opens the rating
 * screen, or submits an edited translation (request 105 with "edit"), while btn_edit sends request
 * 107. Editing goes through an editor activity started for result 10001, and onActivityResult
 * copies its returned "content" into et_content.
 */
package com.fy.aixuewen.fragment.translate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

/**
 * 翻译订单详情
 */
public class TranslateOrderPizhunFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Order on display; its getObj holds the contents and languages, and updateOnClick edits that
     * object in place before sending the order.
     */
    private HumanTranslateOrderInfo humanTranslateInfo;
    /**
     * Current user's customer id, compared with the order's customer id in initData; it must be
     * non-null because equals is called on it.
     */
    private String myUserid;
    private BaiduTranslateLanguage translateLanguage;
    @Override
    protected int getLayoutID() {
        return R.layout.translate_order_pizhun_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("订单详情");
        setLeftView(this);
        humanTranslateInfo = (HumanTranslateOrderInfo) getArguments().getSerializable("obj");
        translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(getContext());
        myUserid = getUserManager().getCustomerId();
        initData();
    }

    /**
     * Status values 1 to 5 each pick a branch; any other value leaves the label and both buttons
     * as the layout defines them. For example, status 2 seen by a user other than the order's
     * customer gives the label "完成待批准", the answer button approves and btn_edit applies for a
     * change.
     */
    private void initData(){
        ((TextView)findViewById(R.id.et_content)).setText(humanTranslateInfo.getObj().getTargetContent());
        ((TextView)findViewById(R.id.tv_content)).setText(humanTranslateInfo.getObj().getSourceContent());
        ((TextView)findViewById(R.id.text1)).setText("译文-" + translateLanguage.idToName(humanTranslateInfo.getObj().getTargetLanguage()));
        //--订单状态:1-创建;2-已完成待批准;3-已批准待评价;4-申请修改;5-完成
        if (humanTranslateInfo.getStatus() == 1) {
            ((TextView) findViewById(R.id.tv_role_status)).setText("翻译中");
            findViewById(R.id.answer).setVisibility(View.GONE);
            findViewById(R.id.btn_edit).setVisibility(View.GONE);
        } else if (humanTranslateInfo.getStatus() == 2) {
            // The viewer is the order's customer here, so only a waiting label is shown and both
            // actions are hidden.
            if(myUserid.equals(humanTranslateInfo.getCustomerId())) {
                ((TextView) findViewById(R.id.tv_role_status)).setText("已提交,等待批准");
                findViewById(R.id.answer).setVisibility(View.GONE);
                findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }else {
                ((TextView) findViewById(R.id.tv_role_status)).setText("完成待批准");
                findViewById(R.id.answer).setOnClickListener(pizhunOnClick);
                findViewById(R.id.btn_edit).setOnClickListener(this);
            }
        } else if (humanTranslateInfo.getStatus() == 3) {
            if(myUserid.equals(humanTranslateInfo.getCustomerId())) {
                ((TextView) findViewById(R.id.tv_role_status)).setText("已批准,等待评价");
                findViewById(R.id.answer).setVisibility(View.GONE);
                findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }else {
                ((TextView) findViewById(R.id.tv_role_status)).setText("已批准待评价");
                Button btn = (Button)findViewById(R.id.answer);
                btn.setOnClickListener(pingjiaOnClick);
                btn.setText("评价");
                findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }
        } else if (humanTranslateInfo.getStatus() == 4) {
            // In status 4 the customer side gets the edit flow: tapping the content opens the
            // editor, and the relabelled answer button submits the new text.
            if(myUserid.equals(humanTranslateInfo.getCustomerId())) {
                ((TextView) findViewById(R.id.tv_role_status)).setText("申请修改");
                Button btn = (Button)findViewById(R.id.answer);
                btn.setOnClickListener(updateOnClick);
                findViewById(R.id.et_content).setOnClickListener(this);
                btn.setText("提交修改");
                findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }else {
                ((TextView) findViewById(R.id.tv_role_status)).setText("已申请修改,等待修改中");
                findViewById(R.id.answer).setVisibility(View.GONE);
                findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }
        } else if (humanTranslateInfo.getStatus() == 5) {
            ((TextView) findViewById(R.id.tv_role_status)).setText("完成");
            findViewById(R.id.answer).setVisibility(View.GONE);
            findViewById(R.id.btn_edit).setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.btn_edit:
                // Disabled before sending to block repeat taps; fail re-enables it, while success
                // leaves it disabled and changes its text.
                view.setEnabled(false);
                reqNet(107,"申请修改",view,false);
                break;
            case R.id.et_content:
                Bundle bundle = new Bundle();
                bundle.putSerializable("module", FragmentType.BIGEDITTEXT);
                bundle.putString("title", "译文内容");
                bundle.putString("content", ((TextView)view).getText().toString());
                // This request code must match the one checked in onActivityResult, or the edited
                // text is dropped.
                jumpForResultActivity(10001,bundle);
                break;
        }
    }
    /**
     * Approves the order via request 108; finish is true, so the activity closes after a
     * successful approval.
     */
    View.OnClickListener pizhunOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setEnabled(false);
            reqNet(108,"批准",view,true);
        }
    };
    View.OnClickListener pingjiaOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the rating fragment and passes it this order.
            jumpToFragment(FragmentType.TRANSLATE_MY_ORDERS_PINGJIA.getCode(),humanTranslateInfo);
        }
    };
    View.OnClickListener updateOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The text is trimmed before the emptiness check, and the trimmed form is what gets
            // sent.
            String targetContent = ((TextView)findViewById(R.id.et_content)).getText().toString().trim();
            if(StringTool.isEmpty(targetContent)){
                showToast("请输入译文");
                return;
            }
            // This local shadows the field with the order's inner info object; setting its target
            // content changes what the outer order carries when it is sent below.
            HumanTranslateInfo humanTranslateInfo = TranslateOrderPizhunFragment.this.humanTranslateInfo.getObj();
            humanTranslateInfo.setTargetContent(targetContent);
            getNetHelper().reqNet(105, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    stopProgressBar();
                    showToast("提交成功");
                    finishActivity();
                }

                @Override
                public void fail(String obj) {
                    stopProgressBar();
                    showToast("提交失败");
                }

                @Override
                public boolean preExecute() {
                    startProgressBar(null, null);
                    return true;
                }
            },"edit",TranslateOrderPizhunFragment.this.humanTranslateInfo);
        }
    };
    /**
     * Shared sender for requests 107 and 108; only those ids pass the order as the argument, so
     * any other id sends null. msg prefixes the result toast and finish decides whether a success
     * closes the activity. For example, approving shows "批准成功" and closes, while applying for a
     * change shows "申请修改成功", sets the button text and stays open.
     */
    private void reqNet(int id, final String msg, final View view, final boolean finish){
        Object[] objs = null;
        if(id == 107||id == 108){
            objs = new Object[]{humanTranslateInfo};
        }
        getNetHelper().reqNet(id, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                if(msg != null) {
                    showToast(msg + "成功");
                }
                if(id == 107){
                    ((Button)view).setText("已申请修改");
                }
                if(finish){
                    finishActivity();
                }
            }
            @Override
            public void fail(String obj) {
                if(msg != null){
                    showToast(msg + "失败");
                }
                // Re-enables the button that was disabled before sending, so the user can retry.
                view.setEnabled(true);
            }
            @Override
            public boolean preExecute() {
                // No progress bar is shown for these requests, unlike the edit submission and the
                // rating screen.
                return true;
            }
        },objs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 10001 with non-null data replaces the text; a
        // cancelled editor leaves the current content unchanged.
        if(resultCode ==  Activity.RESULT_OK) {
            if(requestCode == 10001){
                if(data != null){
                    String content = data.getStringExtra("content");
                    ((TextView)findViewById(R.id.et_content)).setText(content);
                }
            }
        }
    }
}
