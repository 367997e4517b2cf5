/*
 * Shows a dialog where the driver picks a reason and types an optional note to ask for an order to
 * be reassigned, then submits that request. On load it fetches the reasons for the order, fills a
 * radio group with one button per reason, prefills the note from the server, and re-checks a
 * reason saved earlier for the same order. On submit it sends the checked reason and the note,
 * then branches on the business result: a confirm fragment, a move to ChangingActivity, or a
 * dialog. The note field is shared by the text watcher, the input filters, the word counter and
 * both network callbacks.
 */
package com.ixratia.ucar.fragment.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.change.ChangingActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ReasonItem;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;
import unnamed.LocalConfigStore;
import unnamed.PrefsUtil;
import unnamed.TextFormatUtils;
import unnamed.H5UrlProvider;
import unnamed.ConfirmCallback;
import unnamed.ChangeOrderOperater;
import unnamed.ChangeReasonOperater;

/**
 * Reassignment-request dialog; orderId comes from the arguments in initData and is used by every
 * request and by the reason restore.
 */
public class ChangeOrderFragment extends BaseDialogFragment {

    @ViewInject("et_leave_word")
    private EditText tvReason;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @ViewInject("tv_leave_word_number")
    private TextView tvLeaveWordNumber;

    @ViewInject("tv_hint_content")
    private TextView tvHintContent;

    @ViewInject("rgreason")
    private RadioGroup rgReason;

    @ViewInject("btn_submit")
    private Button btnSubmit;

    /**
     * Starts empty rather than null so the equals call in restoreSavedReason cannot throw before
     * initData runs.
     */
    private String orderId = "";

    @Override
    public int getContentResId() {
        return R.layout.fragment_change_order;
    }

    @Override
    public void initData() {
        super.initData();

        orderId = getStringArgument("orderId");
    }

