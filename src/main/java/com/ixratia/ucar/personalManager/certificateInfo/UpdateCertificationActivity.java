/*
 * Lets the user update one certificate: it shows the current dates, extra fields, photo slots and
 * number passed in by the launching Intent, lets the user pick new dates and replace photos, then
 * submits everything. handleIntent fills the shared lists and fields, and fillPhotoEntries copies
 * photoInfos into photoEntries, which the photo grid and the submit JSON both read by position. A
 * picked photo comes back through PhotoChooserActivity to onActivityResult, which uploads the file
 * and stores the returned URL in the entry at clickedPosition. Save runs validateInput and then
 * submitCertification, which finishes with RESULT_OK on success. Every method first offers the
 * call to PatchProxy and returns early when isSupported is set.
 */
package com.ixratia.ucar.personalManager.certificateInfo;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.fragment.common.LicenceDatePickerFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.CertificateInfoOperater;
import com.ixratia.ucar.models.api.CertificationPhotoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigPrefs;
import unnamed.CertificateInfoAdapter;
import unnamed.CertificationPhotoAdapter;
import unnamed.FileUploadOperater;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.DeviceUtils;
import unnamed.ListDividerDecoration;
import unnamed.LogHelper;
import unnamed.TimeUtils;
import unnamed.UpdateLicenseInfo;

public class UpdateCertificationActivity extends BaseActivity {
    /**
     * Handed to each PatchProxy.proxy call below together with a per-method integer; the returned
     * isSupported flag decides whether the method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public Intent extra keys, so launching code can use the same names; when the type extra is
     * absent, licenceType stays null and the number row is hidden.
     */
    public static String licenceTypeExtra = "licence_tex";//证件类型
    public static String licenceNumExtra = "licence_num";//证件号
    /**
     * The extra fields use the literal key "extend_infos" in handleIntent rather than a constant
     * like these.
     */
    private static String dateInfoExtra = "dateInfo";
    private static String supplementLicenseExtra = "supplementLicense";//延期补件
    private static String photoInfoExtra = "photoInfo";
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("ll_content_old")
    private LinearLayout llContentOld;
    @ViewInject("ll_content")
    private LinearLayout llContent;
    @ViewInject("ll_licence_num")
    private LinearLayout llLicenceNum;
    @ViewInject("line_view")
    private View lineView;
    @ViewInject("line_view_2")
    private View lineView2;
    @ViewInject(autoInject = false, value = "line_view_3")
    private View lineView3;
    @ViewInject("tv_upload_photo_tip")
    private TextView tvUploadPhotoTip;
    @ViewInject("tv_content_old")
    private TextView tvContentOld;
    @ViewInject(autoInject = false, value = "text_driver_licence_old")
    private TextView txtLicenceOld;
    @ViewInject("tv_licence")
    private TextView tvLicence;
    @ViewInject("tv_licence_num")
    private EditText tvLicenceNum;
    @ViewInject(autoInject = false, value = "rv_licence_detail")
    private RecyclerView rvLicenceDetail;

    @ViewInject("tv_driver_licence")
    private TextView tvDriverLicence;

    @ViewInject("ll_driver_licence")
    private View llDriverLicence;

    @ViewInject(autoInject = false, value = "text_driver_licence_new")
    private TextView txtLicenceNew;

    @ViewInject(autoInject = false, value = "gridview")
    private GridView gridView;

    @ViewInject("btn_save")
    private Button mButtonSave;

    /**
     * 延期字段
     */
    public ArrayList<CertificateInfoOperater.DateInfo> dateInfos = new ArrayList<>();
    /**
     * Shares its list object with the CertificateInfoAdapter, so values written by the date picker
     * are the same ones validateInput checks and buildSubmitJson sends.
     */
    public ArrayList<CertificateInfoOperater.ExtendInfo> extendInfos = new ArrayList<>();
    /**
     * Read by grid position in the photo click handler, so its order must match photoEntries,
     * which fillPhotoEntries builds from it one to one.
     */
    public ArrayList<CertificateInfoOperater.PhotoInfo> photoInfos = new ArrayList<>();
    /**
     * Editable copy of the photo slots: uri and url change after an upload, and clearPhoto empties
     * them; this list is what gets validated and submitted.
     */
    public ArrayList<CertificationPhotoEntry> photoEntries = new ArrayList<>();
    public String licenceType;

