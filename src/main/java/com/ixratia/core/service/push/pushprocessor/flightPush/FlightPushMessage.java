package com.ixratia.core.service.push.pushprocessor.flightPush;

/**
 * 航班动态片方推送
 *
 */
public class FlightPushMessage extends MessageItem {

}
