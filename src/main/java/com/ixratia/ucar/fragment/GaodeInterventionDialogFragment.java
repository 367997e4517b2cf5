/*
 * Shows a modal prompt for an intervention entry, counts down ten seconds, and reports the
 * driver's answer (continue, give up or timeout) through a confirm request. The request is built
 * from the account's driver id and the entry's order id. The static show() drops a repeat call for
 * the same order using two static fields shared by every path. It then takes the top activity from
 * ActivityStack and, on the UI thread, picks one of three presentations: this support fragment, an
 * anonymous platform DialogFragment, or a bare AlertDialog. Each presentation keeps its own
 * response flag and main-looper countdown, and each close or failure path clears the shared
 * showing state so a later call can show again.
 */
package com.ixratia.ucar.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.AmapOrderConfirmOperater;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.GaodeInterventionEntry;

import unnamed.ActivityStack;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * 功能说明：高德干预消息弹窗
 *
 * 职责：
 *     - 显示干预提示弹窗
 *     - 倒计时10秒等待司机响应
 *     - 用户点击或超时自动调用司机确认接口
 *
 * 输入：GaodeInterventionEntry（干预消息实体）
 *
 * 属性：
 *     - 弹窗显示文案：从数据中获取
 *     - 倒计时：10秒，超时自动关闭
 *     - 按钮文案：继续服务 / 放弃服务（2个按钮）
 */
public class GaodeInterventionDialogFragment extends BaseDialogFragment {

    /**
     * Static, so shared by every instance and by all three presentation paths. show() sets it only
     * when entry is non-null, and resetShowingState clears it on choice, timeout, failure, dismiss
     * and view destruction.
     */
    private static boolean isShowing = false;                      //全局显示状态标志，防止重复弹窗
    /**
     * Paired with isShowing. A new show() is dropped only when the flag is set and the order ids
     * are equal. Example: with order "A" showing, a call for "B" still proceeds and overwrites
     * this field with "B".
     */
    private static String showingOrderId = "";                      //当前显示的弹窗对应的订单ID

    /**
     * Filled by name-based injection from the layout. Besides the give-up label it shows the
     * remaining seconds while the countdown runs.
     */
    @ViewInject("btn_cancel")
    private TextView btnCancel;  //放弃服务按钮（显示倒计时）
    @ViewInject("btn_confirm")
    private TextView btnConfirm; //继续服务按钮

    @ViewInject("tv_message")
    private TextView tvMessage; //弹窗提示消息文本（从数据中获取）

    /**
     * Read back from the "data" argument in initData. If it is null, loadData dismisses at once.
     */
    private GaodeInterventionEntry entry;           //干预消息实体
    /**
     * Bound to the main looper, so every countdown tick runs on the UI thread where the button
     * text is changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());    //倒计时Handler
    /**
     * Reset to 10 by startCountdown and lowered by one on each tick of countdownRunnable.
     */
    private int remainingSeconds = 10;               //剩余秒数，默认10秒
    /**
     * Set before handleUserChoice or handleTimeout runs. This stops a second click and keeps the
     * last countdown tick from reporting again after an answer.
     */
    private boolean hasResponse = false;               //是否已响应（防止重复点击）



