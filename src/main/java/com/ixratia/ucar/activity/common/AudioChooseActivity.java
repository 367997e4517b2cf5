/*
 * Lets the user pick audio files from external storage. The list comes from a recursive scan of
 * the storage root that collects files with known audio extensions; it is sorted newest first and
 * shown through AudioFileAdapter, or an empty view is shown if nothing was found. Which files are
 * chosen is tracked by the shared FileListManager instance, not by this class. The activity
 * subscribes to that manager and enables the OK button whenever its file count is above zero, then
 * unsubscribes in onDestroy.
 */
package com.ixratia.ucar.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AudioFileAdapter;
import unnamed.FileListManager;
import unnamed.LifecycleTaskRunner;

/**
 * 音频文件选择Activity
 */
public class AudioChooseActivity extends BaseActivity implements FileListManager.FileListener {

    @ViewInject("btn_back")
    private ImageView mBtBack;
    @ViewInject("tv_des")
    private TextView mTitle;
    @ViewInject("btn_ok")
    private TextView mBtOk;
    @ViewInject("hint_icon")
    private ImageView hintIcon;
    @ViewInject("hint_txt")
    private TextView hintTxt;
    @ViewInject("empty_icon")
    private ImageView emptyIcon;
    @ViewInject("empty_txt")
    private TextView emptyTxt;

    private ListView mListView;

    private AudioFileAdapter audioAdapter;

    /**
     * Filled by scanDirectory during the scan, sorted by modification time in onResult, then
     * handed to the adapter.
     */
    private ArrayList<File> audioFiles = new ArrayList<>();

