/*
 * Converts between byte arrays and lowercase hex text, two characters per byte, high nibble first.
 * PrintPacketBuilder uses hexToBytes to pack decimal digit strings, such as dates, into one byte
 * per digit pair.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class HexUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将数据转为16进制字符串
     *
     * @param data 输入待转换数据
     * @return HEX 字符串
     */
    public static String toHexString(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1649, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The capacity is two characters per byte. A null array throws NullPointerException here.
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        // 遍历 byte[] 将字节转换为16进制字符串
        for (byte aData : data) {
            int v = aData & 0xFF;// 转为无符号值
            // The "%02x" format always yields two digits. For example, byte -1 masks to 255 and
            // gives "ff", and byte 10 gives "0a".
            String hv = String.format("%02x", new Integer(v));
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static byte[] hexToBytes(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1652, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int len = text.length();
        // Empty or odd-length text returns an empty array instead of failing. Callers that copy
        // the result then copy zero bytes, and the target keeps its zeros.
        if (len == 0) {// 判空
            return new byte[]{};
        }
        if (len % 2 == 1) {// 判断是否是偶数位
            return new byte[]{};
        }
        byte[] temp = new byte[len];
        if (len % 2 != 0) {// 长度为单数情况，补0
            text = "0" + text;
            len = text.length();
            temp = new byte[len];
        }
        // 因为两个字符解析为一个字节，因此转换后的数组长度需要进行除2处理
        byte[] result = new byte[len >= 2 ? len / 2 : len];
        // For ASCII hex characters, each character encodes to one byte, so temp indexes line up
        // with character positions.
        temp = text.getBytes();
        // Each pass reads characters 2i and 2i+1. For example, "3F" gives p = 3 << 4 = 0x30 and t
        // = 'F' - 'A' + 10 = 15, so the byte is 0x3F.
        for (int i = 0; i < text.length() / 2; i++) {
            byte p = 0;// 高位
            if (temp[i * 2] >= '0' && temp[i * 2] <= '9') {
                p = (byte) ((byte) (temp[i * 2] - '0') << 4);
            } else if (temp[i * 2] >= 'a' && temp[i * 2] <= 'z') {
                p = (byte) ((byte) (temp[i * 2] - 'a' + 10) << 4);
            } else {
                p = (byte) ((byte) (temp[i * 2] - 'A' + 10) << 4);
            }
            byte t = 0;// 低位
            if (temp[i * 2 + 1] >= '0' && temp[i * 2 + 1] <= '9') {
                t = (byte) (temp[i * 2 + 1] - '0');
            } else if (temp[i * 2 + 1] >= 'a' && temp[i * 2 + 1] <= 'z') {
                t = (byte) (temp[i * 2 + 1] - 'a' + 10);
            } else {
                t = (byte) (temp[i * 2 + 1] - 'A' + 10);
            }
            // The high nibble in p and the 0..15 value in t do not overlap, so the sum equals the
            // combined byte. For "ff", p is (byte) 0xF0 = -16 and t is 15, so m is -1, which is
            // 0xFF.
            byte m = (byte) (p + t);
            result[i] = m;
        }
        return result;
    }
}
