package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.im.bean.SendResult;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.im.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat's local store: a message sent while the IM socket is down is kept with send status 4,
 * and the order's history reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ImMessageStoreTest {

    @Test
    public void aMessageSentOfflineIsStoredAsFailed() throws Exception {
        Account.get().driverId = 7;
        Data data = new Data();
        data.orderId = "900";
        MessageBean<Data> message = new MessageBean.MessageBuilder<Data>().setContent("到了").setFromUser("d7").setFromUserName("司机")
                .setToUser("p1").setToUserName("乘客").setSessionId("d7p1").setSendStatus(1).setData(data).build();
        AtomicInteger code = new AtomicInteger(-1);
        ImSocketClient client = ImSocketClient.getInstance();
        assertFalse(client.isConnected());
        client.sendMessage(message, new TimeoutTask<SendResult<MessageBean>>() {
            @Override
            public void onFinished(boolean success, SendResult<MessageBean> result, int status) {
                code.set(status);
            }
        });

        List<MessageBean<Data>> history = new ArrayList<>();
        client.loadHistory("900", "d7p1", 20, 0, new QueryCallback<Data>() {
            @Override
            public void onQueryResult(List<MessageBean<Data>> list) {
                history.addAll(list);
            }
        });
        for (int i = 0; i < 50 && history.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, code.get());
        assertEquals(1, history.size());
        assertEquals("到了", history.get(0).content);
        assertEquals(4, history.get(0).sendStatus);
    }
}
