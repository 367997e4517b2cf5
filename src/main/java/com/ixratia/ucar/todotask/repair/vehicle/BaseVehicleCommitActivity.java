/*
 * Base for the commit-stage vehicle screens, which put their content in a VehicleCommitView.
 * onSuccess gives the view a BottomEntry built from the subclass's task type, subtype, next status
 * and texts, and onError shows the view's error state. The view's state is saved and restored
 * across recreation, and activity results with code 1 are passed to it.
 */
package com.ixratia.ucar.todotask.repair.vehicle;

import android.content.Intent;
import android.os.Bundle;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.view.VehicleCommitView;
import com.ixratia.ucar.todotask.repair.view.VehicleView;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.FileLogger;

/**
 * BaseVehicleCommitActivity
 *
 */
public abstract class BaseVehicleCommitActivity extends BaseVehicleActivity {

	@ViewInject("commitView")
	protected VehicleCommitView mCommitView;

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy
                .proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 11174,
                        new Class[] { Bundle.class }, Void.TYPE)
                .isSupported) {
            return;
        }super.onCreate(savedInstanceState);
		// The layout is set after the base onCreate, which only registers the cancel receiver.
		setContentView(2131493087);

		// Non-null only when the activity is being recreated, so on a fresh start there is nothing
		// to restore.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11175, new Class[0], Void.TYPE).isSupported) {
            return;
        }super.onResume();
		// 设置输入框的键盘模式
		KeyboardEditText editext = mCommitView.getEditText();
		// The keyboard mode is applied on every resume, and skipped when the commit view has no
		// edit text.
		if (editext != null) {
			editext.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
		}
	}

	public String getTips() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11176, new Class[0],
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The text comes from the subclass's getTipsText.
		return getTipsText();
	}

	@Override
	public void onSuccess() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11177, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The entry is built from the subclass's values and taskId, not from taskEntry, and
		// isCommit marks it as coming from a commit screen.
		VehicleView.BottomEntry entry = new VehicleView.BottomEntry();
		entry.taskId = taskId;
		entry.taskType = getTaskTypeEnum().getValue();
		entry.takeType = getTakeTypeEnum().getValue();
		entry.nextStatus = getNextStatus();
		entry.buttonTxt = getButtonTxt();
		entry.dialogTxt = getDialogTxt();
		entry.isCommit = true;
		mCommitView.setEntry(entry);
		mCommitView.showSuccess();
	}

	@Override
	public void onError() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11178, new Class[0], Void.TYPE).isSupported) {
            return;
        }mCommitView.showError();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[] { outState }, this, changeQuickRedirect, false, 11179, new Class[] { Bundle.class },
                Void.TYPE).isSupported) {
            return;
        }FileLogger.debug("BaseVehicleCommitActivity", "onSaveInstanceState");
		// The view's state is written to outState before the base class saves its own.
		mCommitView.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	private void restoreState(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 11180,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		mCommitView.restoreState(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this, changeQuickRedirect, false, 11181,
				new Class[] { int.class, int.class, Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode 1, the value of Activity.RESULT_FIRST_USER and not RESULT_OK, is passed
		// to the commit view with its request code; other results are ignored here.
		if (resultCode == 1) {
			mCommitView.handleImageResult(requestCode, data);
		}
	}

	public VehicleView.BottomEntry getBottomEntry() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11182, new Class[0],
				VehicleView.BottomEntry.class);
		if (proxyResult.isSupported) {
			return (VehicleView.BottomEntry) proxyResult.result;
		}
		// Returns the entry held by mCommitView, which onSuccess sets.
		return mCommitView.getEntry();
	}

	public abstract String getTipsText();

}
