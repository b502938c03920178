/*
 * Abstract base for screens that ask for a phone number, a verification code and, unless
 * mIsIdentity is set, a password. The get-code button checks the phone, sends request 2 and starts
 * a countdown in TimerManager keyed by that phone; its ticks reach mHandler, which relabels the
 * button until the finish message resets it. Confirm checks the fields in order and passes them to
 * the subclass's inputFinish. initView must run before initViewData, setIdentityAuthen or any tap,
 * because they all use the views it looks up.
 */
package com.fy.aixuewen.fragment.user;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.BaseFragment;
import com.fy.aixuewen.utils.LHStringTool;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.task.TimerManager;
import com.valsavel.libutils.user.UserInfo;

public abstract class UserIdfcodeFragment extends BaseFragment {
	private static final String TAG = "UserIdfcodeFragment";

	protected EditText  mPhoneEt;
	private View mIdfcodeView;
	private Button mIdfcodeBtn, mConfirmBtn;
	protected  EditText mPassEt;
    protected  EditText mIdfcodeEt;
    private String mPhone;
    /**
     * True while a countdown runs; it blocks new code requests until setIdfcodeNor clears it.
     */
    private boolean mSendIdfcode = false;
    /**
     * Tick messages change the button text only while this is true; initViewData sets it and
     * onDetach clears it.
     */
    protected boolean isShow = false;
    /**
     * In identity mode the phone comes from the stored user, no password is read, and confirm
     * checks only the code.
     */
    protected boolean mIsIdentity = false;
    
    protected void setIdfcodeNor() {
    	this.mSendIdfcode = false;
    	// The flag is reset even when the fragment is hidden, but the views are touched only while
    	// it is visible.
    	if (this.isVisible()) {
    		mPhoneEt.setEnabled(true);
    		mIdfcodeBtn.setBackgroundResource(R.drawable.rectangle_btn_nor_right);
    		mIdfcodeBtn.setText(getActivity().getString(R.string.get_checkcode));
    	}
    }
    
    protected void setIdfcodeSel() {
    	this.mSendIdfcode = true;
    	mIdfcodeBtn.setBackgroundResource(R.drawable.rectangle_btn_hint_right);
    }
    
    @Override
    protected void initViewData() {
    	super.initViewData();
    	// Reattaches to a countdown still running from earlier; the returned key is the phone it
    	// was scheduled with, which is put back into the field.
    	String key = TimerManager.newInstance().getPerformingTasks(mHandler);
    	if (key != null) {
    		setIdfcodeSel();
    		mPhoneEt.setText(key);
    	} else {
    		setIdfcodeNor();
    	}
    	isShow = true;
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    	isShow = false;
    	// Stops the countdown for the last phone used; if no code was ever requested, mPhone may
    	// still be null here.
    	TimerManager.newInstance().cancelReceiveTimer(mPhone);
    }
    
