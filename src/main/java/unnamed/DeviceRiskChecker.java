/*
 * Runs a configurable sequence of on-device risk detectors, warns the user with a toast, a dialog
 * and speech when one reports a hit, and uploads detection details through LogHelper debug codes.
 * The singleton constructor reads rule lists from SettingEntry and pushes them into
 * CheatDetectManager, so the detectors use the configuration present at the first getInstance
 * call. startCheck walks a chain of asynchronous detectors in which each listener starts the next
 * check only when its own detector found nothing. A hit in any step before the competitor step
 * sets the shared errorCode and calls reportAlert, and the chain stops there. reportAlert runs one
 * more detector and, in its callback, reads errorCode, ecCodes and the login state to choose
 * between showing the warning and uploading a detailed report. Separate background tasks upload
 * installed-app and accessibility-service lists, each gated by a stored last-upload time and a
 * configured interval in hours.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.security.BaseDetectResultListener;
import com.ixratia.core.utils.entry.AppInfo;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备安全检测（root、虚拟定位、作弊应用、无障碍服务等），命中后上报并提示
 */
public class DeviceRiskChecker {
    /**
     * Hot-patch hook shared by every method here: each method first passes its arguments and a
     * fixed method index to PatchProxy.proxy, and when the result reports isSupported the method
     * returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero-length array used only as the monitor for getInstance, so creation of the single
     * instance is serialised across threads.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Created lazily inside the LOCK block and never reset, so the constructor's configuration
     * load runs once per process.
     */
    private static DeviceRiskChecker sInstance = null;
    /**
     * Log tag used only by checkBrandPhone and reportCompetitor; the other reports use the
     * "guardianDetectDataLabel" tag.
     */
    private final String deviceTag = "device Competitor";
    /**
     * Its length of 10 characters is what checkApkSources relies on when it adds 10 to the prefix
     * position to cut out the text that follows it.
     */
    private final String appDataPrefix = "/data/app/";

    // 上次root检测时间
    private long lastRootCheckTime = 0;
    // 错误码
    private int errorCode = -1;
    // 未登录时不弹出提示的错误码列表
    private List<Integer> ecCodes = new ArrayList<>();
    // 司机编号偏移量
    private long driverIdOffset = 508L;

    /**
     * Loads every detection rule list from SettingEntry and hands it to the CheatDetectManager
     * singleton. Later checks see these lists only because this constructor ran first through
     * getInstance.
     */
    private DeviceRiskChecker() {
        // 从本地存储恢复上次检测时间
        lastRootCheckTime = PrefsUtil.getLong("device_root_checkpoint", 0L);

        // The three lists use different separators: GPS packages and brand names are split on ';',
        // hook keywords on '|'.
        String gpsApkList = SettingEntry.getGPSApkList();
        String hookKeyWord = SettingEntry.getHookKeyWord();
        String brandList = SettingEntry.getBrandList();
        List<String> mockPackages = new ArrayList<>();
        List<String> mockKeywords = new ArrayList<>();
        List<String> aospNames = new ArrayList<>();

        if (!TextUtils.isEmpty(gpsApkList)) {
            // An empty or null setting leaves the list empty, which then decides below whether the
            // manager's built-in list is cleared.
            Collections.addAll(mockPackages, gpsApkList.split(";"));
        }
        if (!TextUtils.isEmpty(hookKeyWord)) {
            // String.split takes a regular expression, so the pipe must be escaped; an unescaped
            // "|" would match the empty string and split between every character.
            Collections.addAll(mockKeywords, hookKeyWord.split("\\|"));
        }
        if (!TextUtils.isEmpty(brandList)) {
            Collections.addAll(aospNames, brandList.split(";"));
        }

        // Each manager list is cleared only when the matching setting supplied entries, so an
        // empty setting keeps the existing entries and mergeBlacklists then adds nothing to them.
        if (!mockPackages.isEmpty()) {
            CheatDetectManager.getInstance().getMockAppPackages().clear();
        }
        if (!mockKeywords.isEmpty()) {
            CheatDetectManager.getInstance().getMockKeywords().clear();
        }
        if (!aospNames.isEmpty()) {
            CheatDetectManager.getInstance().getWindowsSubsystemNames().clear();
        }

        // Merges the three lists into the manager's lists; when a setting was empty, its list is
        // an empty ArrayList, not null.
        CheatDetectManager.getInstance().mergeBlacklists(mockPackages, mockKeywords, aospNames);

        // Competitor packages are comma separated, unlike the semicolon lists around it.
        String competitorApkList = SettingEntry.getCompetitorApkList();
        if (!TextUtils.isEmpty(competitorApkList)) {
            List<String> competitorPackages = new ArrayList<>();
            Collections.addAll(competitorPackages, competitorApkList.split(","));
            // setUserPackages is called only when the setting is non-empty, so an empty setting
            // leaves whatever the manager already holds.
            CheatDetectManager.getInstance().setUserPackages(competitorPackages);
        }

        List<String> accessibilityBlacklist = new ArrayList<>();
        List<String> accessibilityWhitelist = new ArrayList<>();
        // Strategy value is passed through unchanged; how it selects between blacklist and
        // whitelist is up to CheatDetectManager.
        int accessibilityStrategy = SettingEntry.getAccessibilityServiceStrategy();
        String blackListStr = SettingEntry.getAccessibilityServiceBlackList();
        String whiteListStr = SettingEntry.getAccessibilityServiceWhiteList();

        if (!TextUtils.isEmpty(blackListStr)) {
            Collections.addAll(accessibilityBlacklist, blackListStr.split(";"));
        }
        if (!TextUtils.isEmpty(whiteListStr)) {
            Collections.addAll(accessibilityWhitelist, whiteListStr.split(";"));
        }

        CheatDetectManager.getInstance().setAccessibilityServiceStrategy(accessibilityStrategy);
        // Both lists are passed even when empty, so an empty setting results in an empty list
        // reaching the manager.
        CheatDetectManager.getInstance().updateAllowedLists(accessibilityBlacklist, accessibilityWhitelist);

        List<String> revealAllApks = new ArrayList<>();
        String revealAllList = SettingEntry.getRevealAllList();
        if (!TextUtils.isEmpty(revealAllList)) {
            Collections.addAll(revealAllApks, revealAllList.split(";"));
        }
        // Called with an empty list when the setting is empty, unlike setUserPackages above, which
        // is skipped in that case.
        CheatDetectManager.getInstance().setTrustedPackages(revealAllApks);

        // Codes are parsed one by one, so a bad entry stops the loop but keeps the codes parsed
        // before it: "12;ab;34" leaves ecCodes as [12]. Entries with surrounding spaces also fail
        // Integer.parseInt.
        try {
            // Clearing first keeps the list free of earlier entries before it is refilled.
            ecCodes.clear();
            String ecRevealAllList = SettingEntry.getIncludeRevealAllEcList();
            if (!TextUtils.isEmpty(ecRevealAllList)) {
                String[] codeStrings = ecRevealAllList.split(";");
                for (String codeStr : codeStrings) {
                    ecCodes.add(Integer.parseInt(codeStr));
                }
            }
        } catch (Exception ignored) {
        }

        List<String> cheatAppList = new ArrayList<>();
        String cheatApps = SettingEntry.getHighSuspectCheatAppList();
        if (!TextUtils.isEmpty(cheatApps)) {
            Collections.addAll(cheatAppList, cheatApps.split(";"));
        }
        // High-suspect cheat packages feed the detector that checkBrandCompliance starts.
        CheatDetectManager.getInstance().setBlockedPackages(cheatAppList);

        String emulatorCheckList = SettingEntry.getCheckEmulatorList();
        // The raw string is handed over without splitting; its format is left to
        // CheatDetectManager.
        if (!TextUtils.isEmpty(emulatorCheckList)) {
            CheatDetectManager.getInstance().setEmulatorCheckResults(emulatorCheckList);
        }
    }

