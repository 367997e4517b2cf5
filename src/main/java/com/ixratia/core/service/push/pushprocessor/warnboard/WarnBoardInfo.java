/*
 * Holds one pushed warning-board message: per-color card counts in LevelEntry, plus individual
 * alarms in list, each with a level from 1 (red) to 4 (blue). Both parts are turned into spoken
 * prompt strings. LevelEntry.getVoiceString works only from the counts. It uses the byte encoded
 * by checkIsSingleColor to choose between a single-color sentence and a per-color breakdown. The
 * outer getVoiceString walks the items and groups their descriptions by level, always in red,
 * orange, yellow, blue order. Several methods first offer the call to PatchProxy and return its
 * result when the call is supported.
 */
package com.ixratia.core.service.push.pushprocessor.warnboard;

import android.graphics.Color;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ResourceIds;

/**
 * 提示牌
 *
 */
public class WarnBoardInfo implements Serializable
{
    /**
     * Hook passed to PatchProxy.proxy. When the proxy reports a call as supported, its result is
     * returned and the rest of the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -118291563417122377L;

    public int type;
    /** 提示剩余时间 */
    public int countdown;
    /** 等级汇总情况 */
    public LevelEntry levelEntry = new LevelEntry();
    /** 告警提示信息 */
    public ArrayList<WarnBoardInfoItem> list = new ArrayList<WarnBoardInfoItem>();

    /**
     * 推送来的实体
     *
     */
    public static class LevelEntry implements Serializable
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 2901185594440162462L;
        public int from;
        /**
         * Per-color card counts. The methods below treat a count above zero as that color being
         * present.
         */
        public int red;
        public int orange;
        public int yellow;
        public int blue;

        /**
         * Sums the four color counts only. The from field is not included.
         */
        public int getCount()
        {
            return red + orange + yellow + blue;
        }

        public boolean isHaveRed()
        {
            return red > 0;
        }

        public boolean isHaveOrange()
        {
            return orange > 0;
        }

        public boolean isHaveYellow()
        {
            return yellow > 0;
        }

        public boolean isHaveBlue()
        {
            return blue > 0;
        }

        /**
         * 检测是否是单一的某一种颜色警告
         *
         * @return 返回值的高4位如果>0,那么表示是单一的某一种颜色,低4位代表的颜色
         */
        public byte checkIsSingleColor()
        {
            // The high four bits are 1 only when exactly one color count is positive. The low four
            // bits give 0 to 3 for red, orange, yellow, blue. Example: red 0, orange 2, yellow 0,
            // blue 0 gives 0x11. No colors, or mixed colors, leave 0x0.
            byte is = 0x0;
            if (red > 0 && orange == 0 && yellow == 0 && blue == 0)
            {
                is = 0x10;
            }
            else if (red == 0 && orange > 0 && yellow == 0 && blue == 0)
            {
                is = 0x11;
            }
            else if (red == 0 && orange == 0 && yellow > 0 && blue == 0)
            {
                is = 0x12;
            }
            else if (red == 0 && orange == 0 && yellow == 0 && blue > 0)
            {
                is = 0x13;
            }
            return is;
        }

        /**
         * 根据低位返回颜色的字符串
         * <p>
         * 0x10 代表红色 0x11代表橙色 0x12代表黄色 0x13代表蓝色
         *
         * @param is checkIsSingleColor的返回值
         */
        public String getColor(byte is)
        {
            String color = "";
            // Only the four codes produced by checkIsSingleColor map to a name. 0x0 or any other
            // byte yields an empty string.
            if (is == 0x10)
            {
                color = "红色";
            }
            else if (is == 0x11)
            {
                color = "橙色";
            }
            else if (is == 0x12)
            {
                color = "黄色";
            }
            else if (is == 0x13)
            {
                color = "蓝色";
            }
            return color;
        }

        public String getSingleWarnColorString()
        {
            // Tests for a count of exactly 1, in red, orange, yellow, blue order. So red 2 with
            // orange 1 gives orange. Counts that are all 0 or above 1 give an empty string.
            if (red == 1)
            {
                return "红色";
            }
            else if (orange == 1)
            {
                return "橙色";
            }
            else if (yellow == 1)
            {
                return "黄色";
            }
            else if (blue == 1)
            {
                return "蓝色";
            }
            else
            {
                return "";
            }
        }

