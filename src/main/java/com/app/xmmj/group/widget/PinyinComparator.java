package com.app.xmmj.group.widget;

import com.app.xmmj.group.entity.SortModel;

import java.util.Comparator;

/**
 * Orders contact rows by the letter they are filed under, A-Z first and "#" (no letter) last;
 * rows under the same letter keep their order.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // A null letter counts as "#", so compareTo never sees null.
        boolean hash1 = o1.letter == null || "#".equals(o1.letter);
        boolean hash2 = o2.letter == null || "#".equals(o2.letter);
        if (hash1 != hash2) {
            // If exactly one row has no letter, it goes after the other. For example, "B" against
            // "#" gives -1.
            return hash1 ? 1 : -1;
        }
        // Two "#" rows compare equal, so a stable sort keeps their order. Letters compare by
        // String.compareTo, so a lowercase "a" would come after "Z".
        return hash1 ? 0 : o1.letter.compareTo(o2.letter);
    }
}
