package com.zalmedor.m20.zalmedor.model;

/**
 * One service row: its id, the drawable shown beside it and its name.
 */
public class MenModel {
    private int id;
    private int resId;
    private String name;

    public MenModel(int id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
