/*
 * Adapter for translation provider entries. It inflates the item_translate layout and gathers its
 * name, rating, role, languages, avatar and price views into a ViewHolder stored in the row tag.
 * getView reads the item at the given position and returns the row view.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.ProvideTranslateVo;

public class LanguageTeacherItemAdapter extends
		BaseGroupAdapter<ProvideTranslateVo> {

	public LanguageTeacherItemAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		LanguageTeacherItemAdapter.ViewHolder viewHolder;

		// A holder is built only when a new row is inflated; for a recycled row the holder is read
		// back from its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_translate, null);

			holder.teacherName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.teacherEvaluate = (TextView) convertView
					.findViewById(R.id.tv_evaluate);
			holder.teacherIdentity = (TextView) convertView
					.findViewById(R.id.tv_role);
			holder.languages = (TextView) convertView
					.findViewById(R.id.tv_languages);
			holder.teacherAvatar = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			viewHolder = (LanguageTeacherItemAdapter.ViewHolder) convertView
					.getTag();
		}

		// The group must be set and the position in range, since the item is fetched from it
		// directly.
		ProvideTranslateVo provideTranslateVo = group.get(position);

		return convertView;
	}

	class ViewHolder {
		ImageView teacherAvatar;
		TextView teacherName;
		TextView teacherIdentity;
		TextView languages;
		TextView teacherEvaluate;
		TextView price;
	}
}
