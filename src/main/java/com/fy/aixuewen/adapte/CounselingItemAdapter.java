/*
 * Binds counseling entries from the inherited group to rows of the item_legal_service layout,
 * showing avatar, name, level label, rating and, for one service type, a price. Each row's button
 * stores its position as a tag, and one shared click listener forwards that position to the
 * ButtonClickListener set through setButtonClickListener.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.PsychologicalCounselingVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 心理咨询列表
 */
public class CounselingItemAdapter extends
        BaseGroupAdapter<PsychologicalCounselingVo> {

    private String priceUnit;

    private List<String> levelList;

    private ButtonClickListener buttonClickListener;

    public CounselingItemAdapter(Context context) {
        super(context);
        priceUnit = context.getResources().getString(R.string.unit);
        // Level names come from a string array resource, and each item's level is used as an index
        // into this list.
        levelList = Arrays.asList(context.getResources().getStringArray(
                R.array.psychological_jobs));
    }

    /**
     * One listener is shared by every row; it relies on getView putting the row position in the
     * button's tag, and ignores taps while no ButtonClickListener is set.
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

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_legal_service, null);

            holder.laywerName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.laywerEvaluate = (TextView) convertView
                    .findViewById(R.id.tv_evaluate);
            holder.laywerlevel = (TextView) convertView
                    .findViewById(R.id.tv_level);
            holder.zxBtn = (Button) convertView.findViewById(R.id.btn_zx);
            holder.laywerAvatar = (ImageView) convertView
                    .findViewById(R.id.iv_item_icon);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PsychologicalCounselingVo legalServiceVo = group.get(position);

        ImageLoaderHelper.displayImage(legalServiceVo.getLaywerAvatar(),
                holder.laywerAvatar);
        holder.laywerName.setText(legalServiceVo.getLaywerName());
        // getLevel() must be a valid index into levelList; for example level 0 shows the first
        // string of the array.
        holder.laywerlevel.setText(levelList.get(legalServiceVo.getLevel()));

        // Only service type 1 shows a price, and any other type hides the price's parent
        // container. Both branches set visibility, so a recycled row never keeps the state of the
        // item it showed before.
        if (legalServiceVo.getServiceType().intValue() == 1) {
            holder.price.setText(legalServiceVo.getPrice() + "");
            ((View) (holder.price.getParent())).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.price.getParent()).setVisibility(View.GONE);
        }
        holder.laywerEvaluate.setText("评分："
                + legalServiceVo.getLaywerEvaluate() + "分");

        // The tag is rewritten on every bind, so a recycled button reports its current position
        // rather than the one it was created for.
        holder.zxBtn.setOnClickListener(onClickListener);
        holder.zxBtn.setTag(position);

        return convertView;
    }

    public interface ButtonClickListener {
        void onClick(Integer position);
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    class ViewHolder {
        ImageView laywerAvatar;
        TextView laywerName;
        TextView laywerlevel;
        TextView laywerEvaluate;
        Button zxBtn;
        TextView price;
    }
}
