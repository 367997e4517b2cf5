/*
 * Carries a permission answer: the result code (0 is read as granted), the permissions asked for,
 * and a message.
 */
package unnamed;

public class PermissionEvent {
    public String message;
    public String[] permissions;
    public int result;

    public PermissionEvent(int result, String[] permissions, String message) {
        this.result = result;
        this.permissions = permissions;
        this.message = message;
    }
}
