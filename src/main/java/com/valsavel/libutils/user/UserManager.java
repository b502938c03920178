/*
 * Contract for the signed-in user's state: token, user name, login info, device, account and user
 * info, and an avatar bitmap. It has setters and save methods, plus update methods that take a
 * NetHelper to refresh account and user info.
 */
package com.valsavel.libutils.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.valsavel.libutils.http.NetHelper;

public interface UserManager {

	String getToken();
	
	String getUserName();
	
	String getLoginInfo();
	
	DeviceVo getDeviceVo();
	
	String getRongToken();
	
	AccountVo getAccountVo();
	
	UserInfo getUserInfo();
	
	Bitmap getAvatarBitmap();
	
	/**
	 * Takes the Context the implementation works with; it is passed in here rather than to the
	 * individual getters.
	 */
	void init(Context context);
	
	void saveLoginInfo(String token, String userName);
	
	void setRongToken(String cloudToken);
	
	void setToken(String token);
	
	void setAvatarBitmap(Bitmap avatarbitmap);
	
	void saveAccountInfo(AccountVo accountVo);
	
	void updateAccountInfo(NetHelper netHelper);
	
	void saveUserInfo(UserInfo userInfo);
	
	void saveUserInfo();
	
	void updateUserInfo(NetHelper netHelper);

	void setUserInfo(UserInfo userInfo);
	
	void saveLoginInfo(String accessToken);
	
	void setCustomerId(String accessToken);
	
	String getCustomerId();

}
