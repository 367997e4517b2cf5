/*
 * Runs a repeating timer that, on each tick, gets a location, reverse-geocodes it, asks the fence
 * voice endpoint for a message and queues it for speech. startTask and cancelTask each go through
 * ActionDispatcher under PTYPE.WAIT_AREA and only act in the callback it runs. Each tick posts
 * itself again after waitTaskDelay, so the loop continues until cancelTask removes the pending
 * message. The singleton's handler and the static delay are the shared state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class WaitAreaQueryTask {
    
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One minute in ms until startTask replaces it with the stored preference.
     */
    public static long waitTaskDelay = 1000 * 60;

    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] mLock = new byte[0];
    private static WaitAreaQueryTask instance = null;
    /**
     * A Handler built without a looper binds to the looper of the thread that first calls
     * getInstance. That thread must have one, or construction throws.
     */
    private Handler mHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 6583, new Class[] { Message.class }, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    FileLogger.debug("WaitAreaQueryTask", "handle msg");
                    // A listener is added on each tick. The reschedule below does not wait for it,
                    // so a slow or timed-out location only skips that round's query.
                    LocationManager.getInstance().addListener(new LocationTimeoutTask() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLocation(DLocation dLocation) {
                            if (PatchProxy.proxy(new Object[] { dLocation }, this, changeQuickRedirect, false, 6584, new Class[] { DLocation.class }, Void.TYPE).isSupported) {
                                return;
                            }
                            final double lat = dLocation.getLatitude();
                            // Copied into finals so the nested geocode and network callbacks can
                            // use the fix after this method returns.
                            final double lon = dLocation.getLongitude();
                            GeocodeHelper.getInstance().reverseGeocode(HostApplication.getInstance(), lat,
                                    lon, new GeocodeHelper.ReverseGeocodeCallback() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onSuccess(RegecodeInfo info) {
                                            if (PatchProxy.proxy(new Object[] { info }, this, changeQuickRedirect, false, 6585, new Class[] { RegecodeInfo.class }, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // With no geocode result, this round ends without a
                                            // query or speech.
                                            if (null == info) {
                                                return;
                                            }
                                            // 查询电子围栏语音
                                            final FenceVoiceOperater voiceOperater = new FenceVoiceOperater(
                                                    HostApplication.getInstance());
                                            // The order here is longitude then latitude, matching
                                            // addLocationParams, whereas reverseGeocode above took
                                            // latitude first.
                                            voiceOperater.addLocationParams(lon, lat, info);
                                            // The callback reads voice and tipsEnabled, which
                                            // handleData fills from the reply on the same operator
                                            // instance.
                                            voiceOperater.execute(new BaseOperater.DataCallback() {

                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void onDataResult(boolean result, Object obj) {
                                                    if (PatchProxy.proxy(new Object[] { new Byte(result ? (byte) 1 : (byte) 0), obj }, this, changeQuickRedirect, false, 6587, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    if (result) {
                                                        // Speech is queued only when the server set ifTips
                                                        // and sent non-empty text. Missing keys give false
                                                        // and "", so nothing is spoken.
                                                        if (voiceOperater.tipsEnabled && !TextUtils.isEmpty(voiceOperater.voice)) {
                                                            VoiceManager.getInstance().queueSpeech(voiceOperater.voice);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                        
                                        @Override
                                        public void onError(int errcode) {
                                            if (PatchProxy.proxy(new Object[] { new Integer(errcode) }, this, changeQuickRedirect, false, 6586, new Class[] { int.class }, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Geocode errors get only the callback's default
                                            // handling. The loop itself is unaffected.
                                            super.onError(errcode);
                                        }
                                    });

                        }

                        @Override
                        public void onTimeout() {
                        }
                    });

                    // The next tick is posted at once, independent of the asynchronous chain
                    // above, so ticks stay waitTaskDelay apart no matter how long queries take.
                    mHandler.sendEmptyMessageDelayed(1, waitTaskDelay);

                    break;
            }
        }
    };

    private WaitAreaQueryTask() {
    }

    public static WaitAreaQueryTask getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6580, new Class[0], WaitAreaQueryTask.class);
        if (result.isSupported) {
            return (WaitAreaQueryTask) result.result;
        }
        // Creation happens under the lock, so concurrent first calls share one instance and one
        // handler.
        synchronized (mLock) {
            if (null == instance) {
                instance = new WaitAreaQueryTask();
            }
            return instance;
        }
    }

    /**
     * 开始等待点告知语音播报定时任务
     */
    public void startTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scheduling happens only inside onExecute. If the dispatcher does not run the callback
        // for WAIT_AREA, no tick is started.
        ActionDispatcher.dispatch(PTYPE.WAIT_AREA, new SimpleCallback<Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExecute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6588, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                
                // The preference is in minutes, with a default of 5, giving 5 × 60 × 1000 = 300000
                // ms. The product is computed in int, so values above 35791 minutes overflow
                // before being stored in the long.
                waitTaskDelay = PrefsUtil.getInt("waitTaskDelay", 5) * 60 * 1000;
                
                // Any pending tick is removed first, so a second startTask without cancelTask
                // restarts the single loop rather than adding another.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, waitTaskDelay);
                FileLogger.debug("WaitAreaQueryTask", "start");
            }
        });
    }

    /**
     * 取消等待点告知语音播报定时任务
     */
    public void cancelTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActionDispatcher.dispatch(PTYPE.WAIT_AREA, new SimpleCallback<Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExecute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the queued tick is removed. A location, geocode or voice request already in
                // flight still completes and may still queue speech.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                FileLogger.debug("WaitAreaQueryTask", "cancel");
            }
        });
    }
}
