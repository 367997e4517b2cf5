/*
 * Told whether a permission request ended in a grant.
 */
package unnamed;

public interface PermissionGrantListener {
    void onGranted(boolean granted);
}
