package com.cymetec.model;

/**
 * Calendar entry type offered in CalendarActivity's spinner; its id is sent as "CalendarTypeId".
 */
public class CalendarType {
    /**
     * Nothing here sets these, so they stay 0 and null unless filled from outside.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
