/*
 * Holds the driver's account as one process-wide instance, filled from and saved through
 * AccountStore, and decides whether a session counts as logged in. Most methods first offer the
 * call to PatchProxy and return its result when it is reported as supported; only otherwise does
 * the local body run. A logout with location waits for a location fix and sends it through
 * LogoutOperater. Only a successful reply clears the stored state and opens the re-login screen.
 * Device IDs are built from the first usable source among the telephony ID, Android ID, MAC
 * address and a random UUID, then prefixed and stored with the driver ID. Work state lives in
 * AccountStore; a change resets location upload, and every call sends a local broadcast.
 */
package com.ixratia.ucar.common.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.login.ReLoginActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.UUID;

import unnamed.LocationTimeoutTask;
import unnamed.DynamicKeyManager;
import unnamed.AppStatusMonitor;
import unnamed.ServiceWatcher;
import unnamed.LocationUploader;
import unnamed.LocalConfigStore;
import unnamed.CommonBase;
import unnamed.PrefsUtil;
import unnamed.MacAddressUtils;
import unnamed.AppConfigPrefs;
import unnamed.RecordManager;
import unnamed.CacheManager;
import unnamed.AccountStore;
import unnamed.FileLogger;
import unnamed.LogoutOperater;
import unnamed.CommonLanguageList;
import unnamed.MenuListPresenter;
import unnamed.ImHelper;
import unnamed.PermissionRequester;
import unnamed.LogHelper;

public final class Account  extends BaseEntry {
	
	/**
	 * Handed to every PatchProxy.proxy call in this class, together with a different integer for
	 * each method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 3290338719537789052L;

	private static final String TAG=Account.class.getSimpleName();
	
	/**
	 * Marks IDs built by getUniqueID; getDeviceID throws away any stored ID without this prefix
	 * and builds a new one.
	 */
	private static final String UID_PREFIX="v2.drivercar";
	
	/**
	 * A zero-length array used only as the monitor for get(), guarding mInstance.
	 */
	private static final byte[] LOCK = new byte[0] ;
	private static Account mInstance = null;

	public String name = "";
	public String tel = "";
	public String password = "";
	public String username = "";
	public String serviceCityId = "";
	public String serviceCityName = "";
	/**
	 * isLogin requires this above 0, clear() resets it to 0, and getDeviceID treats "0" as a
	 * driver with no suffix to store.
	 */
	public long driverId = 0;// 司机ID
	public String vehicleModel = "";// 车型名称
	public int carGroupId = -1;
	public String carGroupName = "";
	public String vehicleNo = "";
	public String companyPhone = "";
	public int driverType = -1;
	public int driverType2 = -1;//司机类型（是否是个人司机）
	public int scheduleType;//司机排班模式：0 - 自由抢班模式；1 - 排班模式；
	public boolean isOpenCftService;//是否开通财富钱包业务
	public long c2cCompanyId = -1;
	public int isNeedCheckRoot=0;//登陆特征检查是否返回Root异常（1：判断root，0：不判断root）
	public int checkCode=1;//司机本地账号中，0表示账号异常，1表示账号正常
	public DriverInfo driverInfo;
	/**
	 * Cache for getIMEI; while it stays empty, every call asks CommonBase again.
	 */
	private String imei="";
	
	/**
	 * Private, so instances come only from get(). Fields are loaded before the debug log, whose
	 * toString call also reads the IMEI and writes to FileLogger.
	 */
	private Account() {
		AccountStore.loadAccount(this);
		LogHelper.logDebugCode("", 21, toString());
	}
	

