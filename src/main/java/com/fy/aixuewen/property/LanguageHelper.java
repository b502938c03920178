/*
 * Keeps one process-wide helper that reads the translate_language.json asset and caches it as a
 * BaiduTranslateLanguage object. Callers get the shared helper from newInsance and then read the
 * object through getTranslateLanguage, which parses the asset the first time it is needed. Calling
 * init directly parses the asset again and replaces the cached object.
 */
package com.fy.aixuewen.property;

import android.content.Context;

import com.welnorio.aixuexi.entry.BaiduTranslateLanguage;
import com.valsavel.libutils.StreamUtils;
import com.valsavel.libutils.json.JsonUtlis;

import java.io.IOException;

/**
 * 百度控件支持的语言助手类
 */
public class LanguageHelper {
    private static final String TAG = "LanguageHelper";
    private static LanguageHelper instance;
    private BaiduTranslateLanguage translateLanguage;

    public static LanguageHelper newInsance() {
        // Locking on the TAG constant means that, when several threads make the first call
        // together, only one creates the instance.
        synchronized (TAG) {
            if (instance == null) {
                instance = new LanguageHelper();
            }
            return instance;
        }
    }

    public void init(Context context) {
        try {
            String languageStr = StreamUtils.assetToString(context, "translate_language.json");
            translateLanguage = JsonUtlis.jsonToObj(languageStr, BaiduTranslateLanguage.class);
        } catch (IOException e) {
            // On an IOException the cached object keeps its previous value. If that value is null,
            // getTranslateLanguage returns null and tries again on its next call.
            e.printStackTrace();
        }
    }

    public BaiduTranslateLanguage getTranslateLanguage(Context context) {
        if (translateLanguage == null) {
            init(context);
        }
        return translateLanguage;
    }
}
