/*
 * Runs a commission calculator whose formulas are SQL strings from a stored or server-fetched
 * config. Each formula gets the shift, turnover, service score and order counts swapped in, then
 * runs against the local database on a worker thread. The results go back to the UI thread through
 * a Handler, which fills a pie chart, up to sixteen labelled rows and a grand total. In daily mode
 * the order count comes per day from DayOrderActivity, and each day is queried separately and
 * summed. updateResultViews depends on initData having bound the row views, and calculate depends
 * on init having loaded sqlFormula.
 */
package com.ixratia.ucar.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ValueColorEntry;
import com.ixratia.ucar.models.entry.weekcacl.CaclValueColorEntry;
import com.ixratia.ucar.models.entry.weekcacl.SqlEntry;
import com.ixratia.ucar.models.entry.weekcacl.WeekCaclSqlEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.PieChartView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.BankIconHelper;
import unnamed.DcarDatabase;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.WeekCaclSqlOperater;

/**
 * 提成计算：显示计算结果，饼图展示
 */

public class WeekCaclActivity extends BaseActivity {

    /**
     * Passed into every PatchProxy.proxy call in this class. Each method first checks that call
     * and, when isSupported is true, returns at once (or returns the proxy's result) without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Enabled or disabled by inputWatcher according to whether any of the three input boxes has
     * text.
     */
    @ViewInject("btn_cacl")
    private Button btnCacl;

    /**
     * 平台的配置项
     */
    private WeekCaclSqlEntry sqlFormula;

    @ViewInject(autoInject = false, value = "content")
    protected RelativeLayout mContentView;

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    /**
     * Only clickable in daily mode, where init registers this activity as its click listener.
     */
    @ViewInject(autoInject = false, value = "tv_dan")
    private TextView tvDan;
    @ViewInject("iv_right")
    private ImageView ivRight;
    @ViewInject(autoInject = false, value = "tv_total_bonus")
    private TextView tvTotal;

    @ViewInject(autoInject = false, value = "ll_tips")
    private LinearLayout llTips;
    @ViewInject(autoInject = false, value = "tv_tips")
    private TextView tvTips;

    /**
     * 单班/双班
     */
    @ViewInject(autoInject = false, value = "rb_single")
    private RadioButton rbSingle;
    @ViewInject(autoInject = false, value = "rb_double")
    private RadioButton rbDouble;


    @ViewInject(autoInject = false, value = "et_turnover")
    private EditText etTurnover;
    @ViewInject(autoInject = false, value = "et_score")
    private EditText etScore;
    @ViewInject(autoInject = false, value = "et_orders")
    private EditText etOrders;

    /**
     * Used by the service-score watcher: a leading point gets a zero in front, and the character
     * at index 1 must be this point.
     */
    private static String decimalPoint = ".";
    /**
     * Used as the end index in substring(offset, maxDecimalDigits), so it selects the single
     * character at index 1 rather than counting decimals.
     */
    private static int maxDecimalDigits = 2;

    /**
     * Set by validateInput from the input boxes and substituted into the SQL text by
     * calculateResults.
     */
    private int turnover;
    private double serviceScore;
    private int completeOrders;
    /**
     * Seven per-day completed-order counts used for day-type formulas; init fills it with an
     * average and onActivityResult replaces it.
     */
    private int[] dailyOrders = new int[7];
    /**
     * Becomes true only after DayOrderActivity has returned counts, and only then are the current
     * counts sent back to that screen for editing.
     */
    private boolean hasDailyOrders = false;

    @ViewInject(autoInject = false, value = "piechart")
    private PieChartView pieChatView;

    /**
     * Row views bound by initData; index i of these three arrays is one result row.
     */
    private LinearLayout[] resultLayouts = new LinearLayout[16];
    private TextView[] resultNames = new TextView[16];
    private TextView[] resultValues = new TextView[16];

