/*
 * Builds a bottom dialog with up to three cascading PickerViews, where each lower level's list is
 * chosen by the indices selected above it. setPicker stores the nested option lists, creates the
 * dialog once, then binds the views, fills each level in order and hides unused levels. Selecting
 * in a picker recomputes its index from the text and refills the levels below it. The confirm
 * button passes the three indices to ResultHandler. setPicker must run before show or
 * setNextBtTip, because it creates the dialog and finds the views.
 */
package com.valsavel.libview.selector;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsavel.libutils.ScreenUtil;
import com.valsavel.libview.R;
import com.valsavel.libview.selector.view.PickerView;

import java.util.ArrayList;

/**
 * 三级联动选择器
 */
@SuppressLint("NewApi")
public class DataSelector {
	private Dialog seletorDialog;
	private Context mContext;


	private PickerView mPickerView1;
	private PickerView mPickerView2;
	private PickerView mPickerView3;
	private TextView tv_cancle, tv_select;
	/**
	 * Current index for each level; bindData keeps a level that has no data at 0.
	 */
	private int position1 = 0, position2 = 0, position3 = 0;
	private ArrayList<String> mOptions1Items;
	private ArrayList<ArrayList<String>> mOptions2Items;// 二级联动需要的Items
	private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;// 三级联动需要的Items

	/**
	 * Working copies handed to the pickers. A null list marks a level as absent, and excuteScroll
	 * turns that into GONE.
	 */
	private ArrayList<String> mItems1;// 一级选择项
	private ArrayList<String> mItems2;// 二级选择项
	private ArrayList<String> mItems3;// 三级选择项

	public DataSelector(Context context, ResultHandler handler) {
		mContext = context;
		mHandler = handler;
	}

	private ResultHandler mHandler;

	/**
	 * Single-level picker: levels two and three get null and are hidden.
	 */
	public void setPicker(ArrayList<String> optionsItems) {
		setPicker(optionsItems, null, null);
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items) {
		setPicker(options1Items, options2Items, null);
	}

