/*
 * Hub screen with four buttons. Two of them open post-list fragments by their FragmentType code.
 * The other two check the logged-in user's certification and open either that user's own info page
 * or a general list page.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.user.UserInfo;

/**
 * 生活百科  入口
 */
public class ShbkMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shbk_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.shenghuobk, R.color.black);
        setHeadColor(R.color.white);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of these ids must exist in activity_shbk_layout: findViewById returns null for a
        // missing id, and this line would then throw.
        findViewById(R.id.btn_dhxy).setOnClickListener(onClickListener);
        findViewById(R.id.btn_jzq).setOnClickListener(onClickListener);
        findViewById(R.id.btn_fwfw).setOnClickListener(onClickListener);
        findViewById(R.id.btn_xlzx).setOnClickListener(onClickListener);
    }

    @Override
    public int systemStatusColor() {
        return R.color.white;
    }

    /**
     * One listener serves all four buttons and dispatches on view id. A new button needs both a
     * registration in onCreate and a case here. Any other id falls through and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dhxy:
                    //论坛
                    jumpToFragment(FragmentType.POST_LIST.getCode());
                    break;
                case R.id.btn_jzq:
                    //家长圈
                    jumpToFragment(FragmentType.POST_STUDENT_LIST.getCode());
                    break;
                case R.id.btn_fwfw:
                    //法务服务
                    jumpToLegal();
                    break;
                case R.id.btn_xlzx:
                    //心理咨询
                    jumpToCounseling();
                    break;
            }
        }
    };

    /**
     * A user is sent to LegalServiceInfoActivity only when logged in and the lawyer certification
     * value equals 2. A logged-out user, or any other value, gets LegalServiceListActivity.
     */
    private void jumpToLegal() {
        UserInfo u = getUserManager().getUserInfo();
        if (u != null && u.getLawyerCertification() == 2) {
            jumpToActivity(LegalServiceInfoActivity.class, false);
        } else {
            jumpToActivity(LegalServiceListActivity.class, false);
        }
    }

    /**
     * Uses the same rule as jumpToLegal, but with the psychologist certification value. Only a
     * logged-in user whose value is 2 reaches CounselingInfoActivity.
     */
    private void jumpToCounseling() {
        UserInfo u = getUserManager().getUserInfo();
        if (u != null && u.getPsychologistCertification() == 2) {
            jumpToActivity(CounselingInfoActivity.class, false);
        } else {
            jumpToActivity(CounselingInfoListActivity.class, false);
        }
    }

}
