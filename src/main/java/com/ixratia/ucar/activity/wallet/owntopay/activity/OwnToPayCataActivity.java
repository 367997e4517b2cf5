/*
 * Lets the user pick items from a list sent by the caller and returns the picked items as the
 * activity result. handleIntent reads an ArrayList of CataItem under "own_to_pay_catalist".
 * initListeners wraps the list in a PayoutItemAdapter, which is also given the select-all box and
 * the commit button. The button then starts disabled. The select-all box sets isChecked on every
 * item and refreshes the list. The commit button returns adapter.getCheckedItems() under the same
 * key with RESULT_OK. Every method runs its body only when PatchProxy.proxy reports the call as
 * unsupported.
 */
package com.ixratia.ucar.activity.wallet.owntopay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.owntopay.entry.CataItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.PayoutItemAdapter;

public class OwnToPayCataActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject(autoInject = false, value = "listView")
    private ListView mListView;
    @ViewInject("selectAll")
    private CheckBox mSelectAll;
    @ViewInject("commit")
    private Button mCommit;
    private PayoutItemAdapter adapter;
    /**
     * The list comes from handleIntent. SelectAllCheckedListener edits its items in place and then
     * calls notifyDataSetChanged so the list redraws.
     */
    private ArrayList<CataItem> cataItems;

    class BackClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Besides the proxy check, a click that FastClickGuard.isFastClick() flags is dropped,
            // so rapid repeated taps are ignored.
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5378, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                OwnToPayCataActivity.this.finish();
            }
        }
    }

    class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        SelectAllCheckedListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed() is true only when the change comes from the user touching the box. A
            // setChecked call from code leaves it false, so such calls change the box without
            // rewriting every item.
            if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5379, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported && buttonView.isPressed()) {
                // Each item's flag is overwritten with the new state. For example, ticking the box
                // on three items with one already checked leaves all three checked.
                for (int i = 0; i < OwnToPayCataActivity.this.cataItems.size(); i++) {
                    OwnToPayCataActivity.this.cataItems.get(i).isChecked = isChecked;
                }
                OwnToPayCataActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }

    class CommitClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        CommitClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5380, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                Intent intent = new Intent();
                // The extra key is the same one handleIntent reads, so the full list in and the
                // selection out share one key.
                intent.putExtra("own_to_pay_catalist", OwnToPayCataActivity.this.adapter.getCheckedItems());
                // Leaving through the title bar sets no result, so the caller
                // gets RESULT_CANCELED and no list.
                OwnToPayCataActivity.this.setResult(RESULT_OK, intent);
                OwnToPayCataActivity.this.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5374, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493015);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5375, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            // This is an unchecked cast of the Serializable extra, and it yields null when the
            // extra is absent.
            this.cataItems = (ArrayList) intent.getSerializableExtra("own_to_pay_catalist");
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.mTitleBar.setLeftOnClickListener(new BackClickListener());
            this.mSelectAll.setOnCheckedChangeListener(new SelectAllCheckedListener());
            this.mCommit.setOnClickListener(new CommitClickListener());
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Besides the list, the adapter receives the select-all box and the commit button.
            this.adapter = new PayoutItemAdapter(this, this.cataItems, true, this.mSelectAll, this.mCommit);
            this.mListView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            this.mCommit.setText(getResources().getString(2131690756));
            // The button starts disabled with the resource text. Nothing in this class enables it
            // again.
            this.mCommit.setEnabled(false);
        }
    }
}
