package com.app.xmmj.widget;

import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;

import java.util.Comparator;

/**
 * Orders shop members by the pinyin stored on them: names starting with a letter A-Z first,
 * alphabetically, then the rest.
 */
public class SelectShopkeeperPinyinComparator implements Comparator<ShopkeeperAndCustomServiceBean> {

    @Override
    public int compare(ShopkeeperAndCustomServiceBean o1, ShopkeeperAndCustomServiceBean o2) {
        // A null pinyin becomes "", which counts as non-letter and sorts with the trailing group.
        String s1 = o1.pinyin == null ? "" : o1.pinyin.toUpperCase();
        String s2 = o2.pinyin == null ? "" : o2.pinyin.toUpperCase();
        boolean letter1 = s1.length() > 0 && s1.charAt(0) >= 'A' && s1.charAt(0) <= 'Z';
        boolean letter2 = s2.length() > 0 && s2.charAt(0) >= 'A' && s2.charAt(0) <= 'Z';
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        // Within a group the order is String.compareTo of the upper-cased pinyin.
        return s1.compareTo(s2);
    }
}
