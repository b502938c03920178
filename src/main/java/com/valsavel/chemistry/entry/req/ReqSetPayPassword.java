/*
 * Request body for setting a payment password with the old password, a captcha and a new password.
 * Both password setters store MD5SHA256.md5 of their input, so the getters return hashed values.
 */
package com.valsavel.chemistry.entry.req;

import com.valsavel.core.utils.MD5SHA256;

public class ReqSetPayPassword extends BaseReqModel {

	/**
	 * 旧密码
	 */
	private String password;
	
	/**
	 * 验证码
	 */
	private String captcha;
	
	/**
	 * 新密码
	 */
	private String newpassword;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = MD5SHA256.md5(password);
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = MD5SHA256.md5(newpassword);
	}
}
