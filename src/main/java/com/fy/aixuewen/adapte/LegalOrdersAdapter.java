/*
 * Shows orders of both legal-service and counseling types in one list. Each row gives an avatar,
 * name, creation date and a coloured status badge. getView checks the item's runtime class to pull
 * the same four values from either type, and it leaves them at their defaults for any other type.
 * Status labels and their text colours are set up once in the constructor and chosen by the order
 * status code.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.LegalServiceOrdersVo;
import com.welnorio.aixuexi.entry.PsychologicalCounselingOrdersVo;
import com.valsavel.libutils.entry.AutoType;
import com.valsavel.libutils.loader.ImageLoaderHelper;

public class LegalOrdersAdapter<T extends AutoType> extends
        BaseGroupAdapter<T> {

    /**
     * Text colours from the main, normal_btn_bg and color2 resources at indexes 0 to 2; getView
     * pairs them with statuses in reverse order.
     */
    private int[] colors = new int[3];

    /**
     * Labels indexed by order status code 0, 1 and 2. A local variable in getView has the same
     * name, so getView reads this field as this.status.
     */
    private String[] status = new String[3];

    public LegalOrdersAdapter(Context context) {
        super(context);
        status[0] = "待确定";
        status[1] = "已确定";
        status[2] = "已完成";

        colors[0] = context.getResources().getColor(R.color.main);
        colors[1] = context.getResources().getColor(R.color.normal_btn_bg);
        colors[2] = context.getResources().getColor(R.color.color2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is created only along with a new row, and afterwards it is read from the tag
        // for new and recycled rows alike.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.legal_orders_list_item_layout, null);
            Vh vh = new Vh();
            vh.headView = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_answer_time);
            vh.statusView = (TextView) convertView.findViewById(R.id.tv_role_status);
            convertView.setTag(vh);
        }

        Vh vh = (Vh) convertView.getTag();
        T t = getItem(position);
        String name = null;
        String createDate = null;
        String avatar = null;
        // Defaults are null name, date and avatar and status 0, and they stay that way when the
        // item is neither known order type.
        int status = 0;
        if (t instanceof LegalServiceOrdersVo) {
            LegalServiceOrdersVo legalServiceOrdersVo = (LegalServiceOrdersVo) t;
            name = legalServiceOrdersVo.getName();
            createDate = legalServiceOrdersVo.getCreateDate();
            avatar = legalServiceOrdersVo.getAvatar();
            status = legalServiceOrdersVo.getOrder_status();
        } else if (t instanceof PsychologicalCounselingOrdersVo) {
            PsychologicalCounselingOrdersVo psychologicalCounselingOrdersVo = (PsychologicalCounselingOrdersVo) t;
            name = psychologicalCounselingOrdersVo.getName();
            createDate = psychologicalCounselingOrdersVo.getCreateDate();
            avatar = psychologicalCounselingOrdersVo.getAvatar();
            status = psychologicalCounselingOrdersVo.getOrder_status();
        }

        //这里对值进行设置
        vh.nameView.setText(name);
        vh.timeView.setText(createDate);
        ImageLoaderHelper.displayImage(avatar, vh.headView);

        // Status 0 gets the status2 background with colors[2], status 1 gets status1 with
        // colors[1], and status 2 gets the main-colour background with colors[0]. For example,
        // status 1 shows this.status[1] in the normal_btn_bg colour. Any other code changes
        // nothing on the badge, so it keeps what the recycled row last showed.
        if (status == 0) {
            vh.statusView.setBackgroundResource(R.drawable.light_legal_order_status2);
            vh.statusView.setTextColor(colors[2]);
            vh.statusView.setText(this.status[0]);
        } else if (status == 1) {
            vh.statusView.setBackgroundResource(R.drawable.light_legal_order_status1);
            vh.statusView.setTextColor(colors[1]);
            vh.statusView.setText(this.status[1]);
        } else if (status == 2) {
            vh.statusView.setBackgroundResource(R.drawable.light_maincolor1);
            vh.statusView.setTextColor(colors[0]);
            vh.statusView.setText(this.status[2]);
        }


        return convertView;

    }

    class Vh {
        /**
         * 用户头像
         */
        private ImageView headView;
        /**
         * 用户昵称
         */
        private TextView nameView;
        /**
         * 时间
         */
        private TextView timeView;
        /**
         * 状态
         */
        private TextView statusView;
    }
}
