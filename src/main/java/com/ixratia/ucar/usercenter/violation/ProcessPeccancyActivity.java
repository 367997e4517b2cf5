/*
 * Lets the user attach up to three photos and a remark of at most 500 characters, then sends them
 * with the type and id read from the launching intent. parseIntent stores the type and id,
 * initViews wires the listeners and the one-time layout pass, and initData sets the title and tip,
 * creates the two photo lists and draws the empty state. Tapping the next free tile opens
 * PhotoChooserActivity, and onActivityResult uploads the chosen image. On success it appends the
 * Uri and the returned URL to parallel lists, which refreshPhotos renders, while tapping a filled
 * tile removes both entries after confirmation. Submit joins the URLs with commas and, on success,
 * sets result 1 and finishes. Every method first passes its arguments to PatchProxy and returns
 * early when the proxy reports isSupported.
 */
package com.ixratia.ucar.usercenter.violation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BreakRuleHandleRequest;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.FileUploadOperater;

public class ProcessPeccancyActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("tv_tip")
    private TextView tvTip;
    @ViewInject("cv_first")
    private CardView cvFirst;
    @ViewInject("cv_second")
    private CardView cvSecond;
    @ViewInject("cv_third")
    private CardView cvThird;
    @ViewInject(autoInject = false, value = "img_second")
    private ImageView imgSecond;
    @ViewInject(autoInject = false, value = "img_first")
    private ImageView imgFirst;
    @ViewInject(autoInject = false, value = "img_third")
    private ImageView imgThird;
    @ViewInject("et_content")
    private EditText etContent;
    @ViewInject("tv_rest_word")
    private TextView tvRestWord;
    @ViewInject("v_main")
    private View vMain;
    @ViewInject("btn_submit")
    private Button btnSubmit;
    @ViewInject("ll_pics")
    private LinearLayout llPics;
    @ViewInject("rl_remark")
    private View rlRemark;
    /**
     * Read from the "audit_type" extra. Values 1 and 2 choose the title and tip in initData, and
     * the value is sent as a string on submit.
     */
    private int type;
    /**
     * Null when the "violation_id" extra is absent; passed unchanged to setParams.
     */
    private String breakRuleId;
    /**
     * Local Uris used only for display; index i here and in photoUrls always refer to the same
     * photo.
     */
    private List<Uri> photoUris;
    /**
     * Server URLs returned by each upload, joined with commas on submit. Both lists are created in
     * initData, so refreshPhotos and slot clicks need it to have run first.
     */
    private List<String> photoUrls;

    @Override
    public void onCreate(Bundle bundle) {
        // When the proxy reports isSupported, the replacement has handled the call, so
        // super.onCreate and setContentView are skipped too.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11495, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131493029);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11496, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        // Defaults to 1 when the extra is missing, so the first title and tip are shown.
        this.type = intent.getIntExtra("audit_type", 1);
        this.breakRuleId = intent.getStringExtra("violation_id");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Back finishes without calling setResult, so the caller gets the default canceled result
        // rather than 1.
        this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11505, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProcessPeccancyActivity.this.finish();
            }
        });
        // Caps the remark at 500 UTF-16 units, trimming pasted text to fit instead of rejecting it
        // whole.
        InputFilter[] inputFilterArr = {new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.text.InputFilter
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(end), spanned, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 11506, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (proxy.isSupported) {
                    return (CharSequence) proxy.result;
                }
                // Measure the source range [start, end) and the replaced destination range [dstart, dend) as
                // prefix lengths, so the differences below give the inserted and removed counts.
                int startLength = start != 0 ? ProcessPeccancyActivity.this.textLength(charSequence.subSequence(0, start)) : 0;
                // Since textLength is plain String.length, endLength - startLength equals end -
                // start, the count of inserted chars.
                int endLength = end != 0 ? ProcessPeccancyActivity.this.textLength(charSequence.subSequence(0, end)) : 0;
                // Length of the content before this edit is applied.
                int destLength = ProcessPeccancyActivity.this.textLength(spanned);
                int dstartLength = dstart != 0 ? ProcessPeccancyActivity.this.textLength(spanned.subSequence(0, dstart)) : 0;
                int dendLength = dend != 0 ? ProcessPeccancyActivity.this.textLength(spanned.subSequence(0, dend)) : 0;
                // The toast compares inserted text against the current text left once the range
                // being replaced is freed.
                if (endLength - startLength + destLength - (dendLength - dstartLength) > 500) {
                    // The toast only warns; the return below still decides how much of the
                    // insertion is kept.
                    DialogUtils.showToast(ProcessPeccancyActivity.this.getResources().getString(2131690826, 500));
                }
                // Space left once the replaced range is freed. Example: 498 chars present, nothing
                // selected, 5 pasted gives 500 - 498 + 0 = 2.
                int remaining = (500 - destLength) + (dendLength - dstartLength);
                // Example: 500 chars present and nothing selected gives remaining 0, so "" drops
                // the whole insertion.
                if (remaining <= 0) {
                    return "";
                }
                // Returning null tells the EditText to accept the source unchanged, which happens
                // whenever the insertion fits.
                if (remaining >= endLength - startLength) {
                    return null;
                }
                // Find the longest prefix of the inserted text that still fits into the remaining space
                int keepEnd = remaining / 4 + start;
                // Stops at the first end where the prefix fits and one more char would not.
                // Because remaining is below the inserted count, keepEnd + 1 never passes end. With remaining = 2 and
                // start = 0 it steps 0, 1, 2 and keeps two chars.
                while (keepEnd <= remaining + start
                        && (ProcessPeccancyActivity.this.textLength(charSequence.subSequence(start, keepEnd)) > remaining
                        || ProcessPeccancyActivity.this.textLength(charSequence.subSequence(start, keepEnd + 1)) <= remaining)) {
                    keepEnd++;
                }
                // With 498 present and a 5-char paste, this returns the first two chars and the
                // field ends at exactly 500.
                return charSequence.subSequence(start, keepEnd);
            }
        }};
        // setFilters replaces any filter array already on the field, so this filter alone limits
        // the length.
        this.etContent.setFilters(inputFilterArr);
        this.etContent.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 11507, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after the filter has trimmed the edit, so the counter shows the length
                // actually stored.
                ProcessPeccancyActivity.this.tvRestWord.setText(ProcessPeccancyActivity.this.getResources().getString(2131691006, Integer.valueOf(ProcessPeccancyActivity.this.textLength(ProcessPeccancyActivity.this.etContent.getText()))));
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }
        });
        this.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11508, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The hint is cleared while typing and restored when focus leaves; onClick clears
                // focus for taps elsewhere.
                if (hasFocus) {
                    ProcessPeccancyActivity.this.etContent.setHint("");
                } else {
                    ProcessPeccancyActivity.this.etContent.setHint(2131690825);
                }
            }
        });
        // Needs measured sizes, so it waits for the first global layout and then removes itself.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int height = ProcessPeccancyActivity.this.vMain.getHeight();
                int bottom = ProcessPeccancyActivity.this.rlRemark.getBottom();
                int buttonHeight = ProcessPeccancyActivity.this.btnSubmit.getHeight();
                int spacing = ProcessPeccancyActivity.this.getResources().getDimensionPixelSize(2131166502);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ProcessPeccancyActivity.this.btnSubmit.getLayoutParams();
                // The two steps give height - bottom - (buttonHeight + spacing). Example: 1800 -
                // 1200 - (120 + 30) = 450 px of top margin.
                layoutParams.topMargin = height - bottom;
                layoutParams.topMargin -= buttonHeight + spacing;
                ProcessPeccancyActivity.this.btnSubmit.setLayoutParams(layoutParams);
                // Removed before the tile sizing so the relayout caused by the new params does not
                // run this listener again.
                ProcessPeccancyActivity.this.btnSubmit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Three square tiles share the row width minus two gaps. Example: width 990 and
                // spacing 30 gives (990 - 60) / 3 = 310.
                int tileSize = (int) ((ProcessPeccancyActivity.this.llPics.getMeasuredWidth() - (ProcessPeccancyActivity.this.getResources().getDimension(2131166502) * 2.0f)) / 3.0f);
                LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(tileSize, tileSize);
                // Right margin only on the first two tiles, so 3 × 310 + 2 × 30 = 990 fills the
                // row exactly.
                tileParams.setMargins(0, 0, (int) ProcessPeccancyActivity.this.getResources().getDimension(2131166502), 0);
                ProcessPeccancyActivity.this.cvFirst.setLayoutParams(tileParams);
                ProcessPeccancyActivity.this.cvSecond.setLayoutParams(tileParams);
                // Fresh params without a margin, so the last tile ends flush with the row.
                ProcessPeccancyActivity.this.cvThird.setLayoutParams(new LinearLayout.LayoutParams(tileSize, tileSize));
            }
        };
        // Registered on the submit button's observer, which belongs to the same view tree as
        // vMain.
        this.btnSubmit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Any type other than 1 or 2 keeps whatever title and tip the layout defines.
        if (this.type == 1) {
            this.titlebar.setTitle(2131691206);
            this.tvTip.setText(2131691197);
        } else if (this.type == 2) {
            this.titlebar.setTitle(2131691205);
            this.tvTip.setText(2131691196);
        }
        // The counter starts at 0, matching the empty field before any edit fires onTextChanged.
        this.tvRestWord.setText(getResources().getString(2131691006, 0));
        this.photoUris = new ArrayList();
        this.photoUrls = new ArrayList();
        // Draws the empty state, which also leaves submit disabled until a photo is uploaded.
        refreshPhotos();
    }

    private void refreshPhotos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows one tile per photo plus one add tile holding the placeholder image; at three
        // photos no add tile remains. The size stays within 0 to 3 because onPicSlotClick only
        // picks when slot equals size + 1 and the slots go up to 3.
        int size = this.photoUrls.size();
        if (size == 0) {
            this.cvFirst.setVisibility(View.VISIBLE);
            this.cvSecond.setVisibility(View.GONE);
            this.cvThird.setVisibility(View.GONE);
            this.imgFirst.setImageResource(2131231563);
            // Keeping submit disabled without photos means submitPeccancy runs only with at least
            // one URL.
            this.btnSubmit.setEnabled(false);
        } else if (size == 1) {
            this.cvFirst.setVisibility(View.VISIBLE);
            this.cvSecond.setVisibility(View.VISIBLE);
            this.cvThird.setVisibility(View.GONE);
            this.imgFirst.setImageURI(this.photoUris.get(0));
            this.imgSecond.setImageResource(2131231563);
            this.btnSubmit.setEnabled(true);
        } else if (size == 2) {
            this.cvFirst.setVisibility(View.VISIBLE);
            this.cvSecond.setVisibility(View.VISIBLE);
            this.cvThird.setVisibility(View.VISIBLE);
            this.imgFirst.setImageURI(this.photoUris.get(0));
            this.imgSecond.setImageURI(this.photoUris.get(1));
            this.imgThird.setImageResource(2131231563);
            this.btnSubmit.setEnabled(true);
        } else if (size == 3) {
            this.cvFirst.setVisibility(View.VISIBLE);
            this.cvSecond.setVisibility(View.VISIBLE);
            this.cvThird.setVisibility(View.VISIBLE);
            this.imgFirst.setImageURI(this.photoUris.get(0));
            this.imgSecond.setImageURI(this.photoUris.get(1));
            this.imgThird.setImageURI(this.photoUris.get(2));
            this.btnSubmit.setEnabled(true);
        }
    }

    /**
     * Counts UTF-16 units, so a character outside the basic plane counts as two toward the 500
     * limit.
     */
    private int textLength(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 11500, new Class[]{CharSequence.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : charSequence.toString().length();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11501, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(view);
        // Any tap outside the text field drops its focus, which restores the hint through the
        // focus listener.
        if (view != this.etContent) {
            this.etContent.clearFocus();
        }
        // Focus is cleared before the fast-click check, so even an ignored rapid tap still leaves
        // the field.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Tiles map to 1-based slot numbers, which onPicSlotClick compares with the photo count.
        if (id == R.id.cv_first) {
            LogHelper.logClick(getClass(), "WZXX_3");
            onPicSlotClick(1);
        } else if (id == R.id.cv_second) {
            LogHelper.logClick(getClass(), "WZXX_3");
            onPicSlotClick(2);
        } else if (id == R.id.cv_third) {
            LogHelper.logClick(getClass(), "WZXX_3");
            onPicSlotClick(3);
        } else if (id != R.id.btn_submit) {
        } else {
            LogHelper.logClick(getClass(), "WZXX_2");
            submitPeccancy();
        }
    }

    private void submitPeccancy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BreakRuleHandleRequest breakRuleHandleRequest = new BreakRuleHandleRequest(this);
        StringBuffer stringBuffer = new StringBuffer();
        // Example: URLs a and b build "a,b," and the deleteCharAt below trims it to "a,b". This
        // needs a non-empty list, which the disabled button ensures.
        for (int i = 0; i < this.photoUrls.size(); i++) {
            stringBuffer.append(this.photoUrls.get(i)).append(",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        // Arguments go in this order: joined URLs, remark text, type as a string, then the id,
        // which may be null.
        breakRuleHandleRequest.setParams(stringBuffer.toString(), this.etContent.getText().toString(), String.valueOf(this.type), this.breakRuleId);
        breakRuleHandleRequest.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.ixratia.ucar.models.api.BaseOperater.DataCallback
            public void onDataResult(boolean success, Object data) {
                // On failure nothing happens here and the screen stays open with its photos and
                // text.
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11510, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !success) {
                    return;
                }
                // Result code 1 tells the caller the submission succeeded before this screen
                // closes.
                ProcessPeccancyActivity.this.setResult(1);
                ProcessPeccancyActivity.this.finish();
            }
        });
    }

    private void onPicSlotClick(final int slot) {
        if (PatchProxy.proxy(new Object[]{new Integer(slot)}, this, changeQuickRedirect, false, 11503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The slot just past the last photo is the add tile. Example: one photo makes slot 2 open
        // the chooser with request code 100.
        if (slot == this.photoUrls.size() + 1) {
            Intent intent = new Intent(this, PhotoChooserActivity.class);
            startActivityForResult(intent, 100);
        } else if (slot < this.photoUrls.size() + 1) {
            DialogUtils.showCancelConfirmDialog(this, getText(2131689890), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // unnamed.ConfirmCallback
                public void onDismiss() {
                }

                @Override // unnamed.ConfirmCallback
                public void onResult(Object result) {
                    // The result is cast to Boolean, and only true goes on to delete.
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11511, new Class[]{Object.class}, Void.TYPE).isSupported || !((Boolean) result).booleanValue()) {
                        return;
                    }
                    // The same index is removed from both lists to keep them parallel; later
                    // photos shift left one tile.
                    ProcessPeccancyActivity.this.photoUrls.remove(slot - 1);
                    ProcessPeccancyActivity.this.photoUris.remove(slot - 1);
                    ProcessPeccancyActivity.this.refreshPhotos();
                }
            });
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 11504, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only request 100 is handled, and resultCode is not inspected; a null intent or a null
        // Uri ends here without change.
        if (requestCode == 100) {
            if (intent == null) {
                return;
            }
            final Uri uri = PhotoChooserActivity.getResultUri(this, intent);
            if (uri == null) {
                return;
            }
            // Held in a final local so the callback can read the URL the upload stored in mUrl.
            final FileUploadOperater uploadRequest = new FileUploadOperater(this);
            uploadRequest.setUploadUri(uri, 9);
            uploadRequest.executeRequest(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ixratia.ucar.models.api.BaseOperater.DataCallback
                public void onDataResult(boolean success, Object data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11512, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !success) {
                        return;
                    }
                    // Both lists grow only after a successful upload, in order of completion, so a
                    // failed upload leaves the tiles as they were.
                    ProcessPeccancyActivity.this.photoUris.add(uri);
                    ProcessPeccancyActivity.this.photoUrls.add(uploadRequest.mUrl);
                    ProcessPeccancyActivity.this.refreshPhotos();
                }
            }, true);
        }
    }
}
