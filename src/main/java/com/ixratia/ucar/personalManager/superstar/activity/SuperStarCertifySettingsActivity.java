/*
 * Lets a driver choose which of their super-star certification labels are shown or hidden, and
 * read the description of any one label. handleIntent reads the DriverInfo passed by start6. It
 * splits the labels into a shown list and a hidden list and marks the first label as selected, and
 * initListeners then builds three RecyclerViews from these lists. Tapping a label in the shown or
 * hidden list moves that same object to the other list and sets dirty, while the third list only
 * changes which label's description is shown. Saving sends both lists as comma-joined names, and
 * leaving with unsaved moves first asks whether to save.
 */
package com.ixratia.ucar.personalManager.superstar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.ConfirmDialog;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.SimpleRequestCallback;
import unnamed.ToastUtils;
import unnamed.SuperStarLabelSelectAdapter;
import unnamed.SuperStarLabelRemoveAdapter;
import unnamed.SuperStarLabelAddAdapter;
import unnamed.SuperStarCertifyUpdateTask;

/**
 * 超级明星认证标签设置（选择展示或隐藏的标签）
 *
 */
public class SuperStarCertifySettingsActivity extends BaseActivity {

	/**
	 * Every method below first passes its arguments to PatchProxy with this field and a per-method
	 * number; when the result reports supported, the method returns (or returns the proxy's
	 * result) without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(click = false, value = "title_bar")
	private TitleBar titleBar;

	/**
	 * Each of the shown and hidden sections pairs a RecyclerView with a placeholder text, and
	 * exactly one of the two is visible at a time.
	 */
	@ViewInject(click = false, value = "rv_labels_display")
	private RecyclerView rvLabelsDisplay;
	@ViewInject(click = false, value = "tv_nothing_display")
	private TextView tvNothingDisplay;
	@ViewInject(click = false, value = "rv_labels_not_display")
	private RecyclerView rvLabelsNotDisplay;
	@ViewInject(click = false, value = "tv_nothing_not_display")
	private TextView tvNothingNotDisplay;

	@ViewInject(click = false, value = "rv_labels_desc")
	private RecyclerView rvLabelsDesc;
	@ViewInject(click = false, value = "tv_label_desc")
	private TextView tvLavelDesc;

	// 标签的展示状态是否有未保存的修改
	private boolean dirty;
	/**
	 * Every label from the intent, in the order received; it backs the description list and
	 * carries the selected flags, and its contents are only added to in handleIntent.
	 */
	private List<DriverInfo.SuperStarLabel> allLabels = new ArrayList<>();
	/**
	 * Each entry of allLabels goes into either this list or hiddenLabels, and the move listeners
	 * keep that split by removing a label from one list before adding it to the other.
	 */
	private List<DriverInfo.SuperStarLabel> displayLabels = new ArrayList<>();
	private List<DriverInfo.SuperStarLabel> hiddenLabels = new ArrayList<>();
	/**
	 * Label whose driverIntroduce fills tvLavelDesc; it stays null when the intent brought no
	 * labels.
	 */
	private DriverInfo.SuperStarLabel selectedLabel;

	// ------------------------------------------------------------------------
	// 静态方法
	// ------------------------------------------------------------------------

