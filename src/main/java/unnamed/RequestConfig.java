package unnamed;

/**
 * Timeouts in seconds and switches for the clients a RequestExecutor builds.
 */
public class RequestConfig {
    private int timeout = 30;
    private int readTimeout = 30;
    private int writeTimeout = 30;
    private boolean debug;
    /**
     * Off makes every client bypass the system proxy.
     */
    private boolean retryEnabled = true;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }
}
