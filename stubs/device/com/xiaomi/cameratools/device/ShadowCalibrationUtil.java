/*
 * Stand-in for the vendor's CRC library behind CalibrationUtil.nativeAddCrc (dc_cal_jni), which is
 * a device's: it writes the input file followed by its CRC-16 (CCITT, reflected polynomial 0x8408,
 * start 0xFFFF, low byte first), so the output is 2 bytes longer. 0 means written, -1 not.
 */
package com.xiaomi.cameratools.device;

import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(value = CalibrationUtil.class, isInAndroidSdk = false)
public class ShadowCalibrationUtil {
    @Implementation
    protected static int nativeAddCrc(String inFile, String outFile) {
        try {
            byte[] data = Files.readAllBytes(Paths.get(inFile));
            int crc = crc16(data);
            byte[] out = new byte[data.length + 2];
            System.arraycopy(data, 0, out, 0, data.length);
            out[data.length] = (byte) crc;
            out[data.length + 1] = (byte) (crc >> 8);
            Files.write(Paths.get(outFile), out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }
}
