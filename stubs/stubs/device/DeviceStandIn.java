// Stand-in for the earphones and the charging case (a device) on Robolectric's Bluetooth shadows: it advertises
// to BLE scans (a catalogue name and ManufacturerDataUtil's manufacturer field), accepts a GATT connection with its
// family's service (UUIDConfig) and answers each frame the app writes through its family's Protocol.
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.veldetra.sdk.bluetooth.connect.config.Config;
import com.veldetra.sdk.bluetooth.connect.config.UUIDConfig;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DeviceStandIn {
    private static final long ADVERTISING_INTERVAL_MS = 500;
    /**
     * Every advertisement reports this same signal strength, while a real device's RSSI varies
     * from one scan result to the next.
     */
    private static final int RSSI = -50;

    /**
     * The families the app handles: a catalogue name (assets/smart_watch.json), the GATT service and the
     * ManufacturerDataUtil protocol byte (0 ZYWL, 1 ZYCX; -1 sends no manufacturer field, so the catalogue's
     * company counts).
     */
    public enum Family {
        ZYWL_CASE("K1C", UUIDConfig.NORDIC, 0),
        ZYCX_CASE("G9", UUIDConfig.G9, 1),
        ZYCX_HEADSET("TP100", UUIDConfig.TS26, 1),
        BEISI("Bowie M2s", UUIDConfig.BEI_SI, -1),
        ZLSY("Buds", UUIDConfig.REALTEK, -1);

        public final String catalogueName;
        final Config uuids;
        final int manufacturerProtocol;

        Family(String catalogueName, Config uuids, int manufacturerProtocol) {
            this.catalogueName = catalogueName;
            this.uuids = uuids;
            this.manufacturerProtocol = manufacturerProtocol;
        }
    }

    /** Answers one frame the app wrote with the frames the device notifies back (none when it does not answer). */
    public interface Protocol {
        List<byte[]> answer(byte[] frame);
    }

    public final Family family;
    public final String address;
    public final String name;
    public final BluetoothDevice device;
    /** The family's protocol, which keeps the values set on the device. */
    public final Protocol protocol;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable advertiser = this::advertise;
    private boolean on;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /** A powered-on device of the family, advertising under its catalogue name; address in upper case. */
    public DeviceStandIn(Family family, String address) {
        this.family = family;
        this.address = address;
        this.name = family.catalogueName;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        switch (family) {
            case ZYWL_CASE: protocol = new K1cProtocol(); break;
            case ZYCX_CASE: protocol = new ZycxProtocol(this, ZycxProtocol.CASE); break;
            case ZYCX_HEADSET: protocol = new ZycxProtocol(this, ZycxProtocol.HEADSET); break;
            case BEISI: protocol = new BeisiProtocol(); break;
            default: protocol = new ZlsyProtocol(); break;
        }
        powerOn();
    }

    /** A classic (SPP) headset: bonded to the phone, so the app finds it among the bonded devices. */
    public static BluetoothDevice bondedClassicHeadset(String name, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        bond(device);
        return device;
    }

    /** Pairs the device with the phone (it is then among the adapter's bonded devices). */
    public DeviceStandIn bond() {
        bond(device);
        return this;
    }

    private static void bond(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter.getBondedDevices() == null ? new HashSet<>() : new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true); // so that removeBond unpairs it
    }

    public void powerOn() {
        on = true;
        main.removeCallbacks(advertiser);
        main.post(advertiser);
    }

    /** Stops advertising and drops the link; connecting then times out in the app. */
    public void powerOff() {
        on = false;
        main.removeCallbacks(advertiser);
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
            gatt = null;
        }
    }

    /** A notification from the device to the connected app. */
    public void send(byte[] frame) {
        if (gatt == null) return;
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
    }

    /** Reports the device to every running BLE scan (and legacy LE scan) whose filters it matches. */
    private void advertise() {
        if (!on) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            byte[] record = scanRecord();
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), RSSI, SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                if (scan.scanCallback() != null && (scan.scanFilters() == null || scan.scanFilters().isEmpty()
                        || scan.scanFilters().stream().anyMatch(filter -> filter.matches(result)))) {
                    // Every result is reported as CALLBACK_TYPE_ALL_MATCHES and at once, whatever
                    // the scan's settings ask; a real scanner honours first-match and match-lost
                    // callback types and delivers delayed reports through onBatchScanResults.
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, RSSI, record);
            }
        }
        main.postDelayed(advertiser, ADVERTISING_INTERVAL_MS);
    }

    /** Flags, complete local name, manufacturer field (company 0xFFFF, then the protocol byte), the service UUID. */
    private byte[] scanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0x01, new byte[]{0x06});
        field(out, 0x09, name.getBytes(StandardCharsets.UTF_8));
        if (family.manufacturerProtocol >= 0) {
            field(out, 0xFF, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) family.manufacturerProtocol});
        }
        UUID service = family.uuids.getService();
        field(out, 0x07, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array());
        return out.toByteArray();
    }

    private static void field(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(value.length + 1);
        out.write(type);
        out.write(value, 0, value.length);
    }

    /** The app called connectGatt: shows the family's service and puts the relay between the shadow gatt and the app. */
    private void onNewGatt(BluetoothGatt newGatt) {
        if (!on) return;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(relay);
        Config uuids = family.uuids;
        BluetoothGattService service = new BluetoothGattService(uuids.getService(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuids.getWrite(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(uuids.getNotify(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUIDConfig.UUID_CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        main.post(() -> shadow.notifyConnection(address));
    }

    /**
     * The shadow calls back inside the app's gatt calls; a real stack calls back later, so every callback is
     * posted to the main thread. A written frame is answered after its write callback.
     */
    private final BluetoothGattCallback relay = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            BluetoothGattCallback to = app;
            main.post(() -> to.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCallback to = app;
            main.post(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCallback to = app;
            main.post(() -> to.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BluetoothGattCallback to = app;
            main.post(() -> to.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothGattCallback to = app;
            byte[] frame = characteristic.getValue().clone();
            received.add(frame);
            main.post(() -> to.onCharacteristicWrite(g, characteristic, status));
            for (byte[] reply : protocol.answer(frame)) {
                main.post(() -> send(reply));
            }
        }
    };

    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
