/*
 * Collects a feedback report made of one category, free text of at most 500 characters and up to
 * three uploaded images, then sends it through FeedbackOperater. Categories arrive asynchronously
 * from FeedbackItemOperater and become LabelButtons in the flexbox. Tapping one sets
 * selectedFeedback, which together with non-empty text enables the submit button. Images are
 * picked through PhotoChooserActivity with request code 100 and uploaded in onActivityResult, then
 * kept in two parallel lists: local URIs for display and returned URLs for submission. Every
 * method first calls PatchProxy.proxy with its own number and, when the result isSupported,
 * returns at once, using the proxy's result where the method returns one.
 */
package com.ixratia.ucar.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Feedback;
import com.ixratia.ucar.personalManager.apply.view.ImageViewUpload;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.evaluate.LabelButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FeedbackItemOperater;
import unnamed.FeedbackOperater;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.FileUploadOperater;

public class FeedbackActivity extends BaseActivity {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class, including
     * those in the anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("ll_advice_type")
    private View llAdviceType;
    @ViewInject("et_advice")
    private EditText etAdvice;
    @ViewInject("txt_char_num")
    private TextView txtCharNum;
    @ViewInject("v_bg")
    private View vBg;
    @ViewInject("img_first")
    private ImageViewUpload imgFirst;
    @ViewInject("img_second")
    private ImageViewUpload imgSecond;
    @ViewInject("img_third")
    private ImageViewUpload imgThird;
    @ViewInject("btn_submit")
    private Button btnSubmit;
    @ViewInject("base_content")
    private View contentView;
    @ViewInject("flex_box_layout")
    FlexboxLayout flexboxLayout;

