/*
 * One selectable row showing a company name next to a RadioButton. The row inflates its layout
 * into itself and shows the Company passed to setData. Whenever its radio becomes checked, either
 * by tapping the radio or the name, it reports that Company to OnCompanySelectedListener.
 * setChecked and isChecked let the owner drive the radio from outside, which is how a parent keeps
 * a single selection across rows.
 */
package com.ixratia.ucar.activity.user.managecompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.activity.user.managecompany.entry.Company;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CompanyItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView nameText;
    private RadioButton radioButton;
    /**
     * Stays null until setData is called; a check before that point reports null to the listener.
     */
    private Company data;
    private OnCompanySelectedListener listener;

    public interface OnCompanySelectedListener {
        void onCompanySelected(Company company);
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public CompanyItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5225, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot true, the layout's views become children of this row and inflate
        // returns this row itself, so the lookups below search within it.
        View root = LayoutInflater.from(context).inflate(2131493424, this, true);
        nameText = (TextView) root.findViewById(2131298469);
        radioButton = (RadioButton) root.findViewById(2131296529);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5229, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only changes to checked are reported. Unchecking, including through
                // setChecked(false), is ignored, so a listener that unchecks other rows does not
                // set off further callbacks.
                if (isChecked && listener != null) {
                    listener.onCompanySelected(data);
                }
            }
        });
        nameText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5230, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the name checks the radio, which fires the change listener above.
                // Tapping an already checked name does nothing, and a RadioButton does not uncheck
                // on a second tap, so the user cannot clear a row this way.
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
            }
        });
    }

    public void setData(Company data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5226, new Class[]{Company.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = data;
        // data must be non-null, because companyName is read from it directly.
        nameText.setText(data.companyName);
    }

    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5227, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The change goes through the radio, so the change listener runs; passing true here also
        // notifies OnCompanySelectedListener.
        radioButton.setChecked(checked);
    }

    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return radioButton.isChecked();
        }
    }

    public Company getData() {
        return data;
    }
}
