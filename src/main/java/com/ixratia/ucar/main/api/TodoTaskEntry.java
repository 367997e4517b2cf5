package com.ixratia.ucar.main.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemViewTypeProvider;

public class TodoTaskEntry extends BaseEntry implements ItemViewTypeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<TodoTaskInfo> todoTasks = new ArrayList<>();

    /**
     * The fixed view type 1 sets this entry apart from other list items.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

}
