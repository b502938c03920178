/*
 * Request body for changing a password. Both password setters store MD5SHA256.md5 of their input,
 * so the getters return the hashed value. toString masks both passwords with asterisks while still
 * printing the device.
 */
package com.valsavel.chemistry.entry.req;

import com.valsavel.core.utils.MD5SHA256;
import com.valsavel.libutils.user.DeviceVo;

public class ReqModifyPass extends BaseReqModel {

	private String oldPassword;

	private String newPassword;
	/**
	 * 设备相关
	 */
	private DeviceVo device;

	public String getOldPassword() {
		return oldPassword;
	}

	/**
	 * Pass plain text here; an already-hashed value would be hashed again.
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = MD5SHA256.md5(oldPassword);
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = MD5SHA256.md5(newPassword);
	}

	public DeviceVo getDevice() {
		return device;
	}

	public void setDevice(DeviceVo device) {
		this.device = device;
	}

	@Override
	public String toString() {
		return "ReqModifyPass [oldPassword=***, newPassword=***, device=" + device + "]";
	}
	
	
	
}
