/*
 * Binds legal service entries to item_legal_service rows, showing avatar, name, a level label from
 * the legal_jobs array, rating text and, for service type 1, a price. The consult button's tag
 * holds the row position, and one shared listener passes it to the registered ButtonClickListener.
 */
package com.fy.aixuewen.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.loader.ImageLoaderHelper;

import java.util.Arrays;
import java.util.List;

/*
    Description : 法律在线解答适配器
 */

public class LegalServiceItemAdapter extends
		BaseGroupAdapter<LegalServiceVo> {

	private String priceUnit;

	private List<String> levelList;

	private ButtonClickListener buttonClickListener;

	public LegalServiceItemAdapter(Context context) {
		super(context);
		priceUnit = context.getResources().getString(R.string.unit);
		levelList = Arrays.asList(context.getResources().getStringArray(
				R.array.legal_jobs));
	}

	/**
	 * Shared by all rows; it reads the position that getView stores as the button's tag and
	 * ignores taps while no listener is registered.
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

		// Views are found only for a newly inflated row; recycled rows take the holder from their
		// tag.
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

		final LegalServiceVo legalServiceVo = group.get(position);

		ImageLoaderHelper.displayImage(legalServiceVo.getLaywerAvatar(),
				holder.laywerAvatar);
		holder.laywerName.setText(legalServiceVo.getLaywerName());
		// The item's level indexes straight into the legal_jobs names and must lie within that
		// array; for example level 2 shows the third name.
		holder.laywerlevel.setText(levelList.get(legalServiceVo.getLevel()));

		// Service type 1 fills in and shows the price's container, and every other type hides it.
		// Setting visibility on both paths keeps recycled rows correct.
		if (legalServiceVo.getServiceType().intValue() == 1) {
			holder.price.setText(legalServiceVo.getPrice() + "");
			((View) (holder.price.getParent())).setVisibility(View.VISIBLE);
		} else {
			((View) holder.price.getParent()).setVisibility(View.GONE);
		}
		holder.laywerEvaluate.setText("评分："
				+ legalServiceVo.getLaywerEvaluate() + "分");

		// The position tag is set on every bind so that a reused button reports the row it now
		// shows.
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
