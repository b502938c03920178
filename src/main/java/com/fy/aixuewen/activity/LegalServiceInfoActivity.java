/*
 * On start it loads the user's legal service record with request code 80 and chooses a fragment
 * from the result. A returned record opens MyLegalServiceListFragment with the record as the "obj"
 * argument. An empty result, or a failure with code "6", opens AddLegalServiceFragment. Other
 * failures go to handleException. The progress bar is started in preExecute and stopped in both
 * callbacks.
 */
package com.fy.aixuewen.activity;

import android.os.Bundle;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.shbk.AddLegalServiceFragment;
import com.fy.aixuewen.fragment.shbk.MyLegalServiceListFragment;
import com.welnorio.aixuexi.entry.LegalServiceVo;
import com.valsavel.libutils.http.NetHelper;

/**
 * 我的法律服务
 * */
public class LegalServiceInfoActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_fragment_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startGetInfo();
	}


	private void startGetInfo() {
		getNetHelper().reqNet(80, new NetHelper.NetCallBack() {

			@Override
			public void success(Object... obj) {
				stopProgressBar();
				// A missing, empty or null first result means no record exists yet, so the add
				// form opens.
				if (obj == null || obj.length <= 0 || obj[0] == null) {
					fragmentLeftIn(new AddLegalServiceFragment(), false);
				} else {
					opendXkfdInfoFragment((LegalServiceVo) obj[0]);
				}
			}

			@Override
			public void fail(String val) {
				stopProgressBar();
				// Failure code "6" is handled like an empty result; any other code is treated as
				// an error.
				if (val.equals("6")) {
					fragmentLeftIn(new AddLegalServiceFragment(), false);
				} else {
					handleException(val);
				}
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, null);
				return true;
			}
		});
	}

	private void opendXkfdInfoFragment(LegalServiceVo obj) {
		Bundle args = new Bundle();
		// The record goes in as a Serializable under "obj" for the list fragment to read.
		args.putSerializable("obj", obj);
		MyLegalServiceListFragment fragment = new MyLegalServiceListFragment();
		fragment.setArguments(args);
		fragmentLeftIn(fragment, false);
	}

	@Override
	public int systemStatusColor() {
		return R.color.white;
	}

}
