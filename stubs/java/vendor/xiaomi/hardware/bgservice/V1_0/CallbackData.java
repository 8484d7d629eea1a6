/* Stand-in for the older HIDL background service's callback data (bgservice@1.0). */
package vendor.xiaomi.hardware.bgservice.V1_0;

import java.util.ArrayList;

public final class CallbackData {
    public int type;
    public long timeStampUs;
    public String metadata = new String();
    public int cameraId;
    public ArrayList<Image> images = new ArrayList<>();
    public int sessionId;
    public int frameNumber;
}
