/*
 * Stand-in for the APM SDK's HTTP instrumentation (com.albetor.sdk.instrumentation), which no
 * registry serves. Pass-through: it hands each request on to the client itself and measures nothing.
 * Only the members the app calls.
 */
package com.albetor.sdk.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

/** Executes requests through the HttpClient. */
public class HttpInstrumentation {
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
