/*
 * Converts text to pinyin. Each character in the range U+4E00 to U+9FA5 becomes its first pinyin
 * reading, in lowercase, without tones and with ü written as v. All other characters are copied
 * unchanged.
 */
package com.app.xmmj.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Utils {
    /**
     * 将汉字转换为不带声调的小写拼音，其他字符原样保留
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is trimmed before conversion, and a null input throws
        // NullPointerException here.
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                // The single-character regex tests membership in the common CJK ideograph block,
                // so digits, Latin letters and punctuation take the else branch.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // Only the first reading of a character with several readings is kept, so "中国"
                    // becomes "zhongguo".
                    output += pinyins[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format is rejected, the exception is printed and the partial string built so
            // far is returned.
            e.printStackTrace();
        }
        return output;
    }
}