        public int getSingleWarnColor()
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1660, new Class[0], int.class);
            if (proxyResult.isSupported)
            {
                return ((Integer) proxyResult.result).intValue();
            }
            // Follows the same exact-1 order as getSingleWarnColorString. The final fallback color
            // is returned when no count equals 1.
            if (red == 1)
            {
                return Color.parseColor("#ec1313");
            }
            else if (orange == 1)
            {
                return Color.parseColor("#ff8e14");
            }
            else if (yellow == 1)
            {
                return Color.parseColor("#ffc000");
            }
            else if (blue == 1)
            {
                return Color.parseColor("#59c2ee");
            }
            else
            {
                return Color.parseColor("#333333");
            }
        }

        /**
         * 显示颜色和警告数量
         *
         * @return 各颜色提示牌数量的描述
         */
        public StringBuilder getSpannableStringByColor()
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0], StringBuilder.class);
            if (proxyResult.isSupported)
            {
                return (StringBuilder) proxyResult.result;
            }
            StringBuilder str = new StringBuilder();
            // Each positive count adds one segment, in fixed red, orange, yellow, blue order.
            // Example: red 1 and blue 3 give a red segment, then a blue segment, then the appended
            // resource text.
            if (red > 0)
            {
                str.append("红牌" + red + "张，");
            }
            if (orange > 0)
            {
                str.append("橙牌" + orange + "张，");
            }
            if (yellow > 0)
            {
                str.append("黄牌" + yellow + "张，");
            }
            if (blue > 0)
            {
                str.append("蓝牌" + blue + "张，");
            }
            // Reads text through HostApplication.getInstance(), so the application instance must
            // exist when this runs.
            str.append(HostApplication.getInstance().getString(ResourceIds.string.pay_attention_to_check_please));
            return str;
        }

        public String getVoiceString()
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0], String.class);
            if (proxyResult.isSupported)
            {
                return (String) proxyResult.result;
            }
            byte is = checkIsSingleColor();
            String str = "";
            // A positive high nibble means only one color is present. With orange 2 alone, the
            // count 2 and the orange name are used. All-zero counts give 0, so the else branch
            // runs with a count of 0.
            if (is >> 4 > 0)
            {
                str = "您收到的" + getCount() + "张" + getColor(is) + "提示牌,请注意查看";
            }
            else
            {
                // Mixed colors append the per-color breakdown from getSpannableStringByColor.
                str = "您收到" + getCount() + "张提示牌尚未查看" + getSpannableStringByColor();
            }
            return str;
        }
    }

    public String getColorStringByLevel(int level)
    {
        String color = "";
        // Levels 1 to 4 map to red, orange, yellow, blue. This is the same numbering read from
        // alarmLevel and by getWarnboardColorResId. Any other level gives an empty string.
        if (level == 1)
        {
            color = "红色";
        }
        else if (level == 2)
        {
            color = "橙色";
        }
        else if (level == 3)
        {
            color = "黄色";
        }
        else if (level == 4)
        {
            color = "蓝色";
        }
        return color;
    }

    public String getVoiceString()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1659, new Class[0], String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        String str = null;
        // A null list gives an empty string. An empty list matches none of the branches, so str
        // stays null.
        if (null == list)
        {
            str = "";
        }
        else if (list.size() == 1)
        {
            // A single item gives one sentence built from its level color, type description and
            // time.
            WarnBoardInfoItem item = list.get(0);
            StringBuilder voice = new StringBuilder();
            voice.append("您收到了1张").append(getColorStringByLevel(item.alarmLevel)).append("提示牌");
            voice.append(",提示类型维").append(item.alarmTypeDes);
            voice.append(",提示时间").append(item.alarmTimeString);
            voice.append(",请注意查看");
            str = voice.toString();
        }
        else if (list.size() > 1)
        {
            int redCount = 0;
            int orangeCount = 0;
            int yellowCount = 0;
            int blueCount = 0;
            StringBuilder red = new StringBuilder();
            StringBuilder orange = new StringBuilder();
            StringBuilder yellow = new StringBuilder();
            StringBuilder blue = new StringBuilder();
            // Items are bucketed by alarmLevel. Levels outside 1 to 4 are skipped and not counted.
            for (int i = 0; i < list.size(); i++)
            {
                WarnBoardInfoItem item = list.get(i);
                if (item.alarmLevel == 1)
                {
                    redCount++;
                    red.append("红牌一张").append(",提示类型维").append(item.alarmTypeDes).append(",提示时间").append(item.alarmTimeString).append(",");
                }
                else if (item.alarmLevel == 2)
                {
                    orangeCount++;
                    orange.append("橙牌一张").append(",提示类型维").append(item.alarmTypeDes).append(",提示时间").append(item.alarmTimeString).append(",");
                }
                else if (item.alarmLevel == 3)
                {
                    yellowCount++;
                    yellow.append("黄牌一张").append(",提示类型维").append(item.alarmTypeDes).append(",提示时间").append(item.alarmTimeString).append(",");
                }
                else if (item.alarmLevel == 4)
                {
                    blueCount++;
                    blue.append("蓝牌一张").append(",提示类型维").append(item.alarmTypeDes).append(",提示时间").append(item.alarmTimeString).append(",");
                }
            }
            StringBuilder sb = new StringBuilder();
            // The total counts only bucketed items. Buckets are appended in red, orange, yellow,
            // blue order, whatever the list order. Example: levels 3, 1, 3 give a total of 3, with
            // the red text before both yellow texts.
            sb.append("您收到了" + (redCount + orangeCount + yellowCount + blueCount) + "张提示牌,其中,");
            if (redCount > 0)
            {
                sb.append(red);
            }
            if (orangeCount > 0)
            {
                sb.append(orange);
            }
            if (yellowCount > 0)
            {
                sb.append(yellow);
            }
            if (blueCount > 0)
            {
                sb.append(blue);
            }
            sb.append(HostApplication.getInstance().getString(ResourceIds.string.pay_attention_to_check_please));
            str = sb.toString();
        }
        return str;
    }

    /**
     * One alarm entry. alarmLevel uses the 1 (red) to 4 (blue) numbering read by the voice and
     * drawable methods.
     */
    public static class WarnBoardInfoItem extends BaseEntry
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 5092135853693730023L;
        public int alarmId;
        public int alarmLevel;
        public String alarmTimeString;
        public String alarmReason;
        public String alarmTypeDes;
        public String briefStrategy;
        public String fullStrategyURL;

        /**
         * 根据告警等级获取提示牌背景资源
         */
        public static int getWarnboardColorResId(int state)
        {
            // 0 stays as the result for any state outside 1 to 4.
            int drawableId = 0;
            if (state == 1)
            {
                drawableId = ResourceIds.drawable.bg_alarm_red;
            }
            else if (state == 2)
            {
                drawableId = ResourceIds.drawable.bg_alarm_orange;
            }
            else if (state == 3)
            {
                drawableId = ResourceIds.drawable.bg_alarm_yellow;
            }
            else if (state == 4)
            {
                drawableId = ResourceIds.drawable.bg_alarm_blue;
            }
            return drawableId;
        }
    }
};
