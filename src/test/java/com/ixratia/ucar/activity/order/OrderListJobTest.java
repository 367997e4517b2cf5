package com.ixratia.ucar.activity.order;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.account.DatePickerActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.view.order.OrderListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders (DL:p=myOrder): the pending and ongoing lists, an order opening the screen of its
 * status, a tap on a tab's label switching the list, the range drop-down's selected row, and a query
 * by dates, refused when the end comes before the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderListJobTest {
    private static final String LIST = "/resource/dm/ucar/order/driverOrderList";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond(LIST, "{\"content\":{\"orderList\":[{\"orderId\":\"O1\",\"orderNo\":\"N1\",\"orderState\":4,"
                + "\"orderStateDesc\":\"待出车\",\"startPoint\":\"首都机场\",\"endPoint\":\"国贸\",\"time\":\"2024-03-10 08:00\"}]}}");
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":4,\"orderId\":\"O1\"}}");
        Backend.respond("/resource/dm/ucar/order/getQueryDateRange", "{\"content\":{\"queryBeginDate\":\"2024-01-01\",\"queryEndDate\":\"2024-03-31\"}}");
        Backend.respond("/resource/dm/ucar/order/sumOrderList", "{\"content\":{\"totalCount\":1,\"totalAmount\":\"88.00\"}}");
    }

    private static OrderListItem firstRow(View view) {
        if (view instanceof OrderListItem && view.isShown()) {
            return (OrderListItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                OrderListItem found = firstRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void myOrdersListTheOrdersAndOneOpensTheScreenOfItsStatus() throws Exception {
        // More orders than the screen holds: O1, then three more.
        String more = ",{\"orderId\":\"O9\",\"orderNo\":\"N9\",\"orderState\":4}";
        Backend.respond(LIST, "{\"content\":{\"orderList\":[{\"orderId\":\"O1\",\"orderNo\":\"N1\",\"orderState\":4,\"orderStateDesc\":\"待出车\","
                + "\"startPoint\":\"首都机场\",\"endPoint\":\"国贸\",\"time\":\"2024-03-10 08:00\"}" + more + more + more + "]}}");
        // The phone's automatic time and the app's notification access are on, so no prompt stands over the page.
        withoutPrompts();
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.waitFor(() -> firstRow(root) != null);
        assertTrue(Backend.lastParams(LIST).contains("orderState"));
        assertEquals("首都机场", ((TextView) firstRow(root).findViewById(R.id.uplocation_name)).getText().toString());
        // A pending order offers no reimbursement: the button shows only for a finished order that allows it.
        assertFalse(firstRow(root).findViewById(R.id.btn_reimbursement).isShown());

        // A tap within 800 ms of the last one (this class's other test too) is dropped (FastClickGuard).
        Thread.sleep(800);
        firstRow(root).performClick();
        Intent opened = nextStarted();
        assertEquals(UnPickUpOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("O1", opened.getStringExtra("orderId"));

        // The shown tab's list takes no more than its space (its hidden bottom strip takes none), so a finger's drags
        // to its end bring the last row's 复制 whole onto the screen.
        Backend.respond(LIST, "{\"content\":{\"orderList\":[]}}");
        ViewPager tabs = screen.findViewById(R.id.tabview);
        ListView list = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            list = tabs.getChildAt(i).getLeft() == tabs.getScrollX() ? Backend.first(tabs.getChildAt(i), ListView.class) : list;
        }
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            AppHost.drag(list, true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View copy = list.getChildAt(list.getCount() - list.getFooterViewsCount() - 1 - list.getFirstVisiblePosition()).findViewById(R.id.orderid_copy);
        Rect shown = new Rect();
        assertTrue(list.getBottom() <= ((View) list.getParent()).getHeight() && copy.getGlobalVisibleRect(shown) && shown.height() == copy.getHeight());
    }

    @Test
    public void aFinishedOrdersRewardAndAppealArrowShow() throws Exception {
        Backend.respond(LIST, "{\"content\":{\"orderList\":[{\"orderId\":\"O2\",\"orderNo\":\"N2\",\"orderState\":8,"
                + "\"orderStateDesc\":\"已完成\",\"startPoint\":\"首都机场\",\"endPoint\":\"国贸\",\"time\":\"2024-03-10 08:00\","
                + "\"hasPassengerReward\":1,\"rewardAmount\":\"20.00\",\"rewardMessage\":\"谢谢师傅\",\"riskJudgeStatus\":2,\"riskAppealStatusDesc\":\"待申诉\"}]}}");
        // Automatic time and notification access are on, so no prompt stands over the page.
        withoutPrompts();
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.waitFor(() -> firstRow(root) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row of an order with a passenger's reward shows its mark, and the appeal line its arrow: each has an image and a size.
        android.widget.ImageView reward = firstRow(root).findViewById(R.id.iv_reward), arrow = firstRow(root).findViewById(R.id.iv_arrow);
        assertTrue(reward.isShown() && reward.getDrawable() != null && reward.getHeight() > 0
                && arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);

        // The mark opens the reward over the page; the back key stays with it until its close mark closes it, then leaves the list.
        Runnable back = () -> { root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); };
        Thread.sleep(800);
        reward.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView amount = screen.findViewById(R.id.tv_reward_account);
        assertTrue(amount.getGlobalVisibleRect(new android.graphics.Rect()) && "20.00".equals(amount.getText().toString()));
        // The amount stands between its word and its unit.
        android.view.ViewGroup amountRow = (android.view.ViewGroup) amount.getParent();
        assertTrue(Backend.withText(amountRow, "乘客打赏：").isShown() && Backend.withText(amountRow, "元").getLeft() >= amount.getRight());
        back.run();
        assertTrue(amount.isShown() && !screen.isFinishing());
        screen.findViewById(R.id.iv_reward_close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(screen.findViewById(R.id.tv_reward_account));
        back.run();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTapOnATabsLabelSwitchesTheList() throws Exception {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewGroup bar = screen.findViewById(R.id.tabbar);
        View label = ((ViewGroup) bar.getChildAt(0)).getChildAt(1).findViewById(R.id.btn_title_view);
        // The finger lands on the middle of the second tab's label.
        int[] barAt = new int[2];
        int[] labelAt = new int[2];
        bar.getLocationInWindow(barAt);
        label.getLocationInWindow(labelAt);
        float x = labelAt[0] - barAt[0] + label.getWidth() / 2f;
        float y = labelAt[1] - barAt[1] + label.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, Backend.first(screen.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }

    @Test
    public void theRangesSelectedRowIsWhiteOnTheSelectedGreen() throws Exception {
        // A finger drives the phone, so no row is selected as a key's focus would select it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Thread.sleep(800);
        screen.findViewById(R.id.ll_title).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The selected 近三个月 row: white bold text on the green of the selector's pressed, checked and selected items.
        TextView text = (TextView) Backend.withText(shadowOf(app).getLatestPopupWindow().getContentView(), "近三个月");
        View row = (View) text.getParent();
        assertEquals(android.graphics.Color.WHITE, text.getCurrentTextColor());
        assertEquals(0xFF1DC097, ((android.graphics.drawable.GradientDrawable) row.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void datesQueryIsRefusedWhenTheEndComesBeforeTheStart() throws Exception {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        screen.findViewById(R.id.titlebar_righttext).performClick();
        Intent pick = nextStarted();
        assertEquals(DatePickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("2024-01-01", pick.getStringExtra("begin_date"));

        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, pick).setup().get();
        // A tap within 800 ms of the last one is dropped (FastClickGuard), as a hand would wait.
        Thread.sleep(800);
        picker.findViewById(R.id.date_choice).performClick();
        ((TextView) picker.findViewById(R.id.tv_begin_time)).setText("2024-3-20 星期三");
        ((TextView) picker.findViewById(R.id.tv_end_time)).setText("2024-3-10 星期日");
        View confirm = picker.findViewById(R.id.titlebar_righttext);
        assertTrue(confirm.isShown());
        confirm.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(picker.getString(R.string.date_picker_toast_2),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((TextView) picker.findViewById(R.id.tv_begin_time)).setText("2024-3-10 星期日");
        ((TextView) picker.findViewById(R.id.tv_end_time)).setText("2024-3-20 星期三");
        confirm.performClick();
        Intent query = nextStarted();
        assertEquals(OrderQueryListActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("2024年03月10日-2024年03月20日", query.getStringExtra("title"));
    }
}
