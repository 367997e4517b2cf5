/*
 * Screen that shows a scanned string as text and lets the user copy it. onCreate sets the layout
 * and fills tvContent from the "scan_result" intent extra that ScanActivity supplies. It then
 * wires two click handlers: the copy label puts the text on the system clipboard, and the title
 * bar's left button closes the screen. Each body runs only when PatchProxy.proxy reports the call
 * as not supported.
 */
package com.ixratia.ucar.team.scan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

/**
 * 扫描结果
 *
 */
public class ScanResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标题栏
     */
    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;
    /**
     * 扫描内容
     */
    @ViewInject(value = "tv_content", autoInject = false)
    private TextView tvContent;
    /**
     * 复制
     */
    @ViewInject("tv_copy")
    private TextView tvCopy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10235, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The layout is set before any view field is touched; the fields are annotated with
            // view ids from this layout.
            setContentView(R.layout.activitiy_scan_result);
            // A missing extra gives null, which a TextView shows as empty.
            tvContent.setText(getIntent().getStringExtra("scan_result"));
            tvCopy.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10236, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Copies the text as currently displayed under the label "Label". Any
                        // exception, such as a null clipboard service, is printed and reported
                        // with a retry toast instead of the success toast.
                        try {
                            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", tvContent.getText()));
                            showToastMessageFlagged("复制成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastMessageFlagged("复制失败，请重试");
                        }
                    }
                }
            });
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10237, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The left title button only closes this screen.
                        finish();
                    }
                }
            });
        }
    }
}
