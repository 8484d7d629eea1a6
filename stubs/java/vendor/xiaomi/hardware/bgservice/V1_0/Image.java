/* Stand-in for the older HIDL background service's image description (bgservice@1.0). */
package vendor.xiaomi.hardware.bgservice.V1_0;

public final class Image {
    public int width;
    public int height;
    public int format;
}
