package com.ixratia.ucar.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.Backend;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ImStandIn;
import unnamed.ImHelper;
import unnamed.MediaMessageHolder;
import unnamed.MessageAdapter;
import unnamed.MessageViewHolder;
import unnamed.ImSocketClient;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;

/**
 * Chatting with the passenger of an order in service: the home screen connects the IM socket, the chat opens once the server allows it,
 * a typed message goes into the conversation and is acked by the IM server, a passenger's message
 * comes into it over the socket or pushed, and blank text is not sent; in the background a message is a notification that opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ImChatJobTest {
    @Test
    public void messagesGoBothWaysAndBlankTextIsNotSent() throws Exception {
        Application app = signIn();
        ImStandIn im = new ImStandIn(URI.create("https://" + ZCConfig.getImMessageUrl()).getPath());
        im.takeClientConnections();
        Backend.respond("/resource/de/ucar/im/getIMToken", "{\"content\":{\"imToken\":\"t1\"}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> ImSocketClient.getInstance().isConnected());
        Backend.respond("/resource/de/ucar/im/entryIMPrecheck", "{\"content\":{\"allowChat\":1,\"orderInServicing\":1,"
                + "\"memberId\":55,\"memberName\":\"张先生\",\"orderServiceType\":14}}");
        Backend.respond("/resource/de/ucar/im/getCommonLanguageList", "{\"content\":[]}");
        Backend.respond("/resource/de/ucar/im/getMessageByPage", "{\"content\":[]}");
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class,
                new Intent(app, ImChatActivity.class).putExtra("orderId", "1001")).setup().get();
        View send = chat.findViewById(R.id.btn_send);
        Backend.waitFor(() -> sent("/resource/de/ucar/im/entryIMPrecheck") && send.getVisibility() == View.VISIBLE);
        RecyclerView list = chat.findViewById(R.id.rv_list);
        int before = list.getAdapter().getItemCount();

        EditText text = chat.findViewById(R.id.edit_text);
        text.setText("   ");
        send.performClick();
        assertEquals(before, list.getAdapter().getItemCount());

        text.setText("我已到达上车点");
        send.performClick();
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertEquals("", text.getText().toString());
        MessageBean mine = ((MessageAdapter) list.getAdapter()).getMessages().get(before);
        Map<String, Object> stored = im.messages.poll(10, TimeUnit.SECONDS);
        assertEquals("我已到达上车点", stored.get("content"));
        Backend.waitFor(() -> mine.sendStatus == 0 && stored.get("rowKey").equals(mine.rowKey));

        Map<String, Object> reply = new HashMap<>();
        reply.put("fromUser", "p55");
        reply.put("sessionId", ImHelper.getDriverPKey(55));
        reply.put("content", "好的，马上到");
        reply.put("data", new HashMap<>());
        im.push(reply);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == before + 2);
        assertEquals("好的，马上到", ((MessageAdapter) list.getAdapter()).getMessages().get(before + 1).content);
        // A message pushed with pushType 27 comes into the open chat too.
        Backend.waitFor(() -> PushStandIns.push().sessions.poll() != null);
        PushStandIns.deliver("{\"pushType\":27,\"pushInfo\":{\"rowKey\":\"rk-1001-7\",\"fromUser\":\"p55\",\"sessionId\":\""
                + ImHelper.getDriverPKey(55) + "\",\"content\":\"我在门口\",\"data\":{}}}");
        Backend.waitFor(() -> list.getAdapter().getItemCount() == before + 3);
        assertEquals("我在门口", ((MessageAdapter) list.getAdapter()).getMessages().get(before + 2).content);

        // With the app in the background, a passenger's message becomes a notification that opens its chat.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        reply.put("data", Collections.singletonMap("orderId", "1002"));
        im.push(reply);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("1002", open.getStringExtra("orderId"));
        ImSocketClient.getInstance().disconnect();
        im.stop();
    }

    /** A row of the driver's own, made before the chat's avatar came, loads that avatar when the list redraws. */
    @Test
    public void anOwnRowMadeBeforeTheAvatarCameLoadsItAtTheRedraw() throws Exception {
        Application app = signIn();
        Backend.file("/head/driver.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        MessageAdapter adapter = new MessageAdapter(app);
        MessageBean mine = new MessageBean();
        mine.fromUser = ImHelper.getDriverKey();
        mine.content = "我已到达上车点";
        adapter.add(mine);
        MessageViewHolder row = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.itemView.layout(0, 0, 320, 200);
        adapter.setHeadUrls("http://" + Backend.host() + "/head/driver.png", "张师傅");
        adapter.bindViewHolder(row, 0);
        Backend.waitFor(() -> sent("/head/driver.png"));
    }

    /** A row of the driver's own that the list reuses for a message without text shows no earlier text. */
    @Test
    public void aReusedOwnRowShowsNoEarlierText() {
        MediaMessageHolder row = new MediaMessageHolder(new FrameLayout(RuntimeEnvironment.getApplication()), null, "");
        MessageBean first = new MessageBean();
        first.content = "我已到达上车点";
        row.setData(first);
        row.setData(new MessageBean());
        TextView text = row.itemView.findViewById(R.id.tv_content);
        assertFalse(text.getVisibility() == View.VISIBLE && text.getText().toString().equals("我已到达上车点"));
    }
}
