/*
 * Binds each TopicClassroomVo to a read-only list row with the teacher's avatar, the teacher's
 * name and identity label, the topic name, price, start time and a duration derived from the start
 * and end dates. Rows are recycled through a ViewHolder kept in the view tag, and the adapter has
 * no click callbacks.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.TeacherType;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;

public class TopicItemAdapter extends BaseGroupAdapter<TopicClassroomVo> {
    public TopicItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_topic, null);

            vh.teacherName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.teacherEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            vh.teacherIdentity = (TextView) convertView.findViewById(R.id.tv_role);
            vh.duration = (TextView) convertView.findViewById(R.id.tv_duration);
            vh.classroom = (TextView) convertView.findViewById(R.id.tv_classname);
            vh.teacherAvatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            vh.price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.date = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TopicClassroomVo topicClassroomVo = group.get(position);

        // The avatar is loaded only when a URL string is present; otherwise the ImageView is not
        // touched.
        if (!StringTool.isEmpty(topicClassroomVo.getTeacherAvatar())) {
            ImageLoaderHelper.displayImage(topicClassroomVo.getTeacherAvatar(), vh.teacherAvatar);
        }
        vh.classroom.setText(topicClassroomVo.getTopicName());

        StringBuilder sb = new StringBuilder();
        sb.append(topicClassroomVo.getTeacherName());

        try {
            // An identity matching the STUDENT or TEACHER code gets that type's label in
            // parentheses, and any other non-null code falls through to the INTERNSH label; when
            // the lookup throws, the catch leaves the text as the bare name.
            if (topicClassroomVo.getTeacherIdentity().intValue() == TeacherType.STUDENT.getCode().intValue()) {
                sb.append("(" + TeacherType.STUDENT.getValue() + ")");
            } else if (topicClassroomVo.getTeacherIdentity().intValue() == TeacherType.TEACHER.getCode().intValue()) {
                sb.append("(" + TeacherType.TEACHER.getValue() + ")");
            } else {
                sb.append("(" + TeacherType.INTERNSH.getValue() + ")");
            }
        } catch (Exception e) {
            //老师身份为空异常
        }

        vh.teacherName.setText(sb.toString());

        // The price is shown as a bare number, with no unit suffix.
        vh.price.setText(String.valueOf(topicClassroomVo.getPrice()));
        vh.date.setText("开课时间：" + topicClassroomVo.getStartDate());

        // The two parsed dates give a span in milliseconds; an end 150 minutes after the start
        // gives 9,000,000 ms, so h = 2 and m = 30.
        long bTime = StringTool.strToDateYMDhm(topicClassroomVo.getStartDate()).getTime();
        long eTime = StringTool.strToDateYMDhm(topicClassroomVo.getEndDate()).getTime();
        DebugTool.info(bTime + "," + eTime);
        long h = (eTime - bTime) / (3600l * 1000);                //小时
        long m = ((eTime - bTime) % (3600l * 1000)) / (60l * 1000);    //分钟
        // An m below 1 means a whole number of hours, so the minutes part is left out; for
        // example, 120 minutes shows only the hours.
        if (m < 1) {
            vh.duration.setText("时长:" + h + "小时");
        } else {
            vh.duration.setText("时长:" + h + "小时" + m + "分钟");
        }

        return convertView;
    }

    class ViewHolder {
        TextView classroom, teacherName, teacherIdentity, teacherEvaluate, price, duration, date;
        ImageView teacherAvatar;
    }
}
