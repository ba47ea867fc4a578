package com.app.xmmj.widget;

import com.app.xmmj.utils.ConverChineseCharToEn;
import com.app.xmmj.utils.Utils;

/**
 * Pinyin of names for the letter-sorted contact lists.
 */
public class PingYinUtil {

    /**
     * Lower-case pinyin without tones; other characters are kept (as Utils.getPingYin).
     */
    public static String getPingYin(String inputString) {
        // Only delegates, so the result is whatever Utils.getPingYin returns.
        return Utils.getPingYin(inputString);
    }

    /**
     * The first letter of each character's pinyin, upper case ("张三" gives "ZS"); other
     * characters are kept, letters upper-cased.
     */
    public static String converterToFirstSpell(String chines) {
        // Only delegates, so the result is whatever ConverChineseCharToEn returns.
        return ConverChineseCharToEn.converterToAllFirstSpellsUppercase(chines);
    }
}
