/*
 * Lists audio files with their name, formatted size and a check box, keeping each file's selection
 * in a parallel list of booleans that shares its index. Tapping a row flips its box and stored
 * state. If that makes the row checked, the check is undone with a toast when FileListManager's
 * file count already reaches its getMode() value, or when the file is larger than the megabyte
 * limit from SettingEntry. The state that results is then passed to FileListManager.updateFile.
 * getCount, getItem and getView first offer their call to PatchProxy and return its result
 * whenever it reports isSupported.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;

/***********************************************************************
 *
 * Module:      AudioFileAdapter.java
 *
 * Description: 语音文件管理器类
 ************************************************************************/
public class AudioFileAdapter extends BaseAdapter {
    /**
     * 热修复补丁重定向
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文引用
     */
    private Context context;
    /**
     * 文件列表
     */
    private ArrayList<File> files;
    /**
     * 文件选择状态列表
     */
    private ArrayList<Boolean> checkedStates;

    /***********************************************************************
     * Module:          AudioFileAdapter
     *
     *                  创建语音文件管理器类
     * @param context   上下文引用
     * @param files     文件列表
     * @param checkedStates 文件选择状态列表
     ************************************************************************/
    public AudioFileAdapter(Context context, ArrayList files, ArrayList checkedStates) {
        // Both lists have raw types, so their elements must be File and Boolean, or reading them
        // later fails with a class cast error.
        this.context = context;
        this.files = files;
        // checkedStates must be at least as long as files, and every element must be non-null,
        // because getView reads and writes it at the same positions.
        this.checkedStates = checkedStates;
    }

    /***********************************************************************
     * Module:          getCount
     *
     *                  获取文件数量
     * return           数量
     ************************************************************************/
    @Override
    public int getCount() {
        int ret = 0;

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7843,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null file list counts as zero rows.
        if (null != files) {
            ret = files.size();
        }
        return ret;
    }

    /***********************************************************************
     * Module:          getItem
     *
     *                  获取文件
     * @param position  位置
     * return           文件
     ************************************************************************/
    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7844,
                new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return files.get(position);
    }

    /***********************************************************************
     * Module:          getItemId
     *
     *                  获取数据项ID
     * @param position  位置
     * return           数据项ID
     ************************************************************************/
    @Override
    public long getItemId(int position) {
        return position;
    }

    /***********************************************************************
     * Module:          getView
     *
     *                  获取文件项视图
     * @param   position    位置
     * @param   convertView 可复用的视图
     * @param   parent      父视图
     * return               文件项视图
     ************************************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 7845, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        FileItemHolder holder = null;

        // A fresh row builds a holder from its inflated view, and a recycled row reuses the holder
        // in its tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.listitem_audio_file, null);
            holder = new FileItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }

        final File file = files.get(position);

        holder.nameTxt.setText(file.getName());
        // File.length() is a byte count and is 0 for a missing file, so such a file shows as
        // empty.
        holder.sizeTxt.setText(FileUtils2.formatFileSize(file.length()));
        // The box is set from the stored state on every bind, so a recycled row does not keep the
        // previous file's check mark.
        holder.checkBox.setChecked(checkedStates.get(position));
        // A final copy of the holder lets the click listener reach the check box of the row it was
        // bound with.
        final FileItemHolder holderRef = holder;
        // The listener is replaced on each bind and captures this file and position, so stored
        // states are written at the right index.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint("StringFormatMatches")
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7846,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                // 单个语音文件大小上限（MB）
                final int MAX_FILE_SIZE = SettingEntry.getMaxAudioSize();

                // 切换选择状态
                if (holderRef.checkBox.isChecked()) {
                    // The box and the stored state are always flipped together; a checked row
                    // becomes false and an unchecked row becomes true.
                    holderRef.checkBox.setChecked(false);
                    checkedStates.set(position, false);
                } else {
                    holderRef.checkBox.setChecked(true);
                    checkedStates.set(position, true);
                }
                // 超出文件数量或大小限制时取消选择
                if (holderRef.checkBox.isChecked()) {
                    // The count is checked before updateFile runs, so it does not yet include this
                    // file; with getMode() 3, a count of 3 rejects the check and a count of 2
                    // allows it.
                    if (FileListManager.getInstance().getFileCount() >= FileListManager.getInstance().getMode()) {
                        DialogUtils.showToastAsync(context.getString(R.string.error_max_aopeal_file, FileListManager.getInstance().getMode()), Toast.LENGTH_SHORT);
                        holderRef.checkBox.setChecked(false);
                        checkedStates.set(position, false);
                    } else if (file.length() > (MAX_FILE_SIZE * 1024L * 1024L)) {
                        DialogUtils.showToast(context.getString(R.string.error_file_size, MAX_FILE_SIZE));
                        holderRef.checkBox.setChecked(false);
                        checkedStates.set(position, false);
                    }
                }
                // Called on every tap with the final state, so unchecks and rejected checks are
                // both reported as false.
                FileListManager.getInstance().updateFile(file, holderRef.checkBox.isChecked());
            }
        });

        return convertView;
    }

    /***********************************************************************
     *****************  FileItemHolder                  ********************
     ***********************************************************************
     * Library:     file item holder
     */
    public static class FileItemHolder {
        /**
         * 文件名称显示对象
         */
        private TextView nameTxt;
        /**
         * 文件大小显示对象
         */
        private TextView sizeTxt;
        /**
         * 选择框
         */
        private CheckBox checkBox;
        /**
         * 根view
         */
        private View rootView;

        /***********************************************************************
         * Module:          FileItemHolder
         *
         *                  创建文件项视图持有者
         * @param rootView  根view
         ************************************************************************/
        public FileItemHolder(View rootView) {
            // The child views are looked up once per inflated row and then reused by every later
            // bind.
            this.rootView = rootView;
            this.checkBox = this.rootView.findViewById(R.id.checkbox);
            this.nameTxt = this.rootView.findViewById(R.id.txt_file_name);
            this.sizeTxt = this.rootView.findViewById(R.id.txt_file_size);
        }
    }
}
