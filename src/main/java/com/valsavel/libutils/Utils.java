/*
 * Holds shared constants: codes for the network state, relative cache directory names and the
 * avatar file name.
 */
package com.valsavel.libutils;

import java.io.File;

public class Utils {

    public interface NetType {
        // 当前无网络
        int NETWORK_TYPE_NONE = -1;
        // wap类型网络
        int NETWORK_TYPE_WAP = 1;
        // net类型网络
        int NETWORK_TYPE_NET = 0;
    }


    /**
     * Each directory path starts and ends with the platform separator, so it can be appended to a
     * root directory and a file name can follow directly.
     */
    public interface CacheFilePath {

        String HISTORY_DATA_PATH = File.separator + "search" + File.separator;

        String DB_DATA_PATH = File.separator + "db" + File.separator;

        String USER_CACHE_PATH = File.separator + "user" + File.separator;

        String ACTIVITY_CACHE_PATH = File.separator + "activity"
                + File.separator;

        String IMAGE_CACHE_PATH = File.separator + "image" + File.separator;

        String AVATAR_NAME = "avatar.jpeg";

    }
}
