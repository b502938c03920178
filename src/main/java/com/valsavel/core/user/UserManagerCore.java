/*
 * Holds the signed-in user's state: token, customer id, ry token, login name and password,
 * profile, account details, avatar and device identifier. Each value is cached in a field and
 * loaded lazily from UserPreferences or from files under the app data path, and the setters write
 * through to the same store. init must run first, because preferences and mContext stay null until
 * then. updateUserInfo drives a refresh: it restores the cached profile, requests fresh data
 * through NetHelper, then chains updateAccountInfo, while a failure code of "2" wipes the whole
 * session.
 */
package com.valsavel.core.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fy.aixuewen.utils.FileTool;
import com.valsavel.core.utils.IDResurcesUtils;
import com.valsavel.libutils.SerializableUtil;
import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.http.NetHelper;
import com.valsavel.libutils.json.JsonUtlis;
import com.valsavel.libutils.user.AccountVo;
import com.valsavel.libutils.user.DeviceVo;
import com.valsavel.libutils.user.UserInfo;
import com.valsavel.libutils.user.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.UUID;

public class UserManagerCore implements UserManager {
    /**
     * 存放用户缓存信息的文件夹
     */
    private static final String USER_CACHE_PATH = File.separator + "AIXUEWEN" + File.separator + ".user" + File.separator;

    /**
     * Null until init runs; every method that reads or writes preferences depends on it.
     */
    private UserPreferences preferences;
    /**
     * Holds the name and password, serialized as one string into the login-info preference; it is
     * filled on the first read or save.
     */
    private UserEntity mUserEntity;

    /**
     * mToken and mCustomerId cache preference values, and null means not yet read, so their
     * getters keep rereading preferences while nothing is stored.
     */
    private String mToken;
    private String mCustomerId;//客户id
    private Context mContext;
    /**
     * Kept only in memory; getUserInfo never reads the file, so this stays null until setUserInfo
     * or updateUserInfo runs.
     */
    private UserInfo mUserInfo;

    private Bitmap mAvatarImage; //头像
    /**
     * Built on the first getDeviceVo call and reused after that.
     */
    private DeviceVo device = null;

    private AccountVo mAccountVo; //账户信息缓存

    /**
     * Cached ry token; getRongToken treats both null and empty as not loaded.
     */
    private String mRyToken;

    @Override
    public DeviceVo getDeviceVo() {
        // Built once, so later calls return the same object even if the identifier kept in
        // preferences changes afterwards.
        if (device == null) {
            device = new DeviceVo();
            device.setImei(getIMEI(mContext));
            device.setModel(Build.MODEL);
            device.setVersion(Build.VERSION.SDK);
        }
        return device;
    }

    @Override
    public void updateAccountInfo(final NetHelper netHelper) {
        // On success, request 32 delivers an AccountVo as its first result, which replaces both
        // the cached field and the file; a failure leaves the cached account untouched.
        netHelper.reqNet(32, new NetHelper.NetCallBack() {
            @Override
            public void success(Object... obj) {
                AccountVo accountVo = (AccountVo) obj[0];
                saveAccountInfo(accountVo);
            }

            @Override
            public boolean preExecute() {
                return true;
            }

            @Override
            public void fail(String errorCode) {

            }
        });
    }

    @Override
    public AccountVo getAccountVo() {
        // Reads the file only while the field is null; after saveAccountInfo(null) the next call
        // tries the file again and returns null when it yields no text.
        if (mAccountVo == null) {
            mAccountVo = getCacheAccountInfo(mContext);
        }
        return mAccountVo;
    }

