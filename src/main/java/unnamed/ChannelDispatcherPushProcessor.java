/*
 * Takes all behavior from OrderPushProcessor; registered for channelDispatcher pushes.
 */
package unnamed;

public class ChannelDispatcherPushProcessor extends OrderPushProcessor {

}
