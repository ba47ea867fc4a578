package com.app.xmmj.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese names in pinyin for searching: initials ("北京" gives "BJ"), syllables with a
 * capital head joined by dashes ("Bei-Jing"), and letters turned into phone-keypad digits.
 */
public class ConverChineseCharToEn {

    /**
     * One digit per letter A to Z, indexed by letter minus 'A': 'S' (18) gives 7, 'Z' (25) gives
     * 9.
     */
    private static final String KEYPAD = "22233344455566677778889999";

    /**
     * The first letter of each character's pinyin, upper case; other characters are kept.
     */
    public static String converterToAllFirstSpellsUppercase(String chines) {
        StringBuilder sb = new StringBuilder();
        if (chines == null) {
            // Null input gives an empty string.
            return "";
        }
        for (char c : chines.toCharArray()) {
            String py = toPinyin(c);
            if (py != null) {
                sb.append(Character.toUpperCase(py.charAt(0)));
            } else {
                // Non-Chinese characters are upper-cased too: "a北" gives "AB".
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Each character's pinyin with its first letter upper case, syllables joined by "-"; other
     * characters are kept as they are.
     */
    public static String converterToPingYingHeadUppercase(String chines) {
        StringBuilder sb = new StringBuilder();
        if (chines == null) {
            return "";
        }
        boolean lastWasPinyin = false;
        for (char c : chines.toCharArray()) {
            String py = toPinyin(c);
            if (py != null) {
                // The dash goes only between two syllables in a row: "北京a上海" gives
                // "Bei-JingaShang-Hai".
                if (lastWasPinyin) {
                    sb.append('-');
                }
                sb.append(Character.toUpperCase(py.charAt(0))).append(py.substring(1));
                lastWasPinyin = true;
            } else {
                sb.append(c);
                lastWasPinyin = false;
            }
        }
        return sb.toString();
    }

    /**
     * Turns each letter into the phone-keypad digit that carries it (ABC 2 ... WXYZ 9); other
     * characters are kept.
     */
    public static String converEnToNumber(String input) {
        StringBuilder sb = new StringBuilder();
        if (input == null) {
            return "";
        }
        for (char c : input.toCharArray()) {
            char u = Character.toUpperCase(c);
            if (u >= 'A' && u <= 'Z') {
                // Example: "bj" gives "25".
                sb.append(KEYPAD.charAt(u - 'A'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String toPinyin(char c) {
        // Only characters in the CJK range U+4E00 to U+9FA5 are spelled; anything else returns
        // null and the callers keep it as it is.
        if (!String.valueOf(c).matches("[\\u4E00-\\u9FA5]")) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Lower case without tones, ü written as v, so 女 gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings takes the first one pinyin4j lists; no reading
            // gives null.
            return all == null || all.length == 0 ? null : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
