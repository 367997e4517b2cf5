/*
 * Shows the message category list and lets the user delete a category's messages. onCreate sets
 * the layout, initViews wires the title bar's back button, and the list reloads on every resume
 * and after a successful delete. A delete starts in showDeleteDialog, which hands the id to a
 * delete fragment; that fragment's listener calls deleteMessage, which sends the id through
 * NoticeDeleteByClassify and refreshes the list when the callback reports success. Apart from the
 * empty initListeners, the method bodies run only when PatchProxy.proxy does not report the call
 * as supported.
 */
package com.ixratia.ucar.activity.message;

import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.message.MessageDeleteFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.message.CategoryListView;

import unnamed.LogHelper;
import unnamed.NoticeDeleteByClassify;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    /**
     * onResume and the delete callback both call refresh on this view, so it must be bound by the
     * first onResume.
     */
    @ViewInject(value = "lstdata", autoInject = false)
    private CategoryListView lstdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3993, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_message_category);

            LogHelper.logDebug("", "P_Message_View", "");
        }
    }

    @Override
    public void initViews() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3994, new Class[0], Void.TYPE).isSupported) {
            super.initViews();

            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3998, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onResume() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3995, new Class[0], Void.TYPE).isSupported) {
            super.onResume();

            // Reloading on each resume means changes made while another screen was in front show
            // up when the user returns.
            lstdata.refresh();
        }
    }

    public void showDeleteDialog(final String id) {

        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 3996, new Class[]{String.class}, Void.TYPE).isSupported) {
            // If addFragment returns null, the method ends without setting arguments or a delete
            // listener.
            MessageDeleteFragment fragment = this.addFragment(MessageDeleteFragment.class, "message_delete");
            if (fragment != null) {
                Bundle args = new Bundle();
                args.putString("id", id);
                args.putString("title", getResources().getString(R.string.message_delete));
                fragment.setArguments(args);
                // The listener passes on the id that the fragment reports back, which is not
                // necessarily the id captured by this method.
                fragment.setListener(new MessageDeleteFragment.DeleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDelete(String id) {

                        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 3999, new Class[]{String.class}, Void.TYPE).isSupported) {
                            deleteMessage(id);
                        }
                    }
                });
            }
        }
    }

    private void deleteMessage(String id) {

        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 3997, new Class[]{String.class}, Void.TYPE).isSupported) {
            NoticeDeleteByClassify operater = new NoticeDeleteByClassify(
                    this);
            operater.setParams(id);
            operater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object resultData) {

                    // The boolean is handed to the guard as a Byte of 1 or 0. The list refreshes
                    // only when the guard did not take the call and the delete succeeded; on
                    // failure the list stays as it was.
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 4000, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {

                        lstdata.refresh();
                    }
                }

            });

        }
    }
}
