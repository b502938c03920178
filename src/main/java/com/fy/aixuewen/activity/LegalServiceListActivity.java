/*
 * Legal-service version of the two-tab list page. It shows professional and free lists from
 * LegalServiceListFragment instances 1 and 2, with a sort popup and a "my consultations" header
 * button. Tapping the header title also closes the page. Each tab keeps its own sort choice in
 * mOrderType, indexed by the pager's current item. The shared popup is refreshed to that tab's
 * choice each time it opens.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.fragment.shbk.LegalServiceListFragment;
import com.fy.aixuewen.view.spiner.AbstractSpinerAdapter;
import com.fy.aixuewen.view.spiner.Spiner2PopWindow;
import com.valsavel.libutils.DensityUtil;
import com.valsavel.libutils.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律服务 专业咨询
 * */
public class LegalServiceListActivity extends NavPageFragmentActivity {
	private Spiner2PopWindow mOrderTypePinner;
	/**
	 * Saved sort index per tab, indexed by the pager's current item; two slots for the two tabs
	 * from getNavStyle, each starting at 0.
	 */
	private int mOrderType[] = new int[2];
	/**
	 * Sort labels; an entry's position is the value later passed to updateData, e.g. 1 for the
	 * second label.
	 */
	private List<String> mOrderTypeList = new ArrayList<>();

	public LegalServiceListActivity() {
		mOrderTypeList.add("不限");
		mOrderTypeList.add("最热门");
		mOrderTypeList.add("最受好评");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nav_main_new_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.fawufuwu, R.color.black);
		setHeadColor(R.color.white);
		setRightView("排序", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOrderPopwindow(arg0);
			}
		});

		// Tapping the title closes this page, in addition to the header's own controls.
		findViewById(R.id.common_head_title_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView common_head_right1 = (TextView) findViewById(R.id.common_head_right1);
		common_head_right1.setText(getString(R.string.myzixun));
		common_head_right1.setVisibility(View.VISIBLE);
		common_head_right1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo info = getUserManager().getUserInfo();
				// Without logged-in user info the login fragment opens instead of the consultation
				// list.
				if (info == null) {
					jumpToFragment(FragmentType.USERLOGIN.getCode());
				} else {
					jumpToActivity(MyZixunActivity.class, false);
				}
			}

		});
	}

	@Override
	protected List<NavStyle> getNavStyle() {
		// showOrderPopwindow casts each entry's fragment to LegalServiceListFragment, so every tab
		// added here must use that type.
		List<NavStyle> navStyleList = new ArrayList<NavStyle>();
		NavStyle style1 = new NavStyle();
		style1.id = android.R.id.button1;
		style1.check = true;
		style1.openFragment = LegalServiceListFragment.instance(1);
		style1.name = "专业咨询";
		navStyleList.add(style1);

		NavStyle style2 = new NavStyle();
		style2.id = android.R.id.button3;
		style2.openFragment = LegalServiceListFragment.instance(2);
		style2.name = "免费咨询";
		navStyleList.add(style2);
		return navStyleList;
	}

	private void showOrderPopwindow(View view) {
		// Created once on the first tap; the listener looks up the current tab when clicked, so
		// one popup serves both tabs.
		if (mOrderTypePinner == null) {
			mOrderTypePinner = new Spiner2PopWindow(this);
			mOrderTypePinner.refreshData(mOrderTypeList, mOrderType[mViewPage.getCurrentItem()]);
			mOrderTypePinner.setDissmissItemBg(true);
			mOrderTypePinner.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

				@Override
				public void onItemClick(int pos) {
					// The choice is saved before the fragment reloads, so reopening the popup on
					// this tab highlights it again.
					mOrderType[mViewPage.getCurrentItem()] = pos;
					((LegalServiceListFragment) mNavStyleList.get(mViewPage.getCurrentItem()).openFragment)
							.updateData(pos);
				}

			});
		}
		// Re-selects the current tab's saved choice, since the popup may last have been shown on
		// the other tab.
		mOrderTypePinner.refreshData(mOrderType[mViewPage.getCurrentItem()]);
		mOrderTypePinner.setWidth(DensityUtil.dip2px(this, 150));
		// 150dp width and a 5dp right shift are converted to pixels for the screen density.
		int xoffset = DensityUtil.dip2px(this, 5);
		mOrderTypePinner.showAsDropDown(view, xoffset, 0);
	}
}
