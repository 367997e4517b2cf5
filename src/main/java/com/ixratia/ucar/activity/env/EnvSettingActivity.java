/*
 * Developer settings screen: testers flip debug, logging, memory and map-SDK flags, pick the APK
 * and API environments, override the stored location, and run one-off checks such as captcha, H5
 * page, WeChat mini program, liveness, recorder demo and mileage recalculation. initListeners
 * copies the current values from ZCConfig, EntryCaches, SettingEntry and LocationManager into the
 * widgets and only then sets initialized, which most toggle listeners check so that loading writes
 * and toasts nothing. After that, user changes go from the listeners straight into those static
 * stores. The two mileage buttons read track data from files on a worker thread and hide the
 * loading indicator on the UI thread when they finish. Nearly every method first offers itself to
 * PatchProxy and skips its body when the proxy reports the call as handled.
 */
package com.ixratia.ucar.activity.env;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.czb.CZBWebActivity;
import com.ixratia.ucar.audio.record.activity.RecordDemoActivity;
import com.ixratia.ucar.helper.CaptchaHelper;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.face.FaceHint;
import com.ixratia.ucar.todotask.face.LivenessActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import unnamed.LogUtils;
import unnamed.MapTypeConfig;
import unnamed.WebViewUtils;
import unnamed.FloatingLogger;
import unnamed.EntryCaches;
import unnamed.FileUtilsBase;
import unnamed.FileLogger;
import unnamed.VersionedMileageService;
import unnamed.DispatchInfo;
import unnamed.PairDistanceCalculator;
import unnamed.PortraitAuditOperater;
import unnamed.DriftMileage;