    // what 1: countdown tick (arg1 = seconds left), what 2: countdown finished
    protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Ticks that arrive before initView or after detach are ignored.
				if (isShow && mIdfcodeBtn != null) {
					mIdfcodeBtn.setText(getString(R.string.ifcore_repeat, msg.arg1));
				}
				break;
			case 2:
				setIdfcodeNor();
			}
		}
	};
	
    @Override
	protected void initView(LayoutInflater inflater) {
    	mIdfcodeView = this.findViewById(R.id.view_icore_layout);
        mIdfcodeBtn = (Button) mIdfcodeView.findViewById(R.id.btn_get_verify_core);
        mPhoneEt = (EditText) mIdfcodeView.findViewById(R.id.et_phone);
        // mIsIdentity is read at this point, so it skips the password field only if already true;
        // setIdentityAuthen sets it later, and the confirm path then never reads mPassEt.
        if (!mIsIdentity) {
            mPassEt = (EditText) this.findViewById(R.id.et_user_pass);
        }
        mIdfcodeEt = (EditText) mIdfcodeView.findViewById(R.id.et_verify_core);
        mIdfcodeBtn.setOnClickListener(onClickListener);
        mConfirmBtn = (Button) findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);
	}

    
    private View.OnClickListener onClickListener  = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
            case R.id.btn_confirm:
            	if (mIsIdentity) {
            		String IDFCODE = getIdfcode();
            		if (IDFCODE != null) {
            			inputFinish(null, IDFCODE, null);
            		}
            	} else {
            		clickConfirm();
            	}
                break;
            case R.id.btn_get_verify_core:
                // Taps during a countdown do nothing; the label starts at 60, the same count given
                // to the timer.
                if (!mSendIdfcode) {
                	if (sendIdfcode()) {
                		setIdfcodeSel();
                		mIdfcodeBtn.setText(getActivity().getString(R.string.ifcore_repeat, 60));
                		TimerManager.newInstance().schedule(mPhone, 0, 1000, 60, mHandler);
                	}
                }
                break;
            default:
                break; 
            }
		}
	};

	private void clickConfirm() {
		// Each getter shows its own toast and returns null on bad input, so checking stops at the
		// first failing field: phone, then code, then password.
		mPhone = getPhone();
		if (mPhone != null) {
			if (!"".equals(mPhone)) {
				String IDFCODE = getIdfcode();
				if (IDFCODE != null) {
					String PASS = getPassWord();
					if (PASS != null) {
						inputFinish(mPhone, IDFCODE, PASS);
					}
				}
			}
		}
	}
    
	private boolean sendIdfcode() {
		if (!mIsIdentity) {
			String PHONE = getPhone();
			// In identity mode, mPhone already holds the stored mobile set by setIdentityAuthen.
			if (PHONE == null) return false;
			this.mPhone = PHONE;
		}
		getCaptcha();
		// Returns true as soon as the request is issued, so the countdown starts before any reply;
		// getCaptcha's callbacks do nothing with the result.
		return true;
	}
	
	private String getPhone() {
		String phone = mPhoneEt.getText().toString();
		DebugTool.debug(TAG, "[sendIdfcode]phone:" +phone);
		// Empty text gets the enter-username toast; text that LHStringTool.isMobileNO rejects gets
		// the right-number toast.
		if (phone != null && !"".equals(phone)) {
			if (!LHStringTool.isMobileNO(phone)) {
				Toast.makeText(getActivity(), R.string.please_input_right_phone_num, Toast.LENGTH_SHORT).show();
				phone = null; 
			}
		} else {
			Toast.makeText(getActivity(), R.string.please_input_username, Toast.LENGTH_SHORT).show();
			phone = null;
		}
		return phone;
	}
	
	private String getIdfcode() {
		String idfcode = mIdfcodeEt.getText().toString();
		DebugTool.debug(TAG, "[getIdfcode]");
		if (idfcode != null && !"".equals(idfcode)) {
			;
		} else {
			Toast.makeText(getActivity(), R.string.idfcode_no_null, Toast.LENGTH_SHORT).show();
			idfcode = null;
		}
		return idfcode;
	}
	
	private String getPassWord() {
		String pass = mPassEt.getText().toString();
		DebugTool.debug(TAG, "[getPassWord]");
		if (pass != null && !"".equals(pass)) {
			// A non-empty password must also pass LHStringTool.checkPassLegal.
			if (!LHStringTool.checkPassLegal(pass)) {
				Toast.makeText(getActivity(), R.string.please_right_password, Toast.LENGTH_SHORT).show();
				pass = null; 
			}
		} else {
			Toast.makeText(getActivity(), R.string.please_input_password, Toast.LENGTH_SHORT).show();
			pass = null;
		}
		return pass;
	}

	protected void setIdentityAuthen() {
		this.mIsIdentity = true;
		// The field shows the text StringTool.phoneSign makes from the number, while mPhone keeps
		// the raw mobile sent with request 2; a null UserInfo leaves mPhone unchanged.
		mPhoneEt.setEnabled(false);
		UserInfo userInfo = getUserManager().getUserInfo();
		if (userInfo != null) { 
			this.mPhone = userInfo.getMobile();
        	mPhoneEt.setText(StringTool.phoneSign(userInfo.getMobile()));
        }
	}
	
	private void getCaptcha() {
		this.getNetHelper().reqNet(2, new NetHelper.NetCallBack() {
			@Override
			public void success(Object... obj) {
			}

			@Override
			public boolean preExecute() {
				return true;
			}
			@Override
			public void fail(String errorCode) {
			}
		}, new Object[] { mPhone });
	}
	
	/**
	 * Called with all three values after they pass the checks, or in identity mode with only the
	 * code and nulls for phone and password.
	 */
	protected abstract void inputFinish(String phone, String idfcode, String password);
}
