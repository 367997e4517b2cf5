/*
 * A base screen for scanning QR codes, either live from the camera or from a picture chosen in the
 * gallery. The camera opens onto the preview SurfaceView only once the surface exists, and then a
 * CaptureActivityHandler is created to run decoding. Both paths deliver a ZXing Result to
 * handleDecode, which beeps and vibrates, stores the text as the "result" extra of the activity
 * result and hands it to handleResult for subclasses. The fields torchOn, hasSurface and
 * captureHandler are shared state that the lifecycle callbacks, the surface callbacks and the
 * light controls read and reset. Most method bodies run only when PatchProxy.proxy returns a
 * result whose isSupported is false.
 */
package com.ixratia.core.qrscan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.core.qrscan.zxing.decoding.CaptureActivityHandler;
import com.ixratia.core.qrscan.zxing.view.ViewfinderView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.IOException;
import java.util.Vector;

import unnamed.ResourceIds;
import unnamed.ImagePicker;
import unnamed.QrDecoder;
import unnamed.CameraManager;
import unnamed.InactivityTimer;

/**
 * Subclasses must supply showToast and may override handleResult, which is where a scanned text
 * goes after the activity result has been set.
 */
public abstract class CaptureActivity extends BaseCompactActivity implements
		SurfaceHolder.Callback {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Created in initCamera after the camera driver opens, stopped and set to null in onPause. It
	 * stays null between a pause and the next successful camera open, so callers of getHandler and
	 * restartPreview must handle null.
	 */
	public CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	/**
	 * Mirrors the torch state last sent to CameraManager. Only setTorch flips it, and onPause
	 * clears it when the camera driver closes.
	 */
	private boolean torchOn = false;

	/**
	 * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
	 * the camera at once and waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Set back to null on every onResume and passed unchanged to each new CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	private boolean playBeep;
	private boolean vibrate;

	private LinearLayout lightContainer;
	public ImageView backButton;
	public ViewfinderView viewfinder;
	public ImageView flashButton;
	public TextView lightHintText;
	private TextView galleryButton;

	private MediaPlayer beepPlayer;
	/**
	 * Rewinds the beep once it finishes playing, so the next start() in playBeepAndVibrate plays
	 * it again from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			if (!PatchProxy.proxy(new Object[] { mediaPlayer }, this, changeQuickRedirect, false, 1349, new Class[] { MediaPlayer.class }, Void.TYPE).isSupported) {
				mediaPlayer.seekTo(0);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1327, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// requestWindowFeature has to come before setContentView, which runs later inside
			// initView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			hasSurface = false;
			inactivityTimer = new InactivityTimer(this);
			// Initialised here so that it is set up before onResume reaches initCamera and
			// CameraManager.get().
			CameraManager.init(getApplication());
			// Runtime permission is needed only on API 23 and above. The answer arrives in
			// onRequestPermissionsResult with code 1000, where a denial just shows a toast and the
			// camera is not opened again from there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000);
			}
			initView();
		}
	}

	@Override
	public void onResume() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1328, new Class[0], Void.TYPE).isSupported) {
			super.onResume();
			SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// If the surface outlived the pause, the camera reopens straight away. Otherwise this
			// activity registers for the callback and surfaceCreated opens the camera.
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			decodeFormats = null;
			characterSet = null;
			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			// The beep is turned off for this resume whenever the ringer is silent or on vibrate,
			// while vibration stays enabled either way.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			// Builds the player only when none exists yet, so a player made on an earlier resume
			// is reused.
			initBeep();
			vibrate = true;
		}
	}

	@Override
	public void onPause() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], Void.TYPE).isSupported) {
			super.onPause();
			// The handler is stopped and dropped before closeDriver, so the next initCamera builds
			// a fresh one for the reopened camera.
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}
			if (flashButton != null) {
				// The flash icon is reset to off here, and torchOn is cleared to match.
				flashButton
						.setImageResource(ResourceIds.drawable.light_off);
			}
			torchOn = false;
			CameraManager.get().closeDriver();
		}
	}

	@Override
	public void onDestroy() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[0], Void.TYPE).isSupported) {
			// Frees the timer and the beep player that onCreate and initBeep allocated.
			inactivityTimer.shutdown();
			if (beepPlayer != null) {
				beepPlayer.release();
				beepPlayer = null;
			}
			super.onDestroy();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1331, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled picks, or picks with no data, do nothing. Request code 1000 is the one
			// openGallery and onRequestPermissionsResult pass to the image picker.
			if (resultCode == RESULT_OK && data != null) {
				if (requestCode == 1000) {
					Uri selectedImageUri = data.getData();
					String selectedImagePath = null;

					if (URLUtil.isFileUrl(selectedImageUri.toString())) {
						selectedImagePath = selectedImageUri.getPath();
					} else {
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							selectedImagePath = cursor.getString(columnIndex);
						}
						if (cursor != null) {
							cursor.close();
						}
					}

					if (!TextUtils.isEmpty(selectedImagePath)) {
						// A picture that decodes goes through handleDecode just like a camera
						// scan, only with no bitmap.
						Result result = QrDecoder.decodeQrCode(selectedImagePath);
						if (result != null) {
							handleDecode(result, null);
						} else {
							showToast("未识别到二维码");
						}
					} else {
						showToast("图片路径未找到");
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1332, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Code 1000 answers the camera request from onCreate and code 1001 answers the storage
			// request from openGallery. An empty grantResults array, as with a cancelled request,
			// or any other code is ignored.
			if (grantResults.length > 0 && requestCode == 1000) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					showToast("请在系统设置中为App开启摄像头权限后重试");
				}
			} else if (grantResults.length > 0 && requestCode == 1001) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					showToast("请在系统设置中为App中开启文件权限后重试");
				} else {
					// Once storage is granted, the picker opens right away so the user does not
					// have to tap the gallery button again.
					ImagePicker.startImagePick(this, 1000);
				}
			}
		}
	}

	public void handleDecode(Result rawResult, Bitmap barcode) {
		if (!PatchProxy.proxy(new Object[]{rawResult, barcode}, this, changeQuickRedirect, false, 1333, new Class[]{Result.class, Bitmap.class}, Void.TYPE).isSupported) {
			// Resets the inactivity timer on each decode.
			inactivityTimer.onActivity();
			playBeepAndVibrate();
			String acceptableCode = rawResult.getText();
			// Empty text shows a toast and finishes with no result set. Otherwise the "result"
			// extra is set before handleResult runs, so a subclass that finishes there passes it
			// back to the caller.
			if (acceptableCode.equals("")) {
				showToast("扫码失败");
				finish();
			} else {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", acceptableCode);
				resultIntent.putExtras(bundle);
				this.setResult(RESULT_OK, resultIntent);
				handleResult(acceptableCode);
			}
		}
	}

	/** Shows a short message. */
	public abstract void showToast(String message);

	/** Shows the loading overlay while the first flag is set, hides it otherwise. */
	@Override
	public void updateLoadingState(String text, boolean... isVisible) {
		// The text argument is ignored, and calling with no flags hides the overlay.
		showLoading(isVisible.length > 0 && isVisible[0]);
	}

	/**
	 * The default does nothing, so the screen stays open after a scan unless a subclass overrides
	 * this.
	 */
	public void handleResult(String acceptableCode){

	}

	public void initView() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1334, new Class[0], Void.TYPE).isSupported) {
			setContentView(ResourceIds.layout.qr_camera);
			backButton = (ImageView) findViewById(ResourceIds.id.back_ibtn);
			viewfinder = (ViewfinderView) findViewById(ResourceIds.id.viewfinder_view);
			flashButton = (ImageView) findViewById(ResourceIds.id.flash_ibtn);
			galleryButton = (TextView) findViewById(ResourceIds.id.tv_gallery);
			lightContainer = (LinearLayout) findViewById(ResourceIds.id.ll_light);
			lightHintText = (TextView) findViewById(ResourceIds.id.tv_light_hint);

			backButton.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View view) {
					if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1346, new Class[]{View.class}, Void.TYPE).isSupported) {
						finish();
					}
				}
			});

			lightContainer.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View view) {
					if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1347, new Class[]{View.class}, Void.TYPE).isSupported) {
						// toggleTorch updates torchOn first, so the icon is drawn for the new
						// state.
						toggleTorch();
						updateLightIcon(torchOn);
					}
				}
			});

			galleryButton.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View view) {
					if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1348, new Class[]{View.class}, Void.TYPE).isSupported) {
						openGallery();
					}
				}
			});
		}
	}

	public void updateLightIcon(boolean isLightOn) {
		// The boolean is boxed as a Byte (1 or 0) only to pass it to PatchProxy.
		if (!PatchProxy.proxy(new Object[]{new Byte(isLightOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1335, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			if (isLightOn) {
				flashButton.setImageResource(ResourceIds.drawable.light_on);
				lightHintText.setText("轻触关闭");
				lightHintText.setTextColor(getResources().getColor(ResourceIds.color.color_fa9616));
			} else {
				flashButton.setImageResource(ResourceIds.drawable.light_off);
				lightHintText.setText("轻触照亮");
				lightHintText.setTextColor(getResources().getColor(ResourceIds.color.white));
			}
		}
	}

	public void toggleTorch() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1336, new Class[0], Void.TYPE).isSupported) {
			// Just inverts torchOn through setTorch, which also drives the camera.
			if (torchOn) setTorch(false);
			else setTorch(true);
		}
	}

	public void adjustLightVisibility(int brightness) {
		if (!PatchProxy.proxy(new Object[]{new Integer(brightness)}, this, changeQuickRedirect, false, 1337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			if (torchOn) {
				lightContainer.setVisibility(View.VISIBLE);
			} else {
				// The light control hides only in bright scenes when the torch is off. For
				// example, brightness 120 gives GONE and 50 gives VISIBLE. With the torch on it
				// always shows, so the user can still switch it off.
				lightContainer.setVisibility(brightness > 80 ? View.GONE : View.VISIBLE);
			}
		}
	}

	public void setTorch(boolean isManuallyOn) {
		if (!PatchProxy.proxy(new Object[]{new Byte(isManuallyOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1338, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			// Only a real change reaches CameraManager. For example, with torchOn false,
			// setTorch(false) does nothing, while setTorch(true) sets the flag and turns the torch
			// on.
			if (torchOn != isManuallyOn) {
				torchOn = !torchOn;
				CameraManager.get().setTorch(isManuallyOn);
			}
		}
	}

	public void openGallery() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1339, new Class[0], Void.TYPE).isSupported) {
			// Without read permission on API 23 and above, the request goes out with code 1001,
			// and the picker opens from onRequestPermissionsResult if the user grants it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
			} else {
				ImagePicker.startImagePick(this, 1000);
			}
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (!PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 1340, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
			try {
				CameraManager.get().openDriver(surfaceHolder);
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				return;
			}
			// Keeps a single handler per camera session, because onPause nulls it before the next
			// open.
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1341, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
			// Guards against a repeated callback opening the camera twice while the surface is
			// still alive.
			if (!hasSurface) {
				hasSurface = true;
				initCamera(holder);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Runs with no PatchProxy guard. Clearing the flag makes the next onResume wait for
		// surfaceCreated.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinder;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1342, new Class[0], Void.TYPE).isSupported) {
			viewfinder.clearResult();
		}
	}

	public void restartPreview() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Void.TYPE).isSupported) {
			if (captureHandler != null) {
				Message restartMessage = Message.obtain();
				restartMessage.what = ResourceIds.id.restart_preview;
				// Calls handleMessage directly rather than posting the message, so the restart
				// runs at once on the calling thread.
				captureHandler.handleMessage(restartMessage);
			}
		}
	}

	private void initBeep() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], Void.TYPE).isSupported) {
			// Builds the player only when beeping is allowed for this resume and no player exists
			// yet.
			if (playBeep && beepPlayer == null) {
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				beepPlayer = new MediaPlayer();
				beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				beepPlayer.setOnCompletionListener(completionListener);
				AssetFileDescriptor file = getResources().openRawResourceFd(ResourceIds.raw.beep);
				try {
					// The asset descriptor is closed once the data source is set. If preparing
					// fails, the player is dropped and playBeepAndVibrate skips the sound.
					beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
					file.close();
					beepPlayer.setVolume(0.1f, 0.1f);
					beepPlayer.prepare();
				} catch (IOException e) {
					beepPlayer = null;
				}
			}
		}
	}

	private void playBeepAndVibrate() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1345, new Class[0], Void.TYPE).isSupported) {
			// Sound needs both the flag and a prepared player. Vibration needs only the flag and
			// lasts 200 ms.
			if (playBeep && beepPlayer != null) {
				beepPlayer.start();
			}
			if (vibrate) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if (vibrator != null) {
					vibrator.vibrate(200);
				}
			}
		}
	}
}
