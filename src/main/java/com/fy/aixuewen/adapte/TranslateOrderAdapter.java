/*
 * Renders HumanTranslateOrderInfo orders as rows with the source text, the order number, a colored
 * status line and one action button. The button's label and visibility depend on the order status
 * and on whether the current user is the order's customer. Status colors are read from resources
 * once in the constructor and reused for every bind. A button tap delivers the row position,
 * stored in the button tag, to a ButtonClickListener registered with setButtonClickListener.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.HumanTranslateOrderInfo;

public class TranslateOrderAdapter extends BaseGroupAdapter<HumanTranslateOrderInfo> {

    private int zhifuColor, fanyiColor, pingjiaColor, pizhunColor;

    /**
     * Compared with each order's customer id to choose between the customer's view and the other
     * party's view of statuses 2 to 4; only the two-argument constructor sets it.
     */
    private String myUserid;

    public TranslateOrderAdapter(Context context) {
        super(context);
        zhifuColor = context.getResources().getColor(R.color.color2);
        fanyiColor = context.getResources().getColor(R.color.color5);
        pingjiaColor = context.getResources().getColor(R.color.text_color2);
        pizhunColor = context.getResources().getColor(R.color.color1);
    }


    public TranslateOrderAdapter(Context context, String myUserid) {
        this(context);
        this.myUserid = myUserid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_translate_order_layout, null);

            vh = new ViewHolder();
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            vh.tvState = (TextView) convertView.findViewById(R.id.tv_role_status);
            vh.tvOrder = (TextView) convertView.findViewById(R.id.tv_ding_num);
            vh.btn = (Button) convertView.findViewById(R.id.answer);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.btn.setTag(position);
        vh.btn.setOnClickListener(onClickListener);
        // Visibility is reset before the status checks because several branches hide the button,
        // and a recycled row would otherwise keep it hidden.
        vh.btn.setVisibility(View.VISIBLE);

        HumanTranslateOrderInfo humanTranslateInfo = getItem(position);
        // The source text comes from the nested HumanTranslateInfo returned by getObj, while the
        // order number, status and amount come from the order itself.
        HumanTranslateInfo info = humanTranslateInfo.getObj();

        vh.tvContent.setText(info.getSourceContent());

        vh.tvOrder.setText("订单号:" + humanTranslateInfo.getOrderId());

        // Status 0 has no per-user split: both sides see the unpaid amount and the pay button.
        if (humanTranslateInfo.getStatus() == 0) {
            vh.tvState.setText("未支付:" + humanTranslateInfo.getAmount() + "学币");
            vh.tvState.setTextColor(zhifuColor);
            vh.btn.setText("立即支付");
            vh.btn.setTextColor(zhifuColor);
        } else if (humanTranslateInfo.getStatus() == 1) {
            vh.tvState.setText("翻译中");
            vh.tvState.setTextColor(fanyiColor);
            vh.btn.setVisibility(View.GONE);
        } else if (humanTranslateInfo.getStatus() == 2) {
            // From status 2 on, the customer sees a waiting state with the button hidden, except
            // at status 4, where the customer gets the edit button. The other party gets the
            // approve action at 2, the evaluate action at 3 and a hidden button at 4.
            if (myUserid.equals(humanTranslateInfo.getCustomerId())) {
                vh.tvState.setText("已提交,等待批准");
                vh.tvState.setTextColor(pizhunColor);
                vh.btn.setVisibility(View.GONE);
            } else {
                vh.tvState.setText("已完成");
                vh.tvState.setTextColor(pizhunColor);
                vh.btn.setText("批准");
                vh.btn.setTextColor(pizhunColor);
            }
        } else if (humanTranslateInfo.getStatus() == 3) {
            if (myUserid.equals(humanTranslateInfo.getCustomerId())) {
                vh.tvState.setText("已批准,等待评价");
                vh.tvState.setTextColor(pizhunColor);
                vh.btn.setVisibility(View.GONE);
            } else {
                vh.tvState.setText("已批准");
                vh.tvState.setTextColor(pingjiaColor);
                vh.btn.setText("评价");
                vh.btn.setTextColor(pingjiaColor);
            }
        } else if (humanTranslateInfo.getStatus() == 4) {
            if (myUserid.equals(humanTranslateInfo.getCustomerId())) {
                vh.tvState.setText("申请修改");
                vh.tvState.setTextColor(pizhunColor);
                vh.btn.setText("修改");
                vh.btn.setTextColor(pizhunColor);
            } else {
                vh.tvState.setText("已申请译文修改");
                vh.tvState.setTextColor(pizhunColor);
                vh.btn.setVisibility(View.GONE);
            }
        } else {
            vh.tvState.setText("已完成");
            vh.tvState.setTextColor(pingjiaColor);
            vh.btn.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvContent, tvState, tvOrder;
        Button btn;
    }

    /**
     * While this is null, taps on the action button do nothing.
     */
    private ButtonClickListener buttonClickListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (buttonClickListener != null) {
                buttonClickListener.onClick(position);
            }
        }
    };

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public static interface ButtonClickListener {
        public void onClick(Integer position);
    }

}
