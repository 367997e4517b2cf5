package unnamed;

import a.ApiCrypto;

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

    long getDriverId();

    /**
     * A one-line description of the signed-in driver, for risk reports.
     */
    String getUserInfo();

    /**
     * Shows a risk alert in a dialog; while one is showing, further alerts are dropped until
     * {@link #setRiskAlertShowing(boolean)} clears the flag.
     */
    void showRiskDialog(String message, DialogCallback callback);

    void setRiskAlertShowing(boolean showing);

    /**
     * Shows a server's error message in a dialog.
     */
    void showErrorDialog(String msg);

    /**
     * Called once the apk environment has changed and been stored.
     */
    void onApkEnvChanged();

    /**
     * The signed-in driver's id as text; "0" when no one is signed in.
     */
    String getUserId();

    /**
     * The id of the city the driver serves.
     */
    String getCurrentCity();

    /**
     * Called just before the app's process ends.
     */
    void onAppExit();


    /**
     * Names of the Bluetooth invoice printers the app may pair with, as one string; a scanned
     * device matches when its name occurs in it.
     */
    String getPrinterDeviceNames();

    boolean isDebug();

    /**
     * Whether logs are also written to files.
     */
    boolean isSaveLogToFile();

    /**
     * Encrypts, decrypts and signs the API's request parameters and response contents.
     */
    default ApiCrypto getCipher() {
        return ApiCrypto.cipher();
    }

    default ApiCrypto getEncryptor() {
        return ApiCrypto.cipher();
    }

    default ApiCrypto getCrypto() {
        return ApiCrypto.cipher();
    }

    /**
     * Holds this process's secret key and seals it for the server with the static key.
     */
    default ApiCrypto getKeyManager() {
        return ApiCrypto.keyManager();
    }

    /**
     * Switches the API cipher between the static and the dynamic key.
     */
    default ApiCrypto getKeyConfig() {
        return ApiCrypto.cipher();
    }
}
