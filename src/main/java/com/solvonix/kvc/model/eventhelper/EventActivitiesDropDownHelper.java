/*
 * One drop-down entry: a display name plus the ids passed on when listing students.
 */
package com.solvonix.kvc.model.eventhelper;

public class EventActivitiesDropDownHelper {
    public String name;
    public String class_id;
    public String section_id;
    public String faculty_id;
    public String course_id;
    public String level_id;
}
