/*
 * Builds, sends and interprets one HTTP call over Retrofit and RxJava. A subclass supplies
 * getUrlAction and fills params, and may override the method, token, error display or encryption.
 * getObservable picks a GET, form POST or JSON POST call on a DemoApi service; GET and form POST
 * carry the signed map from getUrlParam. Responses pass through responseDecryptHandler, which
 * decrypts the "content" field, then onRequestResult, where checkJson reads the code and the
 * callback gets the content only for code 1. If the context is a LifecycleOwner, its destruction
 * cancels requests under this tag and drops the callback and context; methods calling
 * PatchProxy.proxy return its result instead of their own body when it reports isSupported.
 */
package com.ixratia.core.http;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.LocalConfigStore;
import unnamed.LogUtils;
import unnamed.HttpLogUtils;
import unnamed.PrefsUtil;
import unnamed.DemoApi;
import unnamed.DemoCallback;
import unnamed.DialogCallback;
import unnamed.DynamicKeyManager;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.RequestListener;
import unnamed.RequestSpec;
import unnamed.ResourceIds;
import unnamed.ResponseDecryptor;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public abstract class BaseRequest implements RequestListener<JSONObject> , RequestSpec, Serializable {
	/**
	 * Static handle passed to the PatchProxy.proxy calls of this class and of its anonymous inner
	 * classes; the two enums declare their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Held weakly, so this request does not by itself keep the context reachable; getContext
	 * returns null once the context is collected or onDestroy clears the reference.
	 */
	protected transient WeakReference<RequestContext> context;
	protected transient DemoCallback mCallBack;
	/**
	 * Request arguments a subclass fills; getPostParamString turns them into one JSON object for
	 * the q field.
	 */
	protected transient HashMap<String, Object> params;
	private final String TAG_DEFAULT="TAG_BASE_REQUEST";
	/**
	 * Defaults to true: onRequestStart then shows a loading indicator through the context, and the
	 * result and error paths hide it.
	 */
	private transient boolean showLoading = true;
	/**
	 * Set from the owner's state at construction and set to true by the ON_DESTROY observer below.
	 */
	protected transient boolean isDestoryed;
	/**
	 * Built from context.toString(), so requests made with the same context carry equal tags; used
	 * for getTag and RequestDispatcher.cancelRequest.
	 */
	private final String mTag;
	public static final String TAG = "DCarTask";

	public BaseRequest(final RequestContext context){
		this.context = new WeakReference<>(context);
		this.params = new HashMap<String, Object>();
		this.mTag = this.generateTag(context);
		if(context instanceof LifecycleOwner){
			final LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
			// Catches an owner that is already destroyed, because the observer below is added only
			// later, from a posted runnable.
			this.isDestoryed = lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
			// Registration is posted to the main looper, so it runs on the main thread after the
			// constructor returns, whatever thread built the request.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1038, new Class[]{}, void.class).isSupported){
						lifecycleOwner.getLifecycle().addObserver(new GenericLifecycleObserver(){

							@Override
							public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
								if(!PatchProxy.proxy(new Object[]{source, event}, this, changeQuickRedirect, false, 1039,
										new Class[]{LifecycleOwner.class, Lifecycle.Event.class}, void.class).isSupported
										&& Lifecycle.Event.ON_DESTROY == event){
									// Flag first, then cancel all requests under mTag, then remove
									// the observer so it acts once, then onDestroy drops the
									// callback and context.
									isDestoryed = true;
									RequestDispatcher.cancelRequest(mTag);
									source.getLifecycle().removeObserver(this);
									onDestroy();
								}
							}
						});
					}
				}
			});
		}
	}


	/**
	 * The lifecycle wiring of the other constructor runs first; the callback stored here is what
	 * onRequestResult and onRequestError report to.
	 */
	public BaseRequest(RequestContext  context,DemoCallback callBack){
	    this(context);
		this.mCallBack = callBack;
	}

	/**
	 * After this, late results reach no one: every callback use checks mCallBack != null and
	 * showLoading checks getContext() != null.
	 */
	public void onDestroy(){
		if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1017, new Class[]{}, void.class).isSupported){
			mCallBack = null;
			if(context != null){
				context.clear();
			}
		}
	}

	private String generateTag(Object tagObject){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tagObject}, this, changeQuickRedirect, false, 1018, new Class[]{Object.class}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}else {
			// Only a null context falls back to TAG_DEFAULT.
			return tagObject!=null?tagObject.toString(): TAG_DEFAULT;
		}
	}
	
	public DemoCallback getCallBack() {
		return mCallBack;
	}
	
	public void setCallBack(DemoCallback mCallBack) {
		this.mCallBack = mCallBack;
	}

	public boolean skipCheckKeyAvalid(){
		return false;
	}
	
	public RequestContext getContext() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1019, new Class[]{}, RequestContext.class);
		if(proxyResult.isSupported){
			return (RequestContext) proxyResult.result;
		}else {
			// Can return null; callers here either check for null or use instanceof, which is
			// false for null.
			return context.get();
		}
	}


	public boolean isAutoClose(){
		return true;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	/**
	 * 出现的错误
	 */
	public enum ErrorTip{
		none,////  不显示错误信息
		toast,///  toast方式
		dialog;///   弹出Dialog

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * Chooses the DemoApi call in getObservable; GET is also the default branch of that switch.
	 */
	public enum RequestMethod{
		GET,
		POST,
		POST_JSON;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	@Override
	public Observable getObservable(Retrofit request) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1020, new Class[]{Retrofit.class}, Observable.class);
		if(proxyResult.isSupported){
			return (Observable) proxyResult.result;
		}else {
			// A new DemoApi service object is created from the Retrofit instance on every call.
			DemoApi service =   request.create(DemoApi.class);
			RequestMethod rm=getRequestMethod();
			Observable result;
			switch (rm) {
				case POST:
					// Form POST sends the signed map from getUrlParam and no headers.
					result=service.postForm(getUrlAction(), getUrlParam());
					break;
				case POST_JSON:
					// POST_JSON sends only getRequestBody; cid, uid, sign and the headers from
					// getHeaders are not added.
					result=service.postJson(getUrlAction(), getRequestBody());
					break;
				default:
					// GET sends the same signed map as query parameters, plus the token and
					// keyType headers.
					result= service.getWithQuery(getUrlAction(), (Map) getUrlParam(), (Map) getHeaders());
					break;

			}
			return result;
		}
	}

	public RequestMethod getRequestMethod(){
		return RequestMethod.GET;
	}

	public RequestBody getRequestBody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1021, new Class[]{}, RequestBody.class);
		if(proxyResult.isSupported){
			return (RequestBody) proxyResult.result;
		}else {
			// The default body is the empty JSON object "{}"; params are not included in it.
			String content = new org.json.JSONObject().toString();
			return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
		}
	}

	@Override
	public Object getTag() {
			return mTag;
	}

	@Override
	public String getBaseURL() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1022, new Class[]{}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}else {
			return ZCConfig.getBaseUrl();
		}
	}

	@Override
	public int getRetryCount() {
		// Defaults are a retry count of 2, an initial delay of 0 and a delay increase of 0.
		return 2;
	}

	@Override
	public long getRetryDelay() {
		return 0;
	}

	@Override
	public long getRetryIncreaseDelay() {
		return 0;
	}

	@Override
	public ResponseDecryptor responseDecryptHandler(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1023, new Class[]{}, ResponseDecryptor.class);
		if(proxyResult.isSupported){
			return (ResponseDecryptor) proxyResult.result;
		}else {
			return new ResponseDecryptor() {
				@Override
				public String decrypt(String encryptContent) throws IOException {
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptContent}, this, changeQuickRedirect, false, 1040, new Class[]{String.class}, String.class);
					if(proxyResult.isSupported){
						return (String) proxyResult.result;
					}else {
						// A null or empty body is returned unchanged.
						if (TextUtils.isEmpty(encryptContent)){
							return encryptContent;
						}else {
							// Only the "content" field is decrypted; code, msg and the other
							// top-level fields are read as they are by checkJson.
							com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(encryptContent);
							String content = jsonObject.getString("content");
							String strContent = "";
							// A missing content field, or the literal text "null", leaves the
							// object as it is; it is only serialized again.
							if(content != null && !"null".equalsIgnoreCase(content)){
								try {
									strContent = HostApplication.getInstance().getAppConfig().getCipher().decrypt(content);
									LogUtils.info("decrypted content length="+(strContent == null ? 0 : strContent.length()));
									// Text that looks like JSON is stored as a nested value,
									// anything else as a string; for example, decrypted "[1,2]"
									// becomes an array, while "ok" stays a string.
									boolean isJSON = isJson(strContent);
									if (isJSON) {
										jsonObject.put("content", JSON.parse(strContent));
									} else {
										jsonObject.put("content", strContent);
									}
								}catch (SecurityException e) {
									// A decryption SecurityException is turned into an
									// IOException, so the caller sees the response as failed.
									e.printStackTrace();
									throw new IOException();
								} catch (JSONException e) {
									// Text that starts like JSON but does not parse is kept as the
									// raw decrypted string.
									e.printStackTrace();
									jsonObject.put("content", strContent);
								}
							}
							return JSON.toJSONString(jsonObject);
						}
					}
				}
			};
		}
	}


	public boolean isJson(String string) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 1024, new Class[]{String.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}else {
			// Only the first character is checked: "{abc" counts as JSON, while " {}" does not,
			// because leading whitespace is not skipped.
			if (TextUtils.isEmpty(string)||(!string.startsWith("{")&&!string.startsWith("["))){
				return false;
			}else {
				return true;
			}
		}
	}

    public Map<String, Object> getUrlParam(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1025, new Class[]{}, Map.class);
		if(proxyResult.isSupported){
			return (Map<String, Object>) proxyResult.result;
		}else {
			// q is built before sign, and sign is computed over that same string, so the two
			// fields agree; each call encrypts the params again.
			Map<String, Object> formBody = new HashMap<>();
			formBody.put("cid", ZCConfig.getAppId());
			formBody.put("uid", getUid());
			String param = getPostParamString();
			formBody.put("q", param);
			String sign = getPostParamEncrypt(param);
			formBody.put("sign", sign);
			formBody.put("version", ZCConfig.getAppVersion());
			return formBody;
		}
    }

	public String getToken(){
		// An empty token means getHeaders sends no carAsyncToken header.
		return "";
	}

    public Map<String, Object> getHeaders(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1026, new Class[]{}, Map.class);
		if(proxyResult.isSupported){
			return (Map<String, Object>) proxyResult.result;
		}else {
			Map<String, Object> headerMaps = new HashMap<>();
			String token = getToken();
			if(!TextUtils.isEmpty(token)){
				headerMaps.put("carAsyncToken",token);
			}
			// keyType is sent whether or not a token is present.
			headerMaps.put("keyType", HostApplication.getInstance().getAppConfig().getKeyType());
			return headerMaps;
		}
    }

    public String getUid(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1027, new Class[]{}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}else {
			// Reads the uid that checkJson stores when a response carries one.
			return LocalConfigStore.getUuid();
		}
    }
    
    /**
     * 当发生错误(code 不等于1)时出现错误提示的方式
     */
    public  ErrorTip getErrorTipType (){
		// With toast, showServerError and showToastError both show a Toast.
		return ErrorTip.toast;
    }
    
    /**
     * 是否检查返回数据json格式
     */
    public  boolean isCheckJson() { return true;}

    public String getPostParamString() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1028, new Class[]{}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}else {
			String params_string = "";
			try {
				JSONObject jsonObject = new JSONObject();
				// Null params serialize to "{}", just as an empty map does.
				if (params != null) {
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						jsonObject.put(entry.getKey(), entry.getValue());
					}
				}
				params_string = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpLogUtils.debug(TAG, "request param:" + params_string);
			// Only an empty string skips encryption; "{}" is still encrypted unless the type is
			// none.
			if (TextUtils.isEmpty(params_string)) {
				params_string = "";
			} else if (getEntryptType() != ZCConfig.Encrypt.none) {
				params_string = HostApplication.getInstance().getAppConfig().getCipher().encrypt(params_string);
			}
			return params_string;
		}
    }

    public String getPostParamEncrypt(String params_string) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params_string}, this, changeQuickRedirect, false, 1029, new Class[]{String.class}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}else {
			// With appId A, q Q, uid U and version V, the signed text is
			// "cid=A;q=Q;uid=U;version=V"; the q and uid parts are left out when empty, and uid is
			// URL-encoded here.
			StringBuffer buff = new StringBuffer();
			buff.append("cid").append("=").append(ZCConfig.getAppId());
			if (!TextUtils.isEmpty(params_string)) {
				buff.append(";");
				buff.append("q").append("=").append(params_string);
			}
			if (!TextUtils.isEmpty(getUid())) {
				try {
					buff.append(";");
					buff.append("uid").append("=").append(URLEncoder.encode(getUid(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			buff.append(";");
			buff.append("version").append("=").append(
					ZCConfig.getAppVersion());
			LogUtils.debug(TAG, "getPostParamEncrypt:" + buff.toString());
			String sign = HostApplication.getInstance().getAppConfig()
					.getCipher().sign(buff.toString());
			return sign;
		}
    }



	@Override
	public void onRequestResult(JSONObject data) {
		if(!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1030, new Class[]{JSONObject.class}, void.class).isSupported){
			// Loading is hidden before any parsing, so it is dismissed even if the conversion
			// below throws.
			if(isShowLoading())showLoading(false);
			if(ZCConfig.debug){
				HttpLogUtils.info(TAG, "response (with urlAction : "+getUrlAction() + "): "+data.toJSONString());
			}
			try {
				if(isCheckJson()){//需要json检查
					// On success only the "content" field is converted to the callback's type; the
					// envelope is discarded.
					if(checkJson(data)) {
						if(mCallBack!=null) mCallBack.onResult(true, data.getObject("content", mCallBack.getType()));
					} else {
						if(mCallBack!=null) mCallBack.onResult(false, null);
					}
				} else {//不需要json检查
					// Without the check, the whole response object is converted, code and msg
					// included.
					if(mCallBack!=null) mCallBack.onResult(true, data.toJavaObject(mCallBack.getType()));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if(isShowLoading())showLoading(false);
				if(mCallBack!=null) mCallBack.onResult(false, null);
			}
		}
	}

	@Override
	public void onRequestStart() {
		if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1031, new Class[]{}, void.class).isSupported){
			if(isShowLoading()){
				showLoading(true);
			}
		}
	}

	@Override
	public void onRequestError(Throwable e) {
		if(!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1032, new Class[]{Throwable.class}, void.class).isSupported){
			// Transport errors show a generic network_response_error message with code -1, using
			// the same display choice as server errors, then report failure and hide loading.
			showServerError(-1,
					HostApplication.getInstance().getString(
							ResourceIds.StringIds.network_response_error));
			if (mCallBack != null)
				mCallBack.onResult(false, null);
			if(isShowLoading())showLoading(false);
		}
	}
	
    public void showLoading(boolean isShow){
		if(!PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1033, new Class[]{boolean.class}, void.class).isSupported
				&& getContext()!=null){
			// Does nothing once the context is gone.
			getContext().showLoading(isShow);
		}
    }
    

    
	/**
	 * 检查json返回数据
	 */
	public boolean checkJson(JSONObject data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1034, new Class[]{JSONObject.class}, boolean.class);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}else {
			// Returns true only when code is 1; getIntValue gives 0 for a missing code, so a
			// response without one fails.
			boolean result = false;
			// A uid returned by the server is saved where getUid() reads it (LocalConfigStore, as operater answers are), so later
			// requests send and sign with it.
			String uid = data.getString("uid");
			if (!TextUtils.isEmpty(uid)) {
				LocalConfigStore.setUuid(uid);
			}
			int code = data.getIntValue("code");
			String msg = data.getString("msg");
			String status = data.getString("status");
			String busiCode = data.getString("busiCode");
			JSONObject content = null;
			// A content value that cannot be read as a JSON object is ignored, which leaves url,
			// title and msg1 empty.
			try {
				if (data.containsKey("content"))
					content = data.getJSONObject("content");
			} catch (Exception e) {
			}

			String url = "", title = "", msg1 = "";

			if (content != null) {
				url = content.getString("url");
			}
			if (content != null) {
				title = content.getString("title");
			}
			if (content != null) {
				msg1 = content.getString("msg");
			}

			// The special codes are handled only when the context is a BaseCompactActivity; -930,
			// 5, -920, and 13 under dynamic encryption return false at once and skip the generic
			// message display below.
			if (code != 1) {
				if (getContext() instanceof BaseCompactActivity) {
					if (-930 == code) {
						((BaseCompactActivity) getContext())
								.handleRequest(this);
						return result;
					} else if (5 == code) {
						((BaseCompactActivity) getContext()).loadContent();
						return result;
					} else if (-920 == code) {
						showToastError(((BaseCompactActivity) getContext())
								.getString(ResourceIds.StringIds.error_requst_quicky));
						return result;
					}else if(13 == code && ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic){
						DynamicKeyManager.clearKeyType();
						DynamicKeyManager.refreshKey();
						return result;
					}
					// Codes 301 to 307 act on content's url, title and msg, then still fall
					// through to the generic display of the top-level msg.
					if(301 == code){
						Toast.makeText(HostApplication.getInstance(),msg1,Toast.LENGTH_SHORT).show();
					} else if(302 == code){
						HostApplication.getInstance().reportEvent(title,msg1,"我知道了","",null);
					} else if(304 == code || 305 == code){
						HostApplication.getInstance().recordMessage(url,title);
					} else if(306 == code || 307 == code) {
						// Copied into finals so that the dialog callback can capture them.
						final String dialogUrl = url;
						final String dialogTitle = title;
						HostApplication.getInstance().reportEvent(title,msg1,"确定","取消",
								new DialogCallback() {
									@Override
									public void onResult(Object result) {
										// The message is recorded only when the dialog result is
										// true.
										if(!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1041, new Class[]{Object.class}, void.class).isSupported
												&& (Boolean) result){
											HostApplication.getInstance().recordMessage(dialogUrl,dialogTitle);
										}
									}

									@Override
									public void onDismiss() {

									}
								}
						);
					}
				}

				// A non-empty top-level msg goes to showServerError unless useSpecialCode is true,
				// in which case onHandleSpecialCode gets it; the context check tests the
				// reference, not whether the context is still alive.
				if (context != null && !TextUtils.isEmpty(msg) && !useSpecialCode()) {
					showServerError(code, msg);
				} else if (context != null && !TextUtils.isEmpty(msg) ) {
					onHandleSpecialCode(code,msg);
				}
			}
			if (code == 1) {
				result = true;
			}
			return result;
		}
	}

	/**
	 * 返回true表示 自定义code 设置使用特定的code处理
	 */
	public boolean useSpecialCode(){
		return false;
	}

	/**
	 * 如果使用特定code处理 那么会回调这个方法
	 */
	public void onHandleSpecialCode(int errorCode,String errorMsg){

	}

	/**
	 * 服务端返回错误回调
	 */
	public void showServerError(int serverError, final String serverErrorMsg){
		if(!PatchProxy.proxy(new Object[]{serverError, serverErrorMsg}, this, changeQuickRedirect, false, 1035, new Class[]{int.class, String.class}, void.class).isSupported){
			// toast goes through showToastError, dialog through the app config's error dialog, and
			// none shows nothing.
			ErrorTip ty = getErrorTipType();
			switch (ty) {
				case toast:
					showToastError(serverErrorMsg);
					break;
				case dialog:
					HostApplication.getInstance().getAppConfig().showErrorDialog(serverErrorMsg);
					break;
				default:
					break;
			}
		}
	}

	public void showToastError(final String serverErrorMsg){
		if(!PatchProxy.proxy(new Object[]{serverErrorMsg}, this, changeQuickRedirect, false, 1036, new Class[]{String.class}, void.class).isSupported){
			ErrorTip ty = getErrorTipType();
			// Both toast and dialog show a Toast here, so the -920 path uses a Toast even when
			// dialogs are configured.
			switch (ty) {
				case toast:
				case dialog:
					Toast.makeText(HostApplication.getInstance(), serverErrorMsg,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}

	public ZCConfig.Encrypt getEntryptType()  {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1037, new Class[]{}, ZCConfig.Encrypt.class);
		if(proxyResult.isSupported){
			return (ZCConfig.Encrypt) proxyResult.result;
		}else {
			// The global encryption setting; getPostParamString compares it against none.
			return ZCConfig.getEncrypt();
		}
	}

	/**
	 * Endpoint path passed as the first argument of every DemoApi call and included in debug
	 * response logs.
	 */
	public abstract String getUrlAction();
}
