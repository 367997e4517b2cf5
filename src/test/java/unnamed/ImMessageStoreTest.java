package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.im.bean.SendResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat's local store: a message sent while the IM socket is down is reported with code 4 and
 * kept with send status 4, and the order's history reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class ImMessageStoreTest {

    @Test
    public void aMessageSentOfflineIsStoredAsFailed() throws Exception {
        JSONObject data = new JSONObject();
        data.put("orderId", "900");
        MessageBean<JSONObject> message = new MessageBean.MessageBuilder<JSONObject>().setContent("到了")
                .setFromUser("d7").setFromUserName("司机").setToUser("p1").setToUserName("乘客")
                .setSessionId("d7p1").setSendStatus(1).setData(data).build();
        AtomicInteger code = new AtomicInteger(-1);
        ImSocketClient client = ImSocketClient.getInstance();
        assertFalse(client.isConnected());
        client.sendMessage(message, new TimeoutTask<SendResult<MessageBean>>() {
            @Override
            public void onFinished(boolean success, SendResult<MessageBean> result, int status) {
                code.set(status);
            }
        });

        List<MessageBean<JSONObject>> history = new ArrayList<>();
        client.loadHistory("900", "d7p1", 20, 0, new QueryCallback<JSONObject>() {
            @Override
            public void onQueryResult(List<MessageBean<JSONObject>> list) {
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
