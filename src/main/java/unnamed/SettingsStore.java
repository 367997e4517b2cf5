/*
 * Reads settings and cached or backup values, toggles enabling, and gives the device id.
 */
package unnamed;

public interface SettingsStore {
    String getSetting(String key);
    
    String getCachedValue(String key);
    
  String getBackupValue(String key);
    
    void setEnabled(boolean enabled);

    String getDeviceId();
}
