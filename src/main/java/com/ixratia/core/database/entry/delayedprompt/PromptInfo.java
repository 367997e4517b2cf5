/*
 * Holds one prompt's type tag and text content, with three string constants naming the type values
 * this code defines.
 */
package com.ixratia.core.database.entry.delayedprompt;

import com.ixratia.core.base.BaseEntry;

public class PromptInfo extends BaseEntry {

    private static final long serialVersionUID = -2726034372085443339L;

    public static final String TYPE_DISPATCH_PUSH = "dispatch_push";
    public static final String TYPE_DISPATCH_ABORT = "dispatch_abort";
    public static final String TYPE_WARNBOARD_PUSH = "push_warnboard";

    /*消息类型*/
    public String type;
    /*消息内容*/
    public String content;
}
