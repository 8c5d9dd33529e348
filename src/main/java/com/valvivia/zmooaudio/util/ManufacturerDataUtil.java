/*
 * Finds the protocol byte in a BLE scan record by walking its length-prefixed fields until the
 * manufacturer field turns up.
 */
package com.valvivia.zmooaudio.util;

import com.valvivia.zmooaudio.bean.BleDevice;

public class ManufacturerDataUtil {

    private static final int TYPE_MANUFACTURER_DATA = 0xFF;

    /**
     * Reads the manufacturer-specific field (AD type 0xFF) of a BLE advertisement: a 2-byte company
     * id, then the protocol byte (0 ZYWL, 1 ZYCX). The result is valid only when such a field
     * holds at least those 3 bytes; parsing stops at a zero length or at the end of the record.
     */
    public static BleDevice.CustomManufacturerData parseManufactureData(byte[] scanRecord) {
        BleDevice.CustomManufacturerData data = new BleDevice.CustomManufacturerData();
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A field whose end would pass the record's last byte stops the scan. That guarantees
            // i + 4 is inside the array when read below.
            if (length == 0 || i + length >= scanRecord.length) break;
            if ((scanRecord[i + 1] & 0xFF) == TYPE_MANUFACTURER_DATA && length >= 4) {
                // Inside a field starting at i: i+1 is the type, i+2 and i+3 the company id, i+4
                // the protocol. A field of length 4 at i = 0 reads index 4.
                data.protocol = scanRecord[i + 4] & 0xFF;
                data.dataValid = true;
                break;
            }
            // Skips the length byte plus length bytes, landing on the next field's length byte.
            i += length + 1;
        }
        return data;
    }
}
