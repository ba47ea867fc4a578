package com.app.xmmj.group.widget;

import com.app.xmmj.group.entity.SortModel;

import java.util.Comparator;

/**
 * Orders contact rows by the letter they are filed under, A-Z first and "#" (no letter) last;
 * rows under the same letter by name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean hash1 = o1.letter == null || "#".equals(o1.letter);
        boolean hash2 = o2.letter == null || "#".equals(o2.letter);
        if (hash1 != hash2) {
            return hash1 ? 1 : -1;
        }
        if (!hash1) {
            int c = o1.letter.compareTo(o2.letter);
            if (c != 0) {
                return c;
            }
        }
        String n1 = o1.name == null ? "" : o1.name;
        String n2 = o2.name == null ? "" : o2.name;
        return n1.compareTo(n2);
    }
}
