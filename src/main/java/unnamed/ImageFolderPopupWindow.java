/*
 * Shows a list of image folders in a full-width popup and closes it when the user taps its v_bg
 * view or touches outside it. The constructor stores the context and folder list, then initView
 * inflates the layout, wires the v_bg tap, fills a vertical RecyclerView with an
 * ImageFolderAdapter over the folders and passes the view to initWindow, which configures the
 * popup itself. Callers reach the adapter through getFolderAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class ImageFolderPopupWindow extends PopupWindow{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<ImageFolder2> folders;
    private RecyclerView mRecyclerView;
    private ImageFolderAdapter adapter;
    /**
     * The fields must be set before initView runs, because it reads both the context and the
     * folder list.
     */
    public ImageFolderPopupWindow(Context context,List<ImageFolder2> folders){
        mContext=context;
        this.folders = folders;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View inflate = LayoutInflater.from(mContext).inflate(ResourceIds.ResLayout.window_image_folders, null);
        inflate.findViewById(ResourceIds.ResId.v_bg).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // A tap while the popup is not showing does nothing, so dismiss is only called on
                // a visible window.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1171, new Class[]{View.class}, Void.TYPE).isSupported || !ImageFolderPopupWindow.this.isShowing()) {
                    return;
                }
                ImageFolderPopupWindow.this.dismiss();
            }
        });
        this.mRecyclerView = (RecyclerView) inflate.findViewById(ResourceIds.ResId.rv_main_imageFolders);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The adapter receives the same list reference that was passed to the constructor.
        this.adapter = new ImageFolderAdapter(this.mContext, this.folders, 0);
        this.mRecyclerView.setAdapter(this.adapter);
        initWindow(inflate);
    }

    private void initWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1170, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(view);
        // Full screen width, with a height that wraps the folder list's content.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable built with no color is transparent, so the window's background shows
        // nothing of its own.
        setBackgroundDrawable(new ColorDrawable());
        // Outside touches are delivered to the window, where the interceptor below turns them into
        // a dismiss; being focusable lets the popup take key input.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, motionEvent}, this, changeQuickRedirect, false, 1172, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // ACTION_OUTSIDE is a touch outside the popup. Returning false lets
                // every event continue to normal handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ImageFolderPopupWindow.this.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Returns the adapter built in initView; it stays null if the patch hook made initView return
     * early.
     */
    public ImageFolderAdapter getFolderAdapter() {
        return this.adapter;
    }

}
