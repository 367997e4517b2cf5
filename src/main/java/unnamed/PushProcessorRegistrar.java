/*
 * Maps push type values from PushMessageInfo.PushType to the processor for each kind of push on a
 * DCarPushService. registerExtraHandlers makes one registerProcessor call per type, and each call
 * gets a fresh processor instance.
 */
package unnamed;

import com.ixratia.core.service.push.DCarPushService;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class PushProcessorRegistrar extends BasePushRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerExtraHandlers(DCarPushService pushService) {
        // Every registration sits inside this branch, so when PatchProxy reports isSupported, none
        // of them happen.
        if (!PatchProxy.proxy(new Object[]{pushService}, this, changeQuickRedirect, false, 9771, new Class[]{DCarPushService.class}, Void.TYPE).isSupported) {
            // Each key is the getValue() result of a PushType constant, not the constant itself;
            // ChangeOrderPushReceiver parses the payload as JSON and removes the changed order
            // from the local cache.
            pushService.registerProcessor(PushMessageInfo.PushType.changeorder.getValue(),
                    new ChangeOrderPushReceiver());//订单变更
            pushService.registerProcessor(PushMessageInfo.PushType.popupmessage.getValue(),
                    new CarRefreshPush());//弹出消息
            pushService.registerProcessor(PushMessageInfo.PushType.IM.getValue(),
                    new PushInfoPush());//IM消息
            // GrabOrderPushProcessor and ChannelDispatcherPushProcessor add nothing to
            // OrderPushProcessor, so both push types run the same inherited logic.
            pushService.registerProcessor(PushMessageInfo.PushType.graborder.getValue(),
                    new GrabOrderPushProcessor());//抢单消息
            pushService.registerProcessor(PushMessageInfo.PushType.coredriver.getValue(),
                    new CoreDriverPush());
            pushService.registerProcessor(PushMessageInfo.PushType.carexchange.getValue(),
                    new CarExchangePush());//换车消息
            pushService.registerProcessor(PushMessageInfo.PushType.repair.getValue(),
                    new RepairTaskPush());//进场検
            pushService.registerProcessor(PushMessageInfo.PushType.dispatch.getValue(),
                    new DataPush());
            pushService.registerProcessor(PushMessageInfo.PushType.odbalert.getValue(),
                    new ObdAlertPush()); // obd报警
            pushService.registerProcessor(PushMessageInfo.PushType.survey.getValue(),
                    new DriverSurveyPush());
            //人脸推送
            pushService.registerProcessor(PushMessageInfo.PushType.face.getValue(),
                    new FaceTaskPush());
            /*外观验车推送*/
            pushService.registerProcessor(PushMessageInfo.PushType.APPEARANCE.getValue(),
                    new PushAppearanceTaskHandler());
            /*查车任务*/
            pushService.registerProcessor(PushMessageInfo.PushType.CHECKCAR.getValue(),
                    new CheckCarTaskPush());
            pushService.registerProcessor(PushMessageInfo.PushType.channelDispatcher.getValue(), new ChannelDispatcherPushProcessor());
            //高德拦车推送
            pushService.registerProcessor(PushMessageInfo.PushType.gaodeIntervention.getValue(), new GaodeInterventionPush());
        }
    }

}