    /**
     * Description: 显示干预弹窗的静态工厂方法（带重复显示控制）
     *
     * 参数说明：
     *     context  - 上下文环境
     *     entry    - 干预消息实体
     */
    public static void show(Context context, GaodeInterventionEntry entry) {

        System.err.println("███ GaodeInterventionDialogFragment.show() 开始执行!!!");
        Log.e("GaodeInterventionDialog", "███ GaodeInterventionDialogFragment.show() 开始执行");
        Log.e("GaodeInterventionDialog", "███ 传入的context=" + (context != null ? context.getClass().getSimpleName() : "null"));
        Log.e("GaodeInterventionDialog", "███ entry=" + (entry != null ? "非null" : "null"));

        // 记录参数日志
        if (entry != null) {
            // The check below reads entry.orderId directly, so a null order id throws here, before
            // any state is claimed.
            Log.e("GaodeInterventionDialog", "███ entry详细信息: orderId=" + entry.orderId);

            // ========== 重复显示控制核心逻辑 ==========
            if (isShowing && entry.orderId.equals(showingOrderId)) {
                // 当前有弹窗正在显示，且是同一个订单
                Log.e("GaodeInterventionDialog", "███ WARNING: 弹框已显示，忽略重复调用 | orderId=" + entry.orderId);
                // Reached only when a prompt for the same order is already up. A call for another
                // order falls through and replaces showingOrderId even while the earlier prompt is
                // still visible.
                LogHelper.logDebugCode(entry.orderId, 70, "高德干预弹窗重复调用被忽略 | orderId=" + entry.orderId);
                return; // 直接返回，不显示新弹窗
            }

            // 设置弹窗显示状态
            isShowing = true;
            // State is claimed before any dialog exists, so every failure branch below and in
            // showUniversalDialog must call resetShowingState or later calls for this order would
            // be dropped.
            showingOrderId = entry.orderId;
            Log.e("GaodeInterventionDialog", "███ 设置弹框显示状态 | isShowing=true | orderId=" + entry.orderId);
        }

        // 获取当前Activity
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        Log.e("GaodeInterventionDialog", "███ 获取currentActivity=" + (currentActivity != null ? currentActivity.getClass().getSimpleName() : "null"));

        // With no top activity nothing can host the dialog, so the state claimed above is released
        // before returning.
        if (currentActivity == null) {
            Log.e("GaodeInterventionDialog", "███ ERROR: currentActivity为null，无法显示弹窗");
            resetShowingState();
            LogHelper.logDebugCode(entry.orderId, 70, "高德干预弹窗显示失败 | currentActivity为null");
            return;
        }

        // runOnUiThread runs the work at once when called on the UI thread and otherwise posts it.
        // Only exceptions thrown synchronously reach this catch; failures in posted work are
        // handled by the catch inside showUniversalDialog.
        try {
            Log.e("GaodeInterventionDialog", "███ 开始创建Fragment");

            // 使用统一的显示方法
            showUniversalDialog(currentActivity, entry);

        } catch (Exception e) {
            Log.e("GaodeInterventionDialog", "███ ERROR: show异常: " + e.getMessage());
            System.err.println("███ GaodeInterventionDialogFragment.show() 异常: " + e);
            e.printStackTrace();

            // 异常时重置显示状态
            resetShowingState();
            Log.e("GaodeInterventionDialog", "███ 异常重置显示状态 | isShowing=false");
            LogHelper.logDebugCode(entry.orderId, 70, "高德干预弹窗显示异常: " + e.getMessage());
        }

        Log.e("GaodeInterventionDialog", "███ GaodeInterventionDialogFragment.show() 执行结束");
        System.err.println("███ GaodeInterventionDialogFragment.show() 执行结束!!!");
    }

