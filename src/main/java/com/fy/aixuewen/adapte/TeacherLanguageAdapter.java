/*
 * Lists a teacher's language courses with enrolment, dates, weekdays, daily hours and price, plus
 * two buttons per row. Each button stores its row position in its tag. Two shared click listeners
 * read that tag and forward the position to whichever ButtonClickListener is registered at click
 * time, so callbacks can be set or replaced after the list is shown.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.StringTool;

public class TeacherLanguageAdapter extends BaseGroupAdapter<LanguageCoursesVo> {

    /**
     * Callback that receives the adapter position of the row whose button was pressed.
     */
    public interface ButtonClickListener {
        public void onClick(Integer position);
    }

    private ButtonClickListener buttonClickListener, statusClickListener;
    /**
     * Shared by every row's main button. The position comes from the clicked view's tag, and
     * nothing happens if no callback is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (buttonClickListener != null) {
                buttonClickListener.onClick(position);
            }
        }
    };

    /**
     * Same routing as the main button listener, but for the status button and its own callback.
     */
    private View.OnClickListener statusOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (statusClickListener != null) {
                statusClickListener.onClick(position);
            }
        }
    };

    public TeacherLanguageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found only when the row is first inflated, and a recycled row reads its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_teahcer_language_layout, null);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_classname);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.tvDuration2 = (TextView) convertView.findViewById(R.id.tv_duration2);
            holder.btn = (Button) convertView.findViewById(R.id.btn_begin_class);
            holder.statusBtn = (Button) convertView.findViewById(R.id.btn_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LanguageCoursesVo languageCoursesVo = group.get(position);
        holder.tvClassName.setText(languageCoursesVo.getCoursesName());
        // Enrolled count is the limit minus the remaining places. For example, a limit of 20 with
        // 5 places left shows 15.
        holder.tvCount.setText("报名人数：" + String.valueOf((languageCoursesVo.getLimitNumber() - languageCoursesVo.getPlaces())));
        holder.tvDate.setText("开课时间：" + languageCoursesVo.getStartDate() + "至" + languageCoursesVo.getEndDate());
        holder.tvDuration2.setText(languageCoursesVo.getDayStartTime() + " - " + languageCoursesVo.getDayEndTime());
        // The weekday list is a comma-separated string, split and joined again for display.
        holder.tvDuration.setText(StringTool.arrayToShow(StringTool.splitEcomma(languageCoursesVo.getWeekList())));
        holder.tvPrice.setText(languageCoursesVo.getPrice() + "" + mContext.getResources().getString(R.string.unit));
        // The status button shows the opposite state as its action: an online course shows the
        // offline label, and every other status shows the online label. A null status throws here.
        holder.statusBtn.setText(languageCoursesVo.getStatus().equals(InfoStatusType.ONLINE.getCode()) ? InfoStatusType.OFFLINE.getValue() :
                InfoStatusType.ONLINE.getValue());
        // Tags are reset on every bind because recycled buttons still carry the position of their
        // previous row.
        holder.btn.setTag(position);
        holder.btn.setOnClickListener(onClickListener);
        holder.statusBtn.setTag(position);
        holder.statusBtn.setOnClickListener(statusOnClickListener);
        return convertView;
    }

    class ViewHolder {
        TextView tvClassName, tvCount, tvDate, tvDuration, tvPrice, tvDuration2;
        Button btn, statusBtn;
    }


    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setStatusClickListener(ButtonClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}
