/*
 * Holds process-wide settings for cheat detection and starts detector services that report back to
 * registered listeners. A lazily created singleton exposes setters and getters for lists that live
 * in static fields: mock-location packages, keywords, window names, accessibility allow lists,
 * trusted and blocked packages, device info and emulator check results. The static initializer
 * seeds these lists, and there is also an instance list of user packages. Each start*Detect method
 * rejects null arguments, stores the listener in the listeners map under its hashCode, and then
 * starts the matching detector class as a service with that hashCode in the intent. This order
 * means the listener is already in the map before its service is started, and it stays there until
 * removeListener drops it. Most methods that do more than get or set a field first pass their
 * arguments to PatchProxy.proxy with changeQuickRedirect; when the result is marked supported,
 * they return that result and skip their own body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixratia.ucar.cheatdetect.common.IDetectResultListener;
import com.ixratia.ucar.cheatdetect.internal.AccessibilityServiceDetector;
import com.ixratia.ucar.cheatdetect.internal.BasicRootDetector;
import com.ixratia.ucar.cheatdetect.internal.CheatAppDetector;
import com.ixratia.ucar.cheatdetect.internal.CheatBrandDetector;
import com.ixratia.ucar.cheatdetect.internal.CheatEmulatorDetector;
import com.ixratia.ucar.cheatdetect.internal.CompetitorDetector;
import com.ixratia.ucar.cheatdetect.internal.HighSuspectCheatAppDetector;
import com.ixratia.ucar.cheatdetect.internal.HighSuspectRootDetector;
import com.ixratia.ucar.cheatdetect.internal.ProcessHookDetector;
import com.ixratia.ucar.cheatdetect.internal.RevealAllDetector;
import com.ixratia.ucar.cheatdetect.internal.SystemServerDetector;
import com.ixratia.ucar.cheatdetect.internal.XposedDetector;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A singleton by way of its private constructor. Apart from userPackages and listeners, which
 * belong to the single instance, its state is static, so every setter writes values that all
 * readers in the process share.
 */
public class CheatDetectManager {
    // 热修复补丁重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A zero-length array used only as the monitor in getInstance.
     */
    private static final byte[] mLock = new byte[0];
    /**
     * Assigned once, inside the mLock block of getInstance, and never reset.
     */
    private static CheatDetectManager instance = null;
    //模拟定位黑名单
    private static List<String> mockAppPackages;
    /**
     * Seeded from the pipe-separated default string in the static block, and grown only through
     * mergeBlacklists.
     */
    private static List<String> mockKeywords;
    /**
     * Starts with one entry, because the default string contains no semicolon.
     */
    private static List<String> windowsSubsystemNames;

    //辅助功能检测策略
    private static int accessibilityServiceStrategy;
    // 辅助功能检测白名单
    private static List<String> allowedPackages;
    /**
     * Replaced together with allowedPackages by updateAllowedLists.
     */
    private static List<String> allowedNames;
    // 设备信息
    private static String deviceInfo;

    // 外挂白名单包名列表
    private static List<String> trustedPackages;
    // 外挂包名列表
    private static List<String> blockedPackages;

    // 用户自定义包名列表
    private List<String> userPackages = new ArrayList<>();
    // 模拟器检测结果
    private static String emulatorCheckResults;

