package unnamed;

/**
 * Reads a phone maker's brand name and OS version (HuaWeiCompat for Huawei and Honor phones).
 */
public interface BrandGetter {

    String getBrandName();

    String getBuildOSVersion();
}
