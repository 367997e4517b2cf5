/*
 * Stand-in for the APM SDK's proxied-request type (com.albetor.sdk.core.request), which no registry
 * serves. The app only holds references to it; it carries nothing.
 */
package com.albetor.sdk.core.request;

/** A request the APM proxy tracks. */
public class ProxyRequest {
}
