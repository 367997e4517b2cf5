/*
 * Lets the driver call 110 or their emergency contact, and records each call with the latest known
 * position. initListeners starts a Handler loop that registers LocationCallback every 30000 ms.
 * LocationCallback stores latitude and longitude, then reverse-geocodes them into the address
 * shown on screen. Driver info is loaded asynchronously, and the contact button is set up only
 * when that load calls back. reportEmergency sends whatever coordinates and address the fields
 * hold at click time. onDestroy stops the loop.
 */
package com.ixratia.ucar.emergency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixratia.ucar.R;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.DriverInfoOperator;
import unnamed.EmergencyAssistanceOperater;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.IntentUtils;
import unnamed.LocationTimeoutTask;

/** 紧急求助：拨打 110 或紧急联系人，并上报当前位置 */
public class EmergencyHelpActivity extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("ll_bottom_tip_content")
    private LinearLayout    llTipContent;
    @ViewInject("emergency_help_current_position")
    private TextView        mCurrentPosition;
    @ViewInject("emergency_help_close_contacts")
    private TextView        contactTel;
    @ViewInject("emergency_help_110_help")
    private TextView help110;
    /**
     * Runs the relocation loop on the main thread's Handler. Message 0 re-registers the listener
     * and re-posts itself, so the loop continues until onDestroy removes its messages.
     */
    private         Handler mHandler = new Handler()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message)
        {
            if (!PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 6656, new Class[] { Message.class }, Void.TYPE).isSupported && message.what == 0)
            {
                // 每 30 秒重新定位一次
                LocationManager.getInstance().addListener(EmergencyHelpActivity.this.locationListener);
                // Re-posting here is what keeps locating going; without it only one fix would be
                // requested.
                EmergencyHelpActivity.this.mHandler.sendEmptyMessageDelayed(0, 30000L);
            }
        }
    };
    private LocationCallback locationListener = new LocationCallback();
    /**
     * The address, latitude and longitude start as null, 0.0 and 0.0. They stay that way until the
     * first fix and a successful reverse-geocode, and a report sent earlier carries those values.
     */
    private String address;
    private double latitude;
    private double longitude;

    /**
     * Launches this screen from whichever activity ActivityStack reports as topmost.
     */
    public static void start()
    {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 6645, new Class[0], Void.TYPE).isSupported)
        {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            activity.startActivity(new Intent(activity, EmergencyHelpActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        if (!PatchProxy.proxy(new Object[] { bundle }, this, changeQuickRedirect, false, 6646, new Class[] { Bundle.class }, Void.TYPE).isSupported)
        {
            super.onCreate(bundle);
            setContentView(2131492951);
        }
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListeners()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6647, new Class[0], Void.TYPE).isSupported)
        {
            // Locating starts first so a fix can arrive as early as possible. The contact button
            // is configured later, in loadDriverInfo's callback.
            super.initListeners();
            startLocating();
            loadDriverInfo();
            initHelp110();
            initTips();
        }
    }

    private void startLocating()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6648, new Class[0], Void.TYPE).isSupported)
        {
            // Queues the first message 0, which handleMessage turns into the repeating 30000 ms
            // cycle.
            this.mHandler.sendEmptyMessage(0);
        }
    }

    private void initHelp110()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6649, new Class[0], Void.TYPE).isSupported)
        {
            // The icon replaces the first of seven spaces; the other six pad it from the text
            // appended below.
            ImageSpan imageSpan = new ImageSpan(this, BitmapFactory.decodeResource(getResources(),
                2131231326));
            SpannableString spannableString = new SpannableString("       ");
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.help110.setText(spannableString);
            // The label text is appended after the spaces, so it follows the icon.
            this.help110.append(getString(2131690085));

            this.help110.setOnClickListener(new View.OnClickListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view)
                {
                    // Taps that FastClickGuard flags as too quick are ignored, so one burst dials
                    // and reports once.
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 6657, new Class[] { View.class }, Void.TYPE).isSupported && !FastClickGuard.isFastClick())
                    {
                        IntentUtils.dial(EmergencyHelpActivity.this, "110");
                        // Type 0 marks a 110 call in the report.
                        EmergencyHelpActivity.this.reportEmergency(0);
                    }
                }
            });
        }
    }

    /**
     * With no driver info or an empty contact number, it shows the alternate icon and colors and
     * attaches no click listener. Otherwise it enables dialing that number. Either way, the label
     * gets an icon on the first of three spaces, followed by the text.
     */
    private void updateContactTel()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6650, new Class[0], Void.TYPE).isSupported)
        {
            int iconRes = 2131231327;
            DriverInfo driverInfo = Account.get().driverInfo;
            if (driverInfo == null || TextUtils.isEmpty(driverInfo.emergencyContactTel))
            {
                iconRes = 2131231328;
                contactTel.setBackgroundResource(2131231768);
                contactTel.setTextColor(getResources().getColor(2131099786));
            }
            else
            {
                // The number is copied into a final local so the listener dials the value read
                // now.
                final String contactPhone = driverInfo.emergencyContactTel;
                contactTel.setBackgroundResource(2131231770);
                contactTel.setTextColor(getResources().getColor(2131099765));
                contactTel.setOnClickListener(new View.OnClickListener()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view)
                    {
                        if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 6658, new Class[] { View.class }, Void.TYPE).isSupported && !FastClickGuard.isFastClick())
                        {
                            IntentUtils.dial(EmergencyHelpActivity.this, contactPhone);
                            // Type 1 marks a call to the emergency contact.
                            EmergencyHelpActivity.this.reportEmergency(1);
                        }
                    }
                });
            }
            ImageSpan imageSpan = new ImageSpan(this, BitmapFactory.decodeResource(getResources(), iconRes));
            SpannableString spannableString = new SpannableString("   ");
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactTel.setText(spannableString);
            contactTel.append(getString(2131690086));
        }
    }

    private void initTips()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6651, new Class[0], Void.TYPE).isSupported)
        {
            // Tips come from the EmergencyHelpTips setting, a JSON array of strings. For example,
            // ["a","b"] yields two rows. An empty setting, or a parse that returns null, falls
            // back to the bundled emergency_help_tips array.
            List defaultTips = Arrays.asList(getResources().getStringArray(R.array.emergency_help_tips));
            String emergencyHelpTips = SettingEntry.getEmergencyHelpTips();
            List<String> tips = (!TextUtils.isEmpty(emergencyHelpTips) ? JSONArray.parseArray(emergencyHelpTips,
                String.class) : null);
            if (tips == null)
            {
                tips = defaultTips;
            }
            for (String tip : tips)
            {
                // Each tip gets a newly inflated row, added to the container in list order.
                View itemView = getLayoutInflater().inflate(2131493227, null);
                ((TextView) itemView.findViewById(2131298801)).setText(tip);
                llTipContent.addView(itemView);
            }
        }
    }

    /**
     * Records the call type with the stored coordinates and address, without a loading indicator.
     * The callback leaves the result unused.
     */
    private void reportEmergency(int type)
    {
        if (!PatchProxy.proxy(new Object[] { new Integer(type) }, this, changeQuickRedirect, false, 6652, new Class[] { Integer.TYPE }, Void.TYPE).isSupported)
        {
            EmergencyAssistanceOperater emergencyAssistanceOperater = new EmergencyAssistanceOperater(this);
            emergencyAssistanceOperater.setShowLoading(false);
            emergencyAssistanceOperater.recordAssistance(type, latitude, longitude, address);
            emergencyAssistanceOperater.execute(new BaseOperater.DataCallback()
            {
                @Override
                public void onDataResult(boolean success, Object result)
                {

                }
            });
        }
    }

    /**
     * Shows a loading indicator while fetching. On success or failure, the callback runs
     * updateContactTel, which reads Account.get().driverInfo rather than the callback result.
     */
    private void loadDriverInfo()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6653, new Class[0], Void.TYPE).isSupported)
        {
            DriverInfoOperator driverInfoOperator = new DriverInfoOperator(this);
            driverInfoOperator.setShowLoading(true);
            driverInfoOperator.execute(new BaseOperater.DataCallback()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object result)
                {
                    if (!PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : (byte) 0), result }, this,
                        changeQuickRedirect, false, 6659, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported)
                    {
                        EmergencyHelpActivity.this.updateContactTel();
                    }
                }
            });
        }
    }

    @Override
    public void initViews()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6654, new Class[0], Void.TYPE).isSupported)
        {
            // The title bar's left button closes the screen.
            this.titlebar.setLeftOnClickListener(new View.OnClickListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view)
                {
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 6660, new Class[] { View.class }, Void.TYPE).isSupported)
                    {
                        EmergencyHelpActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6655, new Class[0], Void.TYPE).isSupported)
        {
            super.onDestroy();
            // Removing all callbacks and messages stops the 30000 ms loop. This must happen before
            // the handler is nulled, or a queued message could still run.
            this.mHandler.removeCallbacksAndMessages((Object) null);
            this.mHandler = null;
        }
    }

    /**
     * Handles each fix. It stores the coordinates immediately, then asks GeocodeHelper for an
     * address. It is created once by the outer field initializer and registered again on every
     * loop cycle.
     */
    public class LocationCallback extends LocationTimeoutTask
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LocationCallback()
        {

        }

        @Override
        public void onLocation(DLocation dLocation)
        {
            if (!PatchProxy.proxy(new Object[] { dLocation }, this, changeQuickRedirect, false, 6661, new Class[] { DLocation.class }, Void.TYPE).isSupported)
            {
                latitude = dLocation.getLatitude();
                longitude = dLocation.getLongitude();
                GeocodeHelper.getInstance().reverseGeocode(EmergencyHelpActivity.this.getBaseContext(), latitude,
                    longitude, new GeocodeHelper.ReverseGeocodeCallback()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(RegecodeInfo regecodeInfo)
                    {
                        // The address and position text change only for a non-null result with a
                        // non-empty formatted address. Otherwise the previous address is kept.
                        if (!PatchProxy.proxy(new Object[] { regecodeInfo }, this, changeQuickRedirect, false,
                            6662, new Class[] { RegecodeInfo.class }, Void.TYPE).isSupported && regecodeInfo != null &&
                            !TextUtils.isEmpty(regecodeInfo.getFormatted_address()))
                        {
                            address = regecodeInfo.getFormatted_address();
                            mCurrentPosition.setText(address);
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (!PatchProxy.proxy(new Object[] { new Integer(errorCode) }, this, changeQuickRedirect, false, 6663, new Class[] { Integer.TYPE }, Void.TYPE).isSupported)
                        {
                            // Geocode errors are passed to ReverseGeocodeCallback's own onError,
                            // and the address stays unchanged.
                            super.onError(errorCode);
                        }
                    }
                });
            }
        }

        @Override
        public void onTimeout()
        {

        }
    }
}
