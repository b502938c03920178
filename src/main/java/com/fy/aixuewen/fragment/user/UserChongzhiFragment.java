/*
 * Tops up the account. The user picks one of two pay tools in a dialog built on first use, enters
 * an amount, and confirm sends request 92 (ZhifubaoPayTool, position 0) or 93 (WeixinPayTool,
 * position 1) through NetHelper with the amount in mReward. Each request's reply hands the
 * returned PayDetailVo to the matching tool to start payment. The final outcome arrives as a
 * broadcast whose action is OrderPayEntranceFragment's class name. broadcastReceiver, registered
 * in onCreate and unregistered in onDestroy, stops the progress bar, reports success, cancel or
 * failure, and closes the fragment on success.
 */
package com.fy.aixuewen.fragment.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.OrderPayEntranceFragment;
import com.fy.aixuewen.utils.WeixinPayTool;
import com.fy.aixuewen.utils.ZhifubaoPayTool;
import com.welnorio.aixuexi.entry.PayDetailVo;
import com.welnorio.aixuexi.entry.PayVo;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;

public class UserChongzhiFragment extends BaseFragment implements View.OnClickListener {
	private Dialog selectDialog;
	private TextView typeView;
	private CheckBox wxBox, zfbBox;
	/**
	 * -1 means no method chosen; 0 leads to zhifubaoPay and 1 to weixinPay, matching the two
	 * dialog rows.
	 */
	private int position = -1;
	/**
	 * Amount of the current top-up, set by chongzhiReq just before either pay method reads it as a
	 * request argument.
	 */
	private Long mReward = 0L;

	@Override
	protected int getLayoutID() {
		return R.layout.user_account_chongzhi_fragment_layout;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OrderPayEntranceFragment.class.getName());
		// Paired with the unregister in onDestroy; the receiver has to be registered before a
		// payment finishes, or its result broadcast is not seen here.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		setHeadTitle("账户充值");
		setLeftView(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		typeView = (TextView) findViewById(R.id.tv_price_unit);
		typeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_left:
			finishActivity();
			break;
		case R.id.btn_confirm:
			chongzhiReq();
			break;
		case R.id.tv_price_unit:
			showSelectPayTypeDialog();
			break;
		}
	}

	private void chongzhiReq() {
		if (position == -1) {
			showToast("请选择支付方式");
		} else {
			String priceStr = ((EditText) findViewById(R.id.et_user_pass)).getText().toString().trim();
			if (StringTool.isEmpty(priceStr)) {
				showToast("请输入金额");
			} else {
				// The text is trimmed before parsing; 10000 passes the limit below and 10001 gets
				// the limit toast.
				long price = Long.parseLong(priceStr);
				if (price > 10000) {
					showToast("充值金额不能多于10,000元");
				} else {
					mReward = price;
					if (position == 0) {
						zhifubaoPay();
					} else if (position == 1) {
						weixinPay();
					}
				}
			}
		}
	}

	private void showSelectPayTypeDialog() {
		// Built only once; later calls reuse the same dialog, so wxBox and zfbBox are non-null
		// only after the first call.
		if (selectDialog == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_type_list_layout, null);
			wxBox = (CheckBox) view.findViewById(R.id.rb_wx);
			zfbBox = (CheckBox) view.findViewById(R.id.rb_zfb);
			View viewWx = view.findViewById(R.id.view_wx);
			View viewZfb = view.findViewById(R.id.view_zfb);
			viewWx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wxBox.setChecked(true);
					zfbBox.setChecked(false);
					position = 1;
					typeView.setText("微信");
					typeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.pay_wx), null,
							getResources().getDrawable(R.mipmap.select_up), null);
					selectDialog.dismiss();
				}
			});
			viewZfb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					zfbBox.setChecked(true);
					wxBox.setChecked(false);
					position = 0;
					typeView.setText("支付宝");
					typeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.pay_zfb), null,
							getResources().getDrawable(R.mipmap.select_up), null);
					selectDialog.dismiss();
				}
			});
			selectDialog = new AlertDialog.Builder(getActivity()).setTitle("选择支付方式").setView(view).create();
		}
		// Re-syncs the boxes to the current choice each time the dialog opens; with position -1
		// they are left as they were.
		if (position == 0) {
			zfbBox.setChecked(true);
			wxBox.setChecked(false);
		} else if (position == 1) {
			zfbBox.setChecked(false);
			wxBox.setChecked(true);
		}
		selectDialog.show();
	}
	
	private void zhifubaoPay() {
		this.getNetHelper().reqNet(92, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				//回调回来开始支付宝
				ZhifubaoPayTool zhifubaoPayTool = new ZhifubaoPayTool(getActivity());
				// The progress bar started in preExecute is not stopped on success; it stays up
				// until broadcastReceiver or fail stops it.
				PayDetailVo vo = (PayDetailVo) obj[0];
				zhifubaoPayTool.pay(vo.getSign());
			}

			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				handleException(errorCode);
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, "正在申请支付宝支付");
				return true;
			}
		}, new Object[] { mReward });
	}

	private void weixinPay() {
		// These order details go to request 93 together with the amount and WeixinPayTool's local
		// IP address, as its three arguments.
		PayVo vo = new PayVo();
		vo.setAmount(mReward);
		vo.setBody("账户金币充值");
		final WeixinPayTool weixinPayTool = new WeixinPayTool(getActivity());
		this.getNetHelper().reqNet(93, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
				PayDetailVo payDetailVo = (PayDetailVo) obj[0];
				// 回调回来开始支付
				weixinPayTool.sendPayReq(payDetailVo.getPrepay_id(), payDetailVo.getAppid(), payDetailVo.getMch_id(), payDetailVo.getApp_key());
			}

			@Override
			public void fail(String errorCode) {
				stopProgressBar();
				handleException(errorCode);
			}

			@Override
			public boolean preExecute() {
				startProgressBar(null, "正在申请微信支付");
				return true;
			}
		}, new Object[] { mReward, weixinPayTool.getLocalIpAddress(), vo });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// getActivity can be null once detached, and the unregister is then skipped.
		if(getActivity() != null){
			getActivity().unregisterReceiver(broadcastReceiver);
		}
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (intent.getAction().equals(OrderPayEntranceFragment.class.getName())) {
        		stopProgressBar();
        		// A broadcast with any other payAction, or none, only stops the progress bar.
        		String payAction = intent.getStringExtra("payAction");
        		// For both payAction values, 0 means success, -2 means cancel, and any other code,
        		// including the default -1 when the extra is absent, means failure.
        		if (payAction != null && "wx".equals(payAction)) {
        			//微信支付回调
        			int resultCode = intent.getIntExtra("resultCode", -1);
					if (resultCode == 0) {
						showToast("微信支付成功");
						fragmentExit();
					} else if (resultCode == -2) {
						showToast("微信支付取消");
					} else {
						showToast("微信支付失败");
					}
				}else if (payAction != null && "zfb".equals(payAction)) {
					//支付宝支付回调
					int resultCode = intent.getIntExtra("resultCode", -1);
					if (resultCode == 0) {
						showToast("支付宝支付成功");
						fragmentExit();
					} else if (resultCode == -2) {
						showToast("支付宝支付取消");
					} else {
						showToast("支付宝支付失败");
					}
				}
			}
        }
    };
}
