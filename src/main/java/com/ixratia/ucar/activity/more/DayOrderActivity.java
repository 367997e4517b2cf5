/*
 * Collects seven per-day counts and returns them to the caller with result code 100 once their
 * total is 300 or less. parseIntent reads an optional int array under "week_cacl_day_order",
 * initData looks up the seven fields, initViews attaches a three-character limit and a shared
 * watcher, and initListeners prefills the fields. On every edit the watcher rebuilds dayCounts and
 * the total label. The OK button passes the displayed total to checkTotal and then returns
 * dayCounts. initData must run before initViews and initListeners, since both dereference
 * dayEditTexts.
 */
package com.ixratia.ucar.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

public class DayOrderActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = false, value = "tv_total")
    private TextView tvTotal;

    @ViewInject(autoInject = true, value = "btn_ok")
    private Button btnOK;

    /**
     * Stays null when the intent has no extras; arrays of any length are accepted, but only the
     * first seven entries are used.
     */
    private int[] dayOrders;

    /**
     * Limits each day field to at most three characters.
     */
    InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(3)};

    private EditText[] dayEditTexts = new EditText[7];

    /**
     * Rebuilt in full by the watcher after every edit; this array is the one put into the result.
     */
    private int[] dayCounts = new int[7];

    /**
     * Index 0 to 6 match dayEditTexts and dayCounts, from the Monday field to the Sunday field.
     */
    private int[] dayEditTextIds = new int[]{

        R.id.et_order_monday, R.id.et_order_tuesday, R.id.et_order_wednesday, R.id.et_order_thursday,
        R.id.et_order_friday, R.id.et_order_saturday, R.id.et_order_sunday
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4106, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492941);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4107, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            dayOrders = intent.getExtras().getIntArray("week_cacl_day_order");
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            dayEditTexts[i] = (EditText) findViewById(dayEditTextIds[i]);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        for (int i = 0; i < 7; i++) {
            dayEditTexts[i].addTextChangedListener(textWatcher);
            dayEditTexts[i].setFilters(inputFilters);
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dayOrders == null) {
            return;
        }
        // Stops at whichever is shorter, the array or seven. Zero entries leave the field empty,
        // so {2, 0, 5} fills Monday with "2", leaves Tuesday empty and fills Wednesday with "5".
        for (int i = 0; i < dayOrders.length && i < 7; i++) {
            if (dayOrders[i] != 0) {
                // setText fires the shared watcher, so the total label is already computed after
                // prefilling.
                dayEditTexts[i].setText(String.valueOf(dayOrders[i]));
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4113, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sums all seven fields, not only the one that changed, and counts an empty field as
            // 0; for example "12", empty and "30" with the rest empty give a total of 42.
            int total = 0;
            for (int i = 0; i < 7; i++) {
                if (TextUtils.isEmpty(dayEditTexts[i].getText().toString())) {
                    dayCounts[i] = 0;
                } else {
                    dayCounts[i] = Integer
                        .valueOf(dayEditTexts[i].getText().toString());
                }
                total += dayCounts[i];
            }
            tvTotal.setText(String.valueOf(total));
        }
    };

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4111, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            if (checkTotal()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the counts left by the last watcher run, at the same indexes as the
                // fields.
                bundle.putIntArray("week_cacl_day_order", dayCounts);
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
            }
        }
    }

    private boolean checkTotal() {
        // Reads the total from the label instead of summing again, treating an empty label as 0. A
        // total above 300, such as seven days of 50 giving 350, shows a message dialog and returns
        // false, so the screen stays open; exactly 300 passes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4112, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = true;
        int count;
        if (!TextUtils.isEmpty(tvTotal.getText())) {
            count = Integer.valueOf(tvTotal.getText().toString());
        } else {
            count = 0;
        }
        if (count > 300) {
            result = false;
            DialogUtils.showMessageDialog(getString(2131691488));
        }
        return result;
    }
}
