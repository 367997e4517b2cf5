package com.ixratia.ucar.activity.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.activity.order.status.OrderRunJobTest;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.view.expense.FormSelListItem;
import com.ixratia.ucar.view.expense.RelatedOrderListItem;
import com.ixratia.ucar.widget.CalendarYearView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new reimbursement application: refused without a related order; with one, its other fee
 * and the application waits for the driver's confirmation; it sends every fee typed in the rows
 * it shows; the order picked from the related orders is saved with it, a range picked on them is
 * sent with their list, and a month picked on their
 * filter reads inside its ring. An existing application
 * opens, and its edit is saved. A reimbursement is saved with the applications picked from the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ReimburseJobTest {
    private static final String CREATE = "/resource/dm/ucar/fi/createReimburseApply";
    private static final String UPDATE = "/resource/dm/ucar/fi/updateReimburseApply";
    private static final String DETAIL = "/resource/dm/ucar/fi/getReimburseApplyDetail";
    private static final String LIST = "/resource/dm/ucar/order/driverOrderList";

    @Before
    public void setUp() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(CREATE, "{\"content\":{}}");
        Backend.respond(UPDATE, "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/order/driverOrderList", "{\"content\":{\"orderList\":[{\"orderId\":\"1001\","
                + "\"orderNo\":\"N1001\",\"otherFee\":\"35\",\"startPoint\":\"首都机场\",\"endPoint\":\"国贸\",\"time\":\"2024-03-10 08:00\"}]}}");
        Backend.respond(DETAIL, "{\"content\":{\"id\":7,\"code\":\"BX0007\",\"status\":3,\"statusDesc\":\"已驳回\",\"createTime\":\"2024-03-11 09:00\","
                + "\"type\":1,\"typeDesc\":\"必填\",\"numberType\":1,\"numberTypeDesc\":\"报销类型\",\"relateNO\":\"N1001\",\"relateId\":\"1001\","
                + "\"parkingFee\":0,\"highwayFee\":0,\"airportServiceFee\":0,\"cleanFee\":0,\"liveFee\":0,\"otherFee\":35,\"reHighwayFee\":0,"
                + "\"receiveParkingFee\":0,\"receiveHighwayFee\":0,\"applyMoney\":35,\"reason\":\"高速费\",\"remark\":\"票据不清\","
                + "\"isShowModifyButton\":\"1\",\"isShowCancelButton\":\"1\"}}");
    }

    /** Taps as a hand would, past the repeat guard (FastClickGuard) of the last tap. */
    private static void tap(View view) throws Exception {
        Thread.sleep(850);
        view.performClick();
    }

    /** Confirms the showing confirm dialog. */
    private static void confirm(AddReimburseApplyActivity screen) throws Exception {
        Backend.waitFor(() -> Backend.dialogShows(screen, screen.getString(R.string.add_reimburse_apply_dialog)));
        tap(screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn));
    }

    private static AddReimburseApplyActivity submitted(Intent intent) throws Exception {
        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_other)).setText("35");
        ((TextView) screen.findViewById(R.id.et_reason)).setText("高速费");
        Thread.sleep(850);
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    /** Order N1001, with an other fee of 35. */
    private static OrderInfoEntry order() {
        OrderInfoEntry order = new OrderInfoEntry();
        order.orderId = "1001";
        order.orderNo = "N1001";
        order.otherFee = "35";
        return order;
    }

    @Test
    public void applicationNeedsARelatedOrder() throws Exception {
        // The class's other tests may have saved one before.
        String saved = Backend.lastParams(CREATE);
        AddReimburseApplyActivity screen = submitted(new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class));
        Backend.waitFor(() -> Backend.dialogShows(screen, screen.getString(R.string.add_reimburse_apply_text_3)));
        assertEquals(saved, Backend.lastParams(CREATE));

        OrderInfoEntry order = order();
        AddReimburseApplyActivity withOrder = submitted(new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class)
                .putExtra("related_order", order));
        Backend.waitFor(() -> Backend.dialogShows(withOrder, withOrder.getString(R.string.add_reimburse_apply_dialog)));
        assertEquals("N1001", ((TextView) withOrder.findViewById(R.id.tv_order)).getText().toString());
        assertFalse(Backend.dialogShows(withOrder, withOrder.getString(R.string.add_reimburse_apply_text_3)));
    }

    @Test
    public void theOrdersOtherFeeFillsInOnAPhoneThatWritesDecimalCommas() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class).putExtra("related_order", order())).setup().get();
            assertEquals("35.00", ((TextView) screen.findViewById(R.id.et_other)).getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aFullReasonTakesAReplacementOfTheSameLength() throws Exception {
        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class)).setup().get();
        TextView reason = screen.findViewById(R.id.et_reason);
        reason.setText(new String(new char[500]).replace('\0', 'a'));
        ((android.text.Editable) reason.getText()).replace(0, 3, "bbb");
        assertEquals(500, reason.getText().length());
        assertTrue(reason.getText().toString().startsWith("bbb"));
    }

    @Test
    public void aNewApplicationSendsEveryFeeTypedInTheRowsItShows() throws Exception {
        OrderInfoEntry order = order();
        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class).putExtra("related_order", order)).setup().get();
        int[] fields = {R.id.et_highway, R.id.et_parking, R.id.et_airport, R.id.et_clean, R.id.et_rehighway, R.id.et_live,
                R.id.et_other, R.id.et_receiveHighwayFee, R.id.et_receiveParkingFee};
        String[] fees = {"highwayFee", "parkingFee", "airportServiceFee", "cleanFee", "reHighwayFee", "liveFee",
                "otherFee", "receiveHighwayFee", "receiveParkingFee"};
        List<String> typed = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            if (screen.findViewById(fields[i]).isShown()) {
                ((TextView) screen.findViewById(fields[i])).setText(String.valueOf(11 + i));
                typed.add("\"" + fees[i] + "\":" + (11 + i));
            }
        }
        ((TextView) screen.findViewById(R.id.et_reason)).setText("过路费");
        tap(screen.findViewById(R.id.btn_save));
        confirm(screen);
        Backend.waitFor(() -> screen.isFinishing());
        String sent = Backend.lastParams(CREATE);
        assertFalse(typed.isEmpty());
        for (String fee : typed) {
            assertTrue(sent, sent.contains(fee));
        }
    }

    @Test
    public void orderPickedFromTheRelatedOrdersIsSavedWithTheApplication() throws Exception {
        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class).setup().get();
        // The order row shows its arrow.
        android.widget.ImageView arrow = screen.findViewById(R.id.img_arrow);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);
        tap(screen.findViewById(R.id.ll_order));
        Intent pick = Backend.nextStarted();
        assertEquals(RelatedOrderListActivity.class.getName(), pick.getComponent().getClassName());

        RelatedOrderListActivity orders = Robolectric.buildActivity(RelatedOrderListActivity.class, pick).setup().get();
        View root = orders.getWindow().getDecorView();
        // The title bar is one row: back at the left, the range title in the middle, 筛选 at the right.
        View back = orders.findViewById(R.id.back_btn), title = orders.findViewById(R.id.ll_title), filter = orders.findViewById(R.id.titlebar_righttext);
        assertTrue(back.getParent() == title.getParent() && title.getParent() == filter.getParent() && back.getTop() == filter.getTop()
                && back.getRight() <= title.getLeft() && title.getRight() <= filter.getLeft());
        Backend.waitFor(() -> Backend.first(root, RelatedOrderListItem.class) != null);
        tap(Backend.first(root, RelatedOrderListItem.class));
        View ok = orders.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        tap(ok);
        assertTrue(orders.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        assertEquals("N1001", ((TextView) screen.findViewById(R.id.tv_order)).getText().toString());

        ((TextView) screen.findViewById(R.id.et_reason)).setText("高速费");
        tap(screen.findViewById(R.id.btn_save));
        confirm(screen);
        Backend.waitFor(() -> screen.isFinishing());
        assertTrue(Backend.lastParams(CREATE).contains("1001"));
    }

    @Test
    public void aRangePickedOnTheRelatedOrdersIsSentWithTheirList() throws Exception {
        RelatedOrderListActivity orders = Robolectric.buildActivity(RelatedOrderListActivity.class).setup().get();
        Backend.waitFor(() -> Backend.first(orders.getWindow().getDecorView(), RelatedOrderListItem.class) != null);
        tap(orders.findViewById(R.id.ll_title));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int asks = OrderRunJobTest.count(LIST);
        tap((View) Backend.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上周").getParent());
        Backend.waitFor(() -> OrderRunJobTest.count(LIST) > asks);
        String sent = Backend.lastParams(LIST);
        assertTrue(sent, sent.contains("\"relatedOrder\":true") && sent.contains("\"custormQuery\":0") && sent.contains("\"queryDateRange\":3"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMonthPickedOnTheRelatedOrdersFilterReadsInsideAThinRing() throws Exception {
        RelatedOrderListActivity orders = Robolectric.buildActivity(RelatedOrderListActivity.class).setup().get();
        tap(orders.findViewById(R.id.titlebar_righttext));
        Intent filter = Backend.nextStarted();
        assertEquals(QueryDateActivity.class.getName(), filter.getComponent().getClassName());
        QueryDateActivity dates = Robolectric.buildActivity(QueryDateActivity.class, filter).setup().get();
        View tab = Backend.withText(dates.findViewById(R.id.tabbar), "按月查询");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tap(tab);
        CalendarYearView.YearView months = Backend.first(dates.findViewById(R.id.year_calendar), CalendarYearView.YearView.class);
        Backend.waitFor(() -> months.getWidth() > 0);
        Bitmap frame = Bitmap.createBitmap(months.getWidth(), months.getHeight(), Bitmap.Config.ARGB_8888);
        months.draw(new Canvas(frame));
        // A finger on 01月, the first row's first month.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            months.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, months.getWidth() / 8f, months.getHeight() / 6f, 0));
        }
        // The ring drawn round the picked month (centre, radius, stroke width) and the bounds of its label's ink.
        float[] ring = new float[4];
        RectF label = new RectF();
        months.draw(new Canvas(frame) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                ring[0] = cx;
                ring[1] = cy;
                ring[2] = radius;
                ring[3] = paint.getStrokeWidth();
                super.drawCircle(cx, cy, radius, paint);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("01月".equals(text)) {
                    Rect ink = new Rect();
                    paint.getTextBounds(text, 0, text.length(), ink);
                    label.set(ink);
                    label.offset(x - paint.measureText(text) / 2, y);
                }
                super.drawText(text, x, y, paint);
            }
        });
        // A thin ring, as the day tab's, whose inner edge clears every corner of the label.
        assertTrue(java.util.Arrays.toString(ring) + " " + label, ring[2] > 0 && !label.isEmpty() && ring[3] > 0 && ring[3] * 4 <= ring[2]);
        for (float x : new float[]{label.left, label.right}) {
            for (float y : new float[]{label.top, label.bottom}) {
                assertTrue(x + "," + y + " in ring " + java.util.Arrays.toString(ring), Math.hypot(x - ring[0], y - ring[1]) < ring[2] - ring[3] / 2);
            }
        }
        tap(dates.findViewById(R.id.btn_query));
        Intent query = Backend.nextStarted();
        assertEquals(RelatedOrderQueryListActivity.class.getName(), query.getComponent().getClassName());
        assertTrue(query.getStringExtra("query_date").endsWith("-01"));
    }

    @Test
    public void aReimbursementIsSavedWithTheTwoApplicationsPickedFromTheList() throws Exception {
        Backend.respond("/resource/dm/ucar/fi/getReimburseApplyList", "{\"content\":[{\"id\":7,\"code\":\"BX0007\",\"applyMoney\":\"100.1\"},"
                + "{\"id\":8,\"code\":\"BX0008\",\"applyMoney\":\"200.2\"}]}");
        Backend.respond("/resource/dm/ucar/fi/createReimbursement", "{\"content\":{}}");
        ActivityController<FormApplyActivity> form = Robolectric.buildActivity(FormApplyActivity.class).setup();
        tap(form.get().findViewById(R.id.ll_add_attach));
        Intent pick = Backend.nextStarted();
        assertEquals(FormApplyListActivity.class.getName(), pick.getComponent().getClassName());

        FormApplyListActivity list = Robolectric.buildActivity(FormApplyListActivity.class, pick).setup().get();
        Backend.waitFor(() -> Backend.first(list.getWindow().getDecorView(), FormSelListItem.class) != null);
        // A ticked row's mark, a square beside the row's texts, reads apart from the mark it had unticked.
        FormSelListItem row = Backend.first(list.getWindow().getDecorView(), FormSelListItem.class);
        View mark = row.findViewById(R.id.iv_check);
        int unticked = ((GradientDrawable) mark.getBackground().getCurrent()).getColor().getDefaultColor();
        // So does 全选's mark before anything is ticked.
        View all = list.findViewById(R.id.iv_chk_all);
        assertTrue(all.getBackground() != null);
        tap(row);
        Backend.waitFor(() -> mark.getWidth() > 0);
        assertTrue(mark.getWidth() == mark.getHeight() && mark.getWidth() < row.getWidth() && all.getWidth() > 0);
        assertTrue(((GradientDrawable) mark.getBackground().getCurrent()).getColor().getDefaultColor() != unticked);
        // With one of two ticked, 全选 reads unticked as the rows do; once all are ticked, ticked as they are.
        assertEquals(unticked, ((GradientDrawable) all.getBackground().getCurrent()).getColor().getDefaultColor());
        tap(list.findViewById(R.id.chk_all));
        assertEquals(((GradientDrawable) mark.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) all.getBackground().getCurrent()).getColor().getDefaultColor());
        tap(list.findViewById(R.id.btn_ok));
        form.newIntent(Backend.nextStarted());
        assertEquals(2, ((ViewGroup) form.get().findViewById(R.id.ll_attach)).getChildCount());
        assertEquals("300.3", ((TextView) form.get().findViewById(R.id.tv_total_money)).getText().toString());
        // The total has its word before it, on its line.
        TextView word = form.get().findViewById(R.id.tv_total_money_label);
        Backend.waitFor(() -> word.getWidth() > 0);
        assertEquals("合计金额：", word.getText().toString());
        assertTrue(word.getRight() <= form.get().findViewById(R.id.tv_total_money).getLeft());

        tap(form.get().findViewById(R.id.btn_save));
        com.ixratia.ucar.todotask.TodoTaskJobTest.confirm(form.get());
        Backend.waitFor(() -> form.get().isFinishing());
        String sent = Backend.lastParams("/resource/dm/ucar/fi/createReimbursement");
        assertTrue(sent.contains("7") && sent.contains("8"));
    }

    @Test
    public void formListOpensOnAllAndAPendingFormReadsPending() throws Exception {
        Backend.respond("/resource/dm/ucar/fi/getReimbursementList", "{\"content\":{\"reimburseList\":[{\"id\":21,\"reimburseNo\":\"BX0021\","
                + "\"status\":1,\"statusDesc\":\"待审核\",\"submitTime\":\"2024-03-12 09:30\",\"totalMoney\":35}]}}");
        FormListActivity screen = Robolectric.buildActivity(FormListActivity.class).setup().get();
        Backend.waitFor(() -> Backend.withText(screen.findViewById(R.id.tabview), "BX0021") != null);
        // The tab it opens on, status "0", is all the forms.
        assertEquals("全部", ((TextView) Backend.first(screen.findViewById(R.id.tabbar), TextView.class)).getText().toString());

        // A form's detail stands each claim line under the one before it.
        Backend.respond("/resource/dm/ucar/fi/getReimbursementDetail", "{\"content\":{\"id\":21,\"reimburseNo\":\"BX0021\",\"applyList\":["
                + "{\"id\":7,\"code\":\"SQ-7\",\"applyMoney\":35},{\"id\":8,\"code\":\"SQ-8\",\"applyMoney\":80,\"isReturnApply\":1}]}}");
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FormDetailActivity.class).putExtra("expense_form_id", 21L)).setup().get();
        ViewGroup lines = detail.findViewById(R.id.ll_attach);
        Backend.waitFor(() -> lines.getChildCount() == 2 && lines.getChildAt(0).getBottom() > 0);
        assertTrue(lines.getChildAt(1).getTop() >= lines.getChildAt(0).getBottom());
    }

    @Test
    public void existingApplicationOpensAndItsEditIsSaved() throws Exception {
        ReimburseDetailActivity detail = Robolectric.buildActivity(ReimburseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReimburseDetailActivity.class).putExtra("reimburse_id", 7L)).setup().get();
        Backend.waitFor(() -> "BX0007".contentEquals(((TextView) detail.findViewById(R.id.tv_code)).getText()));
        assertEquals("N1001", ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString());
        // A fee of 0 hides its row with its amount; the other fee of 35 shows its row.
        assertFalse(detail.findViewById(R.id.tv_parking).isShown());
        assertTrue(detail.findViewById(R.id.tv_other).isShown());
        View update = detail.findViewById(R.id.btn_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        // The rows and the buttons scroll inside content (whose loading views cover them); the total stands after its word.
        android.widget.ScrollView rows = Backend.first(detail.findViewById(R.id.content), android.widget.ScrollView.class);
        TextView total = detail.findViewById(R.id.tv_all);
        Backend.waitFor(() -> total.getWidth() > 0);
        assertTrue(rows.findViewById(R.id.tv_code) != null && rows.findViewById(R.id.btn_update) == update
                && Backend.withText((View) total.getParent(), "合计金额：").getRight() <= total.getLeft());
        tap(update);
        Intent edit = Backend.nextStarted();
        assertEquals(AddReimburseApplyActivity.class.getName(), edit.getComponent().getClassName());

        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class, edit).setup().get();
        assertEquals("N1001", ((TextView) screen.findViewById(R.id.tv_order)).getText().toString());
        // The form scrolls inside content: its order above the fees, 保存 last, the total after its word.
        View order = screen.findViewById(R.id.ll_order), save = screen.findViewById(R.id.btn_save);
        TextView editTotal = screen.findViewById(R.id.tv_all);
        Backend.waitFor(() -> editTotal.getWidth() > 0);
        assertTrue(Backend.first(screen.findViewById(R.id.content), android.widget.ScrollView.class).findViewById(R.id.btn_save) == save
                && order.getBottom() <= screen.findViewById(R.id.rl_other).getTop() && ((View) screen.findViewById(R.id.et_reason).getParent()).getBottom() <= save.getTop()
                && Backend.withText((View) editTotal.getParent(), "合计金额：").getRight() <= editTotal.getLeft());
        ((TextView) screen.findViewById(R.id.et_reason)).setText("停车费");
        tap(screen.findViewById(R.id.btn_save));
        confirm(screen);
        Backend.waitFor(() -> screen.isFinishing());
        assertTrue(Backend.lastParams(UPDATE).contains("停车费"));

        // From the list row, the edit screen gets the id only and loads the application itself.
        AddReimburseApplyActivity byId = Robolectric.buildActivity(AddReimburseApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class).putExtra("modified_reimburse", 7L)).setup().get();
        Backend.waitFor(() -> "N1001".contentEquals(((TextView) byId.findViewById(R.id.tv_order)).getText()));
    }
}
