/*
 * Receives one response string from a bridge handler.
 */
package unnamed;

public interface ResponseCallback {
    void onResponse(String response);
}
