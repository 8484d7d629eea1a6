/* Stand-in for the MiSys HAL's HIDL read result: a status (0 = read) and the bytes read. */
package vendor.xiaomi.hardware.misys.V2_0;

import java.util.ArrayList;

public final class IBufferReadResult {
    public int value;
    public ArrayList<Byte> data = new ArrayList<>();
}
