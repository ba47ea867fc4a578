package com.app.xmmj.bean;

import android.graphics.Bitmap;

import com.app.xmmj.utils.ConverChineseCharToEn;

/**
 * A phone contact with the spellings used to search it: full pinyin, first letters and both
 * turned into keypad digits. The search writes input, index (rank) and matchIndex.
 */
public class Contact {
    private String peopleId;
    private String name;
    private String phoneNum;
    private Bitmap head;
    private String firstNamePy;
    private String lastNamePy;
    private String namePy;
    private String lastNameToNumber;
    private String nameToNumber;
    /**
     * These three fields are per-search state, written by the search and overwritten on each
     * query.
     */
    public String input;
    public int index;
    public int matchIndex;

    /**
     * A contact with its spellings, as the city search spells cities: initials ("LS"), full pinyin
     * ("LiSi"), both as keypad digits, and the section letter.
     */
    public Contact(String peopleId, String name, String phoneNum) {
        this.peopleId = peopleId;
        this.name = name;
        this.phoneNum = phoneNum;
        lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(name);
        // Any "-" in the converted spelling is dropped, so each letter lines up with one keypad
        // digit.
        namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(name).replace("-", "");
        // Initials become keypad digits; for example, "LS" gives "57" on a phone keypad.
        lastNameToNumber = ConverChineseCharToEn.converEnToNumber(lastNamePy);
        nameToNumber = ConverChineseCharToEn.converEnToNumber(namePy);
        // The section letter is the first initial, for example "L" for "LS". It is "#" when the
        // name yields no initials.
        firstNamePy = lastNamePy.isEmpty() ? "#" : lastNamePy.substring(0, 1);
    }

    public String getPeopleId() {
        return peopleId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Bitmap getHead() {
        return head;
    }

    public void setHead(Bitmap head) {
        this.head = head;
    }

    public String getFirstNamePy() {
        return firstNamePy;
    }

    public String getLastNamePy() {
        return lastNamePy;
    }

    public String getNamePy() {
        return namePy;
    }

    public String getLastNameToNumber() {
        return lastNameToNumber;
    }

    public String getNameToNumber() {
        return nameToNumber;
    }
}
