/*
 * Binds a student's topic-classroom orders to list rows, reusing each row's ViewHolder through the
 * view tag. The constructor loads the status labels and builds a matching colour table, and
 * getView reads both to style the status badge from the order status. Each row shows the classroom
 * name, the teacher's name, a start time formatted from epoch milliseconds and the raw end date.
 * The role and course-name views are cleared, and three layout views are hidden when the row is
 * first inflated.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.StudentTopicClassroomVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 学生端辅导 语言 话题课堂Adapter
 **/
public class StudentTopicAdapter extends BaseGroupAdapter<StudentTopicClassroomVo> {

    /**
     * Status labels from a resource array, used by order status minus one: codes 1 to 5 read
     * indices 0 to 4.
     */
    private String[] status;
    /**
     * Text colours for the badge, one slot per label, though only the first four slots are filled.
     */
    private int[] colors;
    /**
     * One formatter reused for every row, so it must only be used on the thread that calls
     * getView.
     */
    private SimpleDateFormat sdf;

    public StudentTopicAdapter(Context context) {
        super(context);
        status = context.getResources().getStringArray(R.array.my_language_order_status);
        // Writing four fixed slots means the status array needs at least four entries, or the
        // constructor throws ArrayIndexOutOfBoundsException.
        colors = new int[status.length];
        colors[0] = context.getResources().getColor(R.color.main);
        colors[1] = context.getResources().getColor(R.color.color2);
        colors[2] = context.getResources().getColor(R.color.white);
        colors[3] = context.getResources().getColor(R.color.white);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate finds the child views and hides the unused ones, so a recycled row
        // keeps its holder and its hidden views without repeating the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_language_order, null);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.teacherIdentity = (TextView) convertView.findViewById(R.id.tv_role);
            holder.teacherEvaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.coursesName = (TextView) convertView.findViewById(R.id.tv_classname);
            holder.teacherAvatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.startDate = (TextView) convertView.findViewById(R.id.grade);
            holder.startTime = (TextView) convertView.findViewById(R.id.subject);
            holder.startWeek = (TextView) convertView.findViewById(R.id.reward);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_price);
            // The start-week view is looked up into the holder but hidden here, so nothing is ever
            // shown in it.
            convertView.findViewById(R.id.reward).setVisibility(View.GONE);
            convertView.findViewById(R.id.text1).setVisibility(View.GONE);
            convertView.findViewById(R.id.text2).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StudentTopicClassroomVo topicClassroomVo = group.get(position);
        // An empty avatar clears whatever image the recycled view already held.
        if (!StringTool.isEmpty(topicClassroomVo.getAvatar()))
            ImageLoaderHelper.displayImage(topicClassroomVo.getAvatar(), holder.teacherAvatar);
        else
            holder.teacherAvatar.setImageDrawable(null);
        holder.teacherName.setText(topicClassroomVo.getTopicClassroomName());
        // Role and course name are cleared on every bind so a recycled row shows no leftover text.
        holder.teacherIdentity.setText("");
        holder.teacherEvaluate.setText(topicClassroomVo.getName());// 老师名字
        holder.coursesName.setText("");

        try {
            // The start date is expected as a decimal string of epoch milliseconds and is shown in
            // the device's default time zone. A null or non-numeric value is caught, which leaves
            // the date text from the row's previous item.
            holder.startDate.setText(sdf.format(new Date(Long.parseLong(topicClassroomVo.getStartDate()))));// 上课时间
        } catch (Exception e) {

        }
        // The end date goes into the view held as startTime, shown as given with no formatting.
        holder.startTime.setText(topicClassroomVo.getEndDate());// 下课时间
        int statusInt = topicClassroomVo.getOrderStatus();
        // Each code sets the background, text colour and label together. Codes outside 1 to 5
        // change none of them, so a recycled row keeps the badge of its previous item.
        if (statusInt == 1) {
            holder.statusView.setBackgroundResource(R.drawable.light_maincolor1);
            holder.statusView.setTextColor(colors[0]);
            holder.statusView.setText(status[0]);
        } else if (statusInt == 2) {
            holder.statusView.setBackgroundResource(R.drawable.light_legal_order_status2);
            holder.statusView.setTextColor(colors[1]);
            holder.statusView.setText(status[1]);
        } else if (statusInt == 3) {
            holder.statusView.setBackgroundResource(R.drawable.light_language_order_status);
            holder.statusView.setTextColor(colors[2]);
            holder.statusView.setText(status[2]);
        } else if (statusInt == 4) {
            holder.statusView.setBackgroundResource(R.drawable.light_language_order_status);
            holder.statusView.setTextColor(colors[3]);
            holder.statusView.setText(status[3]);
        } else if (statusInt == 5) {
            holder.statusView.setBackgroundResource(R.drawable.light_language_order_status);
            holder.statusView.setTextColor(colors[3]);
            holder.statusView.setText(status[4]);
        }
        return convertView;
    }

    class ViewHolder {
        TextView teacherName;
        TextView teacherIdentity; // 角色
        TextView teacherEvaluate;
        TextView coursesName; // 课程名称
        ImageView teacherAvatar;
        TextView startDate; // 上课日期
        TextView startTime;
        TextView startWeek; // 上课周几
        TextView statusView; // 状态
    }
}
