// Stands in for the RongCloud IM SDK kit's user info cache (io.rong.imkit.userInfoCache.RongUserInfoManager):
// the names and portraits the app hands in, by user id.
package io.rong.imkit.userInfoCache;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<>();
    private boolean isCacheUserInfo = true;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** With caching off, infos set are not kept and the cache is emptied. */
    public synchronized void setIsCacheUserInfo(boolean isCacheUserInfo) {
        this.isCacheUserInfo = isCacheUserInfo;
        if (!isCacheUserInfo) {
            cache.clear();
        }
    }

    /** The cached info of the user, or null. */
    public synchronized UserInfo getUserInfo(String userId) {
        // A miss gives null without asking the user info provider, as the kit does.
        return userId == null ? null : cache.get(userId);
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        if (isCacheUserInfo && userInfo != null && userInfo.getUserId() != null) {
            cache.put(userInfo.getUserId(), userInfo);
        }
    }
}
