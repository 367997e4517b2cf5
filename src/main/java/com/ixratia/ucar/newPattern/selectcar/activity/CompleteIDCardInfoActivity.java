/*
 * Shows an ID card's expiry date, lets the user pick a new one with a date picker, and submits it
 * through IdCardDatePresenterImpl. onCreate reads the starting yyyy-MM-dd date and the card URL
 * from the intent and passes the date to showValidityDate. Each picker selection also goes through
 * showValidityDate, which is the only place that sets the label text and the confirm button's
 * enabled state, so the two always change together. Confirm sends the label text and the URL to
 * the presenter, whose onDateSaved callback ends the activity with RESULT_OK. Each method first
 * offers its call to PatchProxy and returns early when that call reports it was handled.
 */
package com.ixratia.ucar.newPattern.selectcar.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.common.LicenceDatePickerFragment;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.IdCardDateContract;
import unnamed.IdCardDatePresenterImpl;
import unnamed.TimeUtils;

/**
 * Lets the user pick and submit the expiry date of the ID card.
 */
public class CompleteIDCardInfoActivity extends BaseActivity implements IdCardDateContract.IdCardDatePresenter {
    /**
     * Passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("tv_complete_id_card_validity_tips")
    private TextView tvCompleteIdCardValidityTips;
    @ViewInject("tv_complete_id_card_validity_range")
    private TextView tvIDCardRange;
    @ViewInject("rl_complete_id_card_validity_range")
    private RelativeLayout rlCompleteIDCardValidity;
    @ViewInject("bt_complete_id_card_validity_confirm")
    private Button btConfirm;

    private IdCardDatePresenterImpl presenter;

    /**
     * Holds only the date from the intent; later picker choices update the label, not this field.
     */
    private String validityDate;
    private String idCardUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8873, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_id_card);
        // The presenter gets this activity as its view here, before any click can reach
        // loadIdCardDate.
        presenter = new IdCardDatePresenterImpl(this);
        presenter.attachView(this);
        // A malformed value puts the screen in the hint state with confirm disabled.
        validityDate = getIntent().getStringExtra("validityDate");//yyyy-MM-dd
        idCardUrl = getIntent().getStringExtra("idCardUrl");
        showValidityDate(validityDate);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Going back closes the screen without setting a result.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8880, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8875, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_complete_id_card_validity_range:
            case R.id.tv_complete_id_card_validity_range:
                showDatePicker();
                break;
            case R.id.bt_complete_id_card_validity_confirm:
                // The button is enabled only while the label holds a valid yyyy-MM-dd date, so
                // that is the text sent here.
                presenter.loadIdCardDate(idCardUrl, tvIDCardRange.getText().toString());
                break;
        }
    }

    private void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LicenceDatePickerFragment licenceDatePickerFragment = addFragment(LicenceDatePickerFragment.class, "date_picker_fragment");
        // If the label shows the hint, it fails the date check and the picker starts at today. For
        // example, "2030-05-01" becomes "2030年05月01日".
        String dateStr = tvIDCardRange.getText().toString().trim();
        String currentDate = getCurrentDate();
        String initialDate = currentDate;
        if (TimeUtils.isValidDate(dateStr, "yyyy-MM-dd")) {
            initialDate = TimeUtils.convertDateFormat(dateStr, "yyyy-MM-dd", "yyyy年MM月dd日");//再次选择
        }
        // Both arguments use the yyyy年MM月dd日 pattern that getCurrentDate produces.
        licenceDatePickerFragment.setDateValues(getCurrentDate(), initialDate);
        licenceDatePickerFragment.setDateSelectListener(new LicenceDatePickerFragment.DateSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDateSelected(Calendar calendar) {
                if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 8881, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts back to yyyy-MM-dd so that showValidityDate's check accepts the date
                // and the presenter receives that format.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());//证件到期时间
                showValidityDate(date);
            }

            @Override
            public void onError(int errorCode) {
                // The && skips the body when PatchProxy handled the call, and only error code 0x01
                // shows a toast; other codes are ignored.
                if (!PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 8882, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && errorCode == 0x01) {
                    // dateStr is the label text captured when the picker opened. It is invalid
                    // only while no date has been chosen, and that case gets the licence-date
                    // message instead of the ID-card one.
                    if (!TimeUtils.isValidDate(dateStr, "yyyy-MM-dd")) {
                        DialogUtils.showToast(getResources().getString(R.string.identify_license_date_error));
                    } else {
                        DialogUtils.showToast(getResources().getString(R.string.identify_id_card_date_error));
                    }
                }
            }
        });
    }

    private String getCurrentDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8877, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same pattern as the converted initial date, so the picker gets both values in
        // one format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date currentDate = new Date();
        String initialDate = simpleDateFormat.format(currentDate);
        return initialDate;
    }

    // Shows the date if it is a valid yyyy-MM-dd date, otherwise a hint and disables confirming
    private void showValidityDate(String validityDate) {
        if (PatchProxy.proxy(new Object[]{validityDate}, this, changeQuickRedirect, false, 8878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TimeUtils.isValidDate(validityDate, "yyyy-MM-dd")) {//证件到期时间 存在且合法
            tvCompleteIdCardValidityTips.setVisibility(View.VISIBLE);
            tvIDCardRange.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tvIDCardRange.setText(validityDate);
            // This is the only place that enables confirm.
            btConfirm.setEnabled(true);
        } else {
            tvCompleteIdCardValidityTips.setVisibility(View.GONE);
            tvIDCardRange.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
            // The hint text fails later isValidDate checks, and showDatePicker and onError rely on
            // that.
            tvIDCardRange.setText(getString(R.string.driver_select_date_tip));
            btConfirm.setEnabled(false);
        }
    }

    @Override
    public void onDateSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RESULT_OK tells the calling screen that the date was saved.
        setResult(RESULT_OK);
        finish();
    }

}
