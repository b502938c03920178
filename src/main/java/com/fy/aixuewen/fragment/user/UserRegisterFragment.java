/*
 * The registration screen builds on UserIdfcodeFragment, which supplies the password field and
 * passes phone, code and password to inputFinish. On top of that it adds a nickname field, an
 * avatar picker, an agreement checkbox and a show-password toggle. The avatar comes from the
 * camera or the album. A camera shot is cropped in place, and the cropped bitmap is kept in
 * mBitmap. inputFinish validates the extra fields and turns the bitmap into a FileVo on a worker
 * thread. It then calls startRegister back on the UI thread. On success, startRegister stores the
 * session and credentials, opens the role-registration screen and finishes the activity.
 */
package com.fy.aixuewen.fragment.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fy.aixuewen.R;
import com.fy.aixuewen.fragment.FragmentType;
import com.fy.aixuewen.utils.DeviceTool;
import com.fy.aixuewen.utils.DialogTools;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.task.ThreadPoolTask;
import com.valsavel.libutils.upload.PictureUtil;
import com.valsavel.libutils.user.FileVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

import java.io.File;

/**
 * 注册界面
 * 
 */
public class UserRegisterFragment extends UserIdfcodeFragment {

	private static final String KEY = "UserRegisterFragment";

	private CheckBox mCheckBox;

	private DialogTools mDialogTools;

	private String mAvatarPath;

	private ImageView mIvAvatar;

	private EditText mEtNickName;

	/**
	 * Starts false, meaning the password is hidden; each tap of the eye icon flips it.
	 */
	private boolean isShowPassword;

	private String mNickName;

	private String mMobile;

	private String mCaptcha;

	private String mPass;

	/**
	 * The last cropped avatar; inputFinish sends nothing while this is null.
	 */
	private Bitmap mBitmap;


	@Override
	protected int getLayoutID() {
		return R.layout.user_register_fragment;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		super.initView(inflater);
		setHeadTitle(R.string.register, R.color.black);
		setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		mCheckBox = (CheckBox) mLayout.findViewById(R.id.user_regiest_cb);
		findViewById(R.id.user_register_protocol).setOnClickListener(
				onClickListener);
		mEtNickName = (EditText) findViewById(R.id.et_user_nickName);
		mIvAvatar = (ImageView) findViewById(R.id.iv_role_avatar);
		mIvAvatar.setOnClickListener(onClickListener);
		findViewById(R.id.iv_xs_password).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 头像
			case R.id.iv_role_avatar:
				// The dialog helper is created on the first avatar tap and reused afterwards.
				if (mDialogTools == null) {
					mDialogTools = new DialogTools();
				}
				mDialogTools.showImageSelectDialog(getActivity(), cameraRun,
						albumRun);

				break;
			// 显示密码
			case R.id.iv_xs_password:
				if (!isShowPassword) {
					// Switching the input type changes whether the typed password is masked.
					mPassEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPassword = true;
				} else {
					mPassEt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPassword = false;
				}

				break;

			default:
				break;
			}

		}
	};
	
	Runnable albumRun = new Runnable() {

		@Override
		public void run() {
			startLocalAlbum();

		}
	};

	Runnable cameraRun = new Runnable() {

		@Override
		public void run() {

			// The camera path is resolved once and kept, so cameraImageReturn can find the photo
			// it wrote.
			if (mAvatarPath == null)
				mAvatarPath = FileTool.getDataUserAvatarPath(getActivity());
			startCamera(mAvatarPath);
		}
	};

	// 对话框消失时需重设透明度
	private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	};


	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	protected void cropImageReturn(String path, Bitmap bitmap) {
		super.cropImageReturn(path, bitmap);
		// Shows the crop result and keeps it for the upload in inputFinish.
		mIvAvatar.setImageBitmap(bitmap);
		mBitmap = bitmap;

	}

	@Override
	protected void cameraImageReturn(String path) {
		super.cameraImageReturn(path);
		if (mAvatarPath != null) {
			Uri uri = Uri.fromFile(new File(mAvatarPath));
			// Input and output are the same URI, so the crop overwrites the camera photo at
			// mAvatarPath.
			crop(uri, uri);
		}
	}

	/**
	 * Rejects, in order, an empty nickname, a nickname over 10 characters (11 fails) and an
	 * unchecked agreement box, each with its own toast. Only then are the values copied into
	 * fields for the later callbacks.
	 */
	@Override
	protected void inputFinish(String phone, String idfcode, String password) {
		if (StringTool.checkTextEmpry(mEtNickName)) {
			showToast(R.string.nickname_no);
			return;
		}
		mNickName = mEtNickName.getText().toString();
		if (mNickName.length() > 10) {
			showToast(R.string.error_nickname_lenght);
			return;
		}
		if (!mCheckBox.isChecked()) {
			showToast(R.string.please_agree_protocol);
			return;
		}
		mMobile = phone;
		mCaptcha = idfcode;
		mPass = password;

		// 关闭软键盘
		DeviceTool.closeBoard(getActivity());
		
		if (mBitmap != null) {
			// 显示时，加入上传图片动画
			startProgressBar(null, null);
			// The bitmap is converted off the UI thread. The file name is the MD5 of the mobile
			// number plus ".jpeg". The request itself is started back on the UI thread, with
			// arguments in the order captcha, mobile, password, nickname, file.
			ThreadPoolTask.newInstance().execute(new Runnable() {

				@Override
				public void run() {
					FileVo imgFileVo = new FileVo();
					imgFileVo.setOperate(1);
					imgFileVo
							.setName(MD5SHA256.md5(mMobile) + ".jpeg");
					imgFileVo
							.setData(PictureUtil.bitmapToBytes(mBitmap));
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							startRegister(mCaptcha, mMobile,
									mPass, mNickName, imgFileVo);
							
						}
					});
				}
			});
		}else {
			// Without a cropped avatar no request is sent.
			showToast("请上传头像");
		}
		
		
	}

	/**
	 * Passes the arguments through unchanged to request 4. On success it stores obj[0] as UserInfo
	 * and obj[1] as the token, saves mobile and password as login info, then opens ROLE_REGISTER
	 * and finishes the activity. On failure "-1000" gives the network-error toast and any other
	 * code goes to handleException.
	 */
	private void startRegister(Object... objects) {
		getNetHelper().reqNet(4,
				new NetHelper.NetCallBack() {

					@Override
					public void success(Object... obj) {
						stopProgressBar();
						UserManager userManager = getUserManager();
						userManager.setUserInfo((UserInfo) obj[0]);
						userManager.setToken((String) obj[1]);
						userManager.saveLoginInfo(mMobile,
								mPass);
						showToast(R.string.regisrer_sucess);
						jumpToFragment(FragmentType.ROLE_REGISTER.getCode());
						finishActivity();
					}

					@Override
					public boolean preExecute() {
						return true;
					}

					@Override
					public void fail(String errorCode) {
						stopProgressBar();
						if ("-1000".equals(errorCode)) {
							showToast(R.string.net_error);
						} else {
							handleException(errorCode);
						}
					}
				}, objects);
	}

	/**
	 * Back leaves through fragmentExit instead of the base handling.
	 */
	@Override
	public void onBackPressed() {
		fragmentExit();
	}
}
