/*
 * Shows a fatigue-driving alert built from a TiredEntry passed as the argument
 * "tired_check_entry": its tips and description are shown, its voice text is spoken, and an icon
 * and an auto-close delay are picked by fatigue tier. The close icon, the back key, the delayed
 * handler message and a finished work state all end the host activity through finish(). Tapping
 * confirm shows loading and registers TiredLocationTask with LocationManager; a location fix is
 * reverse geocoded and handed to the presenter, whose answer comes back through handleWorkState.
 * The presenter is bound in onActivityCreated and unbound in onDestroyView, so it must be set with
 * setPresenter before then to reach this view.
 */
package com.ixratia.ucar.tireddrive.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.entry.TiredEntry;
import com.ixratia.ucar.models.entry.WorkStateEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AttendanceOperater;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.TiredContract;
import unnamed.VoiceManager;

/**
 * 疲劳驾驶提醒弹框
 */
public class TiredDriveFragment extends BaseFragment implements View.OnClickListener, TiredContract.View2 {
    /**
     * Each method first asks PatchProxy with this field; when the result reports isSupported, the
     * method returns at once (or returns the proxied result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  private ImageView ivClose;
  private ImageView tiredIcon;
  private TextView tvTips;
  private TextView tipsDesc;
  private Button confirmButton;
  /**
   * A single listener instance is kept, so adding it on each confirm tap and removing it in
   * onDestroy refer to the same object.
   */
  private final TiredLocationTask locationListener = new TiredLocationTask();
  private TiredEntry tiredEntry;
  private TiredContract.Presenter presenter;
  /**
   * Bound to the main looper so finish() reaches the activity on the UI thread; message 0 is the
   * auto-close sent by applyTiredState, and any other what value is ignored.
   */
  private final Handler handler = new Handler(Looper.getMainLooper()) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void handleMessage(Message msg) {
          if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10570,
                  new Class[]{Message.class}, Void.TYPE).isSupported) {
              return;
          }
          switch (msg.what) {
              case 0:
                  finish();
                  break;
              default:
                  break;
          }
      }
  };
  /**
   * Auto-close delays in seconds for each tier; these defaults stand unless loadTiredTimeout reads
   * three values from the setting.
   */
  private long highTimeout = 60L;
  private long mediumTimeout = 30L;
  private long lightTimeout = 30L;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10556,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
      // Binding is skipped when no presenter was set, and then presenter callbacks never reach
      // this view.
      if (getPresenter() != null) {
        getPresenter().bindView(this);
      }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10557,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unbinding before the view goes away keeps the presenter from calling handleWorkState on
        // a destroyed view.
        if (getPresenter() != null) {
      getPresenter().bindView(null);
    }
    super.onDestroyView();
  }

  @Override
  public void initViews(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10558,
              new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
      }
      super.initViews(view);
      ivClose = (ImageView) view.findViewById(R.id.iv_close);
      tiredIcon = (ImageView) view.findViewById(R.id.tired_icon);
      tvTips = (TextView) view.findViewById(R.id.tv_tips);
      tipsDesc = (TextView) view.findViewById(R.id.tips_desc);
      confirmButton = (Button) view.findViewById(R.id.confirm_btn);
  }

  @Override
  public void initListeners() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10559,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      super.initListeners();
      ivClose.setOnClickListener(this);
      confirmButton.setOnClickListener(this);
  }

  @Override
  public void initData() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10560,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      super.initData();
    try {
      // Any exception while reading or casting the argument falls back to an empty TiredEntry
      // instead of failing the screen.
      tiredEntry = (TiredEntry) getSerializableArgument("tired_check_entry");
    } catch (Exception e) {
      tiredEntry = new TiredEntry();
    }
  }

  @Override
  public void loadData() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10561,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      super.loadData();
    // Relies on initViews and initData having run, since it reads the view fields and tiredEntry.
    tvTips.setText(tiredEntry.tips);
    tipsDesc.setText(tiredEntry.tipsDesc);

    // Speech is skipped for a null or empty voice string.
    if (!TextUtils.isEmpty(tiredEntry.voice)) {
      VoiceManager.getInstance().speakText(tiredEntry.voice);
    }

    applyTiredState();
  }

  @Override
  public int getContentResId() {
      return R.layout.activity_tired_layout;
  }

  @Override
  public void onClick(View v) {
      if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10562,
              new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
      }
      if (v == ivClose) {
      finish();
    } else if (v == confirmButton) {
      requestLocation();
    }
  }

  @Override
  public void onDestroy() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10563,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      super.onDestroy();
    // Drops a pending auto-close message so finish() does not run after destruction, and detaches
    // the location listener added by requestLocation.
    handler.removeCallbacksAndMessages(null);
    LocationManager.getInstance().removeListener(locationListener);
  }

  private void requestLocation() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10564,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      LogHelper.logClick(getClass(), "PLJS_1");

    // Within this class the loading indicator is hidden again only in TiredLocationTask.onTimeout.
    showLoading(true);
    LocationManager.getInstance().addListener(locationListener);
  }

  @Override
  public void finish() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10565,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // getActivity() is null once the fragment is detached, so a late auto-close or callback does
      // nothing.
      if (getActivity() != null) {
        getActivity().finish();
    }
  }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,
                false, 10566, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
    // Back closes the activity, but the event is still passed to super, so its default handling
    // also runs.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.dispatchKeyEvent(event);
  }

  private void loadTiredTimeout() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10567,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // The setting holds light, medium and high seconds separated by commas; for example
      // "20,40,90" gives light 20, medium 40 and high 90.
      String timeout = SettingEntry.getTiredTimeout();
    String[] timeouts = timeout.split(",");
    // With fewer than three parts the defaults are kept and extra parts are ignored; Long.valueOf
    // throws NumberFormatException if a used part is not a whole number.
    if (timeouts != null && timeouts.length >= 3) {
      lightTimeout = Long.valueOf(timeouts[0]);
      mediumTimeout = Long.valueOf(timeouts[1]);
      highTimeout = Long.valueOf(timeouts[2]);
    }
  }

  private void applyTiredState() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10568,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      loadTiredTimeout();

    // Tiers are tested from highest to lowest and only the first match sets the icon and schedules
    // message 0; with high at 90 seconds the delay is 90 * 1000 = 90000 ms. An entry matching no
    // tier gets no icon change and no auto-close.
    if (tiredEntry.isHighTired()) {
      tiredIcon.setBackgroundResource(2131231816);
      handler.sendEmptyMessageDelayed(0, highTimeout * 1000);
    } else if (tiredEntry.isMediumTired()) {
      tiredIcon.setBackgroundResource(2131231818);
      handler.sendEmptyMessageDelayed(0, mediumTimeout * 1000);
    } else if (tiredEntry.isLightTired()) {
      tiredIcon.setBackgroundResource(2131231817);
      handler.sendEmptyMessageDelayed(0, lightTimeout * 1000);
    }
  }

    @Override
    public void handleWorkState(boolean finish, WorkStateEntry workState) {
        if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0), workState}, this,
                changeQuickRedirect, false, 10569,
                new Class[]{boolean.class, WorkStateEntry.class}, Void.TYPE).isSupported) {
            return;
        }
      // A finished work state closes the screen; otherwise the tips for that work state are shown
      // on the activity.
      if (finish) {
          finish();
      } else {
          AttendanceOperater.showWorkStateTips(getActivity(), workState);
      }
  }

  public TiredContract.Presenter getPresenter() {
      return presenter;
  }

  /**
   * Returns this so the presenter can be set while building the fragment.
   */
  public TiredDriveFragment setPresenter(TiredContract.Presenter presenter) {
      this.presenter = presenter;
      return this;
  }

    /**
     * Receives location results once requestLocation registers it; its callbacks act on the
     * enclosing fragment.
     */
    public class TiredLocationTask extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TiredLocationTask() {
        }

        @Override
        public void onLocation(final DLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 10571,
                    new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                return;
            }

            // Coordinates are captured before the asynchronous reverse geocode so the callback
            // reports this same fix.
            final double lat = location.getLatitude();
            final double lng = location.getLongitude();

            GeocodeHelper.getInstance().reverseGeocode(TiredDriveFragment.this.getContext(), lat, lng,
                    new GeocodeHelper.ReverseGeocodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(RegecodeInfo wBRegeocode) {
                    if (PatchProxy.proxy(new Object[]{wBRegeocode}, this, changeQuickRedirect, false,
                            10573, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Arguments go longitude first, then latitude, along with the geocode result.
                    presenter.reportLocation(0, lng, lat, wBRegeocode);
                }

                @Override
                public void onError(int code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false,
                            10574, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Errors fall to the callback's default handling; nothing is reported to the
                    // presenter.
                    super.onError(code);
                }
            });
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10572,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only hides loading; in this class the listener is removed only in onDestroy.
            TiredDriveFragment.this.showLoading(false);
        }
    }
}
