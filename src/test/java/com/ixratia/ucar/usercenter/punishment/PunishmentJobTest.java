package com.ixratia.ucar.usercenter.punishment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.usercenter.punishment.view.PunishmentListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Punishment tickets (performance key "punishment"): this month's list, another range from the
 * title's drop-down, and a ticket's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PunishmentJobTest {
    private static final String LIST = "/resource/de/ucar/alarm/punishedList";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push service is not started here: its binding is refused, as when it is not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(LIST, "{\"content\":[{\"punishId\":\"P1\",\"punishMoneny\":\"100\",\"punishReason\":\"迟到\","
                + "\"punishTime\":\"2024-03-10\",\"punishTypeMsg\":\"罚款\"}]}");
        Backend.respond("/resource/de/ucar/alarm/punishedDetail", "{\"content\":{\"punishId\":\"P1\",\"pubishStatusMsg\":\"已处罚\","
                + "\"punishTime\":\"2024-03-10\",\"opPerson\":\"调度\",\"punishTypeMsg\":\"罚款\",\"punishMoneny\":\"100\",\"punishReason\":\"迟到\"}}");
    }

    private static String sent() {
        try {
            return Backend.lastParams(LIST);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void ticketsOfARangeAndATicketsDetail() throws Exception {
        PunishmentListActivity screen = Robolectric.buildActivity(PunishmentListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.first(root, PunishmentListItem.class) != null);
        assertTrue(Backend.lastParams(LIST).contains("\"searchType\":4"));
        // A row's amount stands after its word 罚单金额, in one row.
        View row = Backend.first(root, PunishmentListItem.class);
        View amountLabel = Backend.withText(row, "罚单金额");
        assertTrue(amountLabel != null && amountLabel.getParent() == row.findViewById(R.id.tv_amount).getParent()
                && amountLabel.getRight() <= row.findViewById(R.id.tv_amount).getLeft());
        // 筛选 stands beside 返回 and the range in one title row.
        assertTrue(screen.findViewById(R.id.titlebar_righttext).getLeft() >= screen.findViewById(R.id.back_btn).getRight());

        // Last month (searchType 5) from the title's drop-down; taps 0.8 s apart pass the
        // fast-click guard.
        Thread.sleep(850);
        // The title row holds the range and its arrow, so a finger finds it.
        assertTrue(screen.findViewById(R.id.ll_title).getHeight() > 0);
        screen.findViewById(R.id.ll_title).performClick();
        Thread.sleep(850);
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        ListAdapter ranges = grid.getAdapter();
        for (int i = 0; i < ranges.getCount(); i++) {
            if ("上月".equals(ranges.getItem(i))) {
                ranges.getView(i, null, grid).performClick();
            }
        }
        Backend.waitFor(() -> sent().contains("\"searchType\":5"));
        assertEquals("上月", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());

        Backend.waitFor(() -> Backend.first(root, PunishmentListItem.class) != null);
        Thread.sleep(850);
        Backend.first(root, PunishmentListItem.class).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("P1", opened.getStringExtra("punish_id"));
        PunishListDetailActivity detail = Robolectric.buildActivity(PunishListDetailActivity.class, opened).setup().get();
        Backend.waitFor(() -> "调度".equals(((TextView) detail.findViewById(R.id.txt_punishment_list_person)).getText().toString()));
        assertEquals("100元", ((TextView) detail.findViewById(R.id.txt_punishment_list_amount)).getText().toString());
    }
}
