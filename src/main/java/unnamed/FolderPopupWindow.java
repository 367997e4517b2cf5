package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixratia.ucar.R;

/**
 * Drop-down list of the album folders; a tap on a folder goes to the folder-select listener, a
 * tap outside closes it.
 */
public class FolderPopupWindow extends PopupWindow {

    private final ListView listView;
    private OnFolderSelectListener onFolderSelectListener;

    public FolderPopupWindow(Context context, BaseAdapter adapter) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_image_folders, null);
        listView = (ListView) view.findViewById(R.id.lv_folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onFolderSelectListener != null) {
                    onFolderSelectListener.onItemClick(parent, v, position, id);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.onFolderSelectListener = listener;
    }

    public void setSelection(int selection) {
        listView.setSelection(selection);
    }

    public interface OnFolderSelectListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }
}
