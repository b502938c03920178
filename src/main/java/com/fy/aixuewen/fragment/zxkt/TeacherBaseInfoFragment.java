/*
 * Fills the teacher header inside layout_personal_introduce. The header holds the avatar, one line
 * combining name, sex and identity labels, a personal introduction that collapses to three lines,
 * and a consult button when the layout has one. Subclasses call initBaseInfo with an ExTeacher
 * after their layout exists, and may call it again with newer data. Each call sets the texts and
 * listeners on the same views again.
 */
package com.fy.aixuewen.fragment.zxkt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.config.SexType;
import com.fy.aixuewen.config.TeacherType;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.utils.DialogTools;
import com.welnorio.aixuexi.entry.ExTeacher;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;

/**
 * 课程和学科辅导详情页中老师的个人信息
 */
public abstract class TeacherBaseInfoFragment extends BaseFragment {

    /**
     * Requires a layout_personal_introduce view in the subclass layout. Every field is looked up
     * inside it, except the consult button, which is searched in the whole fragment view.
     */
    protected void initBaseInfo(final ExTeacher teacher) {
        View layout = findViewById(R.id.layout_personal_introduce);
        ImageView ivAvatar = (ImageView) layout.findViewById(R.id.iv_role_avatar);
        // With an empty avatar URL, no image is loaded and no click listener is set. Otherwise,
        // tapping the avatar opens ImageViewActivity with the URL under the "path" extra.
        if (!StringTool.isEmpty(teacher.getTeacherAvatar())) {
            ImageLoaderHelper.displayImage(teacher.getTeacherAvatar(), ivAvatar);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", teacher.getTeacherAvatar());
                    startActivity(new Intent(getActivity(), ImageViewActivity.class).putExtras(bundle));
                }
            });
        }
        // Name, sex label and identity label are concatenated, each label padded with two spaces
        // on both sides. For a male teacher with the teacher identity this gives name + "  " + man
        // label + "    " + teacher label + "  ", so adjacent labels end up four spaces apart.
        StringBuilder sb = new StringBuilder();
        if (!StringTool.isEmpty(teacher.getTeacherName())) sb.append(teacher.getTeacherName());
        if (teacher.getTeacherSex() != null) {
            // Any sex code other than the MAN code, including unknown ones, shows the WOMAN label.
            // A null sex adds nothing.
            if (SexType.MAN.getCode().intValue() == teacher.getTeacherSex().intValue()) {
                sb.append("  " + SexType.MAN.getValue() + "  ");
            } else {
                sb.append("  " + SexType.WOMAN.getValue() + "  ");
            }
        }
        if (teacher.getTeacherIdentity() != null) {
            // Identity codes other than STUDENT and TEACHER fall through to the INTERNSH label. A
            // null identity adds nothing.
            if (teacher.getTeacherIdentity().intValue() == TeacherType.STUDENT.getCode().intValue()) {
                sb.append("  " + TeacherType.STUDENT.getValue() + "  ");
            } else if (teacher.getTeacherIdentity().intValue() == TeacherType.TEACHER.getCode().intValue()) {
                sb.append("  " + TeacherType.TEACHER.getValue() + "  ");
            } else {
                sb.append("  " + TeacherType.INTERNSH.getValue() + "  ");
            }
        }
        TextView tvName = (TextView) layout.findViewById(R.id.tv_role_info);
        tvName.setText(sb.toString());

        final TextView tv_introduce_content = (TextView) layout.findViewById(R.id.tv_introduce_content);
        final TextView tv_more = (TextView) layout.findViewById(R.id.tv_more);
        if (!StringTool.isEmpty(teacher.getPersonalIntroduction())) {
            tv_introduce_content.setText(teacher.getPersonalIntroduction());
            // Height is fixed to three lines right away, but the line count is known only after
            // layout, so the overflow check is posted to run later on the view's message queue.
            tv_introduce_content.setHeight(tv_introduce_content.getLineHeight() * 3);
            tv_introduce_content.post(new Runnable() {
                @Override
                public void run() {
                    // With three lines or fewer, tv_more keeps its layout visibility and gets no
                    // listener. The toggle compares tv_more's current text with the expand label,
                    // so tv_more must start with exactly that text for the first tap to expand.
                    // Expanding sizes the view to line height times line count, and collapsing
                    // returns it to three lines.
                    if (tv_introduce_content.getLineCount() > 3) {
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (tv_more.getText().equals("展开")) {
                                    tv_more.setText("收起");
                                    tv_introduce_content.setHeight(tv_introduce_content.getLineHeight() * tv_introduce_content.getLineCount());
                                } else {
                                    tv_more.setText("展开");
                                    tv_introduce_content.setHeight(tv_introduce_content.getLineHeight() * 3);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // An empty introduction shows a placeholder text and skips the expand logic entirely.
            tv_introduce_content.setText("暂无任何个人介绍");
        }

        // The consult button is optional, and layouts without it skip the listener. The dialog
        // receives two Runnables. The first dials a fixed number through ACTION_DIAL, which opens
        // the dialer without placing the call. The second copies a fixed group number to the
        // clipboard and confirms with a toast.
        if (findViewById(R.id.btn_zixun) != null)
            findViewById(R.id.btn_zixun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogTools().showZixunSelectDialog(getActivity(), new Runnable() {
                        @Override
                        public void run() {//电话咨询
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "10086");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {//QQ咨询
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText("123456789");
                            showToast("QQ群号已复制在剪贴板");
                        }
                    });

                }
            });
    }
}
