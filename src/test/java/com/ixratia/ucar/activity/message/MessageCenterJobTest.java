package com.ixratia.ucar.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.R;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.view.message.CategoryListItem;
import com.ixratia.ucar.view.message.MessageListItem;
import com.ixratia.ucar.view.message.MessageTextListItem;
import com.ixratia.ucar.widget.WebView;
import com.ixratia.ucar.widget.loading.ErrorView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message center, from the home screen's message icon: the notice categories, a category's
 * notices, and a notice's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class MessageCenterJobTest {
    private static final String TYPES = "/resource/de/ucar/alarm/NoticeTypeList";
    private static final String PAGE = "/resource/de/ucar/alarm/NoticePage";
    private static final String READ = "/resource/de/ucar/alarm/updateNoticeHaveRead";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(TYPES, "{\"content\":[{\"typeId\":\"3\",\"typeName\":\"系统通知\",\"title\":\"新版上线\","
                + "\"content\":\"请更新\",\"sendTime\":1700000000000,\"typeUnreadCount\":2}]}");
        Backend.respond(PAGE, "{\"content\":[{\"noticeId\":11,\"title\":\"新版上线\",\"content\":\"请更新\","
                + "\"sendTime\":1700000000000,\"detailUrl\":\"http://127.0.0.1/n/11\",\"readStatus\":0}]}");
        Backend.respond(READ, "{\"content\":true}");
    }

    @Test
    public void homeMessageIconOpensTheCategoriesThenTheNoticesOfOneThenADetail() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        shadowOf(app).clearNextStartedActivities();
        Thread.sleep(850);
        home.findViewById(R.id.titlebar_righticon).performClick();
        Intent icon = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), icon.getComponent().getClassName());

        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, icon).setup().get();
        View root = categories.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.first(root, CategoryListItem.class) != null);

        Thread.sleep(850);
        Backend.first(root, CategoryListItem.class).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("id"));

        ListActivity notices = Robolectric.buildActivity(ListActivity.class, opened).setup().get();
        View list = notices.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.first(list, MessageListItem.class) != null);
        assertTrue(Backend.lastParams(PAGE).contains("\"typeId\":\"3\""));

        Thread.sleep(850);
        Backend.first(list, MessageListItem.class).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        WebView web = Backend.first(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("messageId=11"));
        Backend.waitFor(() -> {
            try {
                return Backend.lastParams(READ) != null;
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    /** A row the list reuses for a commented notice shows that notice's time, not the earlier notice's. */
    @Test
    public void aReusedRowShowsTheTimeOfTheCommentedNoticeItNowHolds() {
        MessageTextListItem row = new MessageTextListItem(app);
        MessageItem plain = new MessageItem();
        plain.title = "新版上线";
        plain.time = "11-15 22:13";
        row.setDataSource(plain);
        MessageItem commented = new MessageItem();
        commented.title = "学堂回复";
        commented.commentContent = "很好";
        commented.time = "11-21 22:13";
        row.setDataSource(commented);
        assertEquals("11-21 22:13", ((TextView) row.findViewById(R.id.tvtime)).getText().toString());
    }

    /** A notice's page that fails to load (the network is down) ends in the error view, not the loading view. */
    @Test
    public void aDetailPageThatFailsToLoadShowsTheErrorView() throws Exception {
        MessageItem notice = new MessageItem();
        notice.id = 11L;
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("message", notice)).setup().get();
        WebView web = Backend.first(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // As Android's web view reports a failed load: started, the error, finished.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(web, url);
        View error = Backend.first(page.getWindow().getDecorView(), ErrorView2.class);
        assertTrue(error != null && error.isShown());
    }

    @Test
    public void anEmptyCommentCannotBeSubmitted() throws Exception {
        Backend.respond("/resource/de/ucar/alarm/submitComment", "{\"content\":true}");
        MessageItem notice = new MessageItem();
        notice.title = "新版上线";
        notice.detailId = 11;
        Intent intent = new Intent(app, MessageCommentActivity.class).putExtra("message", notice);
        MessageCommentActivity screen = Robolectric.buildActivity(MessageCommentActivity.class, intent).setup().get();
        EditText comment = screen.findViewById(R.id.comment);
        View submit = screen.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());

        comment.setText("好");
        comment.setText("");
        assertFalse(submit.isEnabled());

        comment.setText("很好");
        assertTrue(submit.isEnabled());
        Thread.sleep(850);
        submit.performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams("/resource/de/ucar/alarm/submitComment").contains("很好"));
    }
}
