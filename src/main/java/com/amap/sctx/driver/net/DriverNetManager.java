/*
 * Sends the driver's order, route, track and vehicle location data to the server, and turns server
 * replies and incoming push messages into messages for the rest of the driver component. Order
 * info uploads, user info queries and vehicle location uploads run on the shared ThreadPool; route
 * queries, the shared-passenger query and track uploads block the calling thread. Each reply is
 * wrapped in a result object and handed to the inherited sendMessage under a fixed message code; a
 * request that fails with SctxException becomes a result carrying its error code, and any other
 * failure sends a null result. Push messages are sorted by their type string and either re-sent
 * through sendMessage or posted to the DriverController. uploadTrack reads and updates the upload
 * flags and timestamp kept in DriverParams, and these gate what later calls send.
 */
package com.amap.sctx.driver.net;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.CarInfo;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.core.SctxCore;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.core.routeinfo.RouteInfo;
import com.amap.sctx.core.routeinfo.RouteSegment;
import com.amap.sctx.core.waypoint.CarpoolWaypoint;
import com.amap.sctx.core.waypoint.Waypoint;
import com.amap.sctx.core.waypoint.WaypointCollector;
import com.amap.sctx.driver.DriverController;
import com.amap.sctx.driver.params.DriverParams;
import com.amap.sctx.driver.waypoint.WaypointManager;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.Logger;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogParams;
import com.amap.sctx.log.MessageLogger;
import com.amap.sctx.request.BaseRequestManager;
import com.amap.sctx.request.aosUserInfo.AosUserInfoRequest;
import com.amap.sctx.request.aosUserInfo.AosUserInfoResult;
import com.amap.sctx.request.orderinfo.OrderInfoParcel;
import com.amap.sctx.request.orderinfo.OrderInfoRequest;
import com.amap.sctx.request.orderinfo.OrderInfoUploadRequest;
import com.amap.sctx.request.push.PushMessage;
import com.amap.sctx.request.push.exchange.PushExchangeBuilder;
import com.amap.sctx.request.selectroute.query.SelectRouteQueryHandler;
import com.amap.sctx.request.selectroute.query.SelectRouteQueryParcel;
import com.amap.sctx.request.selectroute.query.SelectRouteQueryResult;
import com.amap.sctx.request.trsearch.TrackSearchResponse;
import com.amap.sctx.request.track.upload.RouteTrackUploadHandler;
import com.amap.sctx.request.track.upload.TrackUploadInfo;
import com.amap.sctx.request.track.upload.TrackUploadParcel;
import com.amap.sctx.request.track.upload.TrackUploadResult;
import com.amap.sctx.request.userinfo.query.UserInfoQuery;
import com.amap.sctx.request.userinfo.query.UserInfoQueryRequest;
import com.amap.sctx.request.userinfo.query.UserInfoQueryResponse;
import com.amap.sctx.request.vehicle.VehicleLocationData;
import com.amap.sctx.request.vehicle.VehicleLocationInfo;
import com.amap.sctx.request.vehicle.VehicleLocationParcel;
import com.amap.sctx.request.vehicle.VehicleLocationRequest;
import com.amap.sctx.request.vehicle.VehicleResponse;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.amap.sctx.trace.SCTXTraceResult;
import com.amap.sctx.utils.RequestUtils;
import com.amap.sctx.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.CryptoUtils;
import unnamed.LogHelper;

/**
 * Network side of the driver controller; the context, orderId, orderInfo, logEnabled, sendMessage
 * and long-link helpers it uses come from BaseRequestManager.
 */
