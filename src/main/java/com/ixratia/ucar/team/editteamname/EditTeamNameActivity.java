/*
 * Screen where the user types a team name and submits it through a presenter that is created on
 * first use. The title bar's left button closes the screen. Its right button asks the presenter to
 * check the typed text and hides the keyboard. The presenter reports back through
 * onNameCheckPassed, which asks for confirmation before sending the edit, and onNameEdited, which
 * leaves the screen according to FROM_TYPE. handleIntent stores teamId and fromType, and both
 * callbacks read them later. The input callback enables submit only for text longer than one
 * character and blocks any inserted text containing a space.
 */
package com.ixratia.ucar.team.editteamname;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.InclueCancleEditText;

import unnamed.ConfirmCallback;
import unnamed.TeamNameContract;
import unnamed.TeamNamePresenter;

public class EditTeamNameActivity extends MvpActivity implements TeamNameContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("edit_text")
    private InclueCancleEditText editText;
    /**
     * Set from FROM_TYPE. The value 10 or 11 decides how onNameEdited exits, while 0, the default,
     * or any other value keeps the screen open.
     */
    private int fromType = 0;
    TeamNameContract.Presenter presenter;
    private String teamId = "";
    @ViewInject("titlebar")
    private TitleBar titlebar;

    @Override
    public void onCreate(Bundle bundle) {
        // Lays out the screen; views and listeners are set up later in initViews.
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 9994, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(R.layout.activity_edit_team_name);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9995, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titlebar.setLeftIcon(0);
            // The left slot shows a plain-style cancel text in place of an icon.
            this.titlebar.setLeftText(getString(R.string.cancel));
            this.titlebar.getLeftTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10005, new Class[]{View.class}, Void.TYPE).isSupported) {
                        EditTeamNameActivity.this.finish();
                    }
                }
            });
            this.titlebar.setRightOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10006, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The text is read at click time. The result of the check arrives later
                        // through onNameCheckPassed.
                        EditTeamNameActivity.this.getTeamNamePresenter().checkTeamName(EditTeamNameActivity.this.editText.getEditText());
                        EditTeamNameActivity.this.hideKeyboard();
                    }
                }
            });
            this.editText.setCallback(new InclueCancleEditText.InputCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInputChanged(String input) {
                    if (!PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 10007, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // Longer than 1 means at least two characters. With "a", submit stays
                        // disabled and keeps the second color. With "ab", submit is enabled and
                        // switches to the first color.
                        if (input.length() > 1) {
                            EditTeamNameActivity.this.titlebar.getRightTextView().setEnabled(true);
                            EditTeamNameActivity.this.titlebar.setRightColor(R.color.text_color_09bc1a);
                            return;
                        }
                        EditTeamNameActivity.this.titlebar.getRightTextView().setEnabled(false);
                        EditTeamNameActivity.this.titlebar.setRightColor(R.color.text_color_b4b3b5);
                    }
                }

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 10008, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                    if (proxy.isSupported) {
                        return (CharSequence) proxy.result;
                    }
                    if (!source.toString().contains(" ")) {
                        return null;
                    }
                    EditTeamNameActivity.this.showToastMessage("车队名称不能含有空格");
                    return "";
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9996, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9997, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            // getStringExtra returns null when TEAM_ID is absent, and that value would reach
            // editTeamName. A missing FROM_TYPE falls back to 0.
            this.teamId = intent.getStringExtra("TEAM_ID");
            this.fromType = intent.getIntExtra("FROM_TYPE", 0);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9998, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Drops the edit text's reference to the anonymous callback, which holds this
            // activity.
            this.editText.clearCallback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the default handling only while getTopVisibleFragment returns a fragment.
        // When it returns null, the press is consumed and the screen stays open.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9999, new Class[0], Void.TYPE).isSupported && getTopVisibleFragment() != null) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 10000, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * On the first call it builds a TeamNamePresenter and binds this view to it; later calls
     * return the same instance. This way the name check and the edit share one presenter.
     */
    public TeamNameContract.Presenter getTeamNamePresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10001, new Class[0], TeamNameContract.Presenter.class);
        if (proxy.isSupported) {
            return (TeamNameContract.Presenter) proxy.result;
        }
        if (this.presenter == null) {
            this.presenter = new TeamNamePresenter(this);
            TeamNameContract.Presenter presenter2 = this.presenter;
            presenter2.bind(this);
            return presenter2;
        }
        return this.presenter;
    }

    @Override
    public void onNameCheckPassed(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10002, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The dialog warns that the name cannot be changed once it is set.
            DialogUtils.showConfirmDialog(this, "车队名称设置后暂不支持修改，是否确定提交？", new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object obj) {
                    // Only a true result sends the edit; the outcome comes back through
                    // onNameEdited.
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10009, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) obj).booleanValue()) {
                        // Team id and name are read when the user confirms, not when the check
                        // passed.
                        EditTeamNameActivity.this.getTeamNamePresenter().editTeamName(EditTeamNameActivity.this.teamId, EditTeamNameActivity.this.editText.getEditText());
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void onNameEdited(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10003, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The value 10 opens MyTeamActivity and closes this screen. The value 11 returns the
            // new name as TEAM_NAME with RESULT_OK to the caller. Any other fromType leaves the
            // screen open after a successful edit.
            if (this.fromType == 10) {
                launchActivity(MyTeamActivity.class);
                finish();
            } else if (this.fromType == 11) {
                Intent intent = new Intent();
                intent.putExtra("TEAM_NAME", this.editText.getEditText());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE. The edit text's window token
     * ties the hide request to the window that holds it.
     */
    private void hideKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10004, new Class[0], Void.TYPE).isSupported) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }
    }
}
