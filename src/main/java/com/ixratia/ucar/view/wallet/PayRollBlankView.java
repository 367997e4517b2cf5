/*
 * A BlankView that shows R.layout.message_blank; both constructors pass straight through to
 * BlankView.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.BlankView;

public class PayRollBlankView extends BlankView {
    public PayRollBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayRollBlankView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_blank;
    }
}
