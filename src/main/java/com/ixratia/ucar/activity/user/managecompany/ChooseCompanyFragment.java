/*
 * Shows a list of companies received as a fragment argument, lets the user pick exactly one, and
 * hands the pick to a registered listener. initData reads the user's input text and the
 * CommitResult argument, then loadData builds one CompanyItemView per company into
 * layoutContainer. Each row's selection callback runs uncheckOthers, so only one radio stays
 * checked at a time. On commit, getCheckedCompany scans the same container and passes the result
 * to OnCompanyChosenListener before closing. Each overridden method first asks PatchProxy and
 * returns early when the result reports isSupported.
 */
package com.ixratia.ucar.activity.user.managecompany;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.user.managecompany.entry.CommitResult;
import com.ixratia.ucar.activity.user.managecompany.entry.Company;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;

public class ChooseCompanyFragment extends BaseFragment{
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("root")
    View root;
    @ViewInject("iv_close")
    private ImageView ivClose;
    @ViewInject("tv_hint")
    private TextView tvHint;
    @ViewInject("btn_commit")
    private Button btnCommit;
    @ViewInject("layout_container")
    private LinearLayout layoutContainer;
    /**
     * Set by the host through setListener; while it is null, the commit button does nothing.
     */
    private OnCompanyChosenListener listener;
    private String companyUserInput;
    private CommitResult commitResult;

    public interface OnCompanyChosenListener {
        void onCompanyChosen(Company company);
    }

    public void setListener(OnCompanyChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentResId() {
        return 2131493168;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Text the user typed earlier, shown in the hint next to the company count.
        companyUserInput = getStringArgument("company_user_input");
        commitResult = (CommitResult) getObjectArgument("choose_company"); //包含有公司的各项信息
        // Without this argument there is nothing to list, so the fragment asks to close.
        if (commitResult == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // On Android, setting even a null click listener marks the view clickable, so taps on the
        // root are consumed here instead of reaching views behind it.
        root.setOnClickListener(null);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5222, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5223, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps inside the guard's window are dropped, so the listener is not
                // called twice for one choice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // This returns before finish(), so the fragment stays open when no listener has
                // been set.
                if (listener == null) {
                    return;
                }
                Company chosenCompany = getCheckedCompany();
                // getCheckedCompany returns null when no row is checked, for example when commit
                // is pressed before any row is tapped; the fragment then stays open.
                if (chosenCompany == null) {
                    navigateToPage("未选择公司");
                } else {
                    listener.onCompanyChosen(chosenCompany);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Zero covers both a null list and an empty list. For example, three companies and input
        // "abc" give the format arguments (3, "abc").
        int length = 0;
        if (commitResult.companys != null && commitResult.companys.size() > 0) {
            length = commitResult.companys.size();
        }
        tvHint.setText(String.format(getResources().getString(2131689846), length, companyUserInput));
        // The hint has already been set, so a null list still shows a count of 0 before returning.
        if (commitResult.companys == null) {
            return;
        }
        for (Company data : commitResult.companys) {
            CompanyItemView itemView = new CompanyItemView(getContext());
            // The rows are separate RadioButtons and not in a RadioGroup, so exclusivity is kept
            // here by unchecking every other row once one becomes checked.
            itemView.setListener(new CompanyItemView.OnCompanySelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompanySelected(Company choose) {
                    if (PatchProxy.proxy(new Object[]{choose}, this, changeQuickRedirect, false, 5224, new Class[]{Company.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 单选
                    uncheckOthers(choose);
                }
            });
            itemView.setData(data);
            layoutContainer.addView(itemView);
        }
    }

    /**
     * 单选
     */
    private void uncheckOthers(Company choose) {
        if (PatchProxy.proxy(new Object[]{choose}, this, changeQuickRedirect, false, 5220, new Class[]{Company.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every child is cast to CompanyItemView, so layoutContainer must hold only the rows added
        // by loadData. Rows are compared by reference, so a row stays checked only if it holds the
        // same Company instance. setChecked(false) fires the row's change callback with false,
        // which the row ignores, so this does not recurse.
        int count = layoutContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            CompanyItemView itemView = (CompanyItemView) layoutContainer.getChildAt(i);
            if (choose != itemView.getData()) {
                itemView.setChecked(false);
            }
        }
    }

    /**
     * 获取用户选中的条目
     */
    private Company getCheckedCompany() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5221, new Class[0], Company.class);
        if (result.isSupported) {
            return (Company) result.result;
        } else {
            // Returns the first checked row in child order; while uncheckOthers is in effect, at
            // most one row is checked. Returns null when the container is empty or nothing is
            // checked.
            int count = layoutContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                CompanyItemView itemView = (CompanyItemView) layoutContainer.getChildAt(i);
                if (itemView.isChecked()) {
                    return itemView.getData();
                }
            }
            return null;
        }
    }
}
