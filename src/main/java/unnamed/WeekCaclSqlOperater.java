/*
 * Keeps a cached JSON file of weekly reward formulas. handleData stamps the update time in
 * SettingEntry and rewrites the file with the received object. needUpdate uses that stamp, the
 * configured period and whether the file exists to decide on a new fetch. getWeekCaclSqlEntry
 * parses the file into a WeekCaclSqlEntry with a list of SqlEntry. The static helpers share
 * getDate and getFilePath, so writing, checking and reading all use the same clock and path.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.weekcacl.SqlEntry;
import com.ixratia.ucar.models.entry.weekcacl.WeekCaclSqlEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取周报的计算公式Json文件
 */
public class WeekCaclSqlOperater extends BaseOperater {
  public static ChangeQuickRedirect changeQuickRedirect;

  public WeekCaclSqlOperater(Context context) {
    super(context);
  }

  /**
   * Gives the current time in milliseconds. It is used both to stamp an update and to measure its
   * age, so a PatchProxy result moves both together.
   */
  public static long getDate() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8086, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    return System.currentTimeMillis();
  }

  public static String getFilePath() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8087, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // The path is the cache directory, then json, then weekCaclSql.json. handleData writes this
    // path and getWeekCaclSqlEntry reads it.
    return FileUtils2.getCachePath() + File.separator + "json" + File.separator + "weekCaclSql.json";
  }

  public static boolean needUpdate() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8088, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    long weekSqlUpdateDate = SettingEntry.getWeekCaclSqlUpdateDate();
    // period is configured in hours
    long j =  SettingEntry.getWeekCaclSqlPeriod() * 60 * 60 * 1000;
    // Returns true when the stamp is older than the period or the file is missing. With a 24-hour
    // period, j is 86,400,000 ms, so a stamp 25 hours old gives true even if the file exists.
    return (getDate() - weekSqlUpdateDate <= j && isCacheFileExist()) ? false : true;
  }

  private static boolean isCacheFileExist() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8089, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    // Checks the file's existence on each call, with nothing cached in memory.
    return new File(getFilePath()).exists();
  }

  public static WeekCaclSqlEntry getWeekCaclSqlEntry() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8090, new Class[0], WeekCaclSqlEntry.class);
    if (result.isSupported) {
      return (WeekCaclSqlEntry) result.result;
    }
    // An entry is always returned. If parsing fails, the fields set before the failure keep their
    // values and the rest stay at the entry's own defaults.
    WeekCaclSqlEntry weekCaclSqlEntry = new WeekCaclSqlEntry();
    String json = FileUtils2.readFile(getFilePath());
    try {
      JSONObject jSONObject = new JSONObject(json);
      weekCaclSqlEntry.tips = jSONObject.optString("weekRewardTip");
      weekCaclSqlEntry.weekOrDay = jSONObject.optBoolean("hasDayOrderFactor");
      weekCaclSqlEntry.turnOver = jSONObject.optInt("defaultWeekTurnover", 0);
      // Absent keys fall back to turnover 0, score 5.0, orders 0 and scheduleType 2; absent
      // booleans give false and an absent tip gives "".
      weekCaclSqlEntry.score = jSONObject.optDouble("defaultWeekScore", 5.0d);
      weekCaclSqlEntry.orders = jSONObject.optInt("defaultWeekOrderCount", 0);
      weekCaclSqlEntry.scheduleType = jSONObject.optInt("defaultScheduleType", 2);
      weekCaclSqlEntry.mList = new ArrayList<>();
      // Unlike the opt calls, getJSONArray throws when rewordFormulaList is absent. mList is then
      // left empty but not null, because it was created just before.
      JSONArray jSONArray = jSONObject.getJSONArray("rewordFormulaList");
      for (int i = 0; i < jSONArray.length(); i++) {
        SqlEntry sqlEntry = new SqlEntry();
        JSONObject jSONObject2 = (JSONObject) jSONArray.get(i);
        sqlEntry.sql_name = jSONObject2.optString("awardName");
        sqlEntry.sql_sql = jSONObject2.optString("awardFormula");
        sqlEntry.weekOrDay = jSONObject2.optBoolean("isDayOrder");
        weekCaclSqlEntry.mList.add(sqlEntry);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return weekCaclSqlEntry;
  }

  @Override
  public String getUrlAction() {
    return "bi/weekRewardPlan";
  }

  @Override
  public void handleData(JSONObject jSONObject) {
    if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8091, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
      // The stamp is written before the file, and the old file is deleted before the new one is
      // written. If no file is left after these steps, needUpdate still returns true despite the
      // fresh stamp.
      SettingEntry.setWeekCaclSqlUpdateDate(getDate());
      FileUtils2.deleteFile(getFilePath());
      FileUtils2.writeFile(jSONObject.toString(), getFilePath());
    }
  }

  @Override
  public void handleArrayData(JSONArray jSONArray) {
  }
}
