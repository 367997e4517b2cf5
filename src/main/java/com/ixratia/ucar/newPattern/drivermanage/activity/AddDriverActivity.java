/*
 * A screen for choosing drivers to bind to a vehicle. It picks drivers from a loaded history list
 * or by searching a name and phone number, which can also be filled from a picked contact.
 * onCreate reads the intent extras, builds the presenter and adapters, then asks the presenter for
 * history drivers. Results come back through the View2 callbacks showHistoryDrivers,
 * showSearchResult, showAddResult and onComplete. The current selection lives in historyAdapter
 * and is capped by canBindNum, while searched drivers are kept in selectedDrivers for
 * searchAdapter. onRefresh enables the add button whenever the selection is non-empty, and
 * submitting sends all selected ids to the presenter at once.
 */
package com.ixratia.ucar.newPattern.drivermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.HistoryDriverListInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.CandidateDriversAdapter;
import unnamed.ConfirmCallback;
import unnamed.DriverManageContract;
import unnamed.DriverManagePresenter;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.SelectionChangeListener;
import unnamed.SelectedDriversAdapter;

public class AddDriverActivity extends BaseActivity implements SelectionChangeListener, DriverManageContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("et_name")
    private EditText etName;
    @ViewInject("et_phone")
    private EditText etPhone;
    @ViewInject("iv_delete_name")
    private ImageView ivDeleteName;
    @ViewInject("iv_delete_phone")
    private ImageView ivDeletePhone;
    @ViewInject("tv_search_driver")
    private TextView tvSearchDriver;
    @ViewInject("lv_driver_history")
    private RecyclerView lvDriverHistory;
    @ViewInject("ll_history_driver")
    private LinearLayout llHistoryDriver;

    @ViewInject("tv_address_book")
    private TextView tvAddressBook;
    @ViewInject("tv_add_driver")
    private Button tvAddDriver;
    @ViewInject("ll_search_driver")
    private LinearLayout llSearchDriver;
    @ViewInject("lv_driver_search")
    private RecyclerView lvDriverSearch;
    @ViewInject("tv_name")
    private TextView tvName;
    @ViewInject("tv_phone")
    private TextView tvPhone;

    private DriverManagePresenter presenter;

    /**
     * Sent with each load, search and add request to the presenter.
     */
    private String vehicleId;
    /**
     * Holds the curDriver extra, not a separate extra. submitDrivers passes it to
     * presenter.addDriver as the third argument.
     */
    private String vehicleNo;
    private String curDriver;

    private CandidateDriversAdapter searchAdapter;
    private SelectedDriversAdapter historyAdapter;

    /**
     * Drivers returned by searches, shown by searchAdapter, newest first and at most one entry per
     * shareDriverId.
     */
    private ArrayList<DriverInfo> selectedDrivers = new ArrayList<>();
    /**
     * The last non-empty history list, whose entries get their canSelect updated by later search
     * results.
     */
    private ArrayList<DriverInfo> historyDrivers = new ArrayList<>();

    private Cursor contactCursor = null;

    /**
     * Used by both adapters and by showSearchResult as the maximum selection size. It defaults to
     * 0 when the extra is absent, and then no searched driver can be added.
     */
    private int canBindNum;//可绑定驾驶员数量
    /**
     * 0 (also the default) means finish after a successful add; any other value also opens
     * DriverListActivity.
     */
    private int formType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports isSupported for this method's id, the body is skipped;
        // most methods below start with the same check using their own ids.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8558, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new DriverManagePresenter(this);
        presenter.attachView(this);
        setContentView(2131492894);

        // Everything read here is used later by initView and the presenter calls, so it has to be
        // read before both.
        formType = getIntent().getIntExtra("formType", 0);
        canBindNum = getIntent().getIntExtra("canBindNum", 0);
        curDriver = getIntent().getStringExtra("curDriver");
        vehicleId = getIntent().getStringExtra("ADDDRIVER_VEHICLE_ID");//车辆id
        vehicleNo = curDriver;

        // initView must run before loadDrivers, because the history callback writes into
        // historyAdapter, which initView creates.
        initView();
        loadDrivers();
    }

    private void loadDrivers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives in showHistoryDrivers.
        presenter.loadHistoryDrivers(vehicleId);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebug("", "XQ_tjdb_ymshow", "");
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8572, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        titlebar.setTitle(getString(2131689550));
        // Both adapters get the same canBindNum, and searchAdapter also receives historyAdapter.
        // This activity is registered as historyAdapter's refresh listener, so selection changes
        // reach onRefresh.
        historyAdapter = new SelectedDriversAdapter(this, canBindNum);
        searchAdapter = new CandidateDriversAdapter(this, historyAdapter, canBindNum);
        historyAdapter.setRefreshListener(this);

        lvDriverHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lvDriverSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        lvDriverHistory.setAdapter(historyAdapter);
        lvDriverSearch.setAdapter(searchAdapter);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Both watchers apply one rule: search is enabled (alpha 1, clickable) only when the name
        // is non-empty and the phone has exactly 11 characters. Otherwise it is dimmed to 0.4 and
        // made unclickable. Each watcher reads its own field from s and the other field from its
        // view.
        etPhone.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 8573, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null && s.length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
                // For example, with a name of "A", a 10-character phone keeps search disabled, and
                // typing the 11th character enables it.
                if (TextUtils.isEmpty(etName.getText().toString()) || s.length() != 11) {
                    tvSearchDriver.setAlpha(0.4f);
                    tvSearchDriver.setClickable(false);
                } else {
                    tvSearchDriver.setAlpha(1f);
                    tvSearchDriver.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 8574, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null && s.length() > 0) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
                // This mirrors the phone watcher, so changing either field re-evaluates the same
                // condition.
                if (TextUtils.isEmpty(s) || etPhone.getText().toString().length() != 11) {
                    tvSearchDriver.setAlpha(0.4f);
                    tvSearchDriver.setClickable(false);
                } else {
                    tvSearchDriver.setAlpha(1f);
                    tvSearchDriver.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8562, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        // Clicks are dispatched by view id.
        switch (v.getId()) {
            case R.id.tv_address_book:
                pickContact();
                break;
            case R.id.tv_search_driver:
                addNewDriver();
                break;
            case R.id.iv_delete_name:
                // setText("") also fires the watcher, which hides the icon and disables search as
                // well.
                etName.setText("");
                ivDeleteName.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_phone:
                etPhone.setText("");
                ivDeletePhone.setVisibility(View.GONE);
                break;
            case R.id.tv_add_driver:
                // The size check is required because submitDrivers reads element 0 of the
                // selection without checking it.
                if (historyAdapter.getSelectedDrivers().size() > 0) {
                    submitDrivers();
                }
                break;
        }
    }

    private void submitDrivers() {
        // FastClickGuard.isFastClick() drops repeated taps, so a quick double tap does not send
        // two add requests.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8563, new Class[0], Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }

        // Builds a comma-separated id list by starting from the first id and prefixing each later
        // one with a comma. For example, selected ids a, b and c give "a,b,c".
        StringBuffer ids = new StringBuffer(historyAdapter.getSelectedDrivers().get(0).shareDriverId);
        for (int i = 1; i < historyAdapter.getSelectedDrivers().size(); i++) {
            ids.append("," + historyAdapter.getSelectedDrivers().get(i).shareDriverId);
        }

        // The response is handled in showAddResult.
        presenter.addDriver(ids.toString(), vehicleId, vehicleNo);
        LogHelper.logDebug("", "XQ_tjdb_qdtjclick", "");
    }

    private void addNewDriver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8564, new Class[0], Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        // Here any phone of 11 or more characters passes, while the watchers enable the button
        // only at exactly 11. An empty name also returns without searching.
        if (TextUtils.isEmpty(etPhone.getText().toString()) || etPhone.getText().toString().length() < 11) {
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            return;
        }

        LogHelper.logDebug("", "XQ_tjdb_sssjclick", "");

        // The found driver is delivered to showSearchResult.
        presenter.searchDriver(etPhone.getText().toString(), etName.getText().toString(), vehicleId);
    }

    private void pickContact() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8565, new Class[0], Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        LogHelper.logDebug("", "XQ_tjdb_txlclick", "");
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Request code 1 is the value that onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showHistoryDrivers(HistoryDriverListInfo list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8566, new Class[]{HistoryDriverListInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result hides the whole history section and leaves historyDrivers as it
        // was.
        if (list == null || list.shareDriverList == null || list.shareDriverList.size() <= 0) {
            llHistoryDriver.setVisibility(View.GONE);
            return;
        }
        // historyDrivers now refers to the same list object passed to the adapter, so later edits
        // to its entries affect both.
        historyDrivers = list.shareDriverList;
        historyAdapter.setCandidates(list.shareDriverList);
    }

    @Override
    public void onComplete(boolean success, Object result) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 8567, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the history section whether success is true or false, and ignores result.
        llHistoryDriver.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(DriverInfo daoEntity) {
        // A null search result is ignored, and the input fields are left as typed.
        if (PatchProxy.proxy(new Object[]{daoEntity}, this, changeQuickRedirect, false, 8568, new Class[]{DriverInfo.class}, Void.TYPE).isSupported || daoEntity == null) {
            return;
        }

        // Clearing the fields runs both watchers, which disables search again until new input
        // arrives.
        etName.setText("");
        etPhone.setText("");

        // Set when the searched driver is already in the selection, so the capacity check and
        // addSelected are skipped.
        boolean isOk = false;
        ArrayList<DriverInfo> lists = historyAdapter.getSelectedDrivers();

        // Copies the fresh canSelect into the first history entry with the same id and refreshes
        // the history list with it.
        for (int i = 0; i < historyDrivers.size(); i++) {
            if (daoEntity.shareDriverId.equals(historyDrivers.get(i).shareDriverId)) {
                historyDrivers.get(i).canSelect = daoEntity.canSelect;
                historyAdapter.setCandidates(historyDrivers);
                break;
            }
        }


        // When canSelect is anything other than 1, the driver is unchecked and removed from the
        // selection if it was selected; otherwise nothing changes.
        if (daoEntity.canSelect != 1) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).shareDriverId.equals(daoEntity.shareDriverId)) {
                    daoEntity.isCheck = false;
                    historyAdapter.removeSelected(daoEntity);
                    break;
                }
            }
        } else {
            // Only when the driver's id is already selected are two more lists checked. A checked
            // history copy shows a toast and leaves the result unchecked, while a checked earlier
            // search copy marks it checked. Either case sets isOk, and if both match the later
            // loop's true wins.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).shareDriverId.equals(daoEntity.shareDriverId)) {
                    for (int k = 0; k < historyDrivers.size(); k++) {
                        if (daoEntity.shareDriverId.equals(historyDrivers.get(k).shareDriverId)) {
                            if (historyDrivers.get(k).isCheck) {
                                isOk = true;
                                showToastMessage(getString(2131689815));
                                daoEntity.isCheck = false;
                                break;
                            }
                        }
                    }
                    for (int j = 0; j < selectedDrivers.size(); j++) {
                        if (daoEntity.shareDriverId.equals(selectedDrivers.get(j).shareDriverId)) {
                            if (selectedDrivers.get(j).isCheck) {
                                isOk = true;
                                daoEntity.isCheck = true;
                                break;
                            }
                        }
                    }
                }
            }
            // A driver not yet selected is added only while there is room. For example, with
            // canBindNum 3 and three selected, a toast is shown; with two selected, it is added
            // and the count becomes 3.
            if (isOk == false) {
                if (lists.size() >= canBindNum) {
                    showToastMessage(getString(2131689814));
                    daoEntity.isCheck = false;
                } else {
                    daoEntity.isCheck = true;
                    historyAdapter.addSelected(daoEntity);
                }
            }
        }

        // Removes any earlier entry with the same id, then inserts the new one at the front. For
        // example, [A, B] plus a new B result becomes [B, A].
        if (selectedDrivers.size() > 0) {
            for (int i = 0; i < selectedDrivers.size(); i++) {
                if (selectedDrivers.get(i).shareDriverId.equals(daoEntity.shareDriverId)) {
                    selectedDrivers.remove(i);
                    break;
                }
            }
        }
        selectedDrivers.add(0, daoEntity);
        searchAdapter.setDrivers(selectedDrivers);
    }

    @Override
    public void showAddResult(AddOrRemoveResultInfo result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8569, new Class[]{AddOrRemoveResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null) {
            // busiStatus 0 is the only success case; any other status or a null result shows the
            // failure toast and keeps the screen open.
            if (result.busiStatus == 0) {
                LogHelper.logDebug("", "XQ_tjdb_tjcgshow", "");
                DialogUtils.showToast(getString(2131689538));
                // Both branches finish, but a non-zero formType also starts DriverListActivity,
                // passing curDriver along.
                if (formType == 0) {
                    finish();
                } else {
                    finish();
                    Intent intent = new Intent(this, DriverListActivity.class);
                    intent.putExtra("curDriver", curDriver);
                    startActivity(intent);
                }

            } else {
                LogHelper.logDebug("", "XQ_tjdb_tjsbshow", "");
                DialogUtils.showToast(getString(2131689536));
            }
        } else {
            LogHelper.logDebug("", "XQ_tjdb_tjsbshow", "");
            DialogUtils.showToast(getString(2131689536));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8570, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the contact-pick request with data is read, using the first
        // row of the picked phone entry.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            try {
                // managedQuery ties the cursor to this activity's lifecycle, and the cursor is
                // kept in contactCursor.
                contactCursor = managedQuery(data.getData(), null, null, null, null);
                contactCursor.moveToFirst();
                String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).replaceAll("", "");
                // Removes every non-digit. For example, "(555) 123-4567" becomes "5551234567",
                // which is 10 digits and so will not enable search.
                String phone = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^0-9]", "");
                // Truncates the name to 12 characters and the phone to 15 digits before filling
                // the fields.
                if (name.length() > 12) {
                    name = name.substring(0, 12);
                }
                if (phone.length() > 15) {
                    phone = phone.substring(0, 15);
                }
                // Setting both fields fires the watchers, so search becomes enabled only if the
                // cleaned phone is exactly 11 digits and the name is non-empty.
                etName.setText(name);
                etPhone.setText(phone);
            } catch (CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
                DialogUtils.showConfirmDialog(this, getString(2131690664), new ConfirmCallback() {
                    @Override
                    public void onResult(Object result) {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                FileLogger.error(this.getClass().getSimpleName(), e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.error(this.getClass().getSimpleName(), e.toString());
            }
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The add button is enabled, with the matching background, exactly when at least one
        // driver is selected. This matches the size check in onClick.
        if (historyAdapter.getSelectedDrivers().size() > 0) {
            tvAddDriver.setBackground(getResources().getDrawable(2131230896));
            tvAddDriver.setEnabled(true);
        } else {
            tvAddDriver.setEnabled(false);
            tvAddDriver.setBackground(getResources().getDrawable(2131230895));
        }
    }
}
