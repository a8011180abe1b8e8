/*
 * One entry of the student list: an id and a name.
 */
package com.solvonix.kvc.model.filterstudenthelper;

public class StudentsHelper {
    public String id;
    public String name;
}
