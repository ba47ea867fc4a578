package com.app.xmmj.oa.bean;

/**
 * A choice of a settings wheel: its value (id) and the text shown.
 */
public class TypeBean {

    private int id;
    private String name;

    /**
     * This constructor leaves name null, so toString returns null until a name is set.
     */
    public TypeBean() {
    }

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Shown by the pickers and lists. */
    @Override
    public String toString() {
        return name;
    }
}
