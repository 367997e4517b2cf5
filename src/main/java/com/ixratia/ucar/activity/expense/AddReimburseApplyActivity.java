/*
 * Lets a user create or edit a reimbursement application made of nine fee fields, a reason and a
 * related order. handleIntent picks one of three modes from the extras: new (no id and no passed
 * detail), edit with a detail passed in, or edit by id with the detail fetched through
 * ReimburseApplyDetailOperater. initListeners, showDetail, onClick and submitApply all branch on
 * that same id/reimburseDetail test. The fee fields share one input filter, which caps them at
 * five integer digits and two decimals, and one watcher that rewrites the total in tvAll. On save,
 * validateAndSubmit checks the form, builds a ReimburseApplyDetail and asks for confirmation, and
 * submitApply then sends it to the create or update operater, finishing with result code 1 on
 * success.
 */
package com.ixratia.ucar.activity.expense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.models.entry.expense.ReimburseApplyDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Locale;

import unnamed.ConfirmCallback;
import unnamed.CreateReimburseApplyOperater;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.ReimburseApplyDetailOperater;
import unnamed.TextFormatUtils;
import unnamed.UpdateReimburseOperater;

public class AddReimburseApplyActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * classes, which each declare their own; whenever such a call reports isSupported, the method
     * returns at once, with the proxied result where one is expected, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("content")
    private RelativeLayout mContentView;
    
    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;
    
    @ViewInject("et_highway")
    private EditText etHightway;
    
    @ViewInject("et_parking")
    private EditText etPark;
    
    @ViewInject("et_airport")
    private EditText etAirport;
    
    @ViewInject("et_clean")
    private EditText etClean;
    
    @ViewInject("et_rehighway")
    private EditText etRehightway;
    
    @ViewInject("et_live")
    private EditText etLive;
    
    @ViewInject("et_other")
    private EditText etOther;
    
    @ViewInject("et_receiveHighwayFee")
    private EditText etReceiveHighwayFee;
    
    @ViewInject("et_receiveParkingFee")
    private EditText etReceiveParkingFee;
    
    @ViewInject("et_reason")
    private EditText etReason;
    
    @ViewInject("tv_type")
    private TextView tvType;
    
    @ViewInject(value = "tv_order", autoInject = false)
    private TextView tvOrder;
    
    @ViewInject("tv_all")
    private TextView tvAll;
    
    @ViewInject("tv_char_num")
    private TextView tvCharNum;
    
    @ViewInject("btn_save")
    private Button btnSave;
    
    @ViewInject("img_arrow")
    private ImageView imgArrow;
    
    @ViewInject("ll_order")
    private View llOrder;
    
    @ViewInject("rl_receiveHighwayFee")
    private View rlReceiveHighwayFee;
    
    @ViewInject("rl_receiveParkingFee")
    private View rlReceiveParkingFee;
    
    @ViewInject("rl_rehighway")
    private View rlRehighway;
    
    @ViewInject("rl_live")
    private View rlLive;
    
    @ViewInject("rl_other")
    private View rlOther;
    
    @ViewInject("rl_parking")
    private View rlParking;
    
    @ViewInject("rl_airport")
    private View rlAirport;
    
    @ViewInject("rl_clean")
    private View rlClean;
    
    @ViewInject("rl_highway")
    private View rlHighway;
    
    /**
     * The application being edited; null in new mode. It is either passed in the intent or filled
     * in by loadDetail, and its presence alone switches initListeners, onClick and submitApply
     * into edit mode.
     */
    private ReimburseApplyDetail reimburseDetail;
    
    /**
     * Order the application belongs to in new mode, taken from the intent or from
     * RelatedOrderListActivity; validateAndSubmit parses its orderId into relateId.
     */
    private OrderInfoEntry relatedOrder;
    
    /**
     * Formats money with exactly two decimals and a '.' separator whatever the device locale. It
     * is created in initListeners, and the fee watcher and handleRelatedOrder both use it.
     */
    DecimalFormat amountFormat;
    
    /**
     * Id of the application to edit, read from the "modified_reimburse" extra with 0 meaning none;
     * a nonzero value means the detail must be loaded from the server.
     */
    private long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3729, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492897);
        // Keeps the soft keyboard hidden when the screen opens and pans the window rather than
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3730, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        relatedOrder = (OrderInfoEntry) intent.getSerializableExtra("related_order");
        // The detail object extra is read only when no id is given, so a nonzero id always leads
        // to a server load even if a detail was also passed.
        id = intent.getLongExtra("modified_reimburse", 0);
        if (id == 0L){
            reimburseDetail = (ReimburseApplyDetail) intent.getSerializableExtra("modified_reimburse_data");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3731, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Only the order and its number are refreshed here; unlike handleRelatedOrder, the
        // other-fee field is left as it is.
        relatedOrder = (OrderInfoEntry) intent.getSerializableExtra("related_order");
        if (relatedOrder != null) {
            tvOrder.setText(relatedOrder.orderNo);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // Shared by all nine fee fields: on any change it re-sums every field, treating an empty
        // one as zero, and shows the total with two decimals. For example "12.5" and "3" with the
        // rest empty gives "15.50".
        TextWatcher watcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3745, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String park = etPark.getText().toString();
                String hightway = etHightway.getText().toString();
                String airport = etAirport.getText().toString();
                String clean = etClean.getText().toString();
                String rehighway = etRehightway.getText().toString();
                String live = etLive.getText().toString();
                String other = etOther.getText().toString();
                String receiveHighwayFee = etReceiveHighwayFee.getText().toString();
                String receiveParkingFee = etReceiveParkingFee.getText().toString();
                // Parsing cannot see a lone "." because the filter below turns it into "0.", so
                // each non-empty field here holds digits with at most one dot.
                double all = 0.0;
                if (!TextUtils.isEmpty(park)){
                    all += Double.parseDouble(park);
                }
                if (!TextUtils.isEmpty(hightway)){
                    all += Double.parseDouble(hightway);
                }
                if (!TextUtils.isEmpty(airport)){
                    all += Double.parseDouble(airport);
                }
                if (!TextUtils.isEmpty(clean)){
                    all += Double.parseDouble(clean);
                }
                if (!TextUtils.isEmpty(rehighway)){
                    all += Double.parseDouble(rehighway);
                }
                if (!TextUtils.isEmpty(live)){
                    all += Double.parseDouble(live);
                }
                if (!TextUtils.isEmpty(other)){
                    all += Double.parseDouble(other);
                }
                if (!TextUtils.isEmpty(receiveHighwayFee)){
                    all += Double.parseDouble(receiveHighwayFee);
                }
                if (!TextUtils.isEmpty(receiveParkingFee)){
                    all += Double.parseDouble(receiveParkingFee);
                }
                // amountFormat comes from initListeners; this line depends on it existing before
                // the first fee text change.
                tvAll.setText(amountFormat.format(all));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // Allows at most five integer digits and two decimal places
        InputFilter filter = new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 3746, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                
                String sourceString = dest.toString();
                // Builds the text the field would hold if the edit were accepted: dest with the
                // range dstart..dend replaced by the whole source.
                String coverString = (dest.subSequence(0, dstart)) + source.toString() + dest.subSequence(dend, sourceString.length());
                int dotIndex;
                if (coverString.contains(".")) {
                    if (".".equals(coverString)) {
                        // A field that would become just "." gets "0." inserted instead, so it
                        // always stays parseable as a number.
                        sourceString = "0.";
                        return sourceString;
                    } else {
                        dotIndex = coverString.indexOf(".");
                        // Counts the characters after the first dot; "1.234" gives 3 and is
                        // rejected by returning "", which drops the edit.
                        int precision = ((coverString.length() - dotIndex) - 1);
                        if (precision > 2) {
                            sourceString = "";
                            return sourceString;
                        } else {
                            // dotIndex now points at the last integer digit, so it equals the
                            // number of integer digits minus one, the same measure the no-dot
                            // branch computes.
                            dotIndex -= 1;
                        }
                    }
                } else {
                    dotIndex = coverString.length() - 1;
                }
                // More than five integer digits is rejected: "123456" gives 5 and is refused,
                // while "12345.67" gives 4 with precision 2 and is kept. Returning null accepts
                // the edit unchanged.
                if (dotIndex > 4) {
                    sourceString = "";
                    return sourceString;
                }
                return null;
            }
        };
        
        etPark.addTextChangedListener(watcher);
        etHightway.addTextChangedListener(watcher);
        etAirport.addTextChangedListener(watcher);
        etClean.addTextChangedListener(watcher);
        etRehightway.addTextChangedListener(watcher);
        etLive.addTextChangedListener(watcher);
        etOther.addTextChangedListener(watcher);
        etReceiveParkingFee.addTextChangedListener(watcher);
        etReceiveHighwayFee.addTextChangedListener(watcher);
        etPark.setFilters(new InputFilter[]{filter});
        etHightway.setFilters(new InputFilter[]{filter});
        etAirport.setFilters(new InputFilter[]{filter});
        etClean.setFilters(new InputFilter[]{filter});
        etRehightway.setFilters(new InputFilter[]{filter});
        etLive.setFilters(new InputFilter[]{filter});
        etOther.setFilters(new InputFilter[]{filter});
        etReceiveHighwayFee.setFilters(new InputFilter[]{filter});
        etReceiveParkingFee.setFilters(new InputFilter[]{filter});

        
        // Caps the reason at 500 units, as measured by getByteLength, so a two-unit character uses
        // up twice the room of a single-byte one.
        InputFilter filter2 = new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 3747, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                int sourceFrontLength = 0;
                int sourceLength = 0;
                int destLength = 0;
                int destSubFrontLength = 0;
                int destSubLength = 0;
                // Each length is measured on a prefix; because getByteLength adds up per
                // character, subtracting two prefixes gives the units of the range between them.
                sourceFrontLength = start == 0 ? 0 : getByteLength(source.subSequence(0, start));
                sourceLength = end == 0 ? 0 : getByteLength(source.subSequence(0, end));
                destLength = getByteLength(dest);
                destSubFrontLength = dstart == 0 ? 0 : getByteLength(dest.subSequence(0, dstart));
                destSubLength = dend == 0 ? 0 : getByteLength(dest.subSequence(0, dend));
                int maxLength = 500;
                // The new total is the current text, minus the units being replaced, plus the
                // units of the inserted range. When it is over the limit, a tip shows the limit,
                // but the input is still cut down below rather than refused outright.
                if ((sourceLength - sourceFrontLength) + destLength - (destSubLength - destSubFrontLength) > maxLength) {
                    DialogUtils.showTip(MessageFormat.format(getText(2131690207).toString(), maxLength));
                } 
                
                // Units left for the insertion once the replaced range is freed. At zero or less
                // nothing is inserted; if the whole insertion fits, null keeps it as typed.
                int allowLength = maxLength - destLength + (destSubLength - destSubFrontLength);
                
                if (allowLength <= 0) {
                    return "";
                }
                if (allowLength >= sourceLength - sourceFrontLength) {
                    return null;
                }

                // Find the longest part of the new text that still fits into the remaining length
                int newEnd;
                // Starts at allowLength/4 characters, which use at most allowLength/2 units and so
                // always fit, and moves forward until the slice fits and one more character would
                // not. For example, with allowLength 5 and source "abcdef" it stops at 5 and keeps
                // "abcde"; with allowLength 3 and two two-unit characters followed by "a" it keeps
                // only the first character.
                for (newEnd = allowLength / 4 + start; newEnd <= allowLength + start
                        && (getByteLength(source.subSequence(start, newEnd)) > allowLength
                        || getByteLength(source.subSequence(start, newEnd + 1)) <= allowLength); newEnd++) {
                }
                return source.subSequence(start, newEnd);
            }
        };
        etReason.setFilters(new InputFilter[]{filter2});
        etReason.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3748, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows how many of the 500 units are left after each change of the reason.
                tvCharNum.setText(MessageFormat.format(getText(2131690952).toString(), (500 - getByteLength(etReason.getText()))));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // Counts characters outside the single-byte range as two
    private int getByteLength(CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3733, new Class[]{CharSequence.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        
        // Each character outside \x00-\xff becomes "xx", so "ab" followed by two CJK characters
        // measures 2 + 2×2 = 6.
        return text.toString().replaceAll("[^\\x00-\\xff]", "xx").length();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        amountFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        // Starts the counter at the full 500, because the reason watcher only fires once the text
        // changes.
        tvCharNum.setText(MessageFormat.format(getText(2131690952).toString(), 500));
        titlebar.requestFocus();
        // New mode: the type line is built from two fixed strings, and when an order came with the
        // intent its number is shown and its otherFee is prefilled, formatted to two decimals.
        if (id == 0 && reimburseDetail == null){
            tvType.setText(getText(2131690720).toString() + " (" + getText(2131691009).toString() + ")");
            if (relatedOrder != null) {
                tvOrder.setText(relatedOrder.orderNo);
                Double other = TextFormatUtils.toDouble(relatedOrder.otherFee);
                etOther.setText(amountFormat.format(other));
            }
        } else {
            // Edit mode: the title changes and the order arrow is hidden, matching onClick, which
            // refuses to open the order picker in this mode.
            titlebar.setTitle(2131690535);
            imgArrow.setVisibility(View.GONE);
            if (reimburseDetail != null){
                showDetail();
            } else {
                // Lets a tap on the failed-load state retry the same request; the first attempt
                // starts right below.
                mContentView.setOnLoadingClickListener(new View.OnClickListener(){
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3749, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loadDetail();
                    }
                    
                });
                loadDetail();
            }
        }
    }

    private void loadDetail(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches the application by the id from the intent. Only a successful call that also
        // returns a non-null detail shows the content; every other outcome shows the failed-load
        // state, from which the listener set in initListeners can retry.
        final ReimburseApplyDetailOperater detailOperater = new ReimburseApplyDetailOperater(this);
        detailOperater.setParams(id);
        detailOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3750, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success){
                    reimburseDetail = detailOperater.getApplyDetail();
                    if (reimburseDetail != null){
                        showDetail();
                        mContentView.showContent();
                    } else {
                        mContentView.showLoadFailed();
                    }
                } else {
                    mContentView.showLoadFailed();
                }
            }
        });
        
    }
    
    private void showDetail(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvType.setText(reimburseDetail.numberTypeDesc + " (" + reimburseDetail.typeDesc + ")");
        // Fees of zero are left as empty fields rather than "0", and the watcher counts an empty
        // field as zero. Each setText here goes through the fee filter and fires the total
        // watcher.
        if (reimburseDetail.parkingFee != 0){
            etPark.setText(reimburseDetail.parkingFee + "");
        }
        if (reimburseDetail.highwayFee != 0){
            etHightway.setText(reimburseDetail.highwayFee + "");
        }
        if (reimburseDetail.airportServiceFee != 0){
            etAirport.setText(reimburseDetail.airportServiceFee + "");
        }
        if (reimburseDetail.cleanFee != 0){
            etClean.setText(reimburseDetail.cleanFee + "");
        }
        if (reimburseDetail.reHighwayFee != 0){
            etRehightway.setText(reimburseDetail.reHighwayFee + "");
        }
        if (reimburseDetail.liveFee != 0){
            etLive.setText(reimburseDetail.liveFee + "");
        }
        if (reimburseDetail.otherFee != 0){
            etOther.setText(reimburseDetail.otherFee + "");
        }
        if (reimburseDetail.receiveHighwayFee != 0){
            etReceiveHighwayFee.setText(reimburseDetail.receiveHighwayFee + "");
        }
        if (reimburseDetail.receiveParkingFee != 0){
            etReceiveParkingFee.setText(reimburseDetail.receiveParkingFee + "");
        }
        // Type 2 and type 1 each show a different set of fee rows. Any other type leaves the rows
        // as the layout defines them: the type-2 set, the fees a new application sends.
        if (reimburseDetail.type == 2) {
            rlReceiveHighwayFee.setVisibility(View.VISIBLE);
            rlReceiveParkingFee.setVisibility(View.VISIBLE);
            rlRehighway.setVisibility(View.VISIBLE);
            rlLive.setVisibility(View.VISIBLE);
            rlOther.setVisibility(View.VISIBLE);
            rlParking.setVisibility(View.GONE);
            rlAirport.setVisibility(View.GONE);
            rlClean.setVisibility(View.GONE);
            rlHighway.setVisibility(View.GONE);
        } else if (reimburseDetail.type == 1){
            rlReceiveHighwayFee.setVisibility(View.GONE);
            rlReceiveParkingFee.setVisibility(View.GONE);
            rlRehighway.setVisibility(View.GONE);
            rlLive.setVisibility(View.GONE);
            rlOther.setVisibility(View.VISIBLE);
            rlParking.setVisibility(View.VISIBLE);
            rlAirport.setVisibility(View.VISIBLE);
            rlClean.setVisibility(View.VISIBLE);
            rlHighway.setVisibility(View.VISIBLE);
        }
        // Set after the fee fields so that the server's applyMoney, shown as a raw double string,
        // overwrites the total the watcher just computed.
        tvAll.setText(reimburseDetail.applyMoney + "");
        tvOrder.setText(reimburseDetail.relateNo + "");
        // Also fires the reason watcher, so the remaining-count label updates to match the loaded
        // reason.
        etReason.setText(reimburseDetail.reason);
    }
    
    private void validateAndSubmit(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tvOrder is filled only from a chosen order or a loaded detail, so an empty label means
        // no order is linked yet.
        if (TextUtils.isEmpty(tvOrder.getText().toString())){
            showError(getString(2131691199));
            return;
        }
        
        etPark.getText().toString();
        etHightway.getText().toString();
        etAirport.getText().toString();
        etClean.getText().toString();
        String rehighway = etRehightway.getText().toString();
        String live = etLive.getText().toString();
        String other = etOther.getText().toString();
        String receiveHighwayFee = etReceiveHighwayFee.getText().toString();
        String receiveParkingFee = etReceiveParkingFee.getText().toString();
        // The total is read back from tvAll rather than recomputed, so in edit mode it is
        // whichever value was written there last, by showDetail or by the watcher.
        double all = TextFormatUtils.toDouble(tvAll.getText().toString());
        // Checks run in this order, each showing its own message and stopping: order present,
        // total above zero, reason not empty, total at most 50000.
        if (all <= 0){
            showError(getString(2131691190));
            return;
        }
        String reason = etReason.getText().toString();
        if (TextUtils.isEmpty(reason)){
            showError(getString(2131691198));
            return;
        }
        
        if (all > 50000) {
            showError(getString(2131691193));
            return;
        }
        
        final ReimburseApplyDetail detail = new ReimburseApplyDetail();
        detail.reason = reason;
        // Only these five fees are set for a new application; the four fees of the type-1 rows are
        // copied further down, and only in edit mode.
        detail.reHighwayFee = TextUtils.isEmpty(rehighway) ? 0 : Double.parseDouble(rehighway);
        detail.liveFee = TextUtils.isEmpty(live) ? 0 : Double.parseDouble(live);
        detail.otherFee = TextUtils.isEmpty(other) ? 0 : Double.parseDouble(other);
        detail.applyMoney = all;
        detail.receiveHighwayFee = TextUtils.isEmpty(receiveHighwayFee) ? 0 : Double.parseDouble(receiveHighwayFee);
        detail.receiveParkingFee = TextUtils.isEmpty(receiveParkingFee) ? 0 : Double.parseDouble(receiveParkingFee);
        if (reimburseDetail == null){

            // New mode takes the link from the chosen order's orderId; edit mode keeps the loaded
            // relateId, type and id so the update targets the same record.
            detail.relateId = Long.parseLong(relatedOrder.orderId);
        } else {
            detail.relateId = reimburseDetail.relateId;
            detail.type = reimburseDetail.type;
            detail.id = reimburseDetail.id;
            detail.highwayFee = TextUtils.isEmpty(etHightway.getText().toString()) ? 0 : Double.parseDouble(etHightway.getText().toString());
            detail.parkingFee = TextUtils.isEmpty(etPark.getText().toString()) ? 0 : Double.parseDouble(etPark.getText().toString());
            detail.airportServiceFee = TextUtils.isEmpty(etAirport.getText().toString()) ? 0 : Double.parseDouble(etAirport.getText().toString());
            detail.cleanFee = TextUtils.isEmpty(etClean.getText().toString()) ? 0 : Double.parseDouble(etClean.getText().toString());
        }
        DialogUtils.showCancelConfirmDialog(this, getString(2131691147), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3751, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Submits only when the dialog reports a Boolean true; any other answer leaves the
                // form open and unchanged.
                if ((Boolean)obj) {
                    submitApply(detail);
                }
            }
        });
        
    }
    
    private void submitApply(ReimburseApplyDetail detail){
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 3738, new Class[]{ReimburseApplyDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same mode test as initListeners: new applications go to the create operater and every
        // edit goes to the update operater.
        if (id == 0 && reimburseDetail == null){
            CreateReimburseApplyOperater createOperater = new CreateReimburseApplyOperater(AddReimburseApplyActivity.this);
            createOperater.setParams(detail);
            createOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3752, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (success) {
                        // On success both branches close with result code 1 rather than RESULT_OK;
                        // a failed call leaves the screen open with the form intact.
                        setResult(1);
                        finish();
                    }
                }
            });
        } else {
            UpdateReimburseOperater updateOperater = new UpdateReimburseOperater(this);
            updateOperater.setDetailParams(detail);
            updateOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3744, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (success){
                        setResult(1);
                        finish();
                    }
                }
            });
            
        }
        
    }
    
    
    private void showError(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3739, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showMessageDialog(msg);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks that FastClickGuard reports as too fast are dropped before any logging or submit.
        if (FastClickGuard.isFastClick()){
            return;
        }
        // This local id holds the clicked view id and hides the field, so the mode test below has
        // to use this.id.
        int id = v.getId();
        if (id == R.id.btn_save) {
            LogHelper.logClick(getClass(), "BXSQ_2");
            validateAndSubmit();
        } else if (id == R.id.ll_order) {
            LogHelper.logClick(getClass(), "BXSQ_4");
            // The order can be picked only in new mode; once an application exists, its related
            // order cannot be changed here.
            if (!(this.id == 0 && reimburseDetail == null)) {
                return;
            }
            // Request code 10111 is the one onActivityResult matches to hand the result to
            // handleRelatedOrder.
            launchForResult(RelatedOrderListActivity.class, 10111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3741, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, a code other than RESULT_OK, or another request code are ignored.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 10111:
                        handleRelatedOrder(data);
                        break;
                }
                break;
            }
        }
    }
    
    
    private void handleRelatedOrder(Intent intent){
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3742, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier choice. When an order is returned, its number is shown and its
        // otherFee overwrites the other-fee field, including anything the user typed there; a null
        // order changes nothing on screen.
        relatedOrder = (OrderInfoEntry) intent.getSerializableExtra("related_order");
        if (relatedOrder != null) {
            tvOrder.setText(relatedOrder.orderNo);
            Double other = TextFormatUtils.toDouble(relatedOrder.otherFee);
            etOther.setText(amountFormat.format(other));
        }
    }
}
