/*
 * Binds language course entries to rows of the item_language_train layout. Each row combines the
 * course name, language name, a teacher-type label, teacher name, price, date range and daily
 * hours, and it starts an avatar load. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.config.TeacherType;
import com.fy.aixuewen.property.LanguageHelper;
import com.welnorio.aixuexi.entry.LanguageCoursesVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;

public class LanguageItemAdapter extends
		BaseGroupAdapter<LanguageCoursesVo> {

	public LanguageItemAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_language_train, null);

			holder.teacherName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.teacherEvaluate = (TextView) convertView
					.findViewById(R.id.tv_evaluate);
			holder.teacherIdentity = (TextView) convertView
					.findViewById(R.id.tv_role);
			holder.startDate = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.coursesName = (TextView) convertView
					.findViewById(R.id.tv_classname);
			holder.teacherAvatar = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LanguageCoursesVo languageCoursesVo = group.get(position);

		// Builds a bracketed teacher-type label: the student and teacher codes get their own
		// labels, and any other code gets the INTERNSH label. Any exception, such as unboxing a
		// null identity, is swallowed and leaves the label empty.
		StringBuilder sb = new StringBuilder();
		try{
			if (languageCoursesVo.getTeacherIdentity().intValue() == TeacherType.STUDENT.getCode().intValue()) {
				sb.append("(" + TeacherType.STUDENT.getValue() + ")");
			} else if (languageCoursesVo.getTeacherIdentity().intValue() == TeacherType.TEACHER
					.getCode().intValue()) {
				sb.append("(" + TeacherType.TEACHER.getValue() + ")");
			} else {
				sb.append("(" + TeacherType.INTERNSH.getValue() + ")");
			}
		}catch (Exception e){}

		// Values do not follow view names: the course name goes to teacherName, the language to
		// teacherIdentity, the type label to coursesName and the teacher name to teacherEvaluate.
		holder.teacherName.setText(languageCoursesVo.getCoursesName());
		// The language id is turned into a display name through the translate-language table from
		// LanguageHelper, using the row view's context.
		String languageStr = LanguageHelper.newInsance().getTranslateLanguage(convertView.getContext())
				.idToName(languageCoursesVo.getLanguages());
		holder.teacherIdentity.setText("("+languageStr+")");
		holder.coursesName.setText(sb.toString());
		holder.teacherEvaluate.setText(languageCoursesVo.getTeacherName());
		holder.price.setText(String.valueOf(languageCoursesVo.getPrice()));
		// The date text is start date, 到, end date, a tab, then 每天 with the daily start and end
		// times joined by a dash.
		holder.startDate.setText(languageCoursesVo.getStartDate() + "到"
				+ languageCoursesVo.getEndDate() + "\t" + "每天"
				+ languageCoursesVo.getDayStartTime()+"-"
				+ languageCoursesVo.getDayEndTime());

		ImageLoaderHelper.displayImage(languageCoursesVo.getTeacherAvatar(),
				holder.teacherAvatar);

		return convertView;
	}

	class ViewHolder {
		ImageView teacherAvatar;
		TextView teacherName;
		TextView teacherIdentity;
		TextView startDate;
		TextView coursesName;
		TextView teacherEvaluate;
		TextView price;
	}
}
