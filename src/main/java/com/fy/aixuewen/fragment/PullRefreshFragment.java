/*
 * Base for list screens that load data page by page into a pull-to-refresh list. Subclasses supply
 * the adapter, the backing group, a request id and optional extra arguments. startTask sends the
 * page number plus those arguments through NetHelper, and the callback merges the returned rows
 * into the group, switches load-more on or off and ends the refresh animation. mCurrentPage is the
 * shared state: pull-down resets it so the next request is page 1, pull-up advances it, and a
 * failure rolls it back.
 */
package com.fy.aixuewen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libview.pullrefreshview.PullToRefreshBase;
import com.valsavel.libview.pullrefreshview.PullToRefreshListView;

import java.util.List;

public abstract class PullRefreshFragment extends BaseFragment {

	/**
	 * Request code checked in onActivityResult; a RESULT_OK result with this code reloads from
	 * page 1. It is static and not final, so every subclass shares one value.
	 */
	public static int REQ_ID = 1000;

	protected PullToRefreshListView mPullToRefreshLayout;

	protected abstract BaseGroupAdapter getListAdapter();

	protected abstract Group getAdapterGroup();

	protected abstract int getListRequestId();

	/**
	 * Page most recently requested; pullDownToRefresh sets it to 0 and startTask raises it by one
	 * before each request.
	 */
	protected Integer mCurrentPage = 1;

	@Override
	protected int getLayoutID() {
		return R.layout.layout_pull_refresh;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		mPullToRefreshLayout = (PullToRefreshListView) this
				.findViewById(R.id.pullToRefreshListView);
		mPullToRefreshLayout.setOnRefreshListener(onRefreshListener);
		mPullToRefreshLayout.getRefreshableView().setAdapter(getListAdapter());
		getListAdapter().setGroup(getAdapterGroup());
		mPullToRefreshLayout.getRefreshableView().setOnItemClickListener(onItemClickListener);
		// Load-more stays off until a response reports more pages; the call below fetches page 1
		// at once.
		mPullToRefreshLayout.setPullLoadEnabled(false);
		mPullToRefreshLayout.setScrollLoadEnabled(false);
		pullDownToRefresh();
	}

	protected void pullDownToRefresh() {
		// Set to 0 rather than 1 because startTask increments first, so the request is for page 1
		// and its success clears the old rows.
		mCurrentPage = 0;
		startTask();
	}

	/**
	 * Extra request arguments sent after the page number; null sends the page alone. startTask
	 * calls this several times per request, so it should return the same array each time.
	 */
	protected Object[] getListRequestObject() {
		return null;

	}

	private void startTask() {
		mCurrentPage++;
		hideErrorInfo();
		Object[] reqObjs;
		if (getListRequestObject() != null) {
			// The page number goes first, then the extra arguments in order: page 2 with {a, b}
			// sends {2, a, b}.
			reqObjs = new Object[getListRequestObject().length + 1];
			reqObjs[0] = mCurrentPage;
			for (int i = 0; i < getListRequestObject().length; i++) {
				reqObjs[i + 1] = getListRequestObject()[i];
			}
		} else {
			reqObjs = new Object[] { mCurrentPage };
		}
		getNetHelper().reqNet(getListRequestId(), new NetHelper.NetCallBack() {

			@Override
			public boolean preExecute() {
				return true;
			}

			@Override
			public void success(Object... obj) {
				// obj[0] is compared with the current page as a page count, and obj[1] holds the
				// rows; on page 3, a value of 3 turns load-more off and 5 keeps it on.
				Integer pageSize = (Integer) obj[0];
				if (mCurrentPage == 1) {
					getAdapterGroup().clear();
					mPullToRefreshLayout.setLastUpdatedLabel(
							StringTool.formatDate(System.currentTimeMillis()));
				}
				if (mCurrentPage >= pageSize) {
					// 没有数据
					mPullToRefreshLayout.setPullLoadEnabled(false);
					mPullToRefreshLayout.setScrollLoadEnabled(false);
				} else {
					mPullToRefreshLayout.setPullLoadEnabled(true);
					mPullToRefreshLayout.setScrollLoadEnabled(true);
				}
				if (pageSize > 0) {
					getAdapterGroup().addAll((List) obj[1]);
				}
				getListAdapter().setGroup(getAdapterGroup());
				if (getAdapterGroup().isEmpty()) {
					showErrorInfo();
				}
				mPullToRefreshLayout.onPullDownRefreshComplete();
				mPullToRefreshLayout.onPullUpRefreshComplete();
				onRefreshEnd();
			}

			@Override
			public void fail(String errorCode) {
				// Undoes the increment so the next pull-up asks for the same page again; a failed
				// refresh leaves the page at 0.
				mCurrentPage--;
				mPullToRefreshLayout.onPullDownRefreshComplete();
				mPullToRefreshLayout.onPullUpRefreshComplete();

				if (getAdapterGroup().isEmpty()) {
					showErrorInfo();
				}
				onRefreshEnd();
			}
		}, reqObjs);
	}

	private void showErrorInfo() {
		findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
	}

	private void hideErrorInfo() {
		findViewById(R.id.tv_error).setVisibility(View.GONE);
	}

	/**
	 * A null message or color leaves that property unchanged; color is a resource id looked up
	 * through getResources.
	 */
	protected void setErrorInfo(String msg, Integer color) {
		TextView tvError = (TextView) findViewById(R.id.tv_error);
		if (msg != null)
			tvError.setText(msg);
		if (color != null)
			tvError.setTextColor(getResources().getColor(color));
	}

	protected void onRefreshEnd() {

	}

	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			startTask();
		}


		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			pullDownToRefresh();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
			clickListItem(position);
		}
	};

	protected void clickListItem(int position) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == REQ_ID) {
			pullDownToRefresh();
		}
	}
}
