/*
 * Sorts strings in two groups: those starting with A–Z in either case come first, then all others,
 * including empty and null strings. Within a group the order is case-insensitive.
 */
package com.app.xmmj.utils;

import java.util.Comparator;

/**
 * Orders pinyin names alphabetically, names that start with a letter before all others.
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        boolean letter1 = startsWithLetter(o1);
        boolean letter2 = startsWithLetter(o2);
        if (letter1 && !letter2) {
            return -1;
        }
        if (!letter1 && letter2) {
            return 1;
        }
        return o1.compareToIgnoreCase(o2);
    }

    private static boolean startsWithLetter(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        // Upper-casing counts "b" and "B" alike. Accented or CJK first characters fall outside
        // A–Z.
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