    @Override
    public void initListeners() {
        super.initListeners();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                // The keyboard is hidden before finish so it does not stay on screen after the
                // dialog closes.
                hideKeyboard(tvReason);

                finish();
                // Here the dialog finishes first and then broadcasts, while the back key does it
                // the other way round.
                closeChanging();

            }
        });

        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 防止点击穿透
            }
        });

        tvReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole text, so the counter shows the remaining characters out of
                // maxLength.
                updateWordCount(s.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateWordCount(s.toString().length());
                // Once the note is cleared, the hint goes back from the "default reason" text set
                // in requestChangeReasons to the normal prompt.
                if (tvReason.getText().length() == 0) {
                    tvHintContent.setText(getString(R.string.change_reason_hint));
                }
            }
        });
        // Filters run in array order; the two pattern filters reject a whole inserted chunk if any
        // character in it matches, and the length filter keeps the text at 30 characters, which
        // matches maxLength.
        tvReason.setFilters(new InputFilter[]{emojiFilter, illegalCharFilter, new InputFilter.LengthFilter(30)});

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                hideKeyboard(tvReason);

                submitChange();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        // Shows the full allowance, for example 30 of 30, before any text or server prefill
        // arrives.
        updateWordCount(0);

        requestChangeReasons();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeChanging();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeChanging() {
        // Sends an in-app local broadcast with this action, so any receiver registered for it can
        // react when this dialog is left.
        Intent data = new Intent("com.ixratia.ucar.driver.CLOSE_CHANGING");
        DriverApp.getInstance2().sendLocalBroadcast(data);

    }

    private void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the reasons for orderId. When the request succeeds, it caches the raw response,
     * prefills the note, rebuilds the radio group and then re-checks a saved reason. A failed
     * request changes nothing on screen.
     */
    private void requestChangeReasons() {
        ChangeReasonOperater reasonOperater = new ChangeReasonOperater(getActivity());
        reasonOperater.setParam(this.orderId);
        reasonOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    //保存改派Reason json 缓存
                    String changeReasonJson = reasonOperater.getResponseJson();
                    if (!TextUtils.isEmpty(changeReasonJson)) {
                        // The cache is written before the activity check, so the response is
                        // stored even if the dialog has already gone away.
                        PrefsUtil.putString("key_change_reason", changeReasonJson);
                    }

                    if (getActivity() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(reasonOperater.driverRedispatchMessage)) {
                        // A non-empty server message replaces the user's note and changes the
                        // hint; the text watcher then updates the counter for it.
                        tvHintContent.setText(getString(R.string.change_reason_default));
                        tvReason.setText(reasonOperater.driverRedispatchMessage);
                    }

                    fillReasonList(reasonOperater.getReasons());

                    // Must run after fillReasonList, because it looks up the new radio buttons by
                    // their tags.
                    restoreSavedReason();
                }
            }
        });

    }

    /**
     * Rebuilds the radio group with one button per ReasonItem, in list order. A null list leaves
     * the existing buttons in place.
     */
    private void fillReasonList(ArrayList<ReasonItem> reasons) {
        if (reasons == null) {
            return;
        }

        rgReason.removeAllViews();

        ViewGroup reasonGrop;
        RadioButton reason;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Ids are assigned in sequence from this value, for example three reasons get 0x6e, 0x6f
        // and 0x70; distinct ids let the RadioGroup keep one button checked and report it through
        // getCheckedRadioButtonId.
        int index = 0x6e;
        for (ReasonItem item : reasons) {
            reasonGrop = (ViewGroup) inflater.inflate(R.layout.view_change_reason, null);
            reason = (RadioButton) reasonGrop.findViewById(R.id.rbreason);
            // Detaches the inflated RadioButton from its layout parent, because a view that
            // already has a parent cannot be added to rgReason.
            reasonGrop.removeAllViews();
            reason.setText(item.reasonText);
            // The tag carries the ReasonItem, which restoreSavedReason and submitChange read back.
            reason.setTag(item);
            reason.setId(index++);
            rgReason.addView(reason);
        }
    }

    /**
     * Reads the saved reassignment JSON for orderId and checks the first button whose reason text
     * equals the saved reasonText. It does this only when the JSON's orderId equals this order.
     * Parse failures are logged and leave every button unchecked.
     */
    private void restoreSavedReason() {
        String savedChangeJson = LocalConfigStore.getChangeJson(orderId);
        ReasonItem reasonItem;
        if (!TextUtils.isEmpty(savedChangeJson)) {
            try {
                JSONObject jsonObject = new JSONObject(savedChangeJson);

                reasonItem = new ReasonItem();
                reasonItem.reasonType = jsonObject.optInt("reasonType");
                reasonItem.reasonText = jsonObject.optString("reasonText");
                String changeOrderId = jsonObject.optString("orderId");
                if (this.orderId.equals(changeOrderId)) {
                    for (int index = 0; index < rgReason.getChildCount(); index++) {
                        RadioButton child = (RadioButton) rgReason.getChildAt(index);
                        ReasonItem target = (ReasonItem) child.getTag();
                        if (target != null && reasonItem.reasonText.equals(target.reasonText)) {
                            child.setChecked(true);
                            break;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
        }
    }

    /**
     * Must equal the length limit given to the LengthFilter in initListeners, or the counter and
     * the real limit will disagree.
     */
    private final int maxLength = 30;

    @SuppressLint("StringFormatMatches")
    private void updateWordCount(int length) {
        // Formats the remaining and total counts, for example 12 typed characters give 18 and 30.
        tvLeaveWordNumber.setText(getString(R.string.change_words_tip, maxLength - length, maxLength));
    }

    private Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]" + "|[\uD83D\uDC00-\uD83D\uDFFF]" + "|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    private Pattern illegalCharPattern = Pattern.compile("[<>【】'\\\"]");

    InputFilter illegalCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Same drop-or-keep rule as emojiFilter, applied to the characters in
            // illegalCharPattern.
            Matcher emojiMatcher = illegalCharPattern.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Submits the checked reason and the note for orderId. A success flag of false does nothing
     * here.
     */
    private void submitChange() {
        if (getActivity() == null) {
            return;
        }

        // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no view,
        // and the toast is shown.
        RadioButton reason = (RadioButton) rgReason.findViewById(rgReason.getCheckedRadioButtonId());
        if (reason == null) {
            DialogUtils.showToast("请选择改派原因");
            return;
        }

        final ReasonItem selectedReason = (ReasonItem) reason.getTag();
        if (selectedReason == null) {
            DialogUtils.showToast("请选择改派原因");
            return;
        }

        final ChangeOrderOperater changeOperater = new ChangeOrderOperater(getActivity());
        // The first argument is passed as 0; the note is sent as typed, after the input filters.
        changeOperater.submitChangeOrder(0, selectedReason, orderId, tvReason.getText().toString());
        changeOperater.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    if (changeOperater.isBusiError()) {
                        // On a business error, a confirm fragment takes over with the order,
                        // reason, message and note, and this dialog closes only when that fragment
                        // reports it has closed.
                        ChangConfirmFragment fragment = ((BaseActivity) getActivity()).addFragment(ChangConfirmFragment.class, "order_change_confirm");
                        Bundle params = new Bundle();
                        params.putString("order_id", ChangeOrderFragment.this.orderId);
                        params.putSerializable("reason_item", selectedReason);
                        params.putString("busi_msg", changeOperater.busiMsg);
                        params.putString("driverRedispatchMessage", tvReason.getText().toString());
                        fragment.setArguments(params);
                        fragment.setCloseListener(new ChangConfirmFragment.CloseListener() {

                            @Override
                            public void onClose() {
                                ChangeOrderFragment.this.finish();
                            }
                        });

                    } else {
                        // A busiOk result announces success in text and speech, opens
                        // ChangingActivity for this order as single-top, and closes this dialog.
                        if (changeOperater.isBusiOk()) {
                            navigateToPage("改派提交成功");
                            VoiceManager.getInstance().queueSpeech("改派提交成功");

                            Intent intent = new Intent(getActivity(), ChangingActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                            ChangeOrderFragment.this.finish();
                        } else if (changeOperater.isBusiRejected()) {
                            // On rejection, if a work order can be raised, a two-button dialog is
                            // shown instead of a plain notice.
                            if (changeOperater.isShowWorkOrder()) {
                                DialogUtils.showConfirmDialogWithButtons(
                                        (BaseActivity) ActivityStack.getInstance().getTopActivity(),
                                        TextFormatUtils.formatHtmlText(changeOperater.busiMsg),
                                        "人工改派",
                                        "取消",
                                        new ConfirmCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                // Only a Boolean true result, the "人工改派" choice,
                                                // opens the web page; cancel or dismiss leaves this
                                                // dialog open.
                                                if (result instanceof Boolean && ((boolean) result)) {
                                                    Intent intent = new Intent(getActivity(), DriverBridgeWebViewActivity.class);
                                                    // The situation sent to the page falls back to
                                                    // busiMsg when decideSituation is empty.
                                                    String decideSituation = TextUtils.isEmpty(changeOperater.decideSituation) ? changeOperater.busiMsg : changeOperater.decideSituation;
                                                    intent.putExtra("web_url", H5UrlProvider.getOrderDispatchResultUrl(orderId, decideSituation));
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {

                                            }
                                        }
                                );
                            } else {
                                DialogUtils.showConfirmDialog(
                                        (BaseActivity) ActivityStack.getInstance().getTopActivity(),
                                        TextFormatUtils.formatHtmlText(changeOperater.busiMsg),
                                        new ConfirmCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                // Any result of the plain notice closes this dialog.
                                                finish();
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        }
                                );
                            }
                        }
                    }
                }
            }
        });

    }


}