    static {
        // 默认黑名单列表
        String[] defaultMockAppPackages = (
                "com.zczm.weix;simplehat.clicker;com.qihoo.permmgr;my.mongyi.hideapp;" +
                        "com.kingroot.krhelper4pc;com.catchingnow.icebox;com.zidongdianji;" +
                        "com.liufei.vlocation;com.leaves.mulopen;com.xgtl.assistanu;" +
                        "com.hjk66.xndw;com.huan.location;" +
                        "com.shuame.singleroot;com.huan90s.location;com.godinsec.godinsec_private_space;" +
                        "dkplugin.osq.cei;org.ab.x48;com.sheep2.dkfs;" +
                        "com.huirw.dkfs;net.superutils;com.just_soft.gps;" +
                        "com.qihoo.magicmutiple;com.pinshi.pos;com.qihoo.magic;" +
                        "cn.com.vapp.nxfs;dkmodel.utp.wdh;com.xiaoya.xndw;com.lylm.virtualposition;" +
                        "com.xzj.multiapp2;com.tencent.gwgo.location;" +
                        "com.xgtl.assistant;io.xudwoftencentmm;com.svm.proteinbox;" +
                        "com.topjohnwu.magisk;com.xzj.multiapps;eu.chainfire.supersu;" +
                        "com.svm.proteinbox_multi;com.kingroot.kinguser;com.kingroot.master;com.lerist.fakelocation;" +
                        "com.bibbeebfcnegchfa.jsqd;com.qyqd;com.deniu.multi;com.bly.dkplat;" +
                        "eu.chianfire.supersu;com.qgwapp.shadowside;daniu;com.virtualdroid;" +
                        "com.minkmfmemcmpmemh;com.njnlmennmlmennmlmejijg;com.npnomajmjnjjjhjjjjjhjo;" +
                        "com.bibbeebfcnegchfa;mockloc;mockgps;fakegps;fake.location;com.txy.anywhere;" +
                        "otr.anywhere;com.wuyaodingwei.device;com.kollway.android.mocklocation;" +
                        "com.yunyou;com.yy.xuniweizhi;com.yy.monidingwei;com.templa.mockloc;" +
                        "com.wechathelper;com.my.fake.location;net.anylocation;net.anylocation.ultra;" +
                        "com.dingweizshou;com.justexception_soft.gps;com.dracrays.fakeloc;com.kuaishuai.ui;" +
                        "com.wifi99.android.locationcheater;com.virtualdroid.kit;com.virtualdroid.loc;" +
                        "com.just_soft.gps;com.cn.wzdwwsyxjr;com.huichongzi.locationmocker;com.txy.AnywhereApplication;" +
                        "com.tim.apps.mockgps;com.mockgps.outside.ui;com.yeung.fakegps;" +
                        "com.lexa.fakegps;com.incorporateapps.fakegps;com.incorporateapps.fakegps.fre;" +
                        "com.rimjpm.jtgnkr.ksps;de.robv.android.xposed.installer;com.lexa.fakegpsdonate;" +
                        "suda.mygpscamouflage;com.wxm.weixin.location;cn.uo86.gpsvweixin;com.sosocome.wanneng;" +
                        "com.wyr.simulator;com.zchx889twang.shao;com.wx.mockgps;com.wxggps.jfdw;com.lavzchen.fakegps;" +
                        "net.superliujian.mockgps;com.fakegps.mock;fr.dvilleneuve.lockito;com.marlon.floating.fake.location;" +
                        "net.k65.scgm;com.shyl.location;cn.tv009.gpsdwq;com.tandy.android.mockwxlocation1;" +
                        "cn.tinyapps.fakegps;com.dev.hx.ksa1;com.tuokebao.multigps;com.lfqy.virtuallocation;" +
                        "com.anzhuor.mock;com.miaoding.ui;com.android.mdd.ui;net.secsoft.globalfly;" +
                        "com.zizai.renwoxing;cn.uo86.gpsjingling;cn.com.weixiaominew;" +
                        "tinder.location.everywhere;com.blogspot.newapphorizons.fakegps;" +
                        "com.technowings.mocklocation;com.Fake_GPS_free_3;de.russcity.movemygpstb;" +
                        "com.iapplize.locationmockup;com.shankarlabs.teleport;it.italiaturismosrl.heyyoufree;" +
                        "com.bibbeebfcnegchfa.jsqdqk;com.bibbeebfcnegchfa.jsqdhwec;com.bibbeebfcnegchfa.jsqdub;" +
                        "com.bibbeebfcnegchfa.jsqdzxvt;com.npnomajmjnjjjhjjjjjhjo.zcv;com.txy.anywhere.clone;" +
                        "com.android.md.ui.start.appsbase;com.mrsun.ucart;com.njnlmennmlmennmlmejijg.ucar;" +
                        "com.txy.anywherelbm;com.npnomajmjnjjjhjjjjjhjo.zczs;com.njnlmennmlmennmlmejijg.mrsun;" +
                        "com.jjjpjmjljijijnjojn.apk;com.fakegps.app;com.txy.anywheren;com.yulongda;" +
                        "com.wetrade.tools;com.tandy.android.mockwxlocation;com.jijljljgjojojpjhjgjk.kpdd;" +
                        "com.aaa.fakeloc;com.paopao.app;com.cyjh.mobileanjian;com.touchsprite.android;" +
                        "com.scriptelf;com.jijljljgjojojpjhjgjk.shenzhou;com.wechatanywhere;" +
                        "com.npnomajmjnjjjhjjjjjhjo.zcc;com.minkmfmemcmpmemh.shenzhou;com.npnomajmjnjjjhjjjjjhjo.zczssh;" +
                        "com.npnomajmjnjjjhjjjjjhjo.zczsvj;com.npnomajmjnjjjhjjjjjhjo.jdzs;com.npnomajmjnjjjhjjjjjhjo.zczsvip;" +
                        "com.bibbeebfcnegchfa.jsqdwk;com.minkmfmemcmpmemh.didi;com.huangyezhaobiao;" +
                        "com.tongfu.gps_normal;com.npnomajmjnjjjhjjjjjhjo.zcvip;com.tim.apps.mockgps.google;" +
                        "com.woshantu.modifyPosition;com.nhmemeng.qnnp.szqd.zhengyu;com.mockgps.installer.ui;" +
                        "com.txy.anasdywhere;com.dd.dingwei;com.jbbl.handjingling;com.touchsprite.android;" +
                        "com.nimfmjmbnamlnimf.been;com.cygery.repetitouch.pro"
        ).split(";");
        // The split array is copied into an ArrayList so that mergeBlacklists can append to it.
        // The split keeps entries exactly as written, including any repeated ones; only later
        // merges check for duplicates.
        mockAppPackages = new ArrayList<>();
        Collections.addAll(mockAppPackages, defaultMockAppPackages);

        // 默认关键字黑名单
        String[] defaultMockKeywords = (
                "dkplugin|multplugin|xndw|duokai|proteinbox|com.deniu.multi|daniu|" +
                "txy|com.saurik.substrate|xposedbridge|kuaishuai|otr.anywhere|" +
                "wuyaodingwei|net.anylocation|mocklocation|com.yunyou|xuniweizhi|" +
                "monidingwei|mockloc|fake.location|com.virtualdroid|fakeloc|" +
                "locationcheater|locationmocker|com.cn.wzdwwsyxjr|" +
                "mockgps|fakegps|com.rimjpm.jtgnkr.ksps|com.sosocome.wanneng|" +
                "net.k65.scgm|com.miaoding.ui|com.android.mdd.ui|net.secsoft.globalfly"
        ).split("\\|");
        // split takes a regular expression, so the pipe is escaped as "\\|". A bare "|" would be
        // an alternation of two empty patterns and would split between every character.
        mockKeywords = new ArrayList<>();
        Collections.addAll(mockKeywords, defaultMockKeywords);

        // 默认窗口名称黑名单
        String[] defaultWindowsSubsystemNames = "Windows-SubsystemforAndroid(TM)".split(";");
        // Splitting on ";" a string that has no semicolon gives a one-element array holding the
        // whole name.
        windowsSubsystemNames = new ArrayList<>();
        Collections.addAll(windowsSubsystemNames, defaultWindowsSubsystemNames);

        // The remaining settings start as -1, empty lists or an empty string until their setters
        // run. Trusted and blocked packages therefore have no entries until setTrustedPackages or
        // setBlockedPackages is called with a non-empty list.
        accessibilityServiceStrategy = -1;
        allowedPackages = new ArrayList<>();
        allowedNames = new ArrayList<>();
        deviceInfo = "";
        trustedPackages = new ArrayList<>();
        blockedPackages = new ArrayList<>();
        //默认的检测结果
        emulatorCheckResults = "dial-false;operaName-false;qemu-false;abi-false;build1-false;build2-false";
    }

