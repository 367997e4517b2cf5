/*
 * Shows and saves a driver's order preferences: auto navigation and the external navigator app,
 * auto-confirm of orders, blue order push with an hour window picked on two wheels, a float window
 * switch, acceptance of downgraded orders by car class, far-away orders and grab hall voice.
 * Values come from SettingEntry, AppConfigPrefs, Account and a DriverSetting passed in the
 * launching intent. loadSettings writes them into the views before bindCompoundListeners attaches
 * the change listeners, so the initial values do not trigger the navigation, downgrade or float
 * window reactions. Pressing OK copies the views into a new DriverSetting sent through
 * UpdateDriverSettings; once its callback returns, applyAndClose stores the local preferences,
 * sets RESULT_OK and finishes. The two hour wheels share startTime, stopTime and a 25-entry hour
 * list that refreshTimeAdapters slices, so each wheel only offers hours on the valid side of the
 * other bound.
 */
package com.ixratia.ucar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.trafficrestrict.activity.TrafficRestrictActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;
import com.ixratia.ucar.widget.spinnerwheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelTextAdapter;
import unnamed.AppConfigPrefs;
import unnamed.ActionDispatcher;
import unnamed.CarGroup;
import unnamed.ConfirmCallback;
import unnamed.DataCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.PrefsUtil;
import unnamed.RecruitHelper;
import unnamed.StatusBarUtils;
import unnamed.UpdateDriverSettings;
import unnamed.WheelScrollListener;

public class OrderSettingActivity extends BaseActivity {
    /**
     * initViews gives this background an empty click handler, so taps on it are consumed by this
     * view and do nothing.
     */
    @ViewInject(autoInject = false, value = "fragment_bg_click")
    private View vwBackground;
    /**
     * Container of the two hour wheels; the blue push listener shows or hides it when that toggle
     * changes, and it also gets an empty click handler.
     */
    @ViewInject(autoInject = false, value = "order_blue_time")
    private LinearLayout layoutBlueOrderPush;
    //! 自动导航
    @ViewInject(autoInject = false, value = "chkautonavi")
    private ToggleButton chkAutoNavi;

    @ViewInject(autoInject = false, value = "ll_navi")
    private LinearLayout llNavi;

    //! 外部导航
    @ViewInject(autoInject = false, value = "chknavitype")
    private ToggleButton chkNaviType;

    @ViewInject(autoInject = false, value = "tvnavitype")
    private TextView tvNaviType;

    @ViewInject(autoInject = false, value = "chkautoagainstorder")
    private ToggleButton chkAutoAgainstOrder;

    @ViewInject(autoInject = false, value = "txtautoagainstorder")
    private TextView txtAutoagainstOrder;

    @ViewInject(autoInject = false, value = "chkblueorderpush")
    private ToggleButton chkBlueOrderPush;

    /**
     * Wheel for the first push hour; its items are startHours, the hours below stopTime.
     */
    @ViewInject(autoInject = false, value = "blueorder_time_start")
    private WheelVerticalView blueOrderTimeStart;
    /**
     * Wheel for the last push hour; its items are stopHours, the hours after startTime up to 24.
     */
    @ViewInject(autoInject = false, value = "blueorder_time_stop")
    private WheelVerticalView blueOrderTimeStop;

    @ViewInject("tb_float_window")
    private ToggleButton mFloatWindowTb;


    @ViewInject("degrede_layout")
    private LinearLayout mDegredeLayout;

    @ViewInject("degrede_content_layout")
    private LinearLayout mDegredeContentLayout;

    @ViewInject("degrdeTitle")
    private TextView mDegrdeTitle;

    @ViewInject("degrdeTips")
    private TextView mDegredeTips;

    /**
     * Master switch for downgraded orders; its listener shows the matching class boxes, and
     * unchecking every visible box turns it back off.
     */
    @ViewInject("degrede_tb")
    private ToggleButton mDegredeToggleButton;

    /**
     * The economic, office and comfort boxes are read by setDegradeCheckboxes as bits 1, 2 and 4
     * of the degrade type.
     */
    @ViewInject("cb_economic")
    private CheckBox mEconomicCheckbox;

    @ViewInject("cb_office")
    private CheckBox mOfficeCheckbox;

    @ViewInject("cb_comfort")
    private CheckBox mComfortCheckbox;