public final class DriverNetManager
  extends BaseRequestManager
{
  /**
   * Source of order status, route info, navigation and waypoints, and the target of postMessage
   * and sendMessage calls for push-driven work; several methods still check it for null before
   * use.
   */
  private DriverController driverState = null;
  /**
   * Read once from the controller at construction and used for order mode and status, POIs, the
   * extra location and the log parameters of every log entry.
   */
  private final DriverParams driverParams;
  
  public DriverNetManager(DriverController driverController, Context context)
  {
    super(context);
    // Logging is switched on for every instance, so each Logger call that receives logEnabled here
    // writes its entry.
    this.logEnabled = true;
    this.driverState = driverController;
    this.driverParams = driverController.getDriverParams();
  }
  
  /**
   * Builds one OrderInfoRequest whose content depends on uploadType and queues it through
   * uploadOrderInfo; type 4 describes the relay order, types 0 to 3 the current order, and any
   * other value sends only the common fields.
   */
  public final void uploadStatus(int uploadType)
  {
    OrderInfoRequest request = new OrderInfoRequest();
    // For type 4, order mode 0, status 1 and the relay start position replace the driver's own
    // order data; without a controller, route info or relay order nothing is sent.
    if (uploadType == 4)
    {
      // type 4 reports the relay order
      if ((this.driverState == null) || (this.driverState.getRouteInfo() == null) || (this.driverState.getRouteInfo().getRelayOrderInfo() == null)) {
        return;
      }
      SCTXRelayOrderInfo relayOrderInfo = this.driverState.getRouteInfo().getRelayOrderInfo();
      request.orderId = relayOrderInfo.getOrderId();
      request.orderMode = 0;
      request.orderStatus = 1;
      request.startPoi = new Poi(null, relayOrderInfo.getStartPosition(), null);
    }
    else
    {
      // Every non-relay type carries the current order id, mode and status; the switch below only
      // adds type-specific fields.
      request.orderId = this.orderId;
      request.orderMode = this.driverParams.orderMode;
      request.orderStatus = this.driverParams.orderStatus;
      switch (uploadType)
      {
      // Type 0 sends start, end and waypoints, type 1 only the waypoints, and type 3 only start
      // and end.
      case 0: 
        request.startPoi = this.driverParams.startPoi;
        request.endPoi = this.driverParams.endPoi;
        request.waypoints = this.driverState.getWaypointManager().getWaypoints();
        break;
      case 1: 
        request.waypoints = this.driverState.getWaypointManager().getWaypoints();
        break;
      case 2: 
        // Type 2 adds location fields only while the order status is 3; in any other status the
        // request goes out with just the common fields.
        if (this.driverParams.orderStatus == 3)
        {
          AMapNaviLocation location = this.driverState.getNaviLocation();
          if (location != null)
          {
            // Bearing, accuracy and location type are copied unchanged, while speed is divided by
            // 3.6, so 36 km/h from the navi location is sent as 10 m/s.
            request.bearing = location.getBearing();
            request.accuracy = location.getAccuracy();
            // km/h to m/s
            request.speed = location.getSpeed() / 3.6F;
            request.locationType = location.getLocationType();
          }
          if (this.driverParams.extraLocation != null)
          {
            // The extra location is copied field by field, and its speed is sent without the 3.6
            // division used for the navi location.
            request.extraLatLng = new LatLng(this.driverParams.extraLocation.getLatitude(), this.driverParams.extraLocation.getLongitude());
            request.extraAccuracy = this.driverParams.extraLocation.getAccuracy();
            request.extraSpeed = this.driverParams.extraLocation.getSpeed();
            request.extraBearing = this.driverParams.extraLocation.getBearing();
            request.extraTime = this.driverParams.extraLocation.getTime();
          }
        }
        break;
      case 3: 
        request.startPoi = this.driverParams.startPoi;
        request.endPoi = this.driverParams.endPoi;
        break;
      default: 
        break;
      }
    }
    // Extra data and SDK version are attached for every upload type, the relay case included.
    request.extraData = this.driverParams.extraData;
    request.sdkVersion = RequestUtils.getSdkVersion();
    uploadOrderInfo(request);
  }
  
  /**
   * Reports an error code to the controller first, then answers a push with a push exchange built
   * from the same code and its detail text.
   */
  public final void sendPushResponse(int errorCode, String messageId, int dataType, boolean confirmed, boolean selectRouteOnBoardByPassengerSelf)
  {
    String str = SCTXConfig.getErrorDetail(errorCode);
    if (this.driverState != null) {
      this.driverState.notifyError(errorCode, str);
    }
    int hasMessageId = 1;
    String id;
    // With no message id a random UUID is used and hasMessageId drops to 0, so the builder can
    // tell a generated id from one taken from the push.
    if (TextUtils.isEmpty(messageId))
    {
      hasMessageId = 0;
      id = UUID.randomUUID().toString();
    }
    else
    {
      id = messageId;
    }
    Bundle localBundle = new Bundle();
    // Carries the passenger self-selection flag to the exchange builder as an extra in the bundle.
    localBundle.putBoolean("selectRouteOnBoardByPassengerSelf", selectRouteOnBoardByPassengerSelf);
    sendPushExchange(PushExchangeBuilder.build("", id, hasMessageId, errorCode, str, null, confirmed, dataType, localBundle));
  }
  
  /**
   * Same controller notification as sendPushResponse, but it always sends an error exchange with a
   * fresh UUID and a hasMessageId of 0.
   */
  public final void sendErrorCode(int errorCode, int dataType)
  {
    String str = SCTXConfig.getErrorDetail(errorCode);
    if (this.driverState != null) {
      this.driverState.notifyError(errorCode, str);
    }
    sendPushExchange(PushExchangeBuilder.buildError("", UUID.randomUUID().toString(), 0, errorCode, str, dataType));
  }
  
  /**
   * Queues the upload on the ThreadPool and returns at once; no result message is sent, and a
   * failure only produces a log entry.
   */
  public final void uploadOrderInfo(final OrderInfoRequest request)
  {
    final LogParams logParams = new LogParams(request.orderId, request.orderStatus);
    final LogCallSite callSite = new LogCallSite(false, "DriverNetManager", "uploadOrderInfo");
    try
    {
      ThreadPool.getInstance().execute(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            // The request text is written to the call site on the worker thread, so the log entry
            // shows the request as it is when the task runs.
            callSite.setMessage(request.toString());
            Logger.info(DriverNetManager.this.logEnabled, "上传订单信息", LogContext.create(logParams, callSite));
            OrderInfoParcel parcel = new OrderInfoParcel(request);
            new OrderInfoUploadRequest(DriverNetManager.this.context, parcel).execute();
          }
          catch (SctxException e)
          {
            Logger.error(DriverNetManager.this.logEnabled, "上传订单信息, 失败！！", LogContext.create(logParams, callSite), e);
          }
          catch (Throwable t)
          {
            Logger.error(DriverNetManager.this.logEnabled, "上传订单信息, 出现异常！！", LogContext.create(logParams, callSite), t);
          }
        }
      });
    }
    catch (Throwable t)
    {
      // Catches failures to submit the task itself; errors inside the task are logged by the
      // runnable's own handlers.
      Logger.error(this.logEnabled, "uploadOrderInfo Exception!!!", LogContext.create(logParams, callSite), t);
    }
  }
  
  /**
   * Starts a user info query only when its preconditions hold; it never throws, since every error
   * is logged.
   */
  public final void queryUserInfo()
  {
    try
    {
      if (1 == this.driverState.getOrderType())
      {
        // Order type 1 needs a non-empty order id and at least one passenger id, which are joined
        // into the query.
        if ((this.driverState != null) && (!TextUtils.isEmpty(this.orderId)) && (this.driverState.getPassengerIds() != null) && (this.driverState.getPassengerIds().size() > 0))
        {
          UserInfoQuery localUserInfoQuery = new UserInfoQuery(this.orderId);
          joinPassengerIds(localUserInfoQuery);
          queryUserInfoAsync("queryUserInfo", localUserInfoQuery);
        }
      }
      else if ((this.driverState != null) && (!TextUtils.isEmpty(this.orderId)) && (this.driverState.getOrderStatus() <= 2))
      {
        queryUserInfoAsync("queryUserInfo", new UserInfoQuery(this.orderId));
      }
    }
    catch (Throwable localThrowable)
    {
      Logger.error(this.logEnabled, "queryUserInfo 异常！", buildLogMessage("queryUserInfo", null), localThrowable);
    }
  }
  
  /**
   * Runs the query on the ThreadPool and always sends message code 3000 from the finally block,
   * whatever happens.
   */
  private void queryUserInfoAsync(final String methodName, final UserInfoQuery query)
  {
    ThreadPool.getInstance().execute(new Runnable()
    {
      @Override
      public final void run()
      {
        UserInfoQueryResponse response = null;
        try
        {
          response = (UserInfoQueryResponse)new UserInfoQueryRequest(DriverNetManager.this.context, query).execute();
        }
        catch (SctxException e)
        {
          // An SctxException becomes a response carrying its code and message; any other Throwable
          // leaves the response null, so the code-3000 handler receives null.
          response = new UserInfoQueryResponse();
          response.errorCode = e.getErrorCode();
          response.errorMessage = e.getErrorMessage();
          Logger.warn(DriverNetManager.this.logEnabled, "司机端，请求乘客位置失败，错误码：" + e.getErrorCode(), buildLogMessage(methodName, null));
        }
        catch (Throwable t)
        {
          Logger.warn(DriverNetManager.this.logEnabled, "司机端，请求乘客位置失败， 异常信息：" + t.getMessage(), buildLogMessage(methodName, null));
        }
        finally
        {
          sendMessage(3000, response, false, 0L);
        }
      }
    });
  }
  
  /**
   * Joins the controller's passenger ids with commas, e.g. ["a", "b", "c"] becomes "a,b,c" and a
   * single id gets no comma; the caller has already checked that the list is non-empty.
   */
  private void joinPassengerIds(UserInfoQuery paramUserInfoQuery)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    List<String> localList = this.driverState.getPassengerIds();
    int j = localList.size();
    int i = 0;
    while (i < j)
    {
      if (i != 0) {
        localStringBuilder.append(",");
      }
      localStringBuilder.append(localList.get(i));
      i += 1;
    }
    paramUserInfoQuery.setPassengerIds(localStringBuilder.toString());
  }
  
  /**
   * Queries the server route for the current order on the calling thread and sends the result as
   * message code 3001; nothing is sent when there is no controller or navi instance.
   */
  public final void queryRouteByOrderId(String routeId, int messageType)
  {
    try
    {
      if (this.driverState != null)
      {
        SelectRouteQueryParcel parcel = new SelectRouteQueryParcel();
        parcel.setOrderId(this.orderId);
        // Only message type 112 carries the order status in the query.
        if (messageType == 112) {
          parcel.setOrderStatus(String.valueOf(this.driverState.getOrderStatus()));
        }
        AMapNavi navi = this.driverState.getNavi();
        if (navi != null)
        {
          // Route versions come from the navi instance, so the server sees which route data this
          // device holds.
          parcel.setRouteSdkVersion(navi.getRouteSdkVersion());
          parcel.setRouteVersion(navi.getRouteVersion());
          parcel.setRouteId(routeId);
          parcel.setPushDataNaviVersion(navi.getPushDataNaviVersion());
          // The status is captured before the blocking request so the finally block can detect a
          // status change during it.
          int status = this.driverState.getOrderStatus();
          LogContext logContext = buildLogMessage("queryRouteBinByOrderId", null);
          SelectRouteQueryResult result = null;
          try
          {
            Logger.info(this.logEnabled, "根据订单号查询路线", logContext);
            result = (SelectRouteQueryResult)new SelectRouteQueryHandler(this.context, parcel).execute();
          }
          catch (SctxException e)
          {
            // A failed query becomes a result with the exception's error code; any other Throwable
            // leaves the result null and it is still sent.
            result = new SelectRouteQueryResult();
            result.errorCode = e.getErrorCode();
            result.errorMessage = e.getErrorMessage();
            Logger.warn(this.logEnabled, "根据订单号查询路线失败，错误码：" + e.getErrorCode(), logContext);
          }
          catch (Throwable t)
          {
            Logger.warn(this.logEnabled, "根据订单号查询路线失败，异常信息：" + t.getMessage(), logContext);
          }
          finally
          {
            // the result is dropped once the order status has moved on
            if (status == this.driverState.getOrderStatus())
            {
              // The bundle tags the result with the push type it answers: 111 maps to "0_5" and
              // 112 to "0_6", the same strings that onReceiveAPushMessage turns into controller
              // messages 111 and 112; other types get an empty bundle.
              Bundle bundle = new Bundle();
              switch (messageType)
              {
              case 111: 
                bundle.putString("p_dataType", "0_5");
                break;
              case 112: 
                bundle.putString("p_dataType", "0_6");
                break;
              default: 
                break;
              }
              sendMessageWithBundle(3001, result, false, 0L, bundle);
            }
          }
        }
      }
    }
    catch (Throwable t)
    {
      LogHelper.logException("DriverNetManager", "queryRouteBinByOrderId", t);
    }
  }
  
  /**
   * Blocking query for shared-passenger info; message code 3005 is sent from the finally block
   * with an error result on SctxException or null on any other Throwable.
   */
  public final void queryAosUserInfo()
  {
    try
    {
      if (this.driverState != null)
      {
        LogContext localLogContext = buildLogMessage("queryAosUserInfoSync", null);
        AosUserInfoResult localAosUserInfoResult = null;
        try
        {
          Logger.info(this.logEnabled, "查询共享乘客adiu", localLogContext);
          localAosUserInfoResult = (AosUserInfoResult)new AosUserInfoRequest(this.context, this.orderId).execute();
        }
        catch (SctxException localSctxException)
        {
          localAosUserInfoResult = new AosUserInfoResult();
          localAosUserInfoResult.errorCode = localSctxException.getErrorCode();
          localAosUserInfoResult.errorMessage = localSctxException.getErrorMessage();
          Logger.warn(this.logEnabled, "查询共享乘客adiu失败，错误码：" + localSctxException.getErrorCode(), localLogContext);
        }
        catch (Throwable localThrowable)
        {
          Logger.warn(this.logEnabled, "查询共享乘客adiu出现异常，异常信息：" + localThrowable.getMessage(), localLogContext);
        }
        finally
        {
          sendMessage(3005, localAosUserInfoResult, false, 0L);
        }
      }
    }
    catch (Throwable localThrowable1)
    {
      LogHelper.logException("DriverNetManager", "queryRouteBinByOrderId", localThrowable1);
    }
  }
  
  /**
   * Sends a periodic driver-position upload, trying the long link first and falling back to an
   * HTTP request.
   */
  private void uploadDriverPosition(TrackUploadParcel paramTrackUploadParcel)
  {
    int resultCode = 1000;
    RouteTrackUploadHandler handler = new RouteTrackUploadHandler(this.context, paramTrackUploadParcel);
    if (isLongLinkAvailable())
    {
      if (Logger.debugEnabled) {
        Logger.debug(this.logEnabled, "通过长链接上传司机位置", buildLogMessage("uploadDriverPosition", null));
      }
      handler.useLongLink = true;
      // If the long-link send succeeds the method returns without sending a code-3002 message on
      // this path.
      if (sendLongLinkMessage(handler.buildLongLinkMessage())) {
        return;
      }
      Logger.warn(this.logEnabled, "通过长链接上传司机位置失败", buildLogMessage("uploadDriverPosition", null));
    }
    TrackUploadResult localTrackUploadResult = null;
    try
    {
      // The flag is reset before the HTTP fallback so the handler builds a plain request rather
      // than a long-link one.
      handler.useLongLink = false;
      localTrackUploadResult = (TrackUploadResult)handler.execute();
      if (localTrackUploadResult != null) {
        resultCode = localTrackUploadResult.errorCode;
      }
    }
    catch (SctxException e)
    {
      // The result always gets error code 1000 here; the exception's own code appears only in the
      // log line.
      localTrackUploadResult = new TrackUploadResult();
      localTrackUploadResult.errorCode = 1000;
      localTrackUploadResult.errorMessage = e.getErrorMessage();
      Logger.warn(this.logEnabled, "上传司机位置，失败！错误码：" + e.getErrorCode(), buildLogMessage("uploadDriverPosition", null));
    }
    catch (Throwable t)
    {
      LogHelper.logException("DriverNetManager", "uploadRouteTrackSync", t);
    }
    finally
    {
      sendMessage(3002, localTrackUploadResult, false, 0L);
    }
    // resultCode starts at 1000, so a null result, an SctxException or any other Throwable all
    // lead to the warning below.
    if (resultCode != 0) {
      Logger.warn(true, "上传司机位置，失败！错误码：".concat(String.valueOf(resultCode)), buildLogMessage("uploadDriverPosition", null));
    }
  }
  
  /**
   * Blocking HTTP upload of a track parcel; returns true only when the server answers with error
   * code 0.
   */
  private boolean uploadRouteTrack(TrackUploadParcel paramTrackUploadParcel)
  {
    int resultCode = 1000;
    boolean success = false;
    int what = 3002;
    String description = "";
    LogCallSite callSite = new LogCallSite(false, "DriverNetManager", "uploadRouteTrackSync");
    LogParams localLogParams = null;
    TrackUploadResult localTrackUploadResult = null;
    try
    {
      if (paramTrackUploadParcel.getTrackInfo() != null) {
        localLogParams = new LogParams(paramTrackUploadParcel.getTrackInfo().orderId, paramTrackUploadParcel.getTrackInfo().orderStatus);
      } else {
        localLogParams = null;
      }
      // Track points take priority: a parcel with both track points and traffic is sent as code
      // 3003, traffic alone as 3004, and with neither the default 3002 and an empty description
      // are kept.
      if ((paramTrackUploadParcel.getTrackInfo().trackPoints != null) && (paramTrackUploadParcel.getTrackInfo().trackPoints.size() > 0))
      {
        description = "上传轨迹数据";
        what = 3003;
      }
      else if (paramTrackUploadParcel.getTrackInfo().trafficInfo != null)
      {
        description = "上传路况数据";
        what = 3004;
      }
      if (!TextUtils.isEmpty(description)) {
        Logger.info(this.logEnabled, description, LogContext.create(localLogParams, callSite));
      }
      localTrackUploadResult = (TrackUploadResult)new RouteTrackUploadHandler(this.context, paramTrackUploadParcel).execute();
      if (localTrackUploadResult != null) {
        resultCode = localTrackUploadResult.errorCode;
      }
    }
    catch (SctxException e)
    {
      // As in uploadDriverPosition, a failed request is reported with code 1000 rather than the
      // exception's code.
      localTrackUploadResult = new TrackUploadResult();
      localTrackUploadResult.errorCode = 1000;
      localTrackUploadResult.errorMessage = e.getErrorMessage();
      Logger.warn(this.logEnabled, description + "失败！错误码：" + e.getErrorCode(), LogContext.create(localLogParams, callSite));
    }
    catch (Throwable t)
    {
      LogHelper.logException("DriverNetManager", "uploadRouteTrackSync", t);
    }
    finally
    {
      sendMessage(what, localTrackUploadResult, false, 0L);
    }
    if (resultCode == 0) {
      success = true;
    } else {
      Logger.warn(this.logEnabled, description + "失败！错误码：" + resultCode, LogContext.create(localLogParams, callSite));
    }
    return success;
  }
  
  /**
   * Moves vehicle location uploads off the caller's thread; a location is dropped unless orderInfo
   * is already set when the task runs.
   */
  public final void onLocationChanged(final Location paramLocation)
  {
    try
    {
      ThreadPool.getInstance().execute(new Runnable()
      {
        @Override
        public final void run()
        {
          try
          {
            if (DriverNetManager.this.orderInfo != null) {
              DriverNetManager.this.uploadVehicleLocation(paramLocation);
            }
          }
          catch (Throwable localThrowable)
          {
            localThrowable.printStackTrace();
          }
        }
      });
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
  
  /**
   * Builds a one-vehicle location report and sends it synchronously; a missing location, order id,
   * car info or vehicle id means nothing is sent.
   */
  private void uploadVehicleLocation(Location paramLocation)
  {
    CarInfo localCarInfo = this.orderInfo.getCarInfo();
    if ((paramLocation != null) && (!TextUtils.isEmpty(this.orderInfo.getOrderId())) && (localCarInfo != null) && (!TextUtils.isEmpty(localCarInfo.getVehicleID())))
    {
      VehicleLocationData localVehicleLocationData = new VehicleLocationData();
      localVehicleLocationData.deviceId = CryptoUtils.getDeviceId(this.context);
      // A non-empty custom device id in SctxCore overrides the id derived from the context.
      if (!TextUtils.isEmpty(SctxCore.customDeviceId)) {
        localVehicleLocationData.deviceId = SctxCore.customDeviceId;
      }
      localVehicleLocationData.requestId = UUID.randomUUID().toString();
      localVehicleLocationData.timestamp = System.currentTimeMillis();
      localVehicleLocationData.dataType = "vehicles";
      List<VehicleLocationInfo> vehicles = new ArrayList<>();
      VehicleLocationInfo localVehicleLocationInfo = new VehicleLocationInfo();
      // An empty city is replaced by "010".
      localVehicleLocationInfo.city = TextUtils.isEmpty(localCarInfo.getCity()) ? "010" : localCarInfo.getCity();
      localVehicleLocationInfo.vehicleId = localCarInfo.getVehicleID();
      // truncated to six decimal places
      double d = (int)(paramLocation.getLatitude() * 1000000.0D) / 1000000.0D;
      // The int cast truncates toward zero, e.g. 39.9087654321 becomes 39.908765 and -116.1234569
      // becomes -116.123456; values within ±180 degrees times 1,000,000 fit in an int.
      double d1 = (int)(paramLocation.getLongitude() * 1000000.0D) / 1000000.0D;
      localVehicleLocationInfo.position = new LatLng(d, d1);
      localVehicleLocationInfo.orderId = this.orderInfo.getOrderId();
      localVehicleLocationInfo.accuracy = paramLocation.getAccuracy();
      localVehicleLocationInfo.speed = paramLocation.getSpeed();
      localVehicleLocationInfo.bearing = paramLocation.getBearing();
      // Location type is always 1 here, unlike uploadStatus, which copies it from the navi
      // location.
      localVehicleLocationInfo.locationType = 1;
      localVehicleLocationInfo.time = paramLocation.getTime();
      localVehicleLocationInfo.vehicleType = localCarInfo.getVehicleType();
      vehicles.add(localVehicleLocationInfo);
      localVehicleLocationData.vehicles = vehicles;
      VehicleLocationParcel parcel = new VehicleLocationParcel(localVehicleLocationData);
      try
      {
        // The server response is discarded and an SctxException is ignored, so a failed report is
        // simply lost.
        requestVehicleLocation(parcel);
      }
      catch (SctxException ignored) {}
    }
  }
  
  /**
   * Blocking HTTP request; the result is cast to VehicleResponse without a check.
   */
  private VehicleResponse requestVehicleLocation(VehicleLocationParcel paramVehicleLocationParcel)
    throws SctxException
  {
    return (VehicleResponse)new VehicleLocationRequest(this.context, paramVehicleLocationParcel).execute();
  }
  
  /**
   * Returns the server-recorded track the driver has already travelled, cut where it meets the
   * start of the current navi path, or null when it is not available.
   */
  public final List<LatLng> getPassedTrack()
  {
    if (this.driverState.getNavi() == null) {
      return null;
    }
    AMapNaviPath localAMapNaviPath = this.driverState.getNavi().getNaviPath();
    if (localAMapNaviPath == null) {
      return null;
    }
    long l = System.currentTimeMillis();
    // A track is looked up only while the order status is 3, the draw-passed-trace option is on
    // and orderInfo is set; otherwise the method returns null.
    if ((this.driverState.getOrderStatus() == 3) && (this.driverState.getOptions().isDrawPassedTrace()) && (this.orderInfo != null))
    {
      try
      {
        if ((TextUtils.isEmpty(this.orderId)) || (TextUtils.isEmpty(this.orderInfo.getServiceId()))) {
          return null;
        }
        // Searches from the controller's track start time up to the time captured above.
        TrackSearchResponse localTrackSearchResponse = RequestUtils.searchTrack(this.context, this.orderId, this.driverState.getOrderStatus(), this.orderInfo.getServiceId(), this.driverState.getTrackStartTime(), l, true);
        if (localTrackSearchResponse != null)
        {
          SCTXTraceResult localSCTXTraceResult = localTrackSearchResponse.traceResult;
          if ((localSCTXTraceResult != null) && (localSCTXTraceResult.tracks != null) && (localSCTXTraceResult.tracks.size() > 0))
          {
            // Only the first returned track is used.
            List<SCTXTraceLocation> points = localSCTXTraceResult.tracks.get(0).getPoints();
            if ((points != null) && (points.size() > 0))
            {
              List<LatLng> passedPoints = RequestUtils.toLatLngList(points);
              // The first two path coordinates give the start point and its heading; a path with
              // fewer than two coordinates throws here, and the catch below makes the method
              // return null.
              NaviLatLng firstPoint = localAMapNaviPath.getCoordList().get(0);
              NaviLatLng secondPoint = localAMapNaviPath.getCoordList().get(1);
              LatLng start = new LatLng(firstPoint.getLatitude(), firstPoint.getLongitude());
              // Finds the passed point closest to the route start, taking the start bearing into
              // account and passing 2.0 as the last argument.
              Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(passedPoints, start, RequestUtils.getBearing(start, new LatLng(secondPoint.getLatitude(), secondPoint.getLongitude())), 2.0D);
              if (nearest != null) {
                // Keeps the passed points up to and including the one nearest the route start,
                // capped at the list size. With 10 points and nearest index 3 the first 4 are
                // returned, with nearest index 9 all 10, and a single-point track yields that
                // point.
                return passedPoints.subList(0, Math.min(nearest.first.intValue() + 1, passedPoints.size()));
              }
              // Without a nearest point the whole passed track is returned.
              return passedPoints;
            }
            Logger.warn(true, "司机端, 查询历史轨迹，轨迹中没有位置点！！", buildLogMessage("requestHistoryPointsAsync", null));
          }
          else
          {
            Logger.warn(true, "司机端, 查询历史轨迹，没有轨迹数据！！", buildLogMessage("requestHistoryPointsAsync", null));
          }
        }
      }
      catch (Throwable localThrowable)
      {
        Logger.error(true, "查询历史轨迹 异常！", buildLogMessage("requestHistoryPointsAsync", null), localThrowable);
      }
    }
    return null;
  }
  
  /**
   * Collects the current route state into one TrackUploadInfo and sends it either as a periodic
   * position upload or as a full track upload, updating the DriverParams flags that control the
   * next call.
   */
  public final void uploadTrack(boolean isPeriodic, boolean forceTraffic)
  {
    try
    {
      int status = this.driverState.getOrderStatus();
      RouteInfo routeInfo = this.driverState.getRouteInfo();
      DriverParams params = this.driverState.getDriverParams();
      // Nothing is uploaded while the order status is 0.
      if (status == 0)
      {
        Logger.info(this.logEnabled, "订单状态为 0， 不上传路线", buildLogMessage("uploadTrack", null));
        return;
      }
      boolean orderIdEmpty = RequestUtils.isEmpty(this.orderId);
      boolean routeIsNull = routeInfo == null;
      boolean carPositionIsNull = (routeInfo == null) || (routeInfo.getCarPosition() == null);
      // Order id, route info and car position are all required; otherwise only a log entry naming
      // the missing parts is written.
      if ((!orderIdEmpty) && (!routeIsNull) && (!carPositionIsNull))
      {
        long now = System.currentTimeMillis();
        if (!isPeriodic)
        {
          // at most one full upload per second, the rest is retried later
          long elapsed = now - params.lastTrackUploadTime;
          // Example: with the last full upload at 10000 ms and now at 10400 ms, elapsed is 400, so
          // message 104 is scheduled 600 ms later and this call sends nothing.
          if (elapsed < 1000L)
          {
            this.driverState.sendMessageDelayed(104, 1000L - elapsed);
            return;
          }
        }
        // Route data is left out only for a periodic call after the route has already been
        // uploaded; any non-periodic call includes it.
        boolean uploadRoute = !(params.routeUploaded && isPeriodic);
        TrackUploadInfo info = new TrackUploadInfo();
        info.orderId = this.orderId;
        info.orderStatus = status;
        // In status 2 the skipRouteUpload flag keeps route id, points and segments out even when
        // uploadRoute is true.
        boolean includeRoute = !((status == 2) && params.skipRouteUpload);
        List<RouteSegment> segments = routeInfo.getRouteSegments();
        if (uploadRoute && includeRoute)
        {
          info.routeId = String.valueOf(routeInfo.getRouteId());
          info.trackPoints = routeInfo.getTrackPoints();
          info.routeSegments = segments;
        }
        // Traffic goes with any route upload, or with forceTraffic alone, and only when there is
        // at least one traffic status.
        if ((uploadRoute || forceTraffic) && (routeInfo.getTrafficStatuses() != null) && (routeInfo.getTrafficStatuses().size() > 0)) {
          info.trafficInfo = RequestUtils.formatTrafficStatuses(routeInfo.getTrafficStatuses());
        }
        // Order type 1 sends the carpool waypoints; any other type sends the waypoint manager's
        // list through a WaypointCollector.
        if (this.driverState.getOrderType() == 1)
        {
          List<CarpoolWaypoint> carpoolWaypoints = this.driverState.getCarpoolWaypoints();
          if ((carpoolWaypoints != null) && (carpoolWaypoints.size() > 0))
          {
            info.waypointInfo = RequestUtils.formatCarpoolWaypoints(carpoolWaypoints);
            Logger.info(true, "拼接拼车单途经点信息：" + info.waypointInfo, buildLogMessage("uploadTrack", null));
          }
        }
        else
        {
          WaypointManager waypointManager = this.driverState.getWaypointManager();
          List<Waypoint> waypoints;
          if (waypointManager != null) {
            waypoints = waypointManager.getWaypoints();
          } else {
            waypoints = null;
          }
          WaypointCollector collector = new WaypointCollector();
          boolean hasWaypoints = (waypoints != null) && (waypoints.size() > 0);
          if (hasWaypoints) {
            collector.setWaypoints(waypoints);
          }
          // Start and end waypoints are added only when includeEndpoints is set and there are
          // waypoints or route data to go with them.
          if (params.includeEndpoints && (hasWaypoints || uploadRoute))
          {
            collector.setStartWaypoint(this.driverState.getStartWaypoint());
            collector.setEndWaypoint(this.driverState.getEndWaypoint());
          }
          if (collector.hasData()) {
            info.waypointInfo = RequestUtils.formatWaypoints(collector);
          }
        }
        info.carPosition = routeInfo.getCarPosition();
        info.remainDistance = routeInfo.getRemainDistance();
        // Travelled distance is only reported in status 3.
        if (this.driverState.getOrderStatus() == 3) {
          info.travelledDistance = this.driverState.getTravelledDistance();
        }
        info.remainTime = routeInfo.getRemainTime();
        info.routeChanged = routeInfo.isRouteChanged() ? 1 : 0;
        info.routeStrategy = routeInfo.getRouteStrategy();
        info.segmentInfo = RequestUtils.formatSegments(segments);
        info.trafficLightCount = routeInfo.getTrafficLightCount();
        info.tollCost = routeInfo.getTollCost();
        info.routeLength = routeInfo.getRouteLength();
        info.routeTime = routeInfo.getRouteTime();
        if (this.driverState.isExtraLocationEnabled()) {
          info.extraLocation = params.extraLocation;
        } else {
          info.extraLocation = null;
        }
        boolean hasRelayOrder = false;
        SCTXRelayOrderInfo relayOrderInfo = routeInfo.getRelayOrderInfo();
        if (relayOrderInfo != null)
        {
          info.relayOrderInfo = relayOrderInfo;
          hasRelayOrder = true;
          // relayUpdate is set to 1 only while a relay order is pending, and this forces the full
          // upload path below.
          if (params.relayOrderPending) {
            info.relayUpdate = 1;
          }
        }
        TrackUploadParcel parcel = new TrackUploadParcel(info);
        // The flag is cleared whenever route data goes out and set again only after a successful
        // full upload, so a failed upload, or a route sent through the periodic path, makes the
        // next periodic call send the route again.
        if (uploadRoute) {
          params.routeUploaded = false;
        }
        // Periodic calls without forced traffic or a relay update go through uploadDriverPosition,
        // which may use the long link; all others use the blocking uploadRouteTrack.
        if (isPeriodic && !forceTraffic && (info.relayUpdate != 1))
        {
          uploadDriverPosition(parcel);
        }
        else
        {
          // The timestamp is taken before sending, so the one-second throttle counts failed
          // uploads too.
          params.lastTrackUploadTime = now;
          if (uploadRouteTrack(parcel))
          {
            if (uploadRoute) {
              params.routeUploaded = true;
            }
            if (hasRelayOrder) {
              // The pending relay flag is cleared only after a successful upload, so a failure
              // resends the relay update next time.
              params.relayOrderPending = false;
            }
          }
        }
      }
      else
      {
        // Lists which precondition failed, e.g. "mOrderId isEmpty :false, routeIsNull :true,
        // carPositionIsNull :true".
        StringBuffer buffer = new StringBuffer().append("mOrderId isEmpty :".concat(String.valueOf(orderIdEmpty)))
          .append(", routeIsNull :".concat(String.valueOf(routeIsNull)))
          .append(", carPositionIsNull :".concat(String.valueOf(carPositionIsNull)));
        Logger.info(this.logEnabled, "有信息为空， 不上传路线", buildLogMessage("uploadTrack", buffer.toString()));
      }
    }
    catch (Throwable t)
    {
      Logger.error(this.logEnabled, "uploadTrack 异常！", LogContext.create(new LogParams(this.driverParams.orderId, this.driverParams.orderStatus), new LogCallSite(false, "DriverNetManager", "uploadTrack")), t);
    }
  }
  
  /**
   * Maps a push type string to an internal code, logs it, and routes the message; unknown types
   * and a null message are ignored.
   */
  @Override
  public final void onReceiveAPushMessage(PushMessage paramPushMessage)
  {
    if (paramPushMessage == null) {
      return;
    }
    String str = paramPushMessage.getType();
    LogContext localLogContext = buildLogMessage("onReceiveAPushMessage", null);
    int i;
    if ("0_0".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到途经点push消息", localLogContext);
      i = 1100;
    }
    else if ("dt_selectpath".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到选路push消息", localLogContext);
      i = 1101;
    }
    else if ("0_3".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到push的UserInfo消息", localLogContext);
      i = 1102;
    }
    else if ("0_4".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到push乘客通过服务端选路消息", localLogContext);
      i = 1103;
    }
    else if ("0_5".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到push 乘客自主（行中算路选路而非依赖司机端的备选路）选路消息", localLogContext);
      i = 1104;
    }
    else if ("0_6".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到push行前通过服务算路进行接驾路线选路", localLogContext);
      i = 1105;
    }
    else if ("dt_applog".equals(str))
    {
      Logger.info(this.logEnabled, "司机端，收到APPLOG消息", localLogContext);
      i = 1106;
    }
    else
    {
      i = -1;
    }
    if (i == -1) {
      return;
    }
    Message localMessage;
    if (i == 1100)
    {
      // Code 1100 is re-sent with its data after 100 ms, with the flag false.
      sendMessage(i, paramPushMessage.getData(), false, 100L);
    }
    else if (i == 1103)
    {
      // Codes 1103, 1104 and 1105 are posted to the controller as messages 110, 111 and 112
      // carrying the raw payload; without a controller they are dropped.
      if (this.driverState != null)
      {
        localMessage = Message.obtain();
        localMessage.what = 110;
        localMessage.obj = paramPushMessage.getPayload();
        this.driverState.postMessage(localMessage, 0L, true);
      }
    }
    else if (i == 1104)
    {
      if (this.driverState != null)
      {
        localMessage = Message.obtain();
        localMessage.what = 111;
        localMessage.obj = paramPushMessage.getPayload();
        this.driverState.postMessage(localMessage, 0L, true);
      }
    }
    else if (i == 1105)
    {
      if (this.driverState != null)
      {
        localMessage = Message.obtain();
        localMessage.what = 112;
        localMessage.obj = paramPushMessage.getPayload();
        this.driverState.postMessage(localMessage, 0L, true);
      }
    }
    else if (i == 1106)
    {
      if (this.driverState != null)
      {
        try
        {
          localMessage = Message.obtain();
          localMessage.what = 20003;
          // The push data is cast to MessageLogger and given the payload as content; a wrong type
          // is caught and printed, and nothing is sent.
          MessageLogger messageLogger = (MessageLogger)paramPushMessage.getData();
          messageLogger.setContent(paramPushMessage.getPayload());
          localMessage.obj = messageLogger;
          this.driverState.sendMessage(localMessage, 0L);
        }
        catch (Throwable t)
        {
          t.printStackTrace();
        }
      }
    }
    else
    {
      // The remaining codes, 1101 and 1102, are re-sent with the flag true after 100 ms.
      sendMessage(i, paramPushMessage.getData(), true, 100L);
    }
  }
  
  /**
   * Wraps an upload result into a TrackUploadResult under message code 3002, the same code
   * uploadDriverPosition uses, so the handler treats both the same way.
   */
  @Override
  public final void onTrackUploadResult(int paramInt, String paramString1, String paramString2)
  {
    TrackUploadResult result = new TrackUploadResult();
    result.errorCode = paramInt;
    result.errorMessage = paramString1;
    result.extraInfo = paramString2;
    sendMessage(3002, result, false, 0L);
  }
  
  /**
   * Builds the log context used throughout: order id and status come from driverParams when it
   * exists, and the message is attached only when non-empty.
   */
  private LogContext buildLogMessage(String paramString1, String paramString2)
  {
    LogParams localLogParams = null;
    if (this.driverParams != null) {
      localLogParams = new LogParams(this.driverParams.orderId, this.driverParams.orderStatus);
    }
    LogCallSite callSite = new LogCallSite(false, "DriverNetManager", paramString1);
    if (!TextUtils.isEmpty(paramString2)) {
      callSite.setMessage(paramString2);
    }
    return LogContext.create(localLogParams, callSite);
  }
}
