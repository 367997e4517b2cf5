package com.ixratia.ucar.appcheck;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.checkabnormal.entry.CheckItem;
import com.ixratia.core.common.checkabnormal.mapi.CheckInfo;
import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.CheckAbnormalContract;
import unnamed.CheckAbnormalPresenterImpl;
import unnamed.DynamicKeyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The order-taking readiness check behind the status screen: the server's warnings become the
 * failed items, and a refused check still ends the checking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class ReadinessCheckRulesTest {
    private static final String CHECK = "/resource/dm/app/driver/checkAcceptOrder";

    @Test
    public void warningsFailTheirItemsAndARefusalEndsTheCheck() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        DynamicKeyManager.clearKeyType();
        Backend.respond(CHECK, "{\"content\":{\"accountWarnFlag\":0,\"workWarnFlag\":1,\"workWarnContent\":\"您当前未出车\"}}");
        final Object[] outcome = new Object[1];
        CheckAbnormalPresenterImpl presenter = new CheckAbnormalPresenterImpl(HostApplication.getInstance());
        presenter.attachView(new CheckAbnormalContract.CheckAbnormalView() {
            @Override
            public void showCheckInfo(CheckInfo checkInfo) {
                outcome[0] = checkInfo;
            }

            @Override
            public void onCheckComplete() {
                outcome[0] = "complete";
            }
        });

        presenter.loadCheckInfo();
        Backend.waitFor(() -> outcome[0] != null);
        List<CheckItem> items = presenter.getCheckItems((CheckInfo) outcome[0]);
        assertEquals(5, items.size());
        assertTrue(items.get(2).isNormal());
        assertFalse(items.get(3).isNormal());
        assertEquals("您当前未出车", items.get(3).getAbnormalHint());

        outcome[0] = null;
        Backend.respond(CHECK, "{\"code\":0,\"msg\":\"系统繁忙\"}");
        presenter.onWorkStateUpdated();
        Backend.waitFor(() -> outcome[0] != null);
        assertEquals("complete", outcome[0]);
    }
}