    @ViewInject("trafficControl_layout")
    private LinearLayout mTrafficControlLayout;
    @ViewInject("trafficControlTips")
    private TextView trafficControlTips;

    @ViewInject("grab_order_hall_play_voice_layout")
    private LinearLayout mGrabOrderHallPlayVoiceLayout;
    @ViewInject("grab_order_hall_play_voice_tb")
    private ToggleButton mGrabOrderHallPlayVoiceTb;

    @ViewInject(autoInject = false, value = "ll_faraway_order")
    private LinearLayout llFarawayOrder;
    @ViewInject(autoInject = false, value = "tv_faraway_order_title")
    private TextView tvFarawayOrderTitle;
    /**
     * Its state is sent as hasAcceptFarawayDistanceOrder even when loadSettings has hidden its
     * row.
     */
    @ViewInject(autoInject = false, value = "tb_faraway_order")
    private ToggleButton tbFarawayOrder;

    @ViewInject(autoInject = false, value = "ok_btn")
    private Button btnOk;

    @ViewInject("close")
    private ImageView mClose;

    /**
     * Items currently on each wheel. refreshTimeAdapters replaces both lists, and the scroll
     * listeners read these fields, so they always index the latest slice.
     */
    private List<HourItem> startHours = new ArrayList<HourItem>();
    private List<HourItem> stopHours = new ArrayList<HourItem>();

    private HourAdapter startAdapter;
    private HourAdapter stopAdapter;

    /**
     * All hours 0 to 24, filled by initBlueOrderTimes; the wheel lists are slices of it, so a list
     * index equals the hour only in startHours.
     */
    private ArrayList<HourItem> allHours = new ArrayList<HourItem>();

    /**
     * Chosen push window in hours: on load startTime is clamped to 0–23 and stopTime to 1–24;
     * after a scroll startTime stays below stopTime, because each wheel only lists hours on its
     * own side of the other bound.
     */
    private int startTime;
    private int stopTime;

    //! 外部导航
    @ViewInject(autoInject = false, value = "ll_external")
    private LinearLayout llExternal;

    @ViewInject(autoInject = false, value = "rg_external_nav_type")
    private RadioGroup rbExternalNavType;
    /**
     * Amap maps to 1 and Baidu to 2, both in the update request and in the stored external nav
     * type.
     */
    @ViewInject(autoInject = false, value = "rb_amap")
    private RadioButton rbAmap;
    @ViewInject(autoInject = false, value = "rb_baidu")
    private RadioButton rbBaidu;

    /**
     * Passed with chkAutoAgainstOrder to ActionDispatcher in loadSettings and not otherwise used
     * on this screen.
     */
    @ViewInject(autoInject = false, value = "chkautoagainstorder_dcar")
    private ImageView chkautoagainstorderDcar;

