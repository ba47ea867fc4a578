package com.app.xmmj.utils;

import com.app.xmmj.bean.City;

import java.util.Comparator;

/** 城市列表比较器 */
public class CityPinyinComparator implements Comparator<City> {
    @Override
    public int compare(City o1, City o2) {
        // "定位当前所在城市" sorts before everything and "热门城市" after it, as long as the first entry is
        // checked first. Two items with the same label compare as equal.
        if (o1.firstNamePy.equals(o2.firstNamePy)) {
            return 0;
        } else if (o1.firstNamePy.equals("定位当前所在城市") ||o2.firstNamePy.equals("热门城市")) {
            return -1;
        } else if (o1.firstNamePy.equals("热门城市") ||o2.firstNamePy.equals("定位当前所在城市")) {
            return 1;
        } else {
            return o1.firstNamePy.compareTo(o2.firstNamePy);
        }
    }
}
