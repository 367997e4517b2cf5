/*
 * A form view that collects a mileage reading, a fuel level and three photos, and enables the
 * bottom submit button only once all five are filled. Tapping a photo slot opens a camera chooser
 * through the host activity, which must pass the result back into handleImageResult. That method
 * uploads the picture and keeps the returned URL when the upload succeeds. The oil value arrives
 * through an OilChooseFragment callback and the mileage through the keyboard field, and both
 * re-check the button with updateSubmitState. getEntry copies the values and URLs into the entry
 * passed to setEntry, and saveState/restoreState carry them through a Bundle.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.CameraChooseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.view.ImageViewUpload;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleActivity;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleCommitActivity;
import com.ixratia.ucar.todotask.repair.vehicle.OilChooseFragment;
import com.ixratia.ucar.widget.KeyboardEditText;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.FileUploadOperater;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;

public class VehicleCommitView extends LoadingRelativeLayout {

    @ViewInject("image_exchange")
    private ImageViewUpload mPhotoExchange;

    @ViewInject("image_miles")
    private ImageViewUpload mPhotoMiles;

    @ViewInject("image_oil")
    private ImageViewUpload mPhotoOil;

    @ViewInject("et_miles")
    private KeyboardEditText mMiles;

    @ViewInject("oilLayout")
    private RelativeLayout mOilLayout;

    @ViewInject("tv_oil")
    private TextView mOil;

    @ViewInject("tips")
    private TextView mTips;

    @ViewInject("bottomView")
    private VehicleBottomView mBottomView;

    @ViewInject("keyboard_layout_rl")
    private RelativeLayout keyboardLayout;

    /**
     * Server URLs, set only after a successful upload; updateSubmitState counts a null or empty
     * value as a missing photo.
     */
    private String exchangeUrl;
    private String milesUrl;
    private String oilUrl;

    /**
     * Local image Uris used to redraw the photos after restoreState. Each is set as soon as a
     * photo is picked, before its upload ends, so a Uri can exist without a matching URL.
     */
    private Uri exchangeImageUri;
    private Uri milesImageUri;
    private Uri oilImageUri;

    /**
     * Kept apart from the base class's mContext; dispatchTouchEvent casts this one to Activity, so
     * the view must live in an Activity.
     */
    private Context context;

    public VehicleCommitView(Context context) {
        super(context);
        this.context = context;
    }

    public VehicleCommitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VehicleCommitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Replaced on every tap of the oil row and handed to the newly added OilChooseFragment.
     */
    private OilChooseFragment.OnOilChosenListener oilChooserListener;

    private VehicleView.BottomEntry entry;

    /**
     * The entry goes straight to mBottomView, so the injected child views must already exist when
     * this is called.
     */
    public void setEntry(VehicleView.BottomEntry entry) {
        this.entry = entry;

        mBottomView.setDataSource(entry);
    }

    public KeyboardEditText getEditText() {
        return mMiles;
    }

    /**
     * Writes the form into the stored entry and returns that same object, or null if setEntry was
     * never called. Mileage is parsed as a double and oil as an integer. If a parse fails, for
     * example on an empty mileage field, the exception is only printed: that field keeps its old
     * value, and a mileage failure skips the oil parse as well. The URLs below are copied either
     * way.
     */
    public VehicleView.BottomEntry getEntry() {
        if (entry != null) {
            try {
                entry.odometerKm = Double.valueOf(mMiles.getText().toString());
                entry.tankOddRate = Integer.valueOf(mOil.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            entry.recordListUrl = exchangeUrl;
            entry.odometerKmUrl = milesUrl;
            entry.oidMeterUrl = oilUrl;
        }
        return entry;
    }

    /**
     * Keys must match those read in restoreState; null URLs and Uris are stored as null.
     */
    public void saveState(Bundle outState) {
        outState.putString("miles", mMiles.getText().toString());
        outState.putString("oil", mOil.getText().toString());
        outState.putString("exchange_url", exchangeUrl);
        outState.putString("miles_url", milesUrl);
        outState.putString("oil_url", oilUrl);
        outState.putParcelable("exchange_imageuri", exchangeImageUri);
        outState.putParcelable("miles_imageuri", milesImageUri);
        outState.putParcelable("oil_imageuri", oilImageUri);
    }

    /**
     * Text is set only when the saved value is non-empty, so an empty value keeps the field's
     * current content and hint. Photos are redrawn from the local Uris, not from the URLs.
     */
    public void restoreState(Bundle state) {
        String milesContent = state.getString("miles");
        String oilContent = state.getString("oil");
        exchangeUrl = state.getString("exchange_url");
        milesUrl = state.getString("miles_url");
        oilUrl = state.getString("oil_url");
        exchangeImageUri = state.getParcelable("exchange_imageuri");
        milesImageUri = state.getParcelable("miles_imageuri");
        oilImageUri = state.getParcelable("oil_imageuri");

        if (!TextUtils.isEmpty(milesContent))
            mMiles.setText(milesContent);
        if (!TextUtils.isEmpty(oilContent))
            mOil.setText(oilContent);
        if (exchangeImageUri != null) {
            mPhotoExchange.setImageURI(exchangeImageUri);
        }
        if (milesImageUri != null) {
            mPhotoMiles.setImageURI(milesImageUri);
        }
        if (oilImageUri != null) {
            mPhotoOil.setImageURI(oilImageUri);
        }
        FileLogger.debug("VehicleCommitView", "mMilesContent :" + milesContent + ", mOilContent" + oilContent + ", mExchangeUrl :" + exchangeUrl + ", mExchangeUri:" + exchangeImageUri);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vehicle_commit_layout;
    }

    /**
     * Hides the custom keyboard when the user touches outside of it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked. The custom keyboard is hidden when the activity has a
        // focused view with a window token, the keyboard layout is visible, and KeyboardUtil
        // reports the touch as outside. The event is always passed on afterwards, so the touch
        // still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (((Activity) this.context).getCurrentFocus() != null
                    && ((Activity) this.context).getCurrentFocus().getWindowToken() != null) {
                if (keyboardLayout.getVisibility() == View.VISIBLE) {
                    if (KeyboardUtil.getInstance(getContext()).isTouchOutside(
                            ((Activity) this.context).getCurrentFocus(), ev, keyboardLayout)) {
                        KeyboardUtil.getInstance(getContext())
                                .hide();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * TextWatchers are added, not replaced, so each call attaches another pair to mMiles; the
     * click listeners, by contrast, are overwritten.
     */
    @Override
    public void onDataChanged() {
        super.onDataChanged();

        mMiles.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the mileage field re-evaluates whether submit may be enabled.
                updateSubmitState();
            }
        });

        mOilLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickGuard reports as too quick are dropped before any fragment or
                // activity is launched.
                if (FastClickGuard.isFastClick()) return;

                // The keyboard is hidden before the chooser fragment is added.
                NotificationListenerUtils.hideKeyboard(mContext);
                oilChooserListener = new OilChooseFragment.OnOilChosenListener() {
                    @Override
                    public void onOilChosen(String oil) {
                        // The chosen string becomes the field text, which getEntry later parses as
                        // an integer.
                        mOil.setText(oil);
                        updateSubmitState();
                    }
                };
                ((BaseActivity) mContext).addFragment(OilChooseFragment.class, "oil_choose").setOilListener(oilChooserListener);
            }
        });

        mPhotoExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;

                LogHelper.logClick(mContext.getClass(), "SCTP_1");
                // The request code tells handleImageResult which slot a returned photo belongs to;
                // the host activity must forward the result.
                Intent intent = new Intent(mContext, CameraChooseActivity.class);
                ((BaseVehicleCommitActivity) mContext).startActivityForResult(intent, REQUEST_IMAGE_EXCHANGE);
            }
        });

        mPhotoMiles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;
                LogHelper.logClick(mContext.getClass(), "SCTP_2");
                Intent intent = new Intent(mContext, CameraChooseActivity.class);
                ((BaseVehicleCommitActivity) mContext).startActivityForResult(intent, REQUEST_IMAGE_MILES);
            }
        });

        mPhotoOil.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) return;

                LogHelper.logClick(mContext.getClass(), "SCTP_3");
                Intent intent = new Intent(mContext, CameraChooseActivity.class);
                ((BaseVehicleCommitActivity) mContext).startActivityForResult(intent, REQUEST_IMAGE_OIL);
            }
        });


        // Empty input shows the hint in a larger size; typed text uses the normal input size.
        mMiles.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // milesHintMode keeps the size from being reset on every keystroke: the normal
                // size is applied only on the first character after the field was empty. For
                // example, typing "1" then "2" changes the size once, and deleting both restores
                // the large size.
                if (s.length() == 0) {
                    milesHintMode = true;
                    mMiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.big_size));
                } else {
                    if (milesHintMode) {
                        milesHintMode = false;
                        mMiles.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.normal_input_size));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Distinct codes mapping camera results to the exchange, oil and miles photo slots.
     */
    private static final int REQUEST_IMAGE_EXCHANGE = 0;
    private static final int REQUEST_IMAGE_OIL = 1;
    private static final int REQUEST_IMAGE_MILES = 2;

    /**
     * True while the mileage field shows its large empty-state size; only the mileage watcher
     * changes it.
     */
    boolean milesHintMode = true;

    @Override
    public void updateView() {
        super.updateView();

        // Tip text comes from the host, which must be a BaseVehicleCommitActivity.
        mTips.setText(((BaseVehicleCommitActivity) mContext).getTips());

        // A size span affects only the hint, so a chosen oil value keeps the view's normal text
        // size.
        setHintWithSize(mOil, getResources().getString(R.string.normal_size));

        // Recomputed here so a refreshed view starts with the correct button state.
        updateSubmitState();
    }

    /**
     * Wraps the whole hint in one absolute-size span. getDimension returns pixels, which matches
     * the pixel unit of AbsoluteSizeSpan(int).
     */
    private void setHintWithSize(TextView view, String hintText) {
        SpannableString sp = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.big_size));
        sp.setSpan(ass, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(new SpannedString(sp));
    }

    /**
     * For each code, a null intent or an unresolved Uri leaves the slot unchanged. Otherwise the
     * Uri is stored at once and uploaded. Only a successful upload shows the image, stores the
     * uploader's URL and re-checks submit. A failed upload keeps the new Uri but the old URL, and
     * unknown request codes are ignored.
     */
    public void handleImageResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_EXCHANGE:
                if (data != null) {
                    final Uri photoUri = PhotoChooserActivity.getUriFromIntent(mContext, data);
                    if (photoUri != null) {
                        exchangeImageUri = photoUri;

                        // A new uploader for each pick; its mUrl is read inside the callback, once
                        // the request has reported success.
                        final FileUploadOperater uploader = new FileUploadOperater(mContext);
                        uploader.setUploadUri(photoUri, 5);
                        uploader.executeRequest(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (success) {
                                    mPhotoExchange.setImageURI(photoUri);
                                    exchangeUrl = uploader.mUrl;
                                    updateSubmitState();
                                }
                            }
                        }, true);
                    }
                }
                break;
            case REQUEST_IMAGE_OIL:
                if (data != null) {
                    final Uri photoUri = PhotoChooserActivity.getUriFromIntent(mContext, data);
                    if (photoUri != null) {
                        oilImageUri = photoUri;

                        final FileUploadOperater uploader = new FileUploadOperater(mContext);
                        uploader.setUploadUri(photoUri, 7);
                        uploader.executeRequest(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (success) {
                                    mPhotoOil.setImageURI(photoUri);
                                    oilUrl = uploader.mUrl;
                                    updateSubmitState();
                                }
                            }
                        }, true);
                    }
                }
                break;

            case REQUEST_IMAGE_MILES:
                if (data != null) {
                    final Uri photoUri = PhotoChooserActivity.getUriFromIntent(mContext, data);
                    if (photoUri != null) {
                        milesImageUri = photoUri;
                        final FileUploadOperater uploader = new FileUploadOperater(mContext);
                        uploader.setUploadUri(photoUri, 6);
                        uploader.executeRequest(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (success) {
                                    mPhotoMiles.setImageURI(photoUri);
                                    milesUrl = uploader.mUrl;
                                    updateSubmitState();
                                }
                            }
                        }, true);
                    }
                }
                break;
        }
    }


    /**
     * Submit is enabled only when mileage text, oil text and all three upload URLs are non-empty;
     * local Uris alone do not count. For example, with three uploads done and mileage typed but no
     * oil chosen, the result is false.
     */
    public void updateSubmitState() {

        boolean state = !TextUtils.isEmpty(mMiles.getText().toString()) &&
                !TextUtils.isEmpty(mOil.getText().toString()) &&
                !TextUtils.isEmpty(exchangeUrl) &&
                !TextUtils.isEmpty(milesUrl) &&
                !TextUtils.isEmpty(oilUrl);
        mBottomView.setButtonState(state);
    }

    @Override
    public void onRetry() {
        // After the base retry handling, the host must be a BaseVehicleActivity for the task entry
        // reload to run.
        super.onRetry();

        ((BaseVehicleActivity) mContext).reloadTaskEntry();
    }
}
