package com.app.xmmj.oa.widget;

import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;

import java.util.Comparator;

/**
 * Orders members by the index letter of their name, A to Z, with "#" (names that start with no
 * letter) at the end.
 */
public class RosterPeoplePinyinComparator implements Comparator<NewRosterPeopleSortModel> {

    @Override
    public int compare(NewRosterPeopleSortModel o1, NewRosterPeopleSortModel o2) {
        boolean other1 = "#".equals(o1.letter);
        boolean other2 = "#".equals(o2.letter);
        if (other1 || other2) {
            // Two "#" members compare equal, and "#" sorts after every letter.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // letter must not be null here. compareTo orders by char code, so capitals come before
        // small letters.
        return o1.letter.compareTo(o2.letter);
    }
}
