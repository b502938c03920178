/*
 * Small null-tolerant helpers for strings, text widgets and dates. Widget text is trimmed before
 * use. Comma lists are split, and on joining, empty items are skipped. Every date goes through one
 * yyyy-MM-dd HH:mm pattern in the default locale; parsing gives null on empty or bad input, and
 * the string formatter then falls back to the original text.
 */
package com.valsavel.libutils;

import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串、控件文字与日期的常用处理
 */
public class StringTool {

    /**
     * 界面与后台统一的时间格式，如 2017-03-08 14:30
     */
    private static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

    /**
     * 列表之间的英文逗号
     */
    private static final String COMMA = ",";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return null 变成 ""，其余原样返回
     */
    public static String makeSafe(String str) {
        return str == null ? "" : str;
    }

    /**
     * @return 控件上去掉首尾空白的文字
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * @return 输入框中去掉首尾空白的文字
     */
    public static String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * @return 输入框没有填写（只有空白也算没填）时为 true
     */
    public static boolean checkTextEmpry(EditText editText) {
        return isEmpty(getEditText(editText));
    }

    /**
     * 手机号中间四位显示为 *，如 13812345678 显示为 138****5678；不足 11 位原样返回
     */
    public static String phoneSign(String phone) {
        if (phone == null || phone.length() < 11) {
            return makeSafe(phone);
        }
        // Keeps the first three characters and everything from index 7: 13812345678 becomes 138 +
        // **** + 5678, and longer input keeps its whole tail after index 7.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 按英文逗号拆分，如 "1,3" 得到 {"1", "3"}；空串或 null 得到空数组
     */
    public static String[] splitEcomma(String str) {
        if (isEmpty(str)) {
            return new String[0];
        }
        // String.split drops trailing empty pieces, so "1,3," gives {"1", "3"}, while ",1" keeps a
        // leading "" and gives {"", "1"}.
        return str.split(COMMA);
    }

    /**
     * 用英文逗号连接，跳过 null 和空串，如 ("1", null, "3") 得到 "1,3"
     */
    public static String toArrayString(Object... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                // The test is on value.toString(), so an object whose text is empty is skipped
                // like null; the comma goes only between kept items, so ("", "2") gives "2".
                if (value != null && !isEmpty(value.toString())) {
                    if (sb.length() > 0) {
                        sb.append(COMMA);
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 把数组显示为一行，用顿号分隔，跳过 null 和空串；null 数组得到 ""
     */
    public static String arrayToShow(String[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                if (!isEmpty(value)) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd HH:mm，用于“最后更新”等显示
     */
    public static String formatDate(long time) {
        return formatDateYMDHM(time);
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatDateYMDHM(long time) {
        // A new formatter is created on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        return new SimpleDateFormat(FORMAT_YMDHM, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 把后台的时间字符串（可带秒）整理为 yyyy-MM-dd HH:mm；无法解析时原样返回
     */
    public static String formatDateToYMDhm(String date) {
        Date d = strToDateYMDhm(date);
        // The round trip through Date drops the seconds: "2017-03-08 14:30:59" becomes "2017-03-08
        // 14:30"; null input becomes "" through makeSafe.
        return d == null ? makeSafe(date) : new SimpleDateFormat(FORMAT_YMDHM, Locale.getDefault()).format(d);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm（其后的秒等内容忽略）；null 或无法解析时返回 null
     */
    public static Date strToDateYMDhm(String date) {
        if (isEmpty(date)) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores whatever follows the minutes; it
            // throws only when nothing at the start matches.
            return new SimpleDateFormat(FORMAT_YMDHM, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return 当前时间加上若干年、月、日后的 yyyy-MM-dd HH:mm
     */
    public static String dateAdd(int years, int months, int days) {
        return dateAdd(years, months, days, new Date());
    }

    /**
     * @return date 加上若干年、月、日后的 yyyy-MM-dd HH:mm
     */
    public static String dateAdd(int years, int months, int days, Date date) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        // The fields are added in order: year, then month, then day. For example, 2016-02-29 plus
        // one year is 2017-02-28 before the month and day are applied.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDateYMDHM(calendar.getTimeInMillis());
    }
}
