/*
 * Lists a teacher's students from tutoring orders, reusing each row's ViewHolder through the view
 * tag. The overdue code picks what each row shows: an expiry note, or the end time. For role type
 * 1 it also picks the state of an evaluate button. The button stores its row position in its tag,
 * and one shared listener passes that position to the registered ButtonClickListener.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.property.PropertyHelper;
import com.welnorio.aixuexi.entry.SubjectGuidanceOrdersVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.loader.ImageLoaderHelper;

/**
 * 老师 我的学生
 **/
public class TeacherMyStudentItemAdapter extends BaseGroupAdapter<SubjectGuidanceOrdersVo> {

    private ButtonClickListener buttonClickListener;
    /**
     * Role passed to the constructor. Only role 1 enables the evaluate button for expired orders.
     */
    private Integer roleType = 1;

    public interface ButtonClickListener {
        public void onClick(Integer position);
    }

    /**
     * Shared by every row's evaluate button. The position comes from the button's tag, and nothing
     * happens if no callback is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer n = (Integer) v.getTag();
            if (buttonClickListener != null)
                buttonClickListener.onClick(n);
        }
    };

    public TeacherMyStudentItemAdapter(Context context, int roleType) {
        super(context);
        this.roleType = roleType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_student, null);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvSubjects = (TextView) convertView.findViewById(R.id.tv_subjects);
            holder.btnPJ = (TextView) convertView.findViewById(R.id.btn_pingjia);
            // Keeps the layout's original button text so a recycled row can restore it after
            // showing "已评价".
            holder.btnPJText = holder.btnPJ.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectGuidanceOrdersVo subjectGuidanceOrdersVo = group.get(position);
        // An empty avatar clears the recycled row's image; empty name, subjects or end time leave
        // its previous content in place.
        if (!StringTool.isEmpty(subjectGuidanceOrdersVo.getAvatar())) {
            ImageLoaderHelper.displayImage(subjectGuidanceOrdersVo.getAvatar(), holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageDrawable(null);
        }
        if (!StringTool.isEmpty(subjectGuidanceOrdersVo.getName())) {
            holder.tvName.setText(subjectGuidanceOrdersVo.getName());
        }

        // When the list is not empty, subject codes are split on commas, mapped to names through
        // PropertyHelper and prefixed with a label. The view is made visible in that case.
        if (!StringTool.isEmpty(subjectGuidanceOrdersVo.getSubjectList())) {
            String[] subjects = PropertyHelper.newInstance().subjectCodeArrayToValueArray(mContext, StringTool.splitEcomma(subjectGuidanceOrdersVo.getSubjectList()));
            String str = StringTool.arrayToShow(subjects);
            holder.tvSubjects.setText("辅导科目：" + str);
            holder.tvSubjects.setVisibility(View.VISIBLE);
        }
        // Overdue 1 is expired and not yet evaluated. For role 1 the button is shown, wired to the
        // shared listener, tagged with the position and given back its original text.
        if (subjectGuidanceOrdersVo.getOverdue() == 1) {
            if (roleType == 1) {
                holder.btnPJ.setVisibility(View.VISIBLE);
                holder.btnPJ.setOnClickListener(onClickListener);
                holder.btnPJ.setTag(position);
                holder.btnPJ.setText(holder.btnPJText);
            }
            holder.tvDate.setText("已到期");
        } else if (subjectGuidanceOrdersVo.getOverdue() == 2) {// 已评价
            if (roleType == 1) {
                holder.btnPJ.setVisibility(View.VISIBLE);
                holder.btnPJ.setOnClickListener(null);
                holder.btnPJ.setText("已评价");
            }
            holder.tvDate.setText("已到期");
        } else {
            holder.btnPJ.setVisibility(View.GONE);
            if (!StringTool.isEmpty(subjectGuidanceOrdersVo.getEndTime())) {
                holder.tvDate.setText("到期时间：" + subjectGuidanceOrdersVo.getEndTime());
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvDate;
        TextView tvSubjects;
        TextView btnPJ;
        CharSequence btnPJText;
    }

    /**
     * The callback is read at click time, so it can be set after rows have been bound.
     */
    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