	public static void start6(BaseActivity activity, @NonNull DriverInfo driverInfo, int requestCode) {
		if (PatchProxy.proxy(new Object[]{activity, driverInfo, requestCode}, null, changeQuickRedirect, true, 9567, new Class[]{BaseActivity.class, DriverInfo.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// The DriverInfo travels as a Serializable extra under driver_info, which handleIntent
		// reads back; starting for a result lets the caller see RESULT_OK after a successful save.
		Intent intent = new Intent(activity, SuperStarCertifySettingsActivity.class);
		intent.putExtra("driver_info", driverInfo);
		activity.startActivityForResult(intent, requestCode);
	}

	// ------------------------------------------------------------------------
	// Activity生命周期
	// ------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9568, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(2131493061);
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9569, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Back is routed through handleExit without calling super, so the system back key and the
		// title bar's left button follow the same unsaved-changes check.
		handleExit();
	}

	private void handleExit() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9570, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With unsaved moves the user is asked first; otherwise the page closes at once, keeping
		// whatever result an earlier save set, or Android's default canceled result if nothing was
		// saved.
		if (dirty) {
			showExitConfirmDialog();
		} else {
			finish();
		}
	}

	private void showExitConfirmDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9571, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		final ConfirmDialog dialog = new ConfirmDialog(this, "", -1, getString(2131689896), Gravity.CENTER, getString(2131691017), getString(2131690052));
		dialog.setListener(new ConfirmCallback<Boolean>() {
			private ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(Boolean result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9581, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
					return;
				}
				// Only an explicit TRUE saves; false or null finish immediately and drop the
				// unsaved moves. On save the dialog is dismissed first, and because exitAfterSave
				// is true the page closes in the success callback.
				if (Boolean.TRUE.equals(result)) {
					dialog.dismiss();
					saveSettings(true);
				} else {
					finish();
				}
			}

			@Override
			public void onDismiss() {
			}
		});
		dialog.show();
	}

	private void saveSettings(final boolean exitAfterSave) {
		if (PatchProxy.proxy(new Object[]{new Byte(exitAfterSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9572, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both name strings are built when the task is created, so they reflect the shown and
		// hidden lists at the moment save was requested.
		new SuperStarCertifyUpdateTask(this, joinLabelNames(displayLabels), joinLabelNames(hiddenLabels)).loadData(new SimpleRequestCallback<BaseEntry>() {
			private ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDataLoaded(BaseEntry result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9582, new Class[]{BaseEntry.class}, Void.TYPE).isSupported) {
					return;
				}
				ToastUtils.showToast(getString(2131691020));
				// Clearing dirty lets a later back press close without asking, and RESULT_OK tells
				// the start6 caller that the labels changed; only the dialog path closes the page
				// here.
				dirty = false;
				setResult(Activity.RESULT_OK);
				if (exitAfterSave) {
					finish();
				}
			}
		});
	}

	private String joinLabelNames(@NonNull List<DriverInfo.SuperStarLabel> labels) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 9573, new Class[]{List.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Joins names with a comma before every entry but the first, e.g. labels A, B, C give
		// A,B,C, one label gives just its name and an empty list gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.size(); i++) {
			DriverInfo.SuperStarLabel label = labels.get(i);
			if (i != 0) {
				sb.append(",");
			}
			sb.append(label.name);
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------------
	// BaseActivity方法重写
	// ------------------------------------------------------------------------

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9574, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.initViews();
		// 标题栏
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			private ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9583, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Same path as the system back key, so unsaved moves bring up the confirm dialog.
				handleExit();
			}
		});
		titleBar.setRightOnClickListener(new View.OnClickListener() {
			private ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9584, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Saves in place; on success the page stays open and dirty is cleared.
				saveSettings(false);
			}
		});
	}

	@Override
	public void handleIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9575, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.handleIntent(intent);

		// When the extra or its label list is missing nothing is loaded, leaving every list empty
		// and selectedLabel null, so both placeholders show and the description is blank.
		DriverInfo driverInfo = (DriverInfo) intent.getSerializableExtra("driver_info");
		if (driverInfo == null || driverInfo.superStarLabels == null) {
			return;
		}
		allLabels.addAll(driverInfo.superStarLabels);
		for (int i = 0; i < allLabels.size(); i++) {
			final DriverInfo.SuperStarLabel label = allLabels.get(i);
			// The first label starts selected so a description is visible as soon as the page
			// opens.
			if (i == 0) {
				label.selected = true;
				selectedLabel = label;
			}
			// isUserDisplay picks the starting side, e.g. labels X shown, Y hidden, Z shown give
			// displayLabels X, Z and hiddenLabels Y.
			if (label.isUserDisplay()) {
				displayLabels.add(label);
			} else {
				hiddenLabels.add(label);
			}
		}
	}

	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9576, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.initListeners();
		// Builds all three lists from the data handleIntent collected into the label lists.
		refreshAllLists();
	}

	// ------------------------------------------------------------------------
	// 页面逻辑
	// ------------------------------------------------------------------------

	private void refreshAllLists() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9577, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		refreshDisplayLabels();
		refreshHiddenLabels();
		refreshLabelDesc();
	}

	private void refreshDisplayLabels() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9578, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The first call creates the adapter with displayLabels and its remove listener; later
		// calls, made after a move, hand it the current list again through setLabels.
		SuperStarLabelRemoveAdapter adapter = (SuperStarLabelRemoveAdapter) rvLabelsDisplay.getAdapter();
		if (adapter == null) {
			adapter = new SuperStarLabelRemoveAdapter(displayLabels);
			adapter.setLabelRemoveListener(new SuperStarLabelRemoveAdapter.OnLabelRemoveListener() {
				private ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onLabelRemoved(DriverInfo.SuperStarLabel label) {
					if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 9585, new Class[]{DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
						return;
					}

					// Moves the tapped label to the hidden side: it is removed and the shown list
					// refreshed, then appended to the end of hiddenLabels and that list refreshed.
					dirty = true;
					displayLabels.remove(label);
					refreshDisplayLabels();
					hiddenLabels.add(label);
					refreshHiddenLabels();
				}
			});
			rvLabelsDisplay.setAdapter(adapter);
			rvLabelsDisplay.setHasFixedSize(true);
			rvLabelsDisplay.setNestedScrollingEnabled(false);
		} else {
			adapter.setLabels(displayLabels);
		}
		// An empty list hides its RecyclerView and shows the placeholder text instead, and a
		// non-empty one does the reverse.
		rvLabelsDisplay.setVisibility(displayLabels.isEmpty() ? View.GONE : View.VISIBLE);
		tvNothingDisplay.setVisibility(displayLabels.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void refreshHiddenLabels() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9579, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SuperStarLabelAddAdapter adapter = (SuperStarLabelAddAdapter) rvLabelsNotDisplay.getAdapter();
		if (adapter == null) {
			adapter = new SuperStarLabelAddAdapter(hiddenLabels);
			adapter.setLabelAddListener(new SuperStarLabelAddAdapter.OnLabelAddListener() {
				private ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onLabelAdded(DriverInfo.SuperStarLabel label) {
					if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 9586, new Class[]{DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
						return;
					}

					// Mirror of the remove listener: the label leaves hiddenLabels and is appended
					// to the end of displayLabels, so shown order follows the order labels were
					// added.
					dirty = true;
					hiddenLabels.remove(label);
					refreshHiddenLabels();
					displayLabels.add(label);
					refreshDisplayLabels();
				}
			});
			rvLabelsNotDisplay.setAdapter(adapter);
			rvLabelsNotDisplay.setHasFixedSize(true);
			rvLabelsNotDisplay.setNestedScrollingEnabled(false);
		} else {
			adapter.setLabels(hiddenLabels);
		}
		rvLabelsNotDisplay.setVisibility(hiddenLabels.isEmpty() ? View.GONE : View.VISIBLE);
		tvNothingNotDisplay.setVisibility(hiddenLabels.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void refreshLabelDesc() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9580, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SuperStarLabelSelectAdapter adapter = (SuperStarLabelSelectAdapter) rvLabelsDesc.getAdapter();
		if (adapter == null) {
			// Built from allLabels, which moves between the shown and hidden lists never reorder,
			// so this list keeps the intent order whichever side a label is on.
			adapter = new SuperStarLabelSelectAdapter(allLabels);
			adapter.setLabelSelectListener(new SuperStarLabelSelectAdapter.OnLabelSelectListener() {
				private ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onLabelSelected(DriverInfo.SuperStarLabel label) {
					if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 9587, new Class[]{DriverInfo.SuperStarLabel.class}, Void.TYPE).isSupported) {
						return;
					}
					// Clears every flag before setting the tapped one so at most one label is
					// marked selected; selecting does not set dirty because it is not part of what
					// is saved.
					for (int i = 0; i < allLabels.size(); i++) {
						allLabels.get(i).selected = false;
					}
					label.selected = true;
					selectedLabel = label;
					refreshLabelDesc();
				}
			});
			rvLabelsDesc.setAdapter(adapter);
			rvLabelsDesc.setHasFixedSize(true);
			rvLabelsDesc.setNestedScrollingEnabled(false);
		} else {
			adapter.setLabels(allLabels);
		}
		// Falls back to an empty string when no label is selected or its introduction is empty,
		// which also clears any earlier text.
		tvLavelDesc.setText(selectedLabel != null && !TextUtils.isEmpty(selectedLabel.driverIntroduce) ? selectedLabel.driverIntroduce : "");
	}
}
