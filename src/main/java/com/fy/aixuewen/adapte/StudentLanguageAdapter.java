/*
 * Binds a student's language course orders. Each row shows the course name with its translated
 * language, a second name, the date range, daily hours, week days, the teacher's avatar and a
 * coloured order status. Status labels come from a string array resource, and text colours from a
 * small table built once in the constructor. getView picks both by the order's status code.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;

public class StudentLanguageAdapter extends BaseGroupAdapter<LanguageCoursesVo> {

    /**
     * Status labels indexed from zero; status code 5 reads index 4, so the resource needs at least
     * five entries.
     */
    private String[] status;
    /**
     * Text colours by status index. The constructor fills the first four slots, so the status
     * array must have at least four entries or construction throws an index error.
     */
    private int[] colors;

    public StudentLanguageAdapter(Context context) {
        super(context);
        status = context.getResources().getStringArray(R.array.my_language_order_status);
        colors = new int[status.length];
        colors[0] = context.getResources().getColor(R.color.main);
        colors[1] = context.getResources().getColor(R.color.color2);
        colors[2] = context.getResources().getColor(R.color.white);
        colors[3] = context.getResources().getColor(R.color.white);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LanguageCoursesVo languageCoursesVo = group.get(position);
        holder.teacherName.setText(languageCoursesVo.getLanguageCoursesName());
        // The language id is turned into a display name through the translation table for the
        // row's context, and the name is shown in brackets.
        String languageStr = LanguageHelper.newInsance().getTranslateLanguage(convertView.getContext()).idToName(languageCoursesVo.getLanguages());
        holder.teacherIdentity.setText("(" + languageStr + ")");
        holder.teacherEvaluate.setText(languageCoursesVo.getName());
        // The course-name field is cleared on every bind for these rows.
        holder.coursesName.setText("");
        holder.startDate.setText(languageCoursesVo.getStartDate() + " - " + languageCoursesVo.getEndDate());
        holder.startTime.setText(languageCoursesVo.getDayStartTime() + " - " + languageCoursesVo.getDayEndTime());
        holder.startWeek.setText(languageCoursesVo.getWeekList());

        // Codes 1 to 5 map to labels 0 to 4. Codes 1 and 2 each have their own background and
        // colour, codes 3 to 5 share one background, and codes 4 and 5 share the fourth colour.
        // Any other code leaves the status view as it was last bound.
        int statusInt = languageCoursesVo.getOrderStatus();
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
        ImageLoaderHelper.displayImage(languageCoursesVo.getAvatar(), holder.teacherAvatar);
        return convertView;
    }

    /**
     * Holds one row's child views so the lookups happen only when the row is inflated.
     */
    class ViewHolder {
        TextView teacherName;
        TextView teacherIdentity;
        TextView teacherEvaluate;
        TextView coursesName;
        ImageView teacherAvatar;
        TextView startDate;
        TextView startTime;
        TextView startWeek;
        TextView statusView;
    }
}
