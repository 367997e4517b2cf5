/*
 * Drives a BLE printer link as one shared instance: it scans for a device whose name appears in
 * the app's configured printer names, opens a GATT connection, finds the write and notify
 * characteristics, then exchanges messages. Outgoing data is cut into 20-byte packets in a shared
 * queue and written one at a time, and each successful onCharacteristicWrite releases the next.
 * handleNotification sorts incoming notifications into framed replies or a two-part 35-byte
 * message for the current DataCallback. Calls must come in the order startScan, connect, then
 * sendData after status 2, because startScan sets the adapter and discovery sets the
 * characteristics. syncInvoices chains the whole sequence: scan, connect, a two-step handshake, an
 * invoice request, and sending its result to the printer before closing. Every method first offers
 * its call to PatchProxy.proxy and returns the proxy's result instead when that reports
 * isSupported.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.push.pushprocessor.print.InvoiceEntry;
import com.ixratia.core.service.push.pushprocessor.print.SaveInvoiceRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @Description :  蓝牙打印机
 */
public class BluetoothPrinter {

    /**
     * Passed to PatchProxy.proxy at the top of each method, each call with its own number; when
     * the proxy reports no support, the method body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final UUID SERVICE_UUID = UUID.fromString("e89c82e7-aa9d-e7a7-91e6-8a80206d6a63");
    /**
     * sendNextPacket writes packets here; discoverCharacteristics finds it by this UUID in any
     * service.
     */
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("e89c82e7-aa9d-e7a7-91e6-8a80206d6a64");
    /**
     * Printer replies arrive through this characteristic, which discoverCharacteristics subscribes
     * to as soon as it finds it.
     */
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("e89c82e7-aa9d-e7a7-91e6-8a80206d6a65");
    /** The client configuration descriptor: the printer notifies only once it is written. */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Only discoverCharacteristics sets these two, and close() clears them; sendData sends nothing
     * while either is null.
     */
    private BluetoothGattCharacteristic writeChar;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private Context mContext;
    private static BluetoothPrinter instance;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Runs the 10-second scan timeout; close() drops it, so the next startScan makes a new one on
     * its calling thread.
     */
    private Handler mHandler;
    /**
     * Holds the last array passed to sendData; it is read only while that array is split into
     * packets.
     */
    private byte[] pendingData;
    /**
     * Holds outgoing 20-byte packets. The queue is unbounded, so add does not fail however long
     * the data is.
     */
    BlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
    /**
     * Each startScan clears this and the first reported match sets it, so the timeout reports 0
     * only when nothing matched. It is set only when a ScanCallback exists.
     */
    private boolean deviceFound;
    /**
     * Each call that takes a listener replaces the one stored here, so only the latest listener
     * hears events.
     */
    private ScanCallback scanCallback;
    private ConnectionCallback connectionCallback;
    /**
     * sendData replaces this even when it returns 0 without sending.
     */
    private DataCallback dataCallback;
    private WriteCallback writeCallback;
    /**
     * 35 bytes hold one 20-byte chunk at 0-19 plus at most 15 trailing bytes at 20-34; the buffer
     * is reused, so bytes past a short tail keep earlier contents.
     */
    byte[] receiveBuffer = new byte[35]; // long message receive
    /**
     * Stores the reply to the second handshake packet so that onAuthResult can read byte 8 of it.
     */
    private byte[] authReply;