    /**
     * 本地固定的views, 最多显示16各计算结果
     */
    private int[] layoutIds = {2131297332, 2131297340, 2131297341, 2131297342, 2131297343, 2131297344, 2131297345,
            2131297346, 2131297347, 2131297333, 2131297334, 2131297335, 2131297336, 2131297337, 2131297338,
            2131297339};

    /**
     * Parallel to layoutIds and nameIds, so entry i of each array belongs to the same result row.
     */
    private int[] valueIds = {2131298394, 2131298402, 2131298403, 2131298404, 2131298405, 2131298406, 2131298407,
            2131298408, 2131298409, 2131298395, 2131298396, 2131298397, 2131298398, 2131298399, 2131298400,
            2131298401};

    /**
     * Same row order as layoutIds and valueIds.
     */
    private int[] nameIds = {2131298410, 2131298418, 2131298419, 2131298420, 2131298421, 2131298422, 2131298423,
            2131298424, 2131298425, 2131298411, 2131298412, 2131298413, 2131298414, 2131298415, 2131298416,
            2131298417};

    /**
     * Colour for the result at position i, shared by its pie slice and row, because
     * calculateResults picks colorIds[pos] as each entry is added.
     */
    private int[] colorIds = {2131100222, 2131100230, 2131100231, 2131100232, 2131100233, 2131100234, 2131100235,
            2131100236, 2131100237, 2131100223, 2131100224, 2131100225, 2131100226, 2131100227, 2131100228,
            2131100229};

    /**
     * Replaced on the UI thread by resultHandler, then read by updateResultViews.
     */
    private ArrayList<CaclValueColorEntry> resultEntries;

