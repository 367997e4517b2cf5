package com.ixratia.ucar.models.entry;

/**
 * One line of a text list, such as a recruit to-do: its id (a to-do dimension bit), title,
 * description and one extra value (the to-do's status).
 */
public class TextItem {
    public int id;
    public String title;
    public String desc;
    public int extra1;

    public TextItem(int id, String title, String desc, int extra1) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.extra1 = extra1;
    }
}
