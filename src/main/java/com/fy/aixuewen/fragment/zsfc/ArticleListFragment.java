/*
 * Shows a filterable article list on top of PullRefreshFragment, supplying its adapter, backing
 * group, request id and request arguments. updataData turns three ints into a ReqCustomList,
 * empties the list and reloads it. Tapping an item opens the article detail in reader mode, and
 * the adapter's like click sends that item's article id.
 */
package com.fy.aixuewen.fragment.zsfc;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fy.aixuewen.R;
import com.fy.aixuewen.adapte.ArticleItemAdapter;
import com.fy.aixuewen.adapte.BaseGroupAdapter;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.PullRefreshFragment;
import com.welnorio.aixuexi.entry.ArticleVo;
import com.valsavel.chemistry.entry.req.ReqCustomList;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.entry.Group;
import com.valsavel.libutils.http.NetHelper.NetCallBack;

public class ArticleListFragment extends PullRefreshFragment {

	private ArticleItemAdapter articleItemAdapter;

	private Group<ArticleVo> group;

	/**
	 * Request arguments for the base's list request; null until updataData first runs.
	 */
	private Object[] objects;

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		mPullToRefreshLayout.getRefreshableView().setDividerHeight(
				DensityUtil.dip2px(getContext(), 8));
		mPullToRefreshLayout.setBackgroundResource(R.color.white);
		mPullToRefreshLayout.getRefreshableView().setSelector(
				R.drawable.list_item_bg_state);

	}

	@Override
	protected BaseGroupAdapter getListAdapter() {
		// Created once and reused, so the like listener is attached a single time.
		if (articleItemAdapter == null) {
			articleItemAdapter = new ArticleItemAdapter(getActivity());
			articleItemAdapter.setBaseFragment(this);
			articleItemAdapter.setZanAble(true);
			articleItemAdapter
					.setZanClickListener(new ArticleItemAdapter.ZanClickListener() {

						@Override
						public void click(int position) {

							// The position indexes group, the same list the adapter shows; the
							// request's result is ignored.
							getNetHelper().reqNet(60,
									new NetCallBack() {
										@Override
										public void success(final Object... data) {

										}

										@Override
										public void fail(String errorCode) {

										}

										@Override
										public boolean preExecute() {
											return true;
										}
									}, group.get(position).getArticleId());

						}
					});
		}
		return articleItemAdapter;
	}

	@Override
	protected Group getAdapterGroup() {
		// The base and updataData share this single instance, so group.clear() empties the data
		// the adapter shows.
		if (group == null) {
			group = new Group<ArticleVo>();
		}
		return group;
	}

	@Override
	protected int getListRequestId() {
		return 20;
	}

	@Override
	protected void clickListItem(int position) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", group.get(position));
		bundle.putBoolean("isMyself", false);
		jumpToFragment(FragmentType.ARTICLE_INFO.getCode(), bundle);
	}

	@Override
	protected Object[] getListRequestObject() {
		return objects;
	}

	/**
	 * 更新数据
	 * 
	 * @param values
	 *            依次为 grade、category、order
	 */
	public void updataData(int... values) {
		ReqCustomList reqCustomList = new ReqCustomList();
		// Needs at least three values; 0 means no filter and becomes null, e.g. updataData(3, 0,
		// 1) sets grade 3, no category and order 1.
		if (values[0] != 0) {
			// 有效值不为0
			reqCustomList.setGrade(values[0]);
		} else {
			reqCustomList.setGrade(null);
		}

		if (values[1] != 0) {
			reqCustomList.setCategory(values[1]);
		} else {
			reqCustomList.setCategory(null);
		}

		if (values[2] != 0) {
			reqCustomList.setOrder(values[2]);
		} else {
			reqCustomList.setOrder(null);
		}

		objects = new Object[] { reqCustomList };

		// The progress bar started here is stopped in onRefreshEnd.
		startProgressBar(null, null);
		group.clear();
		getListAdapter().notifyDataSetChanged();
		pullDownToRefresh();

	}

	@Override
	protected void onRefreshEnd() {
		super.onRefreshEnd();
		stopProgressBar();
	}
}