    private BluetoothPrinter() {
        mContext = HostApplication.getInstance();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance, and that instance is then
     * reused for the life of the process.
     */
    public synchronized static BluetoothPrinter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1613, new Class[0], BluetoothPrinter.class);
        if (proxy.isSupported) {
            return (BluetoothPrinter) proxy.result;
        }
        if (instance == null) {
            instance = new BluetoothPrinter();
        }
        return instance;
    }


    /**
     * Starts a BLE scan that stops after 10 seconds, or stops a running scan.
     */
    public void startScan(final boolean enable, ScanCallback callback) {
        // This must run before connect, because it is the only place bluetoothAdapter is set. A
        // Handler is created on the calling thread when none exists, so that thread needs a Looper.
        // ScanCallback results are -1 when Bluetooth is off or missing, 0 when nothing matched
        // within 10 s, and 1 for each match.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 1614, new Class[]{Boolean.TYPE, ScanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getAdapter gives null on devices without Bluetooth, and that case falls into the -1
        // report below.
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Reset before the availability check, so even a -1 result leaves the new callback and a
        // cleared deviceFound in place.
        deviceFound = false;
        scanCallback = callback;
        // Checks if Bluetooth is available and enabled.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            FileLogger.i("printer", " 蓝牙没有开启 ");
            if (scanCallback != null) {
                scanCallback.onDeviceFound(-1, null);
            }
            return;
        }
        if (enable) {
            // The timeout is posted before the scan starts; it reports 0 only when no match was
            // seen, and it stops the scan either way.
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (scanCallback != null && !deviceFound) {
                        scanCallback.onDeviceFound(0, null);
                        FileLogger.i("printer", " 没有搜到设备 ");
                    }
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    }
                }
            }, 10000);

            bluetoothAdapter.startLeScan(leScanCallback);
            FileLogger.i("printer", " 开始搜索设备 ");
        } else {
            FileLogger.i("printer", " 停止搜索设备 ");
            // Removing every pending message also cancels the timeout, so a scan stopped after a
            // match never reports 0.
            mHandler.removeCallbacksAndMessages(null);
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Returns true once the attempt starts. The outcome arrives through ConnectionCallback: 0
     * connected, 1 disconnected, 2 services found and notifications on, 3 discovery or turning
     * notifications on failed. bluetoothDevice must not be
     * null, since its address is read before any check. Returns false after close() until
     * startScan runs again, because close() clears bluetoothAdapter.
     */
    public boolean connect(Context context, BluetoothDevice bluetoothDevice, ConnectionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bluetoothDevice, callback}, this, changeQuickRedirect, false, 1615, new Class[]{Context.class, BluetoothDevice.class, ConnectionCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        connectionCallback = callback;
        final String address = bluetoothDevice.getAddress();
        if (bluetoothAdapter == null || address == null) {
            FileLogger.w("printer", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The device object comes fresh from the adapter by address, and the connection goes
        // through it rather than through the argument.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            FileLogger.w("printer", "Device not found.  Unable to connect.");
            return false;
        }
        // Only one GATT client is kept: any earlier one is closed before the new connection
        // replaces it.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // autoConnect is false, so this is one direct attempt; its state changes come to
        // gattCallback.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        FileLogger.d("printer", "Trying to create a new connection.");
        return true;
    }

    /**
     * GATT events
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (PatchProxy.proxy(new Object[]{gatt, new Integer(status), new Integer(newState)}, this, changeQuickRedirect, false, 1629, new Class[]{BluetoothGatt.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only newState is checked, not status, so a state change that carries an error status
            // is handled like any other.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                FileLogger.i("printer", "蓝牙服务已连接 ");
                if (connectionCallback != null) {
                    connectionCallback.onConnectionChanged(0);
                }
                // Uses the bluetoothGatt field set by connect rather than the gatt argument.
                bluetoothGatt.discoverServices();
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                FileLogger.i("printer", "蓝牙断开连接 ");
                // close() runs before status 1 is reported, so the listener already finds the
                // gatt, characteristics and adapter cleared.
                close();
                if (connectionCallback != null) {
                    connectionCallback.onConnectionChanged(1);
                }
            }
        }

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (PatchProxy.proxy(new Object[]{gatt, new Integer(status)}, this, changeQuickRedirect, false, 1630, new Class[]{BluetoothGatt.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Characteristics are resolved before status 2 is
            // reported, so a listener may call sendData at once. Where the notify characteristic
            // has a client configuration descriptor, status 2 waits for its write (onDescriptorWrite).
            if (status == BluetoothGatt.GATT_SUCCESS) {
                FileLogger.i("printer", "搜到服务 ");
                discoverCharacteristics();
                if (connectionCallback != null && (notifyCharacteristic == null || notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID) == null)) {
                    connectionCallback.onConnectionChanged(2);
                    return;
                }
                return;
            }
            FileLogger.w("printer", "onServicesDiscovered received: " + status);
            // Status 3 here means discovery failed; nothing is looked up, so the characteristics
            // stay null.
            if (connectionCallback != null) {
                connectionCallback.onConnectionChanged(3);
            }
        }

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The gatt takes one operation at a time, so a sendData before this write ends would
            // be refused.
            if (connectionCallback != null) {
                // This reports the outcome of the notify descriptor write started in
                // setNotifyEnabled, which is the only descriptor this class writes.
                connectionCallback.onConnectionChanged(status == BluetoothGatt.GATT_SUCCESS ? 2 : 3);
            }
        }

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (PatchProxy.proxy(new Object[]{gatt, characteristic}, this, changeQuickRedirect, false, 1631, new Class[]{BluetoothGatt.class, BluetoothGattCharacteristic.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logs the raw value twice, as signed decimal bytes and as hex.
            FileLogger.e("printer", "onData received: " + Arrays.toString(characteristic.getValue()) + "     " + HexUtil.toHexString(characteristic.getValue()));
            handleNotification(characteristic);
        }

        @Override  // android.bluetooth.BluetoothGattCallback
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (PatchProxy.proxy(new Object[]{gatt, characteristic, new Integer(status)}, this, changeQuickRedirect, false, 1632, new Class[]{BluetoothGatt.class, BluetoothGattCharacteristic.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            FileLogger.w("printer", "onCharacteristicWrite  " + status);
            if (writeCallback != null) {
                // Holds the callback set by the latest sendNextPacket; before any send it is null
                // and the result is only logged.
                writeCallback.onWriteComplete(status);
            }
        }
    };

    /**
     * 搜索设备
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override  // android.bluetooth.BluetoothAdapter.LeScanCallback
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (PatchProxy.proxy(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, 1633, new Class[]{BluetoothDevice.class, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The configured names are read again for each scan result, so a config change applies
            // during a running scan.
            String scanName = HostApplication.getInstance().getAppConfig().getPrinterDeviceNames();
            // The match is a substring test on the configured string: a device named "P1" matches
            // "P1,P2" and also "XP10". Devices with no name never match.
            if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(scanName) && scanName.contains(device.getName())) {
                FileLogger.i("printer", " 搜到设备 ");
                if (scanCallback != null) {
                    // Each further advertisement from a matching device reports again until the
                    // scan stops.
                    scanCallback.onDeviceFound(1, device);
                    deviceFound = true;
                }
            }
        }
    };

    /**
     * handle data; 20-byte chunks are collected into receiveBuffer until the rest arrives
     */
    private void handleNotification(BluetoothGattCharacteristic characteristic) {
        // The starting value 2 also covers framed messages whose length is not 12, 15 or 16.
        int dataType = 2;
        if (PatchProxy.proxy(new Object[]{characteristic}, this, changeQuickRedirect, false, 1616, new Class[]{BluetoothGattCharacteristic.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            return;
        }
        // 85 is 0x55 and -86 is 0xAA as a signed byte; a message that starts and ends with these
        // is a whole frame. For example, a 15-byte frame is passed on as type 3.
        if (data[0] == 85 && data[data.length - 1] == -86) {
            if (data.length == 12) {
                dataType = 2;
            } else if (data.length == 15) {
                dataType = 3;
            } else if (data.length == 16) {
                dataType = 4;
            }
            DataCallback dataCallback2 = dataCallback;
            if (dataCallback2 != null) {
                dataCallback2.onData(dataType, data);
                return;
            }
            return;
        }
        // A plain 20-byte message is the first half of a long one: it goes to the start of the
        // buffer and nothing is reported yet.
        if (data.length == 20) {
            System.arraycopy(data, 0, receiveBuffer, 0, data.length);
            return;
        }
        // A tail longer than 15 bytes would overrun the 35-byte buffer, so it is dropped with a
        // warning and nothing is reported.
        if (data.length > receiveBuffer.length - 20) {
            FileLogger.w("printer", "onData length invalid: " + data.length);
            return;
        }
        // For example, a 15-byte tail fills bytes 20-34 and the whole buffer is reported as type
        // 1; the same array object is passed each time, so later notifications overwrite what a
        // listener holds.
        System.arraycopy(data, 0, receiveBuffer, 20, data.length);
        DataCallback dataCallback3 = dataCallback;
        if (dataCallback3 != null) {
            dataCallback3.onData(1, receiveBuffer);
        }
    }

    public void discoverCharacteristics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onServicesDiscovered, once discovery has filled the client's service list.
        List<BluetoothGattService> mGattServices = bluetoothGatt.getServices();
        if (mGattServices != null) {
            for (BluetoothGattService gattService : mGattServices) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    // When several services carry the same UUID, the last one seen wins, and each
                    // match starts one more descriptor write.
                    if (NOTIFY_CHAR_UUID.equals(characteristic.getUuid())) {
                        notifyCharacteristic = characteristic;
                        setNotifyEnabled(notifyCharacteristic, true);
                    } else if (WRITE_CHAR_UUID.equals(characteristic.getUuid())) {
                        writeChar = characteristic;
                    }
                }
            }
        }
    }

    /**
     * Splits data into packets of at most 20 bytes and starts writing them.
     */
    public int sendData(byte[] data, DataCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 1618, new Class[]{byte[].class, DataCallback.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        dataCallback = callback;
        if (data == null || writeChar == null || notifyCharacteristic == null) {
            FileLogger.i("printer", "未发现服务");
            return 0;
        }
        FileLogger.e("printer", "onData send: " + Arrays.toString(data) + "      " + HexUtil.toHexString(data));
        this.pendingData = data;
        // For example, 45 bytes give packets of 20, 20 and 5. An empty array still yields one
        // empty packet, which sendNextPacket drops, so nothing is written even though 1 is
        // returned.
        int pendingLen = this.pendingData.length;
        int start = 0;
        do {
            int len = pendingLen >= 20 ? 20 : pendingLen;
            byte[] packet = new byte[len];
            System.arraycopy(this.pendingData, start, packet, 0, len);
            pendingLen -= len;
            start += len;
            // New packets join whatever an earlier sendData left in the queue, so those leftovers
            // go out first.
            queue.add(packet);
        } while (pendingLen > 0);
        // Only the first write starts here; each later packet is pulled by the write callback
        // after the previous write succeeds.
        sendNextPacket();
        return 1;
    }

    /**
     * send NextPacket; the next one follows after a successful write
     */
    public void sendNextPacket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        byte[] packet = queue.poll();
        // An empty queue ends the chain. When writeChar is null the packet just polled is lost and
        // the rest stay queued.
        if (packet == null || packet.length <= 0 || writeChar == null) {
            return;
        }
        writeChar.setValue(packet);
        writeToGatt(writeChar);
        // The callback is replaced for each packet. A failed status stops the chain, and the
        // remaining packets wait in the queue until the next sendData starts it again.
        this.writeCallback = new WriteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWriteComplete(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1635, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    sendNextPacket();
                }
            }
        };
    }

    /**
     * The status codes are the ones listed on connect: 0, 1, 2 and 3.
     */
    public interface ConnectionCallback {
        void onConnectionChanged(int status);
    }

    /**
     * result is -1, 0 or 1 as described on startScan; scanResult is non-null only with 1.
     */
    public interface ScanCallback {
        void onDeviceFound(int result, BluetoothDevice scanResult);
    }

    /**
     * type 1 is the reassembled 35-byte message; 2, 3 and 4 are framed replies of 12, 15 and 16
     * bytes, and 2 also covers other frame lengths.
     */
    public interface DataCallback {
        void onData(int type, byte[] data);
    }

    /**
     * Receives the GATT status of each characteristic write; only sendNextPacket installs one.
     */
    public interface WriteCallback {
        void onWriteComplete(int status);
    }

    public void writeToGatt(BluetoothGattCharacteristic characteristic) {
        if (PatchProxy.proxy(new Object[]{characteristic}, this, changeQuickRedirect, false, 1621, new Class[]{BluetoothGattCharacteristic.class}, Void.TYPE).isSupported) {
            return;
        }
        // close() clears the adapter, so after it every write stops here with a warning.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            FileLogger.w("printer", "BluetoothAdapter not initialized");
        } else {
            // If the stack does not start the write, no onCharacteristicWrite follows, and the
            // rest of the queue waits for the next sendData.
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    public void setNotifyEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{characteristic, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1622, new Class[]{BluetoothGattCharacteristic.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            FileLogger.w("printer", "BluetoothAdapter not initialized");
        } else {
            // Same adapter and gatt check as writeToGatt; without a gatt, no subscription or
            // descriptor write happens.
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            // That flag is local; the peripheral reads its client configuration descriptor.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Fields are reset only when a gatt exists; with none, the adapter and handler are kept. The
     * packet queue and dataCallback are left as they are, and any exception while closing is
     * swallowed.
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            FileLogger.i("printer", " 连接关闭 ");
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
                notifyCharacteristic = null;
                writeChar = null;
                bluetoothAdapter = null;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        } catch (Exception e) {
        }
    }

    private void authenticatePrinter(final String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 1625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.w("printer", "打印机发现服务");
        // getInstance() returns this same object; the first reply is checked against
        // PrintPacketBuilder.randomBytes below.
        getInstance().sendData(PrintPacketBuilder.buildHandshakePacket(), new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onData(int type, byte[] value) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), value}, this, changeQuickRedirect, false, 1636, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a reassembled reply is accepted. Bytes 8-23 are decrypted and must equal
                // PrintPacketBuilder.randomBytes, and bytes 24-31 feed the second packet. On a
                // mismatch, nothing more is sent and the connection is closed.
                if (type == 1) {
                    // With type 1 the value is the 35-byte buffer, so index ranges 8-23 and 24-31
                    // always fit.
                    byte[] encrypted = Arrays.copyOfRange(value, 8, 24);
                    if (Arrays.equals(AesCipher.decrypt(encrypted, "<secret-1>".getBytes(), "<secret-2>".getBytes()), PrintPacketBuilder.randomBytes)) {
                        getInstance().sendData(PrintPacketBuilder.buildEncryptedPacket(Arrays.copyOfRange(value, 24, 32)), new DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onData(int type2, byte[] value2) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type2), value2}, this, changeQuickRedirect, false, 1637, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The reply is stored whatever its type; onAuthResult decides
                                // whether it counts.
                                authReply = value2;
                                onAuthResult(type2, deviceId);
                            }
                        });
                    } else {
                        // The failed handshake closes the link; syncInvoices gets no report of it.
                        getInstance().close();
                    }
                }
            }
        });
    }

    private void onAuthResult(int type, String deviceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), deviceId}, this, changeQuickRedirect, false, 1626, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Byte 8 is read from the frame passed to onData. Type 2 is a
        // framed reply such as the 12-byte one.
        if (type == 2 && authReply != null && authReply.length > 8 && authReply[8] == 0) {
            Log.w("printer", "打印机认证成功");
            SaveInvoiceRequest request = new SaveInvoiceRequest(HostApplication.getInstance(), new DemoCallback<InvoiceEntry>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isError, InvoiceEntry data) {
                    handleResult(isError, data);
                }

                public void handleResult(boolean isError, InvoiceEntry data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 1638, new Class[]{Boolean.TYPE, InvoiceEntry.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isError && data != null) {
                        syncInvoice(data);
                    }
                }
            });
            // Hands the request to the dispatcher; the callback above decides whether syncInvoice
            // runs.
            RequestDispatcher.sendRequest(request);
        }
    }

    private void syncInvoice(InvoiceEntry data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1627, new Class[]{InvoiceEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // The invoice packet goes out through the same queue and 20-byte split as the handshake.
        getInstance().sendData(PrintPacketBuilder.buildInvoicePacket((byte) 1, data), new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onData(int type, byte[] value) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), value}, this, changeQuickRedirect, false, 1639, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a 16-byte framed reply (type 4) ends the exchange; other types are ignored
                // and the link stays open.
                if (type == 4) {
                    // Byte 12 of that 16-byte frame is logged as hex before the connection closes.
                    byte[] subValue = Arrays.copyOfRange(value, 12, 13);
                    LogHelper.logDebugCode("", 59, "同步发票" + HexUtil.toHexString(subValue));
                    getInstance().close();
                }
            }
        });
    }

    /**
     * The flow is: scan, stop at the first match, connect, then authenticate once services are
     * found. Status 0 is ignored here, and a discovery failure (status 3) closes the connection.
     */
    public void syncInvoices(final String deviceId) {
        if (PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 1628, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.w("printer", "开始同步发票数据");
        startScan(true, new ScanCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeviceFound(int result, BluetoothDevice device) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), device}, this, changeQuickRedirect, false, 1640, new Class[]{Integer.TYPE, BluetoothDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a match (1) goes on; -1 and 0 end the flow without a connection.
                if (result == 1) {
                    // Stopping the scan also cancels the timeout and clears scanCallback, so
                    // further advertisements are not reported.
                    getInstance().startScan(false, null);
                    getInstance().connect(HostApplication.getInstance(), device, new ConnectionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onConnectionChanged(int status) {
                            if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1641, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Status 1 arrives after gattCallback has already called close(), so
                            // this second close finds no gatt and only logs.
                            if (status == 1) {
                                LogHelper.logDebugCode("", 59, "打印机连接失败");
                                Log.w("printer", "打印机连接失败");
                                getInstance().close();
                            } else if (status == 2) {
                                // Status 2 means characteristics are resolved and notifications
                                // are on, so the handshake can be sent at once.
                                authenticatePrinter(deviceId);
                            } else if (status == 3) {
                                getInstance().close();
                            }
                        }
                    });
                }
            }
        });
    }
}
