/*
 * Looks for configured mock apps from outside the process by running shell commands through
 * ShellRunner. detect first matches the /data/app listing against a pattern built from
 * getMockAppPackages, and any hit reports suspect with the matched names. Otherwise it parses ps
 * output for the system_server line and stores its pid in systemServerPid. It then greps that
 * process's maps for paths matching the mock keywords and reports suspect with the distinct paths
 * found. The pattern and pid fields are set just before use, so findProcMapPaths relies on the pid
 * found in the previous step. Each helper releases the ShellRunner after its command.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.text.TextUtils;
import android.util.Log;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;
import unnamed.CommandResult;
import unnamed.ShellRunner;

public final class SystemServerDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilt by findDataAppPaths from the current mock package list on each call; matching is
     * skipped while it is null.
     */
    Pattern appDirPattern;
    /**
     * Rebuilt by findProcMapPaths from the mock keywords; lines are only tested while it is
     * non-null.
     */
    Pattern procMapPattern;
    /**
     * The system_server pid as text, set in detect and substituted into the maps path, so it must
     * be set before findProcMapPaths runs.
     */
    String systemServerPid;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6117,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        List<String> blockApkItems = CheatDetectManager.getInstance().getMockAppPackages();
        // Without mock packages every check is skipped and the result is not suspect.
        if (blockApkItems == null || blockApkItems.size() == 0) {
            reportResult(detectType, false, null);
            return;
        }

        // The checks run in order: /data/app listing, then the system_server process, then its
        // maps. A /data/app or maps hit reports suspect with its list.
        List<String> appPaths = findDataAppPaths();
        if (appPaths != null && appPaths.size() > 0) {
            reportResult(detectType, true, appPaths);
            return;
        }

        List<String> systemPidPaths = findSystemServerPid();
        // The column collected from the system_server line is the pid whose maps are scanned.
        if (systemPidPaths == null || systemPidPaths.isEmpty()) {
            reportResult(detectType, false, null);
            return;
        }
        // findSystemServerPid stops after the first system_server line, so the list holds at most
        // one entry.
        systemServerPid = systemPidPaths.get(0);

        List<String> procPathList = findProcMapPaths();
        // A non-empty path list reports suspect with that list; null or empty reports not suspect
        // with no details.
        reportResult(detectType, procPathList != null && !procPathList.isEmpty(),
                procPathList == null || procPathList.isEmpty() ? null : procPathList);
    }

    /**
     * Returns the distinct last columns of system_server maps lines that match any mock keyword.
     * It returns null when there are no keywords, the command fails, or nothing matches.
     */
    private List<String> findProcMapPaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6118,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }

        List<String> mockFeatures = CheatDetectManager.getInstance().getMockKeywords();
        if (mockFeatures == null || mockFeatures.isEmpty()) {
            return null;
        }

        procMapPattern = AppIntegrityChecker.buildAlternationPattern(mockFeatures);
        // %1$s inserts the pid, giving for example "cat /proc/1234/maps | grep /". The grep keeps
        // only lines that contain a slash.
        CommandResult result = runShell(String.format("cat /proc/%1$s/maps | grep /", systemServerPid));
        ArrayList<String> procMapList = null;
        if (result.isSuccessful()) {
            List<String> outputLines = result.outputLines;
            if (outputLines != null && procMapPattern != null) {
                for (String item : outputLines) {
                    if (!TextUtils.isEmpty(item)) {
                        if (procMapPattern.matcher(item).find()) {
                            if (null == procMapList) {
                                procMapList = new ArrayList<>();
                            }
                            // The path is the last space-separated token; "7f00-7f10 r-xp 00000000
                            // fd:01 123 /data/app/x/base.apk" yields "/data/app/x/base.apk".
                            String[] segments = item.split(" ");
                            String matchedPath = segments[segments.length - 1];
                            // The same file can appear on several mapping lines, so each path is
                            // kept once.
                            if (!procMapList.contains(matchedPath)) {
                                procMapList.add(matchedPath);
                            }
                        }
                    }
                }
            }
        } else {
            Log.d("SystemServerDetector", "Shell system proc maps fail, exitcode is " + result.exitCode);
        }
        // The runner is released whether or not the command succeeded, before returning.
        ShellRunner.INSTANCE.release();

        return procMapList;
    }

    /**
     * Returns a one-element list holding the pid column of the first ps line whose last token is
     * system_server. It returns null if the command fails or no such line exists.
     */
    private List<String> findSystemServerPid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6119,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }

        CommandResult result = runShell("ps | grep system_server");
        ArrayList<String> psList = null;
        if (result.isSuccessful()) {
            List<String> outputLines = result.outputLines;
            if (outputLines != null) {
                for (String item : outputLines) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }

                    String[] segments = item.split(" ");
                    String matchedPsItem = segments[segments.length - 1];
                    // equalsIgnoreCase also accepts the name in any letter case.
                    if (!TextUtils.isEmpty(matchedPsItem) && "system_server".equalsIgnoreCase(matchedPsItem)) {
                        // 取进程名之前第一个非空列
                        for (int i = 1; i < segments.length; i++) {
                            // Starting at index 1 skips the first column, and empty tokens from
                            // runs of spaces are passed over. For example, "system    1234  567
                            // ... system_server" splits into ["system","","","","1234",...] and
                            // yields "1234".
                            matchedPsItem = segments[i].trim();
                            if (!TextUtils.isEmpty(matchedPsItem)) {
                                if (null == psList) {
                                    psList = new ArrayList<>();
                                }
                                psList.add(matchedPsItem);
                                break;
                            }
                        }
                        // Only the first system_server line is used; any later lines are not
                        // examined.
                        break;
                    }
                }
            }
        } else {
            Log.d("SystemServerDetector", "Shell system pid fail, exitcode is " + result.exitCode);
        }
        ShellRunner.INSTANCE.release();

        return psList;
    }

    /**
     * Returns the distinct last tokens of "ls -l /data/app" lines that match any mock package. It
     * returns null on command failure or when nothing matches.
     */
    private List<String> findDataAppPaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6120,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }

        appDirPattern = AppIntegrityChecker.buildAlternationPattern(CheatDetectManager.getInstance().getMockAppPackages());

        ArrayList<String> appDirList = null;
        CommandResult result = runShell("ls -l /data/app");
        if (result.isSuccessful()) {
            List<String> outputLines = result.outputLines;
            if (outputLines != null && appDirPattern != null) {
                for (String item : outputLines) {
                    if (!TextUtils.isEmpty(item)) {
                        if (appDirPattern.matcher(item).find()) {
                            if (null == appDirList) {
                                appDirList = new ArrayList<>();
                            }
                            String[] segments = item.split(" ");
                            // In ls -l output the last token is the entry name; contains keeps
                            // each name once.
                            String apkItem = segments[segments.length - 1];
                            if (!appDirList.contains(apkItem)) {
                                appDirList.add(apkItem);
                            }
                        }
                    }
                }
            }
        } else {
            Log.d("SystemServerDetector", "Shell system ls /data/app fail, exitcode is " + result.exitCode);
        }
        ShellRunner.INSTANCE.release();

        return appDirList;
    }

    /**
     * Runs the commands on the shared ShellRunner unless a patch supplies the result; callers
     * release the runner afterwards, as each helper here does.
     */
    private CommandResult runShell(String... commands) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands}, this, changeQuickRedirect, false, 6121,
                new Class[]{String[].class}, CommandResult.class);
        return proxyResult.isSupported ? (CommandResult) proxyResult.result : ShellRunner.INSTANCE.execute(commands);
    }
}
