/*
 * Shows the photo from a finished check and moves the user on to the main screen.
 * launchWithPhotoUrl passes the URL as the "photoUrl" extra, parseIntent reads it back into mUrl,
 * and onCreate loads it into ivPhoto with pic_picture as both placeholder and error image. Both
 * the "完成" (Done) title button and the back key start MainActivity instead of finishing this
 * screen.
 */
package com.ixratia.ucar.todotask.checkcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.view.TitleBar;

import unnamed.RequestFactory;

public class CheckCarResultActivity extends BaseActivity {

	public static void launchWithPhotoUrl(Context context, String photoUrl) {
		Intent intent = new Intent(context, CheckCarResultActivity.class);
		intent.putExtra("photoUrl", photoUrl);
		context.startActivity(intent);
	}

	@ViewInject("iv_photo")
	private ImageView ivPhoto;
	@ViewInject("titlebar")
	private TitleBar mTitleBar;
	/**
	 * Set by parseIntent; the image load in onCreate depends on it having been read first.
	 */
	private String mUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car_result);
		mTitleBar.setRightText("完成");
		RequestFactory.load(mUrl).errorPlaceHolder(R.drawable.pic_picture)
				.placeHolder(R.drawable.pic_picture).into(this, ivPhoto);
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		mUrl = intent.getStringExtra("photoUrl");
	}

	@Override
	public void initViews() {
		super.initViews();
		mTitleBar.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(CheckCarResultActivity.this, MainActivity.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(CheckCarResultActivity.this, MainActivity.class));
	}
}