    /**
     * Local URIs of the uploaded images, index-aligned with imagePaths, so entry i is drawn in
     * slot i + 1.
     */
    private List<Uri> imageUris;
    /**
     * URLs returned by each upload (uploadOperater.mUrl), sent as a JSON array on submit; both
     * lists are appended in onActivityResult and removed from in deleteImage together, so they
     * keep the same size and order.
     */
    private List<String> imagePaths;
    /**
     * Null until a category label is tapped; updateSubmitState treats null as an empty name, which
     * keeps the button disabled.
     */
    private Feedback selectedFeedback;
    /**
     * Set only when loadFeedbackTypes succeeds; entry i matches the LabelButton at child index i.
     */
    private List<Feedback> feedbackTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4115, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492958);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4116, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The title bar's back control closes the screen without saving anything typed or
        // uploaded.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4131, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // Limits the text to 500 characters in total, trimming or rejecting whatever would go past
        // that.
        InputFilter[] filters = {new InputFilter() {

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                CharSequence result;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 4138, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (proxyResult.isSupported) {
                    result = (CharSequence) proxyResult.result;
                } else {
                    // Each count is the length of the prefix up to an index, so endChars -
                    // startChars is the incoming length and dendChars - dstartChars is the length
                    // being replaced; a zero index skips the subSequence call.
                    int startChars = start == 0 ? 0 : countChars(charSequence.subSequence(0, start));
                    int endChars = end == 0 ? 0 : countChars(charSequence.subSequence(0, end));
                    int destChars = countChars(dest);
                    int dstartChars = dstart == 0 ? 0 : countChars(dest.subSequence(0, dstart));
                    int dendChars = dend == 0 ? 0 : countChars(dest.subSequence(0, dend));
                    // Resulting length is incoming plus existing minus replaced; pasting 10
                    // characters into 495 with nothing selected gives 505 > 500, so the toast
                    // appears even though the paste is then trimmed rather than dropped.
                    if (endChars - startChars + destChars - (dendChars - dstartChars) > 500) {
                        DialogUtils.showToast(MessageFormat.format(getText(2131690207).toString(), 500));
                    }

                    // allowChars is how many of the new characters may still go in. For a pure
                    // insertion (dstart == dend), 495 existing characters give 500 - 495 + 0 = 5.
                    int allowChars = 500 - destChars + (dendChars - dstartChars);
                    // No room left: the empty string rejects the whole insertion.
                    if (allowChars <= 0) {
                        result = "";
                    } else if (allowChars >= endChars - startChars) {
                        // Returning null keeps the source unchanged, so input that fits is
                        // accepted as typed.
                        result = null;
                    } else {
                        // Partial fit: adjustEnd starts a quarter of the allowance past start and
                        // steps up until the kept slice holds exactly allowChars characters. Since
                        // countChars is the plain length, allowChars 5 starts it at start + 1 and
                        // stops it at start + 5, keeping the first 5 incoming characters.
                        int adjustEnd = start + (allowChars / 4);
                        while (adjustEnd <= start + allowChars) {
                            // adjustEnd + 1 never passes end in this branch, because allowChars is
                            // smaller than the incoming length.
                            if (countChars(charSequence.subSequence(start, adjustEnd)) > allowChars || countChars(charSequence.subSequence(start, adjustEnd + 1)) <= allowChars)
                                adjustEnd++;
                            else
                                break;
                        }

                        result = charSequence.subSequence(start, adjustEnd);
                    }
                }
                return result;
            }
        }};
        etAdvice.setFilters(filters);
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4139, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Counter shows the field's current length after each change, formatted into a
                // string resource.
                txtCharNum.setText(String.format(getString(2131690209), etAdvice.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4140, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Re-checked after every edit, including edits the filter has trimmed.
                updateSubmitState();
            }
        });
        etAdvice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4141, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The hint is hidden while the field has focus and restored once focus leaves it.
                if (hasFocus) {
                    etAdvice.setHint("");
                } else {
                    etAdvice.setHint(2131690206);
                }
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4142, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // A tap on the content moves focus there, so etAdvice loses focus and its hint
                // comes back; returning false leaves the touch unconsumed for other handlers.
                contentView.requestFocus();
                return false;
            }
        });
        // Each delete listener passes its 1-based slot number, which deleteImage turns into a list
        // index.
        imgFirst.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4143, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                deleteImage(1);
            }
        });
        imgSecond.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4144, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                deleteImage(2);
            }
        });
        imgThird.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                deleteImage(3);
            }
        });
    }

    /**
     * Length is counted in UTF-16 units through String.length, so a character outside the basic
     * plane counts as two toward the 500 limit.
     */
    private int countChars(CharSequence seq) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{seq}, this, changeQuickRedirect, false, 4117, new Class[]{CharSequence.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return seq.toString().length();
    }

    @Override
    public void initListeners() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the starting length before any edit has fired the text watcher.
        txtCharNum.setText(String.format(getString(2131690209), etAdvice.length()));
        // Starts the asynchronous load; the labels appear later in its callback.
        loadFeedbackTypes();
        // Both lists are created before refreshImageViews, which reads their size, and before any
        // delete, pick or upload callback touches them.
        imageUris = new ArrayList<>();
        imagePaths = new ArrayList<>();
        refreshImageViews();

    }

    private void updateSubmitState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4119, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A selected type with an empty name counts the same as no selection.
        String type = selectedFeedback != null ? selectedFeedback.name : "";
        String advice = etAdvice.getText().toString();
        // Only raw emptiness is checked, so whitespace-only text enables the button;
        // submitFeedback catches that case with a trimmed check.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(advice)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4120, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap is dropped whenever FastClickGuard.isFastClick() reports true, before any id is
        // looked at.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // The first three ids open image slots 1 to 3, the fourth logs the click and submits, and
        // any other id does nothing.
        switch (v.getId()) {
            case 2131297007:
                pickImage(1);
                break;
            case 2131297021:
                pickImage(2);
                break;
            case 2131297028:
                pickImage(3);
                break;
            case 2131296485:
                LogHelper.logClick(getClass(), "YJFK_1");
                submitFeedback();
                break;
        }

    }

    private void loadFeedbackTypes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4121, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Held final so the callback can read the parsed list from the same instance that ran the
        // request.
        final FeedbackItemOperater feedbackItemOperater = new FeedbackItemOperater(this);
        feedbackItemOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 4146, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure no labels are added and selectedFeedback stays null, so submit stays
                // disabled.
                if (!success) {
                    return;
                }
                feedbackTypes = feedbackItemOperater.getFeedbackList();
                showFeedbackTypes();
            }
        });
    }

    private void deleteImage(final int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Asks for confirmation first; nothing is removed unless the dialog result is true.
        DialogUtils.showCancelConfirmDialog(this, getText(2131689890), new ConfirmCallback() {
            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4132, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!((boolean) result)) {
                    return;
                }
                // Slot 2 removes index 1 from both lists; later images shift down one slot, and
                // the refresh redraws them there.
                imagePaths.remove(pos - 1);
                imageUris.remove(pos - 1);
                refreshImageViews();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void pickImage(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first empty slot opens the chooser: with two images only pos 3 does, and
        // tapping a filled slot does nothing.
        if (pos == imagePaths.size() + 1) {
            Intent intent = new Intent(this, PhotoChooserActivity.class);
            // Request code 100 is matched in onActivityResult to start the upload.
            startActivityForResult(intent, 100);
        }
    }

    private void refreshImageViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4124, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Filled slots plus one blank slot after them are shown, up to three; one image shows it
        // in slot 1, a blank slot 2 and hides slot 3. With three images no blank slot remains, so
        // no more can be added.
        int imageCount = imagePaths.size();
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


    private void showFeedbackTypes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4125, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Buttons are added in list order, so child index i, view id i and feedbackTypes index i
        // all refer to the same category.
        for (int i = 0; i < feedbackTypes.size(); i++) {
            final LabelButton labelButton = new LabelButton(this);
            labelButton.setSelected(false);
            labelButton.setId(i);
            labelButton.setColors(2131230962, getResources().getColor(2131099830));
            labelButton.setHeight(getResources().getDimensionPixelOffset(2131166968));
            labelButton.setMinimumWidth(getResources().getDimensionPixelOffset(2131166279));
            labelButton.setText(feedbackTypes.get(i).name);
            final int position = i;
            labelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4133, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The highlight moves first, then the selection is stored, then the submit
                    // button is re-checked against it.
                    selectFeedbackType(position);
                    selectedFeedback = feedbackTypes.get(position);
                    updateSubmitState();
                }
            });
            flexboxLayout.addView(labelButton);
        }
    }

    private void selectFeedbackType(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4126, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children are matched to pos by index and each one is cast to LabelButton, so the flexbox
        // must hold only these buttons, in list order.
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            LabelButton btn = (LabelButton) flexboxLayout.getChildAt(i);
            if (i == pos) {
                btn.setSelected(true);
            } else {
                btn.setSelected(false);
            }
        }
    }

    private void submitFeedback() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4127, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String advice = etAdvice.getText().toString();
        // Whitespace-only text shows a dialog and sends nothing; its callback clears the field
        // whatever the result.
        if (TextUtils.isEmpty(advice.trim())) {
            DialogUtils.showConfirmDialog((BaseActivity) this, (CharSequence) getString(2131690205), new ConfirmCallback() {
                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4134, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    etAdvice.setText("");
                }

                @Override
                public void onDismiss() {

                }
            });
            return;
        }
        FeedbackOperater operater = new FeedbackOperater(this);
        // Sends the selected type's code, the trimmed text and the uploaded URLs in slot order.
        operater.submitFeedback(selectedFeedback.code, advice.trim(), toJsonArray(imagePaths));
        operater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object resultData) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 4135, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the screen stays open with everything the user entered.
                if (!success) {
                    return;
                }
                DialogUtils.showConfirmDialog(FeedbackActivity.this, getText(2131690204), new ConfirmCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4136, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The screen closes only when the success dialog returns true.
                        if (!((boolean) result)) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });

    }

    private JSONArray toJsonArray(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4128, new Class[]{List.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }

        // One string per entry in list order; an entry whose put throws is logged and left out
        // while the rest still go in, and an empty list gives an empty array.
        JSONArray array = new JSONArray();
        for (String str : list) {
            try {
                array.put(str);
            } catch (Exception e) {
                FileLogger.error("DCar", e.toString());
            }
        }

        return array;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4129, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // No keys are handled here; every key event goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4130, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whether an upload starts depends only on a non-null Intent and a non-null URI from
        // PhotoChooserActivity.getResultUri.
        switch (requestCode) {
            case 100: {
                if (data != null) {
                    final Uri imageUri = PhotoChooserActivity.getResultUri(this, data);

                    if (imageUri != null) {
                        // Held final so the callback can read the URL this upload stored in mUrl.
                        final FileUploadOperater uploadOperater = new FileUploadOperater(FeedbackActivity.this);
                        uploadOperater.setUploadUri(imageUri, 16);
                        uploadOperater.executeRequest(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean success, Object resultData) {
                                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 4137, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!success) {
                                    return;
                                }
                                // Both lists grow together only after a successful upload, so a
                                // failed upload adds no slot and leaves the blank slot in place.
                                imageUris.add(imageUri);
                                imagePaths.add(uploadOperater.mUrl);
                                refreshImageViews();
                            }
                        }, true);
                    }
                }
                break;
            }
        }
        // The superclass receives every result, including request codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
