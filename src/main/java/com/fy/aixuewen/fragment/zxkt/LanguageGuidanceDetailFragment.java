/*
 * Shows one language course and offers a purchase button. The course arrives in the "obj" argument
 * and is drawn at once through initBaseInfo and initShowView. startReqDetail then fetches a fresh
 * copy by course id and draws it again on success, so the screen can render twice. The
 * languageCoursesVo field is shared state: the network callback replaces it, and the purchase
 * click reads whatever value is current at that moment.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.StudentMyClassRoomActivity;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.user.UserInfo;

import java.io.Serializable;

public class LanguageGuidanceDetailFragment extends TeacherBaseInfoFragment {
    private LanguageCoursesVo languageCoursesVo;
    private BaiduTranslateLanguage translateLanguage;
    private int type;
    @Override
    protected int getLayoutID() {
        return R.layout.zxkt_language_detail;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // A missing value or a value of another type leads to the toast and exit. The return also
        // skips the header and button setup below.
        Serializable obj = getArguments().getSerializable("obj");
        if (obj != null && obj instanceof LanguageCoursesVo) {
            languageCoursesVo = (LanguageCoursesVo) obj;
            initBaseInfo(languageCoursesVo);
            initShowView(languageCoursesVo);
            // This must follow the assignment above, because the request reads its course id from
            // languageCoursesVo.
            startReqDetail();
        } else {
            showToast(R.string.error_data);
            fragmentExit();
            return;
        }
        setHeadTitle(R.string.detail, R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentExit();
            }
        });
        initTopRightView();
        findViewById(R.id.btn_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on each click, not at setup. A user who logs in later can
                // therefore buy without reopening this screen.
                UserInfo userInfo = getUserManager().getUserInfo();
                if (userInfo == null) {
                    jumpToFragment(FragmentType.USERLOGIN.getCode());
                } else {
                        LanguageOrderFragment subjectGuidanceOrderFragment = new LanguageOrderFragment();
                        Bundle bundle = new Bundle();
                        // This passes the current field, which is the refreshed copy if the detail
                        // request has already succeeded.
                        bundle.putSerializable("obj", (Serializable) languageCoursesVo);
                    subjectGuidanceOrderFragment.setArguments(bundle);
                        fragmentAdd(subjectGuidanceOrderFragment, LanguageGuidanceDetailFragment.this );
                }
            }
        });
    }

    /**
     * Sets the header's right button only when a user is logged in. With no user, no right view is
     * set.
     */
    private void initTopRightView() {
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo != null) {
            // A certification value of 2 leads to the teacher classroom list. Any other value
            // opens the student classroom activity.
            if (userInfo.getTeacherCertification() == 2) {
                setRightView(getString(R.string.jiaoxueketang), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToFragment(FragmentType.TEACHER_JXKT_LIST.getCode());
                    }
                });
            } else {
                setRightView(getString(R.string.myclassroom), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToActivity(StudentMyClassRoomActivity.class, false);
                    }
                });
            }
        }
    }

    private void startReqDetail() {
        // Request 24 takes the course id as its trailing argument. preExecute starts the progress
        // bar, and both success and fail stop it.
        getNetHelper().reqNet(24, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                stopProgressBar();
                // The first callback object replaces the field, so later purchase clicks send the
                // refreshed course.
                languageCoursesVo = (LanguageCoursesVo) obj[0];
                initBaseInfo(languageCoursesVo);
                initShowView(languageCoursesVo);
            }

            @Override
            public void fail(String errorCode) {
                stopProgressBar();
                handleException(errorCode);
            }

            @Override
            public boolean preExecute() {
                startProgressBar(null, null);
                return true;
            }
        }, languageCoursesVo.getLanguageCoursesId());
    }

    private void initShowView(LanguageCoursesVo languageCoursesVo) {

        TextView tvName = (TextView) findViewById(R.id.name);
        tvName.setText(languageCoursesVo.getLanguageCoursesName());
        // idToName turns the course's language value into a display name using the helper's
        // translate-language table.
        String languageStr = LanguageHelper.newInsance().getTranslateLanguage(getContext())
                 .idToName(languageCoursesVo.getLanguages());
        ((TextView) findViewById(R.id.tv_languages)).setText(languageStr);
        ((TextView) findViewById(R.id.grade)).setText(languageCoursesVo.getStartDate()+" - "+languageCoursesVo.getEndDate());
        ((TextView) findViewById(R.id.subject)).setText(languageCoursesVo.getDayStartTime()+" - "+languageCoursesVo.getDayEndTime());
        ((TextView) findViewById(R.id.reward)).setText(languageCoursesVo.getWeekList());
    }


}
