/*
 * Fills one list row per item of the adapter's group, where an item is either a translation order
 * (HumanTranslateInfo) or an offered translation service (ProvideTranslateVo). getView reuses each
 * row's ViewHolder and fetches the translate language list through LanguageHelper. It turns
 * language ids into names with idToName, then fills the title, content, date and price views
 * according to the item's type.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.property.LanguageHelper;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.entry.AutoType;
import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.welnorio.aixuexi.entry.HumanTranslateInfo;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;

/**
 * 人工翻译列表: 待接的翻译订单(HumanTranslateInfo)与老师发布的随身翻译(ProvideTranslateVo)共用一个条目;
 * language ids are shown by their names from the translate language list.
 */
public class HumanTranslateAdapter<T extends AutoType> extends BaseGroupAdapter<T> {

    /**
     * Unit word added after a service's price; read once from resources when the adapter is built.
     */
    private String unitStr;

    public HumanTranslateAdapter(Context context) {
        super(context);
        unitStr = context.getString(R.string.unit);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_human_translate_layout, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in its tag, so findViewById runs only once for
            // each inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        // Looked up on every getView call; both branches below need it to turn ids into names.
        BaiduTranslateLanguage translateLanguage = LanguageHelper.newInsance().getTranslateLanguage(mContext);
        T t = getItem(position);
        if (t instanceof HumanTranslateInfo) {
            // 待翻译订单: 目标语言, 原文, 发布时间, 字数
            HumanTranslateInfo info = (HumanTranslateInfo) t;
            holder.tvTitle.setText("译文-" + translateLanguage.idToName(info.getTargetLanguage()));
            // Set to VISIBLE explicitly because a recycled row may come from a ProvideTranslateVo
            // item, which hides this view.
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(info.getSourceContent());
            holder.tvDate.setText(info.getReleaseDate());
            holder.tvPrice.setText("字数:" + info.getAmount());
        } else if (t instanceof ProvideTranslateVo) {
            // 随身翻译: 语言列表(逗号分隔的语言id)与价格
            ProvideTranslateVo vo = (ProvideTranslateVo) t;
            String[] ids = StringTool.splitEcomma(vo.getLanguagesList());
            String[] names = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // Each id is trimmed before Integer.valueOf, so an id such as " 3" still parses to
                // 3. An id that is not a number makes valueOf throw NumberFormatException.
                names[i] = translateLanguage.idToName(Integer.valueOf(ids[i].trim()));
            }
            holder.tvTitle.setText(StringTool.arrayToShow(names));
            holder.tvContent.setVisibility(View.GONE);
            // Cleared rather than hidden, so a row recycled from an order does not keep showing
            // that order's date.
            holder.tvDate.setText("");
            holder.tvPrice.setText(vo.getPrice() + unitStr);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvContent, tvDate, tvPrice;
    }
}