	/**
	 * options2Items.get(i) lists the level-two choices for level-one index i, and
	 * options3Items.get(i).get(j) lists the level-three choices under i and j, so the nesting must
	 * match the outer lists in size.
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
		mOptions1Items = options1Items;
		mOptions2Items = options2Items;
		mOptions3Items = options3Items;
		initDialog();
		initView();
	}

	/**
	 * Creates the dialog only on the first call, so later setPicker calls reuse the same window;
	 * it is anchored to the bottom and stretched to the screen width.
	 */
	private void initDialog() {
		if (seletorDialog == null) {
			seletorDialog = new Dialog(mContext, R.style.valsavel_view_selector_dialog);
			seletorDialog.setCancelable(true);
			seletorDialog.setCanceledOnTouchOutside(true);
			seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			seletorDialog.setContentView(R.layout.valsavel_view_data_selector);
			Window window = seletorDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.valsavel_view_anim_dialog_bottom);
			WindowManager.LayoutParams lp = window.getAttributes();
			int width = ScreenUtil.getInstance(mContext).getScreenWidth();
			lp.width = width;
			window.setAttributes(lp);
		}
	}

	/**
	 * Runs on every setPicker call, looking up the views again and attaching fresh listeners
	 * before filling data. bindData must precede excuteScroll because visibility is decided from
	 * the lists that bindData sets.
	 */
	private void initView() {
		tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
		tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
		mPickerView1 = (PickerView) seletorDialog.findViewById(R.id.PickerView1);
		mPickerView2 = (PickerView) seletorDialog.findViewById(R.id.PickerView2);
		mPickerView3 = (PickerView) seletorDialog.findViewById(R.id.PickerView3);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				seletorDialog.dismiss();
			}
		});

		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandler != null) {
					mHandler.handle(position1, position2, position3);
				}
				seletorDialog.dismiss();
			}
		});

		addListener();
		bindData();
		excuteScroll();

	}

	private void addListener() {
		// 一级选择器选择
		mPickerView1.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(final String text) {
				Log.i("DATA", "--mPickerView1--text:" + text);
				if (mOptions1Items != null) {
					position1 = textToPosition(mOptions1Items, text);
				}

				// Level two is refilled before level three because the level-three list is picked
				// by the new position2. position2 is read back from the picker after setData
				// rather than reset to 0.
				if (mOptions2Items != null) {
					mItems2.clear();
					mItems2.addAll(mOptions2Items.get(position1));
					mPickerView2.setData(mItems2);
					position2 = mPickerView2.getSelected();
					excuteScroll();
				}

				if (mOptions3Items != null) {
					mItems3.clear();
					mItems3.addAll(mOptions3Items.get(position1).get(position2));
					mPickerView3.setData(mItems3);
					position3 = mPickerView3.getSelected();
					excuteScroll();
				}
			}

		});

		// 二级选择器选择
		mPickerView2.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(final String text) {
				Log.i("DATA", "--mPickerView2--" + text);
				// Looks the text up within the level-two list of the current level-one index, then
				// refreshes only level three.
				position2 = textToPosition(mOptions2Items.get(position1), text);
				if (mOptions3Items != null) {
					mItems3.clear();
					mItems3.addAll(mOptions3Items.get(position1).get(position2));
					mPickerView3.setData(mItems3);
					position3 = mPickerView3.getSelected();
					excuteScroll();
				}
			}
		});

		// 三级选择器选择
		mPickerView3.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(final String text) {
				Log.i("DATA", "--mPickerView3--" + text);
				// Only the index changes here; there is no lower level to refill.
				position3 = textToPosition(mOptions3Items.get(position1).get(position2), text);
			}
		});

	}

	/**
	 * Returns the index of the first entry equal to text, or 0 when nothing matches or the list is
	 * empty; text must be non-null. For ["A","B","B"] and "B" the result is 1.
	 */
	private int textToPosition(ArrayList<String> datas, String text) {
		int position = 0;
		final int SIZE = datas.size();
		for (int i = 0; i < SIZE; i++) {
			if (text.equals(datas.get(i))) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Fills the levels top-down, taking each level's list from the position just read from the
	 * level above. For options2Items [[x,y],[z]] and a level-one selection of 1, the second picker
	 * shows only [z]. A missing level gets a null list and index 0.
	 */
	private void bindData() {
		if (mOptions1Items != null) {
			if (mItems1 == null) {
				mItems1 = new ArrayList<String>();
			}
			mItems1.clear();
			mItems1.addAll(mOptions1Items);
			mPickerView1.setData(mItems1);
			position1 = mPickerView1.getSelected();
		}

		if (mOptions2Items != null) {
			if (mItems2 == null) {
				mItems2 = new ArrayList<String>();
			}
			mItems2.clear();
			mItems2.addAll(mOptions2Items.get(position1));
			mPickerView2.setData(mItems2);
			position2 = mPickerView2.getSelected();
		} else {
			mItems2 = null;
			position2 = 0;
		}

		if (mOptions3Items != null) {
			if (mItems3 == null) {
				mItems3 = new ArrayList<String>();
			}
			mItems3.clear();
			mItems3.addAll(mOptions3Items.get(position1).get(position2));
			mPickerView3.setData(mItems3);
			position3 = mPickerView3.getSelected();
		} else {
			mItems3 = null;
			position3 = 0;
		}
	}

	/**
	 * Shows a picker only when its list exists, and lets it scroll only when it has more than one
	 * entry; a one-item list is visible but fixed.
	 */
	private void excuteScroll() {
		mPickerView1.setVisibility(mItems1 != null ? View.VISIBLE : View.GONE);
		mPickerView2.setVisibility(mItems2 != null ? View.VISIBLE : View.GONE);
		mPickerView3.setVisibility(mItems3 != null ? View.VISIBLE : View.GONE);
		mPickerView1.setCanScroll(mItems1 != null && mItems1.size() > 1);
		mPickerView2.setCanScroll(mItems2 != null && mItems2.size() > 1);
		mPickerView3.setCanScroll(mItems3 != null && mItems3.size() > 1);
	}

	/**
	 * Fades the view out and back in while scaling it to 1.3 and back, over the given duration in
	 * milliseconds.
	 */
	private void excuteAnimator(long ANIMATORDELAY, View view) {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F);
		ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(ANIMATORDELAY).start();
	}

	/**
	 * 设置确定按钮的文字
	 */
	public void setNextBtTip(String text) {
		tv_select.setText(text);
	}

	public void show() {
		seletorDialog.show();
	}

	/**
	 * Receives the level indices at confirm time; bindData resets any level without data to 0.
	 */
	public interface ResultHandler {
		void handle(int position1, int position2, int position3);
	}
}
