package com.ixratia.ucar.framework.push;

import android.content.Context;

import java.io.IOException;

import standin.GatewayStandIn;
import standin.PushStandIn;

/**
 * The push, interact and monitor stand-ins for the start and the tests: started once, on
 * 127.0.0.1, and the app's custom environment pointed at them.
 */
public final class PushStandIns {
    private static PushStandIn push;
    private static GatewayStandIn interact;
    private static GatewayStandIn monitor;

    private PushStandIns() {
    }

    /** The push stand-in (netmanager and push node), started on first use. */
    public static synchronized PushStandIn push() {
        if (push == null) {
            try {
                push = new PushStandIn().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            interact = new GatewayStandIn("interact").start();
            monitor = new GatewayStandIn("monitor").start();
        }
        return push;
    }

    public static GatewayStandIn interact() {
        push();
        return interact;
    }

    public static GatewayStandIn monitor() {
        push();
        return monitor;
    }

    /**
     * Writes the custom environment's netmanager host, the push node and the gateway addresses
     * (used instead of the domains) into the app's preferences. Call it before the app's onCreate: the hosts are
     * read once, at the first start.
     */
    public static void pointAppAt(Context app) {
        PushStandIn server = push();
        app.getSharedPreferences("host_pref_custom", Context.MODE_PRIVATE).edit()
                .putString("custom_push_n", server.netManagerHost())
                .putString("default_push_url", "127.0.0.1:" + server.pushPort())
                .putString("default_interact_url", "127.0.0.1:" + interact.port())
                .putString("default_monitor_url", "127.0.0.1:" + monitor.port()).commit();
        app.getSharedPreferences(app.getPackageName() + "_pt", Context.MODE_PRIVATE).edit()
                .putString("api_environment", "custom").putBoolean("https_enabled", false)
                .putBoolean("key_interact_host_use_domain", false)
                .putBoolean("key_monitor_host_use_domain", false).commit();
    }

    /** Sends the JSON through the push stand-in and prints its uuid and whether it was acked. */
    public static void deliver(String json) throws InterruptedException {
        push().acks.clear();
        String uuid = push.push(json);
        String ack = push.awaitAck(5000);
        System.out.println("pushed " + uuid + (uuid.equals(ack) ? ", acked" : ", no ack (is the app logged in and connected?)"));
    }
}
