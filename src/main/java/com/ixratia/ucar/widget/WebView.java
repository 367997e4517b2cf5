/*
 * Extends the platform WebView with fixed settings, a recorded current URL, deferred image loading
 * and a file-upload bridge. Every constructor runs initSettings, and each load method blocks
 * network images unless downloadPicOnLoad is set. LinkWebViewClient.onPageFinished then injects a
 * tap-highlight script and lifts that block. MwebChromeClient stores the page's upload callback in
 * the view's filePathCallback and starts a chooser with request code 1999, so the host must
 * forward its activity result to onActivityResult to deliver the picked URIs. Most methods first
 * hand their arguments to PatchProxy.proxy and run their own body only when the returned
 * isSupported is false.
 */
package com.ixratia.ucar.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Map;

import unnamed.NotificationListenerUtils;
import unnamed.FileLogger;

@Instrumented
public class WebView extends android.webkit.WebView {
	/**
	 * Passed as the redirect argument to every PatchProxy.proxy call in this class; being static,
	 * one value serves all instances.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = WebView.class.getSimpleName();

	/**
	 * Raw type because it holds a ValueCallback<Uri> on older platforms and a ValueCallback<Uri[]>
	 * from Lollipop on; onActivityResult picks the element type by SDK_INT. It is set by
	 * MwebChromeClient and cleared after delivery or on destroy.
	 */
	protected ValueCallback filePathCallback;

	// 是否支持自动下载图片
	protected boolean downloadPicOnLoad;

	/**
	 * Written by LinkWebViewClient.onPageStarted and returned by getUrl; null until the first page
	 * starts loading.
	 */
	protected String url;

	/**
	 * Keeps the custom view so callbacks can update its url and image blocking, plus a Context for
	 * launching external intents; with a null Context every URL goes to the platform default.
	 */
	public static class LinkWebViewClient extends WebViewClient {

		public static ChangeQuickRedirect changeQuickRedirect;
		protected WebView webview;
		protected Context activity;

		public LinkWebViewClient(WebView webview, Context activity) {
			this.webview = webview;
			this.activity = activity;
		}