    /**
     * After the patch check, every call takes the LOCK monitor, then creates the instance on the
     * first call and returns the same one afterwards.
     */
    public static final DeviceRiskChecker getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1429, new Class[0], DeviceRiskChecker.class);
        if (proxyResult.isSupported) {
            return (DeviceRiskChecker) proxyResult.result;
        }
        synchronized (LOCK) {
            // The null test is inside the synchronized block, so two threads calling at once
            // cannot both run the constructor.
            if (sInstance == null) {
                sInstance = new DeviceRiskChecker();
            }
            return sInstance;
        }
    }

    /**
     * Only a logged-in user is checked; when isLogin is false the call does nothing and no
     * detector runs.
     */
    public void startCheck(int checkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(checkType)}, this, changeQuickRedirect, false, 1430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // checkType is forwarded unchanged; runCheckChain treats only the value 1 specially.
        if (HostApplication.getInstance().getAppConfig().isLogin()) {
            runCheckChain(checkType);
        }
    }

    /**
     * Builds the detector chain as nested listeners. Each check calls its listener with false only
     * when it found nothing, and each listener starts the next check only on false. A hit ends the
     * chain at that step, and the later detectors do not run.
     */
    private void runCheckChain(int checkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(checkType)}, this, changeQuickRedirect, false, 1431, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only checkType 1 includes the root step; any other value runs the same chain without it.
        if (checkType == 1) {
            // 检测链：品牌手机 -> 品牌合规性 -> root -> 虚拟定位 -> 可疑应用 -> 应用来源 -> 无障碍作弊 -> 模拟抢单 -> 竞品
            checkBrandPhone(new OnStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(boolean passed) {
                    // The listener's own patch hook, checked before the result is acted on.
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1455, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A false value means the previous detector found nothing, which is the only
                    // case that moves the chain forward.
                    if (!passed) {
                        checkBrandCompliance(new OnStateChangeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onChanged(boolean passed) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!passed) {
                                    // fromTimer is false, so the four-hour throttle in checkRoot
                                    // is skipped, but the stored check time is still updated.
                                    checkRoot(false, new OnStateChangeListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onChanged(boolean passed) {
                                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1457, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (!passed) {
                                                // Reached only when the device is not reported as
                                                // rooted; handleRootResult calls this listener only
                                                // in that case.
                                                checkVirtualLocation(new OnStateChangeListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onChanged(boolean passed) {
                                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1458, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (!passed) {
                                                            checkSuspiciousApp(new OnStateChangeListener() {
                                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                                @Override
                                                                public void onChanged(boolean passed) {
                                                                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1459, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                        return;
                                                                    }
                                                                    if (!passed) {
                                                                        checkApkSources(new OnStateChangeListener() {
                                                                            public static ChangeQuickRedirect changeQuickRedirect;

                                                                            @Override
                                                                            public void onChanged(boolean passed) {
                                                                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                                    return;
                                                                                }
                                                                                if (!passed) {
                                                                                    checkAsCheat(new OnStateChangeListener() {
                                                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                                                        @Override
                                                                                        public void onChanged(boolean passed) {
                                                                                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1461, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                                                return;
                                                                                            }
                                                                                            if (!passed) {
                                                                                                // The emulator step; a hit here sets errorCode 883
                                                                                                // and stops before the competitor step.
                                                                                                checkSimulateGrab(new OnStateChangeListener() {
                                                                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                                                                    @Override
                                                                                                    public void onChanged(boolean passed) {
                                                                                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1462, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                                                            return;
                                                                                                        }
                                                                                                        if (!passed) {
                                                                                                            // Last step: it takes no listener, and a hit only
                                                                                                            // uploads the competitor list without warning the
                                                                                                            // user.
                                                                                                            reportCompetitor();
                                                                                                        }
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // 检测链：品牌手机 -> 品牌合规性 -> 虚拟定位 -> 可疑应用 -> 应用来源 -> 无障碍作弊 -> 模拟抢单 -> 竞品
            checkBrandPhone(new OnStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(boolean passed) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same order as the branch above, but without checkRoot between brand
                    // compliance and the virtual-location step.
                    if (!passed) {
                        checkBrandCompliance(new OnStateChangeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onChanged(boolean passed) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1474, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!passed) {
                                    // The root step is skipped in this branch, so the
                                    // virtual-location step follows brand compliance directly.
                                    checkVirtualLocation(new OnStateChangeListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onChanged(boolean passed) {
                                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1475, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (!passed) {
                                                checkSuspiciousApp(new OnStateChangeListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onChanged(boolean passed) {
                                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1476, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (!passed) {
                                                            checkApkSources(new OnStateChangeListener() {
                                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                                @Override
                                                                public void onChanged(boolean passed) {
                                                                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1477, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                        return;
                                                                    }
                                                                    if (!passed) {
                                                                        checkAsCheat(new OnStateChangeListener() {
                                                                            public static ChangeQuickRedirect changeQuickRedirect;

                                                                            @Override
                                                                            public void onChanged(boolean passed) {
                                                                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1478, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                                    return;
                                                                                }
                                                                                if (!passed) {
                                                                                    checkSimulateGrab(new OnStateChangeListener() {
                                                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                                                        @Override
                                                                                        public void onChanged(boolean passed) {
                                                                                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1479, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                                                                                return;
                                                                                            }
                                                                                            if (!passed) {
                                                                                                // As in the other branch, the competitor detection
                                                                                                // ends the chain.
                                                                                                reportCompetitor();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs the high-suspect cheat-app detector with listener type 12. On a hit it sets errorCode
     * 781 and warns with the brand message. Otherwise it passes false to the listener. In every
     * outcome it then queues the result list for the throttled upload under code 782.
     */
    public void checkBrandCompliance(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1432, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startHighSuspectCheatAppDetect(HostApplication.getInstance(), new BaseDetectResultListener(12) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isSuccess, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1482, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    try {
                        // errorCode must be set before reportAlert, because reportAlert's
                        // asynchronous callback reads the field to decide whether to warn and what
                        // to upload.
                        errorCode = 781;
                        reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_mobile_brand));
                        // Detail is uploaded only for a non-null, non-empty list; the warning
                        // above is raised either way.
                        if (resultList != null && resultList.size() > 0) {
                            String uploadMsg = generateUploadMessage(resultList);
                            LogHelper.logDebugCode("guardianDetectDataLabel", 781, uploadMsg);
                        }
                    } catch (Exception e2) {
                    }
                } else if (openCallBack != null) {
                    // The chain continues only on a miss; a hit never calls the listener.
                    openCallBack.onChanged(false);
                }
                // Runs even after a hit and with a possibly null list; reportAccessibilityApps
                // skips the upload but still updates its timestamp in that case.
                DeviceRiskChecker.this.reportAccessibilityApps(resultList);
            }
        });
    }

    /**
     * Runs the hook-framework detector with listener type 4; a hit sets errorCode 525 and raises
     * the simulated-GPS warning, and a miss continues the chain.
     */
    private void checkSuspiciousApp(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1433, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startXposedDetect(HostApplication.getInstance(), new BaseDetectResultListener(4) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isSuccess, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1483, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    // Set before the warning, so reportAlert's callback sees 525 and can compare
                    // it with ecCodes.
                    errorCode = 525;
                    reportGpsSimulation();
                    if (resultList != null && !resultList.isEmpty()) {
                        String uploadMsg = generateUploadMessage(resultList);
                        LogHelper.logDebugCode("guardianDetectDataLabel", 525, uploadMsg);
                    }
                } else if (openCallBack != null) {
                    openCallBack.onChanged(false);
                }
            }
        });
    }

    /**
     * Runs the process-hook detector with listener type 5. A hit is reported as code 524 with the
     * simulated-GPS warning. On a miss, package names are pulled out of any returned install paths
     * and uploaded under code 65 before the chain continues.
     */
    private void checkApkSources(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1434, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startProcessHookDetect(HostApplication.getInstance(), new BaseDetectResultListener(5) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isSuccess, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1484, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    // Same warning text as the suspicious-app step; only the error code and the
                    // upload code differ.
                    errorCode = 524;
                    reportGpsSimulation();
                    if (resultList != null && !resultList.isEmpty()) {
                        String uploadMsg = generateUploadMessage(resultList);
                        LogHelper.logDebugCode("guardianDetectDataLabel", 524, uploadMsg);
                    }
                } else {
                    if (resultList != null && !resultList.isEmpty()) {
                        StringBuilder message = new StringBuilder();
                        for (String path : resultList) {
                            // Keeps paths that contain the app-data prefix and have a hyphen more
                            // than 10 characters after its start, which guarantees at least one
                            // character between prefix and hyphen. Example:
                            // "/data/app/com.example.foo-1/base.apk" has the prefix at 0 and its
                            // last hyphen at 25, so 25 - 0 > 10 passes. A path without any hyphen
                            // gives -1 and fails.
                            if (path.contains(appDataPrefix) && path.lastIndexOf("-") - path.indexOf(appDataPrefix) > 10) {
                                // Cuts from just after the 10-character prefix up to the last
                                // hyphen in the whole path, giving "com.example.foo" for the
                                // example above; a later hyphen in the path would move the end
                                // further right.
                                String suspiciousApp = path.substring(path.indexOf(appDataPrefix) + 10, path.lastIndexOf("-"));
                                // Skips names containing "szzc.ucar" and names already present,
                                // tested as a substring of the text collected so far.
                                if (!TextUtils.isEmpty(suspiciousApp) && !suspiciousApp.contains("szzc.ucar") && !message.toString().contains(suspiciousApp)) {
                                    // Entries are joined with " ; ", so the uploaded text ends
                                    // with that separator.
                                    message.append(suspiciousApp + " ; ");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(message.toString())) {
                            // Upload happens only when at least one name survived the filters.
                            LogHelper.logDebugCode("guardianDetectDataLabel", 65, message.toString());
                        }
                    }
                    // On a miss the chain continues whether or not any path produced a name.
                    if (openCallBack != null) {
                        openCallBack.onChanged(false);
                    }
                }
            }
        });
    }

    /**
     * Runs the competitor detector with listener type 6. A hit only uploads the joined list under
     * code 519 with the device tag. It sets no errorCode and shows no warning.
     */
    private void reportCompetitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startCompetitorDetect(HostApplication.getInstance(), new BaseDetectResultListener(6) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isSuccess, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1485, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both a hit and a non-empty list are needed; an empty list on a hit uploads
                // nothing.
                if (isSuccess && resultList != null && !resultList.isEmpty()) {
                    String uploadMsg = generateUploadMessage(resultList);
                    LogHelper.logDebugCode(deviceTag, 519, uploadMsg);
                }
            }
        });
    }

    /**
     * Root check with an optional throttle. Timer-driven calls within four hours of the last check
     * return early without calling the listener. All other calls record the time and run one of
     * two detectors, both of which end in handleRootResult.
     */
    public void checkRoot(boolean fromTimer, OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromTimer ? (byte) 1 : (byte) 0), openCallBack}, this, changeQuickRedirect, false, 1436, new Class[]{Boolean.TYPE, OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 14400000 ms = 4 * 60 * 60 * 1000. Example: the last check at time T and a timer call at
        // T + 3 h give 10800000 < 14400000, so the call aborts.
        if (fromTimer && System.currentTimeMillis() - lastRootCheckTime < 14400000) {
            LogHelper.logDebugCode("time < 4 hours, abort", 505, "设备root情况，时间未到，abort");
            return;
        }
        // The time is stored before the detector starts, so a detector that never reports back
        // still pushes the next timer run four hours out; persisting it lets the constructor
        // restore it.
        lastRootCheckTime = System.currentTimeMillis();
        PrefsUtil.putLong("device_root_checkpoint", lastRootCheckTime);
        // The config flag selects the high-suspect detector or the basic one; both use listener
        // type 1 and the same result handling.
        if (SettingEntry.getHighSuspectRootDetectEnable()) {
            CheatDetectManager.getInstance().startHighSuspectRootDetect(HostApplication.getInstance(), new BaseDetectResultListener(1) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetectFinishImpl(boolean isRooted, List<String> resultList) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1486, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleRootResult(isRooted, resultList, openCallBack);
                }
            });
        } else {
            CheatDetectManager.getInstance().startBasicRootDetect(HostApplication.getInstance(), new BaseDetectResultListener(1) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetectFinishImpl(boolean isRooted, List<String> resultList) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1487, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleRootResult(isRooted, resultList, openCallBack);
                }
            });
        }
    }

    /**
     * Shared end of both root detectors. Rooted means the user is warned, a fixed line and any
     * detail are uploaded under code 503, and the chain stops. Not rooted logs code 504 and lets
     * the chain continue.
     */
    private void handleRootResult(boolean isRooted, List<String> resultList, OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList, openCallBack}, this, changeQuickRedirect, false, 1437, new Class[]{Boolean.TYPE, List.class, OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRooted) {
            // Sets errorCode 503 and raises the root warning before the uploads below.
            forceExitOnRoot();
            LogHelper.logDebugCode("device Root", 503, "设备root情况，已root");
            if (resultList != null && !resultList.isEmpty()) {
                String uploadMsg = generateUploadMessage(resultList);
                LogHelper.logDebugCode("device Root", 503, uploadMsg);
            }
            // Returning here is what stops the chain on a rooted device; the listener is never
            // called.
            return;
        }
        LogHelper.logDebugCode("device not Root", 504, "设备root情况，未root");
        if (openCallBack != null) {
            // Passes false explicitly, which the chain reads as "no risk found".
            openCallBack.onChanged(false);
        }
    }

    /**
     * Runs the cheat-app detector with listener type 3. A hit sets errorCode 36, raises the
     * simulated-GPS warning and uploads the list. With an empty list it uploads code 39 instead,
     * but only when the empty-list setting is on.
     */
    public void checkVirtualLocation(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1438, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startCheatAppDetect(HostApplication.getInstance(), new BaseDetectResultListener(3) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean hasCheatApp, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasCheatApp ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1488, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasCheatApp) {
                    errorCode = 36;
                    reportGpsSimulation();
                    LogHelper.logDebugCode("guardianDetectDataLabel", 36, "安装虚拟定位软件,客户端退出");
                    if (resultList != null && !resultList.isEmpty()) {
                        String message = generateUploadMessage(resultList);
                        LogHelper.logDebugCode("guardianDetectDataLabel", 36, message);
                    } else if (SettingEntry.getEmptyApkListExit()) {
                        LogHelper.logDebugCode("guardianDetectDataLabel", 39, "获取apk安装列表失败");
                    }
                } else if (openCallBack != null) {
                    // This branch runs only when hasCheatApp is false, so the chain always
                    // receives false here.
                    openCallBack.onChanged(hasCheatApp);
                }
            }
        });
    }

    /**
     * Runs the emulator detector with listener type 11; a hit sets errorCode 883 and shows the
     * simulated-grab warning, and a miss continues the chain with false.
     */
    public void checkSimulateGrab(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1439, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startCheatEmulatorDetect(HostApplication.getInstance(), new BaseDetectResultListener(11) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean hasCheatApp, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasCheatApp ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1463, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasCheatApp) {
                    // The try covers the resource lookup and the upload; a failure there is
                    // dropped, and the listener is not called because this is the hit branch.
                    try {
                        errorCode = 883;
                        reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_simulate_grab_orders));
                        if (resultList != null && !resultList.isEmpty()) {
                            String message = generateUploadMessage(resultList);
                            LogHelper.logDebugCode("guardianDetectDataLabel", 883, message);
                        }
                    } catch (Exception ignored) {
                    }
                } else if (openCallBack != null) {
                    openCallBack.onChanged(hasCheatApp);
                }
            }
        });
    }

    /**
     * First step of both chains: runs the brand detector with listener type 7. A hit sets
     * errorCode 523, warns with the brand message and uploads; a miss continues the chain.
     */
    public void checkBrandPhone(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1440, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startCheatBrandDetect(HostApplication.getInstance(), new BaseDetectResultListener(7) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isAspOrRooted, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAspOrRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1464, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isAspOrRooted) {
                    try {
                        errorCode = 523;
                        reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_mobile_brand));
                    } catch (Exception ignored) {
                    }
                    // Sits outside the try, so this upload still happens when the string-resource
                    // lookup above throws.
                    LogHelper.logDebugCode(deviceTag, 523, "厂商手机自带作弊软件");
                    if (resultList != null && !resultList.isEmpty()) {
                        String message = generateUploadMessage(resultList);
                        // The same detail is uploaded twice, once under the device tag and once
                        // under the guardian label, both with code 523.
                        LogHelper.logDebugCode(deviceTag, 523, message);
                        LogHelper.logDebugCode("guardianDetectDataLabel", 523, message);
                    }
                } else if (openCallBack != null) {
                    openCallBack.onChanged(isAspOrRooted);
                }
            }
        });
    }

    /**
     * Runs the accessibility detector with listener type 9. On a hit it sets errorCode 881, warns
     * with the simulated-grab message and uploads index 1 of a two-entry result. In every outcome
     * it queues the list for the throttled code-880 upload.
     */
    public void checkAsCheat(OnStateChangeListener openCallBack) {
        if (PatchProxy.proxy(new Object[]{openCallBack}, this, changeQuickRedirect, false, 1441, new Class[]{OnStateChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CheatDetectManager.getInstance().startAccessibilityDetect(HostApplication.getInstance(), new BaseDetectResultListener(9) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Left empty because this listener puts its handling in onDetectFinish instead.
            @Override // com.ixratia.core.security.BaseDetectResultListener
            public void onDetectFinishImpl(boolean hasRisk, List<String> resultList) {
            }

            // Overrides onDetectFinish directly, so this body replaces whatever the base class
            // does there.
            @Override // com.ixratia.core.security.BaseDetectResultListener
            public void onDetectFinish(boolean hasRisk, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasRisk ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1465, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasRisk) {
                    try {
                        errorCode = 881;
                        reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_simulate_grab_orders));
                        // The result must have exactly two entries: index 1 is uploaded here as
                        // the cheat list, and reportAccessibilityList parses index 0 as a JSON
                        // array.
                        if (resultList != null && resultList.size() == 2) {
                            StringBuilder messageBuilder = new StringBuilder();
                            messageBuilder.append(buildDeviceInfo()).append(";").append("asCheatList:").append(resultList.get(1));
                            LogHelper.logDebugCode("guardianDetectDataLabel", 881, messageBuilder.toString());
                        }
                    } catch (Exception ignored) {
                    }
                } else if (openCallBack != null) {
                    openCallBack.onChanged(hasRisk);
                }
                // Called for both hit and miss, after the chain has been continued or stopped.
                DeviceRiskChecker.this.reportAccessibilityList(resultList);
            }
        });
    }

    /**
     * @param resultList :结果列表
     * @return 生成的上传消息
     */
    private String generateUploadMessage(List<String> resultList) {
        // Joins the entries with ';' after each one, so ["a", "b"] becomes "a;b;". A null or empty
        // list yields "", which callers may still upload.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 1442, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (resultList == null || resultList.isEmpty()) {
            return "";
        }
        StringBuilder message = new StringBuilder();
        for (String item : resultList) {
            message.append(item).append(";");
        }
        return message.toString();
    }

    /**
     * Root check with no throttle, no stored time and no user warning. On a rooted result it only
     * starts the follow-up system-server check; a clean result does nothing and calls no listener.
     */
    public void checkRootStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same detector choice as checkRoot; both branches use listener type 1 and react only to a
        // rooted result.
        if (SettingEntry.getHighSuspectRootDetectEnable()) {
            CheatDetectManager.getInstance().startHighSuspectRootDetect(HostApplication.getInstance(), new BaseDetectResultListener(1) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetectFinishImpl(boolean isRooted, List<String> resultList) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1466, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isRooted) {
                        requestRootAccess(resultList);
                    }
                }
            });
        } else {
            CheatDetectManager.getInstance().startBasicRootDetect(HostApplication.getInstance(), new BaseDetectResultListener(1) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetectFinishImpl(boolean isRooted, List<String> resultList) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1467, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isRooted) {
                        requestRootAccess(resultList);
                    }
                }
            });
        }
    }

    /**
     * Uploads code 514 with a fixed line and any detail, then runs the system-server detector with
     * listener type 2, whose positive result is uploaded under code 522.
     */
    private void requestRootAccess(List<String> resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 1444, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebugCode("guardianDetectDataLabel", 514, "申请获取root权限");
        if (resultList != null && !resultList.isEmpty()) {
            String message = generateUploadMessage(resultList);
            LogHelper.logDebugCode("guardianDetectDataLabel", 514, message);
        }
        CheatDetectManager.getInstance().startSystemServerDetect(HostApplication.getInstance(), new BaseDetectResultListener(2) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDetectFinishImpl(boolean isRooted, List<String> resultList) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1468, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isRooted) {
                    LogHelper.logDebugCode("guardianDetectDataLabel", 522, "system server detected");
                    // Runs even when the list is null or empty; generateUploadMessage then returns
                    // "" and that empty text is uploaded.
                    String message = generateUploadMessage(resultList);
                    LogHelper.logDebugCode("guardianDetectDataLabel", 522, message);
                }
            }
        });
    }

    /**
     * Uploads code 51, sets errorCode 503 and raises the root warning; nothing else happens in
     * this body.
     */
    private void forceExitOnRoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            LogHelper.logDebugCode("guardianDetectDataLabel", 51, "设备root强制退出");
            // The error code is set before reportAlert, whose callback compares it with ecCodes.
            errorCode = 503;
            reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_root));
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared simulated-GPS warning for codes 525, 524 and 36; callers set errorCode before calling
     * it, because this method does not.
     */
    private void reportGpsSimulation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            reportAlert(HostApplication.getInstance().getResources().getString(R.string.check_simulate_gps));
        } catch (Exception ignored) {
        }
    }

    /**
     * Raises a warning through a further detector. It first publishes an offset driver id, then
     * starts the reveal-all detection. Its callback shows the toast, dialog and speech only on a
     * positive result that is allowed for the current login state. Otherwise it uploads a detailed
     * report under code 882.
     */
    private void reportAlert(final String alertMsg) {
        if (PatchProxy.proxy(new Object[]{alertMsg}, this, changeQuickRedirect, false, 1447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            long driverId = HostApplication.getInstance().getAppConfig().getDriverId();
            // A positive id has driverIdOffset added, so driver id 1000 becomes "1508"; zero or a
            // negative id gives an empty string.
            String deviceInfo = driverId > 0 ? String.valueOf(driverId + driverIdOffset) : "";
            CheatDetectManager.getInstance().setDeviceInfo(deviceInfo);
            // The user sees nothing until this detector reports back, so the warning depends on
            // its result as well as on the check that called reportAlert.
            CheatDetectManager.getInstance().startRevealAllDetect(HostApplication.getInstance(), new BaseDetectResultListener(10) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetectFinishImpl(boolean isSuccess, List<String> resultList) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), resultList}, this, changeQuickRedirect, false, 1469, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        boolean isLoggedIn = HostApplication.getInstance().getAppConfig().isLogin();
                        // 已登录或错误码不在排除列表中时才提示
                        boolean allowEcExcluded = isLoggedIn || !ecCodes.contains(errorCode);
                        if (isSuccess && allowEcExcluded) {
                            // Toast, dialog and speech are all started
                            // together.
                            Toast.makeText(HostApplication.getAppContext(), alertMsg, Toast.LENGTH_SHORT).show();
                            showAlertDialog(alertMsg);
                            speakAlert(alertMsg);
                        } else {
                            // The detailed report needs a two-entry result: it carries the error
                            // code, both entries, device info, message, user info, both flags and
                            // the raw driver id.
                            if (resultList != null && resultList.size() == 2) {
                                StringBuilder reportBuilder = new StringBuilder();
                                reportBuilder.append("EC=").append(errorCode).append("-A=").append(resultList.get(0)).append("-B=").append(resultList.get(1)).append("-C=").append(buildDeviceInfo()).append("-D=").append(alertMsg).append("-E=").append(HostApplication.getInstance().getAppConfig().getUserInfo()).append("-F=").append(isLoggedIn).append("-G=").append(allowEcExcluded).append("-H=").append(driverId);
                                JSONArray appArray = new JSONArray();
                                // Lists every installed app with its package MD5; an empty or null
                                // MD5 becomes "". A JSONException from put ends the callback
                                // through the outer catch, and nothing is uploaded.
                                List<AppInfo> appList = PackageUtils.getInstalledApps();
                                for (AppInfo appInfo : appList) {
                                    JSONObject appJson = appInfo.toJSONObject();
                                    String md5 = PackageUtils.getPackageMd5(HostApplication.getAppContext(), appInfo.packageName);
                                    if (TextUtils.isEmpty(md5)) {
                                        md5 = "";
                                    }
                                    appJson.put("apkMD5", md5);
                                    appArray.put(appJson);
                                }
                                reportBuilder.append("-I=").append(appArray.toString());
                                LogHelper.logDebugCode("guardianDetectDataLabel", 882, reportBuilder.toString());
                            } else {
                                // Any other result shape is uploaded as the joined list, or as ""
                                // when it is null or empty.
                                LogHelper.logDebugCode("guardianDetectDataLabel", 882, generateUploadMessage(resultList));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the risk dialog. Its dismissal resumes speech and clears the risk-alert flag; the
     * result callback does nothing.
     */
    private void showAlertDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HostApplication.getInstance().getAppConfig().showRiskDialog(message, new DialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1470, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Resumes speech before clearing the flag.
                VoiceManager.getInstance().resumeSpeech();
                DeviceRiskChecker.this.endCurrentSession();
            }
        });
    }

    /**
     * Speaks the message. Only a speech error clears the risk-alert flag here; after successful
     * speech the flag stays set until the dialog is dismissed.
     */
    private void speakAlert(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1449, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceManager.SpeechErrorCallback callback = new VoiceManager.SpeechErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(SpeechError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1471, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                    return;
                }
                DeviceRiskChecker.this.endCurrentSession();
            }
        };
        try {
            // A thrown exception is dropped without clearing the flag, so the dialog's dismissal
            // is then the only thing that clears it.
            VoiceManager.getInstance().speakWithCallback(message, callback);
        } catch (Exception e2) {
        }
    }

    /**
     * Clears the risk-alert flag; both dialog dismissal and a speech error call it, so it can run
     * twice for one warning.
     */
    private void endCurrentSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HostApplication.getInstance().getAppConfig().setRiskAlertShowing(false);
    }


    /**
     * Receives the collected package names, each followed by ';'.
     */
    public interface ApkCollectCallback {
        void onApkCollected(String packageNames);
    }

    /**
     * 根据配置按间隔收集应用列表并上报
     *
     * @param callback 回调
     */
    public void collectApkList(ApkCollectCallback callback) {
        // Uploads an installed-app list on a background task when the collect setting is neither
        // null, "", nor "0", the interval is not negative, and more than interval hours have
        // passed since the last upload. Example: interval 24 means more than 86400000 ms. An
        // interval of 0 lets any positive elapsed time through.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1451, new Class[]{ApkCollectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LifecycleTaskRunner.runInBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                JSONArray packageArray;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String collectApkList = SettingEntry.getApkCollect();
                    Long lastCollectTime = LocalConfigStore.getLastUpdateApklistTime();
                    int collectIntervalHours = SettingEntry.getApkInternal();
                    StringBuffer packageNames = new StringBuffer();
                    if (collectApkList != null && !collectApkList.equals("") && !collectApkList.equals("0") && collectIntervalHours >= 0 && System.currentTimeMillis() - lastCollectTime > collectIntervalHours * 60 * 60 * 1000) {
                        packageArray = new JSONArray();
                        // "1" means every installed app; any other value is a ';'-separated list
                        // of package names to include.
                        if ("1".equals(collectApkList)) {
                            List<AppInfo> appList = PackageUtils.getInstalledApps();
                            for (AppInfo appInfo : appList) {
                                JSONObject appJson = appInfo.toJSONObject();
                                appJson.put("apkMD5", PackageUtils.getPackageMd5(HostApplication.getAppContext(), appInfo.packageName));
                                packageArray.put(appJson);
                                // Package names are collected only in this branch; in the filtered
                                // branch the callback receives an empty string.
                                packageNames.append(appInfo.packageName + ";");
                            }
                        } else {
                            // Matching is an exact, case-sensitive package-name comparison against
                            // the split entries.
                            List<String> filterList = Arrays.asList(collectApkList.split(";"));
                            for (AppInfo appInfo : PackageUtils.getInstalledApps()) {
                                if (filterList.contains(appInfo.packageName)) {
                                    JSONObject appJson = appInfo.toJSONObject();
                                    appJson.put("apkMD5", PackageUtils.getPackageMd5(HostApplication.getAppContext(), appInfo.packageName));
                                    packageArray.put(appJson);
                                }
                            }
                        }
                        String apkLog = packageArray.toString();
                        // Uploaded under code 34 even when the filter matched nothing, in which
                        // case the text is "[]".
                        LogHelper.logDebugCode("guardianDetectDataLabel", 34, apkLog);
                        if (callback != null) {
                            callback.onApkCollected(packageNames.toString());
                        }
                        // The time is stored only after a full run; any exception skips it, so the
                        // next call tries again.
                        LocalConfigStore.setLastUpdateApklistTime(System.currentTimeMillis());
                    }
                } catch (Exception e2) {
                }
            }
        });
    }

    /**
     * 判断 type 为 1、status 为 2 且 isCallBackEnter 为 true
     *
     * @param type 类型
     * @param status 状态
     * @param isCallBackEnter 标志
     * @return 是否满足条件
     */
    public boolean isRootConfirmed(int type, int status, boolean isCallBackEnter) {
        // Pure predicate with no side effects: (1, 2, true) gives true, and any other type or
        // status, or a false flag, gives false.
        return type == 1 && status == 2 && isCallBackEnter;
    }

    /**
     * Throttled background upload of the accessibility-service list under code 880. It runs only
     * when the interval is above 0 and more than that many hours have passed. Index 0 of a
     * two-entry result is parsed as a JSON array and stripped of its SHA fields first.
     */
    public void reportAccessibilityList(final List<String> resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 1452, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LifecycleTaskRunner.runInBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1480, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Long accessibilityLastUpdateTime = LocalConfigStore.getAccessibilityServiceLastUpdateApklistTime();
                    int accessibilityCollectInterval = SettingEntry.getAccessibilityServiceCollectInterval();
                    // Unlike collectApkList, an interval of 0 disables this upload.
                    if (accessibilityCollectInterval > 0 && System.currentTimeMillis() - accessibilityLastUpdateTime > accessibilityCollectInterval * 60 * 60 * 1000) {
                        if (resultList != null && resultList.size() == 2) {
                            // A non-JSON first entry throws here; the catch then skips both the
                            // upload and the timestamp update, so the next call retries.
                            JSONArray asJsonArray = new JSONArray(resultList.get(0));
                            if (asJsonArray != null && asJsonArray.length() > 0) {
                                for (int m = 0; m < asJsonArray.length(); m++) {
                                    JSONObject asObj = asJsonArray.getJSONObject(m);
                                    // Only the SHA-1 and SHA-256 fields are dropped; the other
                                    // fields of each entry are uploaded.
                                    asObj.remove("apkSHA1");
                                    asObj.remove("apkSHA256");
                                }
                            }
                            StringBuilder messageBuilder = new StringBuilder();
                            messageBuilder.append(buildDeviceInfo()).append(";").append("asList:").append(asJsonArray.toString());
                            LogHelper.logDebugCode("guardianDetectDataLabel", 880, messageBuilder.toString());
                        }
                        // Updated even when the result did not have two entries, which postpones
                        // the next attempt by a full interval without any upload.
                        LocalConfigStore.setAccessibilityServiceLastUpdateApklistTime(System.currentTimeMillis());
                    }
                } catch (Exception ignoredException) {
                }
            }
        });
    }

    /**
     * Throttled background upload of the joined app list under code 782. The time check uses the
     * emulator-check log timestamp but the accessibility collect interval, and an interval of 0
     * disables it.
     */
    public void reportAccessibilityApps(final List<String> appList) {
        if (PatchProxy.proxy(new Object[]{appList}, this, changeQuickRedirect, false, 1453, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LifecycleTaskRunner.runInBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1481, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Long emulatorCheckLogLastUpdateTime = LocalConfigStore.getEmulatorCheckLogLastUpdateApklistTime();
                    int accessibilityCollectInterval = SettingEntry.getAccessibilityServiceCollectInterval();
                    if (accessibilityCollectInterval > 0 && System.currentTimeMillis() - emulatorCheckLogLastUpdateTime > accessibilityCollectInterval * 60 * 60 * 1000) {
                        // A null or empty list skips the upload, yet the timestamp below is still
                        // updated.
                        if (appList != null && appList.size() > 0) {
                            String verifiedAppString = generateUploadMessage(appList);
                            LogHelper.logDebugCode("guardianDetectDataLabel", 782, verifiedAppString);
                        }
                        LocalConfigStore.setEmulatorCheckLogLastUpdateApklistTime(System.currentTimeMillis());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Builds "brand model;sdk,release" for reports, dropping the brand when the model already
     * contains it. Example: model "ABC X1" and brand "ABC" give "ABC X1;" followed by the
     * versions. Brand "abc" fails the case-sensitive test and gives "abc ABC X1;".
     */
    private String buildDeviceInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder deviceInfo = new StringBuilder();
        String deviceModel = Build.MODEL;
        String manufacturer = Build.BRAND;
        if (deviceModel.contains(manufacturer)) {
            deviceInfo.append(deviceModel);
        } else {
            deviceInfo.append(manufacturer + " " + deviceModel);
        }
        // The SDK string and the release name are joined by a comma after a ';' separator.
        deviceInfo.append(";").append(Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
        return deviceInfo.toString();
    }
}