    /**
     * Settings from the launching intent, never null after handleIntent; they supply the degrade
     * tip and the far-away row. saveSettings builds a fresh DriverSetting and leaves this one
     * unchanged.
     */
    private SettingEntry.DriverSetting mDriverSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_setting);
        StatusBarUtils.setStatusBarColor2(this, R.color.colorPrimary);
    }

    @Override
    public void initData() {
        super.initData();
        // The wheels start with empty lists; loadSettings later fills them through
        // refreshTimeAdapters, which needs these adapters to exist already.
        startAdapter = new HourAdapter(this);
        startAdapter.setData(startHours, 0);
        stopAdapter = new HourAdapter(this);
        stopAdapter.setData(stopHours, 0);
        blueOrderTimeStart.setViewAdapter(startAdapter);
        blueOrderTimeStop.setViewAdapter(stopAdapter);

        blueOrderTimeStart.setVisibleItems(3);
        blueOrderTimeStop.setVisibleItems(3);
    }


    @Override
    public void handleIntent(Intent intent) {
        // A missing extra is logged to the file log and replaced by a default DriverSetting, so
        // loadSettings and updateDegradeState can read it without null checks.
        mDriverSettings = (SettingEntry.DriverSetting) intent.getSerializableExtra("driver_settings");
        if (mDriverSettings == null) {
            FileLogger.warn("OrderSettingActivity", "mDriverSettings is null");
            mDriverSettings = new SettingEntry.DriverSetting();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The empty handler still makes the background clickable, so taps there are absorbed.
        vwBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps the guard reports as too fast are dropped, so a double tap does not send
                // two update requests.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(OrderSettingActivity.this.getClass(), "JDSZ_1");
                saveSettings();
            }
        });
        // As with the background, taps inside the wheel area are absorbed.
        layoutBlueOrderPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Closing here saves nothing and sets no result.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        blueOrderTimeStart.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // The list is read through the field at scroll time because refreshTimeAdapters
                // swaps in a new slice after every change. Example: with stopTime 20 the start
                // list holds hours 0–19, so item 8 is hour 8.
                startTime = startHours.get(blueOrderTimeStart.getCurrentItem()).hour;
                refreshTimeAdapters();
            }
        });

        blueOrderTimeStop.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // The stop list begins at startTime + 1, so the item index is not the hour: with
                // startTime 8, item 11 is hour 20.
                stopTime = stopHours.get(blueOrderTimeStop.getCurrentItem()).hour;
                refreshTimeAdapters();
            }
        });
        // The row and its tip below both open the traffic restriction screen.
        mTrafficControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TrafficRestrictActivity.Companion.createIntent(OrderSettingActivity.this));
            }
        });

        trafficControlTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TrafficRestrictActivity.Companion.createIntent(OrderSettingActivity.this));
            }
        });
    }

    private void bindCompoundListeners() {
        // Turning the external navigator on shows the app choice and resets it to Amap, whatever
        // was chosen before. Turning it off only hides the choice; saving ignores the radios while
        // this switch is off.
        chkNaviType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llExternal.setVisibility(View.VISIBLE);
                    rbAmap.setChecked(true);
                } else {
                    llExternal.setVisibility(View.GONE);
                }
            }
        });
        // Only visibility changes here; the hours are kept and are still saved when the toggle is
        // off.
        chkBlueOrderPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutBlueOrderPush.setVisibility(View.VISIBLE);
                } else {
                    layoutBlueOrderPush.setVisibility(View.GONE);
                }
            }
        });

        // Switching on fills in a default class choice from the car group and flags. Switching off
        // clears all three boxes and hides them, which also runs the box listeners below.
        mDegredeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int carGroupType = Account.get().carGroupId;
                    final boolean comfortLevelA = SettingEntry.getIsComfortLevelA();
                    // Group 2 with comfort level A offers economic and comfort, with comfort
                    // preselected. Comfort is checked before economic is cleared, so the economic
                    // listener still finds a selected box and does not switch the toggle back off.
                    // Without level A only economic is ticked and the content layout is left as it
                    // was.
                    if (carGroupType == 2) {
                        if (comfortLevelA) {
                            mDegredeContentLayout.setVisibility(View.VISIBLE);
                            mComfortCheckbox.setVisibility(View.VISIBLE);
                            mComfortCheckbox.setChecked(true);
                            mEconomicCheckbox.setVisibility(View.VISIBLE);
                            mEconomicCheckbox.setChecked(false);
                            mOfficeCheckbox.setVisibility(View.GONE);
                        } else {
                            mEconomicCheckbox.setChecked(true);
                        }
                    } else if (carGroupType == 3 || carGroupType == 4) {
                        // Groups 3 and 4 get choices only with the comfort service open: economic
                        // and office, plus comfort for level A, with office preselected. Otherwise
                        // the toggle turns on with nothing selected.
                        if (Account.get().isOpenCftService) {
                            mDegredeContentLayout.setVisibility(View.VISIBLE);
                            mEconomicCheckbox.setVisibility(View.VISIBLE);
                            mEconomicCheckbox.setChecked(false);
                            mOfficeCheckbox.setVisibility(View.VISIBLE);
                            mOfficeCheckbox.setChecked(true);
                            if (comfortLevelA) {
                                mComfortCheckbox.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    mOfficeCheckbox.setChecked(false);
                    mEconomicCheckbox.setChecked(false);
                    mComfortCheckbox.setChecked(false);
                    mDegredeContentLayout.setVisibility(View.GONE);
                }
            }
        });


        mFloatWindowTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The warning appears only while the stored float window switch is on and the user
                // turns the toggle off; turning it on needs no confirmation.
                if (SettingEntry.getFloatWindowSwitch()) {
                    if (!isChecked) {
                        DialogUtils.showConfirmDialogWithTag(OrderSettingActivity.this, getString(R.string.float_window_warning), -1, getString(R.string.commit), getString(R.string.cancel),
                                0, new ConfirmCallback() {
                                    @Override
                                    public void onResult(Object o) {
                                        // A true result puts the toggle back on; any other result
                                        // leaves it off. Re-checking does not reopen the dialog,
                                        // because only unchecking shows it.
                                        handleConfirmed((Boolean) o);
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    public void handleConfirmed(Boolean confirmed) {
                                        if (confirmed) {
                                            mFloatWindowTb.setChecked(true);
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // Each class box listener acts only on unchecking: when neither of the other two boxes is
        // both visible and checked, the choice is empty, so the content is hidden and the master
        // toggle is switched off. Example: in group 2 with level A, office is hidden, so clearing
        // economic while comfort is unchecked turns the toggle off even if office is still ticked.
        mEconomicCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    return;
                }

                boolean isOfficeChecked = isBoxSelected(mOfficeCheckbox);
                boolean isComfortChecked = isBoxSelected(mComfortCheckbox);

                if (!isOfficeChecked && !isComfortChecked) {
                    mDegredeContentLayout.setVisibility(View.GONE);
                    mDegredeToggleButton.setChecked(false);
                }

            }
        });

        // Same rule as the economic box, with office and economic as the other two.
        mComfortCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    return;
                }
                boolean isOfficeChecked = isBoxSelected(mOfficeCheckbox);
                boolean isEconomicChecked = isBoxSelected(mEconomicCheckbox);
                if (!isOfficeChecked && !isEconomicChecked) {
                    mDegredeContentLayout.setVisibility(View.GONE);
                    mDegredeToggleButton.setChecked(false);
                }

            }
        });

        // Same rule, with comfort and economic as the other two.
        mOfficeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    return;
                }
                boolean isComfortChecked = isBoxSelected(mComfortCheckbox);
                boolean isEconomicChecked = isBoxSelected(mEconomicCheckbox);
                if (!isComfortChecked && !isEconomicChecked) {
                    mDegredeContentLayout.setVisibility(View.GONE);
                    mDegredeToggleButton.setChecked(false);
                }
            }
        });

        // Does nothing on change; applyAndClose reads the state when settings are applied.
        mGrabOrderHallPlayVoiceTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

    /**
     * Hidden boxes count as unselected, so a box ticked while hidden never reaches the saved
     * degrade type.
     */
    private boolean isBoxSelected(CheckBox cb) {
        return isBoxSelected(cb, false);
    }

    /**
     * With ignoreControlable true, visibility is ignored and only the checked state counts.
     */
    private boolean isBoxSelected(CheckBox cb, boolean ignoreControlable) {
        if (ignoreControlable) {
            return cb.isChecked();
        } else {
            return cb.getVisibility() == View.VISIBLE && cb.isChecked();
        }
    }

    /**
     * Rebuilds both wheels from allHours so each offers only hours compatible with the other
     * bound: the start list holds hours 0 to stopTime − 1, and the stop list holds startTime + 1
     * to 24.
     */
    private void refreshTimeAdapters() {
        startHours = new ArrayList<HourItem>();
        stopHours = new ArrayList<HourItem>();

        int index;
        for (index = 0; index < stopTime; ++index)
            startHours.add(allHours.get(index));

        for (index = startTime + 1; index < allHours.size(); ++index) {
            stopHours.add(allHours.get(index));
        }
        // In startHours the index equals the hour. stopHours has 24 − startTime items, so stop
        // works out to stopTime − startTime − 1. Example: startTime 8 and stopTime 20 give 16
        // items, stop = 16 − 5 = 11, and stopHours[11] is hour 20.
        int start = startTime;
        int stop = stopHours.size() - (allHours.size() - stopTime);
        // The adapters get the new lists first, so the wheels' new positions refer to the new
        // slices.
        startAdapter.setData(startHours, start);
        stopAdapter.setData(stopHours, stop);
        blueOrderTimeStart.setCurrentItem(start);
        blueOrderTimeStop.setCurrentItem(stop);
    }

    @Override
    public void initListeners() {
        // Loading happens here, after super. It needs initData to have created the hour adapters
        // and handleIntent to have set mDriverSettings.
        super.initListeners();
        loadSettings();
    }


    /**
     * Acts only when the navigator type is 1: the stored external app picks the radio button. Any
     * value other than 1 or 2 falls back to Amap and is written back as 1.
     */
    private void initNavType() {
        if (SettingEntry.getNavigatorType() == 1) {
            if (SettingEntry.getExternalNavType() == 1) {
                rbAmap.setChecked(true);
            } else if (SettingEntry.getExternalNavType() == 2) {
                rbBaidu.setChecked(true);
            } else {
                rbAmap.setChecked(true);
                SettingEntry.setExternalNavType(1);
            }
        }
    }

    private void loadSettings() {

        // The degrade views are set before bindCompoundListeners, so their setChecked calls do not
        // trigger the toggle and box listeners.
        updateDegradeState();
        chkAutoNavi.setChecked(SettingEntry.getAutoStartNavigator());
        // Any non-zero navigator type counts as external navigation on. Type 1 selects Amap and
        // type 2 Baidu, and initNavType may then override the choice for type 1.
        chkNaviType.setChecked(SettingEntry.getNavigatorType() != 0);
        if (SettingEntry.getNavigatorType() == 1) {
            rbAmap.setChecked(true);
        } else if (SettingEntry.getNavigatorType() == 2) {
            rbBaidu.setChecked(true);
        }
        initNavType();

        // The dispatcher receives the auto-confirm toggle and its companion image through getData,
        // under the PTYPE.ORDERSETTING type.
        ActionDispatcher.dispatch(PTYPE.ORDERSETTING, new DataCallback<Object, Object>() {
            @Override
            public Object getData() {
                return getAutoAgainstViews();
            }

            @Override
            public void onExecute() {
            }

            public Pair<View, View> getAutoAgainstViews() {
                return new Pair<View, View>(chkAutoAgainstOrder, chkautoagainstorderDcar);
            }
        });
        chkAutoAgainstOrder.setChecked(SettingEntry.getAutoAgainstOrder());
        //如果管控 只显示visable的为不可点击状态
        if (SettingEntry.getForceAutoAgainstOrder() ||
                SettingEntry.getSingleForceAutoAgainstOrder()) {
            // Either force flag keeps the toggle in its loaded state by disabling it.
            chkAutoAgainstOrder.setEnabled(false);
        }
        txtAutoagainstOrder.setText(R.string.auto_against_order_confirm);


        // The wheels are built after the toggle is set. initBlueOrderTimes also fills allHours,
        // which the scroll listeners and refreshTimeAdapters index into.
        boolean blueorderPush = SettingEntry.getBlueOrderPush();
        chkBlueOrderPush.setChecked(blueorderPush);
        initBlueOrderTimes();

        // This is set before the listeners are bound, so loading an off state does not open the
        // float window warning.
        mFloatWindowTb.setChecked(SettingEntry.getFloatWindowSwitch());

        // When external navigation is not offered, the switch row and the app choice are both
        // hidden, yet saving still reads chkNaviType and the radios.
        if (SettingEntry.getIsUseExternalNavi()) {
            llNavi.setVisibility(View.VISIBLE);
        } else {
            llNavi.setVisibility(View.GONE);
            llExternal.setVisibility(View.GONE);
        }

        // The far-away row appears only with a positive subsidy distance, which is formatted into
        // its title. The toggle is on only when hasAcceptFarawayDistanceOrder is 1.
        if (mDriverSettings.subsidyDispatchDistance > 0) {
            tvFarawayOrderTitle.setText(
                    getString(R.string.title_order_faraway, mDriverSettings.subsidyDispatchDistance));
            tbFarawayOrder.setChecked(mDriverSettings.hasAcceptFarawayDistanceOrder == 1);
        } else {
            llFarawayOrder.setVisibility(View.GONE);
        }

        // Listeners are bound only now, after every stored value above has been written to the
        // views.
        bindCompoundListeners();

        // The voice row and its stored value are shown only when the current city has the grab
        // hall open.
        mGrabOrderHallPlayVoiceLayout.setVisibility(AppConfigPrefs.getCurrentCityIsOpenGrabHall() ? View.VISIBLE : View.GONE);
        if (AppConfigPrefs.getCurrentCityIsOpenGrabHall()) {
            mGrabOrderHallPlayVoiceTb.setChecked(AppConfigPrefs.getOpenGrabHallVoice());
        }
    }

    /**
     * Builds the hour items and clamps the stored window, the start to 0–23 and the stop to 1–24.
     * Example: a stored start of −1 becomes 0, and a stored stop of 30 becomes 24.
     */
    private void initBlueOrderTimes() {
        int i = 0;
        // Hour 24 is included so the stop wheel can reach it; the start clamp keeps the start at
        // 23 or below.
        for (i = 0; i < 25; ++i) {
            HourItem hourItem = new HourItem(i);
            allHours.add(hourItem);
        }

        startTime = SettingEntry.getBlueOrderPushStart();
        if (startTime < 0) {
            startTime = 0;
        } else if (startTime > 23) {
            startTime = 23;
        }

        stopTime = SettingEntry.getBlueOrderPushStop();
        if (stopTime < 1) {
            stopTime = 1;
        } else if (stopTime > 24) {
            stopTime = 24;
        }

        refreshTimeAdapters();
    }

    /**
     * The float window switch is stored at once; everything else is stored only after the update
     * request returns, through applyAndClose.
     */
    private void saveSettings() {
        SettingEntry.setFloatWindowSwitch(mFloatWindowTb.isChecked());
        UpdateDriverSettings ud = new UpdateDriverSettings(this);

        // 0 when the external switch is off. With the switch on it is 1 for Amap or 2 for Baidu,
        // and it stays 0 if neither radio is checked.
        int useExterApp = 0;
        if (chkNaviType.isChecked()) {
            if (rbAmap.isChecked()) {
                useExterApp = 1;
            } else if (rbBaidu.isChecked()) {
                useExterApp = 2;
            }
        }

        int carGroupType = Account.get().carGroupId;

        // Stays 0 when the downgrade toggle is off or the car group is not 2, 3 or 4. Group 2
        // without comfort level A sends 1, the value setDegradeCheckboxes reads as economic only.
        // Otherwise CarGroupFactory turns the visible ticked boxes into the type.
        int degradeOrderType = 0;
        if (mDegredeToggleButton.isChecked()) {
            if (carGroupType == 2) {
                degradeOrderType = SettingEntry.getIsComfortLevelA() ? CarGroup.CarGroupFactory.getDegradeType(isBoxSelected(mEconomicCheckbox), isBoxSelected(mOfficeCheckbox), isBoxSelected(mComfortCheckbox)) : 1;
            } else if (carGroupType == 3 || carGroupType == 4) {
                degradeOrderType = CarGroup.CarGroupFactory.getDegradeType(isBoxSelected(mEconomicCheckbox), isBoxSelected(mOfficeCheckbox), isBoxSelected(mComfortCheckbox));
            } else {
                Log.d("OrderSettingActivity", "unknown car group:" + carGroupType);
            }
        }

        SettingEntry.DriverSetting driverSetting = new SettingEntry.DriverSetting();
        driverSetting.autoNavigation = chkAutoNavi.isChecked() ? 1 : 0;
        driverSetting.useGaodeapp = useExterApp;
        // A hidden auto-confirm toggle counts as on, so the value is 1 unless the toggle is
        // visible and unchecked; applyAndClose stores the same rule locally.
        driverSetting.orangeAutoReceive = (chkAutoAgainstOrder.getVisibility() == View.GONE || (chkAutoAgainstOrder.isChecked())) ? 1 : 0;
        driverSetting.isAcceptBluePush = (chkBlueOrderPush.isChecked()) ? 1 : 0;
        driverSetting.acceptBlueStartTime = startTime;
        driverSetting.acceptBlueEndTime = stopTime;
        driverSetting.isAcceptDegrade =  mDegredeToggleButton.isChecked() ? 1 : 0;
        driverSetting.degradeOrderType = degradeOrderType;
        // The traffic fence id comes from preferences, not from a view on this screen.
        driverSetting.trafficFenceId = PrefsUtil.getInt("trafficFenceId");
        driverSetting.hasAcceptFarawayDistanceOrder = tbFarawayOrder.isChecked() ? 1 : 0;

        ud.setDriverSettings(driverSetting);

        ud.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean status, Object data) {
                /**
                 * 不论点击确定按钮后的返回结果是否成功都关闭弹窗
                 */
                applyAndClose();
            }
        });
    }

    /**
     * Stores the local copies that the next loadSettings reads back. The navigator type is written
     * only as 0 or 1, and the external app only while the switch is on.
     */
    private void applyAndClose() {
        AppConfigPrefs.setOpenGrabHallVoice(mGrabOrderHallPlayVoiceTb.isChecked());
        SettingEntry.setAutoStartNavigator(chkAutoNavi.isChecked());//自动导航
        SettingEntry.setNavigatorType(chkNaviType.isChecked() ? 1 : 0);//外部导航
        if (chkNaviType.isChecked()) {
            if (rbAmap.isChecked()) {
                SettingEntry.setExternalNavType(1);//高德
            } else if (rbBaidu.isChecked()) {
                SettingEntry.setExternalNavType(2);//百度
            }
        }

        SettingEntry.setAutoAgainstOrder(chkAutoAgainstOrder.getVisibility() == View.GONE || (chkAutoAgainstOrder.isChecked()));//自动对单

        SettingEntry.setBlueOrderPush(chkBlueOrderPush.isChecked());//蓝色订单
        SettingEntry.setBlueOrderPushStart(startTime);
        SettingEntry.setBlueOrderPushStop(stopTime);
        // RESULT_OK tells the caller the settings were applied; the close icon finishes without
        // it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Collects the inputs from Account, RecruitHelper and the stored settings, logs them, and
     * passes them to refreshDegradeViews, which takes them as parameters so tests can call it with
     * chosen values.
     */
    private void updateDegradeState() {
        mDegredeTips.setText(mDriverSettings.degradeOrderTip);
        boolean isComfort = RecruitHelper.isComfortDriver();
        boolean isOpenCftService = Account.get().isOpenCftService;
        boolean isAcceptDegrade = SettingEntry.getDegredeOrder();
        int degradeType = SettingEntry.getDegredeType();
        int carGroupType = Account.get().carGroupId;
        boolean isComfortLevelA = SettingEntry.getIsComfortLevelA();
        Log.d("OrderSettingActivity", "comfort:" + isComfort + ",isOpenCftService:"
                + isOpenCftService + ",isAcceptDegrade:" + isAcceptDegrade
                + ",carGroup:" + carGroupType + ",degradeType:" + degradeType
                + ",comfortLevelA:" + isComfortLevelA);

        refreshDegradeViews(isComfort, isOpenCftService, isAcceptDegrade, carGroupType,
                degradeType, isComfortLevelA);

    }

    @VisibleForTesting
    public void refreshDegradeViews(boolean isComfort, boolean isOpenCftService, boolean isAcceptDegrade,
                                    int carGroupType, int degradeType, boolean comfortLevelA) {

        // The title depends on the car group: for groups 3 and 4 on whether the comfort service is
        // open, for group 2 on comfort level A. Other groups keep the title from the layout.
        switch (carGroupType) {
            case 3:
            case 4:
                if (isOpenCftService) {
                    mDegrdeTitle.setText(getResources().getString(R.string.is_accept_side));
                } else {
                    mDegrdeTitle.setText(getResources().getString(R.string.is_accept_side_only_qc_tip));
                }

                break;
            case 2:
                if (comfortLevelA) {
                    mDegrdeTitle.setText(getResources().getString(R.string.is_accept_side));
                } else {
                    mDegrdeTitle.setText(getResources().getString(R.string.is_accept_side_qc_tip));
                }

                break;default:
                break;
        }

        // Comfort drivers and groups that CarGroupFactory marks as non-degradable never see the
        // downgrade section.
        if (isComfort) {
            mDegredeLayout.setVisibility(View.GONE);
            mDegredeContentLayout.setVisibility(View.GONE);
        } else if (CarGroup.CarGroupFactory.isNoDegradeGroupType(carGroupType)) {//不能降级的车组
            mDegredeLayout.setVisibility(View.GONE);
            mDegredeContentLayout.setVisibility(View.GONE);
        } else {//可降级的车组
            // With the comfort service open and downgrade accepted, the toggle is on and the boxes
            // follow the stored type; group 2 without level A ticks economic only and hides the
            // choice.
            if (isOpenCftService) {
                if (isAcceptDegrade) {
                    mDegredeLayout.setVisibility(View.VISIBLE);
                    mDegredeContentLayout.setVisibility(View.VISIBLE);
                    mDegredeToggleButton.setChecked(true);
                    if (carGroupType == 2) {
                        if (comfortLevelA) {
                            mEconomicCheckbox.setVisibility(View.VISIBLE);
                            mComfortCheckbox.setVisibility(View.VISIBLE);
                            mOfficeCheckbox.setVisibility(View.GONE);
                            setDegradeCheckboxes(degradeType);
                        } else {
                            mEconomicCheckbox.setChecked(true);
                            mDegredeContentLayout.setVisibility(View.GONE);
                        }
                    } else if (carGroupType == 3 || carGroupType == 4) {
                        mEconomicCheckbox.setVisibility(View.VISIBLE);
                        mOfficeCheckbox.setVisibility(View.VISIBLE);
                        if (comfortLevelA) {
                            mComfortCheckbox.setVisibility(View.VISIBLE);
                        }
                        setDegradeCheckboxes(degradeType);
                    } else {
                        Log.d("OrderSettingActivity", "Find not handle carGroup:" + carGroupType);
                    }

                } else {
                    // Downgrade declined: the row and its toggle stay visible but the class choice
                    // is hidden.
                    mDegredeToggleButton.setChecked(false);
                    mDegredeLayout.setVisibility(View.VISIBLE);
                    mDegredeContentLayout.setVisibility(View.GONE);
                }

            } else {
                // Without the comfort service, group 2 hides the whole section. Groups 3 and 4
                // show the toggle in its stored state and leave the content layout as it was.
                switch (carGroupType) {
                    case 2:
                        mDegredeToggleButton.setChecked(false);
                        mDegredeLayout.setVisibility(View.GONE);
                        mDegredeContentLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                    case 4:
                        if (isAcceptDegrade) {
                            mDegredeToggleButton.setChecked(true);
                            mDegredeLayout.setVisibility(View.VISIBLE);
                        } else {
                            mDegredeToggleButton.setChecked(false);
                            mDegredeLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;

                }
            }
        }

    }

    /**
     * Reads the stored type as bits: 1 economic, 2 office, 4 comfort, so 5 means economic and
     * comfort and 7 means all three. Other values, including 0, leave the boxes unchanged and log
     * an error.
     */
    private void setDegradeCheckboxes(int degradeType) {
        if (degradeType == 3) {
            mEconomicCheckbox.setChecked(true);
            mOfficeCheckbox.setChecked(true);
            mComfortCheckbox.setChecked(false);
        } else if (degradeType == 2) {
            mEconomicCheckbox.setChecked(false);
            mOfficeCheckbox.setChecked(true);
            mComfortCheckbox.setChecked(false);
        } else if (degradeType == 1) {
            mEconomicCheckbox.setChecked(true);
            mOfficeCheckbox.setChecked(false);
            mComfortCheckbox.setChecked(false);
        } else if (degradeType == 4) {
            mEconomicCheckbox.setChecked(false);
            mOfficeCheckbox.setChecked(false);
            mComfortCheckbox.setChecked(true);
        } else if (degradeType == 5) {
            mEconomicCheckbox.setChecked(true);
            mOfficeCheckbox.setChecked(false);
            mComfortCheckbox.setChecked(true);
        } else if (degradeType == 6) {
            mEconomicCheckbox.setChecked(false);
            mOfficeCheckbox.setChecked(true);
            mComfortCheckbox.setChecked(true);
        } else if (degradeType == 7) {
            mEconomicCheckbox.setChecked(true);
            mOfficeCheckbox.setChecked(true);
            mComfortCheckbox.setChecked(true);
        } else {
            Log.e("OrderSettingActivity", "unknown degrade type:" + degradeType);
        }
    }

    /**
     * One wheel entry; the label is the hour followed by ":00", so hour 9 shows as 9:00 and hour
     * 24 as 24:00.
     */
    public static class HourItem {
        int hour;
        String label;

        HourItem(int hour) {
            this.hour = hour;
            buildLabel();
        }

        private void buildLabel() {
            label = "" + this.hour + ":00";
        }
    }

    /**
     * Wheel adapter that fills each row from an HourItem list in getView, not from getItemText.
     */
    public static class HourAdapter extends WheelTextAdapter {
        private List<HourItem> hours = new ArrayList<HourItem>();
        private int selectedIndex;

        public HourAdapter(Context context) {
            super(context, R.layout.wheel_item, R.id.time);
        }

        /**
         * Stores the list reference it is given; refreshTimeAdapters passes new lists each time,
         * and the change notice makes the wheel redraw.
         */
        public void setData(List<HourItem> hours, int index) {
            this.hours = hours;
            this.selectedIndex = index;
            notifyDataChanged();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Row text is set in getView from the item label, so no text is supplied here.
            return null;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // The base adapter supplies the wheel_item row; null is returned if that row has no
            // time text view, and an index past the list keeps the row's existing text.
            View view = super.getView(index, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.time);
            if (textView == null) {
                return null;
            }

            if (index < hours.size()) {
                textView.setText(hours.get(index).label);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return hours.size();
        }
    }

}
