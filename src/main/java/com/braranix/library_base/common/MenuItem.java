/*
 * Holds a menu entry's type code, title and the StateFragment that getFragment returns for it.
 */
package com.braranix.library_base.common;

import com.braranix.library_base.abs.StateFragment;

public class MenuItem {

    private int type;
    private String title;
    private StateFragment action;

    public MenuItem(int type, String title, StateFragment target) {
        this.type = type;
        this.title = title;
        this.action = target;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public StateFragment getFragment() {
        return action;
    }
}
