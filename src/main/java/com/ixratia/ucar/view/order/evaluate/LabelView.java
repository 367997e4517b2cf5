/*
 * Shows up to five selectable evaluation labels and a free-text advice box. Each
 * setVisibility(VISIBLE) runs loadLabels. The first time, it fetches labels of evaluateType
 * through MarksDictOperater and shows loading, then content or an error view. After a successful
 * load it only resets. Loaded labels go into an EvaluateLabelSelector (labelModel) holding display
 * and selected lists. updateButtons mirrors that model onto the buttons, and toggleLabel refuses a
 * new selection once three are selected. An InputFilter caps the advice at 50 characters while a
 * watcher shows the count. getRemark and getSelectedLabels expose the result.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.EvaluateLabel;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.loading.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EvaluateLabelSelector;
import unnamed.MarksDictOperater;

public class LabelView extends FrameLayout implements View.OnClickListener {

    /**
     * Read by loadLabels, so set it before the view is made visible.
     */
    private int evaluateType;

    @ViewInject("flow_layout")
    private FlexboxLayout flowLayout;
    @ViewInject("tag1")
    private LabelButton tag1;
    @ViewInject("tag2")
    private LabelButton tag2;
    @ViewInject("tag3")
    private LabelButton tag3;
    @ViewInject("tag4")
    private LabelButton tag4;
    @ViewInject("tag5")
    private LabelButton tag5;
    @ViewInject("et_advice")
    private EditText etAdvice;
    @ViewInject(value = "tv_rest_char", autoInject = false)
    private TextView txtCharNum;
    @ViewInject(value = "tv_update", autoInject = false)
    private TextView tvUpdate;
    @ViewInject(value = "img_update", autoInject = false)
    private ImageView imgUpdate;
    @ViewInject("rl_update_label")
    private View rlUpdateLabel;

    /**
     * Stays null until a load returns a non-empty list. A later empty list keeps the previous
     * model.
     */
    private EvaluateLabelSelector labelModel;
    private List<LabelButton> labelButtons;
    /**
     * Set true only on a successful fetch. Once true, loadLabels skips fetching and only resets.
     */
    private boolean labelsLoaded = false;
    /**
     * Assigned in afterInit. onClick and reset use it, so they need afterInit to have run.
     */
    private InputMethodManager inputMethodManager;


    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493456;
    }

    @Override
    public View getErrorView() {
        // Each call builds a new error view.
        return new LabelErrorView(getContext());
    }

    @Override
    public int getLoadingResId() {
        return 2131493457;
    }

    @Override
    public boolean keepContentOnLoading() {
        return true;
    }

    @Override
    public void initListeners() {
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
        tag5.setOnClickListener(this);
        rlUpdateLabel.setOnClickListener(this);
        // Lengths are measured with countChars, so end0 - start0 equals end - start. The resulting
        // length is the inserted count plus the current length minus the replaced range. A result
        // over 50 shows a toast, then the input is cut to what fits.
        InputFilter[] filters = {
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        int keep = 0;
                        int start0 = start == 0 ? 0 : countChars(source.subSequence(0, start));
                        int end0 = end == 0 ? 0 : countChars(source.subSequence(0, end));
                        int before = countChars(dest);
                        int dstart0 = dstart == 0 ? 0 : countChars(dest.subSequence(0, dstart));
                        int dend0 = dend == 0 ? 0 : countChars(dest.subSequence(0, dend));

                        if (end0 - start0 + before - (dend0 - dstart0) > 50) {
                            DialogUtils.showToast(getResources().getString(2131691187, Integer.toString(50)));
                        }

                        // Room left after the replaced range is removed. With 48 chars present and
                        // 5 typed with no replacement, 5 + 48 - 0 = 53 > 50 gives a toast, and
                        // keep = 50 - 48 + 0 = 2.
                        keep = 50 - before + (dend0 - dstart0);
                        // The text is already full, so returning an empty string drops the whole
                        // insertion.
                        if (keep <= 0) {
                            return "";
                        } else if (keep >= end0 - start0) {
                            return null; // keep original
                        } else {
                            // find the longest prefix of the input that still fits
                            int subEnd = start + keep / 4;
                            // With keep 2 and source "abcde" from 0, subEnd starts at 0 and climbs
                            // until "ab" fits (2) while "abc" does not (3), so "ab" is returned.
                            while (subEnd <= start + keep) {
                                if (countChars(source.subSequence(start, subEnd)) <= keep
                                        && countChars(source.subSequence(start, subEnd + 1)) > keep) {
                                    break;
                                }
                                subEnd++;
                            }
                            return source.subSequence(start, subEnd);
                        }
                    }
                }};
        etAdvice.setFilters(filters);
        // On each change it recounts the whole text, not just the delta, and writes the count into
        // txtCharNum through a format string.
        etAdvice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = countChars(etAdvice.getText());
                txtCharNum.setText(getResources().getString(2131690147, Integer.toString(num)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The hint is cleared while the box has focus and restored when focus leaves.
        etAdvice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAdvice.setHint("");
                } else {
                    etAdvice.setHint(2131690348);
                }
            }
        });
    }

    @Override
    public void afterInit() {
        // The update control stays hidden until showTags sees more than five labels.
        rlUpdateLabel.setVisibility(GONE);
        // List index i matches display index i in updateButtons.
        labelButtons = new ArrayList<>();
        labelButtons.add(tag1);
        labelButtons.add(tag2);
        labelButtons.add(tag3);
        labelButtons.add(tag4);
        labelButtons.add(tag5);
        int num = etAdvice.length();
        txtCharNum.setText(getResources().getString(2131690147, Integer.toString(num)));
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The box starts unfocusable. Only the et_advice branch of onClick turns focus back on.
        etAdvice.setFocusable(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // After a failed load labelsLoaded is false, so this fetches again.
        loadLabels();
    }

    private int countChars(CharSequence s) {
        // Counts UTF-16 code units, so a character outside the Basic Multilingual Plane counts as
        // 2.
        return s.toString().length();
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Loads before the base call on every VISIBLE request, even if the view is already
            // visible.
            loadLabels();
        }
        super.setVisibility(visibility);
    }

    /**
     * 加载标签
     */
    private void loadLabels() {
        if (labelsLoaded) {
            reset();
            showContent();
        } else {
            showLoading();

            final MarksDictOperater marksDictOperater = new MarksDictOperater(getContext());
            marksDictOperater.setMarksType(evaluateType);
            marksDictOperater.setShowLoading(false);
            marksDictOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                    if (isSuccess) {
                        labelsLoaded = true;
                        // Success marks the labels loaded and hands the operator's labels to
                        // setAllLabels. Failure clears the flag so the next refresh retries.
                        setAllLabels(marksDictOperater.getLabels());
                        showContent();
                    } else {
                        labelsLoaded = false;
                        showError();
                    }
                }
            });
        }
    }

    /**
     * Button i shows display label i, so the display list must not be longer than labelButtons.
     * Selection is decided by contains, which depends on EvaluateLabel equality.
     */
    public void updateButtons() {
        if (labelModel == null) {
            return;
        }
        List<EvaluateLabel> displayLabels = labelModel.getDisplayLabels();
        List<EvaluateLabel> selectedLabels = labelModel.getSelectedLabels();
        for (int i = 0; i < displayLabels.size(); ++i) {
            EvaluateLabel label = displayLabels.get(i);
            LabelButton button = labelButtons.get(i);
            button.setEvaluateLabel(label);
            if (selectedLabels.contains(label)) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }

    }

    /**
     * For example, num 3 shows tag1 to tag3 and hides the rest. Above 5, all five show plus the
     * update control. 0 hides the whole flow layout, and a negative num changes nothing. No branch
     * hides rlUpdateLabel again.
     */
    private void showTags(int num) {
        if (num == 0) {
            flowLayout.setVisibility(GONE);
        } else if (num == 1) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(GONE);
            tag3.setVisibility(GONE);
            tag4.setVisibility(GONE);
            tag5.setVisibility(GONE);
            flowLayout.setVisibility(VISIBLE);
        } else if (num == 2) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(VISIBLE);
            tag3.setVisibility(GONE);
            tag4.setVisibility(GONE);
            tag5.setVisibility(GONE);
            flowLayout.setVisibility(VISIBLE);
        } else if (num == 3) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(VISIBLE);
            tag3.setVisibility(VISIBLE);
            tag4.setVisibility(GONE);
            tag5.setVisibility(GONE);
            flowLayout.setVisibility(VISIBLE);
        } else if (num == 4) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(VISIBLE);
            tag3.setVisibility(VISIBLE);
            tag4.setVisibility(VISIBLE);
            tag5.setVisibility(GONE);
            flowLayout.setVisibility(VISIBLE);
        } else if (num == 5) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(VISIBLE);
            tag3.setVisibility(VISIBLE);
            tag4.setVisibility(VISIBLE);
            tag5.setVisibility(VISIBLE);
            flowLayout.setVisibility(VISIBLE);
        } else if (num > 5) {
            tag1.setVisibility(VISIBLE);
            tag2.setVisibility(VISIBLE);
            tag3.setVisibility(VISIBLE);
            tag4.setVisibility(VISIBLE);
            tag5.setVisibility(VISIBLE);
            flowLayout.setVisibility(VISIBLE);
            rlUpdateLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The first switch handles only focus and keyboard: any click other than et_advice makes
        // the box unfocusable and hides the keyboard. The second switch dispatches the action.
        switch (id) {
            case R.id.et_advice:
                etAdvice.setFocusable(true);
                etAdvice.setFocusableInTouchMode(true);
                etAdvice.requestFocus();
                etAdvice.findFocus();
                inputMethodManager.showSoftInput(etAdvice, InputMethodManager.SHOW_FORCED);
                break;
            default:
                etAdvice.setFocusable(false);
                inputMethodManager.hideSoftInputFromWindow(etAdvice.getWindowToken(), 0);
                break;

        }
        switch (id) {
            case R.id.rl_update_label:
                onUpdateClicked();
                break;
            case R.id.tag1:
            case R.id.tag2:
            case R.id.tag3:
            case R.id.tag4:
            case R.id.tag5:
                toggleLabel((LabelButton) v);
                break;
        }
    }

    private void onUpdateClicked() {
        // Re-binds the buttons from the model's current display list.
        updateButtons();
    }

    private void toggleLabel(LabelButton button) {
        // Selecting a fourth label shows a toast and leaves the button unchanged. Otherwise the
        // button look changes first, then the model.
        if (!button.isSelected()) {
            if (labelModel != null && labelModel.getSelectedCount() >= 3) {
                DialogUtils.showToastResource(2131691186);
            } else {
                button.setSelected(true);
                labelModel.selectLabel(button.getEvaluateLabel());
            }
        } else {
            button.setSelected(false);
            labelModel.deselectLabel(button.getEvaluateLabel());
        }
    }

    public List<EvaluateLabel> getSelectedLabels() {
        // Null before labels are loaded.
        return labelModel != null ? labelModel.getSelectedLabels() : null;
    }

    public List<EvaluateLabel> getAllLabels() {
        return labelModel != null ? labelModel.getAllLabels() : null;
    }

    public void setAllLabels(List<EvaluateLabel> labels) {
        // A null or empty list hides the tags and returns, leaving any earlier labelModel in
        // place.
        if (labels == null || labels.isEmpty()) {
            flowLayout.setVisibility(GONE);
            return;
        }
        // A new selector each time, so earlier selections are dropped.
        labelModel = new EvaluateLabelSelector(labels);
        showTags(labels.size());
        updateButtons();
    }

    public String getRemark() {
        return etAdvice.getText().toString();
    }

    public void reset() {
        // Clears the text, hides the keyboard, and empties the list returned by getSelectedLabels.
        // Then it unselects every button. It needs afterInit to have filled labelButtons and
        // inputMethodManager.
        etAdvice.setText("");
        etAdvice.setFocusable(false);
        inputMethodManager.hideSoftInputFromWindow(etAdvice.getWindowToken(), 0);
        List<EvaluateLabel> labels = getSelectedLabels();
        if (labels != null) {
            labels.clear();
        }

        for (int i = 0; i < labelButtons.size(); i++) {
            labelButtons.get(i).setSelected(false);
        }
    }
}
