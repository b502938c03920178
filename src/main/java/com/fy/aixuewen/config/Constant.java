/*
 * Shared constants: relative directory fragments, file names, an intent action string and small
 * numeric settings.
 */
package com.fy.aixuewen.config;

import java.io.File;

/**
 * Description 常用常量
 */
public class Constant {

    /**
     * 文件路径
     */
    public static final String FILE_PATH = File.separator + "fywh" + File.separator + "aixuexi";

    /**
     * Each sub-path starts and ends with the separator, so on Android FILE_PATH + IMAGE_CACHE_PATH
     * + AVATAR_NAME gives /fywh/aixuexi/image/avatar.jpeg.
     */
    public static final String HISTORY_DATA_PATH = File.separator + "search" + File.separator;// 搜素历史缓存目录

    public static final String DB_DATA_PATH = File.separator + "db" + File.separator;// 基础数据缓存目录

    public static final String IMAGE_CACHE_PATH = File.separator + "image" + File.separator;// 图片缓存目录

    public static final String APK_DOWN_PATH = File.separator + "file" + File.separator;// 文件缓存目录

    public static final String RECORD_PATH = File.separator + "record" + File.separator;// 音频录音目录

    public static final String USER_CACHE_PATH = File.separator + "bin" + File.separator;//用户数据缓存目录

    public static final String ACTIVITY_CACHE_PATH = File.separator + "activity" + File.separator; // 活动缓存目录

    public static final String MODULE = "module"; //模块名称

    public static final int IDFCODE_REPEAT = 60;

    public static final String AVATAR_NAME = "avatar.jpeg";

    public static final String IMAG_FORMAT = ".jpeg";

    public static final Float ROUND_SIZE = 10f;

    /**
     * Intent action string; senders and receivers must use this exact value to match.
     */
    public static final String ACTION_UPDATE_DATE = "action.valsavel.update.data";// 更新数据

    public static final int MAX_UPLOAD_PHOTO_NUM = 8;

    public static final String MESSAGE_LOGIN_FAIL  = "登陆失败";
    public static final String MESSAGE_LOGIN_SUCCESS = "登陆成功";
}
