/*
 * Lists account detail records, turning each record's module code into a display name through a
 * fixed code-to-name map and showing its title, creation date and amount.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.AccountDetailVo;

import java.util.HashMap;
import java.util.Map;

public class UserAccountDetailAdapter extends BaseGroupAdapter<AccountDetailVo> {

    /**
     * Maps module codes to display names; codes absent from the map show no module name.
     */
    private Map<String, String> moduleMap = new HashMap<String, String>();

    public UserAccountDetailAdapter(Context context) {
        super(context);
        moduleMap.put("1", "有问必答");
        moduleMap.put("2", "专题辅导");
        moduleMap.put("3", "在线课堂");
        moduleMap.put("5", "随手翻译");
        moduleMap.put("7", "法务咨询");
        moduleMap.put("8", "心理咨询");
    }

    /**
     * Holds the four text views of a row; initView must run on a freshly inflated view before the
     * holder is stored in its tag.
     */
    class Vh {
        private TextView titleView;
        private TextView timeView;
        private TextView amountView;
        private TextView priceView;

        public void initView(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_answer_time);
            // amountView shows the module name, not the amount; the amount goes to priceView.
            amountView = (TextView) view.findViewById(R.id.tv_yue);
            priceView = (TextView) view.findViewById(R.id.tv_pay_amount);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vh vh;
        if (convertView == null) {
            vh = new Vh();
            convertView = mInflater.inflate(R.layout.user_account_detail_item_layout, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }
        AccountDetailVo accountDetailVo = getItem(position);
        // An unknown module clears the view, so a recycled row does not keep the previous
        // item's module name.
        if (moduleMap.containsKey(accountDetailVo.getModule())) {
            vh.amountView.setText(moduleMap.get(accountDetailVo.getModule()));
        } else {
            vh.amountView.setText("");
        }
        // A null or empty module title moves the module name into the title and blanks the second
        // line: module "2" with no title shows 专题辅导 as the title, while an unmapped code such as
        // "4" leaves both views empty.
        if (accountDetailVo.getModuleTitle() == null || accountDetailVo.getModuleTitle().equals("")) {
            vh.titleView.setText(vh.amountView.getText());
            vh.amountView.setText("");
        } else {
            vh.titleView.setText(accountDetailVo.getModuleTitle());
        }
        vh.timeView.setText(accountDetailVo.getCreateDate());
        // The amount is printed through String.valueOf, with no unit or formatting.
        vh.priceView.setText(String.valueOf(accountDetailVo.getAmount()));
        return convertView;
    }
}
