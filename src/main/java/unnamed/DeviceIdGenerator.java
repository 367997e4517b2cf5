/*
 * Derives a device identifier and persists it in private shared preferences so later calls reuse
 * it. On a first call it reads the telephony IMEI, a MAC address and the Android ID, blanks any
 * hardware value that fails validation, and hashes IMEI plus MAC with MD5, or the Android ID when
 * both are invalid. The static fields hold the last values read and are shared across calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdGenerator {

    private static String imei = "";
	private static String macAddress = "";
	private static String androidId = "";
	private static String cachedDeviceId = "";


	/**
	 * Returns the stored value when the preference key is non-empty; otherwise it computes and
	 * commits one. Any exception reaching the outer catch returns whatever cachedDeviceId holds,
	 * which may be the empty string.
	 */
	public static String getDeviceId(Context mContext){
		cachedDeviceId = "";
		try{
			cachedDeviceId = mContext.getSharedPreferences("345764sgwery_abw_90219891", Context.MODE_PRIVATE)
					.getString("ddd1.0.0", "");
			if("".equals(cachedDeviceId)){
				loadImei(mContext);
				loadMacAddress(mContext);
				loadAndroidId(mContext);

				boolean hasImei = isValidImei(imei);
				if(!hasImei){
					imei = "";
				}
				boolean hasMac = isValidMac(macAddress);
				if(!hasMac){
					macAddress = "";
				}
				// For example, a valid IMEI with no usable MAC hashes the IMEI followed by an
				// empty string; the Android ID is used only when both are invalid.
				if(hasImei || hasMac){
					cachedDeviceId = md5(imei+macAddress);
				}else{
					cachedDeviceId = md5(androidId);
				}

				//缓存, Writeln Text to SharePreference
				SharedPreferences preferences = mContext.getSharedPreferences("345764sgwery_abw_90219891", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("ddd1.0.0", cachedDeviceId);
				editor.commit();
			}
		}catch(Exception e){
			
		}
		return cachedDeviceId;
	}


	private static String readAll(Reader r) throws IOException {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		// read returns -1 at end of stream, ending the loop; each chunk of up to 4096 chars is
		// appended.
		for (int count = r.read(buffer); count >= 0; count = r.read(buffer)) {
			builder.append(buffer, 0, count);
		}
		return builder.toString();
	}

	/**
	 * Rejects null, empty, the fifteen-zero value, and "null" in any letter case.
	 */
	public static boolean isValidImei(String imei) {
		if (imei == null || "".equals(imei) || "000000000000000".equals(imei)
				|| "NULL".equals(imei.toUpperCase())) {
			return false;
		}
		return true;
	}

	private static String loadImei(final Context mContext) {
		try {
			imei = DeviceInfoUtils.getDeviceId2(mContext);
		} catch (Exception e) {

		}
		return imei;
	}

	private static boolean isValidMac(String mac) {
		// Only the all-F and "null" checks ignore case; the 02:00 and all-zero values must match
		// exactly.
		if (mac == null || "".equals(mac) || "FF:FF:FF:FF:FF:FF".equals(mac.toUpperCase())
				|| "02:00:00:00:00:00".equals(mac)||
				"00:00:00:00:00:00".equals(mac) || "NULL".equals(mac.toUpperCase())) {
			return false;
		}
		return true;
	}

	private static String loadMacAddress(final Context mContext) {
		macAddress = "";
		try {
			WifiManager wifiInfo = (WifiManager) mContext.getSystemService("wifi");
			macAddress = wifiInfo.getConnectionInfo().getMacAddress();
		} catch (Exception e) {

		}
		// Falls back first to the wlan0 address read through a shell command, then to the eth0
		// address file, moving on only while the current value fails validation.
		if (!isValidMac(macAddress)) {
			macAddress = "";
			Process process = null;
			try {
				process = Runtime.getRuntime().exec(
						"cat /sys/class/net/wlan0/address");
				InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				for (String line = ""; line != null;) {
					line = input.readLine();
					if (line != null) {
						macAddress = line.trim();
						break;
					}
				}
				input.close();
			} catch (Exception e) {

			} finally {
				if (process != null) {
					process.destroy();
				}
			}
			if (!isValidMac(macAddress)) {
				macAddress = "";
				try {
					FileReader fileReader = new FileReader("/sys/class/net/eth0/address");
					String contentStr = readAll(fileReader);
					fileReader.close();
					// Keeps the first 17 characters, the length of a colon-separated six-byte MAC;
					// shorter content throws and leaves the value empty.
					macAddress = contentStr.toUpperCase().substring(0, 17);
				} catch (Exception e) {

				}
			}
		}
		return macAddress;
	}

	private static String md5(String str) {
		String strResult = "";
		try {
			MessageDigest mMD5 = MessageDigest.getInstance("MD5");
			mMD5.update(str.getBytes("UTF-8"));
			byte[] digest = mMD5.digest();
			StringBuffer sb = new StringBuffer();
			int i = 0;
			while (i < digest.length) {
				// Masking makes the byte unsigned; a single hex digit is zero-padded, so 0x0A
				// becomes "0a" and a successful digest yields 32 characters.
				int temp = digest[i] & 0xFF;
				if (Integer.toHexString(temp).length() == 1) {
					sb.append("0").append(Integer.toHexString(temp));
				}else {
					sb.append(Integer.toHexString(temp));
				}
				i += 1;
			}
			strResult = sb.toString();
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}
		return strResult;
	}

	private static String loadAndroidId(final Context mContext) {
		try {
			androidId = Settings.Secure.getString(
					mContext.getContentResolver(), "android_id");
		} catch (Exception e) {
			
		}
		return androidId;
	}

}
