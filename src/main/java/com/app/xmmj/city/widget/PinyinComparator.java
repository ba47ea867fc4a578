/*
 * Orders cities by their firstNamePy strings using String.compareTo, which is lexicographic and
 * case-sensitive.
 */
package com.app.xmmj.city.widget;

import com.app.xmmj.bean.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        //按照名字进行升序排列
        return o1.firstNamePy.compareTo(o2.firstNamePy);
    }

}
