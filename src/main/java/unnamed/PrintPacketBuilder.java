/*
 * Builds the framed byte packets for a receipt printer exchange. There are four: a handshake
 * carrying 8 random ASCII digits, a key packet carrying AES-encrypted content plus a new 16-byte
 * session key encrypted under a fixed key, a timestamp packet, and an invoice packet whose
 * 112-byte body is encrypted with that session key. Every packet has the same shape: 0x55 0xAA, a
 * six-byte header, the body, an XOR checksum over header and body, and 0x55 0xAA. The first two
 * header bytes count the remaining four header bytes plus the body (4 + 8 = 0x0C for the
 * handshake), and the last header byte is the packet kind, 1 to 4. buildEncryptedPacket must run
 * before buildInvoicePacket, which reads the static key it stores.
 */
package unnamed;

import android.util.Log;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.push.pushprocessor.print.InvoiceEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

/**
 * 小票打印报文组装类
 */
public class PrintPacketBuilder {

    /**
     * Holds the clear-form key from the latest buildEncryptedPacket call and is read by
     * buildInvoicePacket. It stays null until the first key packet has been built.
     */
    public static byte[] secretKey;// 随机生成的通信秘钥（加密前）
    /**
     * Replaced on each buildHandshakePacket call with the ASCII codes of the 8 digits sent.
     */
    public static byte[] randomBytes;// 握手报文携带的随机数据
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 异或校验
     *
     * @param data 待校验的数据
     * @return 校验值
     */
    public static byte xorChecksum(byte[] data) {
        // Requires at least one byte, because an empty array throws ArrayIndexOutOfBoundsException
        // here. For example, {0x01, 0x03} gives 0x02.
        byte result = data[0];
        for (int i = 1; i < data.length; i++) {
            result ^= data[i];
        }
        return result;
    }

    public static byte[] buildHandshakePacket() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1642, new Class[0], byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // 包头
        byte[] head = new byte[]{0x00, 0x0C, 0x01, (byte) 0x81, 0x00, 0x01};
        // 生成一个8位随机数
        Random random = new SecureRandom();
        // nextInt(90000000) returns 0..89999999, so the value is always 10000000..99999999. The
        // string therefore always has exactly 8 digits, which the 8-byte copy below relies on.
        String text = String.valueOf(10000000 + random.nextInt(90000000));
        // 随机数组
        randomBytes = new byte[8];
        System.arraycopy(text.getBytes(), 0, randomBytes, 0, randomBytes.length);
        // 合并数组，方便计算异或校验
        byte[] data = new byte[head.length + randomBytes.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(randomBytes, 0, data, head.length, randomBytes.length);
        // 计算校验值
        byte checksum = xorChecksum(data);
        // 完整报文
        byte[] packet = new byte[19];
        // 帧头
        int index = 0;
        packet[index++] = (byte) 0x55;
        packet[index++] = (byte) 0xAA;
        // 协议包头
        System.arraycopy(data, 0, packet, index, data.length);
        index += data.length;
        // 校验值
        packet[index++] = checksum;
        // 帧尾
        packet[index++] = (byte) 0x55;
        packet[index] = (byte) 0xAA;
        return packet;
    }

    public static byte[] buildEncryptedPacket(byte[] content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1643, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // 包头
        byte[] head = new byte[]{0x00, 0x25, 0x01, (byte) 0x81, 0x00, 0x02};
        // 加密后是33个字节
        byte[] body = new byte[16 + 1 + 16];
        // 加密传入的内容
        byte[] encryptedContent = AesCipher.encrypt(content, "YOUR_AES_KEY_16B".getBytes(),
                "YOUR_AES_IV_16BY".getBytes());
        System.arraycopy(encryptedContent, 0, body, 0, encryptedContent.length);
        // 第17个字节置0
        body[16] = 0x00;
        // 随机生成一个秘钥16个字节
        byte[] secretKey = new byte[16];
        Random random = new SecureRandom();
        random.nextBytes(secretKey);
        PrintPacketBuilder.secretKey = secretKey;// 保存起来后面要用到
        // 用固定秘钥加密随机秘钥
        try {
            secretKey = AesCipher.encryptNoPadding(secretKey, "YOUR_AES_KEY_16B".getBytes(),
                    "YOUR_AES_IV_16BY".getBytes());
        } catch (Exception e) {
        }
        Log.w("print", "onData nopadding加密: " + secretKey.length + "      ");
        System.arraycopy(secretKey, 0, body, 17, secretKey.length);
        // 合并协议头和加密后的body
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        // 计算校验值
        byte result = xorChecksum(data);
        // 组装完整协议数据
        byte[] packet = new byte[44];
        // 帧头
        int index = 0;
        packet[index++] = (byte) 0x55;
        packet[index++] = (byte) 0xAA;
        // 包内容
        System.arraycopy(data, 0, packet, index, data.length);
        index += data.length;
        // 校验位
        packet[index++] = result;
        // 帧尾
        packet[index++] = (byte) 0x55;
        packet[index] = (byte) 0xAA;
        return packet;
    }