	/**
	 * Lazily creates the single instance under LOCK, so concurrent first calls still build only
	 * one Account; the AccountStore load in the constructor runs while the lock is held.
	 */
	public static Account get() {
		// When PatchProxy reports this call as supported, its result replaces the body; each
		// method below repeats this check with its own integer.
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6196, new Class[0], Account.class);
		if (proxyResult.isSupported) {
			return (Account) proxyResult.result;
		}
		synchronized (LOCK) {
			if (mInstance == null) {
				mInstance = new Account();
			}
			return mInstance;
		}
	}
	
	/**
	 * 获取系统 ANDROID_ID
	 */
	public static String getAndroidId() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6197, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Reads ANDROID_ID through the app's content resolver; a null or empty result makes
		// getUniqueID fall back to the MAC address.
		String androidId = Settings.System.getString(DriverApp.getInstance2().getContentResolver(),
				Settings.System.ANDROID_ID);
		return androidId;
	}

	/**
	 * Static and synchronized; the ID comes entirely from AMapLocationClient.getDeviceId for the
	 * app context.
	 */
	public static synchronized String getUcarUDID() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6198, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return AMapLocationClient.getDeviceId(DriverApp.getInstance2());
	}
	
	/**
	 * Builds a one-line summary of identity, version, channel, first-install flag and IMEI, and
	 * writes it to FileLogger on every call; the getIMEI call may fill the imei cache as a side
	 * effect.
	 */
	@Override
	public String toString() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6199, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuilder builder=new StringBuilder();
		builder.append("username:").append(this.username);
		builder.append(",name:").append(this.name);
		builder.append(",driverId:").append(this.driverId);
		builder.append(",tel:").append(this.tel);
		builder.append(",serviceCityId:").append(this.serviceCityId);
		builder.append(",v:").append(ZCConfig.getAppVersion()).append("-").append(ZCConfig.getChannel());
		builder.append(",isfirst:").append(LocalConfigStore.isFirstInstall());
		builder.append(",imei:").append(getIMEI());
		FileLogger.debug(TAG, builder.toString());
		return builder.toString();
	}

	/**
	 * Refills this instance from AccountStore, the same load the constructor performs.
	 */
	public void reload() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6200, new Class[0], Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		AccountStore.loadAccount(this);
	}

	public boolean isLogin() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6201, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		return isLogin(false);
	}

	/**
	 * Logged in only when all four hold: driverId above 0, non-empty username, non-empty password,
	 * and checkCode exactly 1. For example, driverId 57 with checkCode 0 gives false. Passing true
	 * reloads from AccountStore first, so the check uses stored values instead of in-memory ones.
	 */
	public boolean isLogin(boolean reload) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6202, new Class[]{Boolean.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (reload) {
			AccountStore.loadAccount(this);
		}
		return (driverId > 0) && (!TextUtils.isEmpty(this.username)) && (!TextUtils.isEmpty(this.password))&&checkCode==1;
	}

	/**
	 * Persists only this one value through AccountStore.setCheckCode instead of a full save(); any
	 * value other than 1 makes isLogin return false.
	 */
	public void updateCheckCode(int checkCode){
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(checkCode)}, this, changeQuickRedirect, false, 6203, new Class[]{Integer.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		this.checkCode=checkCode;
		AccountStore.setCheckCode(checkCode);
	}
	
	/**
	 * True only when name starts with 'C' or 'c' and vehicleNo starts with 测. For example, "Cabc"
	 * with "测123" gives true, while "Dabc" gives false. The fields default to empty, which matches
	 * neither prefix, so a fresh account is not a test account.
	 */
	public boolean isTestAccount() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6204, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// 判断测试账户
		if ((name.startsWith("C") || name.startsWith("c")) && (vehicleNo.startsWith("测"))) {
			return true;
		}
		return false;
	}

	/**
	 * No PatchProxy check here; the result depends only on driverType2 being exactly 32.
	 */
	public boolean isCompanyDriver() {
		return driverType2 == 32;
	}

	/**
	 * Persists only carGroupId through AccountStore, not the whole account.
	 */
	public void updateCarGroupId(int carGroupId) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(carGroupId)}, this, changeQuickRedirect, false, 6205, new Class[]{Integer.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		this.carGroupId = carGroupId;
		AccountStore.setCarGroupId(this.carGroupId);
	}

	/**
	 * A null argument keeps the previously held driverInfo. If one is held, name, vehicle number,
	 * model and phone are overwritten from it and the whole account is saved. With null and
	 * nothing held, nothing changes and nothing is saved.
	 */
	public void updateDriverInfo(DriverInfo driverInfo){
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 6206, new Class[]{DriverInfo.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		if(driverInfo != null){
			this.driverInfo = driverInfo;
		}
		if(this.driverInfo !=null){
			this.name = this.driverInfo.driverName;
			this.vehicleNo = this.driverInfo.vehicleNo;
			this.vehicleModel = this.driverInfo.vehicleModel;
			this.tel = this.driverInfo.mobilePhone;
			save();
		}
	}

	/**
	 * Like updateDriverInfo, except that name and vehicleNo are copied only when they are
	 * currently empty, so local values win: name "A" with driverName "B" keeps "A". Model and
	 * phone are always overwritten.
	 */
	public void updateStaticDriverInfo(DriverInfo driverInfo){
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 6207, new Class[]{DriverInfo.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		if(driverInfo != null){
			this.driverInfo = driverInfo;
		}
		if(this.driverInfo !=null){
			if(TextUtils.isEmpty(this.name)){
				this.name = this.driverInfo.driverName;
			}
			if(TextUtils.isEmpty(this.vehicleNo)){
				this.vehicleNo = this.driverInfo.vehicleNo;
			}
			this.vehicleModel = this.driverInfo.vehicleModel;
			this.tel = this.driverInfo.mobilePhone;
			save();
		}
	}
	
	/**
	 * Defaults to the location-based logout.
	 */
	public void logout(Context context) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6208, new Class[]{Context.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		logout(context, true);
	}

	/**
	 * With true, it shows loading on a BaseActivity context and registers the listener. The server
	 * request and local clearing happen later in onLogoutLocationChanged. With false, it clears
	 * locally and opens re-login at once, without sending LogoutOperater.
	 */
	public void logout(Context context, boolean isLocationLogout) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{context,new Byte(isLocationLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6209, new Class[]{Context.class,Boolean.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		if (isLocationLogout) {// 有定位退出
			if (context != null && context instanceof BaseActivity) {
				((BaseActivity)context).showLoading(true);
			}
			// The listener is created along with the account, so its context must be set before it
			// is registered with LocationManager.
			mLocationListener.setContext(context);
			LocationManager.getInstance().addListener(mLocationListener);
		} else {
			logout();
		}
	}

	/**
	 * Transient, so Java serialization of this entry skips it.
	 */
	private transient LogoutLocationListener mLocationListener = new LogoutLocationListener(this);
	/**
	 * Holds the account and context only through weak references, so a pending location wait keeps
	 * neither alive. onLocation forwards the fix to the account, while onTimeout only hides the
	 * loading indicator and leaves the account logged in.
	 */
	public static class LogoutLocationListener extends LocationTimeoutTask {
		public static ChangeQuickRedirect changeQuickRedirect;
		private WeakReference<Account> accountRef;
		private WeakReference<Context> contextRef;
		
		public LogoutLocationListener(Account account) {
			accountRef = new WeakReference<Account>(account);
		}
		
		public void setContext(Context context) {
			PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6225, new Class[]{Context.class}, Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
			contextRef = new WeakReference<Context>(context);
		}
		
		@Override
		public void onLocation(DLocation location) {
			PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 6226, new Class[]{DLocation.class}, Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
			// Nothing happens if the account has been collected; a collected context is passed on
			// as null.
			if (accountRef.get() != null) {
				accountRef.get().onLogoutLocationChanged(contextRef.get(), location);
			}
		}

		@Override
		public void onTimeout() {
			PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6227, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
			// The instanceof test already rejects a null context, so hiding the loading indicator
			// needs only a live BaseActivity.
			if (contextRef.get() != null && contextRef.get() instanceof BaseActivity) {
				((BaseActivity)contextRef.get()).showLoading(false);
			}
		}
	}
	
	/**
	 * Sends longitude and latitude as strings; only a successful callback runs the local logout,
	 * so on failure the account data stays as it is.
	 */
	private void onLogoutLocationChanged(final Context context, DLocation location) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{context,location}, this, changeQuickRedirect, false, 6210, new Class[]{Context.class,DLocation.class}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		LogoutOperater operater = new LogoutOperater(context);
		operater.setparams(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
		operater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onDataResult(boolean success, Object responseObj) {
				PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),responseObj}, this, changeQuickRedirect, false, 6224, new Class[]{Boolean.TYPE,Object.class}, Void.TYPE);
				if (proxyResult.isSupported) {
					return;
				}
				if (success) {
					Account.this.logout();
				}
			}
		});
	}
	
	/**
	 * Runs the local steps in order: stop keep-alive, end recording, clear account data, then
	 * start ReLoginActivity.
	 */
	private void logout() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6211, new Class[0], Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		DriverApp.getInstance2().unregisterKeepAlive();// 注销保活服务

		// 结束当前订单的录音
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.openRecord = false;
		orderDetail.status = OrderStatus.CHANGE.getValue();// 设置订单状态无效，通知录音结束
		RecordManager.getInstance().handleOrderDetail(orderDetail);// 释放录音
		clear();
		Intent intent = new Intent(DriverApp.getAppContext(), ReLoginActivity.class);
		// Needed because the activity is started from the application rather than from an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DriverApp.getInstance2().startActivity(intent);
	}

	/**
	 * Resets identity fields in memory and in AccountStore, then clears the prefs, caches and
	 * services tied to the session. username is not reset, but a driverId of 0 and an empty
	 * password already make isLogin false.
	 */
	public void clear() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6212, new Class[0], Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		this.driverId = 0;
		this.password = "";
		this.name = "";
		this.tel = "";
		this.serviceCityId = "";
		this.serviceCityName = "";

		AccountStore.clearAccount();
		
		// Removing car_device_id makes the next getDeviceID build a new ID, suffixed with
		// whichever driverId is current then.
		PrefsUtil.remove("car_device_id");
		PrefsUtil.remove("orderservice_orderstatus");

		CacheManager.getInstance().clearCache();
		//清理ImToken
		try {
			ImHelper.checkTokenRefresh();
		}catch (SecurityException e){
		}
		CommonLanguageList.clearCustomList();
		//清理推送模块中保存的订单信息
		OrderPush.get().clearUp();
		// 停止服务守望线程
		ServiceWatcher.getInstance().stop();
		// 清除动态密钥加密类型
		DynamicKeyManager.clearKeyType();
		//清除首页菜单缓存
		MenuListPresenter menuPresenter = new MenuListPresenter(null);
		menuPresenter.menuType = 1;
		menuPresenter.clearCache();
		menuPresenter.menuType = 2;
		menuPresenter.clearCache();

		AppConfigPrefs.setShowGrabOrderHallRedPoint(false);
	}

	/**
	 * Persists every field through AccountStore.saveAccount.
	 */
	public void save() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6213, new Class[0], Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		AccountStore.saveAccount(this);
	}


	/**
	 * 获取DeviceID（在非登陆状态时不推荐使用此方法，因为此方法内部会调用Account.get().driverId）
	 */
	public String getDeviceID() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6214, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return getDeviceID(null);
	}

	/**
	 * 获取DeviceID
	 * @param driverId 司机ID
	 */
	public String getDeviceID(String driverId) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{driverId}, this, changeQuickRedirect, false, 6215, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// A stored ID that starts with UID_PREFIX is returned as it is, whatever driverId is
		// passed. Otherwise a new ID is built; for a driverId other than "0" it is suffixed and
		// stored, so "57" gives "v2.drivercar_<id>_57". With "0", nothing is stored and each call
		// rebuilds the ID, which can change between calls when it falls back to a UUID.
		if (TextUtils.isEmpty(driverId)) {
			driverId = get().driverId + "";
		}
		String carDeviceId=PrefsUtil.getString("car_device_id");
		if (TextUtils.isEmpty(carDeviceId) || !carDeviceId.startsWith(UID_PREFIX)) {
			carDeviceId = getUniqueID();
			// 司机未注册时返回ID不带常字符串_0
			if(!driverId.equals("0")){
				carDeviceId=carDeviceId+"_"+driverId;
				PrefsUtil.putString("car_device_id", carDeviceId);
			}
		}
		return carDeviceId;
	}

	/**
	 * Tries the telephony device ID first, but only when READ_PHONE_STATE is granted; any
	 * exception there is swallowed and leaves id null, so the fallbacks run.
	 */
	@SuppressLint("MissingPermission")
	public String getUniqueID() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6216, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String id = null;
		try{
			PermissionRequester permissionRequest=new PermissionRequester();
			if(permissionRequest.hasPermission(HostApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE)){
				id = ((TelephonyManager) DriverApp.getInstance2().getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId();
			}
		}catch (Exception e){

		}
		// A telephony ID that is empty or starts with five repeats of one digit is replaced by the
		// Android ID, then the MAC address, then a random UUID.
		if (TextUtils.isEmpty(id) || isUnNeedId(id)) {
			id = getAndroidId();
			if (TextUtils.isEmpty(id)) {
				String mac = MacAddressUtils.getMac(DriverApp.getInstance2());
				if (!TextUtils.isEmpty(mac)) {
					id = mac;
				} else {
					id = UUID.randomUUID().toString();
				}
			}
		}
		// The chosen ID is always joined to UID_PREFIX with an underscore, so getDeviceID accepts
		// it when it is stored later.
		return UID_PREFIX + "_" + id;
	}

	/**
	 * Any exception returns an empty string and leaves the cache as it was.
	 */
	public String getIMEI() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6217, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String imei = "";
		try {
			if (TextUtils.isEmpty(this.imei)) {
				this.imei = CommonBase.getImei(DCarApplication.getAppContext());
			}
			imei = this.imei;
		} catch (Exception e) {
			// do nothing
		}

		return imei;
	}

	/**
	 * 获取设备型号
	 */
	public String getDeviceName() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Puts the brand in front unless the model already contains it (case-sensitive): brand
		// "Foo" with model "Foo X1" gives "Foo X1", and with model "X1" gives "Foo X1".
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.BRAND;
		if (!model.contains(manufacturer)) {
			return manufacturer + " " + model;
		} else {
			return model;
		}
	}

	/**
	 * 判断是否是不需要的ID，因为有些手机获取的IMEI格式是下面这样的，不具唯一性
	 */
	private boolean isUnNeedId(String id){
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6219, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Only the first five characters matter: "000001234" and "99999876" are rejected, while
		// "12345678" passes.
		if(id.startsWith("00000") || id.startsWith("11111")
		   || id.startsWith("22222") || id.startsWith("33333")
		   || id.startsWith("44444") || id.startsWith("55555")
		   || id.startsWith("66666") || id.startsWith("77777")
		   || id.startsWith("88888") || id.startsWith("99999")){
			return true;
		}
		return false;
	}

	/**
	 * The state is written and location upload reset only when the value changes, but the
	 * REFRESH_WORKSTATE broadcast with the delivery flag goes out on every call, even when the
	 * state is unchanged.
	 */
	public void setWorkState(int workState, boolean showDeliveryOrder) {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{new Integer(workState),new Byte(showDeliveryOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6220, new Class[]{Integer.TYPE,Boolean.TYPE}, Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		if (AccountStore.getWorkState() != workState) {
			AccountStore.setWorkState(workState);
			resetLocationUpload();// 重置定位上传，监听APP状态
		}
		
		Intent intent = new Intent("com.ixratia.ucar.driver.REFRESH_WORKSTATE");
		intent.putExtra("workstate_show_delivery", showDeliveryOrder);
		DriverApp.getInstance2().sendLocalBroadcast(intent);
	}
	
	/**
	 * Runs after the new state is stored, so isOnWork reads the new value; switching to a state
	 * that is not on work does nothing here.
	 */
	private void resetLocationUpload() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6221, new Class[0], Void.TYPE);
		if (proxyResult.isSupported) {
			return;
		}
		if (isOnWork()) {
			// 通知应用交互
			AppStatusMonitor.getInstance().notifyInteractAvailable();
			// 重置位置上传
			LocationUploader.getInstance().initialize();
		}
	}
	
	/**
	 * Reads AccountStore on every call; the state is not kept in a field.
	 */
	public int getWorkState() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6222, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		return AccountStore.getWorkState();
	}
	
	public boolean isOnWork() {
		PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6223, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		return isOnWork(AccountStore.getWorkState());
	}
	
	/**
	 * Only 1, 2, 3 and 6 count as on work, while 0, 4, 5, negatives and any other value do not;
	 * there is no PatchProxy check here.
	 */
	public boolean isOnWork(int workState) {
		if ((workState == 1) || (workState == 2) 
				|| (workState == 3) || (workState == 6)) {
			return true;
		}
		return false;
	}

}
