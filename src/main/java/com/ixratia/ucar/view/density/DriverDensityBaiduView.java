/*
 * Shows nearby drivers and a density overlay on a Baidu map, where the overlay is one of three
 * mode views (price for mode 1, order for mode 2, performance for mode 3), each allowed only when
 * its setting flag is on. A load asks for a location fix, then DensityLocationListener calls
 * onLocated, and loadAt reverse-geocodes a point and queries nearby drivers. The reply draws
 * driver markers and a center marker. mHandler drives two refresh paths: message 0 repeats at the
 * configured interval while resumed, and message 1 fires 1500 ms after the camera stops. The
 * fields userMoved and driverMarkerGeneration decide whether a reply or an icon load may still
 * draw markers.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverLocationEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestFactory;
import unnamed.ImageLoadCallback;
import unnamed.LogHelper;
import unnamed.LocationTimeoutTask;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.DriverNearbyCarOperator;
import unnamed.DensityHelper;
import unnamed.DensityHost;
import unnamed.DensityModeSetter;

/**
 * 司机密度图（百度地图）
 * 
 */
public class DriverDensityBaiduView extends RelativeLayout implements DensityHost, DensityModeSetter {
	/**
	 * Passed to every PatchProxy.proxy call below; when the result reports isSupported, the method
	 * returns at once without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private MapView mapView;
	// 百度地图对象
	private BaiduMap baiduMap;
	// 密度图控件
	private PriceBaiduView priceView;
	private OrderBaiduView orderView;
	private PerformanceBaiduView performanceView;
	private Button zoomInButton;
	private Button zoomOutButton;
	// 司机覆盖物列表
	private List<Overlay> driverOverlays;
	// Bumped whenever driver markers are cleared, so icon loads from an earlier batch are ignored.
	private int driverMarkerGeneration;
	// 中心点覆盖物列表
	private List<Overlay> centerOverlays;
	private ImageView locateButton;
	private ImageView refreshButton;
	/**
	 * Set by onModeCameraMoved and cleared by a finished camera move, the locate button and
	 * loadData; while it is true, a successful driver reply draws only the center marker.
	 */
	private boolean userMoved = false;
	/**
	 * One shared listener serves every location request, so each requestLocation call overwrites
	 * its options, and a fix still pending is handled with the most recent options.
	 */
	private DensityLocationListener locationListener = new DensityLocationListener(this);
	/**
	 * Read at call time by the is*ModeEnabled checks, refreshCurrentMode and setRefreshVisible, so
	 * setMode has no visible effect until the next loadData.
	 */
	private int mode = DensityHelper.getDensityMode();
	public DriverDensityBaiduView(Context context) {
		super(context);
	}

	public DriverDensityBaiduView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DriverDensityBaiduView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean needMoreView() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 12067, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		// mapView is assigned only in onViewReady, so that method must have run before this one,
		// or mapView is null here.
		mapView.onCreate(getContext(), savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.loc_map_driver_density_baidu;
	}

