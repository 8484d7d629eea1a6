/*
 * Holds a type, a size and a short array, and formats them as labelled text.
 */
package com.android.camera2.vendortag.struct;

public class SatFusionCalibrationData {

    private int type;
    private int size;
    private short[] data;

    public SatFusionCalibrationData() {
    }

    @Override
    public final String toString() {
        // Values appear in declaration order: type, size, then data.
        return "SatFusionCalibrationData(" +
                "type: " + type +
                ", size: " + size +
                ", data: " + data +
                ')';
    }
}
