/*
 * Hosts the tired-driving screen. On creation it stretches the window to full screen and installs
 * an empty RelativeLayout as its content. It then creates a TiredDrivePresenter, adds a
 * TiredDriveFragment wired to that presenter, and hands the launching intent's extras to the
 * fragment as its arguments. Closing the screen plays a bottom slide animation.
 */
package com.ixratia.ucar.tireddrive;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixratia.ucar.R;
import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.tireddrive.view.TiredDriveFragment;

import unnamed.TiredContract;
import unnamed.TiredDrivePresenter;

public class TiredDriveActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TiredContract.View tiredFragment;
    private TiredContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the PatchProxy redirect reports the call as handled, the whole body is skipped,
        // including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10535, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final RelativeLayout containerView = new RelativeLayout(getBaseContext());
        setContentView(containerView);

        presenter = new TiredDrivePresenter();

        // The fragment is added under the tag TiredDriveFragment, and the value returned by
        // setPresenter is kept as the contract view, so the activity holds both the view and the
        // presenter.
        tiredFragment = addFragment(TiredDriveFragment.class, "TiredDriveFragment").setPresenter(presenter);
        ((BaseFragment) tiredFragment).setArguments(getIntent().getExtras());
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10536, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.finish();
        // This is called right after super.finish() so that the override applies to this
        // activity's closing transition.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }
}