	@Override
	public void onViewReady() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12068, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.onViewReady();
		mapView = (MapView) findViewById(R.id.ap_map_bmap);
		locateButton = (ImageView) findViewById(R.id.iv_locate);
		priceView = (PriceBaiduView) findViewById(R.id.bv_passing_price);
		orderView = (OrderBaiduView) findViewById(R.id.bv_order);
		performanceView = (PerformanceBaiduView) findViewById(R.id.bv_performance);
		refreshButton = (ImageView) findViewById(R.id.iv_refres_driver_marker);
		zoomInButton = (Button) findViewById(R.id.btn_zoom_in);
		zoomOutButton = (Button) findViewById(R.id.btn_zoom_out);
		// Must come after the mapView lookup; every later map call goes through this reference,
		// and onDestroy sets it to null.
		baiduMap = mapView.getMap();
	}

	@Override
	public void onDataChanged() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12069, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.onDataChanged();
		// The start callback cancels any pending message 1 and the finish callback schedules a new
		// one, so a series of drags gives a single reload 1500 ms after the last one stops.
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				if (PatchProxy.proxy(new Object[] { mapStatus }, this, changeQuickRedirect, false, 12092, new Class[] { MapStatus.class }, Void.TYPE).isSupported) {
					return;
				}
				mHandler.removeMessages(1);
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				if (PatchProxy.proxy(new Object[] { mapStatus }, this, changeQuickRedirect, false, 12093, new Class[] { MapStatus.class }, Void.TYPE).isSupported) {
					return;
				}
				// Clears the flag set by onModeCameraMoved so the next response may draw driver
				// markers again.
				userMoved = false;
				// Marks the performance view as no longer showing the current position;
				// showCenterMarker sets it back to true when it zooms to a fix.
				setPerformanceCurr(false);
				mHandler.sendEmptyMessageDelayed(1, 1500);
			}
		});

		locateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 12094, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				if (FastClickGuard.isFastClick()) {
					return;
				}
				userMoved = false;
				// center on the current location
				requestLocation(false, true);
			}
		});

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 12095, new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
				if (FastClickGuard.isFastClick()) {
					return;
				}
				// Refresh makes the current mode view fit the map to its own data instead of
				// asking for a new location.
				setPerformanceCurr(false);
				refreshCurrentMode();
			}
		});

		zoomInButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 12096, new Class[] { View.class }, Void.TYPE).isSupported) {
							return;
						}
						zoomMap(true);
					}
				});
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 12097, new Class[] { View.class }, Void.TYPE).isSupported) {
							return;
						}
						zoomMap(false);
					}
				});
	}

	private void zoomMap(boolean zoomIn) {
		if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (zoomIn ? 1 : 0)) }, this, changeQuickRedirect, false, 12070, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		// A click that comes too soon after another is ignored, like the locate and refresh
		// buttons.
		if (FastClickGuard.isFastClick()) {
			return;
		}
		
		// The map status has no target before the map is ready, so zooming is skipped then.
		if (baiduMap == null || baiduMap.getMapStatus().target == null) {
			return;
		}
		float zoom = baiduMap.getMapStatus().zoom;
		
		// 更新地图
		MapStatusUpdate level = MapStatusUpdateFactory.zoomTo(zoomIn ? zoom + 1 : zoom - 1);
		baiduMap.animateMapStatus(level);
	}
	
	private void setPerformanceCurr(boolean curr){
		if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (curr ? 1 : 0)) }, this, changeQuickRedirect, false, 12071, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		// The flag is forwarded only while performance mode is both selected and enabled.
		if(isPerformanceModeEnabled()){
			performanceView.setCurr(curr);
		}
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12072, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.updateView();
		// The map's built-in zoom controls are hidden; the zoomInButton and zoomOutButton wired in
		// onDataChanged do the zooming.
		mapView.showZoomControls(false);
	}

	@Override
	public void loadData() {

		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12073, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.loadData();
		showLoading();
		// All three mode views are stopped, whatever the mode, before the enabled one restarts, so
		// a mode change followed by loadData leaves at most one view running.
		orderView.stop();
		priceView.stop();
		performanceView.stop();
		// Wipes every overlay, bumps the marker generation and hides the refresh button before new
		// data arrives.
		clearView();
		userMoved = false;
		if(isPriceModeEnabled()){
			LogHelper.logClick(getClass(), "SJFB_1");
			priceView.start(baiduMap, this);
		}
		if(isOrderModeEnabled()){
			LogHelper.logClick(getClass(), "SJFB_2");
			orderView.start(baiduMap, this);
		}
		if(isPerformanceModeEnabled()){
			LogHelper.logClick(getClass(), "SJFB_3");
			performanceView.start(baiduMap, this);
		}
		// recenter is true only here, so only the initial load shows the error view when
		// location times out.
		requestLocation(true, true);
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12074, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Resumes the map and only the enabled mode view; onPause pauses all three.
		mapView.onResume();
		if(isPriceModeEnabled()){
			priceView.onResume();
		}
		if(isOrderModeEnabled()){
			orderView.onResume();
		}
		if(isPerformanceModeEnabled()){
			performanceView.onResume();
		}
		// Any pending message 0 is removed before a new one is scheduled, so repeated resumes keep
		// a single periodic timer.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityInterval());
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12075, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		mapView.onPause();
		// Stops the periodic refresh; a pending message 1 from a camera move is not removed here.
		mHandler.removeMessages(0);
		priceView.onPause();
		orderView.onPause();
		performanceView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[] { outState }, this, changeQuickRedirect, false, 12076, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12077, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// All messages go first, so no handler callback can reach the map after baiduMap and
		// mapView are set to null below; loadAt and addDriverMarker return early on the null map.
		mHandler.removeCallbacksAndMessages(null);
		priceView.onDestroy();
		orderView.onDestroy();
		performanceView.onDestroy();
		if (baiduMap != null) {
			baiduMap.clear();
			baiduMap = null;
		}
		if (mapView != null) {
			mapView.removeAllViews();
			mapView.onDestroy();
			mapView = null;
		}
	}

	@Override
	public View getErrorView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12066, new Class[] {}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		return new ErrorView(getContext());
	}

	@Override
	public void setRefreshVisible(boolean loading) {
		if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (loading ? 1 : 0)) }, this, changeQuickRedirect, false, 12065, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		// 执行订单模式没有刷新按钮
		if (mode == 2) {
			return;
		}
		if(loading){
			refreshButton.setVisibility(View.VISIBLE);
		}else{
			refreshButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onModeCameraMoved() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12064, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Marks the camera as moved by the mode view, so the next successful reply skips driver
		// markers, and removes the markers now on the map.
		userMoved = true;
		clearDriverMarkers();
	}

	private void clearDriverMarkers() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12078, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Bumping the generation makes icon loads still in flight from the last batch drop their
		// markers.
		driverMarkerGeneration++;
		if (driverOverlays != null) {
			for (Overlay overlay : driverOverlays) {
				overlay.remove();
			}
			driverOverlays.clear();
		}
	}

	private void clearView(){
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12079, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// clear removes every overlay from the map, so the lists are only emptied here, without
		// calling remove on each overlay.
		baiduMap.clear();
		driverMarkerGeneration++;
		if (centerOverlays != null) {
			centerOverlays.clear();
		}
		if (driverOverlays != null) {
			driverOverlays.clear();
		}
		refreshButton.setVisibility(View.GONE);
	}
	/**
	 * Timer
	 * 按设置的间隔定时刷新最新密度图用
	 * 用户移动地图1500毫秒后自动刷新当前屏幕中最新密度图
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 12091, new Class[] { Message.class }, Void.TYPE).isSupported) {
				return;
			}
			// Message 0 requests a location only while the content view is visible but always
			// schedules itself again, so the loop runs until onPause or onDestroy removes it.
			// Message 1 is a one-shot reload after a camera move. Both pass false for updateZoom,
			// so loadAt queries the current map center.
			switch (msg.what) {
			case 0:
				if (DriverDensityBaiduView.this.contentView.getVisibility() == View.VISIBLE) {
					requestLocation(false, false);
				}
				mHandler.sendEmptyMessageDelayed(0, SettingEntry.getDriverDensitityInterval());
				break;
			case 1:
				requestLocation(false, false);
				break;
			default:
				break;
			}
		}
	};
	
    private void refreshCurrentMode() {
    	if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12080, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
        // Chooses the view by mode alone, without the setting flags that the is*ModeEnabled checks
        // also read.
        if (mode == 1) {
            priceView.fitMapToPrices();
        } else if (mode == 2) {
            orderView.fitOrdersIfRunning();
        } else if (mode == 3) {
            performanceView.fitMapToData();
        }
    }

	// ===================== Location =========================
	public static class DensityLocationListener extends LocationTimeoutTask {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * The weak reference keeps a pending location callback from holding the view; once the
		 * view is collected, both callbacks return without doing anything.
		 */
		private WeakReference<DriverDensityBaiduView> viewRef;
		private boolean recenter;
		private boolean updateZoom;

		public DensityLocationListener(DriverDensityBaiduView view) {
			viewRef = new WeakReference<>(view);
		}

		/**
		 * These options are read only when the callback fires, so the last call before a fix or a
		 * timeout decides how it is handled.
		 */
		public void setOptions(boolean recenter, boolean updateZoom) {
			this.recenter = recenter;
			this.updateZoom = updateZoom;
		}

		@Override
		public void onLocation(DLocation location) {
			if (PatchProxy.proxy(new Object[] { location }, this, changeQuickRedirect, false, 12103, new Class[] { DLocation.class }, Void.TYPE).isSupported) {
				return;
			}
			if (viewRef.get() == null) {
				return;
			}
			// The recenter option is not used for a fix; updateZoom goes on to loadAt and decides
			// whether the map jumps to the fix.
			viewRef.get().onLocated(location, recenter, updateZoom);
		}

		@Override
		public void onTimeout() {
			if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 12104, new Class[] {}, Void.TYPE).isSupported) {
				return;
			}
			if (viewRef.get() == null) {
				return;
			}
			// A timeout shows the error view only when recenter was set; otherwise the map keeps
			// what it showed.
			if (recenter) {
				viewRef.get().showError();
			}
		}
	}

	private void requestLocation(boolean recenter, boolean updateZoom) {
		if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (recenter ? 1 : 0)), Byte.valueOf((byte) (updateZoom ? 1 : 0)) }, this, changeQuickRedirect, false, 12081, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		locationListener.setOptions(recenter, updateZoom);
		LocationManager.getInstance().addListener(locationListener);
	}

	private void onLocated(DLocation location, boolean recenter, boolean updateZoom) {
		if (PatchProxy.proxy(new Object[] { location, Byte.valueOf((byte) (recenter ? 1 : 0)), Byte.valueOf((byte) (updateZoom ? 1 : 0)) }, this, changeQuickRedirect, false, 12082, new Class[] { DLocation.class, Boolean.TYPE, Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
		loadAt(center, updateZoom);
	}


	private void loadAt(final LatLng position, final boolean fromPosition) {
		if (PatchProxy.proxy(new Object[] { position, Byte.valueOf((byte) (fromPosition ? 1 : 0)) }, this, changeQuickRedirect, false, 12083, new Class[] { LatLng.class, Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		if (baiduMap == null) {
			return;
		}
		// With fromPosition true, drivers are queried around the fix; with false they are queried
		// around the current camera target, so a reload after a pan covers the area the user moved
		// to.
		LatLng center = fromPosition ? position : baiduMap.getMapStatus().target;
		final double latitude = center.latitude;
		final double longitude = center.longitude;
		GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
			@Override
			public void onSuccess(RegecodeInfo regecodeInfo) {
				if (PatchProxy.proxy(new Object[] { regecodeInfo }, this, changeQuickRedirect, false, 12098, new Class[] { RegecodeInfo.class }, Void.TYPE).isSupported) {
					return;
				}
				// A new operator is made for each geocode success; its own loading indicator is
				// turned off because this view already showed one in loadData.
				final DriverNearbyCarOperator operator = new DriverNearbyCarOperator(getContext());
				operator.setLatLonParams(latitude, longitude, regecodeInfo);
				operator.setShowLoading(false);
				operator.execute(new BaseOperater.DataCallback() {
					@Override
					public void onDataResult(boolean success, Object unity) {
						if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (success ? 1 : 0)), unity }, this, changeQuickRedirect, false, 12100, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported) {
							return;
						}
						// Both branches draw the center marker and hide the loading view; only
						// success also draws drivers, and only when userMoved is false.
						if (success) {
							hideLoading();
							if (!userMoved) {
								showDriverMarkers(operator.driverLocations);
							}
							// The center marker is always placed at the location fix, even when
							// the query used the camera target; the camera zooms to it only when
							// fromPosition is true.
							showCenterMarker(position, fromPosition);
						} else {
							showCenterMarker(position, fromPosition);
							hideLoading();
						}
					}
				});
			}

			@Override
			public void onError(int code) {
				if (PatchProxy.proxy(new Object[] { Integer.valueOf(code) }, this, changeQuickRedirect, false, 12099, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				super.onError(code);
			}
		});
	}

	private void showDriverMarkers(List<DriverLocationEntry> locations) {
		if (PatchProxy.proxy(new Object[] { locations }, this, changeQuickRedirect, false, 12084, new Class[] { List.class }, Void.TYPE).isSupported) {
			return;
		}
		// Each batch takes a new generation. For example, if reply A gets 5 and reply B then gets
		// 6, icons for A that arrive later see 5 ≠ 6 and are ignored.
		final int generation = ++driverMarkerGeneration;
		if (driverOverlays != null) {
			for (Overlay overlay : driverOverlays) {
				overlay.remove();
			}
			driverOverlays.clear();
		} else {
			driverOverlays = new ArrayList<>();
		}
		for (DriverLocationEntry item : locations) {
			// An entry whose latLng has a zero latitude or longitude is skipped, but the marker is
			// placed at latLngBD, the Baidu-system position of the same driver.
			if (item.latLng.latitude == 0 || item.latLng.longitude == 0) {
				continue;
			}
			// 司机位置（BD坐标系）
			LatLng markerPosition = new LatLng(item.latLngBD.latitude,
					item.latLngBD.longitude);
			// 根据iconUrl加载司机图标
			final LatLng finalMarkerPosition = markerPosition;
			// One image load is started per driver; the icon is kept in the memory cache but not
			// on disk.
			RequestFactory.load(item.iconUrl)
					.diskCacheStrategy(DiskCacheTactic.NONE)
					.useMemoryCache(true).into(getContext(), new ImageLoadCallback() {
						@Override
						public void onLoadStarted() {
						}

						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							if(PatchProxy.proxy(new Object[]{ bitmap }, this, changeQuickRedirect, false, 12101, new Class[]{Bitmap.class}, Void.TYPE).isSupported){
								return;
							}
							if (generation != driverMarkerGeneration) {
								return;
							}
							// A null bitmap makes buildMarkerOptions fall back to the
							// loc_driverpresent drawable, so each driver of the current batch
							// still gets a marker.
							if (bitmap != null) {
								addDriverMarker(finalMarkerPosition, bitmap);
							} else {
								addDriverMarker(finalMarkerPosition, null);
							}
						}

						@Override
						public void onLoadFailed() {
							if(PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 12102, new Class[]{}, Void.TYPE).isSupported){
								return;
							}
							if (generation != driverMarkerGeneration) {
								return;
							}
							// A failed icon load also adds a marker with the default drawable,
							// unless the batch is out of date.
							addDriverMarker(finalMarkerPosition, null);
						}
					});
		}
	}

	private void addDriverMarker(LatLng markerPosition, Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[] {markerPosition, bitmap }, this, changeQuickRedirect, false, 12085, new Class[] { LatLng.class,  Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		// driverOverlays is not null here, since showDriverMarkers creates it before any icon load
		// starts.
		if (baiduMap == null) {
			return;
		}
		// Driver markers use z-index 3, so the center marker at z-index 4 is drawn above them.
		MarkerOptions driverOptions = buildMarkerOptions(markerPosition, bitmap, R.drawable.loc_driverpresent, 3);
		if (driverOptions != null) {
			driverOverlays.add(baiduMap.addOverlay(driverOptions));
		}

	}

	private void showCenterMarker(LatLng center, boolean zoomToPoint) {
		if (PatchProxy.proxy(new Object[] { center, Byte.valueOf((byte) (zoomToPoint ? 1 : 0)) }, this, changeQuickRedirect, false, 12086, new Class[] { LatLng.class, Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		// Any exception while the center marker is replaced is caught and dropped, so a failure
		// here never reaches the data callback that called this method.
		try {
			ArrayList<OverlayOptions> options = new ArrayList<>();
			 MarkerOptions opt = buildMarkerOptions(center, null, R.drawable.loc_start_address, 4);

			if (opt != null) {
				options.add(opt);
			}
			// Only one center marker is kept: the previous one is removed before the new list is
			// added.
			if (centerOverlays != null) {
				for (Overlay overlay : centerOverlays) {
					overlay.remove();
				}
				centerOverlays.clear();
			}
			if (baiduMap != null) {
				centerOverlays = baiduMap.addOverlays(options);
			}
			if (zoomToPoint && baiduMap != null) {
				// 放大并居中到该位置
				MapStatusUpdate level = MapStatusUpdateFactory.newLatLngZoom(center, 18);
				// The jump to zoom 18 is set at once, not animated, and the performance view is
				// then marked as current.
				baiduMap.setMapStatus(level);
				setPerformanceCurr(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the given bitmap when there is one, otherwise decodes the drawable id; it returns null
	 * on any exception, and both callers then add nothing.
	 */
	private MarkerOptions buildMarkerOptions(LatLng markerPosition, Bitmap bitmap, int id, int zIndex) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { markerPosition, bitmap, Integer.valueOf(id), Integer.valueOf(zIndex) }, this, changeQuickRedirect, false, 12087, new Class[] { LatLng.class, Bitmap.class, Integer.TYPE, Integer.TYPE }, MarkerOptions.class);
		if (result.isSupported) {
			return (MarkerOptions) result.result;
		}
		try {
			MarkerOptions options = new MarkerOptions();
			options.position(markerPosition);
			if (bitmap != null) {
				options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
			} else {
				options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), id)));
			}
			options.zIndex(zIndex);
			return options;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    @Override
    public void setMode(int mode) {
        // Only stores the value; the mode views are not restarted until loadData runs.
        this.mode = mode;
    }
    
    private boolean isPriceModeEnabled() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 12088, new Class[] {}, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
    	// The price view is enabled only when mode is 1 and the price setting is on; the order and
    	// performance checks follow the same pattern for modes 2 and 3.
    	return (mode == 1 && SettingEntry.getIsDriverDensitityPrice());
    }
    
    private boolean isOrderModeEnabled() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {  }, this, changeQuickRedirect, false, 12089, new Class[] {}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
    	return (mode == 2 && SettingEntry.getIsDensitityOrder());
    }
    
    private boolean isPerformanceModeEnabled() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 12090, new Class[] {}, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
    	return (mode == 3 && SettingEntry.getIsDensitityPerformance());
    }
}
