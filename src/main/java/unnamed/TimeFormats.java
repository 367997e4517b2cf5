/*
 * Shared constants: a timestamp pattern precise to milliseconds, with a colon before the
 * milliseconds, and a default limit of 20.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class TimeFormats {

    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public final static Integer defaultLimit = 20;
}
