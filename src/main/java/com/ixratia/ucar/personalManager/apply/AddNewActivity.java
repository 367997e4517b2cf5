/*
 * Drives a form for filing an application: the user picks a type from a list loaded from the
 * server, a start and an end, types a reason of up to 500 characters, can attach photos, and then
 * confirms and submits through CreateLeaveOperater. Type 4 turns both time fields from date
 * pickers into lists of work plans fetched with WorkPlanOperater, and the picked plan's shiftId
 * and applyData go into startTimeParam and endTimeParam; other types store yyyy-MM-dd dates there.
 * Each pick, reason edit and type change ends in updateSubmitEnabled, which enables submission
 * only when type, start, end and a non-blank reason are all filled. loadData creates imageUris and
 * imageUrls, so it must run before a type is picked or a photo slot is used. Each method first
 * calls PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.ixratia.ucar.personalManager.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeavePlanEntry;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveTypeEntry;
import com.ixratia.ucar.personalManager.apply.fragment.DatePickerFragmentStart;
import com.ixratia.ucar.personalManager.apply.fragment.DatePickerFragmentStop;
import com.ixratia.ucar.personalManager.apply.fragment.SingleOffTimeFragment;
import com.ixratia.ucar.personalManager.apply.fragment.SingleTimeFragment;
import com.ixratia.ucar.personalManager.apply.view.ImageViewUpload;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.ExclusiveEmojiEditText;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import unnamed.DeviceUtils;
import unnamed.ChangeListener;
import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;
import unnamed.CreateLeaveOperater;
import unnamed.LogHelper;
import unnamed.ImageUploadOperater;
import unnamed.LeaveTypeListOperater;
import unnamed.PushLogger;
import unnamed.WorkPlanOperater;

/**
 * 异常申请
 *
 */
