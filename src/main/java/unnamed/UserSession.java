package unnamed;

import com.ixratia.core.application.invokeproxy.DriverCoreInfo;

/**
 * Access to the signed-in driver's session, settings and on-work state.
 */
public interface UserSession {
    DriverCoreInfo getCoreInfo();

    String getUserName();

    String getToken();
    
    
    boolean isLogin();
    
    void logout2();
    
    void clearSession();
    
    
    SettingsStore getSettings();
    
    
    boolean isOnWork();
    
    void setOnWork(boolean onWork);
    
    
    void setKeyType(String keyType);
    
    String getKeyType();
    
    
    /**
     * Reports its outcome through the callback rather than a return value.
     */
    void verify(String keyType, DialogCallback callback);
    
    
    long getLoginTime();
}
