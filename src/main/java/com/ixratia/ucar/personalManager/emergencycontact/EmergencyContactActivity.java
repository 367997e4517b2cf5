package com.ixratia.ucar.personalManager.emergencycontact;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FileLogger;
import unnamed.ModifyEmergencyContactOperater;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.ToastUtils;

/**
 * 紧急联系人
 */

public class EmergencyContactActivity extends BaseActivity {
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;

    @ViewInject(autoInject = false, value = "et_contact_name")
    private EditText etContactName;
    @ViewInject("et_contact_name_del")
    private ImageView etContactNameDel;

    @ViewInject(autoInject = false, value = "et_contact_phone")
    private EditText etContactPhone;
    @ViewInject("et_contact_phone_del")
    private ImageView etContactPhoneDel;

    @ViewInject("tv_confirm")
    private Button btConfirm;

    @ViewInject("ll_contact")
    private LinearLayout llContact;

    private Cursor contactCursor = null;
    private Cursor spareCursor = null;
    private static Pattern supplementaryCharPattern = Pattern.compile("[^\\u0000-\\uFFFF]");
    private static int maxNameLength = 12;
    private static int maxPhoneLength = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencycontact_q);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String name = mBundle.getString("name");
            String phone = mBundle.getString("phone");
            etContactName.setText(name);
            etContactPhone.setText(phone);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etContactNameDel.setVisibility(Boolean.parseBoolean(etContactNameDel.getTag().toString()) && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                updateConfirmState();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etContactPhoneDel.setVisibility(Boolean.parseBoolean(etContactPhoneDel.getTag().toString()) && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etContactNameDel.setTag(hasFocus);
                etContactNameDel.setVisibility(hasFocus && etContactName.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etContactPhoneDel.setTag(hasFocus);
                etContactPhoneDel.setVisibility(hasFocus && etContactPhone.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void updateConfirmState() {
        btConfirm.setEnabled(!TextUtils.isEmpty(etContactName.getText()) && etContactPhone.getText().length() >= 6);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                final String name = etContactName.getText().toString().trim();
                if (supplementaryCharPattern.matcher(name).find()) {
                    showToastRes(R.string.is_whole_name);
                } else {
                    ModifyEmergencyContactOperater emergencyContactOperater = new ModifyEmergencyContactOperater(EmergencyContactActivity.this);
                    String phone = etContactPhone.getText().toString();
                    phone = stripNonDigits(phone);
                    emergencyContactOperater.setParams(name, phone);
                    emergencyContactOperater.execute(new BaseOperater.DataCallback() {
                        @Override
                        public void onDataResult(boolean result, Object returnObj) {
                            if (result) {
                                setResult(RESULT_OK);
                                EmergencyContactActivity.this.finish();
                            }
                        }
                    });
                }
                break;
            case R.id.iv_contract:
                pickContact();
                break;
            case R.id.et_contact_name_del:
                etContactName.setText("");
                break;
            case R.id.et_contact_phone_del:
                etContactPhone.setText("");
                break;
        }
    }

    private void pickContact() {
        PermissionRequester requester = new PermissionRequester();
        requester.requestPermission(this, Manifest.permission.READ_CONTACTS, new PermissionGrantListener() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showToast("请开启通讯录权限");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                try {
                    getContentResolver();
                    // 取得电话本中开始一项的光标
                    contactCursor = managedQuery(data.getData(), null, null, null, null);
                    // 取得联系人名字
                    contactCursor.moveToFirst();
                    String name = contactCursor
                            .getString(contactCursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // 取得电话号码
                    String phone = contactCursor
                            .getString(contactCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    if (name.length() > maxNameLength) {
                        name = name.substring(0, maxNameLength);
                    }
                    phone = stripNonDigits(phone);
                    if (phone.length() > maxPhoneLength) {
                        phone = phone.substring(0, maxPhoneLength);
                    }
                    etContactName.setText(name);
                    etContactPhone.setText(phone);
                } catch (CursorIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    FileLogger.error(getClass().getSimpleName(), e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.error(getClass().getSimpleName(), e.toString());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactCursor != null) {
            contactCursor.close();
        }
        if (spareCursor != null) {
            spareCursor.close();
        }
    }

    private String stripNonDigits(String str) {
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }
}
