package unnamed;

/**
 * Requests and responses arrive through separate callbacks.
 */
public interface EventHandler {

    // API Request
    void onRequest(BaseRequest2 request);

    // API Response
    void onResponse(BaseResponse2 response);

}
