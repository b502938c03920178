/*
 * Lets the user rate a translation order on two star bars and submit the ratings. initView loads
 * the order from the serialized "obj" argument. req reads both bars and builds a ReqTranslate from
 * the order's customer id, order id and the two ratings, then sends it as request 109 through the
 * shared NetHelper. A progress bar runs from preExecute until success or fail, and a dialog
 * reports the outcome; confirming the success dialog closes the activity.
 */
package com.fy.aixuewen.fragment.translate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;
import com.valsavel.chemistry.entry.req.ReqTranslate;
import com.valsavel.libutils.http.NetHelper;

/**
 * 翻译订单评价
 */
public class TranslateOrderPingjiaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Order being rated, taken from the fragment arguments in initView; req reads its ids, so it
     * must be set before the submit button is pressed.
     */
    private HumanTranslateOrderInfo humanTranslateInfo;
    @Override
    protected int getLayoutID() {
        return R.layout.translate_order_pingjia_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle("订单评价");
        // The fragment itself handles the header's left view, which onClick treats as closing the
        // activity.
        setLeftView(this);
        humanTranslateInfo = (HumanTranslateOrderInfo) getArguments().getSerializable("obj");
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.btn_commit:
                req();
                break;
        }
    }

    private void req() {
        RatingBar rHard = (RatingBar) findViewById(R.id.ratingBar);
        RatingBar rSpeed = (RatingBar) findViewById(R.id.ratingBar1);
        // If either bar is still at zero the request is skipped with no message, so both ratings
        // need at least some stars.
        if(rHard.getRating() == 0||rSpeed.getRating() == 0){
            return;
        }
        ReqTranslate req = new ReqTranslate();
        req.setToCustomerId(humanTranslateInfo.getCustomerId());
        req.setTranslateOrdersId(humanTranslateInfo.getOrderId());
        // getRating returns a float, which is widened to double for the request.
        req.setTranslateHard((double)rHard.getRating());
        req.setTranslateSpeed((double)rSpeed.getRating());
        getNetHelper().reqNet(109, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... objects) {
                // The progress bar started in preExecute is stopped in both success and fail
                // before the dialog appears.
                stopProgressBar();
                new android.app.AlertDialog.Builder(getActivity())
                        .setMessage("评价成功")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finishActivity();
                            }
                        })
                        .show();
            }

            @Override
            public void fail(String s) {
                stopProgressBar();
                new android.app.AlertDialog.Builder(getActivity())
                        .setMessage("评价失败")
                        .setPositiveButton("确定", null)
                        .show();
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null,null);
                return true;
            }
        },req);
    }
}
