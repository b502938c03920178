/*
 * Shows tutoring offers from students, teachers and intern teachers as list rows, reusing each
 * row's ViewHolder through the view tag. For each item, getView writes a role label from the
 * identity code, the teacher's name and avatar, the subject names decoded from a comma-separated
 * code list, and a price chosen by billing cycle.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.TeacherType;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;

/**
 * 学科辅导-老师/实习老师/学生 适配器
 **/
public class SubjectGuidanceItemAdapter extends BaseGroupAdapter<SubjectGuidanceVo> {

    public SubjectGuidanceItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_subject_coach, null);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.teacherEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.teacherIdentity = (TextView) convertView.findViewById(R.id.tv_role);
            holder.subjects = (TextView) convertView.findViewById(R.id.tv_sujects);
            holder.teacherAvatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.priceTime = (TextView) convertView.findViewById(R.id.tv_ding_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectGuidanceVo subjectGuidanceVo = group.get(position);
        // Builds the role label. A student or teacher code gets its own label, and any other code
        // is shown as an intern. A null identity throws in intValue, which is caught and leaves
        // the label empty.
        StringBuilder sb = new StringBuilder();
        try {
            if (subjectGuidanceVo.getTeacherIdentity().intValue() == TeacherType.STUDENT.getCode()) {
                sb.append(TeacherType.STUDENT.getValue());
            } else if (subjectGuidanceVo.getTeacherIdentity().intValue() == TeacherType.TEACHER.getCode()) {
                sb.append(TeacherType.TEACHER.getValue());
            } else {
                sb.append(TeacherType.INTERNSH.getValue());
            }
        } catch (Exception e) {

        }
        // The view held as subjects receives the role label, not the subject names.
        holder.subjects.setText(sb.toString());
        holder.teacherEvaluate.setText(subjectGuidanceVo.getTeacherName());
        // An empty avatar leaves the image untouched, so a recycled row can still show the
        // previous teacher's picture.
        if (!StringTool.isEmpty(subjectGuidanceVo.getTeacherAvatar())) {
            ImageLoaderHelper.displayImage(subjectGuidanceVo.getTeacherAvatar(), holder.teacherAvatar);
        }
        try {
            // Subject codes are split on commas, mapped to display names through PropertyHelper
            // and joined for display in the view held as teacherIdentity. Any failure leaves that
            // view's previous text.
            String[] subjects = PropertyHelper.newInstance().subjectCodeArrayToValueArray(mContext, StringTool.splitEcomma(subjectGuidanceVo.getSubjectList()));
            String str = StringTool.arrayToShow(subjects);
            holder.teacherIdentity.setText(str);
        } catch (Exception e) {

        }
        // Cycle 1 means weekly pricing. Any other value, including 0, shows the monthly price. For
        // example, cycle 1 with a week price of 80 shows "80" followed by "/周".
        if (subjectGuidanceVo.getCycle() == 1) {
            holder.price.setText("" + subjectGuidanceVo.getWeekPrice());
            holder.priceTime.setText("/周");
        } else {
            holder.price.setText("" + subjectGuidanceVo.getMonthlyPrice());
            holder.priceTime.setText("/月");
        }

        return convertView;
    }

    class ViewHolder {
        TextView teacherName; // 老师名称
        TextView teacherEvaluate;
        TextView grades; // 年级
        TextView subjects;
        TextView teacherIdentity;
        ImageView teacherAvatar;
        TextView price;
        TextView priceTime;
    }
}
