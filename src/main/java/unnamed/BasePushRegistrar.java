/*
 * Maps push message types to the processors that handle them, on a push service passed in by the
 * caller. registerHandlers installs a fixed base set of twenty type-to-processor pairs, each keyed
 * by the value of a PushMessageInfo.PushType constant. It then passes the same service to the
 * subclass hook so each subclass can add its own processors. Subclasses supply only
 * registerExtraHandlers, and the base set is always registered before it.
 */
package unnamed;

import com.ixratia.core.service.push.DCarPushService;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public abstract class BasePushRegistrar {
    /**
     * Subclass hook called last in registerHandlers, after every built-in processor is registered;
     * whether a type registered here replaces a built-in one depends on registerProcessor.
     */
    public abstract void registerExtraHandlers(DCarPushService dCarPushService);

    public static ChangeQuickRedirect changeQuickRedirect;

    public void registerHandlers(DCarPushService dCarPushService) {
        // When the patch proxy reports the call as handled, nothing is registered, including the
        // subclass extras.
        if (PatchProxy.proxy(new Object[]{dCarPushService}, this, changeQuickRedirect, false, 1515, new Class[]{DCarPushService.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new processor object, so calling registerHandlers twice registers
        // fresh instances for every type.
        dCarPushService.registerProcessor(PushMessageInfo.PushType.order.getValue(), new OrderPushProcessorA());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.systemorder.getValue(), new SystemOrderPushProcessor());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.flight.getValue(), new FlightPushHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.voiceplay.getValue(), new VoicePushHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.voiceplay2.getValue(), new VoiceNotifyHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.chgendpoint.getValue(), new EndpointChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.loginexpire.getValue(), new LoginExpirePushProcessor());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.warnboard.getValue(), new WarnboardPushReceiver());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.chgstartpoint.getValue(), new StartpointChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.chgorderremark.getValue(), new RemarkChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.hotspot.getValue(), new HotSpotPushHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.realtimeprice.getValue(), new RealtimePriceTipsHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.orderbalance.getValue(), new SettlementPushProcessor());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.airportpickup.getValue(), new AirportPickupChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.refreshorder.getValue(), new RefreshOrderPushHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.chgorderhobby.getValue(), new HobbyChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.CHANGEWAYPOINT.getValue(), new WaypointChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.CHANGEWAYANDENDPOINT.getValue(), new WayAndEndpointChangeHandler());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.FORCESTOPORDER.getValue(), new ForceStopPushProcessor());
        dCarPushService.registerProcessor(PushMessageInfo.PushType.grabOrderHallNotify.getValue(), new GrabOrderHallPushProcessor());
        // Runs after the base set, so the service already holds every built-in processor when the
        // subclass adds its own.
        registerExtraHandlers(dCarPushService);
    }
}
