/*
 * Hosts the view where material for a vehicle check is submitted. launchWithVehicleId passes the
 * id as the "vehicleId" extra, parseIntent reads it, and onCreate hands it to submitMaterialView
 * after the layout is set. Picked photos come back through onActivityResult and go to the same
 * view for upload.
 */
package com.ixratia.ucar.todotask.checkcar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.todotask.checkcar.view.CheckCarSubmitMaterialView;
import com.ixratia.ucar.view.TitleBar;

public class CheckCarSubmitMaterialActivity extends BaseActivity {

	private int vehicleId;

	public static void launchWithVehicleId(Context context, int vehicleId) {
		Intent intent = new Intent(context, CheckCarSubmitMaterialActivity.class);
		intent.putExtra("vehicleId", vehicleId);
		context.startActivity(intent);
	}

	@ViewInject("titlebar")
	private TitleBar mTitleBar;

	@ViewInject("submit_material_view")
	private CheckCarSubmitMaterialView submitMaterialView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car_submit_material);
		submitMaterialView.setVehicleId(vehicleId);
		mTitleBar.setLeftIcon(R.drawable.btn_back);
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// A missing extra leaves the id at 0.
		vehicleId = intent.getIntExtra("vehicleId", 0);
	}

	@Override
	public void initViews() {
		super.initViews();
		mTitleBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 100 that return RESULT_OK are handled; other results,
		// including cancels, are ignored.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getParcelableExtra("data_uri");
				String path = data.getStringExtra("data_path");
				// The upload needs a URI; the path is forwarded as is and may be null.
				if (uri != null) {
					submitMaterialView.uploadPhoto(path, uri);
				}
			}
		}
	}

}