    /**
     * Shared by all three input boxes, so the button state is recomputed after an edit in any of
     * them.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4203, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            // One non-empty box is enough, because validateInput fills empty boxes with defaults
            // before calculating.
            if (TextUtils.isEmpty(etTurnover.getText())
                    && TextUtils.isEmpty(etScore.getText())
                    && TextUtils.isEmpty(etOrders.getText())) {
                btnCacl.setEnabled(false);
            } else {
                btnCacl.setEnabled(true);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4204, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                // The only message kind; calculateResults sends it with the result list under
                // "key_result".
                case 1:
                    ArrayList<CaclValueColorEntry> result =
                            (ArrayList<CaclValueColorEntry>) msg.getData().getSerializable("key_result");
                    resultEntries = result;
                    // CaclValueColorEntry is used as a ValueColorEntry here, so the chart and the
                    // rows draw from the same entries and colours.
                    pieChatView.setData(new ArrayList<ValueColorEntry>(result));
                    updateResultViews();
                    break;
            }
        }
    };

    /**
     * 更新结果的view
     */
    private void updateResultViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4188, new Class[0], void.class).isSupported) {
            return;
        }
        // 先重置为不可见
        for (int i = 0; i < 16; i++) {
            resultLayouts[i].setVisibility(View.INVISIBLE);
        }
        int i = 0;
        double sum = 0;
        // calculateResults adds at most sixteen entries, and entry i got colorIds[i], so row i
        // matches its pie slice.
        for (CaclValueColorEntry entry : resultEntries) {
            resultLayouts[i].setVisibility(View.VISIBLE);
            resultNames[i].setText(entry.name);
            String value = BankIconHelper.formatAmount(entry.getValue());
            resultValues[i].setText(value + getString(2131691536));
            i++;
            // Summed through BigDecimal, so 0.1 plus 0.2 gives 0.3 instead of 0.30000000000000004.
            sum = addPrecise(sum, entry.getValue());
        }
        String result = BankIconHelper.formatAmount(sum);
        tvTotal.setText(getString(2131691492, result));
    }

    /**
     * 精确计算
     */
    private double addPrecise(double value1, double value2) {
        // Each double goes through Double.toString first, so 0.1 becomes BigDecimal "0.1" rather
        // than its exact binary expansion; the exact sum is then turned back into a double.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, this, changeQuickRedirect, false, 4189, new Class[]{double.class, double.class}, double.class);
        if (patchProxyResult.isSupported) {
            return (double) patchProxyResult.result;
        }
        BigDecimal m1 = new BigDecimal(Double.toString(value1));
        BigDecimal m2 = new BigDecimal(Double.toString(value2));
        return m1.add(m2).doubleValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4190, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493106);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4191, new Class[0], void.class).isSupported) {
            return;
        }
        // Binds row i from layoutIds[i], nameIds[i] and valueIds[i]; until this has run, the
        // arrays hold nulls and updateResultViews would fail.
        for (int i=0; i<16; i++) {
            resultLayouts[i] = (LinearLayout) findViewById(layoutIds[i]);
            resultNames[i] = (TextView) findViewById(nameIds[i]);
            resultValues[i] = (TextView) findViewById(valueIds[i]);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4192, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        // The title bar's left button closes the screen.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4205, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Tapping the load-failed view calls retryFetch, which requests the formula again.
        mContentView.setOnLoadingClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4206, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                retryFetch();
            }
        });

        // 设置输入框监听器:
        // 1.有一个输入框内容不为空，计算按钮就显示可点击；
        // 2.输入框需要有验证机制,例如服务分
        etTurnover.addTextChangedListener(inputWatcher);
        // etScore also gets its own format watcher below; both run on each score edit.
        etScore.addTextChangedListener(inputWatcher);
        etOrders.addTextChangedListener(inputWatcher);

        // A five-character limit allows up to 99999; validateInput then rejects anything above
        // 40000.
        etTurnover.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5)
        });
        // Three characters fit one digit, a point and one decimal, such as "4.8".
        etScore.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)
        });
        // Up to 999 can be typed; validateInput rejects more than 300.
        etOrders.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)
        });

        // Reshapes the score as it is typed, so only one digit, optionally followed by a point and
        // one decimal, is kept. Each setText here fires the watchers again with the corrected
        // text.
        etScore.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Used both as the number of allowed decimals and as the index where the point must
            // sit.
            final int offset = 1;
            @Override
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4207, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // 第一个字符不能为.
                if (s.toString().trim().substring(0).startsWith(decimalPoint)) {
                    // 设置输入，.前补0
                    s = "0"+s;
                    // Example: typing "." gives ".", which becomes "0." with the cursor at index
                    // 2, just after the point.
                    etScore.setText(s);
                    // 并将光标移到.后
                    etScore.setSelection(2);
                }
                // 最多只能保留小数点后一位
                if (s.toString().contains(".") && s.length()-1-s.toString().indexOf
                        (decimalPoint) > offset) {
                    // Example: "4.85" has 4 - 1 - 1 = 2 decimals, which is more than 1, so it is
                    // cut to subSequence(0, 3), giving "4.8".
                    s = s.toString().subSequence(0, s.toString().indexOf
                            (decimalPoint)+ offset + 1);
                    etScore.setText(s);
                    // 并将光标移到最后
                    etScore.setSelection(s.length());
                }
                // 第二个字符必须为小数点
                if (s.toString().trim().length() > offset && !((s.toString().substring(offset,
                        maxDecimalDigits)).equals(decimalPoint))) {
                    // Example: "45" is longer than one character and its index-1 character is '5',
                    // not '.', so only "4" is kept.
                    s = s.subSequence(0, 1);
                    etScore.setText(s);
                    etScore.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4193, new Class[0], void.class).isSupported) {
            return;
        }
        // 判断是否需要更新公式
        boolean needUpdate = WeekCaclSqlOperater.needUpdate();
        // When an update is needed, init runs later from the fetch callback, and only on success;
        // otherwise it runs now with the stored formula.
        if (needUpdate) {
            // 请求最新的公式
            fetchFormulaFromServer();
        } else {
            init();
        }

    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4194, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Clicks that FastClickGuard reports as too fast are dropped.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            // The calculate button.
            case 2131296445:// 计算按钮
                calculate();
                break;
            // Both ids open the per-day order editor with request code 100, which onActivityResult
            // checks. The averaged counts from init are not sent, only counts that came back
            // earlier.
            case 2131297198:
            case 2131298480:
                Intent intent = new Intent(this, DayOrderActivity.class);
                if (dailyOrders != null && hasDailyOrders) {
                    Bundle bundle=new Bundle();
                    bundle.putIntArray("week_cacl_day_order", dailyOrders);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Parses the three boxes into fields. An empty box gets its default (0, 5.0, 0) written back,
     * so the screen shows the value actually used. Returns false and shows a message at the first
     * failed range check.
     */
    private boolean validateInput() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4195, new Class[0], boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // 营业额
        if (!TextUtils.isEmpty(etTurnover.getText())) {
            turnover = Integer.valueOf(etTurnover.getText().toString());
        } else {
            etTurnover.setText("0");
            turnover = 0;
        }
        // 服务分
        if (!TextUtils.isEmpty(etScore.getText())) {
            serviceScore = Double.valueOf(etScore.getText().toString());
        } else {
            etScore.setText("5.0");
            serviceScore = 5.0;
        }
        // 完成订单数
        if (!TextUtils.isEmpty(etOrders.getText())) {
            completeOrders = Integer.valueOf(etOrders.getText().toString());

        } else {
            etOrders.setText("0");
            completeOrders = 0;
        }
        // 合法性检查
        if (turnover > 40000) {
            DialogUtils.showMessage(getString(2131691491));
            return false;
        }
        if (serviceScore > 5.0) {
            DialogUtils.showMessage(getString(2131691489));
            return false;
        }
        if (serviceScore < 1.0) {
            DialogUtils.showMessage(getString(2131691490));
            return false;
        }
        if (completeOrders > 300) {
            DialogUtils.showMessage(getString(2131691488));
            return false;
        }
        return true;
    }
    /**
     * 非UI线程计算结果
     */
    private void calculateResults() {
        // Runs every formula on a new thread and posts the whole list at the end, so the screen
        // changes once per calculation.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4196, new Class[0], void.class).isSupported) {
            return;
        }
        new Thread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4208, new Class[0], void.class).isSupported) {
                    return;
                }
                // 清除上次计算结果
                ArrayList<CaclValueColorEntry> resultEntries = new ArrayList<>();
                // With no formulas it logs and returns without posting, so the results already
                // shown stay as they were.
                if (sqlFormula.mList == null || sqlFormula.mList.size() == 0) {
                    FileLogger.error("DCarWeekCacl", "Invalide SQL Formula");
                    return;
                }
                int pos = 0;
                for (SqlEntry sqlEntry : sqlFormula.mList) {
                    // 最多显示16条结果
                    if (pos >= 16) {
                        // Checked before each formula, so formulas past the sixteenth are not run.
                        FileLogger.error("DCarWeekCacl", "超过本地展示条目上限:" + sqlFormula.mList.size());
                        break;
                    }
                    String sql_sql = sqlEntry.sql_sql;
                    FileLogger.debug("DCarWeekCacl","before：" + sqlEntry.sql_name + ":" + sql_sql);
                    // 替换班制
                    if (rbSingle.isChecked()) {
                        // Placeholders are replaced as plain text with replaceAll. "schedule"
                        // becomes 1 when single shift is checked and 2 when double shift is
                        // checked; init always checks one of the two.
                        sql_sql = sql_sql.replaceAll("schedule", "1");
                    } else if (rbDouble.isChecked()) {
                        sql_sql = sql_sql.replaceAll("schedule", "2");
                    }
                    // 替换营业额
                    sql_sql = sql_sql.replaceAll("turnover", String.valueOf(turnover));
                    // 替换服务分
                    sql_sql = sql_sql.replaceAll("service_score", String.valueOf(serviceScore));

                    // 替换完成订单数并执行数据库sql查询
                    // 周
                    if (sqlEntry.isWeek()) {
                        // Weekly formula: one query with the total order count. Every returned row
                        // that has a "num" column becomes its own entry.
                        sql_sql = sql_sql.replaceAll("complete_orders_weekly", String.valueOf(completeOrders));
                        FileLogger.info("DCarWeekCacl","after week:" + sqlEntry.sql_name + ":" + sql_sql);
                        try {
                            Cursor cursor = DcarDatabase.getInstance().rawQuery(sql_sql, null);
                            String[] columnNames = cursor.getColumnNames();
                            for (String name:columnNames) {
                            	FileLogger.debug("DCarWeekCacl", name);
                            }
                            
                            // pos is checked for each row, so a query returning many rows still
                            // stops at sixteen entries and colours.
                            while (pos < 16 && cursor.moveToNext()) {
                                int numColumIndex = cursor.getColumnIndex("num");
                                // getColumnIndex returns -1 when the query has no "num" column,
                                // and such rows add nothing.
                                if (numColumIndex != -1) {
                                    CaclValueColorEntry entry = new CaclValueColorEntry();
                                    entry.name = sqlEntry.sql_name;
                                    Resources resources = getResources();
                                    entry.setColor(resources.getColor(colorIds[pos++]));
                                    entry.setValue(cursor.getDouble(numColumIndex));
                                    FileLogger.debug("DCarWeekCacl","value:" +cursor.getDouble(numColumIndex));
                                    resultEntries.add(entry);
                                }
                            }
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showMessage(2131691483);
                            return;
                        }
                    } else {
                        // 日
                        // 每天分别查询，然后累加结果
                        double dayValue = 0;
                        // With no daily counts, this formula is skipped and uses up no row or
                        // colour.
                        if (dailyOrders == null) {
                            continue;
                        }
                        // Each day starts from the text that already has shift, turnover and score
                        // substituted, and only that day's count is swapped in. Example: seven
                        // days that each return num 12.5 give 87.5.
                        for (int i = 0; i < dailyOrders.length; i++) {
                            String sqlCopy = sql_sql;
                            sqlCopy = sqlCopy.replaceAll("complete_orders_daily", String.valueOf(dailyOrders[i]));
                            FileLogger.info("DCarWeekCacl","after day:" + sqlEntry.sql_name + ":" + sqlCopy);
                            try {
                                Cursor cursor = DcarDatabase.getInstance().rawQuery(sqlCopy, null);
                                String[] columnNames = cursor.getColumnNames();
                                for (String name:columnNames) {
                                	FileLogger.debug("DCarWeekCacl", name);
                                }
                                
                                while (cursor.moveToNext()) {
                                    int numColumIndex = cursor.getColumnIndex("num");
                                    if (numColumIndex != -1) {
                                        double value = cursor.getDouble(numColumIndex);
                                        FileLogger.debug("DCarWeekCacl","value:" +value);
                                        dayValue = addPrecise(dayValue, value);
                                    }
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogUtils.showMessage(2131691483);
                            }
                        }
                        // 日累加完毕,记录结果
                        CaclValueColorEntry entry = new CaclValueColorEntry();
                        entry.name = sqlEntry.sql_name;
                        Resources resources = getResources();
                        entry.setColor(resources.getColor(colorIds[pos++]));
                        entry.setValue(dayValue);
                        resultEntries.add(entry);
                    }
                }// end foreach sql

                // 发送消息，以便在UI线程展示结果
                Message msg = resultHandler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putSerializable("key_result", resultEntries);
                msg.setData(data);
                msg.sendToTarget();

            }
        }).start();
    }

    /**
     * 点击提成计算
     */
    private void calculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4197, new Class[0], void.class).isSupported) {
            return;
        }
        // The boxes lose focus before their text is read.
        etTurnover.clearFocus();
        etScore.clearFocus();
        etOrders.clearFocus();
        boolean validate = validateInput();
        if (validate) {
            calculateResults();
        }
    }

    /**
     * 初始化页面，根据WeekCaclSqlEntry配置填充初始值
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4198, new Class[0], void.class).isSupported) {
            return;
        }

        // Must run before calculate, because calculateResults reads sqlFormula.mList.
        sqlFormula = WeekCaclSqlOperater.getWeekCaclSqlEntry();

        // 初始化提成重点
        if (!TextUtils.isEmpty(sqlFormula.tips)) {
            llTips.setVisibility(View.VISIBLE);
            tvTips.setText(sqlFormula.tips);
        } else {
            llTips.setVisibility(View.INVISIBLE);
        }

        // 根据周期置灰输入框,并添加点击事件
        if (sqlFormula.isDay()) {
            // In daily mode the total box is disabled because its value comes from the per-day
            // counts, and tapping tvDan opens the per-day editor.
            etOrders.setEnabled(false);
            tvDan.setOnClickListener(this);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            etOrders.setEnabled(true);
            tvDan.setOnClickListener(null);
            ivRight.setVisibility(View.GONE);
        }

        // 初始化合计为0
        tvTotal.setText(getString(2131691492, "0.00"));

        // Starts the inputs from the configured defaults and then calculates at once, so results
        // appear without a tap.
        etTurnover.setText(String.valueOf(sqlFormula.turnOver));
        etScore.setText(String.valueOf(sqlFormula.score));
        etOrders.setText(String.valueOf(sqlFormula.orders));

        if (sqlFormula.isDay()) {
            // Integer division: 100 orders gives 14 per day. Below 7 the average is 0, and
            // dailyOrders keeps its earlier contents, initially all zeros.
            int avg = sqlFormula.orders / 7;
            if (avg != 0) {
                dailyOrders = new int[7];
                for (int i=0; i<dailyOrders.length; i++) {
                    dailyOrders[i] = avg;
                }
            }
        }

        // Exactly one shift button ends up checked, so "schedule" is always substituted.
        if (sqlFormula.isSingle()) {
            rbSingle.setChecked(true);
        } else {
            rbDouble.setChecked(true);
        }

        // 直接展示结果
        calculate();
    }

    /**
     * 从服务端获取公式
     */
    private void fetchFormulaFromServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4199, new Class[0], void.class).isSupported) {
            return;
        }
        // The operator shows a loading state while the formula is fetched.
        WeekCaclSqlOperater weekCaclSqlOperater = new WeekCaclSqlOperater(this);
        weekCaclSqlOperater.setShowLoading(true);
        weekCaclSqlOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4209, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                    return;
                }
                // On success the content view is shown and init reloads the formula; on failure
                // the retry view is shown.
                if (success) {
                    setLoadingState(false);
                    init();
                } else {
                    setLoadingState(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4200, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry an intent are used.
        if (requestCode == 100 && data != null) {
            // Replaces the per-day counts. If the extra is absent, dailyOrders becomes null and
            // daily formulas are skipped in calculateResults.
            dailyOrders = data.getIntArrayExtra("week_cacl_day_order");
            if (dailyOrders != null) {
                int val = 0;
                for (int day:dailyOrders) {
                    val+=day;
                }
                hasDailyOrders = true;
                // Example: [10, 12, 8, 0, 0, 0, 0] shows "30". validateInput parses this total,
                // while the daily queries use the array itself.
                etOrders.setText(String.valueOf(val));
            }
        }
    }

    /**
     * Called from the load-failed view's click listener; it simply requests the formula again.
     */
    public void retryFetch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4201, new Class[0], void.class).isSupported) {
            return;
        }
        fetchFormulaFromServer();
    }

    /**
     * 切换加载结果的显示
     *
     * @param isLoading true-请求失败，显示可点击重试的状态；false-请求成功，显示内容
     */
    public void setLoadingState(boolean isLoading) {
        // True shows the load-failed state with retry, and false shows the content.
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4202, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isLoading) {
            mContentView.showLoadFailed();
        } else {
            mContentView.showContent();
        }
    }
}
