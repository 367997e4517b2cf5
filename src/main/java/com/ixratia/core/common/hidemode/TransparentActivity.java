/*
 * Activity that closes itself during onCreate, writing log lines to the file logger when it is
 * created and destroyed.
 */
package com.ixratia.core.common.hidemode;

import android.app.Activity;
import android.os.Bundle;

import unnamed.FileLogger;

public class TransparentActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No layout is set, and the log line below still runs because finish only asks for the
		// activity to close.
		finish();
		FileLogger.debug("TransparentActivity", "TransparentActivity onCreate");
	}
	
	@Override
	public void onDestroy() {
		FileLogger.debug("TransparentActivity", "TransparentActivity onDestroy");
		super.onDestroy();
	}
}
