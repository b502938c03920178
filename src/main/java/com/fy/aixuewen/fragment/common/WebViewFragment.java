/*
 * Shows a web page in a ProgressbarWebView, taking the header title from the "title" argument and
 * the address from "url". The back button routes to onBackPressed. Destroying the view tells
 * FragmentFactory to clean up its web view fragment.
 */
package com.fy.aixuewen.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentFactory;
import com.valsavel.libview.webview.ProgressbarWebView;

/**
 * 浏览网页
 */
public class WebViewFragment extends BaseFragment {

	private ProgressbarWebView mWebView;

	@Override
	protected int getLayoutID() {
		return R.layout.common_webview_layout;
	}

	@Override
	protected void initView(LayoutInflater view) {
		setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mWebView = (ProgressbarWebView) findViewById(R.id.webview);
	}

	@Override
	protected void initViewData() {
		super.initViewData();

		// Without arguments, nothing is loaded and the title stays unset.
		Bundle bundle = getArguments();
		if (bundle != null) {
			setHeadTitle(bundle.getString("title"));
			mWebView.loadUrl(bundle.getString("url"));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FragmentFactory.newInstance().cleanWebViewFragment();
		
	}

}
