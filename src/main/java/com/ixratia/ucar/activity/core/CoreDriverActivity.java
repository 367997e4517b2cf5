/*
 * Shows a core-driver invitation with up to three message lines and a remark, then hands off to
 * AgreementActivity. readIntent keeps the invitation start and end times, and initListeners calls
 * refresh, which runs InvitationInfo. On success it fills the text views and stores the contracts
 * URL in inviteUrl. The enter button forwards the two times and that URL to AgreementActivity and
 * closes this screen, while the close icon only closes it. inviteUrl is read at tap time, so the
 * button forwards whatever the fetch has stored by then, which is null before a success.
 */
package com.ixratia.ucar.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.InvitationInfo;

/**
 * 功能描述：核心司机邀请页面
 */
public class CoreDriverActivity extends BaseActivity {

    /**
     * The outer class's methods pass this field to PatchProxy.proxy, and a supported result skips
     * their bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("in_btn")
    private TextView inBtn;
    @ViewInject("invite_content1")
    private TextView content1;
    @ViewInject("invite_content2")
    private TextView content2;
    @ViewInject("invite_content3")
    private TextView content3;
    @ViewInject("remark")
    private TextView remark;
    @ViewInject("close_icon")
    private ImageView close;

    private String invitationStartTime;
    private String invitationEndTime;
    /**
     * This value is not taken from the intent; only the success path of refresh sets it.
     */
    private String inviteUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3601, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493129);
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3602, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntent(intent);
        // Unlike AgreementActivity, this screen does not read the URL extra; the URL comes from
        // the fetch instead.
        invitationStartTime = intent.getStringExtra("invite_begin_time");
        invitationEndTime = intent.getStringExtra("invite_end_time");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        inBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3606, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // These are the same three extra keys that AgreementActivity.readIntent reads.
                    Intent intent = new Intent(CoreDriverActivity.this, AgreementActivity.class);
                    intent.putExtra("invite_begin_time", invitationStartTime);
                    intent.putExtra("invite_end_time", invitationEndTime);
                    intent.putExtra("invite_url", inviteUrl);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the agreement
                    // page does not return here.
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3607, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        refresh();
    }

    private void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3605, new Class[0], Void.TYPE).isSupported) {
            // The variable is final so the callback can read the fields that execute fills in. The
            // callback reads them from this object and ignores its data argument.
            final InvitationInfo invitationInfo = new InvitationInfo(this);
            invitationInfo.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object data) {
                    // This is the default gravity for the third line.
                    int i = Gravity.LEFT;
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3608, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {
                        // This only runs on success; on failure every view keeps whatever text it
                        // already had.
                        inviteUrl = invitationInfo.contractsUrl;
                        remark.setText(invitationInfo.remark);
                        // Up to three messages are shown and any more are ignored. Each message's
                        // format sits at the same index in invitationFormats, which must be at
                        // least as long. A format of 1 gives left, 2 gives center, and
                        // anything else gives right.
                        if (invitationInfo.invitationMsgs.size() > 0) {
                            content1.setText(invitationInfo.invitationMsgs.get(0));
                            content1.setGravity(invitationInfo.invitationFormats.get(0).intValue() == 1 ? Gravity.LEFT : invitationInfo.invitationFormats.get(0).intValue() == 2 ? Gravity.CENTER : Gravity.RIGHT);
                        }
                        if (invitationInfo.invitationMsgs.size() > 1) {
                            content2.setText(invitationInfo.invitationMsgs.get(1));
                            content2.setGravity(invitationInfo.invitationFormats.get(1).intValue() == 1 ? Gravity.LEFT : invitationInfo.invitationFormats.get(1).intValue() == 2 ? Gravity.CENTER : Gravity.RIGHT);
                        }
                        if (invitationInfo.invitationMsgs.size() > 2) {
                            // The third line uses the same mapping as the two above, written
                            // through i, which starts at LEFT so only formats other than 1
                            // recompute it.
                            content3.setText(invitationInfo.invitationMsgs.get(2));
                            TextView textView = content3;
                            if (invitationInfo.invitationFormats.get(2).intValue() != 1) {
                                i = invitationInfo.invitationFormats.get(2).intValue() == 2 ? Gravity.CENTER : Gravity.RIGHT;
                            }
                            textView.setGravity(i);
                        }
                    }
                }
            });
        }
    }
}