		@Override
		public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
			if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 13713, new Class[]{android.webkit.WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
				// Recording the URL at page start is what lets getUrl report the new page while it
				// is still loading.
				webview.url = url;
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 13714, new Class[]{android.webkit.WebView.class, String.class}, Void.TYPE).isSupported) {
				// Images blocked by the load methods are released only here, after the
				// tap-highlight script is queued; when downloadPicOnLoad is true they were never
				// blocked.
				webview.injectTapColorScript();
				if (!webview.downloadPicOnLoad) {
					webview.getSettings().setBlockNetworkImage(false);
				}
				super.onPageFinished(view, url);
			}
		}

		/**
		 * Hands tel:, wtai call and mailto: links to other apps and returns true so the page does
		 * not load them; when the PatchProxy result is supported, its boxed Boolean is returned
		 * instead.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			boolean override = false;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 13715, new Class[]{android.webkit.WebView.class, String.class}, Boolean.TYPE);
			if (!result.isSupported) {
				try {
					if (activity != null) {
						if (url.startsWith("tel:")) {
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
							activity.startActivity(intent);
							override = true;
						} else if (url.startsWith("wtai://wp/mc;")) {
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("tel:" + url.substring("wtai://wp/mc;".length())));
							activity.startActivity(intent);
							override = true;
						} else if (url.startsWith("mailto:")) {
							Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
							activity.startActivity(intent);
							override = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed start, such as no app handling the intent, still reports the URL as
					// handled, so the WebView does not try to open the scheme itself.
					override = true;
				}
				// Any other scheme, or any URL when activity is null, falls through to the
				// platform default.
				if (!override) {
					override = super.shouldOverrideUrlLoading(view, url);
				}
			} else override = (Boolean) result.result;
			return override;
		}
	}

	/**
	 * Set this before calling a load method: onPageFinished reads the current value, so switching
	 * from false to true during a load leaves that load's image block in place.
	 */
	public void setDownloadPicOnLoad(boolean downImage) {
		this.downloadPicOnLoad = downImage;
	}

	/**
	 * Logs page console output and turns page file-upload requests into a system chooser started
	 * from the given Context.
	 */
	public static class MwebChromeClient extends WebChromeClient {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Context activity;
		private WebView webview;

		public MwebChromeClient(WebView webview, Context activity) {
			this.webview = webview;
			this.activity = activity;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage message) {
			boolean onConsoleMessage;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13708, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
			if (!result.isSupported) {
				// Console text goes to FileLogger under the outer class's TAG before the platform
				// handling runs.
				FileLogger.info(TAG, message.message());
				onConsoleMessage = super.onConsoleMessage(message);
			} else onConsoleMessage = (Boolean) result.result;
			return onConsoleMessage;
		}

		public void openFileChooser(ValueCallback<Uri> filePathCallback) {
			if (!PatchProxy.proxy(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 13709, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
				openFileChooser(filePathCallback, "");

			}
		}

		public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
			if (!PatchProxy.proxy(new Object[]{filePathCallback, acceptType}, this, changeQuickRedirect, false, 13710, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
				// Storing the callback on the view is what lets onActivityResult answer it later;
				// a new request replaces any earlier callback that was never answered.
				webview.filePathCallback = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
				// When the Context is not an Activity no chooser starts, and the callback stays
				// stored until onActivityResult or destroy clears it.
				if (activity instanceof Activity) {
					((Activity) activity).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1999);

				}
			}
		}

		/**
		 * The capture hint is ignored; only the callback and accept type are forwarded.
		 */
		public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
			if (!PatchProxy.proxy(new Object[]{filePathCallback, acceptType, capture}, this, changeQuickRedirect, false, 13711, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
				openFileChooser(filePathCallback, acceptType);
			}
		}

		// Android 5.0+
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			boolean onShowFileChooser;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 13712, new Class[]{android.webkit.WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
			if (!result.isSupported) {
				String dataType = "*/*";
				if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
					dataType = fileChooserParams.getAcceptTypes()[0];
				}
				openFileChooser(filePathCallback, dataType);
				// Returning true tells the WebView that the callback will be answered, which
				// happens later in onActivityResult.
				onShowFileChooser = true;
			} else onShowFileChooser = (Boolean) result.result;
			return onShowFileChooser;
		}
	}

	/**
	 * All three constructors call initSettings, so a view built in code or inflated from XML gets
	 * the same settings.
	 */
	public WebView(Context context) {
		super(context);
		this.initSettings();
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSettings();
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initSettings();
	}

	/**
	 * Returns the URL recorded at page start rather than the platform's value.
	 */
	@Override
	public String getUrl() {
		return this.url;
	}

	/**
	 * Hook read by initSettings; returning true turns on the overlay vertical scrollbar setup.
	 */
	public boolean shouldShowScrollbars() {
		return true;
	}

	/**
	 * Applies the view's fixed configuration once per construction; PatchProxy runs first, so a
	 * supported result skips all of it.
	 */
	@SuppressLint("NewApi")
	public void initSettings() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13692, new Class[]{}, Void.TYPE).isSupported) {
			if (this.shouldShowScrollbars()) {
				this.setScrollbarFadingEnabled(true);
				this.setVerticalScrollBarEnabled(true);

				this.setHorizontalScrollBarEnabled(false);
				this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			}

			this.getSettings().setUseWideViewPort(false);
			this.getSettings().setLightTouchEnabled(true);
			this.getSettings().setDefaultTextEncodingName("UTF-8");
			this.getSettings().setSupportZoom(true);
			this.getSettings().supportMultipleWindows();
			this.getSettings().setJavaScriptEnabled(true);
			this.getSettings().setAllowFileAccess(true);
			this.getSettings().setBuiltInZoomControls(false);
			this.getSettings().setAppCacheEnabled(true);
			// 8 * 1024 * 1024 gives a limit of 8,388,608 bytes, with the cache stored under the
			// Context's cache directory.
			this.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
			String appCachePath = this.getContext().getCacheDir().getAbsolutePath();
			this.getSettings().setAppCachePath(appCachePath);

			if (NotificationListenerUtils.isAtLeastFroyo()) {
				this.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
			}
			// LOAD_NO_CACHE makes the view fetch resources from the network instead of its HTTP
			// cache.
			this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			if (NotificationListenerUtils.isAtLeastHoneycomb()) {
				this.getSettings().setAllowContentAccess(true);
			}

			// Hardware acceleration is set on the host Activity's window, so it applies to the
			// whole window and not only this view.
			if (NotificationListenerUtils.isAtLeastHoneycomb() && this.getContext() instanceof Activity) {
				((Activity) this.getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

			if (NotificationListenerUtils.isAtLeastEclair01()) {
				this.getSettings().setDomStorageEnabled(true);
			}
			// Clearing focus, history and the current view leaves a newly built instance with
			// nothing to navigate back to.
			this.clearFocus();
			this.clearHistory();
			this.clearView();
		}
	}
	@Override
	public void destroy() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13693, new Class[]{}, Void.TYPE).isSupported) {
			// Dropping the callback first means an upload result that arrives after destruction
			// finds nothing to answer; children are removed before the platform destroy runs.
			this.filePathCallback = null;
			super.removeAllViews();
			super.destroy();
		}
	}

	@Override
	public void loadUrl(String url) {
		if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13696, new Class[]{String.class}, Void.TYPE).isSupported) {
			// Blocks network images until onPageFinished, so text shows before pictures download;
			// the other three load methods do the same.
			if (!downloadPicOnLoad) {
				this.getSettings().setBlockNetworkImage(true);
			}
			super.loadUrl(url);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (!PatchProxy.proxy(new Object[]{url, additionalHttpHeaders}, this, changeQuickRedirect, false, 13697, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
			if (!downloadPicOnLoad) {
				this.getSettings().setBlockNetworkImage(true);
			}
			super.loadUrl(url, additionalHttpHeaders);
		}
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		if (!PatchProxy.proxy(new Object[]{data, mimeType, encoding}, this, changeQuickRedirect, false, 13698, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			if (!downloadPicOnLoad) {
				this.getSettings().setBlockNetworkImage(true);
			}
			super.loadData(data, mimeType, encoding);
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (!PatchProxy.proxy(new Object[]{baseUrl, data, mimeType, encoding, historyUrl}, this, changeQuickRedirect, false, 13699, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			if (!downloadPicOnLoad) {
				this.getSettings().setBlockNetworkImage(true);
			}
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	/**
	 * Defines window.SetBodyStyleTapColor, which appends a transparent -webkit-tap-highlight-color
	 * to the body's inline style when it is missing, then calls it. A body style of "color:red"
	 * becomes "color:red;-webkit-tap-highlight-color:rgba(0,0,0,0);", and an empty style gets no
	 * leading ';'.
	 */
	public void injectTapColorScript() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13700, new Class[]{}, Void.TYPE).isSupported) {
			if (!(this instanceof android.webkit.WebView)) {
				this.loadUrl(

						"javascript:" +
								"eval(\"" +
								"window.SetBodyStyleTapColor=" +
								"function() {" +
								"\tvar bodystyle = document.body.style.cssText;" +
								"\tif (bodystyle == undefined || bodystyle == null)" +
								"\t\tbodystyle = '';" +
								"\tvar tapstylekey = '-webkit-tap-highlight-color';" +
								"\tif (bodystyle.indexOf(tapstylekey) < 0) {" +
								"\t\tbodystyle += (bodystyle == '' ? '' : ';') + tapstylekey + ':rgba(0,0,0,0);';" +
								"\t\tdocument.body.style.cssText = bodystyle;" +
								"\t}" +
								"}\");");
			} else {
				// The javascript: URL is passed to WebviewInstrumentation.loadUrl together with
				// this view.
				WebviewInstrumentation.loadUrl((android.webkit.WebView) this,

						"javascript:" +
								"eval(\"" +
								"window.SetBodyStyleTapColor=" +
								"function() {" +
								"\tvar bodystyle = document.body.style.cssText;" +
								"\tif (bodystyle == undefined || bodystyle == null)" +
								"\t\tbodystyle = '';" +
								"\tvar tapstylekey = '-webkit-tap-highlight-color';" +
								"\tif (bodystyle.indexOf(tapstylekey) < 0) {" +
								"\t\tbodystyle += (bodystyle == '' ? '' : ';') + tapstylekey + ':rgba(0,0,0,0);';" +
								"\t\tdocument.body.style.cssText = bodystyle;" +
								"\t}" +
								"}\");");
			}

			// This call runs the function defined above, so the definition has to be loaded first.
			if (!(this instanceof android.webkit.WebView)) {
				this.loadUrl("javascript:SetBodyStyleTapColor();");
			} else {
				WebviewInstrumentation.loadUrl((android.webkit.WebView) this, "javascript:SetBodyStyleTapColor();");
			}
		}
	}

	/**
	 * Must be called by the host with its activity result; only request code 1999, the code used
	 * by openFileChooser, is handled, and only while a callback is waiting.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 13705, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			if (requestCode == 1999) {
				if (filePathCallback != null) {
					// 5.0之前
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						try {
							// Older platforms get one Uri, or null when the user cancels or no
							// data comes back.
							Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
							filePathCallback.onReceiveValue(result);
							filePathCallback = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 5.0及之后
					else {
						try {
							// Builds the Uri array for Lollipop and later, e.g. three picked files
							// in ClipData with no data string give three URIs, and null data gives
							// null.
							Uri[] result = null;
							if (data != null) {
								String dataString = data.getDataString();
								ClipData clipData = data.getClipData();
								if (clipData != null) {
									result = new Uri[clipData.getItemCount()];
									for (int i = 0; i < clipData.getItemCount(); i++) {
										ClipData.Item item = clipData.getItemAt(i);
										result[i] = item.getUri();
									}
								}
								// A non-null data string replaces any ClipData result with a
								// one-element array.
								if (dataString != null)
									result = new Uri[]{Uri.parse(dataString)};
							}
							filePathCallback.onReceiveValue(result);
							// Clearing the callback after it is answered means a repeated result
							// for code 1999 is ignored.
							filePathCallback = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 13706, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			// Invalidates before each measure pass so the view is redrawn at the new size.
			this.invalidate();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
