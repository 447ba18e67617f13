/*
 * One PopuMenu entry; PopuMenu reports clicks by list position, not by the id stored here.
 */
package com.rallenor.hahaxiaoyuan.dialog.pop;

/**
 * One entry of a PopuMenu: its text, the id the caller gives it, and whether it is the selected
 * one (drawn in the menu's select colour).
 */
public class MenuItem {
    private String text;
    private int id;
    private boolean select;

    public MenuItem(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * PopuMenu reads this flag only when it builds its window, so changes after the first show are
     * not shown.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
