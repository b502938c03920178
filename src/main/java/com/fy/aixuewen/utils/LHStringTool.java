package com.fy.aixuewen.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具(手机号、密码)
 */
public class LHStringTool {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A login password: 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkPassLegal(String pass) {
        return pass != null && PASSWORD.matcher(pass).matches();
    }
}
