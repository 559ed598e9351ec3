package com.cymetec.common;

/**
 * An item that can be shown in a selection list. It has a label, a type, and a selected flag.
 */
public interface Selectable<T> {

    String getLabel();
    void setSelected(boolean selected);
    int getType();
    boolean isSelected();

    // The row kind StudentAdapter asks for: the item's type.
    default int getViewType() {
        return getType();
    }

    // The id StudentListActivity collects: every Selectable's label is its id.
    default String getId() {
        return getLabel();
    }
}
