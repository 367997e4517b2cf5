package unnamed;

import android.webkit.WebView;

import java.util.Map;

/**
 * One url a web page is about to load, handed down the interceptor chain: the page it comes from
 * (source), the url, the web view and the headers to load it with.
 */
public class InterceptRequest {

    private final String source;
    private final String url;
    private final WebView webView;
    private final Map<String, String> headers;

    public InterceptRequest(String source, String url, WebView webView, Map<String, String> headers) {
        this.source = source;
        this.url = url;
        this.webView = webView;
        this.headers = headers;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