    public static byte[] buildTimestampPacket(byte timeContentFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(timeContentFlag)}, null, changeQuickRedirect, true, 1644, new Class[]{byte.class},
                byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // 包头
        byte[] head = new byte[]{0x00, 0x0C, 0x01, (byte) 0x81, 0x00, 0x03};
        // time-content
        byte[] content = HexUtil.hexToBytes(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // The body holds the 7 packed time bytes, followed by the flag byte at index 7.
        byte[] body = new byte[1 * 7 + 1];
        System.arraycopy(content, 0, body, 0, content.length);
        body[7] = timeContentFlag;
        // 合并
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        // 计算校验值
        byte result = xorChecksum(data);
        // 完整报文
        byte[] packet = new byte[19];
        int index = 0;
        // 帧头
        packet[index++] = (byte) 0x55;
        packet[index++] = (byte) 0xAA;
        // 数据内容
        System.arraycopy(data, 0, packet, index, data.length);
        index += data.length;
        // 校验值
        packet[index++] = result;
        // 帧尾
        packet[index++] = (byte) 0x55;
        packet[index] = (byte) 0xAA;
        return packet;
    }

    public static byte[] buildInvoicePacket(byte printCount, InvoiceEntry invoiceData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(printCount), invoiceData}, null, changeQuickRedirect, true, 1645,
                new Class[]{byte.class, InvoiceEntry.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Returns null when no key packet has been built yet, so callers must handle a null
        // packet.
        if (PrintPacketBuilder.secretKey == null || PrintPacketBuilder.secretKey.length == 0) {
            return null;
        }
        // 包头
        byte[] head = new byte[]{0x00, 0x74, 0x01, (byte) 0x81, 0x00, 0x04};
        // 加密的包体报文内容长度
        byte[] body = new byte[112];
        // 行程号
        // 这里数据转换为4个字节的byte数组
        byte[] tranNo = intToBytes(Integer.parseInt(invoiceData.tranNo));
        System.arraycopy(tranNo, 0, body, 0, tranNo.length);
        // IMEI号
        byte[] imei = CommonBase.getImei(HostApplication.getInstance()).getBytes();
        // The IMEI bytes are copied without trimming, and they are expected to fit the 15 bytes
        // before offset 19.
        System.arraycopy(imei, 0, body, 4, imei.length);
        // 服务单位- unitCode
        byte[] unitCode = toFixedBytes(invoiceData.unitCode, 16);
        System.arraycopy(unitCode, 0, body, 19, unitCode.length);
        // 服务电话- mobile
        byte[] mobile = toFixedBytes(invoiceData.mobile, 12);
        System.arraycopy(mobile, 0, body, 35, mobile.length);
        // 车辆号牌- vehicleNo
        byte[] vehicleNo = toFixedBytes(invoiceData.vehicleNo, 10);
        System.arraycopy(vehicleNo, 0, body, 47, vehicleNo.length);
        // 从业资格证号- driverQualifications
        byte[] qualifications = toFixedBytes(invoiceData.driverQualifications, 19);
        System.arraycopy(qualifications, 0, body, 57, qualifications.length);
        // 上车时间- boardTime
        byte[] boardTime = HexUtil.hexToBytes(invoiceData.boardTime);
        System.arraycopy(boardTime, 0, body, 76, boardTime.length);
        // 下车时间- offTime
        byte[] offTime = HexUtil.hexToBytes(invoiceData.offTime);
        System.arraycopy(offTime, 0, body, 82, offTime.length);
        // 单价- unitPrice
        byte[] unitPrice = HexUtil.hexToBytes(padLeftWithZeros(invoiceData.unitPrice, 4));
        System.arraycopy(unitPrice, 0, body, 88, unitPrice.length);
        // 里程数- mileage
        byte[] mileage = HexUtil.hexToBytes(padLeftWithZeros(invoiceData.mileage, 6));
        System.arraycopy(mileage, 0, body, 90, mileage.length);
        // 等时时间- waitTime
        byte[] waitTime = HexUtil.hexToBytes(padLeftWithZeros(invoiceData.waitTime, 6));
        System.arraycopy(waitTime, 0, body, 93, waitTime.length);
        // 费用合计- actualAmount
        byte[] actualAmount = HexUtil.hexToBytes(padLeftWithZeros(invoiceData.actualAmount, 6));
        System.arraycopy(actualAmount, 0, body, 96, actualAmount.length);
        // 实付款 - payAmount
        byte[] payAmount = HexUtil.hexToBytes(padLeftWithZeros(invoiceData.payAmount, 6));
        System.arraycopy(payAmount, 0, body, 99, payAmount.length);
        body[102] = printCount;
        Log.w("print", " 秘钥长度: " + PrintPacketBuilder.secretKey.length);
        Log.w("print", " 加密的数据: " + Arrays.toString(body) + "      " + HexUtil.toHexString(body));
        // 最后用秘钥加密
        body = AesCipher.encryptNoPadding(body, PrintPacketBuilder.secretKey, "YOUR_AES_IV_16BY".getBytes());
        Log.w("print", " 加密后的数据: " + Arrays.toString(body) + "      " + HexUtil.toHexString(body));
        // 合并
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        // 计算校验位
        byte result = xorChecksum(data);
        // 完整数据
        byte[] packet = new byte[123];
        int index = 0;
        // 帧头
        packet[index++] = (byte) 0x55;
        packet[index++] = (byte) 0xAA;
        // 合并的数据
        System.arraycopy(data, 0, packet, index, data.length);
        index += data.length;
        // 校验位
        packet[index++] = result;
        // 帧尾
        packet[index++] = (byte) 0x55;
        packet[index] = (byte) 0xAA;
        return packet;
    }

