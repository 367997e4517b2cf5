package unnamed;

/**
 * Creates the executor that RequestDispatcher sends every API request through.
 */
public class RequestExecutorFactory {

    private RequestExecutorFactory() {}

    public static RequestExecutor create(RequestConfig config) {
        return new RequestManager(config);
    }
}
