/*
 * Lets the user request a withdrawal from the balance held in AccountVo. Tapping the account row
 * opens the account-manager screen with request code 10001, and onActivityResult turns the
 * returned position into accountSelect and updates the row's text and icons. The confirm button
 * runs req, which checks the chosen account and the typed whole-number amount against the balance.
 * If both pass, it shows a progress bar, then after one second a dialog whose button closes the
 * fragment.
 */
package com.fy.aixuewen.fragment.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.fragment.FragmentType;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.user.AccountVo;

public class UserAccountTixianFragment extends BaseFragment implements View.OnClickListener{
	private AccountVo accountVo;
	private TextView accountView;
	/**
	 * 0 until an account is picked; onActivityResult sets 1 for position 0 and 2 for position 1,
	 * and req stops with a toast while it is 0.
	 */
	private int accountSelect;
	private EditText et_user_pass;
	@Override
	protected int getLayoutID() {
		return R.layout.user_account_tixian_fragment_layout;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		setHeadTitle("提现");
		setLeftView(this);
		accountVo = getUserManager().getAccountVo();
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		accountView = (TextView) findViewById(R.id.tv_price_unit);
		et_user_pass = (EditText) findViewById(R.id.et_user_pass);
		accountView.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_about_us)).setText("当前账户余额为"+accountVo.getBalance()+getString(R.string.unit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_head_left:
			finishActivity();
			break;
		case R.id.btn_confirm:
			req();
			break;
		case R.id.tv_price_unit:
			Bundle bundle = new Bundle();
			bundle.putSerializable("module", FragmentType.USER_ACCOUNT_MANAGER);
			jumpForResultActivity(10001, bundle);
			break;
		}
	}
	
	
	private void req() {
		if (accountSelect == 0) {
			showToast("请选择提现账户");
		} else {
			String priceStr = et_user_pass.getText().toString();
			if (StringTool.isEmpty(priceStr)) {
				showToast("请输入提现金额");
			}else{
				try {
					// Parsed as a whole number, so text such as "12.5" throws into the empty catch
					// below and nothing is shown; with balance 50, input "60" gets the
					// over-balance toast.
					Long price = Long.parseLong(priceStr);
					if(price == 0){
						showToast("提现金额不能为0");
					}else if(price > accountVo.getBalance()){
						showToast("提现金额不能超过余额");
					}else{
						startProgressBar(null, "正在提交申请");
						// Posting on the EditText runs the callback on the UI thread after 1000
						// ms; the dialog's button then calls fragmentExit.
						et_user_pass.postDelayed(new Runnable() {
							@Override
							public void run() {
								stopProgressBar();
								new AlertDialog.Builder(getActivity()).setMessage("提现申请已提交,等工作人员审核后会发放到您相对应的账户,请注意查收")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										fragmentExit();
									}
								}).show();
							}
						}, 1000);
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && requestCode == 10001){
			if(data != null){
				// A missing extra yields -1, which matches neither branch and leaves the previous
				// choice in place.
				int position = data.getIntExtra("position", -1);
				if(position == 0){
					accountSelect = 1;
					accountView.setText("支付宝");
					accountView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.pay_zfb) ,null,  getResources().getDrawable(R.mipmap.setting_arrow),null);
				}else if (position == 1) {
					accountSelect = 2;
					accountView.setText("微信");
					accountView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.pay_wx) ,null,  getResources().getDrawable(R.mipmap.setting_arrow),null);
				}
			}
		}
	}

}
