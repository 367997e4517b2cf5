package com.ixratia.ucar.main.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class TodoTaskResponse extends BaseEntry {

    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<TodoTaskInfo> todoTaskList = new ArrayList<>();

}
