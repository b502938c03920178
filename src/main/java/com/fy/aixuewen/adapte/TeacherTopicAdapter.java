/*
 * Binds each TopicClassroomVo in the adapter's group list to a row showing topic name, enrollment
 * count, start time, price and a duration computed from the start and end dates. Each row has two
 * buttons that carry the row position as their tag. Two shared click listeners read that tag back
 * and pass the position to whichever ButtonClickListener the caller registered through
 * setButtonClickListener or setStatusClickListener. A listener can be set at any time, because
 * each click reads the field when it happens and does nothing while it is null.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.InfoStatusType;
import com.welnorio.aixuexi.entry.TopicClassroomVo;
import com.valsavel.libutils.StringTool;

/**
 * 展示老师开设的专题课程的Adapter，提供立即开课与上下线按钮
 */
public class TeacherTopicAdapter extends BaseGroupAdapter<TopicClassroomVo> {

    /**
     * Receives the position of a row whose begin-class button was tapped; while it is null those
     * taps are ignored.
     */
    private ButtonClickListener buttonClickListener;

    public TeacherTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder kept in the tag, so every field below must be rewritten on each bind.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_teahcer_topic_layout, null);

            vh.tvClassName = (TextView) convertView.findViewById(R.id.tv_classname);
            vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            vh.btn = (Button) convertView.findViewById(R.id.btn_begin_class);
            vh.statusBtn = (Button) convertView.findViewById(R.id.btn_cancel);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TopicClassroomVo topicClassroomVo = group.get(position);

        vh.tvClassName.setText(topicClassroomVo.getTopicName());

        vh.tvCount.setText("报名人数：" + topicClassroomVo.getPlaces());
        vh.tvDate.setText("开课时间：" + topicClassroomVo.getStartDate());
        long bTime = StringTool.strToDateYMDhm(topicClassroomVo.getStartDate()).getTime();
        long eTime = StringTool.strToDateYMDhm(topicClassroomVo.getEndDate()).getTime();

        // Integer division truncates: a 5,400,000 ms span gives h = 1 and m = 30, shown with
        // minutes, while a 7,230,000 ms span gives h = 2 and m = 0, so the leftover seconds are
        // dropped and only hours show.
        long h = (eTime - bTime) / (3600l * 1000);                //小时
        long m = ((eTime - bTime) % (3600l * 1000)) / (60l * 1000);    //分钟
        if (m < 1) {
            vh.tvDuration.setText("时长:" + h + "小时");
        } else {
            vh.tvDuration.setText("时长:" + h + "小时" + m + "分钟");
        }

        vh.tvPrice.setText(topicClassroomVo.getPrice() + mContext.getResources().getString(R.string.unit));

        // The tag is reset on every bind because a recycled button still holds the position of the
        // row it showed before.
        vh.btn.setTag(position);
        vh.btn.setOnClickListener(onClickListener);

        // The label names the opposite state: an item whose status equals the ONLINE code gets the
        // OFFLINE text, and any other status gets the ONLINE text.
        vh.statusBtn.setText(topicClassroomVo.getStatus().equals(InfoStatusType.ONLINE.getCode())
                ? InfoStatusType.OFFLINE.getValue() : InfoStatusType.ONLINE.getValue());
        vh.statusBtn.setTag(position);
        vh.statusBtn.setOnClickListener(statusOnClickListener);

        return convertView;
    }

    class ViewHolder {
        TextView tvClassName, tvCount, tvPrice, tvDate, tvDuration;
        Button btn;
        Button statusBtn;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (buttonClickListener != null) {
                buttonClickListener.onClick(position);
            }
        }
    };

    private ButtonClickListener statusClickListener;

    private View.OnClickListener statusOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            if (statusClickListener != null) {
                statusClickListener.onClick(position);
            }
        }
    };

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setStatusClickListener(ButtonClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    public static interface ButtonClickListener {
        public void onClick(Integer position);
    }
}
