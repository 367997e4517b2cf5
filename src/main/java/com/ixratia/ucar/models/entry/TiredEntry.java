/*
 * Fatigue-driving result holding a level and the prompt, description and spoken texts. The checks
 * compare tiredLevel with the private level constants. A level outside 0 to 3 counts as tired but
 * matches none of the three degree checks.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class TiredEntry extends BaseEntry {
    private static final long serialVersionUID = 8495720673088897666L;

    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_LIGHT = 1;
    private static final int LEVEL_MEDIUEM = 2;
    private static final int LEVEL_HIGH = 3;

    public int tiredLevel; // 0-无疲劳，1-轻度疲劳，2-中度疲劳，3-严重疲劳
    public String tips = ""; // 疲劳驾驶 提示语
    public String tipsDesc = ""; // 提示语描述
    public String voice = ""; // 语音播报内容

    public boolean isTired() {
        return LEVEL_NONE != this.tiredLevel;
    }

    public boolean isLightTired() {
        return LEVEL_LIGHT == this.tiredLevel;
    }

    public boolean isMediumTired() {
        return LEVEL_MEDIUEM == this.tiredLevel;
    }

    public boolean isHighTired() {
        return LEVEL_HIGH == this.tiredLevel;
    }

}
