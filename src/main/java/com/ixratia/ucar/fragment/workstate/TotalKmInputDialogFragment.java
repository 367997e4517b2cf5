/*
 * Dialog for entering a total kilometre reading and submitting it with the current position. A tap
 * on the input button shows a loading indicator and registers a location callback; a location fix
 * is reverse-geocoded, and the result with the coordinates and the typed reading is sent through
 * AttendanceOperater. On success the dialog closes, the returned work state is shown, and a
 * TrafficControlFragment is added when the response flags a traffic prompt; on failure the server
 * message is shown inline. The back key is swallowed, so the cancel text or a successful submit
 * closes it.
 */
package com.ixratia.ucar.fragment.workstate;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.common.TrafficControlFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.keyboard.KeyboardEditText;
import com.ixratia.ucar.utils.keyboard.KeyboardUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AttendanceOperater;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;

public class TotalKmInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("tv_cancel")
    private TextView tvCancle;

    @ViewInject("input_btn")
    private Button mButton;
    @ViewInject("fragment_bg_click")
    private View mRootView;
    @ViewInject("error_input")
    private TextView mErrorTextView;

    @ViewInject("edit_total_kilometer")
    private KeyboardEditText editTotalKilometer;

    @ViewInject("keyboard_view")
    private KeyboardView keyboardView;

    /**
     * Created once per fragment and reused for each submit; its requestType is set before every
     * registration.
     */
    private FragmentLocationCallback locationCallback = new FragmentLocationCallback(this);


    @Override
    public int getContentResId() {
        return 2131493147;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        editTotalKilometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the previous server error; the button is enabled only when the
                // trimmed text is non-empty, so a reading of only spaces stays disabled.
                String editStr = editTotalKilometer.getText().toString().trim();
                mErrorTextView.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(editStr)) {
                    mButton.setEnabled(false);
                } else {
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the KeyboardView is supplied to the keyboard binding; the other views the provider
        // can return are null here.
        editTotalKilometer.bindKeyboard(KeyboardUtil.Type.NUMBER_EMPTY, new KeyboardEditText.ViewProvider() {
            @Override
            public RelativeLayout getRelativeLayout() {
                return null;
            }

            @Override
            public KeyboardView getKeyboardView() {
                return keyboardView;
            }

            @Override
            public View getContentView() {
                return null;
            }

            @Override
            public View getBottomView() {
                return null;
            }

            @Override
            public ScrollView getScrollView() {
                return null;
            }
        });
        // The keyboard opens as soon as listeners are set, so input starts without a tap.
        editTotalKilometer.showKeyboard();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickGuard reports as too fast are dropped before any branch runs.
        if (FastClickGuard.isFastClick()) return;
        int viewId = v.getId();
        if (viewId == R.id.input_btn) {
            // The value 1 is carried through FragmentLocationCallback into submitAttendanceDetail
            // as the request type.
            requestLocation(1);
        }  else if (viewId == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * The host activity must be a BaseActivity for this cast to succeed; the submit itself waits
     * for the location callback.
     */
    private void requestLocation(final int requestType) {
        ((BaseActivity) getActivity()).showLoading(true);
        locationCallback.setRequestType(requestType);
        LocationManager.getInstance().addListener(locationCallback);
    }

    /**
     * Coordinates are copied into finals so the geocode and operater callbacks use the same fix.
     */
    private void submitWithLocation(final int requestType, final DLocation location) {
        final double longitude = location.getLongitude();
        final double latitude = location.getLatitude();

        GeocodeHelper geocodeHelper = GeocodeHelper.getInstance();

        geocodeHelper.reverseGeocode(DriverApp.getInstance(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                final AttendanceOperater attendanceOperater = new AttendanceOperater(getActivity());

                // The reading is taken from the input when geocoding succeeds, not when the button
                // was tapped, and is trimmed first.
                attendanceOperater.submitAttendanceDetail(requestType, longitude, latitude, editTotalKilometer.getText().toString().trim(), -1, regecodeInfo,false);

                attendanceOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean isSuccess, Object data) {
                        // finish() runs before the work state is shown; the traffic fragment is
                        // added through the activity, not this dialog.
                        if (isSuccess) {
                            finish();
                            AttendanceOperater.showWorkState(attendanceOperater.getWorkStateEntry());
                            if (attendanceOperater.isTrafficPrompted()) {
                                TrafficControlFragment fragment =
                                        ((BaseActivity) getActivity()).addFragment(TrafficControlFragment.class, "traffic_control");
                                Bundle args = new Bundle();
                                // The fence list is passed as a Serializable ArrayList under
                                // key_traffic_fence_list, set after addFragment returns the new
                                // fragment.
                                args.putSerializable("key_traffic_fence_list", (ArrayList) attendanceOperater.getTrafficFenceList());
                                fragment.setArguments(args);
                            }
                        } else {
                            // Only a JSONObject failure payload is displayed; optString yields an
                            // empty string when msg is absent, and other payloads leave the dialog
                            // unchanged.
                            if (data instanceof JSONObject) {
                                String msg = ((JSONObject) data).optString("msg");
                                mErrorTextView.setText(msg);
                                mErrorTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }

            // A geocode error only hides the loading indicator; nothing is submitted and the input
            // stays for another try.
            @Override
            public void onError(int i) {
                super.onError(i);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoading(false);
                }
            }
        });
    }


    /**
     * Bridges LocationManager callbacks to the fragment. The WeakReference lets the fragment be
     * collected while a location request is pending; once cleared, both callbacks do nothing.
     */
    public static class FragmentLocationCallback extends LocationTimeoutTask {
        private WeakReference<TotalKmInputDialogFragment> fragmentRef;

        private int requestType;

        public FragmentLocationCallback(TotalKmInputDialogFragment fragment) {
            this.fragmentRef = new WeakReference<TotalKmInputDialogFragment>(fragment);
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onLocation(DLocation location) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().submitWithLocation(requestType, location);
            }
        }

        @Override
        public void onTimeout() {
            // On timeout nothing is submitted; loading is hidden only when the fragment is still
            // reachable and attached to a BaseActivity.
            if (fragmentRef.get() != null && fragmentRef.get().getActivity() != null
                    && fragmentRef.get().getActivity() instanceof BaseActivity) {
                ((BaseActivity) fragmentRef.get().getActivity()).showLoading(false);
            }
        }
    }
}
