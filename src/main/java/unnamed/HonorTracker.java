package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixratia.ucar.framework.DCarApplication;

/**
 * Tracks, per team, the honour (achievement) and join-apply counts the captain has already seen,
 * against the latest counts the team screens loaded, so the team screens can show a red dot for
 * new honours or applies. Seen counts are kept in preferences, the latest ones in memory.
 */
public final class HonorTracker {
    private static final String PREFS = "team_honor_tracker";
    private static final HonorTracker INSTANCE = new HonorTracker();

    private String teamId = "";
    private int latestAchieveCnt;
    private int latestApplyCnt;

    private HonorTracker() {
    }

    public static HonorTracker getInstance() {
        return INSTANCE;
    }

    /** The team's info reported achieveCnt honours (team and member ones together). */
    public synchronized void updateAchieveCount(String teamId, int achieveCnt) {
        this.teamId = teamId == null ? "" : teamId;
        latestAchieveCnt = achieveCnt;
    }

    /** The team's info reported applyCnt join applies waiting. */
    public synchronized void updateApplyCount(String teamId, int applyCnt) {
        this.teamId = teamId == null ? "" : teamId;
        latestApplyCnt = applyCnt;
    }

    /** The honour screen showed rewardNum honours of the team: they are now seen. */
    public synchronized void recordRewardNum(int rewardNum, String teamId) {
        put("achieve_" + teamId, rewardNum);
    }

    /** The apply list showed applyCount applies of the team: they are now seen. */
    public synchronized void recordApplyCount(int applyCount, String teamId) {
        put("apply_" + teamId, applyCount);
    }

    /** Whether the current team has more honours than were seen. */
    public synchronized boolean checkTeamAchievePoint() {
        return latestAchieveCnt > get("achieve_" + teamId);
    }

    /** Whether the current team has more join applies than were seen. */
    public synchronized boolean checkTeamApplyPoint() {
        return latestApplyCnt > get("apply_" + teamId);
    }

    public boolean hasUnreadApply() {
        return checkTeamApplyPoint();
    }

    public boolean hasUnreadNotice() {
        return checkTeamAchievePoint();
    }

    private SharedPreferences prefs() {
        Context context = DCarApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    private void put(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