    /**
     * The static block has already filled the shared lists before any instance exists, so nothing
     * needs to be set up here.
     */
    private CheatDetectManager(){}

    public static CheatDetectManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6036,
                new Class[0], CheatDetectManager.class);
        // When the patch result is marked supported, its result object is cast and returned in
        // place of the singleton. The same check-and-return opening appears in the proxied methods
        // below.
        if (result.isSupported) {
            return (CheatDetectManager) result.result;
        }
        // The lock is taken on every call, not only the first. The first caller creates the
        // instance, and every later caller receives that same object.
        synchronized (mLock){
            if (null == instance){
                instance = new CheatDetectManager();
            }
            return instance;
        }
    }

    /**
     * 模拟定位黑名单
     * @param packageList 模拟定位 App 黑名单
     * @param keywordsList 包含关键字黑名单
     * @param windowsList 窗口名黑名单
     */
    public void mergeBlacklists(List<String> packageList, List<String> keywordsList, List<String> windowsList) {
        if (PatchProxy.proxy(new Object[]{packageList, keywordsList, windowsList}, this, changeQuickRedirect, false,
                6037, new Class[]{List.class, List.class, List.class}, void.class).isSupported) {
            return;
        }
        // The three lists are merged independently, and a null or empty argument leaves only its
        // own list unchanged. For example, passing null, ["x"], null adds "x" to mockKeywords
        // alone.
        mergeUnique(mockAppPackages, packageList);
        mergeUnique(mockKeywords, keywordsList);
        mergeUnique(windowsSubsystemNames, windowsList);
    }

    /**
     * 内部方法：合并列表
     * @param origin 原始列表
     * @param delta 差异列表
     */
    private void mergeUnique(List<String> origin, List<String> delta) {
        if (PatchProxy.proxy(new Object[]{origin, delta}, this, changeQuickRedirect, false, 6038,
                new Class[]{List.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty delta returns early, so the origin list stays as it was.
        if(delta == null || delta.isEmpty()) {
            return;
        }
        // New items are appended in delta order after the existing ones, and nothing is removed or
        // reordered.
        for (String item : delta) {
            // Because origin grows inside the loop, this check also drops repeats within delta
            // itself: origin [a, b] with delta [b, c, c] becomes [a, b, c]. contains is a linear
            // scan, so the cost grows with the product of the two list sizes.
            if (!origin.contains(item)) {
                origin.add(item);
            }
        }
    }

    /**
     * 更新辅助功能检测白名单列表
     * @param packageList 辅助功能 App 包名白名单
     * @param nameList 辅助功能 App 名称白名单
     */
    public void updateAllowedLists(List<String> packageList, List<String> nameList){
        if (PatchProxy.proxy(new Object[]{packageList, nameList}, this, changeQuickRedirect, false, 6039,
                new Class[]{List.class, List.class}, void.class).isSupported) {
            return;
        }
        // The contents are replaced, not merged, so passing an empty list clears that allow list.
        // Both arguments must be non-null, because addAll is called on them.
        if (allowedPackages != null) {
            allowedPackages.clear();
            allowedPackages.addAll(packageList);
        }
        if (allowedNames != null) {
            allowedNames.clear();
            allowedNames.addAll(nameList);
        }
    }

    /**
     * Returns the shared static value. It is -1 until setAccessibilityServiceStrategy runs.
     */
    public int getAccessibilityServiceStrategy() {
        return accessibilityServiceStrategy;
    }

    /**
     * Not routed through PatchProxy, and any int is stored as given without a range check.
     */
    public void setAccessibilityServiceStrategy(int accessibilityServiceStrategy) {
        CheatDetectManager.accessibilityServiceStrategy = accessibilityServiceStrategy;
    }

    /**
     * 更新用户自定义包名检测的包名列表
     * @param pkgs 包名列表，为 null 或空列表时不更新
     */
    public void setUserPackages(List<String> pkgs) {
        if (PatchProxy.proxy(new Object[]{pkgs}, this, changeQuickRedirect, false, 6040,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Unlike updateAllowedLists, a null or empty argument keeps the previous contents, so this
        // setter cannot empty userPackages.
        if (pkgs != null && !pkgs.isEmpty()) {
            userPackages.clear();
            userPackages.addAll(pkgs);
        }
    }

    /**
     * All twelve start methods follow this same shape and differ only in the detector class they
     * launch and the constant passed to PatchProxy.
     */
    public void startBasicRootDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6041,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        // checkNonNullArgs throws on a null argument instead of returning false, so this early
        // return is reached only when a patched result yields false.
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        // The key is listener.hashCode(). Reusing one listener for several detections keeps a
        // single map entry, and a listener whose hashCode equals an existing key replaces the
        // earlier listener.
        putListener(listener.hashCode(), listener);
        // The same hashCode goes into the intent extra, so the value the service receives matches
        // the key stored in listeners.
        startDetectService(context, listener.hashCode(), BasicRootDetector.class);
    }

    public void startHighSuspectRootDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6042,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), HighSuspectRootDetector.class);
    }

    public void startCheatAppDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6043,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), CheatAppDetector.class);
    }

    public void startProcessHookDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6044,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), ProcessHookDetector.class);
    }

    public void startSystemServerDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6045,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), SystemServerDetector.class);
    }

    public void startXposedDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6046,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), XposedDetector.class);
    }

    /**
     * Same flow as the others: the listener is registered first, then CheatBrandDetector is
     * started with the listener's hashCode.
     */
    public void startCheatBrandDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6047,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), CheatBrandDetector.class);
    }

    public void startCompetitorDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6048,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), CompetitorDetector.class);
    }

    /**
     * Launches AccessibilityServiceDetector. The allow lists and strategy value held here are set
     * separately, through updateAllowedLists and setAccessibilityServiceStrategy, and are not
     * passed in the intent.
     */
    public void startAccessibilityDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6049,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), AccessibilityServiceDetector.class);
    }

    public void startRevealAllDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6050,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), RevealAllDetector.class);
    }

    public void startHighSuspectCheatAppDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6051,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), HighSuspectCheatAppDetector.class);
    }

    /**
     * Launches CheatEmulatorDetector. The emulator result string kept at the end of this class is
     * read and written only through its own static accessors.
     */
    public void startCheatEmulatorDetect(Context context, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6052,
                new Class[]{Context.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        if (!checkNonNullArgs(context, listener)) {
            return;
        }
        putListener(listener.hashCode(), listener);
        startDetectService(context, listener.hashCode(), CheatEmulatorDetector.class);
    }

    /**
     * Checks each argument in order and throws IllegalArgumentException at the first null. The
     * message names context and listener because every caller here passes exactly those two. With
     * no nulls, or no arguments at all, it returns true, so the unpatched path never returns
     * false.
     */
    private boolean checkNonNullArgs(Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 6053,
                new Class[]{Object[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (Object obj : args) {
            if (obj == null) {
                throw new IllegalArgumentException("context and listener must not null");
            }
        }
        return true;
    }

    /**
     * Only the int key travels in the intent. The listener object itself stays in the listeners
     * map on this singleton.
     */
    private void startDetectService(Context context, int hashCode, Class<?> detector) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(hashCode), detector}, this, changeQuickRedirect, false,
                6054, new Class[]{Context.class, int.class, Class.class}, void.class).isSupported) {
            return;
        }
        // An explicit Intent naming the detector class, so that class must be a Service component
        // that the platform can resolve.
        Intent intent = new Intent(context, detector);
        // The extra is named "detect_hashcode" and carries the key under which putListener stored
        // the listener.
        intent.putExtra("detect_hashcode", hashCode);
        // On Android 8.0 (API 26) and later, startForegroundService is used. The platform then
        // requires the started service to call startForeground within a short time, or the system
        // stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * This getter and the list getters below return the live lists rather than copies. A caller
     * that changes a returned list changes what every reader sees, and also what mergeBlacklists
     * checks for duplicates.
     */
    public List<String> getMockAppPackages() {
        return mockAppPackages;
    }

    public List<String> getMockKeywords() {
        return mockKeywords;
    }

    public List<String> getWindowsSubsystemNames() {
        return windowsSubsystemNames;
    }

    /**
     * userPackages is an instance field, but because the class is a singleton there is still only
     * one such list.
     */
    public List<String> getUserPackages() {
        return userPackages;
    }

    public List<String> getAllowedPackages() {
        return allowedPackages;
    }

    public List<String> getAllowedNames() {
        return allowedNames;
    }

    public List<String> getTrustedPackages() {
        return trustedPackages;
    }

    /**
     * The parameter shadows the static field, which is why the body qualifies the field with the
     * class name.
     */
    public void setTrustedPackages(List<String> trustedPackages) {
        if (PatchProxy.proxy(new Object[]{trustedPackages}, this, changeQuickRedirect, false, 6055,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty argument keeps the previous trusted list; any other list replaces the
        // contents completely.
        if (trustedPackages != null && !trustedPackages.isEmpty()) {
            CheatDetectManager.trustedPackages.clear();
            CheatDetectManager.trustedPackages.addAll(trustedPackages);
        }
    }

    public List<String> getBlockedPackages() {
        return blockedPackages;
    }

    /**
     * Follows the same replace-unless-null-or-empty rule as setTrustedPackages.
     */
    public void setBlockedPackages(List<String> blockedPackages) {
        if (PatchProxy.proxy(new Object[]{blockedPackages}, this, changeQuickRedirect, false, 6056,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (blockedPackages != null && !blockedPackages.isEmpty()) {
            CheatDetectManager.blockedPackages.clear();
            CheatDetectManager.blockedPackages.addAll(blockedPackages);
        }
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Not routed through PatchProxy. Any value, including null, is stored as given.
     */
    public void setDeviceInfo(String deviceInfo) {
        CheatDetectManager.deviceInfo = deviceInfo;
    }

    /**
     * Maps each listener's hashCode to the listener, for detection runs that have been started and
     * whose entries have not been removed.
     */
    HashMap<Integer, IDetectResultListener> listeners = new HashMap<>();

    /**
     * The lock covers only the return, and the returned map is the live one. A caller that
     * iterates it while start or remove calls run on other threads must arrange its own locking.
     */
    public synchronized HashMap<Integer, IDetectResultListener> getListeners() {
        return listeners;
    }

    private synchronized void putListener(int hashCode, IDetectResultListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(hashCode), listener}, this, changeQuickRedirect, false, 6057,
                new Class[]{int.class, IDetectResultListener.class}, void.class).isSupported) {
            return;
        }
        // HashMap.put overwrites any listener already stored under the same key.
        listeners.put(hashCode, listener);
    }

    /**
     * An unknown key leaves the map unchanged, and no error is raised.
     */
    public synchronized void removeListener(int hashCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(hashCode)}, this, changeQuickRedirect, false, 6058,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // Removing through Iterator.remove avoids ConcurrentModificationException while walking
        // the entry set. HashMap keys are unique, so stopping after the first match removes at
        // most one entry.
        for (Iterator<Map.Entry<Integer, IDetectResultListener>> it = listeners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, IDetectResultListener> entry = it.next();
            // The Integer key is unboxed before comparison, so == compares numeric values, not
            // object identity.
            if (entry.getKey() == hashCode) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Static, unsynchronized and not routed through PatchProxy. The default value holds six
     * semicolon-separated name-false pairs set in the static block.
     */
    public static String getEmulatorCheckResults() {
        return emulatorCheckResults;
    }

    /**
     * Replaces the whole string, not individual pairs, and accepts null.
     */
    public static void setEmulatorCheckResults(String checkResults) {
        emulatorCheckResults = checkResults;
    }
}
