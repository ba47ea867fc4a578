package com.app.xmmj.oa.bean;

/**
 * A filter tag of the archive list: an uploader or a department (its id, name and kind) or the
 * chosen dates, and whether it is ticked in the picker.
 */
public class ArchivesLevelSelectBean {

    private String text;
    /**
     * type has no setter. Only the four-argument constructor sets it, and the others leave it 0.
     */
    private int type;
    public boolean check;
    public String id;

    public ArchivesLevelSelectBean() {
    }

    /**
     * This constructor leaves id null and check false.
     */
    public ArchivesLevelSelectBean(String text) {
        this.text = text;
    }

    public ArchivesLevelSelectBean(String id, String text, boolean check, int type) {
        this.id = id;
        this.text = text;
        this.check = check;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
