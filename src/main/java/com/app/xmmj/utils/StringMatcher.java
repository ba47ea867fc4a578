/*
 * Matching and highlighting for search results. match tests whether target occurs in source after
 * skipping non-matching leading characters. formatHtml builds HTML with the matched characters
 * coloured, in a mode chosen by flag.
 */
package com.app.xmmj.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Pattern;

public class StringMatcher {

    /**
     * Letters for phone keypad keys 2 to 9 in both cases; index 0 belongs to key '2'.
     */
    final static String[] array = {"ABCabc", "DEFdef", "GHIghi", "JKLjkl", "MNOmno", "PQRSpqrs", "TUVtuv",
            "WXYZwxyz"};

    // 跳过source开头不匹配的字符后，target须在source中连续出现
    public static boolean match(String source, String target) {
        if (source == null || target == null) {
            return false;
        }
        if (target.length() > source.length()) {
            return false;
        }
        // i walks target and j walks source. Only the first position where target's first
        // character matches is tried. Example: source "abcd", target "bc" skips 'a' and returns
        // true, but source "abac", target "ac" stops at 'b' and returns false.
        int i = 0;
        int j = 0;
        while (j < source.length() && i < target.length()) {
            if (target.charAt(i) == source.charAt(j)) {
                j++;
                i++;
            } else {
                if (i > 0) {
                    break;
                }
                j++;
            }
        }
        if (i == target.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串高亮匹配
     *
     * @param source
     *            源字符串
     * @param target
     *            目标字符串
     * @param match
     *            匹配字符串
     * @return 匹配的字符串
     */
    public static Spanned formatHtml(String source, String target, String match, String text,
                                     int flag) {
        if (flag == 0 || flag == 1) {
            // Flags 0 and 1 find match in text and then read the same offsets from source, so text
            // and source must line up position by position. Target characters equal to that slice,
            // taken in order, are wrapped in bold italic colour.
            int startPos = text.indexOf(match);
            if (startPos != -1) {
                // 返回匹配的子字符串。
                char[] matchs = source.substring(startPos,
                        match.length() + startPos).toCharArray();

                StringBuffer sb = new StringBuffer();
                char[] targetC = target.toCharArray();
                int j = 0;
                for (int i = 0; i < target.length(); i++) {
                    if ((j < matchs.length) && (targetC[i] == matchs[j])) {
                        j++;
                        sb.append("<b><i><font color=#00d6be>").append(
                                targetC[i]).append("</font></i></b>");
                    } else {
                        sb.append(targetC[i]);
                    }
                }
                return Html.fromHtml(sb.toString());
            }
            return null;
        } else if (flag == 2) {
            StringBuffer sb = new StringBuffer();
            try {
                for(int i=0;i<match.length();i++){
                    // Keypad mode: '2' has char code 50, so each digit picks its letter group, and
                    // "23" builds "[ABCabc][DEFdef]". The first run of matching letters in source
                    // is then coloured. A character outside '2'..'9' throws, and the catch keeps
                    // the groups built so far.
                    sb.append("["+array[match.charAt(i) - 50]+"]");
                }
            } catch (Exception e) {
            }
            return Html.fromHtml(source.replaceFirst("(" + sb + ")",
                    "<b><font color=#00d6be>$1</font></b>"));
        } else if (flag == 3) {
            // Literal mode: Pattern.quote treats match as plain text, so characters such as '.' or
            // '(' are not read as regex operators.
            return Html.fromHtml(source.replaceFirst("(" + Pattern.quote(match) + ")",
                    "<font color=#00d6be>$1</font>"));
        }
        // Any other flag returns null, as do flags 0 and 1 when match is not in text.
        return null;
    }
}
