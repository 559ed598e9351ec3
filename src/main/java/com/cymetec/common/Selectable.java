package com.cymetec.common;

/**
 * An item that can be shown in a selection list. It has a label, a type, and a selected flag.
 */
public interface Selectable<T> {

    String getLabel();
    void setSelected(boolean selected);
    int getType();
    boolean isSelected();
}
