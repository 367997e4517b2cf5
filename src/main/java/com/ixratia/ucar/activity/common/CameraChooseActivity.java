/*
 * Reuses PhotoChooserActivity, changing only the layout resource it inflates.
 */
package com.ixratia.ucar.activity.common;

public class CameraChooseActivity extends PhotoChooserActivity {

    @Override
    public int getLayoutId() {
        return 2131492922;
    }
}
