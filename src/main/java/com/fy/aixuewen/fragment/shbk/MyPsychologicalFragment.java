/*
 * Shows one psychological counseling offer, read from the Serializable "obj" argument, in
 * read-only form. It displays the online hours, the charged or free label, and the disabled price
 * field. The header's right button hands the same object to AddPsychologicalFragment for editing.
 * The status button sends request 81 with the target status and the object, and after success
 * flips the cached status, so consecutive taps alternate between online and offline.
 */
package com.fy.aixuewen.fragment.shbk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.http.NetHelper;

public class MyPsychologicalFragment extends BaseFragment implements View.OnClickListener{


    private TextView startTimeView;
    private TextView endTimeView;
    private EditText priceView;
    private TextView needPriceView;
    /**
     * Holds a PsychologicalCounselingVo despite its name. It is null unless "obj" was passed, and
     * both the view setup and changeStatus() dereference it.
     */
    private PsychologicalCounselingVo legalServiceVo;
    private Button btn_status;


    @Override
    protected void initView(LayoutInflater inflater) {
        // The overriding initView fetches the argument before calling the private initView(),
        // which reads legalServiceVo at once. Reversing that order would fill the views from a
        // null object.
        if(getArguments()!=null){
            legalServiceVo = (PsychologicalCounselingVo) getArguments().getSerializable("obj");
        }
        setHeadTitle(R.string.xinlizixun);
        setLeftView(this);
        setRightView("编辑",this);
        initView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.legal_add_service_fragment_layout;
    }


    private void initView(){
        startTimeView = (TextView) findViewById(R.id.tv_answer_time);
        endTimeView = (TextView) findViewById(R.id.tv_answer_time_end);
        priceView = (EditText) findViewById(R.id.tv_price);
        priceView.setEnabled(false);

        needPriceView = (TextView) findViewById(R.id.tv_reward);
        btn_status = (Button) findViewById(R.id.btn_status);
        btn_status.setVisibility(View.VISIBLE);
        btn_status.setOnClickListener(this);
        // The hours come from a single "start-end" string. For example, "09:00-17:30" fills start
        // with "09:00" and end with "17:30". Null, or text without a dash, leaves both views
        // untouched.
        String timeStr = legalServiceVo.getOnlineTime();
        if(timeStr!=null && timeStr.contains("-")){
            startTimeView.setText(timeStr.split("-")[0]);
            endTimeView.setText(timeStr.split("-")[1]);
        }
        // A service type of 1 shows layout1 with the price as text. Any other value shows only the
        // free label.
        if(legalServiceVo.getServiceType()==1){//收费
            needPriceView.setText("收费");
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            priceView.setText(""+legalServiceVo.getPrice());
        }else{//免费
            needPriceView.setText("免费");
        }
        // At setup the button label is replaced only when the offline code matches. Other statuses
        // keep the layout's label.
        if(InfoStatusType.OFFLINE.getCode().equals(legalServiceVo.getStatus())){
            btn_status.setText("上线");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_head_left:
                finishActivity();
                break;
            case R.id.common_head_right:
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj",legalServiceVo);
                AddPsychologicalFragment teacherXkfdEditFragment = new AddPsychologicalFragment();
                teacherXkfdEditFragment.setArguments(bundle);
                fragmentAdd(teacherXkfdEditFragment,null);
                break;
            case R.id.btn_status:
                changeStatus();
                break;
        }
    }

    /**
     * Request 81 is sent with the opposite of the current status. Offline asks for the ONLINE
     * code, and anything else asks for the OFFLINE code. The decision is made before preExecute
     * starts the progress bar.
     */
    private void changeStatus(){
        getNetHelper().reqNet(81, new NetHelper.NetCallBack() {
            @Override
            public boolean preExecute() {
                startProgressBar(null,null);
                return true;
            }

            @Override
            public void success(Object... objects) {
                stopProgressBar();
                showToast("状态更新成功！");
                // The local status and the button text are updated only after the server accepts
                // the change. Until then, repeated taps compute the same target.
                if(InfoStatusType.OFFLINE.getCode().equals(legalServiceVo.getStatus())){
                    btn_status.setText(InfoStatusType.OFFLINE.getValue());
                    legalServiceVo.setStatus(InfoStatusType.ONLINE.getCode());
                }else{
                    btn_status.setText(InfoStatusType.ONLINE.getValue());
                    legalServiceVo.setStatus(InfoStatusType.OFFLINE.getCode());
                }
            }

            @Override
            public void fail(String s) {
                // A failure keeps the old status and stops the progress bar after handleException
                // runs.
                handleException(s);
                stopProgressBar();
            }
        },(InfoStatusType.OFFLINE.getCode().equals(legalServiceVo.getStatus()))?InfoStatusType.ONLINE.getCode():InfoStatusType.OFFLINE.getCode(),legalServiceVo);
    }
}