    /**
     * Grows in step with audioFiles: scanDirectory appends one false entry for each file it adds,
     * so both lists have the same length when the adapter is built.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method here opens with the same guard. PatchProxy.proxy is called with this
        // method's own number, and when the result isSupported the body is skipped; methods that
        // return a value return the proxy's result instead.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3412, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492912);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3413, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            mListView = (ListView) findViewById(2131296356);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3414, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            mTitle.setText(getString(2131689648));
            // The format argument is the maximum audio size read from SettingEntry.
            hintTxt.setText(getString(2131689649, SettingEntry.getMaxAudioSize()));

            // The shared manager is cleared and only then subscribed to, so the first count this
            // activity sees comes from the current session.
            FileListManager.getInstance().clear();
            FileListManager.getInstance().addListener(this);

            // The loading indicator stays up until onResult hides it, on both the list path and
            // the empty path.
            showLoading(true);
            loadAudioFiles();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            mBtBack.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3421, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });

            mBtOk.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3422, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // OK does nothing until at least one file is chosen. The result carries no
                        // Intent extras.
                        if (FileListManager.getInstance().getFileCount() > 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Removing the listener stops the shared manager from calling onFileChanged on this
            // activity once it is destroyed.
            FileListManager.getInstance().removeListener(this);
        }
    }

    private void loadAudioFiles() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], Void.TYPE).isSupported) {
            // The work is split in two: doInBackground walks the storage tree and returns null,
            // and onResult ignores its argument and reads audioFiles directly.
            LifecycleTaskRunner.runBoundToLifecycle(this, new LifecycleTaskRunner.UiCallbackTask<Object>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object doInBackground() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3423, new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    //遍历SDCard根目录下其他目录
                    String rootPath = Environment.getExternalStorageDirectory().getPath();
                    File rootDir = new File(rootPath);
                    scanDirectory(rootDir);

                    return null;
                }

                @Override
                public void onResult(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3424, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // An empty scan result skips sorting and the adapter entirely and shows
                        // only the empty view.
                        if (audioFiles != null && audioFiles.size() > 0) {
                            Collections.sort(audioFiles, new Comparator() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareModified((File) o1, (File) o2);
                                }

                                // 按修改时间倒序
                                public int compareModified(File o1, File o2) {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 3425, new Class[]{File.class, File.class}, Integer.TYPE);
                                    if (result.isSupported) {
                                        return ((Integer) result.result).intValue();
                                    }
                                    long o1l = 0;
                                    long o2l = 0;
                                    if (o1 != null) {
                                        o1l = o1.lastModified();
                                    }
                                    if (o2 != null) {
                                        o2l = o2.lastModified();
                                    }
                                    // signum reduces the long difference to -1, 0 or 1 before the
                                    // int cast. Without it, a difference of 4294967296 would cast
                                    // to 0 and two different times would compare as equal.
                                    return (int) Math.signum(o2l - o1l);
                                }
                            });

                            showEmptyView(false);
                            audioAdapter = new AudioFileAdapter(AudioChooseActivity.this, audioFiles, checkedStates);
                            mListView.setAdapter(audioAdapter);
                            audioAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView(true);
                        }
                        showLoading(false);
                    }
                }

            });
        }
    }

    private void scanDirectory(File dir) {
        if (!PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 3418, new Class[]{File.class}, Void.TYPE).isSupported) {
            // A null directory ends the recursion quietly. listFiles can also return null, which
            // is checked after filtering.
            if (dir == null) {
                return;
            }

            File[] files = dir.listFiles(new FileFilter() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean accept(File file) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3426, new Class[]{File.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Directories are always accepted so the loop below can descend into them.
                    if (file.isDirectory()) {
                        return true;
                    }
                    String name = file.getName();
                    // The suffix match is exact: only all-lowercase or all-uppercase extensions
                    // pass, so "a.Mp3" is skipped. For the 3gpp type, only the ".3gpp" spelling is
                    // listed.
                    return name.endsWith(".mp3")
                            || name.endsWith(".MP3")
                            || name.endsWith(".amr")
                            || name.endsWith(".AMR")
                            || name.endsWith(".m4a")
                            || name.endsWith(".M4A")
                            || name.endsWith(".wma")
                            || name.endsWith(".WMA")
                            || name.endsWith(".wav")
                            || name.endsWith(".WAV")
                            || name.endsWith(".mod")
                            || name.endsWith(".MOD")
                            || name.endsWith(".3gpp")
                            || name.endsWith(".3GPP")
                            || name.endsWith(".aac")
                            || name.endsWith(".AAC");
                }
            });
            //为文件列表中的文件添加checked属性
            if (files != null) {
                for (File file : files) {
                    // Files are appended in listFiles order and subdirectories are scanned
                    // depth-first as they are met. The final order comes from the sort in
                    // onResult.
                    if (file.isFile()) {
                        audioFiles.add(file);
                        checkedStates.add(false);
                    } else {
                        scanDirectory(file);
                    }
                }
            }
        }
    }

    private void showEmptyView(boolean isEmpty) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3419, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            // The two groups are mutually exclusive: the hint and list are shown together, or the
            // empty icon and text are.
            if (isEmpty) {
                hintIcon.setVisibility(View.GONE);
                hintTxt.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);

                emptyIcon.setVisibility(View.VISIBLE);
                emptyTxt.setVisibility(View.VISIBLE);
            } else {
                hintIcon.setVisibility(View.VISIBLE);
                hintTxt.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);

                emptyIcon.setVisibility(View.GONE);
                emptyTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFileChanged(File file, boolean add) {
        // The file and add arguments are ignored. The OK button state is recomputed from the
        // manager's total count, and the enabled and disabled states use different text colours.
        if (!PatchProxy.proxy(new Object[]{file, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3420, new Class[]{File.class, boolean.class}, Void.TYPE).isSupported) {
            if (FileListManager.getInstance().getFileCount() > 0) {
                mBtOk.setEnabled(true);
                mBtOk.setTextColor(getResources().getColor(2131100243));
            } else {
                mBtOk.setEnabled(false);
                mBtOk.setTextColor(getResources().getColor(2131099742));
            }
        }
    }
}
