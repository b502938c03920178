/*
 * Request body for resetting a password by mobile number and captcha, with device details and old
 * and new passwords. Both password setters pass their input through MD5SHA256.md5 before storing
 * it, so the getters return that hashed form rather than the text given.
 */
package com.valsavel.chemistry.entry.req;

import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libutils.user.DeviceVo;

public class ReqForgetPassword extends BaseReqModel {

	/**
	 * 手机
	 */
	private String mobile;
	
	/**
	 * 验证码
	 */
	private String captcha;
	
	/**
	 * 设备相关
	 */
	private DeviceVo device;
	private String oldPassword;

	/**
	 * 新密码
	 */
	private String newPassword;
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public DeviceVo getDevice() {
		return device;
	}

	public void setDevice(DeviceVo device) {
		this.device = device;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		// A value read back from getNewPassword and set again here would be hashed a second time.
		this.newPassword = MD5SHA256.md5(newPassword);
	}

	@Override
	public String toString() {
		return "ReqForgetPassword [mobile=" + mobile + ", newPassword=" + newPassword + ", captcha=" + captcha + ", device=" + device + "]";
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = MD5SHA256.md5(oldPassword);
	}
}
