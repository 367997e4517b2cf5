/*
 * Keeps app settings in one shared MMKV key-value store, reached through a lazily created
 * singleton. init must run before any other call: until it has opened the store, put writes
 * nothing and every decode method returns the caller's default. put picks the MMKV encode overload
 * from the value's runtime type. The decode methods return the given default when the store is
 * missing or the key is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.tencent.mmkv.MMKV;

/**
 * 配置文件存储
 */

public class ConfigStore {
    private MMKV mmkv;
    /**
     * volatile makes other threads see a fully built instance when they skip the lock in
     * getInstance.
     */
    private static volatile ConfigStore instance;

    private ConfigStore() {}

    public static ConfigStore getInstance(){
        if(instance == null){
            synchronized (ConfigStore.class){
                // The second check inside the lock means two threads that both passed the outer
                // check still create only one instance.
                if(instance == null){
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * The store is opened in multi-process mode so that separate processes of the app read and
     * write the same values.
     */
    public void init(){
        MMKV.initialize(HostApplication.getInstance());
        mmkv = MMKV.mmkvWithID("ptDriver", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Only String, Integer, Boolean, Long, Float and Double are stored; a null value or any other
     * type falls through every branch and is dropped without error.
     */
    public void put(String key, Object value) {
        try {
            if (mmkv == null) {
                return;
            }
            if (value instanceof String) {
                mmkv.encode(key, (String) value);
            } else if (value instanceof Integer) {
                mmkv.encode(key, (Integer) value);
            } else if (value instanceof Boolean) {
                mmkv.encode(key, (Boolean) value);
            } else if (value instanceof Long) {
                mmkv.encode(key, (Long) value);
            } else if (value instanceof Float) {
                mmkv.encode(key, (Float) value);
            } else if (value instanceof Double) {
                mmkv.encode(key, (Double) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decodeString(String key, String defaultValue) {
        // A null or empty key returns defaultValue without touching the store, as in decodeBool
        // and decodeLong.
        if (mmkv != null && !TextUtils.isEmpty(key)) {
            return mmkv.decodeString(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        if (mmkv != null && !TextUtils.isEmpty(key)) {
            return mmkv.decodeBool(key, defaultValue);
        }
        return defaultValue;
    }



    public long decodeLong(String key, long defaultValue){
        if(mmkv != null && !TextUtils.isEmpty(key)){
            return mmkv.decodeLong(key, defaultValue);
        }
        return defaultValue;
    }



    /**
     * Unlike the decode methods, the key is not checked for emptiness before it is passed to MMKV.
     */
    public void remove(String key){
        if(mmkv != null){
            mmkv.remove(key);
        }
    }


}
