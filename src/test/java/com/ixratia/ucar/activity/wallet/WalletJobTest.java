package com.ixratia.ucar.activity.wallet;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.DEL;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.typeOnKeyboard;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;


import com.alipay.sdk.app.PayTask;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.account.DatePickerActivity;
import com.ixratia.ucar.activity.alarm.AlarmJobTest.ResultAtFinish;
import com.ixratia.ucar.activity.order.status.OrderRunJobTest;
import com.ixratia.ucar.activity.account.DealListActivity;
import com.ixratia.ucar.activity.account.ScoreListActivity;
import com.ixratia.ucar.activity.wallet.owntopay.activity.OwnToPayActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargePtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawFirstPtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawValidateActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawLastPtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawPtActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.models.entry.CommonPayResult;
import com.ixratia.ucar.models.entry.bank.SupportBankInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * My wallet (DL:p=myWallet): the balance leading to the transactions, a top-up refused below one
 * yuan and shown as failed when the payment app answers so, and a withdrawal refused above the
 * available balance, with a card number too short or without a six-digit code, and a successful
 * one's result shows no error line; the payroll shows the latest month's salary; the points tab
 * shows the points and leads to their details; paying off what is owed offers the whole debt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WalletJobTest {
    private static final String ACCOUNT = "/resource/dm/ucar/account/driverAccount";
    private static final String RECHARGE = "/resource/dm/ucar/account/recharge";
    private static final String LAST_CARD = "/resource/dm/ucar/account/lastBankWithdraw";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        withoutPrompts();
        Backend.respond(ACCOUNT, "{\"content\":{\"accountMoney\":128.5,\"accountStatus\":0,\"rechargeAvailableMoney\":\"100\","
                + "\"max\":5000,\"min\":1,\"rechargeMax\":5000,\"withdrawWeekMaxTime\":3}}");
    }

    @After
    public void tearDown() {
        PayTask.setResultStatusForTest(null);
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void balanceShowsAndItsDetailListsTheTransactions() throws Exception {
        ActivityWalletParttime screen = Robolectric.buildActivity(ActivityWalletParttime.class).setup().get();
        View balance = (View) field(screen, "balanceTab");
        Backend.waitFor(() -> ((TextView) balance.findViewById(R.id.account_money)).getText().toString().endsWith("128.50"));
        assertTrue(balance.findViewById(R.id.store).isEnabled());
        // The account's tip shows in its row once the account has loaded (the row stood empty beside it).
        Backend.waitFor(() -> balance.findViewById(R.id.pt_tip).isShown());
        assertEquals(R.id.pt_tip_layout, ((View) balance.findViewById(R.id.pt_tip).getParent()).getId());
        // The tab bar keeps its own height, so 提现 lies on the screen.
        assertTrue(balance.findViewById(R.id.store).getGlobalVisibleRect(new android.graphics.Rect()));

        balance.findViewById(R.id.iv_balance_detail).performClick();
        Intent deals = Backend.nextStarted();
        assertEquals(DealListActivity.class.getName(), deals.getComponent().getClassName());

        Backend.respond("/resource/dm/ucar/account/queryPaymentsDetail", "{\"content\":{\"totalCount\":1,\"detailList\":["
                + "{\"id\":11,\"amount\":\"+50.00\",\"item\":\"微信充值\",\"transTime\":\"2024-03-10 09:00\",\"status\":1}]}}");
        Backend.respond("/resource/dm/ucar/account/queryPaymentsType", "{\"content\":{\"incomeType\":[{\"item\":\"订单收入\",\"type\":1},"
                + "{\"item\":\"充值\",\"type\":2}],\"consumeType\":[{\"item\":\"提现\",\"type\":3},{\"item\":\"罚款\",\"type\":4}]}}");
        DealListActivity list = Robolectric.buildActivity(DealListActivity.class, deals).setup().get();
        Backend.waitFor(() -> Backend.withText(list.getWindow().getDecorView(), "微信充值") != null);
        // The type picker's second row (提现, 罚款) stands under the first, each type wide enough for a finger.
        PopupWindow types = (PopupWindow) field(list, "mPopView");
        Backend.waitFor(() -> Backend.withText(types.getContentView(), "罚款") != null);
        list.findViewById(R.id.allLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Backend.withText(types.getContentView(), "罚款").getWidth() > 0);
        types.dismiss();
        // 筛选 stands beside 返回 and the title in one title row.
        assertTrue(list.findViewById(R.id.titlebar_right).getLeft() >= list.findViewById(R.id.back_btn).getRight());
        // The title bar's 筛选 opens the date picker.
        Thread.sleep(850);
        list.findViewById(R.id.titlebar_right).performClick();
        assertEquals(DatePickerActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void topUpBelowOneYuanIsRefusedAndAFailedPaymentShowsTheFailure() throws Exception {
        WalletRechargePtActivity screen = Robolectric.buildActivity(WalletRechargePtActivity.class).setup().get();
        View view = screen.findViewById(R.id.recharegView);
        Backend.waitFor(() -> ((TextView) view.findViewById(R.id.balance)).getText().toString().contains("100"));
        assertEquals("单次最多可充值5000元", ((TextView) view.findViewById(R.id.max_money)).getText().toString());
        // Each way's row holds its radio and has a size; WeChat is off here, and its row hides its choice.
        assertTrue(view.findViewById(R.id.alipayLayout).getHeight() > 0 && view.findViewById(R.id.cb_alipay).getParent() == view.findViewById(R.id.alipayLayout));
        assertFalse(view.findViewById(R.id.cb_wx).isShown() || view.findViewById(R.id.wx).isShown());
        ((RadioButton) view.findViewById(R.id.cb_alipay)).setChecked(true);
        // The amount is typed on the app's own keyboard, which has room under the page: 1.
        typeOnKeyboard(view.findViewById(R.id.money), new int[]{53, 25});
        assertEquals("1", ((TextView) view.findViewById(R.id.money)).getText().toString());

        ((TextView) view.findViewById(R.id.money)).setText("0");
        Thread.sleep(850);
        view.findViewById(R.id.commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("充值金额不能小于1元", toast());
        assertNull(Backend.lastParams(RECHARGE));

        Backend.respond(RECHARGE, "{\"content\":{\"payType\":2,\"payParams\":\"order=1\",\"operationStatus\":1,\"desc\":\"\"}}");
        PayTask.setResultStatusForTest("4000");
        ((TextView) view.findViewById(R.id.money)).setText("100");
        Thread.sleep(850);
        view.findViewById(R.id.commit).performClick();
        Intent result = Backend.nextStarted();
        assertTrue(Backend.lastParams(RECHARGE).contains("100"));
        assertEquals(WalletResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CommonPayResult.ERROR, ((CommonPayResult) result.getSerializableExtra("recharge_result")).operationStatus);
    }

    @Test
    public void withdrawalAboveTheAvailableBalanceIsRefused() throws Exception {
        Backend.respond(LAST_CARD, "{\"content\":{\"status\":true,\"bankCode\":\"ICBC\",\"bankNo\":\"6222020000000000\","
                + "\"name\":\"张三\",\"bankName\":\"工商银行\",\"cityName\":\"北京\"}}");
        WalletWithdrawPtActivity screen = Robolectric.buildActivity(WalletWithdrawPtActivity.class).setup().get();
        Backend.waitFor(() -> "100.00".equals(((TextView) screen.findViewById(R.id.balance)).getText().toString()));
        // The amount stands beside its word, on one line.
        View amount = screen.findViewById(R.id.balance);
        ViewGroup amountRow = (ViewGroup) amount.getParent();
        TextView amountWord = (TextView) amountRow.getChildAt(amountRow.indexOfChild(amount) - 1);
        assertTrue(amountWord.isShown() && amountWord.getText().toString().contains("余额")
                && amountWord.getRight() <= amount.getLeft() && amountWord.getTop() == amount.getTop());
        // The rule shows the account's min, max and weekly count in the order the view passes them.
        assertEquals("单次提现金额1~5000元，每周最多可提现3次", ((TextView) screen.findViewById(R.id.max_money)).getText().toString());

        typeOnKeyboard(screen.findViewById(R.id.money), DEL, DEL, DEL, new int[]{160, 25}, new int[]{160, 169}, new int[]{160, 169});
        assertEquals("200", ((TextView) screen.findViewById(R.id.money)).getText().toString());
        Thread.sleep(850);
        screen.findViewById(R.id.commit).performClick();
        Backend.waitFor(() -> Backend.dialogShows(screen, screen.getString(R.string.wallet_withdrawal_max)));
        assertNull(Backend.lastParams(LAST_CARD));

        ((TextView) screen.findViewById(R.id.money)).setText("50");
        Thread.sleep(850);
        screen.findViewById(R.id.commit).performClick();
        Intent last = Backend.nextStarted();
        assertEquals(WalletWithdrawLastPtActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("50", last.getStringExtra("recharge_money_parttime"));
    }

    @Test
    public void newCardNeedsACardNumberAndTheWithdrawalACode() throws Exception {
        Intent first = new Intent(app, WalletWithdrawFirstPtActivity.class).putExtra("recharge_money_parttime", "50");
        WalletWithdrawFirstPtActivity card = Robolectric.buildActivity(WalletWithdrawFirstPtActivity.class, first).setup().get();
        SupportBankInfo bank = new SupportBankInfo();
        bank.bankName = "工商银行";
        bank.bankAbbr = "ICBC";
        // The bank and city rows a finger taps hold their choices.
        assertTrue(card.findViewById(R.id.bankLayout).getHeight() > 0 && card.findViewById(R.id.bank_txt).getParent() == card.findViewById(R.id.bankLayout));
        assertTrue(card.findViewById(R.id.cityLayout).getHeight() > 0 && card.findViewById(R.id.city_txt).getParent() == card.findViewById(R.id.cityLayout));
        Thread.sleep(850);
        card.findViewById(R.id.bankLayout).performClick();
        shadowOf(card).receiveResult(Backend.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("wallet_support_bank_result", bank));
        BaseCityInfo city = new BaseCityInfo();
        city.showCityName = "北京";
        Thread.sleep(850);
        card.findViewById(R.id.cityLayout).performClick();
        shadowOf(card).receiveResult(Backend.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("city_info", city));
        ((TextView) card.findViewById(R.id.username)).setText("张三");
        ((TextView) card.findViewById(R.id.branchBank)).setText("朝阳支行");
        View commit = card.findViewById(R.id.commit);
        ((TextView) card.findViewById(R.id.cardNo)).setText("622");
        assertFalse(commit.isEnabled());
        ((TextView) card.findViewById(R.id.cardNo)).setText("6222020000000000");
        assertTrue(commit.isEnabled());
        Thread.sleep(850);
        commit.performClick();
        Intent validate = Backend.nextStarted();
        assertEquals(WalletWithdrawValidateActivity.class.getName(), validate.getComponent().getClassName());
        WalletWithdrawFirstPtActivity.WithdrawValideInfo info =
                (WalletWithdrawFirstPtActivity.WithdrawValideInfo) validate.getSerializableExtra("wallet_withdraw_parttime");
        assertEquals("6222020000000000", info.cardNo);
        assertEquals("ICBC", info.bankCode);

        WalletWithdrawValidateActivity code = Robolectric.buildActivity(WalletWithdrawValidateActivity.class, validate).setup().get();
        View submit = code.findViewById(R.id.commit);
        ((TextView) code.findViewById(R.id.validateCode)).setText("");
        assertFalse(submit.isEnabled());
        ((TextView) code.findViewById(R.id.validateCode)).setText("12345");
        assertFalse(submit.isEnabled());
        ((TextView) code.findViewById(R.id.validateCode)).setText("123456");
        assertTrue(submit.isEnabled());
        // A successful withdrawal's result shows no error line.
        Intent done = new Intent(app, WithdrawResultActivity.class).putExtra("recharge_result", 1);
        assertFalse(Robolectric.buildActivity(WithdrawResultActivity.class, done).setup().get().findViewById(R.id.error_msg).isShown());
        // A failed one's says what happened and what to do.
        Intent failed = new Intent(app, WithdrawResultActivity.class).putExtra("recharge_result", 2);
        TextView error = Robolectric.buildActivity(WithdrawResultActivity.class, failed).setup().get().findViewById(R.id.error_msg);
        assertTrue(error.isShown() && error.getText().toString().startsWith("提现未成功"));
    }

    @Test
    public void payrollShowsTheLatestMonthsSalary() throws Exception {
        Backend.respond("/resource/dm/ucar/account/getWeekBonusDetail", "{\"content\":[{\"yearMonth\":\"2024-03第1\",\"actualAmount\":150,"
                + "\"bizAdjustAmount\":0,\"payableAmount\":150,\"itemDetails\":[]},{\"yearMonth\":\"2024-03第2\",\"actualAmount\":268,"
                + "\"bizAdjustAmount\":-12,\"payableAmount\":280,\"itemDetails\":[]}]}");
        Backend.respond("/resource/dm/ucar/account/getMonthSalaryDetail", "{\"content\":["
                + "{\"yearMonth\":\"2024-02\",\"basicSalary\":2800,\"otherAmount\":0,\"withholdAmount\":0,\"alreadyGrantBonus\":0,\"afterTaxAdjust\":0},"
                + "{\"yearMonth\":\"2024-03\",\"basicSalary\":3000,\"otherAmount\":50,\"withholdAmount\":-20,\"alreadyGrantBonus\":0,\"afterTaxAdjust\":0}]}");
        PayRollActivity screen = Robolectric.buildActivity(PayRollActivity.class).setup().get();
        View month = (View) field(screen, "monthSalaryView");
        Backend.waitFor(() -> "+3000.00".equals(((TextView) month.findViewById(R.id.tv_basic_salary)).getText().toString()));
        assertEquals("+50.00", ((TextView) month.findViewById(R.id.tv_other)).getText().toString());
        // Each value stands after its label.
        assertEquals("其他", ((TextView) ((ViewGroup) month.findViewById(R.id.tv_other).getParent()).getChildAt(0)).getText().toString());
        // The week's bonus reads as income, as the month's pay does, and its total stands after its label.
        View week = (View) field(screen, "weekBonusView");
        Backend.waitFor(() -> Backend.withText(week, "+280.00") != null);
        assertEquals("+268.00 应发奖金", ((TextView) week.findViewById(R.id.tv_amount)).getText() + " "
                + ((TextView) ((ViewGroup) week.findViewById(R.id.tv_total_value).getParent()).getChildAt(0)).getText());
        // A finger's swipe to the right brings the earlier week with its own values.
        AppHost.swipe(week.findViewById(R.id.list_view_pager), false);
        assertEquals("+150.00", ((TextView) week.findViewById(R.id.tv_total_value)).getText().toString());
        // 说明 explains the week and month tabs; it no longer says the payroll is not made yet.
        Thread.sleep(850);
        Backend.withText(screen.findViewById(R.id.titlebar), "说明").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String said = app.getString(R.string.pay_roll_dialog_2);
        assertTrue(Backend.dialogShows(screen, said) && said.startsWith("周奖励") && said.contains("月工资") && !said.contains("未生成"));
    }

    @Test
    public void pointsTabShowsThePointsAndLeadsToTheirDetails() throws Exception {
        Backend.respond("/resource/dw/ucar/bi/queryAccountBonusPoints", "{\"content\":{\"totalBp\":\"320\"}}");
        Intent intent = new Intent(app, ActivityWalletParttime.class).putExtra("index", 1);
        ActivityWalletParttime screen = Robolectric.buildActivity(ActivityWalletParttime.class, intent).setup().get();
        View points = (View) field(screen, "scoreTab");
        Backend.waitFor(() -> "320".equals(((TextView) points.findViewById(R.id.tv_score_num)).getText().toString()));
        assertNotNull(Backend.withText(screen.findViewById(R.id.tabbar), "积分"));

        points.findViewById(R.id.iv_go_to_detail).performClick();
        assertEquals(ScoreListActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
    }

    @Test
    // A sandbox of its own, as AlarmJobTest's case.
    @Config(shadows = ResultAtFinish.class, instrumentedPackages = "com.ixratia.ucar.activity.ActivityWalletParttime")
    public void theTitleBarsBackHandsTheCallerOk() throws Exception {
        ResultAtFinish.code = null;
        ActivityWalletParttime screen = Robolectric.buildActivity(ActivityWalletParttime.class).setup().get();
        Thread.sleep(850);
        screen.findViewById(R.id.titlebar_lefticon).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.code);
    }

    @Test
    public void payingOffOffersTheWholeDebt() throws Exception {
        Backend.respond("/resource/dm/app/account/queryDebtItems", "{\"content\":{\"debtAmount\":-300.5,\"payoutItemList\":["
                + "{\"payoutId\":1,\"itemName\":\"车辆租金\",\"payoutTime\":\"2024-03-01\",\"payoutAmount\":-100.5},"
                + "{\"payoutId\":2,\"itemName\":\"违章罚款\",\"payoutTime\":\"2024-03-05\",\"payoutAmount\":-200}]}}");
        Intent intent = new Intent(app, OwnToPayActivity.class).putExtra("own_to_pay_recharge_max", 5000);
        OwnToPayActivity screen = Robolectric.buildActivity(OwnToPayActivity.class, intent).setup().get();
        View debt = screen.findViewById(R.id.ownToPayView);
        Backend.waitFor(() -> ((TextView) debt.findViewById(R.id.commit)).getText().toString().contains("300.5"));
        assertTrue(debt.findViewById(R.id.commit).isEnabled());
        // It starts in pay-all mode: the amount field belongs to the custom-amount mode only.
        assertEquals("全部支付", ((TextView) debt.findViewById(R.id.typeTxt)).getText().toString());
        assertFalse(debt.findViewById(R.id.money).isShown());
        // A custom amount is typed on the app's own keyboard: 5.
        ((PopupWindow) field(debt, "typePopup")).getContentView().findViewById(R.id.pay_input).performClick();
        typeOnKeyboard(debt.findViewById(R.id.money), new int[]{160, 73});
        assertEquals("5", ((TextView) debt.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void reloadingInCustomAmountModeKeepsCommitOff() throws Exception {
        Backend.respond("/resource/dm/app/account/queryDebtItems", "{\"content\":{\"debtAmount\":-300.5,\"payoutItemList\":["
                + "{\"payoutId\":1,\"itemName\":\"车辆租金\",\"payoutTime\":\"2024-03-01\",\"payoutAmount\":-300.5}]}}");
        Intent intent = new Intent(app, OwnToPayActivity.class).putExtra("own_to_pay_recharge_max", 5000);
        OwnToPayActivity screen = Robolectric.buildActivity(OwnToPayActivity.class, intent).setup().get();
        View debt = screen.findViewById(R.id.ownToPayView);
        Backend.waitFor(() -> ((TextView) debt.findViewById(R.id.commit)).getText().toString().contains("300.5"));
        ((PopupWindow) field(debt, "typePopup")).getContentView().findViewById(R.id.pay_input).performClick();
        assertFalse(debt.findViewById(R.id.commit).isEnabled());
        // The debt list reloads each time the view is shown; the empty amount still may not go.
        int loads = OrderRunJobTest.count("/resource/dm/app/account/queryDebtItems");
        debt.setVisibility(View.GONE);
        debt.setVisibility(View.VISIBLE);
        Backend.waitFor(() -> OrderRunJobTest.count("/resource/dm/app/account/queryDebtItems") > loads);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(debt.findViewById(R.id.commit).isEnabled());
    }
}
