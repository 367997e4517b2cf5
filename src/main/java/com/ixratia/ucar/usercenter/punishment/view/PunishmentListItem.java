/*
 * Shows one violation record as a list row and opens its detail screen when tapped. updateView
 * copies the bound entry's fields into the four text views. onDataChanged installs the click
 * handler, which passes the record's punishId to the detail activity as the "punish_id" extra.
 * Both methods return early when PatchProxy reports isSupported.
 */
package com.ixratia.ucar.usercenter.punishment.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.usercenter.punishment.PunishListDetailActivity;
import com.ixratia.ucar.usercenter.punishment.entry.PunishmentEntry;

import unnamed.FastClickGuard;

/**
 * 
 * > View for a punish record
 * 
 */
public class PunishmentListItem extends MRelativeLayout<PunishmentEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(value = "tv_method", autoInject = false)
	private TextView tvMethod;

	@ViewInject(value = "tv_time", autoInject = false)
	private TextView tvTime;
	
	@ViewInject(value = "tv_reason", autoInject = false)
	private TextView tvReason;

	@ViewInject(value="tv_amount",autoInject = false)
	private TextView tvAmount;


	public PunishmentListItem(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_punish_list;
	}

	@Override
	public void onDataChanged() {
		if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,11461,new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onDataChanged();
		// The listener reads dataSource at click time, so it sends the id of whichever entry is
		// bound when the row is tapped. Setting it again on each data change replaces the previous
		// listener.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that FastClickGuard.isFastClick() flags is dropped before any Intent is
				// built.
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,11463,new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
					return;
				}
				Intent intent = new Intent(getContext(), PunishListDetailActivity.class);
				intent.putExtra("punish_id",PunishmentListItem.this.dataSource.punishId);
				getContext().startActivity(intent);
			}
		});
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,11462,new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		tvMethod.setText(dataSource.punishTypeMsg);
		tvTime.setText(dataSource.punishTime);
		tvReason.setText(dataSource.punishReason);
		// The currency suffix is appended even when punishMoneny is empty, and in that case only
		// the suffix shows.
		tvAmount.setText(dataSource.punishMoneny+"元");
	}

}