    /**
     * @return 根据返回此设备唯一标识符。
     *
     * <p>
     * 需要添加权限： &lt;uses-permission
     * android:name="android.permission.READ_PHONE_STATE" /&gt;
     */
    private String getIMEI(Context ctx) {
        // Lookup order is the stored value, then TelephonyManager.getDeviceId, then a random
        // lowercase UUID. The chosen value is saved, so later calls return the same identifier
        // even on a device that reports none.
        String imei = getImeiFromFile(ctx);
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString().toLowerCase();
            }
            setImeiFromFile(ctx, imei);
        }
        return imei;
    }

    /**
     * @return 返回当前用户的token
     */
    @Override
    public String getToken() {
        // Only null triggers a preference read, so an empty stored token is cached as it is.
        if (mToken == null) {
            mToken = preferences.getToken();
        }
        return mToken;
    }

    @Override
    public String getCustomerId() {
        if (mCustomerId == null) {
            mCustomerId = preferences.getCustomerId();
        }
        return mCustomerId;
    }

    @Override
    public String getUserName() {
        // Shares its lazy load with getLoginInfo: whichever of them runs first deserializes the
        // login-info preference into mUserEntity. If decoding throws or yields null, the field
        // stays null and the next call tries again.
        if (mUserEntity == null) {
            Object obj = null;
            try {
                obj = SerializableUtil.str2Obj(preferences.getLoginInfo());
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (obj != null) {
                mUserEntity = (UserEntity) obj;
            }
        }
        return mUserEntity == null ? null : mUserEntity.getName();
    }

    @Override
    public void saveLoginInfo(String pass) {
        try {
            // Always reloads the entity from preferences instead of using the cached field, then
            // rewrites only its password. When nothing is stored, nothing is saved and mUserEntity
            // is left as it was.
            Object obj = SerializableUtil.str2Obj(preferences.getLoginInfo());
            if (obj != null) {
                mUserEntity = (UserEntity) obj;
                if (mUserEntity != null) {
                    mUserEntity.setPassword(pass);

                    String reuslt = SerializableUtil.obj2Str(mUserEntity);
                    preferences.setLoginInfo(reuslt);
                }
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveLoginInfo(String name, String password) {
        // Creates an entity only if none is cached; name and password overwrite the cached values,
        // and the whole entity is serialized back into the login-info preference.
        if (mUserEntity == null) {
            mUserEntity = new UserEntity();
        }
        mUserEntity.setName(name);
        mUserEntity.setPassword(password);
        try {
            String reuslt = SerializableUtil.obj2Str(mUserEntity);
            preferences.setLoginInfo(reuslt);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLoginInfo() {
        if (mUserEntity == null) {
            Object obj = null;
            try {
                obj = SerializableUtil.str2Obj(preferences.getLoginInfo());
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (obj != null) {
                mUserEntity = (UserEntity) obj;
            }
        }
        // Returns the stored password, not the serialized string that the preference holds.
        return mUserEntity == null ? null : mUserEntity.getPassword();
    }

    @Override
    public void setCustomerId(String customerId) {
        // Passing null clears both the field and the stored value, so the getter rereads
        // preferences and also finds nothing.
        mCustomerId = customerId;
        preferences.setCustomerId(customerId);
    }

    /**
     * @param token 令牌
     */
    @Override
    public void setToken(String token) {
        mToken = token;
        preferences.setToken(token);
    }

    @Override
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // A null profile leaves the customer id unchanged, but saveUserInfo still deletes the
        // profile file.
        if (userInfo != null) {
            setCustomerId(userInfo.getCustomerId());
        }
        saveUserInfo(userInfo);
    }

    @Override
    public void saveUserInfo() {
        // Writes whatever mUserInfo currently holds; unlike saveUserInfo(UserInfo), it has no
        // branch that deletes the file.
        String data = JsonUtlis.objToJson(mUserInfo);
        FileTool.stringToFile(data, getDataUserInfoPath(mContext), true);
    }

    @Override
    public void saveAccountInfo(AccountVo accountVo) {
        // The field is set before the file is touched, and getAccountVo checks the field first.
        mAccountVo = accountVo;
        if (accountVo == null) {//如果传来空数据，就删除文件
            FileTool.cleanCache(getDataAccountInfoPath(mContext));
        } else {
            String data = JsonUtlis.objToJson(accountVo);
            FileTool.stringToFile(data, getDataAccountInfoPath(mContext), true);
        }
    }

    @Override
    public void setRongToken(String ryToken) {
        mRyToken = ryToken;
        preferences.setRyToken(ryToken);
    }

    @Override
    public String getRongToken() {
        // Unlike getToken, an empty value also counts as not loaded here; the preference defaults
        // to an empty string, so while nothing is stored every call rereads it.
        if (StringTool.isEmpty(mRyToken)) {
            mRyToken = preferences.getRyToken();
        }
        return mRyToken;
    }

    private AccountVo getCacheAccountInfo(Context context) {
        String path = getDataAccountInfoPath(context);
        String result = FileTool.fileToString(path, true);
        // An empty read means no cached account; otherwise the JSON written by saveAccountInfo is
        // parsed back into an AccountVo.
        return TextUtils.isEmpty(result) ? null : JsonUtlis.jsonToObj(result, AccountVo.class);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {//如果传来空数据，就删除文件
            FileTool.cleanCache(getDataUserInfoPath(mContext));
        } else {
            String data = JsonUtlis.objToJson(userInfo);
            FileTool.stringToFile(data, getDataUserInfoPath(mContext), true);
        }
    }

    private String getDataUserInfoPath(Context context) {
        // Both cache files sit in the same folder and differ only by name: the account file adds
        // "_a".
        return FileTool.getDataPath(context) + USER_CACHE_PATH + "dat.bin";
    }

    private String getDataAccountInfoPath(Context context) {
        return FileTool.getDataPath(context) + USER_CACHE_PATH + "dat_a.bin";
    }

    private UserInfo getCacheUserInfo(Context context) {
        String path = getDataUserInfoPath(context);
        String result = FileTool.fileToString(path, true);
        // Called only from updateUserInfo, to restore the last saved profile before the network
        // request goes out.
        return TextUtils.isEmpty(result) ? null : JsonUtlis.jsonToObj(result, UserInfo.class);
    }

    @Override
    public Bitmap getAvatarBitmap() {
        if (mAvatarImage == null) {
            // With no avatar set, the mipmap named "avatar_man" is decoded once and cached;
            // setAvatarBitmap replaces it, and setting null brings the default back on the next
            // call.
            int id = IDResurcesUtils.getMipmapResIDByName(mContext, "avatar_man");
            mAvatarImage = BitmapFactory.decodeResource(mContext.getResources(), id);
        }
        return mAvatarImage;
    }

    @Override
    public void setAvatarBitmap(Bitmap bitmap) {
        mAvatarImage = bitmap;
    }

    private String getImeiFromFile(Context ctx) {
        // The preference is checked first; imei.txt in the data folder is the fallback, and a
        // value found there is copied back into preferences.
        String imei = preferences.getImei();
        if (TextUtils.isEmpty(imei)) {
            try {
                File myFile = new File(FileTool.getDataPath(ctx) + File.separator + "imei.txt");
                if (myFile.exists()) {
                    // A single read of at most 100 bytes, so a longer file contributes only its
                    // first 100 bytes.
                    byte[] buf = new byte[100];
                    FileInputStream inputStream = new FileInputStream(myFile);
                    int len = inputStream.read(buf, 0, 100);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // read returns -1 for an empty file, so only a positive count produces a
                    // value.
                    if (len > 0 && len <= 100) {
                        String temp = new String(buf, 0, len, "utf-8");
                        if (!temp.equals("")) {
                            imei = temp;
                            preferences.setImei(imei);
                        }
                    }
                }
            } catch (Exception e) {
                // Any read error is logged, and the preference value, possibly empty, is returned.
                e.printStackTrace();
            }
        }
        return imei;
    }

    private void setImeiFromFile(Context ctx, String value) {
        // Empty values are never stored.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String imei = preferences.getImei();
        // Skips both writes when the same identifier is already stored.
        if (TextUtils.isEmpty(imei) || !imei.equals(value)) {
            // The preference is updated before the file, so even if the file write fails the value
            // survives in preferences.
            preferences.setImei(value);
            FileOutputStream outputStream = null;
            try {
                File myFileDir = new File(FileTool.getDataPath(ctx) + File.separator);
                boolean flag = true;
                // If the folder cannot be created, the file write is skipped and only the
                // preference holds the value.
                if (!myFileDir.exists()) {
                    flag = myFileDir.mkdirs();
                }
                if (flag) {
                    File myFile = new File(FileTool.getDataPath(ctx) + File.separator + "imei.txt");
                    if (myFile.exists()) {
                        myFile.delete();
                    }
                    myFile.createNewFile();
                    outputStream = new FileOutputStream(myFile);
                    outputStream.write(value.getBytes("utf-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        // Must run before any other method, because the storage getters and setters use both of
        // these fields.
        mContext = context;
        preferences = UserPreferences.getInstance(context);
    }

    @Override
    public void updateUserInfo(final NetHelper netHelper) {
        String token = getToken();
        String customerId = getCustomerId();
        // Without both a token and a customer id there is no session, so the profile is cleared,
        // which also deletes its file.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(customerId)) {
            // Restores the last saved profile before the request so callers have data while it is
            // pending; this also rewrites the profile file and, when the profile is not null, the
            // customer id.
            setUserInfo(getCacheUserInfo(mContext));
            // On success, request 31 yields the profile at index 0 and the ry token at index 2.
            netHelper.reqNet(31, new NetHelper.NetCallBack() {
                @Override
                public void success(Object... obj) {
                    setUserInfo((UserInfo) obj[0]);
                    setRongToken((String) obj[2]); //这只融云token
                    // Connects with the token just stored, read back through getRongToken.
                    com.fy.aixuewen.sdk.RongIMHelper.connect(getRongToken());
                    // The account refresh starts only after the profile request succeeds.
                    updateAccountInfo(netHelper);
                }

                @Override
                public boolean preExecute() {
                    return true;
                }

                @Override
                public void fail(String errorCode) {
                    // Error code "2" clears the token, customer id, profile and account both in
                    // memory and on disk; any other code keeps the restored cache.
                    if ("2".equals(errorCode)) {
                        setToken(null);
                        setCustomerId(null);
                        setUserInfo(null);
                        saveAccountInfo(null);
                    }
                }
            });
        } else {
            setUserInfo(null);
        }
    }
}
