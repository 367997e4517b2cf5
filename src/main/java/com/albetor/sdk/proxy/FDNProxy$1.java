/*
 * Runnable that keeps a ProxyRequest and an int id, both set once by its package-private
 * constructor; run reads both into locals.
 */
package com.albetor.sdk.proxy;

import com.albetor.sdk.core.request.ProxyRequest;

public final class FDNProxy$1 implements Runnable {
    private final ProxyRequest request;
    private final int id;

    FDNProxy$1(ProxyRequest request, int id) {
        this.request = request;
        this.id = id;
    }

    @Override
    public final void run() {
        ProxyRequest proxyRequest = this.request;
        int i = this.id;
    }
}
