/*
 * Displays one legal service, passed in as the Serializable "obj" argument, in read-only form: its
 * online hours, whether it is charged, and its price. A button toggles the service's online status
 * on the server. The header's right button opens AddLegalServiceFragment with the same object. The
 * status button sends request 81 through NetHelper, and on success flips the cached status, so the
 * next tap requests the opposite state.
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
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.http.NetHelper;

public class MyLegalServiceListFragment extends BaseFragment implements View.OnClickListener{


    private TextView startTimeView;
    private TextView endTimeView;
    private EditText priceView;
    private TextView needPriceView;
    /**
     * Set only from the "obj" argument. The view setup and the status request read it without a
     * null check, so the argument is required.
     */
    private LegalServiceVo legalServiceVo;
    private Button btn_status;


    @Override
    protected void initView(LayoutInflater inflater) {
        if(getArguments()!=null){
            legalServiceVo = (LegalServiceVo) getArguments().getSerializable("obj");
        }
        setHeadTitle(R.string.fawufuwu);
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
        // The price is display-only here. The field is disabled so it cannot be typed into, and
        // changes go through the edit screen instead.
        priceView.setEnabled(false);

        needPriceView = (TextView) findViewById(R.id.tv_reward);
        btn_status = (Button) findViewById(R.id.btn_status);
        btn_status.setVisibility(View.VISIBLE);
        btn_status.setOnClickListener(this);
        // Online time is stored as one "start-end" string, split on the dash. For example,
        // "08:00-18:00" gives start "08:00" and end "18:00". A null string, or one with no dash,
        // leaves both views showing the layout's text.
        String timeStr = legalServiceVo.getOnlineTime();
        if(timeStr!=null && timeStr.contains("-")){
            startTimeView.setText(timeStr.split("-")[0]);
            endTimeView.setText(timeStr.split("-")[1]);
        }
        // Service type 1 reveals layout1, which holds the price, and fills it with getPrice(). Any
        // other type shows the free label and leaves layout1 as the layout declares it.
        if(legalServiceVo.getServiceType()==1){//收费
            needPriceView.setText("收费");
            findViewById(R.id.layout1).setVisibility(View.VISIBLE);
            priceView.setText(""+legalServiceVo.getPrice());
        }else{//免费
            needPriceView.setText("免费");
        }
        // Only the offline status changes the button text at setup. Every other status keeps the
        // button label from the layout.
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
                // The same object is handed on under the "obj" key, so the edit screen starts from
                // this service's current values.
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj",legalServiceVo);
                AddLegalServiceFragment teacherXkfdEditFragment = new AddLegalServiceFragment();
                teacherXkfdEditFragment.setArguments(bundle);
                fragmentAdd(teacherXkfdEditFragment,null);
                break;
            case R.id.btn_status:
                changeStatus();
                break;
        }
    }

    /**
     * The target status is fixed when the request is built. An offline service asks for the ONLINE
     * code, any other status asks for the OFFLINE code, and the whole object is sent with it.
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
                // The cached status is flipped to match the request that just succeeded. This
                // keeps the next tap's target the opposite of the current state. If the request
                // fails, the status stays unchanged.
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
                // On failure the progress bar is stopped and the error goes to handleException.
                // The status and the button text are left as they were.
                handleException(s);
                stopProgressBar();
            }
        },(InfoStatusType.OFFLINE.getCode().equals(legalServiceVo.getStatus()))?InfoStatusType.ONLINE.getCode():InfoStatusType.OFFLINE.getCode(),legalServiceVo);
    }


}