    public String licenceNum;
    public String title;
    /**
     * Defaults to 10 when the Intent has no "status" extra, and is passed to
     * photoAdapter.setPhotoType.
     */
    public int status;//上传的图片状态
    /**
     * Both types go to UpdateLicenseInfo on submit; attachChildType 5001 also selects a different
     * over-limit toast in the licence date picker.
     */
    public int attachType;
    public int attachChildType;

    /**
     * Remembers which grid slot was tapped across the chooser round trip; the upload callback
     * reads it when the upload finishes, not when it starts.
     */
    int clickedPosition;
    /**
     * 是否延期（补件）
     */
    Integer supplementLicense = 0;
    /**
     * 选择的日期
     */
    Date newLicenceDate;
    /**
     * 上传的图片适配器
     */
    CertificationPhotoAdapter photoAdapter = new CertificationPhotoAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9328, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_certification);

        // Keeps the soft keyboard closed on entry and pans the window instead of resizing it when
        // the number field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public void handleIntent(Intent intent) {

        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9329, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);

        // Each extra overwrites its field only when present, so missing extras leave the
        // empty-list or zero defaults in place.
        if (intent.hasExtra(dateInfoExtra)) {
            dateInfos = (ArrayList<CertificateInfoOperater.DateInfo>) intent.getSerializableExtra(dateInfoExtra);
        }
        if (intent.hasExtra(supplementLicenseExtra)) {
            supplementLicense = intent.getIntExtra(supplementLicenseExtra, 0);
        }

        if (intent.hasExtra("extend_infos")) {
            extendInfos = (ArrayList<CertificateInfoOperater.ExtendInfo>) intent.getSerializableExtra("extend_infos");
        }
        // supplementLicense is read above this block on purpose: fillPhotoEntries copies it into
        // each entry, so it must already be set.
        if (intent.hasExtra(photoInfoExtra)) {
            photoInfos = (ArrayList<CertificateInfoOperater.PhotoInfo>) intent.getSerializableExtra(photoInfoExtra);
            fillPhotoEntries();

        }

        if (intent.hasExtra(licenceTypeExtra)) {
            licenceType = intent.getStringExtra(licenceTypeExtra);
        }

        if (intent.hasExtra(licenceNumExtra)) {
            licenceNum = intent.getStringExtra(licenceNumExtra);
        }

        attachType = intent.getIntExtra("attachType", 0);
        attachChildType = intent.getIntExtra("attachChildType", 0);
        title = intent.getStringExtra("title");
        // Falls back to 10 rather than 0 when absent, unlike the other integer extras.
        status = intent.getIntExtra("status", 10);
    }

    /**
     * Rebuilds photoEntries from photoInfos, one entry per info in the same order. A null or empty
     * photoInfos leaves photoEntries as it was. Both url and photoUrl start from the server
     * photoUrl, so a photo that already exists counts as present in validateInput and is
     * resubmitted by buildSubmitJson unless it is replaced or cleared.
     */
    private void fillPhotoEntries() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (photoInfos != null && photoInfos.size() > 0) {
            photoEntries.clear();
            for (CertificateInfoOperater.PhotoInfo photoInfo : photoInfos) {

                CertificationPhotoEntry entry = new CertificationPhotoEntry();
                entry.uploadType = photoInfo.uploadType;
                entry.text = photoInfo.text;
                entry.key = photoInfo.key;
                // A null uri means no locally chosen picture yet; it is set only after an upload
                // succeeds.
                entry.uri = null;
                entry.url = photoInfo.photoUrl;
                entry.photoUrl = photoInfo.photoUrl;
                entry.supplementLicense = supplementLicense;
                entry.explainPictureSrcId = photoInfo.explainPictureSrcId;
                photoEntries.add(entry);
            }
        }

    }

    @Override
    public void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        initDetailList();
    }

    /**
     * Binds extendInfos to the detail list; a tapped row opens a date picker that writes straight
     * into that row's ExtendInfo object.
     */
    private void initDetailList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CertificateInfoAdapter adapter = new CertificateInfoAdapter(extendInfos);

        adapter.setOnItemClickListener(new CertificateInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TextView view, CertificateInfoOperater.ExtendInfo extendInfo) {
                if (PatchProxy.proxy(new Object[]{view, extendInfo}, this, changeQuickRedirect, false, 9351, new Class[]{TextView.class, CertificateInfoOperater.ExtendInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes any keyboard left open by the number field before the picker fragment is
                // added.
                DeviceUtils.hideKeyboard(UpdateCertificationActivity.this);
                showExtendDatePicker(view, extendInfo);
            }
        });
        rvLicenceDetail.setAdapter(adapter);
        rvLicenceDetail.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not scroll on its own but moves with the
        // enclosing layout.
        rvLicenceDetail.setNestedScrollingEnabled(false);
        int color = ContextCompat.getColor(this, R.color.divider_color);
        int size = getResources()
                .getDimensionPixelSize(R.dimen.divider_size);
        int left = getResources().getDimensionPixelSize(
                R.dimen.common_padding);
        int right = getResources()
                .getDimensionPixelSize(R.dimen.common_padding);
        // Divider inset by common_padding on both sides; setShowLastDivider(false) drops the line
        // under the final row.
        ListDividerDecoration decoration = new ListDividerDecoration(color, size, left, right);
        decoration.setShowLastDivider(false);
        rvLicenceDetail.addItemDecoration(decoration);
    }

    @Override
    public void initListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        // updateOldLicenceSection must run before updateLicenceNumSection, because the latter
        // reads llContent's visibility to decide whether lineView2 shows.
        updateOldLicenceSection();
        updateLicenceNumSection();
        initPhotoGrid();
        updateUploadTip();

    }

    /**
     * Opens the shared date picker for one extra field. The first value is a fixed default string;
     * the second is the field's current text when it parses with the display pattern, otherwise
     * today. A pick writes the display format into the TextView and the yyyy-MM-dd form into
     * extendInfo.value, which is the value buildSubmitJson sends.
     */
    private void showExtendDatePicker(@NonNull final TextView dateView, @NonNull final CertificateInfoOperater.ExtendInfo extendInfo) {

        if (PatchProxy.proxy(new Object[]{dateView, extendInfo}, this, changeQuickRedirect, false, 9334, new Class[]{TextView.class, CertificateInfoOperater.ExtendInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LicenceDatePickerFragment fragment = addFragment(LicenceDatePickerFragment.class, "date_picker_fragment");
        String defaultDate = "2000年1月1日";
        fragment.setDateValues(defaultDate, isValidDate(dateView.getText().toString(), "yyyy年MM月dd日") ? dateView.getText().toString() : getTodayText());
        fragment.setDateSelectListener(new LicenceDatePickerFragment.DateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {

                if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 9352, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                dateView.setText(formatDate("yyyy年MM月dd日", date.getTime()));
                extendInfo.value = formatDate("yyyy-MM-dd", date.getTime());

            }

            // Picker errors are ignored for extra fields, unlike the main licence picker, which
            // shows toasts.
            @Override
            public void onError(int type) {
            }
        });
    }


    /**
     * Shows the number row only when a licence type was passed. The divider above it also needs
     * llContent to be visible. The cursor is placed after the prefilled number, and lineView3
     * follows whether any extra fields exist.
     */
    private void updateLicenceNumSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(licenceType)) {
            llLicenceNum.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
        } else {
            llLicenceNum.setVisibility(View.VISIBLE);
            lineView2.setVisibility(llContent.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            tvLicence.setText(licenceType);

            tvLicenceNum.setText(licenceNum);
            tvLicenceNum.setSelection(licenceNum.length());
        }
        lineView3.setVisibility(extendInfos.isEmpty() ? View.GONE : View.VISIBLE);

    }

    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titlebar.setTitle(title);
    }

    /**
     * With dateInfos present, the first entry supplies the old-date label and old expiry text, and
     * the second supplies the label for the new-date row. Without them the whole date block is
     * hidden, so validateInput no longer asks for a new date and newLicenceDate stays null on
     * submit.
     */
    private void updateOldLicenceSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != dateInfos && !dateInfos.isEmpty()) {
            llContent.setVisibility(View.VISIBLE);
            llContentOld.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            llDriverLicence.setVisibility(View.VISIBLE);
            tvContentOld.setText(dateInfos.get(0).text);
            txtLicenceOld.setText(dateInfos.get(0).value);
            tvDriverLicence.setText(dateInfos.get(1).text);
        } else {
            llContent.setVisibility(View.GONE);

        }
    }

    /**
     * Today's date in the display pattern, used as the picker fallback when a field holds no
     * parsable date.
     */
    private String getTodayText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9338, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(today);
    }

    /**
     * Returns an empty string for a null date or when formatting throws; a new SimpleDateFormat is
     * built on each call.
     */
    private String formatDate(String pattern, Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern, date}, this, changeQuickRedirect, false, 9339, new Class[]{String.class, Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (date == null) return result;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            result = format.format(date);
        } catch (Exception ignored) {
        }
        return result;
    }

    private void initPhotoGrid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The grid's visibility set here later decides whether validateInput checks photos at all;
        // setPhotoType is called before the data is attached.
        if (null != photoEntries && photoEntries.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            photoAdapter.setPhotoType(status);
            gridView.setAdapter(photoAdapter);
            photoAdapter.setData(photoEntries);
        } else {
            gridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9353, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Finishing without setResult leaves Android's default RESULT_CANCELED for the
                // caller.
                finish();
            }
        });
        llDriverLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9354, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // FastClickGuard drops rapid repeat taps, so a double tap does not stack two
                // picker fragments.
                if (FastClickGuard.isFastClick())
                    return;
                DeviceUtils.hideKeyboard(UpdateCertificationActivity.this);
                LicenceDatePickerFragment fragment = addFragment(LicenceDatePickerFragment.class, "date_picker_fragment");
                // The first picker value is the old expiry when it parses, otherwise today; the
                // second is whatever new date is already shown.
                String defaultDate = isValidDate(txtLicenceOld.getText().toString(), "yyyy年MM月dd日") ? txtLicenceOld.getText().toString() : getTodayText();
                fragment.setDateValues(defaultDate, txtLicenceNew.getText().toString());
                fragment.setDateSelectListener(new LicenceDatePickerFragment.DateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar date) {

                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 9355, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                        txtLicenceNew.setText(format.format(date.getTime()));
                        // The Date is kept for submitCertification, which formats it as
                        // yyyy-MM-dd.
                        newLicenceDate = date.getTime();
                    }

                    @Override
                    public void onError(int type) {
                        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 9356, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only error type 1 gets a message: an unparsable old date means extension
                        // is not allowed; otherwise an over-limit toast is shown, in a separate
                        // wording when attachChildType is 5001.
                        if (type == 1) {
                            if (!isValidDate(txtLicenceOld.getText().toString(), "yyyy年MM月dd日")) {
                                DialogUtils.showToast(getResources().getString(R.string.not_allow_extend));
                            } else {
                                if (attachChildType == 5001) {
                                    DialogUtils.showToast(getResources().getString(R.string.modify_driver_licence_over_the_limit_date_for_specifyinvoice));
                                } else {
                                    DialogUtils.showToast(getResources().getString(R.string.modify_driver_licence_over_the_limit_date));
                                }

                            }
                        }
                    }
                });
            }
        });

        photoAdapter.setListener(new CertificationPhotoAdapter.PhotoActionListener() {
            @Override
            public void onPhotoClick(View view, int position) {

                if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 9357, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick())
                    return;
                // Saved so onActivityResult and the upload callback know which slot to update.
                clickedPosition = position;

                LogHelper.logClick(this.getClass(), "GRXX_6");

                // A photo with an explanation picture (id above zero) shows the tip fragment
                // first, and confirming it continues to choosePhoto; other photos go straight to
                // the chooser with their key.
                if (null != dateInfos && photoInfos.size() > position && photoInfos.get(position).explainPictureSrcId > 0) {
                    showExplainTip(photoInfos.get(position), (ImageView) view);
                } else {
                    String key = "";
                    if (photoInfos.get(position) != null) {
                        key = photoInfos.get(position).key;
                    }
                    choosePhoto((ImageView) view, key);
                }


            }

            @Override
            public void onDeleteClick(View view, int position) {

                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9358, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Deleting clears the slot in place without opening the chooser.
                clearPhoto(position);
            }
        });
        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9359, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick())
                    return;

                LogHelper.logClick(UpdateCertificationActivity.this.getClass(), "WDLY_5");

                // validateInput shows its own toast on the first failing check; submission starts
                // only when every check passes.
                if (validateInput()) {
                    submitCertification();
                }

            }
        });
    }


    /**
     * Starts PhotoChooserActivity with request code 0, which onActivityResult matches. replacemode
     * is set when the ImageView already shows a drawable. The compress-size extra is added only
     * when photoInfoKey equals one item of the semicolon-separated config list: with the list
     * "k1;k2" and key "k2", the split gives k1 and k2, the second matches, and the size is
     * attached.
     */
    private void choosePhoto(ImageView view, final String photoInfoKey) {
        if (PatchProxy.proxy(new Object[]{view, photoInfoKey}, this, changeQuickRedirect, false, 9342, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(UpdateCertificationActivity.this, PhotoChooserActivity.class);
        if (null != view.getDrawable()) {
            intent.putExtra("replacemode", true);
        }

        String fileSizeList = AppConfigPrefs.getUpdateCertCompressFileSizeList();
        boolean needCompressFileSize = false;
        if (!TextUtils.isEmpty(photoInfoKey) && !TextUtils.isEmpty(fileSizeList)) {
            String[] sizes = fileSizeList.split(";");
            for (String size : sizes) {
                if (photoInfoKey.equals(size)) {
                    needCompressFileSize = true;
                    break;
                }
            }
            if (needCompressFileSize)
                intent.putExtra("compressfilesize", AppConfigPrefs.getUpdateCertPhotoCompressFileSize());
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Shows the explanation fragment with the photo's title, picture id and explanation text in
     * its arguments; confirming calls choosePhoto for the same slot, whatever result object is
     * passed, while dismissing does nothing. A null fragment shows nothing.
     */
    private void showExplainTip(final CertificateInfoOperater.PhotoInfo photoInfo, final ImageView photoView) {

        if (PatchProxy.proxy(new Object[]{photoInfo, photoView}, this, changeQuickRedirect, false, 9343, new Class[]{CertificateInfoOperater.PhotoInfo.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateCertificationTipFragment fragment = addFragment(UpdateCertificationTipFragment.class, "update_certification_tip_fragment");

        if (null != fragment) {
            Bundle bundle = new Bundle();
            bundle.putString("title", photoInfo.text);
            bundle.putInt("picture", photoInfo.explainPictureSrcId);
            bundle.putString("explain", photoInfo.pictureExplain);
            fragment.setArguments(bundle);
            fragment.setListener(new ConfirmCallback() {
                @Override
                public void onResult(Object result) {

                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    choosePhoto(photoView, photoInfo.key);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * The same check as TimeUtils.isValidDate: the whole text must parse as a real date.
     */
    private boolean isValidDate(String day, String pattern) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day, pattern}, this, changeQuickRedirect, false, 9344, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TimeUtils.isValidDate(day, pattern);
    }

    /**
     * 提交上传资料
     */
    private void submitCertification() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = buildSubmitJson();

        UpdateLicenseInfo uploadLicence = new UpdateLicenseInfo(this);
        uploadLicence.setLicenseParams(attachType, attachChildType, object, formatDate("yyyy-MM-dd", newLicenceDate), supplementLicense, tvLicenceNum.getText().toString());


        uploadLicence.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {

                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9361, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                }
            }
        });
    }

    /**
     * Handles only request code 0 from choosePhoto. Result code 1 carries a picked image, which is
     * read with getResultUri and uploaded; code 2 clears the tapped slot; any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9346, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case 1:
                        if (null != data) {
                            final Uri uri = PhotoChooserActivity.getResultUri(this, data);
                            if (null != uri) {
                                final FileUploadOperater uploader = new FileUploadOperater(this);
                                // The upload type comes from the entry at clickedPosition, so each
                                // slot uploads with its own type.
                                uploader.setUploadUri(uri, photoAdapter.getEntry(clickedPosition).uploadType);
                                uploader.executeRequest(new BaseOperater.DataCallback() {
                                    @Override
                                    public void onDataResult(boolean success, Object data) {

                                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9362, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (success) {
                                            // Only a successful upload changes the entry: the
                                            // local uri is kept for display and the uploader's URL
                                            // for submission; on failure the previous photo stays.
                                            photoEntries.get(clickedPosition).uri = uri;
                                            photoEntries.get(clickedPosition).url = uploader.mUrl;
                                            photoAdapter.setData(photoEntries);
                                        }
                                    }
                                }, true);
                            }
                        }
                        break;
                    case 2:
                        clearPhoto(clickedPosition);
                        break;
                }
                break;
        }
    }


    /**
     * Positions past the end are ignored. Clearing uri, url and photoUrl together is what makes
     * validateInput treat the slot as missing.
     */
    private void clearPhoto(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9347, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (photoEntries.size() > position) {
            photoEntries.get(position).uri = null;
            photoEntries.get(position).url = null;
            photoEntries.get(position).photoUrl = null;
            photoAdapter.setData(photoEntries);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. A new date is
     * required only while the date block is visible, and the number only while its row is visible.
     * Each non-null extra field needs a value, and its own tip is shown when it has none. Photos
     * are checked only when the grid is visible, and each needs a uri, url or photoUrl.
     */
    private boolean validateInput() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9348, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (llContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(txtLicenceNew.getText().toString())) {
            // 证件有效期
            showToastMessage("请填写证件有效期");
            return false;
        } else if (llLicenceNum.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvLicenceNum.getText().toString())) {
            // 证件号码
            showToastMessage("请填写证件号");
            return false;

        } else {
            for (CertificateInfoOperater.ExtendInfo info : extendInfos) {
                if (info != null && TextUtils.isEmpty(info.value)) {
                    showToastMessage(info.tip);
                    return false;
                }
            }

            if (gridView.getVisibility() == View.VISIBLE) {
                for (CertificationPhotoEntry entry : photoEntries) {
                    if ((entry.uri == null && TextUtils.isEmpty(entry.url) && TextUtils.isEmpty(entry.photoUrl))) {
                        showToastMessage("请上传" + entry.text);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Maps each photo entry's key to its url, so a server photo that is kept is sent through url,
     * not photoUrl. With org.json, putting a null url removes that key, and a repeated key keeps
     * the later value. Extra fields with a null value are skipped; a value in the display pattern
     * is converted to yyyy-MM-dd, while picker values already in that form fail the check and pass
     * through unchanged.
     */
    public JSONObject buildSubmitJson() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9349, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        for (int position = 0; position < photoEntries.size(); position++) {
            CertificationPhotoEntry entry = photoEntries.get(position);
            try {
                object.put(entry.key, entry.url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (CertificateInfoOperater.ExtendInfo info : extendInfos) {
            if (info != null && info.value != null) {
                try {
                    String value = info.value;
                    if (isValidDate(value, "yyyy年MM月dd日")) {
                        value =  TimeUtils.convertDateFormat(value, "yyyy年MM月dd日", "yyyy-MM-dd");
                    }
                    object.put(info.key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Shows the upload tip only when at least one photo key is in the fixed list. The tip text has
     * its first four characters in bold. With no photo infos its visibility is left as it is, and
     * any exception hides it.
     */
    private void updateUploadTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (photoInfos != null && photoInfos.size() > 0) {

                // the tip is shown only when one of these photo keys is present
                List<String> editKey = Arrays.asList("500601", "500701");
                boolean hide = true;
                for (CertificateInfoOperater.PhotoInfo photoInfo : photoInfos) {
                    if (!TextUtils.isEmpty(photoInfo.key)) {
                        if (editKey.contains(photoInfo.key)) {
                            hide = false;
                            break;
                        }
                    }
                }
                if (!hide) {
                    String content = getString(R.string.license_upload_content);
                    SpannableString msp = new SpannableString(content);
                    // A string resource shorter than four characters makes setSpan throw; the
                    // catch below then hides the tip.
                    msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvUploadPhotoTip.setText(msp);
                }
                tvUploadPhotoTip.setVisibility(hide
                        ? View.GONE : View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            tvUploadPhotoTip.setVisibility(View.GONE);
        }
    }


}
