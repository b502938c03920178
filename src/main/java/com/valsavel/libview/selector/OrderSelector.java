/*
 * Shows a top-anchored dialog listing groups of options, each group a title over a GridView of its
 * strings, and records one selected index per group. setDataList stores the groups, seeds the
 * selection map, creates the dialog once and binds a fresh list adapter; show then sizes the
 * window from the measured list height. Tapping a grid cell writes its index into selectItemMap
 * under the group's position, redraws that group's grid and notifies ItemOnClickListener. The
 * confirm button passes the map to ResultHandler. Group adapters are cached in adapterMap so that
 * highlighting and redraws target one adapter per group.
 */
package com.valsavel.libview.selector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavel.libutils.ScreenUtil;
import com.valsavel.libview.R;
import com.valsavel.libview.selector.bean.OrderSelectorEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多组条件选择器
 */
public class OrderSelector {
	private Dialog seletorDialog;
	private Context mContext;
	private List<OrderSelectorEntry> dataList;
	private MyListAdapter myListAdapter;
	/**
	 * Maps group position to selected item index. setDataList seeds every group with 0, so each
	 * group's first item starts highlighted.
	 */
	private Map<Integer, Integer> selectItemMap = new HashMap<Integer, Integer>();
	/**
	 * One grid adapter per group position, created lazily in MyListAdapter.getView and reused on
	 * every rebind.
	 */
	private Map<Integer, MyGridViewAdapter> adapterMap = new HashMap<Integer, MyGridViewAdapter>();
	/**
	 * Keys are item indices to disable. Only the presence of a key is checked, and only within the
	 * group named by isEnableInt.
	 */
	private Map<Integer, Boolean> isEnableMap = new HashMap<Integer, Boolean>();
	private LayoutInflater inflater;

	private ListView listView;
	private android.widget.Button tv_select;

	private ItemOnClickListener itemOnClickListener;

	public OrderSelector(Context context, ResultHandler handler) {
		mContext = context;
		mHandler = handler;
		inflater = LayoutInflater.from(context);
	}

	private ResultHandler mHandler;

