package com.app.xmmj.widget;

import android.text.TextUtils;

import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.utils.NameShowUtil;

import java.util.Comparator;

/**
 * Orders friends by the pinyin initials of their shown name, as the contact lists file them:
 * names starting with a letter A-Z first, alphabetically, then the rest ("#").
 */
public class PinyinComparator implements Comparator<CommunicationUser> {

    @Override
    public int compare(CommunicationUser o1, CommunicationUser o2) {
        String s1 = spell(o1);
        String s2 = spell(o2);
        // A name counts as a letter only if its first initial is A-Z. An empty spelling, "#",
        // digits and symbols all fall into the trailing group.
        boolean letter1 = s1.length() > 0 && s1.charAt(0) >= 'A' && s1.charAt(0) <= 'Z';
        boolean letter2 = s2.length() > 0 && s2.charAt(0) >= 'A' && s2.charAt(0) <= 'Z';
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        // Within a group the order is String.compareTo, by UTF-16 code unit.
        return s1.compareTo(s2);
    }

    private static String spell(CommunicationUser user) {
        String name = NameShowUtil.showOthersName(user.getUserName(), user.getNickname());
        // An empty shown name becomes "#", so it sorts with the non-letter group.
        return TextUtils.isEmpty(name) ? "#" : PingYinUtil.converterToFirstSpell(name);
    }
}
