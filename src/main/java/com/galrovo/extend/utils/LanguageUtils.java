/*
 * Returns true unless the locale string contains zh, TW or HK in all-lower or all-upper case. For
 * example, zh_CN and en_HK both give false.
 */
package com.galrovo.extend.utils;

import android.app.Activity;

public class LanguageUtils {

    public static boolean isEnLan(Activity mAct) {
        String language = mAct.getResources().getConfiguration().locale
                .toString();
        if (language.indexOf("TW") == -1 && language.indexOf("tw") == -1
                && language.indexOf("HK") == -1 && language.indexOf("hk") == -1
                && language.indexOf("zh") == -1 && language.indexOf("ZH") == -1) {
            return true;
        }
        return false;
    }
}
