/*
 * Opens the right page for a team id by first loading the team's detail. It starts MyTeamActivity
 * when the detail's inTeamId matches its teamId, and TeamDetailActivity otherwise. The optional
 * callback receives error on a failed request or a null detail, and onSuccess just before the
 * activity starts.
 */
package unnamed;

import android.content.Intent;

import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.teamdetail.activity.TeamDetailActivity;
import com.ixratia.ucar.team.teamdetail.api.TeamDetailInfo;

public class TeamNavigator {

    public interface TeamPageCallback {
        void onSuccess();
        void error();
    }

    public static void openTeamPage(final RequestContext requestContext, final String teamId, final TeamPageCallback callback) {
        TeamDetailLoader loader = new TeamDetailLoader(requestContext);
        loader.teamId = teamId;
        loader.execute(new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                navigateTo((TeamDetailInfo) o);
            }

            private void navigateTo(TeamDetailInfo info) {
                if (info == null) {
                    if (callback != null) {
                        callback.error();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                Intent intent = new Intent();
                // An inTeamId of 0 or below always leads to the detail page, even when teamId is
                // also 0.
                if (info.inTeamId > 0 && info.inTeamId == info.teamId) {
                    intent.setClass(requestContext.getContext(), MyTeamActivity.class);
                } else {
                    intent.setClass(requestContext.getContext(), TeamDetailActivity.class);
                }
                // NEW_TASK lets the start work from a non-activity context; CLEAR_TOP reuses an
                // existing target in the task and finishes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra carries the requested teamId string, not info.teamId.
                intent.putExtra("team_id", teamId);
                requestContext.getContext().startActivity(intent);
            }

            @Override
            public void onFailure(boolean success, Object result) {
                // The base failure handling runs first, then the caller is told of the error.
                super.onFailure(success, result);
                if (callback != null) {
                    callback.error();
                }
            }
        });
    }
}
