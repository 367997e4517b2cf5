package unnamed;

/**
 * Requests and responses arrive through separate callbacks.
 */
public interface EventHandler {

    // API Request
    void onRequest(YixinBaseRequest request);

    // API Response
    void onResponse(YixinBaseResponse response);

}