    /**
     * String 类型转化为长度固定的byte[]，长度不足填充0
     *
     * @param content 要转换的内容
     * @param len     转换后byte[]长度
     */
    public static byte[] toFixedBytes(String content, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(len)}, null, changeQuickRedirect, true, 1646,
                new Class[]{String.class, int.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Drops trailing characters until the encoded length fits, so no multi-byte character is
        // cut in half. For example, "ABCDE" with len 3 becomes "ABC". A null content throws
        // NullPointerException.
        while (content.getBytes().length > len) {
            content = content.substring(0, content.length() - 1);
        }
        byte[] result = new byte[len];
        byte[] temp = content.getBytes();
        System.arraycopy(temp, 0, result, 0, temp.length);
        // New Java arrays are already zero-filled, so this loop only spells out the padding.
        for (int i = temp.length; i < len; i++) {
            result[i] = 0x00;
        }
        return result;
    }

    /**
     * @param content 数字字符串
     * @param len     目标长度
     * @return 左侧补0至指定长度的数字字符串，已达到长度时原样返回
     */
    public static String padLeftWithZeros(String content, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(len)}, null, changeQuickRedirect, true, 1647,
                new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int currentLen = content.length();
        String str = "";
        // For example, "35" with len 4 gets two zeros and returns "0035".
        if (currentLen < len) {
            for (int i = currentLen; i < len; i++) {
                str += "0";
            }
        }
        str += content;
        return str;
    }

    /**
     * Writes the int big-endian. For example, 258 gives {0x00, 0x00, 0x01, 0x02}, and -1 gives
     * four 0xFF bytes, since the shifts keep two's complement.
     */
    public static byte[] intToBytes(int num) {
        byte[] bytes = new byte[4];
        // 由高位到低位
        bytes[0] = (byte) (num >> 24);
        bytes[1] = (byte) (num >> 16);
        bytes[2] = (byte) (num >> 8);
        bytes[3] = (byte) (num >> 0);
        return bytes;
    }
}
