/*
 * Shows a provider's profile (avatar, name, introduction, rating and job title) for either a legal
 * service or a psychological counseling entry passed under "obj", and leads to the matching
 * payment screen. initView decides which of the two fields is set. Every later choice, including
 * those in jump, picks its data by which field is non-null. jump sends users who are not logged in
 * to the login fragment. Otherwise it sets the price to zero for entries whose service type is 2
 * and opens the legal or counseling payment fragment with the entry.
 */
package com.fy.aixuewen.fragment.shbk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;
import com.valsavel.libutils.user.UserInfo;

public class ZixunDetailFragment extends BaseFragment {

    private LegalServiceVo legalServiceVo;
    private PsychologicalCounselingVo psychologicalCounselingVo;

    @Override
    protected int getLayoutID() {
        return R.layout.zixun_detail_fragment_layout;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        setHeadTitle(R.string.detail, R.color.black);
        setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentExit();
            }
        });
        // "obj" holds either a legal service or a psychological counseling entry
        try {
            // For a counseling entry this cast throws ClassCastException, and the catch reads the
            // argument as that type instead, leaving legalServiceVo null.
            legalServiceVo = (LegalServiceVo) getArguments().getSerializable("obj");
        } catch (Exception e) {
            psychologicalCounselingVo = (PsychologicalCounselingVo) getArguments().getSerializable("obj");
        }

        View layout = findViewById(R.id.layout_personal_introduce);
        ImageView ivAvatar = (ImageView) layout.findViewById(R.id.iv_role_avatar);
        String avatar;
        // A null legalServiceVo means the catch branch ran, so this and the selections below read
        // from psychologicalCounselingVo.
        if (legalServiceVo == null) {
            avatar = psychologicalCounselingVo.getLaywerAvatar();
        } else {
            avatar = legalServiceVo.getLaywerAvatar();
        }
        // An empty avatar skips the loader, leaving whatever image the layout defines.
        if (!StringTool.isEmpty(avatar)) {
            ImageLoaderHelper.displayImage(avatar, ivAvatar);
        }
        TextView tvName = (TextView) layout.findViewById(R.id.tv_role_info);
        tvName.setText(legalServiceVo == null ? psychologicalCounselingVo.getLaywerName() : legalServiceVo.getLaywerName());
        TextView tvIntroduce = (TextView) layout.findViewById(R.id.tv_introduce_content);

        String introduceStr;
        if (legalServiceVo == null) {
            introduceStr = psychologicalCounselingVo.getPersonalIntroduction();
        } else {
            introduceStr = legalServiceVo.getPersonalIntroduction();
        }
        // An empty introduction falls back to a fixed placeholder text.
        if (!StringTool.isEmpty(introduceStr)) {
            tvIntroduce.setText(introduceStr);
        } else {
            tvIntroduce.setText("暂无任何个人介绍");
        }

        TextView tv_ding_num = (TextView) layout.findViewById(R.id.tv_ding_num);
        TextView tv_ding = (TextView) layout.findViewById(R.id.tv_ding);


        int level;
        if (legalServiceVo == null) {
            level = psychologicalCounselingVo.getLevel();
        } else {
            level = legalServiceVo.getLevel();
        }

        double eva;
        if (legalServiceVo == null) {
            eva = psychologicalCounselingVo.getLaywerEvaluate();
        } else {
            eva = legalServiceVo.getLaywerEvaluate();
        }

        // eva is a double, so a rating of 4.5 shows as "4.5" and a whole rating of 5 as "5.0"
        // before the suffix.
        tv_ding_num.setText(eva + "评分");

        // level indexes a string array chosen by entry type; for example, level 2 shows the third
        // entry of legal_jobs for a legal entry, so it must be below that array's length.
        if (legalServiceVo != null) {
            tv_ding.setText(getResources().getStringArray(R.array.legal_jobs)[level]);
        } else if (psychologicalCounselingVo != null) {
            tv_ding.setText(getResources().getStringArray(R.array.psychological_jobs)[level]);
        }

        findViewById(R.id.btn_zixun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        // Login is checked when the button is tapped, not in initView, so a user can log in and
        // return to the same screen to continue.
        UserInfo userInfo = getUserManager().getUserInfo();
        if (userInfo == null) {
            jumpToFragment(FragmentType.USERLOGIN.getCode());
        } else {
            if (psychologicalCounselingVo != null) {
                // Service type 2 sets the price to zero on the entry object itself before it is
                // passed on, so the payment screen receives the zeroed price.
                if (psychologicalCounselingVo.getServiceType() == 2) {
                    psychologicalCounselingVo.setPrice((long) 0);
                }
                jumpToFragment(FragmentType.COUNSELING_ORDERS_PAY, psychologicalCounselingVo);
            } else if (legalServiceVo != null) {
                if (legalServiceVo.getServiceType() == 2) {
                    legalServiceVo.setPrice((long) 0);
                }
                jumpToFragment(FragmentType.LEGAL_ORDER_PAY, legalServiceVo);
            }
        }
    }
}
