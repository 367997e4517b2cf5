package com.ixratia.ucar.activity.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recharge's text-message check: the bank's phone shows masked, the six-digit code goes with
 * the recharge's record and token, and a settled recharge opens the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class RechargeValidateJobTest {

    @Test
    public void theCodeSettlesTheRecharge() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/account/recharge",
                "{\"content\":{\"payType\":1,\"validStatus\":\"1\",\"operationStatus\":1,\"desc\":\"充值成功\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeValidateActivity.class)
                .putExtra("sms_validate", "13812345678").putExtra("bank_bindid", 9L).putExtra("recharge_money", 100d)
                .putExtra("sms_recordId", "R1").putExtra("sms_token", "T1");
        RechargeValidateActivity screen = Robolectric.buildActivity(RechargeValidateActivity.class, intent).setup().get();
        assertEquals("138 * * * * 5678", ((TextView) screen.findViewById(R.id.reservedphone)).getText().toString());

        ((EditText) screen.findViewById(R.id.sms)).setText("123456");
        Thread.sleep(800);
        screen.findViewById(R.id.commit).performClick();
        Backend.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && WalletResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        String sent = Backend.lastParams("/resource/dm/ucar/account/recharge");
        assertTrue(sent, sent.contains("123456") && sent.contains("R1") && sent.contains("T1"));
    }

    @Test
    public void shorteningTheCodeDisablesCommit() {
        Backend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeValidateActivity.class)
                .putExtra("sms_validate", "13812345678").putExtra("bank_bindid", 9L).putExtra("recharge_money", 100d)
                .putExtra("sms_recordId", "R1").putExtra("sms_token", "T1");
        RechargeValidateActivity screen = Robolectric.buildActivity(RechargeValidateActivity.class, intent).setup().get();
        EditText sms = screen.findViewById(R.id.sms);
        sms.setText("123456");
        assertTrue(screen.findViewById(R.id.commit).isEnabled());
        sms.setText("12345");
        assertFalse(screen.findViewById(R.id.commit).isEnabled());
    }
}
