/*
 * Plain stand-in for the APM SDK's HTTP wrapper (not served by any registry): it measures
 * nothing and hands the request to the client.
 */
package com.albetor.sdk.instrumentation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpInstrumentation {
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