    /**
     * Description: 统一的弹窗显示方法（在主线程直接显示）
     */
    private static void showUniversalDialog(final Activity activity, final GaodeInterventionEntry entry) {
        Log.e("GaodeInterventionDialog", "███ showUniversalDialog开始 | activity=" + activity.getClass().getSimpleName());

        // Dialogs and fragment transactions are created on the main thread. Every branch below
        // therefore runs inside this Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("GaodeInterventionDialog", "███ 主线程执行弹窗显示 | thread=" + Thread.currentThread().getName());

                    // 方案1: 尝试使用Support FragmentManager
                    if (activity instanceof FragmentActivity) {
                        // A FragmentActivity hosts support fragments, so this class itself is
                        // shown. The later branches serve activities that only offer the platform
                        // FragmentManager.
                        Log.e("GaodeInterventionDialog", "███ 使用方案1: Support FragmentManager");
                        showWithSupportFragmentManager(activity, entry);
                    }
                    // 方案2: 尝试使用原生FragmentManager（API 11+）
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // If the platform fragment path throws, the plain AlertDialog is used
                        // instead so the prompt is still shown.
                        try {
                            Log.e("GaodeInterventionDialog", "███ 使用方案2: 原生FragmentManager");
                            showWithNativeFragmentManager(activity, entry);
                        } catch (Exception e) {
                            Log.e("GaodeInterventionDialog", "███ 原生FragmentManager失败: " + e.getMessage());
                            // 方案3: 使用AlertDialog兜底
                            Log.e("GaodeInterventionDialog", "███ 使用方案3: AlertDialog兜底方案");
                            showAlertDialogInternal(activity, entry);
                        }
                    }
                    // 方案3: 古董级Android使用AlertDialog兜底
                    else {
                        // Below API 11 the platform has no fragments, so only the plain dialog can
                        // be used.
                        Log.e("GaodeInterventionDialog", "███ 使用方案3: AlertDialog兜底方案");
                        showAlertDialogInternal(activity, entry);
                    }

                } catch (Exception e) {
                    // Any failure while building a dialog ends here, and the shared state is
                    // released so the same order can be shown again.
                    Log.e("GaodeInterventionDialog", "███ ERROR: showUniversalDialog异常: " + e.getMessage());
                    e.printStackTrace();
                    // 异常时重置显示状态
                    resetShowingState();
                    LogHelper.logDebugCode(entry.orderId, 70, "通用弹窗显示异常: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Description: 使用Support FragmentManager显示弹窗
     */
    private static void showWithSupportFragmentManager(Activity activity, GaodeInterventionEntry entry) {
        Log.e("GaodeInterventionDialog", "███ showWithSupportFragmentManager执行");

        // The cast holds because the caller checked instanceof FragmentActivity before calling.
        FragmentActivity activity1 = (FragmentActivity) activity;
        FragmentManager fragmentManager = activity1.getSupportFragmentManager();

        if (fragmentManager == null) {
            throw new RuntimeException("Support FragmentManager为null");
        }

        // 创建Fragment并传递数据
        Bundle args = new Bundle();
        // The entry travels in the Bundle as a Serializable under the key that initData reads
        // back.
        args.putSerializable("data", entry);

        // From here the base class lifecycle drives the prompt: initData reads the entry, loadData
        // fills the views and starts the countdown, and initListeners wires the buttons.
        GaodeInterventionDialogFragment fragment = new GaodeInterventionDialogFragment();
        fragment.setArguments(args);

        // 使用DialogFragment显示（Support版本的show方法）
        fragment.show(fragmentManager, "GaodeIntervention");

        Log.e("GaodeInterventionDialog", "███ Support DialogFragment显示成功");
        LogHelper.logDebugCode(entry.orderId, 70, "高德干预Support DialogFragment显示成功");
    }

    /**
     * Description: 使用原生FragmentManager显示弹窗（API 11+）
     * 注意：原生Fragment不支持内嵌Support Fragment，这里创建一个纯View的Dialog
     */
    private static void showWithNativeFragmentManager(Activity activity, GaodeInterventionEntry entry) {
        Log.e("GaodeInterventionDialog", "███ showWithNativeFragmentManager执行");

        // 创建一个简单的原生DialogFragment（不使用BaseDialogFragment）
        DialogFragment simpleDialog = new DialogFragment() {
            // The anonymous fragment keeps its own views, handler, countdown and response flag. It
            // captures entry from the enclosing parameter instead of reading arguments, and it
            // reports through the static handleAlertDialogChoice.
            private TextView tvMessage;
            private TextView btnCancel;
            private TextView btnConfirm;

            private Handler handler = new Handler(Looper.getMainLooper());
            private int remainingSeconds = 10;
            private boolean hasResponse = false;

            // 初始化倒计时Runnable（不依赖外部类的变量）
            private Runnable countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: startCountdown sets 10. The first tick one second later shows 9, and
                    // the tenth tick reaches 0 and reports a timeout, so the prompt lasts about
                    // ten seconds.
                    remainingSeconds--;

                    // After a button sets hasResponse, the next tick does nothing and posts no
                    // further tick, which ends the chain.
                    if (remainingSeconds >= 0 && !hasResponse) {
                        btnCancel.setText("放弃服务(" + remainingSeconds + "s)");

                        if (remainingSeconds > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            // 倒计时结束
                            hasResponse = true;
                            // 重置显示状态
                            resetShowingState();
                            // The arguments (false, true) give a TIMEOUT result because
                            // callAmapOrderConfirmStatic tests isTimeout first.
                            handleAlertDialogChoice(entry, false, true);
                            dismiss();
                        }
                    }
                }
            };

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // The view is inflated and looked up by hand because this path does not use
                // BaseDialogFragment injection.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_gaode_intervention_dialog, null);
                builder.setView(view);
                // Not cancelable, so back press and outside touches cannot close the prompt
                // without an answer.
                builder.setCancelable(false);

                // 初始化视图
                tvMessage = (TextView) view.findViewById(R.id.tv_message);
                btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
                btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);

                // 设置数据
                tvMessage.setText(entry.getDisplayMessage());
                btnCancel.setText("放弃服务");
                btnConfirm.setText("继续服务");

                // 设置按钮点击
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first answer wins. It clears shared state, sends GIVE_UP and closes,
                        // and later clicks or ticks see hasResponse and stop.
                        if (!hasResponse) {
                            hasResponse = true;
                            // 重置显示状态
                            resetShowingState();
                            handleAlertDialogChoice(entry, false, false);
                            dismiss();
                        }
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasResponse) {
                            hasResponse = true;
                            // 重置显示状态
                            resetShowingState();
                            handleAlertDialogChoice(entry, true, false);
                            dismiss();
                        }
                    }
                });

                // 启动倒计时
                startCountdown();

                // The countdown was started above, before create(), and its first tick runs one
                // second later on the main looper.
                AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    Window window = dialog.getWindow();
                    // With a transparent window background, only the inflated layout is drawn,
                    // centred and wrapped to its content.
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }

                return dialog;
            }

            // Restarts from 10 each time onCreateDialog runs and schedules the first tick one
            // second later.
            private void startCountdown() {
                remainingSeconds = 10;
                btnCancel.setText("放弃服务(" + remainingSeconds + "s)");
                handler.postDelayed(countdownRunnable, 1000);
            }

            @Override
            public void onDestroyView() {
                // Removing the pending tick keeps it from touching views after destruction.
                // Clearing the state lets a later show() for the same order go through.
                handler.removeCallbacks(countdownRunnable);
                resetShowingState();
                super.onDestroyView();
            }
        };

        // 显示原生DialogFragment
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // This throw is caught by the caller in showUniversalDialog, which falls back to the plain
        // AlertDialog.
        if (fragmentManager == null) {
            throw new RuntimeException("原生FragmentManager为null");
        }

        // show() commits the fragment transaction, and onCreateDialog then builds the view and
        // starts the countdown.
        simpleDialog.show(fragmentManager, "GaodeIntervention");

        Log.e("GaodeInterventionDialog", "███ 原生DialogFragment显示成功");
        LogHelper.logDebugCode(entry.orderId, 70, "高德干预原生DialogFragment显示成功");
    }

    /**
     * Description: 使用AlertDialog兜底方案
     */
    private static void showAlertDialogInternal(final Activity activity, final GaodeInterventionEntry entry) {
        Log.e("GaodeInterventionDialog", "███ showAlertDialogInternal执行 | activity=" + activity.getClass().getSimpleName());

        // 创建AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppDialog);

        // 创建自定义布局（复用现有的布局文件）
        View view = activity.getLayoutInflater().inflate(
                R.layout.fragment_gaode_intervention_dialog, null
        );

        // 设置布局
        builder.setView(view);
        // Not cancelable, so the prompt closes only through a button or the timeout.
        builder.setCancelable(false);

        // 初始化视图
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);

        // 设置数据
        tvMessage.setText(entry.getDisplayMessage());
        btnCancel.setText("放弃服务");
        btnConfirm.setText("继续服务");

        // 创建AlertDialog实例
        final AlertDialog alertDialog = builder.create();

        // 响应状态标志
        final boolean[] hasResponse = {false};

        // 倒计时变量
        final int[] remainingSeconds = {10};

        // 设置按钮点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("GaodeInterventionDialog", "███ AlertDialog-放弃服务被点击");
                // The first answer wins. It stops the countdown through hasResponse, clears shared
                // state and sends GIVE_UP.
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    // 重置显示状态
                    resetShowingState();
                    handleAlertDialogChoice(entry, false, false);
                    alertDialog.dismiss();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("GaodeInterventionDialog", "███ AlertDialog-继续服务被点击");
                // Sends CONTINUE, since handleAlertDialogChoice receives needsHelp true and
                // isTimeout false.
                if (!hasResponse[0]) {
                    hasResponse[0] = true;
                    // 重置显示状态
                    resetShowingState();
                    handleAlertDialogChoice(entry, true, false);
                    alertDialog.dismiss();
                }
            }
        });

        // 10秒倒计时
        final Handler handler = new Handler(Looper.getMainLooper());
        // One-element arrays let the anonymous listeners and the runnable change shared values
        // through final locals. Holding the runnable in an array lets it post itself again.
        final Runnable[] countdownRunnable = new Runnable[1];

        countdownRunnable[0] = new Runnable() {
            @Override
            public void run() {
                // These early exits end the chain once an answer was given or the dialog was
                // closed elsewhere, so no further tick is posted.
                if (hasResponse[0]) {
                    return;
                }

                if (!alertDialog.isShowing()) {
                    return;
                }

                // The trace matches the other paths: 10 becomes 9 on the first tick, and the
                // timeout fires on the tenth tick, when the value reaches 0.
                remainingSeconds[0]--;

                if (remainingSeconds[0] >= 0) {
                    btnCancel.setText("放弃服务(" + remainingSeconds[0] + "s)");

                    if (remainingSeconds[0] > 0) {
                        handler.postDelayed(countdownRunnable[0], 1000);
                    } else {
                        // Checked again so that a click handled just before this tick cannot also
                        // send a timeout result.
                        if (!hasResponse[0]) {
                            Log.e("GaodeInterventionDialog", "███ AlertDialog超时自动关闭");
                            hasResponse[0] = true;
                            // 重置显示状态
                            resetShowingState();
                            handleAlertDialogChoice(entry, false, true);
                            alertDialog.dismiss();
                        }
                    }
                }
            }
        };

        // 显示弹窗
        alertDialog.show();

        // 设置窗口属性
        if (alertDialog.getWindow() != null) {
            // Applied after show(). Clearing FLAG_DIM_BEHIND and setting dimAmount to 0 leaves the
            // screen behind undimmed, unlike the other two paths.
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            window.setAttributes(params);
        }

        // 启动倒计时
        btnCancel.setText("放弃服务(" + remainingSeconds[0] + "s)");
        // The label is set before the first tick so the driver sees 10s at once, and the first
        // decrement follows one second later.
        handler.postDelayed(countdownRunnable[0], 1000);

        Log.e("GaodeInterventionDialog", "███ AlertDialog显示成功");
        LogHelper.logDebugCode(entry.orderId, 70, "高德干预AlertDialog显示成功 | activity=" + activity.getClass().getSimpleName());
    }

    /**
     * Description: 重置显示状态
     */
    private static void resetShowingState() {
        // Called on every close, timeout, failure and destruction path of all three presentations,
        // so it can run several times for one prompt.
        isShowing = false;
        showingOrderId = "";
        Log.e("GaodeInterventionDialog", "███ 重置弹窗显示状态 | isShowing=false | time=" +
                System.currentTimeMillis());
    }

    /**
     * Description: 处理AlertDialog的用户选择（静态版本）
     */
    private static void handleAlertDialogChoice(GaodeInterventionEntry entry, boolean needsHelp, boolean isTimeout) {
        // needsHelp true means the driver chose to continue service, as the choice label below
        // shows.
        Log.e("GaodeInterventionDialog", "███ handleAlertDialogChoice被调用 | continueService=" + needsHelp + " | timeout=" + isTimeout);

        String choice = needsHelp ? "继续服务" : "放弃服务";

        // Example: receiveTime 1000 ms and a current time of 4500 ms give a response time of 3500
        // ms.
        long responseTime = System.currentTimeMillis() - entry.receiveTime;
        LogHelper.logDebugCode(entry.orderId, 70,
                "高德干预AlertDialog-司机选择 | 选择:" + choice +
                        " | 响应时间:" + responseTime + "ms" +
                        " | 超时:" + isTimeout +
                        " | 干预ID:" + entry.interventionId);

        Log.e("GaodeInterventionDialog",
                "司机选择: " + choice +
                        " | orderId:" + entry.orderId +
                        " | timeout:" + isTimeout);

        // 调用司机确认接口
        callAmapOrderConfirmStatic(entry, needsHelp, isTimeout);
    }

    /**
     * Description: 调用司机确认接口（静态版本）
     */
    private static void callAmapOrderConfirmStatic(GaodeInterventionEntry entry, boolean needsHelp, boolean isTimeout) {
        Log.e("GaodeInterventionDialog", "███ callAmapOrderConfirmStatic开始执行 | continueService=" + needsHelp + " | timeout=" + isTimeout);

        try {
            // Long.parseLong throws NumberFormatException for a non-numeric order id. The catch
            // below logs it, and no request is sent.
            Long driverId = Account.get().driverId;
            Long orderId = Long.parseLong(entry.orderId);

            // isTimeout wins over needsHelp: (false, true) gives TIMEOUT, (true, false) gives
            // CONTINUE and (false, false) gives GIVE_UP.
            AmapOrderConfirmOperater.ConfirmResult result;
            if (isTimeout) {
                result = AmapOrderConfirmOperater.ConfirmResult.TIMEOUT;
            } else if (needsHelp) {
                result = AmapOrderConfirmOperater.ConfirmResult.CONTINUE;
            } else {
                result = AmapOrderConfirmOperater.ConfirmResult.GIVE_UP;
            }

            Log.e("GaodeInterventionDialog",
                    "调用司机确认接口(静态) | driverId:" + driverId +
                            " | orderId:" + orderId +
                            " | result:" + result.getValue());

            // 获取当前Activity（静态方法中无法直接获取，使用ActivityStack）
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // Without a top activity the request is skipped and only an error is logged.
            if (activity == null) {
                Log.e("GaodeInterventionDialog", "███ ERROR: 无法获取当前Activity，使用Application Context");
            } else {
                AmapOrderConfirmOperater confirmOperater = new AmapOrderConfirmOperater(activity);
                confirmOperater.setConfirmParams(driverId, orderId, result);

                final AmapOrderConfirmOperater.ConfirmResult confirmResult = result;

                // The callback only logs. A failed confirm is not retried and does not reopen the
                // prompt.
                confirmOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isSuccess, Object obj) {
                        Log.e("GaodeInterventionDialog",
                                "司机确认接口返回(静态) | success=" + isSuccess +
                                        " | code=" + confirmOperater.getCode());

                        // Success is judged by the confirmOperater's code being 1, not by the isSuccess
                        // flag passed to the callback.
                        if (confirmOperater.getCode() == 1) {
                            Log.e("GaodeInterventionDialog",
                                    "司机确认成功(静态) | orderId=" + entry.orderId);
                            LogHelper.logDebugCode(entry.orderId, 70,
                                    "司机确认成功(静态) | result=" + confirmResult.getValue());
                        } else {
                            Log.e("GaodeInterventionDialog",
                                    "司机确认失败(静态) | code=" + confirmOperater.getCode());
                            LogHelper.logDebugCode(entry.orderId, 70,
                                    "司机确认失败(静态) | code=" + confirmOperater.getCode());
                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.e("GaodeInterventionDialog", "调用司机确认接口异常(静态): " + e.getMessage());
            e.printStackTrace();
            LogHelper.logDebugCode(entry.orderId, 70, "司机确认接口异常(静态): " + e.getMessage());
        }
    }

    /**
     * The base class inflates this layout, and the other two paths inflate the same one by hand.
     */
    @Override
    public int getContentResId() {
        return R.layout.fragment_gaode_intervention_dialog;
    }

    @Override
    public void initData() {
        super.initData();
        // 获取传递的数据
        Bundle arguments = getArguments();
        // getArguments() returns the Bundle set in showWithSupportFragmentManager. A fragment
        // created without arguments would throw here.
        entry = (GaodeInterventionEntry) arguments.getSerializable("data");

        // 设置Dialog属性
        setCancelable(false);  //不可取消
    }

    @Override
    public void loadData() {
        super.loadData();
        // With no entry there is nothing to show or confirm, and dismiss() also clears the shared
        // state.
        if (entry == null) {
            dismiss();
            return;
        }

        // 设置弹窗消息
        tvMessage.setText(entry.getDisplayMessage());

        // 设置按钮文字
        btnCancel.setText("放弃服务");
        btnConfirm.setText("继续服务");

        // 启动10秒倒计时
        startCountdown();
    }

    @Override
    public void onStart() {
        // The window is adjusted in onStart, after the dialog exists. Unlike the WRAP_CONTENT
        // windows of the other paths, it fills the whole screen with no size limits.
        super.onStart();
        // 设置DialogFragment窗口参数
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // 设置Dialog窗口为全屏
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;  // 全屏宽度
            params.height = WindowManager.LayoutParams.MATCH_PARENT; // 全屏高度

            // 设置窗口标志，确保全屏显示
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |  // 不限制窗口大小
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            // Zero offsets together with CENTER gravity keep the full-screen window anchored at
            // the origin.
            params.x = 0;
            params.y = 0;

            window.setAttributes(params);
            // 设置透明背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // 取消按钮点击事件（放弃服务）
        // 点击后立即关闭倒计时，添加防抖保护
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("GaodeInterventionDialog", "██████ btnCancel点击事件触发");

                // 1. 防抖保护
                if (FastClickGuard.isFastClick() || hasResponse) {
                    Log.d("GaodeInterventionDialog", "██████ 点击被拦截 | isFastClick: " +
                            FastClickGuard.isFastClick() + " | hasResponse: " + hasResponse);
                    return;
                }

                // Set before handleUserChoice so that the last countdown tick, which checks
                // hasResponse, does not also report a timeout.
                hasResponse = true;
                handleUserChoice(false);
            }
        });

        // 确认按钮点击事件（继续服务）
        // 点击后立即关闭倒计时，添加防抖保护
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("GaodeInterventionDialog", "██████ btnConfirm点击事件触发");

                // 1. 防抖保护
                if (FastClickGuard.isFastClick() || hasResponse) {
                    Log.i("GaodeInterventionDialog", "██████ 点击被拦截 | isFastClick: " +
                            FastClickGuard.isFastClick() + " | hasResponse: " + hasResponse);
                    return;
                }

                hasResponse = true;
                handleUserChoice(true);
            }
        });
    }

    /**
     * Description: 启动10秒倒计时
     */
    private void startCountdown() {
        // Starts at 10. Any pending tick is removed before posting so that only one chain of ticks
        // runs if loadData is called again.
        remainingSeconds = 10;
        btnCancel.setText("放弃服务(" + remainingSeconds + "s)");

        // 先移除之前的倒计时，避免重复执行
        handler.removeCallbacks(countdownRunnable);

        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Description: 倒计时Runnable
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("GaodeInterventionDialog", "██████ 倒计时执行 | remainingSeconds: " +
                    remainingSeconds + " | hasResponse: " + hasResponse);

            // Trace: the first tick turns 10 into 9 and posts again, and the tenth tick turns 1
            // into 0 and calls handleTimeout unless an answer was already given.
            remainingSeconds--;

            if (remainingSeconds >= 0) {
                btnCancel.setText("放弃服务(" + remainingSeconds + "s)");

                if (remainingSeconds > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    // 10秒到，自动关闭
                    Log.i("GaodeInterventionDialog", "██████ 倒计时结束 | hasResponse: " + hasResponse);
                    // A click only sets hasResponse and removes the pending tick, so a tick that
                    // runs anyway still cannot send a second result.
                    if (!hasResponse) {
                        handleTimeout();
                    }
                }
            }
        }
    };

    /**
     * Description: 处理用户选择（点击按钮）
     */
    private void handleUserChoice(boolean needsHelp) {
        // Order matters: stop the countdown, release shared state, log, send the request while the
        // fragment is still attached, then dismiss.
        Log.i("GaodeInterventionDialog", "███ handleUserChoice被调用 | continueService: " + needsHelp);

        // 1. 立即停止倒计时
        stopCountdown();

        // 重置显示状态
        resetShowingState();

        String choice = needsHelp ? "继续服务" : "放弃服务";

        // 2. 记录埋点日志
        long responseTime = System.currentTimeMillis() - entry.receiveTime;
        // The response time is measured from entry.receiveTime, the same way as in the static
        // path.
        LogHelper.logDebugCode(entry.orderId, 70,
                "高德干预弹窗-司机选择 | 选择:" + choice +
                        " | 响应时间:" + responseTime + "ms" +
                        " | 干预ID:" + entry.interventionId);

        Log.i("GaodeInterventionDialog",
                "司机选择: " + choice + " | orderId:" + entry.orderId);

        // 3. 调用司机确认接口
        Log.i("GaodeInterventionDialog", "███ 准备调用 callAmapOrderConfirm | continueService: " + needsHelp);
        // isTimeout is always false here, so the result is CONTINUE or GIVE_UP.
        callAmapOrderConfirm(entry, needsHelp, false);

        // 4. 关闭弹窗
        dismiss();
    }

    /**
     * Description: 处理超时自动关闭
     */
    private void handleTimeout() {
        Log.i("GaodeInterventionDialog", "███ handleTimeout被调用");

        // Marks the prompt as answered so button clicks, which check hasResponse, are ignored
        // after the timeout.
        hasResponse = true;

        // 重置显示状态
        resetShowingState();

        // 1. 记录超时日志
        LogHelper.logDebugCode(entry.orderId, 70,
                "高德干预弹窗-超时自动关闭 | 干预ID:" + entry.interventionId);

        Log.i("GaodeInterventionDialog",
                "倒计时结束，自动关闭 | orderId:" + entry.orderId);

        // 2. 调用司机确认接口（超时）
        Log.i("GaodeInterventionDialog", "███ 准备调用 callAmapOrderConfirm (超时)");
        // The result is TIMEOUT because isTimeout is tested before needsHelp.
        callAmapOrderConfirm(entry, false, true);

        // 3. 关闭弹窗
        dismiss();
    }

    /**
     * Description: 调用司机确认接口
     *
     * 说明：显示详细日志
     */
    private void callAmapOrderConfirm(GaodeInterventionEntry entry, boolean needsHelp, boolean isTimeout) {
        Log.i("GaodeInterventionDialog", "███ callAmapOrderConfirm方法开始执行 | continueService: " + needsHelp + " | timeout: " + isTimeout);

        try {
            // 1. 获取司机ID
            Long driverId = Account.get().driverId;
            // A non-numeric order id makes parseLong throw, and the catch below logs the error, so
            // no request is sent.
            Long orderId = Long.parseLong(entry.orderId);

            // 2. 确定确认结果
            AmapOrderConfirmOperater.ConfirmResult result;
            if (isTimeout) {
                result = AmapOrderConfirmOperater.ConfirmResult.TIMEOUT;
            } else if (needsHelp) {
                result = AmapOrderConfirmOperater.ConfirmResult.CONTINUE;
            } else {
                result = AmapOrderConfirmOperater.ConfirmResult.GIVE_UP;
            }

            Log.i("GaodeInterventionDialog",
                    "调用司机确认接口 | driverId:" + driverId +
                            " | orderId:" + orderId +
                            " | result:" + result.getValue());

            // ==================== 详细请求日志 ====================
            Log.i("GaodeInterventionDialog", "==== 司机确认接口请求参数 ====");
            Log.i("GaodeInterventionDialog", "请求参数 | driverId: " + driverId);
            Log.i("GaodeInterventionDialog", "请求参数 | orderId: " + orderId);
            Log.i("GaodeInterventionDialog", "请求参数 | result: " + result.getValue());
            Log.i("GaodeInterventionDialog", "================================");

            // 3. 执行接口调用
            AmapOrderConfirmOperater confirmOperater = new AmapOrderConfirmOperater(getActivity());
            confirmOperater.setConfirmParams(driverId, orderId, result);

            final AmapOrderConfirmOperater.ConfirmResult confirmResult = result;
            confirmOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean isSuccess, Object obj) {
                    // ==================== 详细返回日志 ====================
                    Log.i("GaodeInterventionDialog", "==== 司机确认接口返回值 ====");
                    Log.i("GaodeInterventionDialog", "返回值 | success: " + isSuccess);
                    Log.i("GaodeInterventionDialog", "返回值 | obj: " + (obj != null ? obj.toString() : "null"));
                    Log.i("GaodeInterventionDialog", "返回值 | objClass: " + (obj != null ? obj.getClass().getSimpleName() : "null"));
                    Log.i("GaodeInterventionDialog", "返回值 | isSuccess: " + confirmOperater.isSuccess());
                    Log.i("GaodeInterventionDialog", "返回值 | code: " + confirmOperater.getCode());
                    Log.i("GaodeInterventionDialog", "返回值 | message: " + confirmOperater.getMessage());
                    Log.i("GaodeInterventionDialog", "==============================");

                    // Success is judged by getCode() equal to 1 on the operater, not by the
                    // isSuccess argument of the callback.
                    if (confirmOperater.getCode() == 1) {
                        Log.i("GaodeInterventionDialog",
                                "司机确认成功 | code:" + confirmOperater.getCode() +
                                        " | orderId:" + entry.orderId);
                        LogHelper.logDebugCode(entry.orderId, 70,
                                "司机确认成功 | code:" + confirmOperater.getCode() +
                                        " | result:" + confirmResult.getValue() +
                                        "(" + confirmResult.getDesc() + ")");
                    } else {
                        Log.e("GaodeInterventionDialog",
                                "司机确认失败 | code:" + confirmOperater.getCode() +
                                        " | orderId:" + entry.orderId);
                        LogHelper.logDebugCode(entry.orderId, 70,
                                "司机确认失败 | code:" + confirmOperater.getCode() +
                                        " | message:" + confirmOperater.getMessage() +
                                        " | result:" + confirmResult.getValue() +
                                        "(" + confirmResult.getDesc() + ")");
                    }
                }
            });

        } catch (Exception e) {
            Log.e("GaodeInterventionDialog", "调用司机确认接口异常: " + e.getMessage());
            e.printStackTrace();
            LogHelper.logDebugCode(entry.orderId, 70, "司机确认接口异常: " + e.getMessage());
        }
    }

    /**
     * Description: 停止倒计时
     *
     * 调用时机：用户点击按钮或页面销毁时
     */
    private void stopCountdown() {
        // Removing the pending tick ends the chain, because each tick schedules the next one
        // itself.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void dismiss() {
        // 在dismiss前重置显示状态
        resetShowingState();
        Log.i("GaodeInterventionDialog", "███ dismiss: 弹窗即将关闭，已重置状态");
        // Every close through this override clears the shared flags first.
        // dismissAllowingStateLoss also closes the dialog after the activity has saved its state,
        // instead of throwing.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending tick so it does not touch the views after they are gone. The state
        // is reset again in case the fragment is removed without a dismiss() call.
        stopCountdown();
        // 页面销毁时重置显示状态（双重保险）
        resetShowingState();
        Log.i("GaodeInterventionDialog", "███ onDestroyView: 弹窗被销毁，已重置状态");
        super.onDestroyView();
    }
}
