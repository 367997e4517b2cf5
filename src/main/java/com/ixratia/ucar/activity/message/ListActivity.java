/*
 * Shows one message category as a list and lets the user select several messages and delete them
 * together. The title bar's left and right buttons, the back key and onResume all forward to the
 * current actionHandler. setSelectMode swaps in one of two anonymous handlers, so in normal mode
 * the same buttons mean "finish" and "do nothing", and in select mode they mean "cancel" and
 * "delete". handleIntent stores the id and name that initListeners passes to lstdata. Deletion
 * runs from confirmDelete through a confirm dialog to deleteMessages, whose callback calls
 * refresh; refresh leaves select mode and reloads the list.
 */
package com.ixratia.ucar.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.message.MessageListView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.LogHelper;
import unnamed.MapNaviPageView;
import unnamed.ConfirmCallback;
import unnamed.NoticeDeleteById;

public class ListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to each guarded PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the calling method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Category id and display name read from the launching Intent. Both stay null when the extras
     * are absent, and are handed on unchanged to the title bar and lstdata.
     */
    private String messageId;
    private String messageName;
    @ViewInject(value = "lstdata", click = false)
    private MessageListView lstdata;
    @ViewInject(value = "titlebar")
    private TitleBar titleBar;

    /**
     * Holds the current button and back behaviour. setSelectMode replaces it as a whole, and it is
     * null until that first call, so no click, back press or onResume may reach it earlier.
     */
    MapNaviPageView actionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4022, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        LogHelper.logDebug("", "P_MessageList_View", "");
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4023, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        messageId = intent.getStringExtra("id");
        messageName = intent.getStringExtra("name");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The left title button runs actionHandler.showLoading, which finishes the screen in
        // normal mode and leaves select mode in select mode. The handler is looked up at click
        // time, so a later setSelectMode changes what this does without registering the listener
        // again.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ListActivity.this.actionHandler.showLoading();
            }
        });
        // The right title button runs actionHandler.hideLoading, which does nothing in normal mode
        // and opens the delete confirmation in select mode.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ListActivity.this.actionHandler.hideLoading();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on messageId and messageName already stored by handleIntent.
        titleBar.setTitle(messageName);
        lstdata.loadCategory(messageId, messageName);
        // Installs the normal-mode handler only; the title bar is not restyled until showNaviError
        // runs, through exitSelectMode or refreshTitleBar.
        setSelectMode(false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // In normal mode this reloads the list through refresh. The select-mode handler's resume
        // does nothing, so coming back to the screen during a selection keeps that selection.
        this.actionHandler.resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4027, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result is ignored.
        if (requestCode == 10191 && resultCode == RESULT_OK) {
            // id stays null when no data Intent comes back, and setReaded is still called with
            // that null.
            String id = null;
            if (data != null) {
                id = data.getStringExtra("id");
            }
            if (this.lstdata != null) {
                this.lstdata.setReaded(id);
            }
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Select mode is left and the title bar reset before the reload, so the reload starts from
        // normal mode.
        exitSelectMode();
        this.lstdata.refresh();
    }

    public void updateRightTextState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Enables the right text view as soon as an item that is both visible-for-selection and
        // selected is found, then stops. Every non-matching item before it disables and dims the
        // view again. Example: items [unselected, selected] first set it disabled at alpha 0.4,
        // then enabled at alpha 1.0. With an empty list the view is left as it was.
        Iterator it = this.lstdata.getDataSource().iterator();
        while (it.hasNext()) {
            MessageItem messageItem = (MessageItem) it.next();
            if (messageItem.isShowSelectBtn && messageItem.isSelected && titleBar.getRightTextView() != null) {
                titleBar.getRightTextView().setEnabled(true);
                titleBar.getRightTextView().setAlpha(1.0f);
                return;
            }
            if (titleBar.getRightTextView() != null) {
                titleBar.getRightTextView().setEnabled(false);
                titleBar.getRightTextView().setAlpha(0.4f);
            }
        }
    }

    private void exitSelectMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the normal-mode handler must be installed before showNaviError is called
        // on actionHandler. Otherwise the title bar would get the select-mode texts instead of the
        // back icon.
        setSelectMode(false);
        this.actionHandler.showNaviError();
    }

    private void confirmDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only items both selected and showing their select button are counted. Their ids are
        // joined with a trailing comma; for example, ids 12 and 34 give "12,34," and a count of 2,
        // which fills the confirmation text.
        ArrayList<MessageItem> messages = this.lstdata.getDataSource();
        StringBuilder sb = new StringBuilder();
        Iterator it = messages.iterator();
        int count = 0;
        while (it.hasNext()) {
            MessageItem msg = (MessageItem) it.next();
            if (msg.isSelected && msg.isShowSelectBtn) {
                sb.append(msg.noticeSendId).append(",");
                count++;
            }
        }
        DialogUtils.showCancelConfirmDialog(this, getResources().getString(R.string.delete_confirm, String.valueOf(count)), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4038, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true result deletes. result is cast to Boolean, so the dialog must
                // deliver a Boolean.
                if ((Boolean) result) {
                    ListActivity.this.deleteMessages(sb.toString());
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void deleteMessages(String ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4032, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request receives the comma-joined id string built by confirmDelete.
        NoticeDeleteById deleteById = new NoticeDeleteById(this);
        deleteById.setParams(ids);
        deleteById.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object result) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4039, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refreshes whether or not the deletion succeeded, so in both cases select mode is
                // left and the list is reloaded.
                ListActivity.this.refresh();
            }
        });
    }

    /**
     * Installs the handler for the given mode but does not apply it. Callers then call
     * showNaviError on the handler, as exitSelectMode and refreshTitleBar do, to update the list
     * and title bar. selectMode is final because both anonymous handlers capture it and pass it to
     * lstdata.setSelectMode.
     */
    public void setSelectMode(final boolean selectMode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4033, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selectMode) {
            setActionHandler(new MapNaviPageView() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void showLoading() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4044, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogHelper.logDebug("", "P_Message_MultiCancle_Click", "");
                    ListActivity.this.exitSelectMode();
                }

                @Override
                public void hideLoading() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4045, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogHelper.logDebug("", "P_Message_MultiDelete_Click", "");
                    ListActivity.this.confirmDelete();
                }

                @Override
                public void resume() {
                }

                @Override
                public void onBack() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4046, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // In select mode, back leaves select mode when no fragment is on top. With a
                    // fragment on top, it falls through to the base back handling.
                    if (ListActivity.this.getTopVisibleFragment() == null) {
                        ListActivity.this.exitSelectMode();
                    } else {
                        // ListActivity.super targets BaseActivity's onBackPressed, not this
                        // class's override; the override would call actionHandler.onBack again and
                        // loop.
                        ListActivity.super.onBackPressed();
                    }
                }

                @Override
                public void showNaviError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4047, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Switches the list into selection and turns the title buttons into the Cancel
                    // and Delete texts; setLeftIcon(0) removes the back icon.
                    ListActivity.this.lstdata.setSelectMode(selectMode);
                    ListActivity.this.titleBar.setLeftText(ListActivity.this.getResources().getString(R.string.cancel));
                    ListActivity.this.titleBar.setRightText(ListActivity.this.getResources().getString(R.string.delete));
                    ListActivity.this.titleBar.setLeftIcon(0);
                }
            });
            return;
        }
        setActionHandler(new MapNaviPageView() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showLoading() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4040, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ListActivity.this.finish();
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void resume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4041, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ListActivity.this.refresh();
            }

            @Override
            public void onBack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4042, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ListActivity.super.onBackPressed();
            }

            @Override
            public void showNaviError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4043, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Restores the back icon and clears both texts, undoing the select-mode title bar.
                ListActivity.this.lstdata.setSelectMode(selectMode);
                ListActivity.this.titleBar.setLeftIcon(R.drawable.selector_button_back);
                ListActivity.this.titleBar.setRightText("");
                ListActivity.this.titleBar.setLeftText("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every back press goes through the current handler, which decides whether to leave select
        // mode or the screen.
        this.actionHandler.onBack();
    }

    public void setActionHandler(MapNaviPageView actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void refreshTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.actionHandler.showNaviError();
    }
}
