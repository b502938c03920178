/*
 * Shows the details of one of a student's language courses and lets the student enter its live
 * room. The course comes either ready-made as the serialized "obj" argument, or is fetched by
 * request 24 using the "id" argument. Only the "id" path also reads "orderId" and "status". The
 * status decides what the submit button does. With status 2 and a loaded course, a tap asks
 * request 118 for the live address and opens LiveShowActivity. Both the header-left button and
 * back set RESULT_OK on the host activity.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.rongcloud.live.ui.LiveShowActivity;

import com.fy.aixuewen.R;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.chemistry.entry.resp.RespMapInfo;
import com.valsavel.libutils.http.NetHelper;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;

/*****
 *
 *
 * 学生我的语言界面详情
 */
public class MyLanguageDetailFragment extends TeacherBaseInfoFragment implements View.OnClickListener {

    /**
     * Filled only on the "id" path; sent with the course id in request 118.
     */
    private String orderId;
    /**
     * Filled only on the "id" path; on the "obj" path it stays 0, so no branch of the status check
     * matches and the button keeps its layout state.
     */
    private int status;
    /**
     * Set from the argument or after request 24 succeeds; gotoLiveRoom dereferences it, so onClick
     * checks it for null first.
     */
    private LanguageCoursesVo languageCoursesVo;

    @Override
    protected int getLayoutID() {
        return R.layout.my_classroom_order_detail_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The bundle is read without a null check, so callers must always pass arguments.
        Bundle bundle=getArguments();
        Serializable obj=bundle.getSerializable("obj");
        if(obj!=null&&obj instanceof LanguageCoursesVo){
            this.languageCoursesVo= (LanguageCoursesVo) obj;
            initBaseInfo(languageCoursesVo);
            initShowView(languageCoursesVo);
        }else {
            String id=bundle.getString("id");
            // Without an id there is nothing to show, so the fragment shows an error and exits
            // before the title or listeners are set.
            if(id==null){
                showToast(R.string.error_data);
                fragmentExit();
                return;
            }
            orderId=bundle.getString("orderId");
            status=bundle.getInt("status");
            // The fetch is asynchronous; the views are filled in its success callback.
            startReqDetail(id);

        }
        setHeadTitle("课程详情");
        setLeftView(this);
        // Status 2 enables entering the live room, and status 1 hides the button. Statuses 3 and 4
        // relabel it as course replay and attach the listener.
        if(status==2){
            findViewById(R.id.btn_submit).setOnClickListener(this);
        }else if(status==1){
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
        }else if(status==3||status==4){
            ((Button)findViewById(R.id.btn_submit)).setText("课程回看");
            findViewById(R.id.btn_submit).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_head_left:
                // Sets RESULT_OK before finishing so the caller gets an OK result.
                getActivity().setResult(Activity.RESULT_OK);
                finishActivity();
                break;
            case R.id.btn_submit:
                // Only status 2 acts. The null check covers a tap made before request 24 has
                // returned.
                if(status==2&&languageCoursesVo!=null){
                    gotoLiveRoom();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getActivity().setResult(Activity.RESULT_OK);
    }

    private void gotoLiveRoom() {

        // Request 118 takes the course id and order id; on success, result[0] is a RespMapInfo
        // that holds the live URL.
        getNetHelper().reqNet(118, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... result) {
                stopProgressBar();
                // Registers the logged-in user with the Rong context before the live screen opens.
                RongContext.getInstance().setCurrentUserInfo(new UserInfo(getUserManager().getCustomerId(),getUserManager().getUserInfo().getNickname(),(Uri.parse(getUserManager().getUserInfo().getAvatar()))));
                UserInfo userInfo = new UserInfo(languageCoursesVo.getCustomerId(), languageCoursesVo.getTeacherName(), Uri.parse(languageCoursesVo.getTeacherAvatar()));
                // The room key is "call_" + teacher customer id + "_" + course id + "_1"; for
                // teacher "u9" and course "c3" it is "call_u9_c3_1".
                LiveShowActivity.startLiveShowActivity(getContext(), ((RespMapInfo) result[0]).getLive_url(), "call_"+languageCoursesVo.getCustomerId()+"_"+languageCoursesVo.getLanguageCoursesId()+"_"+1, userInfo);
            }

            @Override
            public void fail(String result) {
                stopProgressBar();
                // A failure result of "6" is shown as the class not having started yet; any other
                // result is shown as an address failure.
                if(result.equals("6")){
                    showToast("现在还没上课，不能进入课堂");
                }else {
                    showToast("获取地址失败,请稍后再试");
                }
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null,"正在处理请求");
                return true;
            }
        }, new Object[]{languageCoursesVo.getLanguageCoursesId(),orderId});
    }

    /**
     * Reuses the order-detail layout ids: grade shows the date range, subject the daily time span,
     * reward the weekday list.
     */
    private void initShowView(LanguageCoursesVo languageCoursesVo) {
        ((TextView)findViewById(R.id.name)).setText(languageCoursesVo.getLanguageCoursesName());
        // Turns the course's language ids into display names through LanguageHelper.
        String languageStr=LanguageHelper.newInsance().getTranslateLanguage(getContext()).idToName(languageCoursesVo.getLanguages());
        ((TextView)findViewById(R.id.tv_languages)).setText(languageStr);
        ((TextView)findViewById(R.id.grade)).setText(languageCoursesVo.getStartDate()+" - "+ languageCoursesVo.getEndDate());
        ((TextView)findViewById(R.id.subject)).setText(languageCoursesVo.getDayStartTime()+" - "+ languageCoursesVo.getDayEndTime());
        ((TextView)findViewById(R.id.reward)).setText(languageCoursesVo.getWeekList());
    }

    /**
     * Fetches the course by id. On success it stores the course and fills the same views as the
     * argument path. On failure it passes the result to handleException.
     */
    private void startReqDetail(String id) {
        getNetHelper().reqNet(24, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... result) {
                stopProgressBar();
                languageCoursesVo= (LanguageCoursesVo) result[0];
                initBaseInfo(languageCoursesVo);
                initShowView(languageCoursesVo);
            }

            @Override
            public void fail(String result) {
                stopProgressBar();
                handleException(result);
            }

            public boolean preExecute() {
                startProgressBar(null,null);
                return true;
            }
        }, new Object[]{id});
    }
}