public class EnvSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Passed to every PatchProxy.proxy call in this class's own methods; each anonymous listener
     * below declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Tag passed to FileLogger.debug while the cached JSON folder is scanned.
     */
    static String TAG = "EnvSettingActivity";

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("tb_debug")
    private ToggleButton tbDebug;
    @ViewInject("tb_logger")
    private ToggleButton tbLogger;
    @ViewInject("tb_memory")
    private ToggleButton tbMemory;
    @ViewInject("tb_persistorderlocation")
    private ToggleButton tbPersist;
    @ViewInject("tb_amap_setting_emulator")
    private ToggleButton tbAMapSettingEmulator;
    @ViewInject("tb_amap_setting_logger")
    private ToggleButton tbAMapSettingLogger;
    @ViewInject("tb_amap_setting_save_log")
    private ToggleButton tbAMapSettingSaveLog;

    /**
     * APK-environment group; its selection events come to this activity's onCheckedChanged.
     */
    @ViewInject("rg_apk")
    private RadioGroup rgApk;

    /**
     * Eight API-environment radios; initListeners and switchApiEnvironment set them one by one
     * rather than through a group callback.
     */
    @ViewInject("rb_test1")
    private RadioButton rbTest1;
    @ViewInject("rb_test2")
    private RadioButton rbTest2;
    @ViewInject("rb_test3")
    private RadioButton rbTest3;
    @ViewInject("rb_pre")
    private RadioButton rbPre;
    @ViewInject("rb_func")
    private RadioButton rbFunc;
    @ViewInject("rb_func2")
    private RadioButton rbFunc2;
    @ViewInject("rb_release")
    private RadioButton rbRelease;
    @ViewInject("rb_custom")
    private RadioButton rbCustom;

    /**
     * Location override fields, loaded from and written back to LocationManager's static values.
     */
    @ViewInject("edit_lat")
    private EditText editLat;
    @ViewInject("edit_lon")
    private EditText editLon;
    @ViewInject("edit_citycode")
    private EditText editCityCode;

    /**
     * URL typed here opens in CZBWebActivity when the check-H5 button is tapped.
     */
    @ViewInject("edit_h5_url")
    private EditText editH5Url;

    /**
     * Key typed here is handed to the WeChat mini-program launcher.
     */
    @ViewInject("edit_wechat_appkey")
    private EditText editWechatAppKey;

    /**
     * Buttons that start the mileage recalculation, one from location.dat and one from the cached
     * JSON folder.
     */
    @ViewInject("btn_calc_text")
    private Button btnCalcText;
    @ViewInject("btn_calc_json")
    private Button btnCalcJson;

    /**
     * Recorder debug flags; their listeners write SettingEntry directly with no initialized guard.
     */
    @ViewInject("tb_recorder_close_scan")
    private ToggleButton tbRecordCloseScan;
    @ViewInject("tb_recorder_keep_tmp")
    private ToggleButton tbRecordKeepTmp;
    @ViewInject("tb_recorder_keep_on_upload")
    private ToggleButton tbRecordKeepOnUpload;
    @ViewInject("tb_recorder_show_dir")
    private ToggleButton tbRecordShowDir;
    @ViewInject("tb_recorder_log_to_file")
    private ToggleButton tbRecordLogToFile;

    /**
     * Starts false and is set once at the end of loading in initListeners; it is never reset, so
     * from then on guarded listeners treat every change as a user action.
     */
    private boolean initialized; // 相关配置项是否初始化完成
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Guard used at the top of each method: the arguments, this, changeQuickRedirect, a fixed
        // int and the parameter types go to PatchProxy, and when the result isSupported the method
        // returns without running its own body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3668, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the widgets this screen wires up, including those later
        // looked up with findViewById in initViews.
        setContentView(R.layout.activity_env_setting);

    }
    
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        // Back action on the title bar just closes the screen; nothing needs saving because every
        // listener writes its value the moment it changes.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3680, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        /**
         * debug模式开关监听
         */
        tbDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a Byte of 1 or 0 in the proxy's argument array while the
                // type array still names Boolean.TYPE.
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3694, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips both the write and the toast while initListeners is still loading the
                // stored value into this toggle.
                if (initialized) {
                    // Stored in ZCConfig; initListeners reads ZCConfig.debug back to set this
                    // toggle next time.
                    ZCConfig.setDebug(isChecked);
                    if (isChecked) {
                        showToastMessage("已开启debug模式");
                    } else {
                        showToastMessage("已关闭debug模式");
                    }
                }

            }
        });

        /**
         * 日志开关监听
         */
        tbLogger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3702, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (initialized) {

                    // Persists the floating-log flag in the developer entry; onActivityResult
                    // later re-reads this same flag to decide whether to show the viewer.
                    EntryCaches.developerEntry.setFloatingLogger(isChecked);
                    if (isChecked) {
                        showToastMessage("已开启悬浮日志查看器");
                    } else {
                        showToastMessage("已关闭悬浮日志查看器");
                    }
                    // Passing the new state lets one call both open and close the floating viewer
                    // immediately.
                    FloatingLogger.show(EnvSettingActivity.this, isChecked);
                }

            }
        });

        /**
         * 内存开关监听
         */
        tbMemory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3703, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (initialized) {
                    // Stored through ZCConfig.setShowMemory; initListeners reads
                    // ZCConfig.showMemory back into the toggle.
                    ZCConfig.setShowMemory(isChecked);
                    if (isChecked) {
                        showToastMessage("已开启内存监控");
                    } else {
                        showToastMessage("已关闭内存监控");
                    }
                }

            }
        });

        /**
         * 保留打点数据开关监听
         */
        tbPersist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3704, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (initialized) {
                    // Writes ZCConfig.setStrictMode; initListeners sets this toggle from
                    // ZCConfig.strictMode, so the toggle and that flag stay paired.
                    ZCConfig.setStrictMode(isChecked);
                    if (isChecked) {
                        showToastMessage("已开启保留打点数据");
                    } else {
                        showToastMessage("已关闭保留打点数据");
                    }
                }
            }
        });

        /**
         * 高德地图相关开关监听
         */
        setupAMapToggles();

        // Latitude edits go into LocationManager on every keystroke with no initialized guard, so
        // the setText in initListeners also runs this watcher.
        editLat.addTextChangedListener(new TextWatcher() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 3705, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Text that does not parse, such as an empty field, a lone minus sign or a lone
                // dot, leaves latitude at 0 instead of throwing; typing 39.9 stores 3, then 39,
                // then 39 again from "39.", then 39.9.
                double latitude = 0;
                try {
                    latitude = Double.parseDouble(s.toString());
                } catch (Exception e) {
                }
                LocationManager.getInstance();
                LocationManager.setLatitude(latitude);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // City code needs no parsing, so every change, including clearing the field, is stored as
        // the raw text.
        editCityCode.addTextChangedListener(new TextWatcher() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 3706, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LocationManager.getInstance();
                LocationManager.setCityCode(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same handling as latitude: longitude is stored on each keystroke and unparsable text
        // stores 0.
        editLon.addTextChangedListener(new TextWatcher() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 3707, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                double longitude = 0;
                try {
                    longitude = Double.parseDouble(s.toString());
                } catch (Exception e) {
                }
                LocationManager.getInstance();
                LocationManager.setLongitude(longitude);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the APK group uses this activity as its checked-change listener; the
        // API-environment radios are handled by view id in onClick.
        rgApk.setOnCheckedChangeListener(this);

        btnCalcText.setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3708, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Loading is shown here on the UI thread; the worker path hides it again through
                // runOnUiThread when it ends, whether it succeeds or catches a failure.
                showLoading(true);
                // When MapTypeConfig reports isBdMap, DriftMileage.ensureRoutePlanSearch is called
                // here on the UI thread before the worker thread that computes the distance
                // starts.
                if (MapTypeConfig.getInstance().isBdMap()) {
                    DriftMileage.ensureRoutePlanSearch();
                }
                // File reading and distance calculation run off the UI thread; the thread is
                // neither kept nor joined, so a second tap starts another one in parallel.
                new Thread(new Runnable() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        calcLocationFromDatFile();
                    }
                }).start();
            }
        });

        btnCalcJson.setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3681, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same flow as the text button, but the worker scans a fixed folder of JSON tracks
                // instead of one dat file.
                showLoading(true);
                if (MapTypeConfig.getInstance().isBdMap()) {
                    DriftMileage.ensureRoutePlanSearch();
                }
                new Thread(new Runnable() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        calcLocationFromCacheJsonFiles();
                    }
                }).start();
            }
        });

        // 录音调试页
        setupRecorderToggles();

        // Captcha Test
        findViewById(R.id.btn_captcha_start).setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3683, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Declared final so the captcha listener below can dismiss this same dialog.
                final CaptchaHelper.CaptchaDialog captchaDialog = CaptchaHelper.getInstance().createDialog(EnvSettingActivity.this);
                captchaDialog.setCaptchaListener(new DXCaptchaListener() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleEvent(WebView web, DXCaptchaEvent event, Map<String, String> args) {
                        if (PatchProxy.proxy(new Object[]{web, event, args}, this, changeQuickRedirect, false, 3684, new Class[]{WebView.class, DXCaptchaEvent.class, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the success event is acted on, with a toast and a dismiss; every
                        // other event leaves the dialog open.
                        switch (event){
                            case DXCAPTCHA_SUCCESS:
                                String validateToken = args.get("token");
                                Toast.makeText(EnvSettingActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                                captchaDialog.dismiss();
                                break;
                        }
                    }
                });
                captchaDialog.show();
            }
        });

        findViewById(R.id.btn_check_h5).setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3685, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty field does nothing; any other text is passed unchanged as web_url to
                // CZBWebActivity, with a fixed test title in web_title.
                String url = editH5Url.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(EnvSettingActivity.this, CZBWebActivity.class);
                    intent.putExtra("web_title", "测试H5页面");
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                }

            }
        });

        findViewById(R.id.btn_check_xcx).setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3686, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores an empty key; otherwise the typed key goes to
                // WebViewUtils.openWXLaunchMiniProgram.
                String appKey = editWechatAppKey.getText().toString();
                if (!TextUtils.isEmpty(appKey)) {
                    WebViewUtils.openWXLaunchMiniProgram(EnvSettingActivity.this, appKey, "");
                }

            }
        });

        findViewById(R.id.btn_liveness_start).setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Declared final so the callback can read its mUrl after the request completes.
                final PortraitAuditOperater portraitAuditOperater = new PortraitAuditOperater(EnvSettingActivity.this);
                // Loading is turned off on the operater, so this screen shows no indicator while
                // the request runs.
                portraitAuditOperater.setShowLoading(false);
                portraitAuditOperater.execute(new BaseOperater.DataCallback() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean isSuccess, Object obj) {
                        // The proxy check and isSuccess share one condition: the liveness screen
                        // opens only when the proxy does not take the call and the request
                        // succeeded; a failed request is dropped without a message.
                        if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 3688, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported && isSuccess) {
                            // The last argument, 100, is the request code that onActivityResult
                            // matches together with resultCode 1.
                            LivenessActivity.startForResult(EnvSettingActivity.this, portraitAuditOperater.mUrl, 20, FaceHint.LEANEXAM, 100);
                        }
                    }
                });

            }
        });
    }

    /**
     * Wires the recorder debug controls. Unlike the other toggles these listeners have no
     * initialized check, so every change, including one caused by initListeners loading stored
     * values, is written to SettingEntry at once and without a toast.
     */
    private void setupRecorderToggles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.btn_recorder_demo).setOnClickListener(new View.OnClickListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3689, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the recorder demo screen; no result is expected back.
                startActivity(new Intent(EnvSettingActivity.this, RecordDemoActivity.class));
            }
        });

        tbRecordCloseScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3690, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SettingEntry.setRecorderCloseScan(b);
            }
        });

        tbRecordKeepTmp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3691, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SettingEntry.setRecorderKeepTmp(b);
            }
        });

        tbRecordKeepOnUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3692, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SettingEntry.setRecorderKeepOnUpload(b);
            }
        });

        tbRecordShowDir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3693, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SettingEntry.setRecorderShowDir(b);
            }
        });

        tbRecordLogToFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3695, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SettingEntry.setRecorderLogToFile(b);
            }
        });
    }

    /**
     * Wires the three map-SDK toggles; each writes its SettingEntry flag and shows an enable or
     * disable hint from string resources, but only once initialized is true.
     */
    private void setupAMapToggles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tbAMapSettingEmulator.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3696, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Keeps initListeners' setChecked from writing back the value it just read
                        // and from showing a hint.
                        if (initialized) {
                            SettingEntry.setAMapEmulatorEnable(isChecked);
                            if (isChecked) {
                                showToastRes(R.string.amap_setting_emulator_enable_hint);
                            } else {
                                showToastRes(R.string.amap_setting_emulator_disable_hint);
                            }

                        }
                    }
                });

        tbAMapSettingLogger.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3697, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (initialized) {
                            SettingEntry.setAMapLoggerEnable(isChecked);
                            if (isChecked) {
                                showToastRes(R.string.amap_setting_log_enable_hint);
                            } else {
                                showToastRes(R.string.amap_setting_log_disable_hint);
                            }

                        }
                    }
                });

        tbAMapSettingSaveLog.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3698, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (initialized) {
                            SettingEntry.setAMapSaveLogEnable(isChecked);
                            if (isChecked) {
                                showToastRes(R.string.amap_setting_savelog_enable_hint);
                            } else {
                                showToastRes(R.string.amap_setting_savelog_disable_hint);
                            }

                        }
                    }
                });
    }

    /**
     * Loads the current state of every setting into the widgets. Order matters: the guarded
     * toggles, the APK group and the location fields are set while initialized is still false,
     * then the flag flips, and the recorder toggles come last; their unguarded listeners, when the
     * state changes, only write back the value that was just read.
     */
    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // setChecked fires the matching listener only when the state actually changes, and the
        // initialized check then skips the write and the toast.
        tbDebug.setChecked(ZCConfig.debug);
        tbMemory.setChecked(ZCConfig.showMemory);
        tbPersist.setChecked(ZCConfig.strictMode);
        tbLogger.setChecked(EntryCaches.developerEntry.getFloatingLogger());
        tbAMapSettingEmulator.setChecked(SettingEntry.isAMapEmulatorEnable());
        tbAMapSettingLogger.setChecked(SettingEntry.isAMapLoggerEnable());
        tbAMapSettingSaveLog.setChecked(SettingEntry.isAMapSaveLogEnable());
        // Checking an APK radio fires onCheckedChanged, which does nothing yet because initialized
        // is false; an environment with no case leaves the group as the layout set it.
        switch (ZCConfig.getApkEnv()) {
            case driver:
                rgApk.check(R.id.rb_zjsj);
                break;
            case parttime:
                rgApk.check(R.id.rb_rzsj);
                break;
        }
        // Checks the radio for the stored API environment without calling switchApiEnvironment, so
        // no toast appears; an environment with no case leaves all eight radios as the layout set
        // them.
        switch (ZCConfig.getApiEnv()) {
            case test:
                rbTest1.setChecked(true);
                break;
            case test02:
                rbTest2.setChecked(true);
                break;
            case test03:
                rbTest3.setChecked(true);
                break;
            case pre:
                rbPre.setChecked(true);
                break;
            case func:
                rbFunc.setChecked(true);
                break;
            case func02:
                rbFunc2.setChecked(true);
                break;
            case product:
                rbRelease.setChecked(true);
                break;
            case custom:
                rbCustom.setChecked(true);
                break;
        }
        // Only positive coordinates are shown, so zero or negative values appear as an empty
        // field; because the location watchers are unguarded, this setText runs them, and an empty
        // field parses to 0 there.
        editLat.setText(LocationManager.latitude > 0 ? String.valueOf(LocationManager.latitude) : "");
        editLon.setText(LocationManager.longitude > 0 ? String.valueOf(LocationManager.longitude) : "");
        // The city-code watcher runs on this setText too and stores the same text back.
        editCityCode.setText(LocationManager.cityCode);

        // From here on, guarded listeners treat changes as user actions; the recorder toggles set
        // below never check this flag.
        initialized = true;

        tbRecordCloseScan.setChecked(SettingEntry.isRecorderCloseScan());
        tbRecordKeepTmp.setChecked(SettingEntry.isRecorderKeepTmp());
        tbRecordKeepOnUpload.setChecked(SettingEntry.isRecorderKeepOnUpload());
        tbRecordShowDir.setChecked(SettingEntry.isRecorderShowDir());
        tbRecordLogToFile.setChecked(SettingEntry.isRecorderLogToFile());
    }

    /**
     * Handles the APK-environment group only; events raised while initListeners loads the stored
     * value are ignored by the initialized check.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.proxy(new Object[]{group, Integer.valueOf(checkedId)}, this, changeQuickRedirect, false, 3673, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            // The id is re-read from the group rather than taken from the parameter; only the two
            // known ids switch the APK environment and toast, and any other id is ignored.
            checkedId = group.getCheckedRadioButtonId();
            if (checkedId == R.id.rb_zjsj) {
                ZCConfig.setApkEnv(ZCConfig.ApkEnvironment.driver);
                showToastMessage("已切换为[专职司机]环境");
            } else if (checkedId == R.id.rb_rzsj) {
                ZCConfig.setApkEnv(ZCConfig.ApkEnvironment.parttime);
                showToastMessage("已切换为[认证司机]环境");
            }
        }

    }

    /**
     * Switches the API environment and keeps the radios in step. Choosing the environment that is
     * already stored does nothing, not even a toast. For a new one it checks exactly that radio,
     * clears the other seven including the custom radio, toasts its name and then stores it with
     * ZCConfig.setApiEnv. The custom value has no case here and would only be stored; onClick
     * never passes it.
     */
    private void switchApiEnvironment(ZCConfig.ApiEnvironment env) {
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 3674, new Class[]{ZCConfig.ApiEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (env != ZCConfig.getApiEnv()) {
            // Example: stored test, env pre, so rbPre is checked, the other seven radios are
            // cleared, the pre toast is shown, and setApiEnv(pre) runs after the switch.
            switch (env) {
                case test:
                    rbTest1.setChecked(true);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[测试]环境");
                    break;
                case test02:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(true);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[测试02]环境");
                    break;
                case test03:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(true);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[测试03]环境");
                    break;
                case pre:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(true);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[预生产]环境");
                    break;
                case func:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(true);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[性能测试]环境");
                    break;
                case func02:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(true);
                    rbRelease.setChecked(false);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[性能测试02]环境");
                    break;
                case product:
                    rbTest1.setChecked(false);
                    rbTest2.setChecked(false);
                    rbTest3.setChecked(false);
                    rbPre.setChecked(false);
                    rbFunc.setChecked(false);
                    rbFunc2.setChecked(false);
                    rbRelease.setChecked(true);
                    rbCustom.setChecked(false);
                    showToastMessage("已切换为[生产]环境");
                    break;
            }
            // Stored only after the radios and the toast, and only when the environment really
            // changed.
            ZCConfig.setApiEnv(env);
        }
    }

    


    /**
     * Runs on the worker thread started by the text button. Reads location.dat from the cache path
     * line by line: the first four non-empty lines give start1 and start2 as lat and lon, then
     * end1 and end2 as lat, lon and time. Each later line with at least five fields is a track
     * point of provider, lat, lon, accuracy, time and an optional localTime. The points and the
     * four anchors go to DriftMileage.calcFilteredDistance and the result is toasted.
     */
    private void calcLocationFromDatFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BufferedReader reader = null;
        InputStreamReader insReader = null;
        try {
            ArrayList<LatnEntry> trackList = new ArrayList<LatnEntry>();
            LatnEntry start1 = null, start2 = null;
            LatnEntry end1 = null, end2 = null;
            // A missing file throws here; the exception is printed and only the loading indicator
            // is cleared.
            insReader = new InputStreamReader(new FileInputStream(FileUtilsBase.getCachePath() + "/location.dat"));
            reader = new BufferedReader(insReader);
            String line;
            int index = 0;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines are skipped before index advances, so they do not shift which line
                // counts as a start or end anchor.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Fields are split on runs of spaces or tabs; the earlier trim keeps a leading
                // blank from producing an empty first field.
                String[] strs = line.split("[\\s \\t]+");
                if (strs == null) {
                    continue;
                }
                // Anchors are chosen by position: index 0 and 1 are start1 and start2 with lat and
                // lon only; index 2 and 3 are end1 and end2, whose localTime copies time.
                if (index == 0) {
                    start1 = new LatnEntry();
                    start1.lat = Double.parseDouble(strs[0]);
                    start1.lon = Double.parseDouble(strs[1]);
                } else if (index == 1) {
                    start2 = new LatnEntry();
                    start2.lat = Double.parseDouble(strs[0]);
                    start2.lon = Double.parseDouble(strs[1]);
                } else if (index == 2) {
                    end1 = new LatnEntry();
                    end1.lat = Double.parseDouble(strs[0]);
                    end1.lon = Double.parseDouble(strs[1]);
                    end1.time = Long.parseLong(strs[2]);
                    end1.localTime = end1.time;
                } else if (index == 3) {
                    end2 = new LatnEntry();
                    end2.lat = Double.parseDouble(strs[0]);
                    end2.lon = Double.parseDouble(strs[1]);
                    end2.time = Long.parseLong(strs[2]);
                    end2.localTime = end2.time;
                } else {
                    // Lines after the fourth with fewer than five fields are dropped but still
                    // advance index. Example: "gps 39.9 116.3 8.5 1000" gives provider gps, lat
                    // 39.9, lon 116.3, accuracy 8.5, and time and localTime 1000; a sixth field
                    // 1200 would set localTime to 1200 instead.
                    if (strs.length >= 5) {
                        LatnEntry latn = new LatnEntry();
                        latn.provider = strs[0].trim();
                        latn.lat = Double.parseDouble(strs[1]);
                        latn.lon = Double.parseDouble(strs[2]);
                        latn.accuracy = Float.parseFloat(strs[3]);
                        latn.time = Long.parseLong(strs[4]);
                        if (strs.length >= 6) {
                            latn.localTime = Long.parseLong(strs[5]);
                        } else {
                            latn.localTime = latn.time;
                        }
                        trackList.add(latn);
                    }
                }

                index++;
            }
            
            // A number-format error or an anchor line with too few fields throws before this line,
            // so no toast appears. With fewer than four lines the missing anchors are passed as
            // null. showToastAsync is used because this code runs off the UI thread.
            String result = String.valueOf(DriftMileage.calcFilteredDistance(trackList, start1, start2, end1, end2));
            DialogUtils.showToastAsync(result, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the buffered reader and then the wrapped stream reader; a close failure is
            // printed and still lets the loading indicator be cleared.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (insReader != null) {
                    insReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted to the UI thread from finally, so the indicator shown by the click handler is
            // hidden on success and on every caught failure.
            runOnUiThread(new Runnable() {
                
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3699, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showLoading(false);
                }
            });
        }
    }

    /**
     * Runs on the worker thread started by the JSON button. Every entry in a fixed
     * external-storage folder whose name ends in json is read and passed to calcLocationFromJson,
     * one file after another on this same thread.
     */
    private void calcLocationFromCacheJsonFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean handled = false;
        File filey = new File("/storage/emulated/0/111/");
        if (filey.exists()) {
            File[] files = filey.listFiles();
            // A null listing, as for an unreadable folder, is treated as an empty one.
            for (File file : files != null ? files : new File[0]) {
                // The suffix test has no dot, so any name whose last four characters are json is
                // taken.
                if (file.getName().endsWith("json")) {
                    // Marks that at least one file was passed on; each calcLocationFromJson call
                    // hides the loading indicator in its own finally.
                    handled = true;
                    FileLogger.debug(TAG, "***********file name**********" + file.getName());

                    calcLocationFromJson(FileUtilsBase.readFileContent(file.getAbsolutePath()));
                }
            }
            FileLogger.debug(TAG, "calcLocationFromCacheJsonFor  end");
        }
        // With no matching file, or no folder at all, nothing else hides the indicator, so it is
        // hidden here.
        if (!handled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                }
            });
        }
    }

    /**
     * Parses one JSON track and runs the versioned mileage calculation on it. The substring
     * provider:, is removed before Gson reads the text as a list of LatLonPoint. The first four
     * entries are taken off as anchors, and the rest stay as the track passed with a DispatchInfo
     * to VersionedMileageService.calculateDispatch; nothing from that call is displayed here.
     */
    private void calcLocationFromJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<LatLonPoint>>() {

            }.getType();

            // A null json throws in replaceAll, and an empty one makes Gson return null so the
            // first remove throws; both are caught below.
            ArrayList<LatLonPoint> points = gson.fromJson(json.replaceAll("provider:,", ""), type);
            // The order differs from location.dat: start1, end1, start2, end2. With fewer than
            // four entries remove(0) throws and nothing is calculated; six entries leave two track
            // points.
            LatLonPoint start1 = points.remove(0);// 原始起点
			LatLonPoint end1 = points.remove(0);// 原始终点
			LatLonPoint start2 = points.remove(0);// 开车起点
			LatLonPoint end2 = points.remove(0);// 开车终点

            DispatchInfo dispatchInfo = new DispatchInfo();
			dispatchInfo.startPoint = start1;
			dispatchInfo.endPoint = end1;
			dispatchInfo.actualStartPoint = start2;
			dispatchInfo.actualEndPoint = end2;
			// The estimate is computed from start1 and end1 only, not from the actual start and
			// end points.
			dispatchInfo.estimateDistance = new PairDistanceCalculator().calcDistanceWithRetry(start1,
					end1);

            // Receives the track with the four anchors already removed.
            new VersionedMileageService().calculateDispatch(points, dispatchInfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs after each file; with several files the indicator is hidden as soon as the
            // first one finishes while the rest are still being processed.
            runOnUiThread(new Runnable() {
                
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showLoading(false);
                }
            });
        }
    }

    /**
     * Returns false to BaseActivity for this screen.
     */
    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    /**
     * API-environment radios reach this method by view id. The built-in environments go through
     * switchApiEnvironment, and the custom radio opens CustomApiActivity. super.onClick runs last
     * for every view.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3678, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rb_test1) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.test);
        } else if (id == R.id.rb_test2) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.test02);
        } else if (id == R.id.rb_test3) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.test03);
        } else if (id == R.id.rb_pre) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.pre);
        } else if (id == R.id.rb_func) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.func);
        } else if (id == R.id.rb_func2) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.func02);
        } else if (id == R.id.rb_release) {
            switchApiEnvironment(ZCConfig.ApiEnvironment.product);
        } else if (id == R.id.rb_custom) { // 自定义环境
            // A tap checks the custom radio; this line undoes that unless custom is already the
            // stored environment.
            rbCustom.setChecked(ZCConfig.getApiEnv() == ZCConfig.ApiEnvironment.custom);
            launchActivity(CustomApiActivity.class);
        }
        // Called for every id, after any environment switch.
        super.onClick(v);
    }

    /**
     * After the base class runs, two request codes are handled: 10089 re-shows the floating logger
     * after a delay, and 100 with resultCode 1 from the liveness screen is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 3679, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10089) {
            // Waits 500 ms on the base class's handler, then shows or hides the floating logger
            // from the stored developer flag, the same flag the logger toggle writes.
            handler.postDelayed(new Runnable() {
                
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3701, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    boolean isShow = EntryCaches.developerEntry.getFloatingLogger();
                    FloatingLogger.show(EnvSettingActivity.this, isShow);
                }
            }, 500);
            
        }

        // 100 is the request code given to LivenessActivity.startForResult in the liveness button
        // handler.
        if (requestCode == 100 && resultCode == 1) {
            LogUtils.debug("face live log --------> ");
        }
    }
}