	/**
	 * Creates the dialog only once, anchored to the top and stretched to the screen width; later
	 * setDataList calls reuse it.
	 */
	private void initDialog() {
		if (seletorDialog == null) {
			seletorDialog = new Dialog(mContext, R.style.valsavel_view_selector_dialog);
			seletorDialog.setCancelable(true);
			seletorDialog.setCanceledOnTouchOutside(true);
			seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = inflater.inflate(R.layout.valsavel_view_order_selector, null);
			seletorDialog.setContentView(view);
			Window window = seletorDialog.getWindow();
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.valsavel_view_anim_dialog_top);
			WindowManager.LayoutParams lp = window.getAttributes();
			int width = ScreenUtil.getInstance(mContext).getScreenWidth();
			lp.width = width;
			window.setAttributes(lp);
		}
	}

	/**
	 * Inflates every row through the adapter without recycling, measures each one unconstrained,
	 * and adds the dividers between rows. Three rows of 100 px with a 2 px divider give 304.
	 * Because rows come from MyListAdapter.getView, this also fills adapterMap for every group.
	 */
	public int getTotalHeightofListView() {
        ListAdapter mAdapter = myListAdapter;
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            totalHeight += getViewHeight(mView);
        }
        totalHeight = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        return totalHeight;
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the result is the view's natural content
     * height rather than one limited by a parent.
     */
    private int getViewHeight(View mView) {
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mView.getMeasuredHeight();
    }

	/**
	 * Runs on every setDataList call and installs a new list adapter, so rows are rebuilt from the
	 * current dataList.
	 */
	private void initView() {
		tv_select = (Button) seletorDialog.findViewById(R.id.tv_select);

		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler receives the same map this selector keeps changing, not a copy.
				if (mHandler != null) {
					mHandler.handle(selectItemMap);
				}
				seletorDialog.dismiss();
			}
		});

		listView = (ListView) seletorDialog.findViewById(R.id.listView);
		myListAdapter = new MyListAdapter();
		listView.setAdapter(myListAdapter);
	}

	/**
	 * Throws on null. Resets every group selection to 0 and clears adapterMap.
	 */
	public void setDataList(List<OrderSelectorEntry> dataList) {
		if (dataList == null) {
			throw new RuntimeException("dataList不能为空");
		}

		this.dataList = dataList;
		// Clearing adapterMap drops adapters that still hold the previous groups' item arrays.
		selectItemMap.clear();
		adapterMap.clear();
		final int SIZE = dataList.size();
		for (int i = 0; i < SIZE; i++) {
			selectItemMap.put(i, 0);
		}

		initDialog();
		initView();
	}

	/**
	 * Requires setDataList first, which creates the dialog and the list view. The window is shown
	 * before its attributes change; the measured list height then decides between capping the list
	 * and fitting the window to its content.
	 */
	public void show() {
		seletorDialog.show();
		Window window = seletorDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		ScreenUtil.getInstance(mContext);
        // The screen height is read from the static ScreenUtil.height after getInstance; the
        // returned instance is not kept.
        int windowHeight = ScreenUtil.height;
        int listHeight = getTotalHeightofListView();
        // 列表过高时限制列表高度，否则按内容计算窗口高度
        if (listHeight > windowHeight * 0.6) {
            // With a 2000 px screen, a 1300 px list exceeds 1200 and is cut to 1000 px so it
            // scrolls; the window height is left unchanged in this branch.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (int) (windowHeight * 0.5);
            listView.setLayoutParams(params);
        } else {
			// Window height becomes the confirm button's parent height, plus the list height, the
			// list parent's vertical padding and about 1 dp rounded to pixels; at density 3,
			// (int)(0.5*3+0.5) adds 2 px.
			float scale = mContext.getResources().getDisplayMetrics().density;
			ViewGroup layout = (ViewGroup) listView.getParent();
			lp.height = getViewHeight((View) tv_select.getParent()) + listHeight
					+ layout.getPaddingBottom() + layout.getPaddingTop() + (int) (0.5 * scale + 0.5);
		}
		window.setAttributes(lp);
	}

	private class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public OrderSelectorEntry getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Vh holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.valsavel_view_order_selector_item, null);
				holder = new Vh();
				holder.textView = (TextView) convertView.findViewById(R.id.text);
				holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
				convertView.setTag(holder);
			} else {
				holder = (Vh) convertView.getTag();
			}

			OrderSelectorEntry entry = getItem(position);
			holder.textView.setText(entry.getTitle());// 标题
			if (adapterMap.containsKey(position)) {
				holder.gridView.setAdapter(adapterMap.get(position));
			} else {
				adapterMap.put(position, new MyGridViewAdapter(entry.getItems(), position));
				holder.gridView.setAdapter(adapterMap.get(position));
			}
			return convertView;
		}
	}

    /**
     * Holder shared by both adapters; grid cells fill only textView.
     */
    private class Vh {
        private GridView gridView;
        private TextView textView;
    }

	/**
	 * Called directly from grid cell clicks with a null parent: position is the group index and id
	 * is the item index. Tapping the third cell of group 1 stores 1 → 2 and redraws only group 1's
	 * grid.
	 */
	private AdapterView.OnItemClickListener gridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItemMap.put(position, (int) id);
			getAdapterMap(position).notifyDataSetChanged();
			if (itemOnClickListener != null) {
				itemOnClickListener.itemClick(position, (int) id, view);
			}
		}
	};

	private class MyGridViewAdapter extends BaseAdapter {
		/**
		 * Option strings of one group, plus that group's position, which is used to look up its
		 * selection.
		 */
		private String[] items;
		private int parentPosition;

		public MyGridViewAdapter(String[] items, int parentPosition) {
			this.items = items;
			this.parentPosition = parentPosition;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public String getItem(int i) {
			return items[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			Vh vh;
			if (view == null) {
				view = inflater.inflate(R.layout.valsavel_view_order_selector_text_item, null);
				vh = new Vh();
				vh.textView = (TextView) view.findViewById(R.id.text);
				view.setTag(vh);
			} else {
				vh = (Vh) view.getTag();
			}
			vh.textView.setText(getItem(i));

			// A cell is highlighted when the group's stored index equals its own index; a group
			// with no entry shows nothing selected.
			Integer selectPosition = selectItemMap.get(parentPosition);
			if (selectPosition != null && selectPosition == i) {
				view.setBackgroundResource(R.drawable.text_bg_pressed);
				vh.textView.setTextColor(Color.WHITE);
			} else {
				view.setBackgroundResource(R.drawable.text_bg_state);
				vh.textView.setTextColor(mContext.getResources().getColorStateList(R.color.item_text_color));
			}

			// The click listener is replaced on every bind, so it captures the current cell index.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					gridViewItemListener.onItemClick(null, view, parentPosition, i);
				}
			});

			// With isEnableInt 2 and key 0 in isEnableMap, cell 0 of group 2 is disabled while
			// cell 0 of every other group stays enabled. Cells are re-enabled explicitly because
			// views are recycled.
			if (isEnableMap.containsKey(i) && isEnableInt == parentPosition) {
				view.setEnabled(false);
			} else {
				view.setEnabled(true);
			}

			return view;
		}
	}

    /**
     * Group position that isEnableMap applies to; 0 by default.
     */
    private int isEnableInt = 0;

	public interface ResultHandler {
		void handle(Map<Integer, Integer> selectItemMap);
	}

	public interface ItemOnClickListener {
		void itemClick(int position, int viewPosition, View view);
	}

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

	public ListView getListView() {
		return listView;
	}

	/**
	 * Returns the map the selector mutates, so outside changes show up in highlighting the next
	 * time cells are bound.
	 */
	public Map<Integer, Integer> getSelectItemMap() {
		return selectItemMap;
	}

	/**
	 * Returns null for a group whose row has not been bound yet.
	 */
	public BaseAdapter getAdapterMap(int position) {
		return adapterMap.get(position);
	}

	/**
	 * Changes apply the next time grid cells are bound.
	 */
	public Map<Integer, Boolean> getIsEnableMap() {
		return isEnableMap;
	}

	public void setIsEnableInt(int i) {
		this.isEnableInt = i;
	}
}
