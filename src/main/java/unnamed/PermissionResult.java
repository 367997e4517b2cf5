/*
 * Holds a permission request's result code and message for resultSubject.
 */
package unnamed;

public class PermissionResult {
    private String message;
    private int result;

    public PermissionResult(int result, String message) {
        this.result = result;
        this.message = message;
    }
}