public class AddNewActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class and in its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced only by a successful loadLeaveTypes; typeIndex indexes into it, and
     * onApplyTypeSelected and submitApply both read the entry at typeIndex.
     */
    ArrayList<ApplyLeaveTypeEntry> leaveTypes = new ArrayList<>();
    /**
     * Plans offered for the start of a type 4 application; loadStartPlans replaces the whole list,
     * and the index x from the picker maps back into it to read shiftId and applyData.
     */
    ArrayList<ApplyLeavePlanEntry> startPlans = new ArrayList<>();
    /**
     * Counterpart of startPlans for the end field, filled by loadEndPlans.
     */
    ArrayList<ApplyLeavePlanEntry> endPlans = new ArrayList<>();
    /**
     * Kept parallel with imageUrls: index i of each list describes the same photo, because they
     * are added together after an upload, removed together in onPhotoSlotClick and cleared
     * together on a type switch, so their sizes always match.
     */
    private List<Uri> imageUris; //申请图片
    /**
     * Its size decides which photo slot is the next free one, and the whole list is sent as a JSON
     * array on submit.
     */
    private List<String> imageUrls; //申请图片URLS

    /**
     * For types other than 4, the chosen start day; it is reset to tomorrow on every type pick and
     * is the lower bound passed to the end picker.
     */
    private Calendar startCalendar;
    /**
     * Null means no end has been picked since the last start change; the end picker then opens
     * with the range start..start.
     */
    private Calendar endCalendar;
    /**
     * Last picked type code, 0 until the first pick; the value 4 switches both time fields to the
     * work plan flow.
     */
    private int applyType = 0;
    private int typeIndex = 0;  // 类型选择位置
    /**
     * Set on the first type pick and never reset; showStartPlanPicker opens nothing while it is
     * false.
     */
    private boolean typeSelected = false;
    /**
     * Both load flags become true only after a successful load and drop back to false on a failed
     * one, so the next tap on the field retries the request.
     */
    private boolean startPlansLoaded = false;
    private boolean endPlansLoaded = false;

    /**
     * Holds "yyyy-MM-dd" for date types or "shiftId,applyData" for type 4; each writer empties it
     * first, so old text never accumulates.
     */
    private StringBuilder startTimeParam = new StringBuilder();
    private StringBuilder endTimeParam = new StringBuilder();

    /**
     * The x value from the date pickers, 0 or 1, which also chooses the suffix shown after the
     * date; type 4 picks leave both as they were, yet they are still sent on submit.
     */
    private int startTimeType = 0;
    private int endTimeType = 0;

    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject(value = "txt_apply_type", autoInject = false)
    private TextView mApplyType;    //申请类型
    @ViewInject("ll_txt_apply_leave_type")
    private View mApplyTypeLayout;
    @ViewInject(value = "txt_apply_start_time", autoInject = false)
    private TextView mStartTime;// 开始时间
    @ViewInject(value = "ll_txt_apply_start_time", autoInject = false)
    private View mStartTimeLayout;
    @ViewInject(value = "ll_apply_start_title", autoInject = false)
    private TextView mStartTimeTitle;
    @ViewInject(value = "txt_apply_end_time", autoInject = false)
    private TextView mEndTime;// 结束时间
    @ViewInject(value = "ll_txt_apply_end_time", autoInject = false)
    private View mEndTimeLayout;
    @ViewInject(value = "ll_apply_end_title", autoInject = false)
    private TextView mEndTimeTitle;
    @ViewInject(value = "apply_cause", autoInject = false)
    private ExclusiveEmojiEditText mApplyCause;// 申请理由
    @ViewInject(value = "Remaining_word_number", autoInject = false)
    private TextView mRemainingWordNumber;
    @ViewInject(value = "btn_save", autoInject = false)
    private Button btnSubmit;//提交

    @ViewInject("ll_img")
    private View imgLayout;
    /**
     * The three slots are laid out by refreshImages, which shows each stored photo plus one empty
     * slot to add the next.
     */
    @ViewInject("img_first")
    private ImageViewUpload imgFirst;
    @ViewInject("img_second")
    private ImageViewUpload imgSecond;
    @ViewInject("img_third")
    private ImageViewUpload imgThird;

    /**
     * yyyy年
     */
    public static String formatYear(Long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 9123, new Class[]{Long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new formatter per call; the four-digit year plus 年 is used as a prefix for plan picker
        // labels, with applyData read as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        return format.format(new Date(time));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9124, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Only sets the layout; listeners are attached in initViews.
        setContentView(2131492895);
    }

    /**
     * 设置申请类型的事件
     */
    private void setupApplyTypeClick() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9125, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 打开请假类型选择框
        mApplyTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps rejected by FastClickGuard.isFastClick are dropped before anything runs.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(AddNewActivity.this.getClass(), "QJSQ_1");
                DeviceUtils.hideKeyboard(AddNewActivity.this);
                // While the type list is still empty the tap only starts another load and opens
                // nothing, so the user has to tap again once it has returned.
                if (leaveTypes != null && leaveTypes.size() > 0) {
                    Bundle arguments = new Bundle();
                    // The list and the current typeIndex are handed to SingleTimeFragment as its
                    // arguments.
                    arguments.putSerializable("piecesInvoiceList", leaveTypes);
                    arguments.putInt("index", typeIndex);
                    SingleTimeFragment singleTimeFragment = addFragment(SingleTimeFragment.class, "addapply_singletime_fragment");
                    singleTimeFragment.setArguments(arguments);
                    singleTimeFragment.setSelectListener(new ChangeListener() {

                        @Override
                        public void onChanged(Object value, int x, int y) {
                            if (PatchProxy.proxy(new Object[]{value, x, y}, this, changeQuickRedirect, false, 9147, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The picker's x and y arrive as the applyType and typeIndex
                            // parameters of onApplyTypeSelected.
                            onApplyTypeSelected(value, x, y);
                        }
                    });
                } else {
                    loadLeaveTypes();
                }
            }
        });
    }

    /**
     * 申请类型选择监听
     */
    private void onApplyTypeSelected(Object type, int applyType, int typeIndex) {
        if (PatchProxy.proxy(new Object[]{type, applyType, typeIndex}, this, changeQuickRedirect, false, 9126, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        mApplyType.setText(type.toString());
        typeSelected = true;
        // True only when switching into or out of type 4: 0 to 4 or 4 to 2 wipes times and photos,
        // while 1 to 2 keeps the photos, and the non-4 branch below then rewrites the start
        // anyway.
        boolean isTypeChanged = applyType != this.applyType && (this.applyType == 4 || 4 == applyType);
        if (isTypeChanged) { // 类型切换清空已选时间
            mStartTime.setText(null);
            mEndTime.setText(null);
            //切换类型后清空图片
            imgFirst.setImageDrawable(null);
            imgSecond.setImageDrawable(null);
            imgThird.setImageDrawable(null);
            // These lists exist only after loadData has run.
            imageUris.clear();
            imageUrls.clear();
        }
        // Stored before the isCert lookup below, which reads leaveTypes at the new index.
        this.typeIndex = typeIndex;
        this.applyType = applyType;
        // Plans start loading as soon as type 4 is picked, so they may already be there when a
        // time field is tapped; loaded lists are not fetched again.
        if (applyType == 4) {
            mStartTimeTitle.setText(getResources().getString(2131689637));
            mStartTime.setHint(getResources().getString(2131690874));
            mEndTimeTitle.setText(getResources().getString(2131690646));
            if (!startPlansLoaded) {
                loadStartPlans();
            }
            if (!endPlansLoaded) {
                loadEndPlans();
            }

        } else {
            // The default start is tomorrow with AM_PM set to the first half of the day, shown
            // with the suffix for startTimeType 0, which matches the value set just after.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            tomorrow.set(Calendar.AM_PM, 0);
            String tomorrowStr = formatDateTime(tomorrow);
            mStartTimeTitle.setText(getResources().getString(2131691101));
            mStartTime.setText(tomorrowStr + getResources().getString(2131690544));
            startTimeType = 0;
            startCalendar = tomorrow;
            // With endCalendar null, the end picker opens with the range starting and ending on
            // this new start day.
            endCalendar = null;
            mEndTimeTitle.setText(getResources().getString(2131690095));

            // Only the start parameter is rewritten here, to tomorrow's yyyy-MM-dd; endTimeParam
            // keeps whatever it held.
            startTimeParam.delete(0, startTimeParam.length());
            startTimeParam.append(formatDate(tomorrow));
        }
        //只有需要证明材料的才需要展示图片选择
        if(leaveTypes.get(this.typeIndex).isCert == 0){
            imgLayout.setVisibility(View.GONE);
        }else if(leaveTypes.get(this.typeIndex).isCert == 1){
            imgLayout.setVisibility(View.VISIBLE);
            refreshImages();
        }
        updateSubmitEnabled();
    }

    /**
     * 设置开始时间的事件
     */
    private void setupStartTimeClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9127, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 请假开始时间
        mStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9154, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(AddNewActivity.this.getClass(), "QJSQ_2");
                DeviceUtils.hideKeyboard(AddNewActivity.this);
                // The start picker is refused until a type has been picked, since both the flow
                // and the defaults depend on applyType.
                if (TextUtils.isEmpty(mApplyType.getText().toString())) {
                    DialogUtils.showMessageDialog(getResources().getString(2131690881));
                    return;
                }

                if (applyType == 4) {
                    showStartPlanPicker();
                } else {
                    DatePickerFragmentStart datePickerFragment = addFragment(DatePickerFragmentStart.class, "date_picker_fragment");
                    datePickerFragment.setBoundaryDate(startCalendar);
                    datePickerFragment.setLimitToBoundary(false);
                    datePickerFragment.setListener(new ChangeListener() {
                        @Override
                        public void onChanged(Object value, int x, int y) {
                            if (PatchProxy.proxy(new Object[]{value, x, y}, this, changeQuickRedirect, false, 9155, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A new start wipes the end parameter, text and endCalendar, so the
                            // end must be picked again against the new start, and
                            // updateSubmitEnabled then disables submission.
                            startTimeParam.delete(0, startTimeParam.length());
                            Calendar calendar = (Calendar) value;
                            startCalendar = calendar;
                            startTimeParam.append(formatDate(calendar));
                            startTimeType = x;
                            // Only x values 0 and 1 set a display suffix; any other x leaves the
                            // text as it was, though startTimeType still stores it.
                            if (x == 0) {
                                mStartTime.setText(formatDateTime(calendar) + getResources().getString(2131690544));
                            } else if (x == 1) {
                                mStartTime.setText(formatDateTime(calendar) + getResources().getString(2131689555));
                            }
                            endTimeParam.delete(0, endTimeParam.length());
                            mEndTime.setText("");
                            endCalendar = null;
                            updateSubmitEnabled();
                        }
                    });
                }
            }
        });
    }

    private void showStartPlanPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9128, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The first tap before the plans arrive only starts the load and returns; a later tap
        // opens the picker.
        if (!startPlansLoaded) {
            loadStartPlans();
            return;
        }
        // A loaded, non-empty list opens the picker, an empty one shows a message, and a null list
        // does nothing.
        if (typeSelected && startPlans != null && startPlans.size() > 0) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("piecesInvoiceList", startPlans);
            SingleOffTimeFragment singleTimeFragment = addFragment(SingleOffTimeFragment.class, "addapply_singleofftime_fragment");
            // The start list is opened with type 1, the end list with type 0.
            arguments.putInt("type", 1);
            singleTimeFragment.setArguments(arguments);
            singleTimeFragment.setListener(new ChangeListener() {
                @Override
                public void onChanged(Object value, int x, int y) {
                    if (PatchProxy.proxy(new Object[]{value, x, y}, this, changeQuickRedirect, false, 9156, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startTimeParam.delete(0, startTimeParam.length());
                    // x is the index into startPlans; an applyData that is not a number makes
                    // Long.parseLong throw NumberFormatException.
                    mStartTime.setText(formatYear(Long.parseLong(startPlans.get(x).applyData)) + value.toString());
                    // A plan with shiftId S and applyData D gives the parameter "S,D".
                    startTimeParam.append(startPlans.get(x).shiftId);
                    startTimeParam.append(",");
                    startTimeParam.append(startPlans.get(x).applyData);
                    updateSubmitEnabled();
                }
            });
            return;
        }
        if (typeSelected && startPlans != null && startPlans.size() == 0) {
            DialogUtils.showMessageDialog(getResources().getString(2131690622));
        }
    }

    /**
     * 设置结束时间的事件
     */
    private void setupEndTimeClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9129, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 请假结束时间
        mEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The end picker is refused until a start has been set, with a different message
                // for the plan flow and the date flow.
                if (TextUtils.isEmpty(mStartTime.getText().toString())) {
                    if (applyType == 4) {
                        DialogUtils.showMessageDialog(getResources().getString(2131690880));
                    } else {
                        DialogUtils.showMessageDialog(getResources().getString(2131690882));
                    }

                    // 未请假开始时间
                    return;
                }

                if (applyType == 4) {

                    // As with the start, a tap before the end plans arrive only starts the load.
                    if (!endPlansLoaded) {
                        loadEndPlans();
                        return;
                    }

                    if (endPlans != null && endPlans.size() > 0) {
                        Bundle arguments = new Bundle();
                        arguments.putInt("type", 0);
                        arguments.putSerializable("piecesInvoiceList", endPlans);
                        SingleOffTimeFragment singleTimeFragment = addFragment(SingleOffTimeFragment.class, "addapply_singleofftime_fragment");
                        singleTimeFragment.setArguments(arguments);
                        singleTimeFragment.setListener(new ChangeListener() {
                            @Override
                            public void onChanged(Object value, int x, int y) {
                                if (PatchProxy.proxy(new Object[]{value, x, y}, this, changeQuickRedirect, false, 9158, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                endTimeParam.delete(0, endTimeParam.length());
                                // The last three characters of the picker label are dropped before
                                // display, for example a label of 10 characters shows its first 7;
                                // the label must be at least three characters long.
                                mEndTime.setText(formatYear(Long.parseLong(endPlans.get(x).applyData)) + value.toString().substring(0, value.toString().length() - 3));
                                endTimeParam.append(endPlans.get(x).shiftId);
                                endTimeParam.append(",");
                                endTimeParam.append(endPlans.get(x).applyData);
                                updateSubmitEnabled();
                            }
                        });
                        return;
                    }

                    if (endPlans != null && endPlans.size() == 0) {
                        DialogUtils.showMessageDialog(getResources().getString(2131690623));
                    }

                } else {

                    DatePickerFragmentStop datePickerFragment = addFragment(DatePickerFragmentStop.class, "date_picker_fragment");
                    // With an end already chosen the picker range is start..end; otherwise it is
                    // start..start.
                    if (endCalendar != null) {
                        datePickerFragment.setDateRange(startCalendar, endCalendar);
                    } else {
                        datePickerFragment.setDateRange(startCalendar, startCalendar);
                    }
                    datePickerFragment.setRangeLimited(true);
                    datePickerFragment.setListener(new ChangeListener() {
                        @Override
                        public void onChanged(Object value, int x, int y) {
                            if (PatchProxy.proxy(new Object[]{value, x, y}, this, changeQuickRedirect, false, 9159, new Class[]{Object.class, int.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // An end pick changes only the end fields and leaves the start as it
                            // was.
                            endTimeParam.delete(0, endTimeParam.length());
                            Calendar calendar = (Calendar) value;
                            endCalendar = calendar;
                            endTimeParam.append(formatDate(calendar));
                            endTimeType = x;
                            if (x == 0) {
                                mEndTime.setText(formatDateTime(calendar) + getResources().getString(2131690544));
                            } else if (x == 1) {
                                mEndTime.setText(formatDateTime(calendar) + getResources().getString(2131689555));
                            }
                            updateSubmitEnabled();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9130, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The back button finishes at once, with no confirmation, and the entered data is dropped.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9160, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        setupApplyTypeClick();
        setupStartTimeClick();
        // 请假结束时间
        setupEndTimeClick();

        // 申请理由
        InputFilter[] filters = new InputFilter[1];
        // setFilters replaces the view's whole filter array, so this one filter is the only one
        // left on the reason field.
        filters[0] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this, changeQuickRedirect, false, 9161, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                return filterCauseInput(source, start, end, dest, dstart, dend);
            }
        };
        mApplyCause.setFilters(filters);
        mApplyCause.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 9162, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The counter shows the current length over 500 after every change.
                mRemainingWordNumber.setText(countChars(mApplyCause.getText()) + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9163, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A reason made only of spaces counts as empty, because updateSubmitEnabled trims
                // it.
                updateSubmitEnabled();
            }
        });

        mApplyCause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9164, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The hint is cleared while the field has focus and set again when focus leaves.
                if (hasFocus) {
                    mApplyCause.setHint("");
                } else {
                    mApplyCause.setHint(2131690341);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9165, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(AddNewActivity.this.getClass(), "QJSQ_6");
                // Submission runs only when the confirm dialog returns Boolean true; a cancel or
                // dismiss does nothing.
                DialogUtils.showCancelConfirmDialog(AddNewActivity.this, getText(2131691146), new ConfirmCallback() {
                    @Override
                    public void onResult(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9166, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if ((Boolean) value) {
                            submitApply();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
    }

    private CharSequence filterCauseInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 9131, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // countChars is plain String length, so each of these equals its index, for example
        // inputStart equals start, and afterLength works out to (end - start) + dest length -
        // (dend - dstart).
        int inputStart = start != 0 ? countChars(source.subSequence(0, start)) : 0;
        int inputEnd = end != 0 ? countChars(source.subSequence(0, end)) : 0;
        int destLength = countChars(dest);
        int replaceStart = dstart != 0 ? countChars(dest.subSequence(0, dstart)) : 0;
        int replaceEnd = dend != 0 ? countChars(dest.subSequence(0, dend)) : 0;
        int afterLength = (inputEnd - inputStart + destLength - (replaceEnd - replaceStart));
        // The toast uses dest plus the new input, less any selected range being replaced. The text
        // is still cut below even if no toast is shown.
        if (afterLength > 500) {
            DialogUtils.showToast(MessageFormat.format(getText(2131690207).toString(), 500));
        }

        // Room left once the replaced selection is freed: with 498 characters present, nothing
        // selected and 5 pasted, afterLength is 503 so the toast shows, and remainingLength is 2.
        int remainingLength = 500 - destLength + (replaceEnd - replaceStart);
        if (remainingLength <= 0) {
            // A full field rejects the input entirely by returning an empty string.
            return "";
        }
        if (remainingLength >= (inputEnd - inputStart)) {
            // Returning null lets the input through unchanged, as the InputFilter contract
            // defines.
            return null;
        }
        // 找到不超过剩余长度的最长截取位置
        int endCursor = start + remainingLength / 4;
        while (endCursor <= remainingLength + start) {
            int count = countChars(source.subSequence(start, endCursor));
            if (count <= remainingLength && countChars(source.subSequence(start, endCursor + 1)) > remainingLength) {
                break;
            }
            endCursor++;
        }

        return source.subSequence(start, endCursor);
    }

    private int countChars(CharSequence sequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sequence}, this, changeQuickRedirect, false, 9132, new Class[]{CharSequence.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String originalText = sequence.toString();
        // UTF-16 length, so a character outside the basic plane, such as an emoji, counts as two.
        return originalText.length();
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9133, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Created before anything can add photos or clear the lists on a type switch.
        imageUris = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Types are fetched once here; if this load fails the list stays empty and each tap on the
        // type field retries.
        loadLeaveTypes();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9134, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // Photo slots are numbered 1 to 3 by view id for onPhotoSlotClick.
        switch (v.getId()) {
            case R.id.img_first:
                onPhotoSlotClick(1);
                break;
            case R.id.img_second:
                onPhotoSlotClick(2);
                break;
            case R.id.img_third:
                onPhotoSlotClick(3);
                break;
            default:
                break;
        }
    }

    /**
     * 加载请假类型
     */
    private void loadLeaveTypes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9135, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 获取请假类型
        final LeaveTypeListOperater leaveTypeOperater = new LeaveTypeListOperater(this);
        // resultData is ignored; on success the list object is swapped for the operator's list,
        // and on failure the old list stays.
        leaveTypeOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccessful, Object resultData) {
                if (isSuccessful) {
                    leaveTypes = leaveTypeOperater.leaveTypes;
                }
            }
        });

    }

    private String formatDate(Calendar calendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 9136, new Class[]{Calendar.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Machine format for the request parameters; formatDateTime gives the display form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    private String formatDateTime(Calendar calendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 9137, new Class[]{Calendar.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(calendar.getTime());
    }

    /**
     * 加载开始时间可选的计划
     */
    private void loadStartPlans() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9138, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        final WorkPlanOperater startPlanOperater = new WorkPlanOperater(this);
        // driverId is turned into an int via its string form, so a value outside int range throws
        // NumberFormatException; only the third argument differs from loadEndPlans, 1 here and 0
        // there.
        startPlanOperater.setQueryParams(Integer.parseInt(String.valueOf(Account.get().driverId)),
                1, 1, 1);
        startPlanOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccessful, Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 9148, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccessful) {
                    if (startPlans != null) {
                        startPlans.clear();
                    }
                    startPlans = startPlanOperater.workPlans;

                    startPlansLoaded = true;
                } else {
                    if (startPlans != null) {
                        startPlans.clear();
                    }
                    startPlansLoaded = false;
                }
            }
        });
    }

    /**
     * 加载结束时间可选的计划
     */
    private void loadEndPlans() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9139, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        final WorkPlanOperater endPlanOperater = new WorkPlanOperater(this);
        endPlanOperater.setQueryParams(Integer.parseInt(String.valueOf(Account.get().driverId)),
                1, 0, 1);
        endPlanOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccessful, Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 9149, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccessful) {
                    if (endPlans != null) {
                        endPlans.clear();
                    }
                    endPlans = endPlanOperater.workPlans;

                    endPlansLoaded = true;
                } else {
                    if (endPlans != null) {
                        endPlans.clear();
                    }
                    endPlansLoaded = false;
                }
            }
        });
    }

    /**
     * 点击图片栏事件
     * @param slot 1-3 代表第几张
     */
    private void onPhotoSlotClick(int slot) {
        if (PatchProxy.proxy(new Object[]{new Integer(slot)}, this, changeQuickRedirect, false, 9140, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // currentSlot is the photo count: tapping slot count + 1 opens the chooser, a filled slot
        // asks to delete, and any later slot does nothing; with one photo, slot 2 adds, slot 1
        // deletes and slot 3 is ignored.
        int currentSlot = imageUrls.size();
        if (slot == currentSlot + 1) {
            Intent intent = new Intent(this, PhotoChooserActivity.class);
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(intent, 100);
        } else if (slot < currentSlot + 1) {
            DialogUtils.showCancelConfirmDialog(this, getText(2131689890), new ConfirmCallback() {
                @Override
                public void onResult(Object action) {
                    if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 9150, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ((Boolean) action) {
                        // Removal shifts later photos down; deleting slot 1 of 2 moves the second
                        // photo into slot 1 when refreshImages redraws from the lists.
                        imageUrls.remove(slot - 1);
                        imageUris.remove(slot - 1);
                        refreshImages();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9141, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only request code 100 is handled, and resultCode is not checked; null data or a null URI
        // does nothing.
        switch (requestCode) {
            case 100://选择照片
                if (data != null) {
                    final Uri photoUri = PhotoChooserActivity.getResultUri(this, data);
                    if (photoUri != null) {
                        final ImageUploadOperater imageUploader = new ImageUploadOperater(this);
                        imageUploader.setUploadUri(photoUri, 17);
                        imageUploader.executeRequest(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean isSuccessful, Object resultData) {
                                if (PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 9151, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A photo is stored only after its upload succeeds, so each stored
                                // URI has a server URL; a failed upload leaves the slots as they
                                // were.
                                if (isSuccessful) {
                                    imageUris.add(photoUri);
                                    imageUrls.add(imageUploader.mUrl);
                                    refreshImages();
                                }
                            }
                        }, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将 List 转换成 JSONArray
     */
    private JSONArray toJsonArray(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9142, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray jsonArray = new JSONArray();
        for (String str : list) {
            try {
                // A string that fails to go in is logged through PushLogger and skipped, so the
                // array can be shorter than the list.
                jsonArray.put(str);
            } catch (Exception e) {
                PushLogger.error(e.toString());
            }
        }

        return jsonArray;
    }

    private void updateSubmitEnabled() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9143, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the displayed texts, not the parameters, so any field showing text counts as
        // filled.
        String type = mApplyType.getText().toString();
        String start = mStartTime.getText().toString();
        String end = mEndTime.getText().toString();
        if (!TextUtils.isEmpty(mApplyCause.getText().toString().trim()) && 
                !TextUtils.isEmpty(type) && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    private void submitApply() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9144, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String cause = mApplyCause.getText().toString();
        final CreateLeaveOperater submitOperater = new CreateLeaveOperater(this);
        // Type 4 sends the plan parameters in the last two time positions with empty strings for
        // the dates; other types send the dates and leave the plan positions empty, and both send
        // the time types.
        if (4 == applyType) {
            submitOperater.setCreateParams(leaveTypes.get(typeIndex), "", startTimeType, "", endTimeType,
                    startTimeParam.toString(), endTimeParam.toString(), cause.trim(), toJsonArray(imageUrls));
        } else {
            submitOperater.setCreateParams(leaveTypes.get(typeIndex), startTimeParam.toString(), startTimeType,
                    endTimeParam.toString(), endTimeType, "", "", cause.trim(), toJsonArray(imageUrls));
        }
        submitOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccessful, Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 9152, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure nothing happens and the form stays as it was; on success a non-empty
                // prompt is shown first and its result sets result code 1 before finishing, while
                // no prompt finishes without setting a result.
                if (isSuccessful) {
                    //当从后台接收到的repayCertificatePromptMsg不为空时才需要弹窗
                    if(!TextUtils.isEmpty(submitOperater.repayCertificatePromptMsg)){
                        DialogUtils.showConfirmDialog(AddNewActivity.this, submitOperater.repayCertificatePromptMsg, new ConfirmCallback() {
                            @Override
                            public void onResult(Object r) {
                                if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 9153, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                setResult(1);
                                finish();
                            }

                            @Override
                            public void onDismiss()  {
                            }
                        });
                    }else{
                        finish();
                    }

                }
            }
        });
    }

    private void refreshImages() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9145, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the stored photos plus one blank slot, up to three: with one photo the first slot
        // shows it, the second is blank and visible, and the third is hidden; a count above three
        // matches no branch and changes nothing.
        int imageCount = imageUrls.size();
        if (imageCount == 0) {
            imgFirst.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
            imgFirst.setImageDrawable(null);
        } else if (imageCount == 1) {
            imgFirst.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.GONE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageDrawable(null);
        } else if (imageCount == 2) {
            imgFirst.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageDrawable(null);
        } else if (imageCount == 3) {
            imgFirst.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageURI(imageUris.get(2));
        }
    }
}
